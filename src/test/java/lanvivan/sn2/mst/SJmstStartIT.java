/*
 * Starts a DKCMan server and two GUM processes once, then runs each GUI scenario in a separate JVM
 * started through SJtestSwing.run, which calls main here with the scenario name. Each scenario
 * starts the tool, works its screens on the Swing thread and prints key=value lines, and the
 * matching test checks that output and the server's state over RMI. Tests run in name order
 * against the same server, so systems added in one test are seen by the next, and the command line
 * test in e relies on the media folders made in start.
 */
package lanvivan.sn2.mst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static lanvivan.test.SJtestSwing.click;
import static lanvivan.test.SJtestSwing.edt;
import static lanvivan.test.SJtestSwing.find;
import static lanvivan.test.SJtestSwing.type;
import static lanvivan.test.SJtestSwing.window;

import java.io.File;
import java.io.FileWriter;
import java.rmi.registry.LocateRegistry;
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
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstUnitDataManager;
import lanvivan.sn2.mst.main.SJmstStart;
import lanvivan.sn2.mst.view.base.SJmstTopFrame;
import lanvivan.sn2.mst.view.dialog.SJmstConfirmDialog;
import lanvivan.sn2.mst.view.dialog.SJmstProgressDialog;
import lanvivan.sn2.mst.view.dialog.addsystem.SJmstAddSystemDialog;
import lanvivan.sn2.mst.view.dialog.button.SJmstDialogButtonConfirm;
import lanvivan.sn2.mst.view.dialog.editsystem.SJmstEditSystemDialog;
import lanvivan.sn2.mst.view.dialog.selectupdate.SJmstSelectUpdateDialog;
import lanvivan.sn2.mst.view.main.changeip.SJmstChangeIPPanel;
import lanvivan.sn2.mst.view.main.progress.SJmstProgressPanel;
import lanvivan.sn2.mst.view.main.progress.list.column.SJmstProgressListDKCUpdateStatusColumn;
import lanvivan.sn2.mst.view.main.unitlist.SJmstUnitListPanel;
import lanvivan.sn2.mst.view.main.unitlist.list.SJmstUnitList;
import lanvivan.test.SJtestDKCMan;
import lanvivan.test.SJtestInstall;
import lanvivan.test.SJtestSwing;

/**
 * The Micro Setup Tool (jobs M1-M10) started from its jar in the microsetup folder under Xvfb,
 * against a DKCMan server and two GUM stand-ins (one per storage system) on this machine.
 * Each GUI test runs one scenario of this class in the program's own JVM (see main).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SJmstStartIT {

	private static final String JAR = "wk/supervisor/microsetup/jsansn2mst.jar";
	private static final String MAIN = "lanvivan.sn2.mst.main.SJmstStart";
	/** GUM of storage system 123456 (two controllers) */
	private static final String[] GUM_A = { "127.0.0.6", "127.0.0.7" };
	/** GUM of storage system 234567 */
	private static final String[] GUM_B = { "127.0.0.8", "127.0.0.9" };

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static SJtestInstall install;
	private static SJtestDKCMan dkcman;
	private static DKCAccessAgent agent;
	private static File media;
	/**
	 * The GUM processes started by startGum, destroyed in stop.
	 */
	private static List<Process> gums = new ArrayList<Process>();

	@BeforeClass
	public static void start() throws Exception {
		install = new SJtestInstall(tmp.newFolder("home"));
		dkcman = new SJtestDKCMan(install);
		media = dkcman.makeMedia("media", "HM800H", SJtestDKCMan.SVP_VERSION, SJtestDKCMan.CONFIG_VERSION);
		// A newer media, 83-05-10, used only by the -update call in e.
		dkcman.makeMedia("media2", "HM800H", "83-05-10-00/00-00", SJtestDKCMan.CONFIG_VERSION);
		agent = dkcman.start();
		startGum("gumA.properties", "123456", GUM_A);
		startGum("gumB.properties", "234567", GUM_B);
	}

	private static void startGum(String properties, String serial, String[] addresses) throws Exception {
		try (FileWriter w = new FileWriter(install.file(properties))) {
			// The serial, model, firmware versions and login the GUM process reports; its DKCMAIN
			// firmware, 83-04-00-00/00, is the version the unit list shows.
			w.write("serialNumber=" + serial + "\nstorageSystemModel=H\npsOnMode=1\nfirmware.GUM=83-05-00/00\n"
					+ "firmware.DKCMAIN=83-04-00-00/00\nfirmware.CONFIG=80-01-00-00\nuserId=maintenance\n"
					+ "password=secret\nupdateSeconds=25\n");
		}
		// Runs the Java source file SJgumStandIn.java directly with the launcher, with svp.jar on
		// the class path, the properties file as first argument and the two controller addresses
		// after it.
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				new File(SJtestInstall.TOP, "target/svp.jar").getPath(), "stubs/gum/SJgumStandIn.java",
				install.file(properties).getPath()));
		cmd.addAll(Arrays.asList(addresses));
		// Output goes to <properties>.out, which d reads to see the firmware update arrive.
		gums.add(install.start(SJtestInstall.TOP, cmd, install.file(properties + ".out")));
	}

	@AfterClass
	public static void stop() throws Exception {
		for (Process gum : gums) {
			gum.destroy();
		}
		// Stops the server through its agent and waits for the process to end.
		dkcman.agent().stopServer();
		dkcman.waitEnd();
	}

	private static String run(String scenario) throws Exception {
		// Passes the base path, the media folder and the RMI port as system properties;
		// startProgram reads media and listAndRefresh reads port.
		return SJtestSwing.run(install, install.file("wk/supervisor/microsetup"), JAR, SJmstStartIT.class, scenario,
				"-DCmn_BasePath=" + install.file("wk/supervisor").getPath(), "-Dmedia=" + install.file("media"),
				"-Dport=" + dkcman.port);
	}

	/** Runs the tool's command line in the microsetup folder. */
	private static String cli(String... args) throws Exception {
		// Prepends env DISPLAY=… to the java command, so the tool gets the same display as the GUI
		// runs; exit code and output are left in install.
		return install.run(install.file("wk/supervisor/microsetup"), new ArrayList<String>(
				install.javaCommand(JAR, MAIN, args)) {
			{
				add(0, "env");
				add(1, "DISPLAY=" + SJtestSwing.display());
			}
		});
	}

	@Test
	public void a_m2_changeTheSvpIPAddress() throws Exception {
		assertEquals("127.0.0.1", agent.getMpcIPAddress().getAddr());
		String out = run("changeIP");
		assertTrue(out, out.contains("PASS changeIP"));
		assertEquals(SJtestDKCMan.nicAddress(), agent.getMpcIPAddress().getAddr());
	}

	@Test
	public void b_m1_m3_listTheSystemsAndRefresh() throws Exception {
		// Both systems point at the controllers of GUM_B, so both show its DKCMAIN version.
		agent.addService(SJtestDKCMan.addInfo("111111", GUM_B[0], GUM_B[1], dkcman.copyMedia(media, "m1")));
		agent.addService(SJtestDKCMan.addInfo("222222", GUM_B[0], GUM_B[1], dkcman.copyMedia(media, "m2")));
		String out = run("listAndRefresh");
		assertTrue(out, out.contains("PASS listAndRefresh"));
		// After the scenario deletes 222222 over RMI and refreshes, only 111111 is left.
		assertTrue(out, out.contains("units=111111 83-04-00-00/00,222222 83-04-00-00/00"));
		assertTrue(out, out.contains("refreshed=111111 83-04-00-00/00"));
	}

	@Test
	public void c_m4_m5_m6_addEditAndRemoveBeforeApplying() throws Exception {
		String out = run("addEditRemove");
		assertTrue(out, out.contains("PASS addEditRemove"));
		// 111111 was added over RMI without a name, so its row ends in a blank after the serial.
		assertTrue(out, out.contains("added=111111 ,123456 ArrayA,654321 ArrayM"));
		assertTrue(out, out.contains("model=HM800H"));
		assertTrue(out, out.contains("edited=ArrayM2"));
		assertTrue(out, out.contains("removed=111111 ,123456 ArrayA"));
		// The systems added and edited in the tool are not yet applied, so the server has no
		// 123456.
		assertEquals(null, dkcman.system("123456"));
	}

	@Test
	public void d_m7_m8_m9_applySoftwareAndFirmware() throws Exception {
		String out = run("applyAndUpdateFirmware");
		assertTrue(out, out.contains("PASS applyAndUpdateFirmware"));
		ManagedDKCInfo info = dkcman.system("123456");
		assertEquals(SJtestDKCMan.SVP_VERSION, info.getVersionInfo().getMicroVer());
		// After applying, the server holds 123456 with GUM_A's second controller address, and the
		// GUM process logged the firmware update.
		assertEquals(GUM_A[1], info.getGumIP2().getAddr());
		assertTrue(install.read("gumA.properties.out").contains("update to 83-05-00-00/00"));
		assertTrue(out, out.contains("firmware=Completed"));
	}

	@Test
	public void e_m10_commandLine() throws Exception {
		String mpath = install.file("media").getPath() + "/";
		// In auto mode the serial comes from the GUM at GUM_B, so the new system is 234567.
		cli("-install", "-mpath", mpath, "-mode", "auto", "-ctl1", GUM_B[0], "-ctl2", GUM_B[1], "-systemname", "ArrayB",
				"-description", "by cli", "-username", "maintenance", "-password", "secret");
		assertEquals(install.out, 0, install.exitCode);
		assertEquals("ArrayB", dkcman.system("234567").getSystemInfo().getName());

		// In manual mode the serial is given; system type 800 is stored as HM800H.
		cli("-install", "-mpath", mpath, "-mode", "manual", "-ctl1", "127.0.0.10", "-ctl2", "127.0.0.11",
				"-systemname", "ArrayC", "-description", "", "-username", "maintenance", "-password", "secret",
				"-systemtype", "800", "-softwareversion", "83-05-00-00/00-00", "-configversion", "80-01-00/00-00",
				"-serialnumber", "345678");
		assertEquals(install.out, 0, install.exitCode);
		assertEquals("HM800H", dkcman.system("345678").getVersionInfo().getSystemType());

		cli("-update", "-mpath", install.file("media2").getPath() + "/", "-target", "234567");
		assertEquals(install.out, 0, install.exitCode);
		assertEquals("83-05-10-00/00-00", dkcman.system("234567").getVersionInfo().getMicroVer());

		cli("-delete", "-mpath", mpath, "-target", "345678");
		assertEquals(null, dkcman.system("345678"));

		// "83-05-00" is not a full software version, so the tool exits 255 with a usage error and
		// adds nothing.
		cli("-install", "-mpath", mpath, "-mode", "manual", "-ctl1", "127.0.0.10", "-ctl2", "127.0.0.11",
				"-systemname", "ArrayD", "-username", "maintenance", "-password", "secret", "-systemtype", "800",
				"-softwareversion", "83-05-00", "-configversion", "80-01-00/00-00", "-serialnumber", "456789");
		assertEquals(255, install.exitCode);
		assertTrue(install.out, install.out.contains("usage error: -softwareversion is invalid"));
		assertEquals(null, dkcman.system("456789"));

		// An unknown target exits 255 and writes result 21841-006001 to MST_CLI_RESULT.log.
		cli("-delete", "-mpath", mpath, "-target", "999999");
		assertEquals(255, install.exitCode);
		assertTrue(install.read("wk/supervisor/microsetup/MST_CLI_RESULT.log").contains("Result=21841-006001"));

		// The same options in another order still work.
		cli("-delete", "-target", "234567", "-mpath", mpath);
		assertEquals(install.out, 0, install.exitCode);
		assertEquals(null, dkcman.system("234567"));
	}

	/** The program's own JVM: runs one scenario after the program's start. */
	public static void main(String[] args) {
		SJtestSwing.runScenario(SJmstStartIT.class, args);
	}

	private static SJmstTopFrame startProgram() throws Exception {
		// The media path is passed with a trailing slash; window then waits for the top frame.
		SJmstStart.main(new String[] { System.getProperty("media") + "/" });
		return window(SJmstTopFrame.class);
	}

	/** Waits until the screen shows. */
	private static <T> T screen(SJmstTopFrame frame, String id, Class<T> type) throws Exception {
		// Polls up to 600 times, 100 ms apart (about 60 seconds), reading on the Swing thread
		// whether the content with this id is showing.
		for (int i = 0; i < 600; i++) {
			if (edt(() -> frame.getMainPanel().getContents().get(id).isShowing())) {
				return type.cast(frame.getMainPanel().getContents().get(id));
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no screen " + id);
	}

	/** The rows of the list: serial number and the given text of each. */
	private static String rows(java.util.function.Function<SJmstUnitData, String> text) throws Exception {
		// Joins "serial text" pairs with commas, e.g. "111111 83-04-00-00/00,222222
		// 83-04-00-00/00".
		return edt(() -> {
			StringBuilder b = new StringBuilder();
			for (SJmstUnitData unit : SJmstUnitDataManager.getUnitList()) {
				b.append(b.length() == 0 ? "" : ",").append(unit.getSerialNum()).append(' ').append(text.apply(unit));
			}
			return b.toString();
		});
	}

	/** The unit of the serial number in the tool's list */
	private static SJmstUnitData unit(String serial) {
		// Reads the tool's list directly, so callers wrap it in edt.
		for (SJmstUnitData unit : SJmstUnitDataManager.getUnitList()) {
			if (unit.getSerialNum().equals(serial)) {
				return unit;
			}
		}
		return null;
	}

	/** Selects the rows of the serial numbers in the unit list. */
	private static void select(SJmstUnitList list, String... serials) throws Exception {
		edt(() -> {
			// Selects by rows of the table's view list, so a row index matches what the table
			// shows even if it is sorted differently.
			List<SJmstUnitData> view = list.getUnitListTable().getViewUnitList();
			list.getUnitListTable().clearSelection();
			for (int row = 0; row < view.size(); row++) {
				if (Arrays.asList(serials).contains(view.get(row).getSerialNum())) {
					list.getUnitListTable().addRowSelectionInterval(row, row);
				}
			}
			return null;
		});
	}

	private static void confirm() throws Exception {
		SJmstConfirmDialog dialog = window(SJmstConfirmDialog.class);
		// Clicks the first confirm button and waits until the dialog has closed.
		click(find(dialog, SJmstDialogButtonConfirm.class, 0));
		SJtestSwing.gone(SJmstConfirmDialog.class);
	}

	/** Adds a system in the add dialog: from its GUM, or by hand with the serial number. */
	private static void add(SJmstUnitList list, String[] gum, String name, String serial) throws Exception {
		click(list.getAddButton());
		SJmstAddSystemDialog dialog = window(SJmstAddSystemDialog.class);
		// With a serial, the second radio button switches to entry by hand; after a short pause
		// the second model and software version are chosen and the serial is typed.
		if (serial != null) {
			click(find(dialog, javax.swing.JRadioButton.class, 1));
			Thread.sleep(500);
			edt(() -> {
				dialog.getModelType().setSelectedIndex(1);
				dialog.getMicroVer().setSelectedIndex(1);
				return null;
			});
			type(dialog.getSerial(), serial);
		}
		type(dialog.getGumIP0().getIPField(), gum[0]);
		type(dialog.getGumIP1().getIPField(), gum[1]);
		type(dialog.getViewName(), name);
		type(dialog.getUserID(), "maintenance");
		type(dialog.getPass(), "secret");
		// checkParam is run on the Swing thread before Apply is clicked.
		edt(() -> {
			dialog.checkParam();
			return null;
		});
		click(dialog.getApplyButton());
		// Waits for both the dialog and the progress dialog to close before the next step.
		SJtestSwing.gone(SJmstAddSystemDialog.class);
		SJtestSwing.gone(SJmstProgressDialog.class);
	}

	static void changeIP() throws Exception {
		SJmstTopFrame frame = startProgram();
		SJmstChangeIPPanel panel = screen(frame, "ChangeIPPanel", SJmstChangeIPPanel.class);
		type(panel.getIPForm().getIPField(), SJtestDKCMan.nicAddress());
		edt(() -> {
			panel.checkParam();
			return null;
		});
		// The screenshot path goes three levels up from the tool's working folder.
		SJtestSwing.screenshot(new File(System.getProperty("user.dir"), "../../../mst-changeip.png"));
		click(panel.getApplyButton());
		screen(frame, "UnitListPanel", SJmstUnitListPanel.class);
	}

	static void listAndRefresh() throws Exception {
		SJmstTopFrame frame = startProgram();
		SJmstUnitListPanel panel = screen(frame, "UnitListPanel", SJmstUnitListPanel.class);
		System.out.println("units=" + rows(SJmstUnitData::getDKCVersion));
		SJtestSwing.screenshot(new File(System.getProperty("user.dir"), "../../../mst-list.png"));
		// Deletes 222222 on the server behind the tool's back, so the refresh must drop it from
		// the list.
		DKCAccessAgent agent = (DKCAccessAgent) LocateRegistry
				.getRegistry("localhost", Integer.getInteger("port")).lookup(DKCAccessAgent.BIND_NAME);
		for (ManagedDKCInfo info : agent.getServiceInfo()) {
			if (info.getSerialNum().equals("222222")) {
				agent.deleteService(info.getDkcId());
			}
		}
		click(panel.getRefreshButton());
		// The pause gives the progress dialog time to open before gone waits for it to close.
		Thread.sleep(500);
		SJtestSwing.gone(SJmstProgressDialog.class);
		System.out.println("refreshed=" + rows(SJmstUnitData::getDKCVersion));
	}

	static void addEditRemove() throws Exception {
		SJmstTopFrame frame = startProgram();
		SJmstUnitList list = screen(frame, "UnitListPanel", SJmstUnitListPanel.class).getUnitList();
		// Adds 123456 from GUM_A, then 654321 by hand at addresses with no GUM behind them.
		add(list, GUM_A, "ArrayA", null);
		add(list, new String[] { "127.0.0.10", "127.0.0.11" }, "ArrayM", "654321");
		System.out.println("added=" + rows(SJmstUnitData::getUnitViewName));
		System.out.println("model=" + edt(() -> unit("123456").getUnitType()));
		SJtestSwing.screenshot(new File(System.getProperty("user.dir"), "../../../mst-added.png"));

		select(list, "654321");
		click(list.getEditButton());
		SJmstEditSystemDialog edit = window(SJmstEditSystemDialog.class);
		// Ticking the system info box is done before the new name is typed.
		click(edit.getSystemInfoCheck());
		Thread.sleep(500);
		type(edit.getViewName(), "ArrayM2");
		edt(() -> {
			edit.checkParam();
			return null;
		});
		click(edit.getApplyButton());
		SJtestSwing.gone(SJmstEditSystemDialog.class);
		SJtestSwing.gone(SJmstProgressDialog.class);
		System.out.println("edited=" + edt(() -> unit("654321").getUnitViewName()));

		// Removing 654321 needs the confirm dialog; the printed list then holds 111111 and 123456.
		select(list, "654321");
		click(list.getRemoveButton());
		confirm();
		SJtestSwing.gone(SJmstProgressDialog.class);
		System.out.println("removed=" + rows(SJmstUnitData::getUnitViewName));
	}

	static void applyAndUpdateFirmware() throws Exception {
		SJmstTopFrame frame = startProgram();
		SJmstUnitListPanel panel = screen(frame, "UnitListPanel", SJmstUnitListPanel.class);
		SJmstUnitList list = panel.getUnitList();
		add(list, GUM_A, "ArrayA", null);
		select(list, "123456");
		click(list.getSelectUpdateButton());
		SJmstSelectUpdateDialog select = window(SJmstSelectUpdateDialog.class);
		// Ticks both software and firmware for 123456 before Apply and the confirm start the work.
		edt(() -> {
			select.getSoftwareCheck().setSelected(true);
			select.getFirmwareCheck().setSelected(true);
			return null;
		});
		click(select.getApplyButton());
		SJtestSwing.gone(SJmstSelectUpdateDialog.class);
		click(panel.getApplyButton());
		confirm();
		SJmstProgressPanel progress = screen(frame, "ProgressPanel", SJmstProgressPanel.class);
		SJmstProgressListDKCUpdateStatusColumn firmware = (SJmstProgressListDKCUpdateStatusColumn) edt(
				() -> unit("123456").getDKCUpdateStatusHandler());
		// Waits up to 1200 × 100 ms for the firmware update button to become enabled, then starts
		// the update with it.
		for (int i = 0; i < 1200 && !edt(() -> firmware.getUpdateButton().isEnabled()); i++) {
			Thread.sleep(100);
		}
		SJtestSwing.screenshot(new File(System.getProperty("user.dir"), "../../../mst-progress.png"));
		click(firmware.getUpdateButton());
		// The completion text comes from the tool's own guidance table; the loop waits up to 900 ×
		// 100 ms for the label to show it, and the test expects "Completed".
		String complete = SJmstApplicationManager.getGuidance("MICROSTATUS_COMPLETE");
		for (int i = 0; i < 900 && !complete.equals(firmware.getLabel().getText()); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(500);
		SJtestSwing.screenshot(new File(System.getProperty("user.dir"), "../../../mst-done.png"));
		System.out.println("firmware=" + firmware.getLabel().getText());
	}
}
