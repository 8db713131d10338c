/*
 * Integration test of comweb. It installs a DKCMan server through SJtestInstall and SJtestDKCMan,
 * registers one storage system, and starts a web application process and Jetty as child processes
 * on free ports. The tests run in name order because they share state: d stops the service, e
 * stops the first Jetty through its stop port, and f starts a second Jetty. services() writes
 * services.properties, which the web application process is given to report service phases.
 * request returns 0 when it cannot connect, which the startup loops use for polling.
 */
package lanvivan.comweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import lanvivan.manage.server.data.DKCAccessAgent;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.test.SJtestDKCMan;
import lanvivan.test.SJtestInstall;

/**
 * comweb (jobs W1-W4) in the Jetty distribution of the install folder (oss/jetty, started with its
 * start.jar), against a DKCMan server holding one storage system whose web application is the
 * stand-in of stubs/webapp.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SJcomwebIT {

	/**
	 * The temporary folder holds the install home and is deleted after the class.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static SJtestInstall install;
	private static SJtestDKCMan dkcman;
	private static DKCAccessAgent agent;
	private static String dkcId;
	private static int jettyPort;
	private static int stopPort;
	/**
	 * Index 0 holds the web application and index 1 the first Jetty, which e stops. f adds one
	 * more. stop destroys all of them.
	 */
	private static List<Process> processes = new ArrayList<Process>();

	/**
	 * Asks the OS for an unused port. The socket closes before returning, so the port is only
	 * likely to stay free.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		install = new SJtestInstall(tmp.newFolder("home"));
		dkcman = new SJtestDKCMan(install);
		jettyPort = freePort();
		stopPort = freePort();
		File portSet = install.file("wk/supervisor/mappiniset/mpprt/def/mappsetportset.properties");
		// Replaces the configured ports 8080 and 8210 with the free ports, so the server settings
		// match the Jetty started below.
		Files.write(portSet.toPath(), install.read("wk/supervisor/mappiniset/mpprt/def/mappsetportset.properties")
				.replace("CommonJettyStart.localport=8080", "CommonJettyStart.localport=" + jettyPort)
				.replace("CommonJettyStop.localport=8210", "CommonJettyStop.localport=" + stopPort).getBytes());
		dkcman.append("wk/supervisor/comweb/cnf/properties/SN2_Startup.properties", "HTTP_RETRY_COUNT=1\n");
		File media = dkcman.makeMedia("media", "HM800H", SJtestDKCMan.SVP_VERSION, SJtestDKCMan.CONFIG_VERSION);
		agent = dkcman.start();
		// The MPC address is set before addService.
		agent.setMpcIPAddress(new IPAddr(IPAddr.IPV4, SJtestDKCMan.nicAddress()));
		// The system is registered with serial 123456 and two addresses. The returned id is used
		// in every /storage/<id> URL.
		dkcId = agent.addService(SJtestDKCMan.addInfo("123456", "127.0.0.2", "127.0.0.3", dkcman.copyMedia(media, "m1")));
		agent.startService(dkcId);

		int webPort = freePort();
		// The folder is made before append, and SJ_PROXY_PORT_NO points at the web application's
		// port.
		install.file("wk/" + dkcId + "/DKC200/san/SN2/SN2Files/data/webappctrl").mkdirs();
		dkcman.append("wk/" + dkcId + "/DKC200/san/SN2/SN2Files/data/webappctrl/webappctrl.properties",
				"SJ_PROXY_PORT_NO=" + webPort + "\n");
		// SMI-S starts in START, so test a first sees the "Starting" page.
		services("Base=ALREADY\nSMI-S=START\n");
		processes.add(install.start(SJtestInstall.TOP, Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", new File(SJtestInstall.TOP, "target/svp.jar").getPath(), "stubs/webapp/SJsnWebAppStandIn.java",
				String.valueOf(webPort), install.file("services.properties").getPath()), install.file("webapp.out")));
		processes.add(install.start(install.file("oss/jetty"), jetty("jetty.port=" + jettyPort),
				install.file("jetty.out")));
		// Polls for up to 120 × 500 ms = 60 s until Jetty answers with any status.
		for (int i = 0; i < 120 && get("/storage/none/", null) == 0; i++) {
			Thread.sleep(500);
		}
		// The same wait, this time for the web application's own port.
		for (int i = 0; i < 120 && get("http://127.0.0.1:" + webPort + "/lanvivan/", null) == 0; i++) {
			Thread.sleep(500);
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		// The child processes are ended before the server is stopped and awaited.
		for (Process p : processes) {
			p.destroy();
		}
		dkcman.agent().stopServer();
		dkcman.waitEnd();
	}

	/** The Jetty of the install folder: its start.jar with the given settings and the stop port. */
	private static List<String> jetty(String... args) {
		// STOP.PORT and STOP.KEY are passed on every run, so the "--stop" call in e reaches the
		// Jetty started here.
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-Djetty.home=" + install.file("oss/jetty").getPath(), "-jar", "start.jar",
				"STOP.PORT=" + stopPort, "STOP.KEY=comweb"));
		cmd.addAll(Arrays.asList(args));
		return cmd;
	}

	private static void services(String phases) throws Exception {
		Files.write(install.file("services.properties").toPath(), phases.getBytes());
	}

	/** GET (or POST with the form), the status code, and the body and headers in the builder. */
	private static int request(String path, String form, StringBuilder answer) throws Exception {
		// Relative paths go to Jetty on 127.0.0.1. Full URLs are used as given.
		String url = path.startsWith("http") ? path : "http://127.0.0.1:" + jettyPort + path;
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed, so b sees the 302 and its Location header.
		c.setInstanceFollowRedirects(false);
		try {
			if (form != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = c.getOutputStream()) {
					out.write(form.getBytes(StandardCharsets.UTF_8));
				}
			}
			int code = c.getResponseCode();
			if (answer != null) {
				// The header map's toString gives forms such as "Location=[...]", which b matches.
				answer.append(c.getHeaderFields()).append('\n');
				// Codes of 400 and above read the error stream, which may be null.
				try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
					if (in != null) {
						answer.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
					}
				}
			}
			return code;
		} catch (java.io.IOException e) {
			return 0;
		}
	}

	private static int get(String path, StringBuilder answer) throws Exception {
		return request(path, null, answer);
	}

	@Test
	public void a_w2_relayStorageWaitsThenProxies() throws Exception {
		// Waits for status 1 before the first request.
		dkcman.waitStatus(dkcId, 1);
		StringBuilder page = new StringBuilder();
		assertEquals(200, get("/storage/" + dkcId + "/index.do", page));
		assertTrue(page.toString(), page.toString().contains("Please wait... Storage Navigator is loading."));
		assertTrue(page.toString(), page.toString().contains("SMI-S</td><td>Starting"));

		// Once SMI-S is ALREADY the page is relayed, and the cookie path is expected to be
		// rewritten to /dev/storage/<id>.
		services("Base=ALREADY\nSMI-S=ALREADY\n");
		page.setLength(0);
		assertEquals(200, get("/storage/" + dkcId + "/index.do", page));
		assertTrue(page.toString(), page.toString().contains("Storage Navigator page /lanvivan/index.do"));
		assertTrue(page.toString(), page.toString().contains("JSESSIONID=standin; Path=/dev/storage/" + dkcId));

		// An id that is not registered gives 404.
		assertEquals(404, get("/storage/830000999999/index.do", null));
	}

	@Test
	public void b_w3_relayLanvivanRedirectsToTheSystem() throws Exception {
		StringBuilder answer = new StringBuilder();
		assertEquals(302, get("/storage/lanvivan/index.do", answer));
		assertTrue(answer.toString(), answer.toString().contains("Location=[https://127.0.0.1/dev/storage/" + dkcId + "/]"));
	}

	@Test
	public void c_w4_raidInfIsPostedToTheReadySystem() throws Exception {
		StringBuilder answer = new StringBuilder();
		// The form fields are expected back in the reply body.
		assertEquals(200, request("/storage/raidinf", "sn=123456&cmd=status", answer));
		assertTrue(answer.toString(), answer.toString().contains("cmd=status\nsn=123456"));
		assertEquals(404, request("/storage/raidinf", "sn=999999", null));
	}

	@Test
	public void d_notReadySystemsAreNotRelayed() throws Exception {
		// With the service stopped and its status at 0, all three routes give 404. Later tests run
		// with the service left stopped.
		agent.stopService(dkcId);
		dkcman.waitStatus(dkcId, 0);
		assertEquals(404, get("/storage/" + dkcId + "/index.do", null));
		assertEquals(404, get("/storage/lanvivan/index.do", null));
		assertEquals(404, request("/storage/raidinf", "sn=123456", null));
	}

	@Test
	public void e_w1_initializeStartsAndDestroyStops() throws Exception {
		String tr = "wk/supervisor/trlog/TroubleshootLog.txt";
		// Waits up to 60 × 500 ms = 30 s for TRMAAS000003 to appear in the trouble log.
		for (int i = 0; i < 60 && !install.read(tr).contains("TRMAAS000003"); i++) {
			Thread.sleep(500);
		}
		String log = install.read(tr);
		assertTrue(log, log.contains("Web Application Server TRMAAS000001 Initializing"));
		assertTrue(log, log.contains("TRMAAS000003 Warning : Failed to connect the MAPPWebServer"));
		// TRMAAS000004 must not appear yet, because only test f is expected to produce it.
		assertTrue(log, !log.contains("TRMAAS000004"));
		install.run(install.file("oss/jetty"), jetty("--stop"));
		// Index 1 is the first Jetty, which must exit after the stop request.
		assertTrue(processes.get(1).waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
		log = install.read(tr);
		assertTrue(log, log.contains("TRMAAS000006 Stopping") && log.contains("TRMAAS000007 Stopped"));
	}

	@Test
	public void f_w1_jettyNotOnItsPortEnds() throws Exception {
		// With COMMAND_RETRY_COUNT=2 set, Jetty starts on a port other than the configured
		// localport. It is expected to exit by itself within 60 s and log TRMAAS000004.
		dkcman.append("wk/supervisor/comweb/cnf/properties/SN2_Startup.properties", "COMMAND_RETRY_COUNT=2\n");
		Process jetty = install.start(install.file("oss/jetty"), jetty("jetty.port=" + freePort()),
				install.file("jetty2.out"));
		processes.add(jetty);
		assertTrue(jetty.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
		String log = install.read("wk/supervisor/trlog/TroubleshootLog.txt");
		assertTrue(log, log.contains("TRMAAS000004 Failed : Failed to connect to the starting port of the web server"));
	}
}
