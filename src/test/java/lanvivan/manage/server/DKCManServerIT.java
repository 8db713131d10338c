/*
 * Runs the DKCMan server jar once for the whole class and drives it over RMI through one shared
 * DKCAccessAgent. The tests run in name order and share the server's state: systems added by
 * earlier tests are checked again by later ones. Test g relies on serial 100001 from b, and test z
 * restarts the server and expects the settings from c and the enabled system from b to come back
 * from their files. Each add takes a fresh copy of the install media, because the server removes
 * the copy it installs from.
 */
package lanvivan.manage.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import lanvivan.manage.server.data.DKCAccessAgent;
import lanvivan.manage.server.data.DKCSystemInfo;
import lanvivan.manage.server.data.DKCServiceVersionInfo;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.test.SJtestDKCMan;
import lanvivan.test.SJtestInstall;

/**
 * The DKCMan server (jobs S1-S3) started from its jar in an install folder, driven over RMI
 * as the Storage Device List and the Micro Setup Tool drive it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DKCManServerIT {

	/**
	 * A class rule, so one install folder lives through all the ordered tests and the server
	 * started in start keeps working in it until z restarts it.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static SJtestInstall install;
	private static SJtestDKCMan dkcman;
	private static DKCAccessAgent agent;
	private static File media;
	private static File newMedia;
	private static String mpcIP;

	@BeforeClass
	public static void start() throws Exception {
		// Creates the install layout under the temporary folder; every path the tests check is
		// read relative to it.
		install = new SJtestInstall(tmp.newFolder("home"));
		dkcman = new SJtestDKCMan(install);
		media = dkcman.makeMedia("media", "HM800H", SJtestDKCMan.SVP_VERSION, SJtestDKCMan.CONFIG_VERSION);
		// A second media with a newer software version (83-05-02), kept only as the source for the
		// upgrade in f.
		newMedia = dkcman.makeMedia("media2", "HM800H", "83-05-02-00/00-00", SJtestDKCMan.CONFIG_VERSION);
		// Starts the server process and returns the RMI agent; the agent is replaced in z after
		// the restart.
		agent = dkcman.start();
		mpcIP = SJtestDKCMan.nicAddress();
		// Points the server at this machine's NIC address; test a checks that env.properties and
		// the agent both report it, and h checks that a bad address leaves it in place.
		agent.setMpcIPAddress(new IPAddr(IPAddr.IPV4, mpcIP));
	}

	@AfterClass
	public static void stop() throws Exception {
		// Test z stops the server itself, so the process is destroyed only if it is still running.
		if (dkcman.process.isAlive()) {
			dkcman.process.destroy();
		}
	}

	/**
	 * Copies the media under the name "m" + serial, so each added system has its own media; b
	 * checks that data/m100001 is gone once the add has used it.
	 */
	private String add(String serial, String gum1, String gum2) throws Exception {
		return agent.addService(SJtestDKCMan.addInfo(serial, gum1, gum2, dkcman.copyMedia(media, "m" + serial)));
	}

	/**
	 * Reads a file of one system's folder, wk/<dkcId>/<path>, in the install.
	 */
	private String dkcFile(String dkcId, String path) throws Exception {
		return install.read("wk/" + dkcId + "/" + path);
	}

	@Test
	public void a_startWritesItsPortsAndServesTheAgent() throws Exception {
		String env = install.read("wk/supervisor/DkcMan/cnf/env.properties");
		assertTrue(env.contains("com.hitachi.lanvivan.registry.privateport=" + dkcman.port));
		assertTrue(env.contains("com.hitachi.lanvivan.registry.host=" + mpcIP));
		assertTrue(install.read("wk/supervisor/trlog/TroubleshootLog.txt").contains("TRSDLS000002"));
		assertEquals(mpcIP, agent.getMpcIPAddress().getAddr());
	}

	@Test
	public void b_addServiceInstallsASystemFromTheMedia() throws Exception {
		// The system id is 830000 followed by the serial: serial 100001 gives 830000100001.
		String dkcId = add("100001", "127.0.0.2", "127.0.0.3");
		assertEquals("830000100001", dkcId);
		assertTrue(dkcFile(dkcId, "dkc.properties").contains("com.hitachi.lanvivan.software.version=83-05-00-00/00-00"));
		assertTrue(install.file("wk/" + dkcId + "/DKC200/mp/pc/svp_cd.inf").isFile());
		assertTrue(install.file("wk/" + dkcId + "/svp_send/cnf/GumAuthentication.dat").isFile());
		assertFalse(install.file("wk/supervisor/DkcMan/data/m100001").exists());

		ManagedDKCInfo info = agent.getSpecifiedServiceInfo(dkcId);
		assertEquals("100001", info.getSerialNum());
		// Status 0 for a system that has not been started; d waits for 1 after startService.
		assertEquals(0, info.getStatus());
		assertEquals("127.0.0.3", info.getGumIP2().getAddr());
		boolean listed = false;
		for (ManagedDKCInfo i : agent.getServiceInfo()) {
			// Scans the whole list rather than stopping at the first match; the flag is true if
			// any entry has the new id.
			listed |= dkcId.equals(i.getDkcId());
		}
		assertTrue(listed);
	}

	@Test
	public void c_settingsAreKeptInTheSystemsFiles() throws Exception {
		// This system, 830000100002, is read again in z after the restart, so its name, user and
		// password here must match what z asserts.
		String dkcId = add("100002", "127.0.0.4", "127.0.0.5");
		DKCSystemInfo system = new DKCSystemInfo();
		system.setName("Array2");
		system.setDescription("second array");
		agent.setSystemInfo(dkcId, system);
		// Disabling it is why z still finds it at status 0 after the restart.
		agent.setEnable(dkcId, false);
		agent.setIPAddress(dkcId, new IPAddr(IPAddr.IPV4, "127.0.0.14"), new IPAddr(IPAddr.IPV4, "127.0.0.15"));
		agent.setUserInfo(dkcId, "admin", "pw2");

		ManagedDKCInfo info = agent.getSpecifiedServiceInfo(dkcId);
		assertEquals("Array2", info.getSystemInfo().getName());
		assertFalse(info.isEnable());
		assertEquals("127.0.0.14", info.getGumIP1().getAddr());
		assertEquals("admin", info.getUser());
		assertEquals("pw2", info.getPassword());
		assertTrue(dkcFile(dkcId, "notice.properties").contains("com.hitachi.lanvivan.storage.nickname=Array2"));
		assertTrue(dkcFile(dkcId, "dkc.properties").contains("com.hitachi.lanvivan.process.startup=false"));
		assertTrue(dkcFile(dkcId, "svp_send/cnf/GumIPaddress.properties").contains("com.hitachi.lanvivan.addr.gum2=127.0.0.15"));
	}

	@Test
	public void d_startAndStopService() throws Exception {
		String dkcId = add("100003", "127.0.0.6", "127.0.0.7");
		agent.startService(dkcId);
		ManagedDKCInfo info = dkcman.waitStatus(dkcId, 1);
		List<?> processes = info.getProcessStatus();
		// A started system reports two process entries.
		assertEquals(2, processes.size());

		// Deleting a running system is refused with error 005021 and leaves it running, so it can
		// then be stopped normally.
		assertEquals("005021", SJtestDKCMan.errorOf(() -> agent.deleteService(dkcId)));

		agent.stopService(dkcId);
		// Waits until the stop has taken effect (status 0).
		dkcman.waitStatus(dkcId, 0);
	}

	@Test
	public void e_deleteServiceRemovesTheSystem() throws Exception {
		String dkcId = add("100004", "127.0.0.8", "127.0.0.9");
		agent.deleteService(dkcId);
		// Deleting removes the system's whole folder under wk; afterwards a lookup by its id fails
		// with 005001.
		assertFalse(install.file("wk/" + dkcId).exists());
		assertEquals("005001", SJtestDKCMan.errorOf(() -> agent.getSpecifiedServiceInfo(dkcId)));
	}

	@Test
	public void f_upgradeMicroInstallsTheNewFirmware() throws Exception {
		String dkcId = add("100005", "127.0.0.10", "127.0.0.11");
		DKCServiceVersionInfo version = new DKCServiceVersionInfo();
		version.setSystemType("HM800H");
		version.setMicroVer("83-05-02-00/00-00");
		version.setCnfVer(SJtestDKCMan.CONFIG_VERSION);
		// The upgrade takes the version info and the name of a fresh copy of the newer media, then
		// rewrites both the agent's version info and supervisor.properties.
		agent.upgradeMicro(dkcId, version, dkcman.copyMedia(newMedia, "u100005"));

		assertEquals("83-05-02-00/00-00", agent.getSpecifiedServiceInfo(dkcId).getVersionInfo().getMicroVer());
		assertTrue(dkcFile(dkcId, "supervisor.properties").contains("version=83-05-02"));
	}

	@Test
	public void g_addChecksTheSerialTheMediaAndDuplicates() throws Exception {
		// A five-digit serial is rejected with 005009.
		assertEquals("005009", SJtestDKCMan.errorOf(() -> add("12345", "127.0.0.20", "127.0.0.21")));
		// Serial 100001 is already installed by b, so this relies on b having run first; the
		// duplicate is rejected with 005002.
		assertEquals("005002", SJtestDKCMan.errorOf(() -> add("100001", "127.0.0.20", "127.0.0.21")));
		// Giving both controllers the same address is rejected with 005003.
		assertEquals("005003", SJtestDKCMan.errorOf(() -> add("100006", "127.0.0.20", "127.0.0.20")));

		String name = dkcman.copyMedia(media, "broken");
		// Overwrites four bytes at offset 20 of the copied svp_cd.inf, so the media no longer
		// passes the server's check and the add fails with 005040.
		try (RandomAccessFile inf = new RandomAccessFile(install.file("wk/supervisor/DkcMan/data/broken/svp_cd.inf"), "rw")) {
			inf.seek(20);
			inf.write(new byte[] { 1, 2, 3, 4 });
		}
		assertEquals("005040", SJtestDKCMan.errorOf(
				() -> agent.addService(SJtestDKCMan.addInfo("100007", "127.0.0.22", "127.0.0.23", name))));
		// A media name that was never copied into the data folder gives 005024.
		assertEquals("005024", SJtestDKCMan.errorOf(
				() -> agent.addService(SJtestDKCMan.addInfo("100008", "127.0.0.24", "127.0.0.25", "missing"))));
	}

	@Test
	public void h_setMpcIPAddressRefusesAnAddressThatIsNotOne() throws Exception {
		// A host name that does not resolve is refused with 005004, and the address set in start
		// stays.
		assertEquals("005004", SJtestDKCMan.errorOf(
				() -> agent.setMpcIPAddress(new IPAddr(IPAddr.IPV4, "no.such.host.invalid"))));
		assertEquals(mpcIP, agent.getMpcIPAddress().getAddr());
	}

	@Test
	public void z_restartRebuildsTheSystemsAndStopsThroughEachTool() throws Exception {
		// The main class with "stop" prints nothing and ends the running server; waitEnd confirms
		// the process ended.
		assertEquals("", install.java(SJtestDKCMan.SERVER_JAR, SJtestDKCMan.MAIN, "stop").trim());
		assertTrue(dkcman.waitEnd());

		// Starts a new server on the same install, so it can only rebuild its systems from the
		// files the earlier tests left.
		agent = dkcman.start();
		ManagedDKCInfo info = agent.getSpecifiedServiceInfo("830000100002");
		assertEquals("Array2", info.getSystemInfo().getName());
		assertEquals("admin", info.getUser());
		assertEquals("pw2", info.getPassword());
		// Still 0 because c disabled this system, so the restart does not start it.
		assertEquals(0, info.getStatus());
		assertTrue(agent.getSpecifiedServiceInfo("830000100001").isEnable());
		// The system from b is still enabled, so the restart starts it; this waits for status 1.
		dkcman.waitStatus("830000100001", 1);

		// The stop tool ends the server with exit 0.
		install.java(SJtestDKCMan.SERVER_JAR, "lanvivan.manage.tools.StopDkcManTool");
		assertEquals(0, install.exitCode);
		assertTrue(dkcman.waitEnd());
		// Run again with no server left, the stop tool still exits 0.
		install.java(SJtestDKCMan.SERVER_JAR, "lanvivan.manage.tools.StopDkcManTool");
		assertEquals(0, install.exitCode);
	}
}
