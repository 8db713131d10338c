/*
 * Stand-in for a storage system's GUM (the controllers' maintenance web server), which is
 * a device, not part of this code. It answers the JSON API of https://<ctl>/cgi-bin/easygui.cgi
 * on port 443 of the given local addresses (one per controller), from a properties file:
 *   serialNumber, storageSystemModel, storageSystemModelDetail, psOnMode,
 *   firmware.GUM, firmware.DKCMAIN, firmware.CONFIG, userId, password
 * Request:  {"service":..,"action":..,"request":{..}}
 * Response: {"returnCode":"30762-200000","response":{..}}; login answers a Session-ID header,
 * later calls without a known session get the header "Status: 401 Unauthorized".
 * It runs in the Jetty of target/svp.jar:
 * Usage: java -cp target/svp.jar stubs/gum/SJgumStandIn.java <gum.properties> <address> [address ...]
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.util.ssl.SslContextFactory;

public class SJgumStandIn extends AbstractHandler {

	static final String OK = "30762-200000";
	static final String BAD_LOGIN = "30762-401000";
	static final String BAD_REQUEST = "30762-400000";

	static Properties gum = new Properties();
	static Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());

	public static void main(String[] args) throws Exception {
		try (InputStream in = new FileInputStream(args[0])) {
			gum.load(in);
		}
		Server server = new Server();
		SslContextFactory ssl = new SslContextFactory();
		ssl.setKeyStorePath(keyStore().getPath());
		ssl.setKeyStoreType("PKCS12");
		ssl.setKeyStorePassword("changeit");
		for (int i = 1; i < args.length; i++) {
			ServerConnector https = new ServerConnector(server, new SslConnectionFactory(ssl, "http/1.1"),
					new HttpConnectionFactory());
			https.setHost(args[i]);
			https.setPort(443);
			server.addConnector(https);
		}
		server.setHandler(new SJgumStandIn());
		server.start();
		System.out.println("GUM serial " + gum.getProperty("serialNumber") + " started");
		server.join();
	}

	/** A key pair for TLS, made once with keytool (the clients check no certificate). */
	static File keyStore() throws Exception {
		File store = new File(System.getProperty("java.io.tmpdir"), "gum-standin.p12");
		if (!store.exists()) {
			new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "gum",
					"-keyalg", "RSA", "-dname", "CN=gum", "-validity", "3650", "-storetype", "PKCS12",
					"-keystore", store.getPath(), "-storepass", "changeit").inheritIO().start().waitFor();
		}
		return store;
	}

	@Override
	public void handle(String target, Request base, HttpServletRequest req, HttpServletResponse res) {
		base.setHandled(true);
		try {
			if ("/cgi-bin/easygui.cgi".equals(target)) {
				easygui(req, res);
			} else {
				res.sendError(404);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void easygui(HttpServletRequest req, HttpServletResponse res) throws Exception {
			String body = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			String call = field(body, "service") + "/" + field(body, "action");
			String session = req.getHeader("Session-ID");
			String code = OK;
			String response = "{}";
			System.out.println(call);
			if ("Auth/login".equals(call)) {
				if (gum.getProperty("userId", "").equals(field(body, "userId"))
						&& gum.getProperty("password", "").equals(field(body, "password"))) {
					String id = UUID.randomUUID().toString();
					sessions.add(id);
					res.addHeader("Session-ID", id);
				} else {
					code = BAD_LOGIN;
				}
			} else if (session == null || !sessions.contains(session)) {
				res.addHeader("Status", "401 Unauthorized");
				code = BAD_LOGIN;
			} else if ("Auth/logout".equals(call)) {
				sessions.remove(session);
			} else if ("System/getSystemInfo".equals(call)) {
				response = "{\"serialNumber\":" + quote(gum.getProperty("serialNumber", ""))
						+ ",\"storageSystemModel\":" + quote(gum.getProperty("storageSystemModel", ""))
						+ ",\"storageSystemModelDetail\":" + quote(gum.getProperty("storageSystemModelDetail", "")) + "}";
			} else if ("System/getFirmwareVersion".equals(call)) {
				StringBuilder details = new StringBuilder();
				for (String type : new String[] { "GUM", "DKCMAIN", "CONFIG" }) {
					details.append(details.length() == 0 ? "" : ",").append("{\"type\":").append(quote(type))
							.append(",\"current\":").append(quote(gum.getProperty("firmware." + type, ""))).append("}");
				}
				response = "{\"details\":[" + details + "]}";
			} else if ("System/getPSonMode".equals(call)) {
				response = "{\"psOnMode\":" + quote(gum.getProperty("psOnMode", "1")) + "}";
			} else if ("DKC/lock".equals(call)) {
				response = "{\"incNumber\":\"1\"}";
			} else if (!"DKC/release".equals(call)) {
				code = BAD_REQUEST;
			}
			res.setContentType("application/json");
			res.getOutputStream().write(("{\"returnCode\":" + quote(code) + ",\"response\":" + response + "}\n")
					.getBytes(StandardCharsets.UTF_8));
	}
}
