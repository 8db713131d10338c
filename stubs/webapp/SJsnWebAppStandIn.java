/*
 * Stand-in for a storage system's web application (Storage Navigator, the maker's program that
 * the system's Jetty runs on the port that comweb reads for it), on 127.0.0.1:<port>:
 *   GET  /lanvivan/serverSts.do?Type=xml  the state of its services, from a properties file read
 *        on each request (<service>=<phase>: PRESTART, START, ALREADY, STOP, STOPEND, or FATAL)
 *   GET  /lanvivan/<page>                 a page that names the path, with a session cookie
 *   POST /lanvivan/raidinf                answers the form parameters it was sent
 * It runs in the Jetty of target/svp.jar:
 * Usage: java -cp target/svp.jar stubs/webapp/SJsnWebAppStandIn.java <port> <services.properties>
 */
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.AbstractHandler;

public class SJsnWebAppStandIn extends AbstractHandler {

	static String services;

	public static void main(String[] args) throws Exception {
		services = args[1];
		Server server = new Server();
		ServerConnector http = new ServerConnector(server);
		http.setHost("127.0.0.1");
		http.setPort(Integer.parseInt(args[0]));
		server.addConnector(http);
		server.setHandler(new SJsnWebAppStandIn());
		server.start();
		System.out.println("web application started on " + args[0]);
		server.join();
	}

	@Override
	public void handle(String target, Request base, HttpServletRequest req, HttpServletResponse res)
			throws java.io.IOException {
		base.setHandled(true);
		if ("/lanvivan/serverSts.do".equals(target)) {
			Properties state = new Properties();
			try (InputStream in = new FileInputStream(services)) {
				state.load(in);
			}
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<snbserver><systems>");
			for (String name : new TreeMap<Object, Object>(state).keySet().toArray(new String[0])) {
				String phase = state.getProperty(name);
				xml.append("<system><name>").append(name).append("</name><essential>true</essential><phase>")
						.append("FATAL".equals(phase) ? "START" : phase).append("</phase><retry>false</retry><fatal>")
						.append("FATAL".equals(phase)).append("</fatal><errorcode>0</errorcode></system>");
			}
			xml.append("</systems><logins><webconsole>0</webconsole></logins></snbserver>");
			res.setContentType("text/xml");
			res.getWriter().print(xml);
		} else if ("POST".equals(req.getMethod()) && "/lanvivan/raidinf".equals(target)) {
			res.setContentType("text/plain");
			for (Map.Entry<String, String[]> p : new TreeMap<String, String[]>(req.getParameterMap()).entrySet()) {
				res.getWriter().println(p.getKey() + "=" + String.join(",", p.getValue()));
			}
		} else if (target.startsWith("/lanvivan/")) {
			res.setContentType("text/html");
			res.addHeader("Set-Cookie", "JSESSIONID=standin; Path=/lanvivan");
			res.getWriter().print("<html><body>Storage Navigator page " + target + "</body></html>");
		} else {
			res.sendError(404);
		}
	}
}
