/*
 * Stand-in for a storage system's GUM (the controllers' maintenance web server), which is
 * a device, not part of this code. It answers the JSON API of https://<ctl>/cgi-bin/easygui.cgi
 * on port 443 of the given local addresses (one per controller), from a properties file:
 *   serialNumber, storageSystemModel, storageSystemModelDetail, psOnMode,
 *   firmware.GUM, firmware.DKCMAIN, firmware.CONFIG, userId, password
 * Request:  {"service":..,"action":..,"request":{..}}
 * Response: {"returnCode":"30762-200000","response":{..}}; login answers a Session-ID header,
 * later calls without a known session get the header "Status: 401 Unauthorized".
 * The firmware update, for a logged-in session:
 *   https://<ctl>/cgi-bin/HiFirmwareUpdateJNLP.cgi/<session>/.../file=<firmware file>/...  a JNLP
 *     of the update tool (gum.SJgumFirmwareUpdater, in the jar this runs with, served here);
 *   https://<ctl>/cgi-bin/HiFirmwareUpload.cgi  the tool sends the firmware file (AllFirmware.mda):
 *     the update runs updateSeconds (default 20), then firmware.DKCMAIN is the file's version;
 *   https://<ctl>/cgi-bin/HiFirmwareUpdate.cgi  binary requests (api, length, 8 zero bytes,
 *     body; little endian): api 1 "is updating" (155 running, 0 idle), api 6 progress records
 *     (kind, percent); the answer header ends with 0x00200000.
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
			} else if (target.startsWith("/cgi-bin/HiFirmwareUpdateJNLP.cgi/")) {
				jnlp(target, req, res);
			} else if ("/updater/SJgumFirmwareUpdater.jar".equals(target)) {
				res.getOutputStream().write(java.nio.file.Files.readAllBytes(
						new File(System.getProperty("java.class.path").split(File.pathSeparator)[0]).toPath()));
			} else if (!sessions.contains(req.getHeader("Session-ID"))) {
				res.sendError(401);
			} else if ("/cgi-bin/HiFirmwareUpload.cgi".equals(target)) {
				upload(req.getInputStream().readAllBytes());
			} else if ("/cgi-bin/HiFirmwareUpdate.cgi".equals(target)) {
				firmwareUpdate(req.getInputStream().readAllBytes(), res);
			} else {
				res.sendError(404);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Start of the running update (0: none) and the firmware version it installs */
	static long updateStart;
	static String updateVersion;

	static synchronized void upload(byte[] mda) {
		for (int at = 32; at + 28 <= mda.length; at += 256) {
			if (mda[at + 7] == 0x10) {
				StringBuilder v = new StringBuilder();
				for (int i = 0; i < 5; i++) {
					v.append(i == 0 ? "" : i == 4 ? "/" : "-").append((char) mda[at + 16 + 2 * i]).append((char) mda[at + 17 + 2 * i]);
				}
				updateVersion = v.toString();
				updateStart = System.currentTimeMillis();
				System.out.println("update to " + updateVersion);
				return;
			}
		}
	}

	/** Percent of the running update; at 100 the new firmware is in place. */
	static synchronized int progress() {
		if (updateStart == 0) {
			return 100;
		}
		long ms = Long.parseLong(gum.getProperty("updateSeconds", "20")) * 1000L;
		int percent = (int) Math.min(100, (System.currentTimeMillis() - updateStart) * 100 / ms);
		if (percent == 100) {
			gum.setProperty("firmware.DKCMAIN", updateVersion);
			updateStart = 0;
		}
		return percent;
	}

	static void firmwareUpdate(byte[] request, HttpServletResponse res) throws Exception {
		int api = request[0] & 0xff;
		java.nio.ByteBuffer body;
		if (api == 1) {
			body = java.nio.ByteBuffer.allocate(28).order(java.nio.ByteOrder.LITTLE_ENDIAN);
			body.putInt(0, progress() < 100 ? 155 : 0);
		} else if (api == 6) {
			body = java.nio.ByteBuffer.allocate(20 * 16).order(java.nio.ByteOrder.LITTLE_ENDIAN);
			body.putLong(0, 0x1000000000000000L);
			body.putInt(8, progress());
		} else {
			res.sendError(400);
			return;
		}
		java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(16 + body.capacity()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		out.putInt(api).putInt(out.capacity()).putInt(0).putInt(0x00200000).put(body.array());
		res.setContentType("application/octet-stream");
		res.getOutputStream().write(out.array());
	}

	static void jnlp(String target, HttpServletRequest req, HttpServletResponse res) throws Exception {
		String[] parts = req.getRequestURI().split("/");
		String session = parts[3];
		String file = "";
		for (String p : parts) {
			if (p.startsWith("file=")) {
				file = java.net.URLDecoder.decode(p.substring(5), "UTF-8");
			}
		}
		if (!sessions.contains(session)) {
			res.sendError(401);
			return;
		}
		String base = "https://" + req.getServerName();
		res.setContentType("application/x-java-jnlp-file");
		res.getOutputStream().write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE jnlp PUBLIC \"-//Sun Microsystems, Inc//DTD JNLP Descriptor 6.0//EN\" \"http://java.sun.com/dtd/JNLP-6.0.dtd\">\n"
				+ "<jnlp spec=\"1.0+\" codebase=\"" + base + "/updater/\">\n"
				+ " <information><title>Firmware Update</title><vendor>GUM</vendor></information>\n"
				+ " <resources>\n  <j2se version=\"1.8+\" java-vm-args=\"-Xmx128m\"/>\n"
				+ "  <jar href=\"SJgumFirmwareUpdater.jar\"/>\n"
				+ "  <property name=\"gum.session\" value=\"" + session + "\"/>\n </resources>\n"
				+ " <application-desc main-class=\"gum.SJgumFirmwareUpdater\">\n"
				+ "  <argument>" + base + "</argument>\n  <argument>" + file + "</argument>\n"
				+ " </application-desc>\n</jnlp>\n").getBytes(StandardCharsets.UTF_8));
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
