/*
 * Runs the port manager main class from its jar as a separate process in a new install folder for
 * each test, and reads the port numbers it prints and the property and rule files it writes.
 * Commands allocate a port per service and system id, look it up, renumber it and release it, one
 * at a time or for a whole system, within the configured ranges.
 */
package lanvivan.portmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanvivan.test.SJtestInstall;

/**
 * The port manager CLI (jobs P1-P3) run from its jar in an install folder.
 */
public class SJsncPortManagerIT {

	private static final String MAIN = "lanvivan.portmanager.SJsncPortManagerMain";
	private static final String JAR = "wk/supervisor/portmanager/portmanager.jar";
	private static final String NO_FILE = "wk/supervisor/portmanager/cnf/MappPortNoManage.properties";
	private static final String RANGE_FILE = "wk/supervisor/portmanager/cnf/MappPortRangeManage.properties";

	/**
	 * A per-test rule, so each test starts with no port files and allocations begin from the
	 * default range again.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SJtestInstall install;

	@Before
	public void layout() throws Exception {
		install = new SJtestInstall(tmp.newFolder("home"));
	}

	private int port(String... args) throws Exception {
		// Parses the command's trimmed output as one number; output that is not a number fails the
		// parse, which is why the unknown command in the last test is run through install.java
		// directly.
		return Integer.parseInt(install.java(JAR, MAIN, args).trim());
	}

	@Test
	public void getMappPortNoReadsTheFixedPortOfAService() throws Exception {
		assertEquals(11099, port("getMappPortNo", "DKCManPrivate"));
		assertTrue(install.file("wk/supervisor/mappiniset/mpprt/cnf/mappsetportset.properties").isFile());
		// An unknown service name prints -1.
		assertEquals(-1, port("getMappPortNo", "NoSuchService"));
	}

	@Test
	public void portsAreAllocatedLookedUpReallocatedAndReleased() throws Exception {
		int first = port("getPortNo", "SN2", "830000123456", "0");
		// The first allocation in an empty install is 49152; repeating the same request returns
		// the same port instead of a new one.
		assertEquals(49152, first);
		assertEquals(first, port("getPortNo", "SN2", "830000123456", "0"));
		assertEquals(first, port("getOnlyPortNo", "SN2", "830000123456"));
		int second = port("getPortNo", "SMI", "830000123456", "0");
		// Another service of the same system gets the next free port, first + 1.
		assertEquals(first + 1, second);
		// regetPortNo gives SN2 a port that neither earlier allocation holds and records it in the
		// number file.
		int again = port("regetPortNo", "SN2", "830000123456", "0");
		assertFalse(again == first || again == second);
		assertTrue(install.read(NO_FILE).contains("SN2.830000123456.portno=" + again));

		// A release prints 0, removes the entry and leaves the lookup at -1.
		assertEquals(0, port("releasePortNo", "SMI", "830000123456"));
		assertFalse(install.read(NO_FILE).contains("SMI.830000123456.portno"));
		assertEquals(-1, port("getOnlyPortNo", "SMI", "830000123456"));
	}

	@Test
	public void releaseDKCPortNoReleasesEveryPortAndRuleOfOneSystem() throws Exception {
		// These allocations pass "1" as the last argument; they are the ones whose entries appear
		// in netsh_rules.
		port("getPortNo", "SN2", "830000123456", "1");
		port("getPortNo", "SMI", "830000123456", "1");
		int other = port("getPortNo", "SN2", "830000654321", "1");
		assertTrue(install.read("netsh_rules").contains("portmng.SMI.830000123456.portno"));

		// Releasing one system id removes all its numbers and rules and leaves those of
		// 830000654321 in place.
		assertEquals(0, port("releaseDKCPortNo", "830000123456"));
		String numbers = install.read(NO_FILE);
		assertFalse(numbers.contains("830000123456"));
		assertTrue(numbers.contains("SN2.830000654321.portno=" + other));
		String rules = install.read("netsh_rules");
		assertFalse(rules.contains("830000123456"));
		assertTrue(rules.contains("portmng.SN2.830000654321.portno " + other));
	}

	@Test
	public void newPortsStayInTheRangeAndSkipUnavailableAndBusyPorts() throws Exception {
		try (FileWriter w = new FileWriter(install.file(RANGE_FILE))) {
			// Range 50000-50004 with 50001 excluded, plus a separate SMI range 50100-50101.
			w.write("available=50000-50004\nunavailable=50001\nSMI.available=50100-50101\n");
		}
		// Keeps 50002 bound while allocating, so it counts as busy: A gets 50000, B skips 50001
		// (excluded) and 50002 (busy) to get 50003, SMI gets 50100 from its own range, C gets
		// 50004, and D finds the range used up and gets -1.
		try (ServerSocket busy = new ServerSocket(50002)) {
			assertEquals(50000, port("getPortNo", "SN2", "A", "0"));
			assertEquals(50003, port("getPortNo", "SN2", "B", "0"));
			assertEquals(50100, port("getPortNo", "SMI", "A", "0"));
			assertEquals(50004, port("getPortNo", "SN2", "C", "0"));
			assertEquals(-1, port("getPortNo", "SN2", "D", "0"));
		}
	}

	@Test
	public void aMissingArgumentGivesMinusOneAndAnUnknownCommandNothing() throws Exception {
		// A missing argument prints -1, and neither failure writes the number file.
		assertEquals(-1, port("getPortNo", "SN2"));
		assertEquals(-1, port("releaseDKCPortNo"));
		assertEquals("", install.java(JAR, MAIN, "noSuchCommand").trim());
		assertFalse(new File(install.home, NO_FILE).exists());
	}
}
