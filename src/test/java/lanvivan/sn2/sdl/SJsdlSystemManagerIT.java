/*
 * Drives the storage device list program end to end. Each JUnit test launches the installed jar in
 * a new JVM through run, naming one static scenario method of this class, and then checks the
 * output for that scenario's PASS line and key=value lines as well as the state left in the DKCMan
 * server. Tests run in name order and share that state: b adds serial 123456 and c adds 654321,
 * the later tests work on those, and z stops both servers before its demo scenario. Scenarios work
 * the Swing screens through find, window, click and type, and they poll for panels and labels that
 * appear later.
 */
package lanvivan.sn2.sdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static lanvivan.test.SJtestSwing.click;
import static lanvivan.test.SJtestSwing.edt;
import static lanvivan.test.SJtestSwing.find;
import static lanvivan.test.SJtestSwing.type;
import static lanvivan.test.SJtestSwing.window;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import lanvivan.manage.server.data.DKCAccessAgent;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.mnt.system.SJsdlSystemManager;
import lanvivan.sn2.sdl.mnt.view.base.SJsdlRefreshButton;
import lanvivan.sn2.sdl.mnt.view.base.SJsdlTopFrame;
import lanvivan.sn2.sdl.mnt.view.base.SJsdlVersionInfo;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonClose;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonConfirm;
import lanvivan.sn2.sdl.mnt.view.dialog.addsystem.SJsdlAddSystemDialog;
import lanvivan.sn2.sdl.mnt.view.dialog.changempcip.SJsdlChangeMPCIPAddressDialog;
import lanvivan.sn2.sdl.mnt.view.dialog.confirm.SJsdlConfirmDialog;
import lanvivan.sn2.sdl.mnt.view.dialog.editsystem.SJsdlEditSystemDialog;
import lanvivan.sn2.sdl.mnt.view.dialog.error.SJsdlErrorDialog;
import lanvivan.sn2.sdl.mnt.view.dialog.message.SJsdlMessageDialog;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlFileChooseButton;
import lanvivan.sn2.sdl.mnt.view.dialog.servicestatus.SJsdlServiceStatusDialog;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;
import lanvivan.sn2.sdl.mnt.view.unitPanel.SJsdlUnitPanelInfo;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button.SJsdlUnitPanelCreateButton;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button.SJsdlUnitPanelInfoBootButton;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button.SJsdlUnitPanelInfoDeleteButton;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button.SJsdlUnitPanelInfoEditButton;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button.SJsdlUnitPanelInfoStopButton;
import lanvivan.test.SJtestDKCMan;
import lanvivan.test.SJtestInstall;
import lanvivan.test.SJtestSwing;

/**
 * The Storage Device List (jobs D1-D10) started from its jar in the sdlist folder under Xvfb,
 * against a DKCMan server and the GUM stand-in on this machine. Each test runs one scenario
 * of this class in the program's own JVM (see main).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SJsdlSystemManagerIT {

	/**
	 * The jar's path under the install home, as run passes it together with the sdlist folder.
	 */
	private static final String JAR = "wk/supervisor/sdlist/jsansn2sdl.jar";
	/**
	 * The two addresses addSystemAuto types as GUM IPs; the GUM process is given these and two
	 * more, which the manual add uses.
	 */
	private static final String GUM1 = "127.0.0.2";
	private static final String GUM2 = "127.0.0.3";

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * These are set once in start and shared by every test: dkcman runs the DKCMan server process,
	 * agent is what its start returns and is used to read and set the MPC address and to start
	 * services, and gum is the GUM process.
	 */
	private static SJtestInstall install;
	private static SJtestDKCMan dkcman;
	private static DKCAccessAgent agent;
	private static File media;
	private static File media850;
	private static Process gum;

	@BeforeClass
	public static void start() throws Exception {
		// The home lives in a class-wide temporary folder, so all tests see the same install, and
		// JUnit removes it after the class.
		install = new SJtestInstall(tmp.newFolder("home"));
		dkcman = new SJtestDKCMan(install);
		// Two media folders are made, an HM800H one for the add scenarios and an 850 one for demo
		// mode; scenarios read productname.inf from the parent folder run passes as -Dmedia or
		// -Dmedia850.
		media = dkcman.makeMedia("media", "HM800H", SJtestDKCMan.SVP_VERSION, SJtestDKCMan.CONFIG_VERSION);
		media850 = dkcman.makeMedia("media850", "HM850L_M", "88-03-21-00/00-00", "80-01-00/60-00");
		agent = dkcman.start();
		// Sets the MPC address to this machine's NIC address, the value that changeMpcIP and
		// openStorageNavigator later expect.
		agent.setMpcIPAddress(new IPAddr(IPAddr.IPV4, SJtestDKCMan.nicAddress()));
		// Properties for the GUM process; serial 123456 is the one test b later looks up, and the
		// user and password match what the add scenarios type.
		try (FileWriter w = new FileWriter(install.file("gum.properties"))) {
			w.write("serialNumber=123456\nstorageSystemModel=H\nfirmware.GUM=83-05-00/00\n"
					+ "firmware.DKCMAIN=83-05-00-00/00\nfirmware.CONFIG=80-01-00-00\nuserId=maintenance\npassword=secret\n");
		}
		// Runs the GUM program from a single Java source with the test jar on the class path,
		// handing it the properties file and four addresses; its output goes to gum.out.
		gum = install.start(SJtestInstall.TOP, Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				new File(SJtestInstall.TOP, "target/svp.jar").getPath(), "stubs/gum/SJgumStandIn.java",
				install.file("gum.properties").getPath(), GUM1, GUM2, "127.0.0.4", "127.0.0.5"),
				install.file("gum.out"));
	}

	@AfterClass
	public static void stop() throws Exception {
		// Test z also calls stop before its scenario, so the DKCMan shutdown is guarded by isAlive
		// to let this teardown run a second time.
		gum.destroy();
		if (dkcman.process.isAlive()) {
			dkcman.agent().stopServer();
			dkcman.waitEnd();
		}
	}

	/**
	 * Launches the jar for one scenario and returns the program's output; Cmn_BasePath points it
	 * at the installed supervisor folder, and the two media properties name the media folders.
	 */
	private static String run(String scenario) throws Exception {
		return SJtestSwing.run(install, install.file("wk/supervisor/sdlist"), JAR, SJsdlSystemManagerIT.class,
				scenario, "-DCmn_BasePath=" + install.file("wk/supervisor").getPath(), "-Dmedia=" + media.getParent(),
				"-Dmedia850=" + media850.getParent());
	}

	@Test
	public void a_d1_startShowsTheSystemsOfDKCMan() throws Exception {
		String out = run("showSystems");
		// The output is the assertion message, so a failing run prints what the program wrote.
		assertTrue(out, out.contains("PASS showSystems"));
		assertTrue(out.contains("panels=0"));
	}

	@Test
	public void b_d2_addReadsTheModelFromGum() throws Exception {
		String out = run("addSystemAuto");
		assertTrue(out, out.contains("PASS addSystemAuto"));
		// Serial 123456 and model HM800H are never typed by the scenario; they match the GUM
		// properties written in start.
		ManagedDKCInfo info = dkcman.system("123456");
		assertEquals("HM800H", info.getVersionInfo().getSystemType());
		assertEquals("Array1", info.getSystemInfo().getName());
		assertEquals(GUM2, info.getGumIP2().getAddr());
	}

	@Test
	public void c_d2_addByHandChecksTheFields() throws Exception {
		String out = run("addSystemManual");
		assertTrue(out, out.contains("PASS addSystemManual"));
		// The scenario first types serial 12ab and prints whether Apply became enabled for it.
		assertTrue(out.contains("badSerialAccepted=false"));
		ManagedDKCInfo info = dkcman.system("654321");
		assertEquals("Array2", info.getSystemInfo().getName());
		assertEquals(0, info.getStatus());
	}

	@Test
	public void d_d3_editChangesNameDescriptionAndUser() throws Exception {
		String out = run("editSystem");
		assertTrue(out, out.contains("PASS editSystem"));
		ManagedDKCInfo info = dkcman.system("654321");
		assertEquals("Array2b", info.getSystemInfo().getName());
		assertEquals("edited", info.getSystemInfo().getDescription());
		// The scenario ticks the user info check before typing admin and pw2.
		assertEquals("admin", info.getUser());
	}

	@Test
	public void f_d5_d6_startAndStopTheService() throws Exception {
		String out = run("startStopService");
		assertTrue(out, out.contains("PASS startStopService"));
		assertEquals(0, dkcman.system("654321").getStatus());
		// started=1 is the panel status the scenario saw after booting, before it stopped the
		// service again.
		assertTrue(out.contains("started=1"));
	}

	@Test
	public void h_d7_statusDialogAndTheErrorOfACode() throws Exception {
		// The service's rmiserver folder is deleted before the service starts; the status dialog
		// is then expected to show code 21542-008002 and its error text.
		String dkcId = dkcman.system("654321").getDkcId();
		SJtestInstall.deleteTree(install.file("wk/" + dkcId + "/rmiserver"));
		agent.startService(dkcId);
		String out = run("serviceStatus");
		assertTrue(out, out.contains("PASS serviceStatus"));
		assertTrue(out.contains("errorCode=21542-008002"));
		assertTrue(out.contains("error=A process of the service failed."));

		// Restores an rmiserver folder holding a stopServer.bat that only writes stop.request,
		// then waits until DKCMan reports status 1 for the system before the next test runs.
		install.file("wk/" + dkcId + "/rmiserver").mkdirs();
		java.nio.file.Files.write(install.file("wk/" + dkcId + "/rmiserver/stopServer.bat").toPath(),
				"echo > stop.request\n".getBytes());
		dkcman.waitStatus(dkcId, 1);
	}

	/**
	 * Runs after d because of name order, though it is written later; it stops and deletes serial
	 * 123456, which test b added.
	 */
	@Test
	public void e_d4_deleteRemovesTheSystem() throws Exception {
		String out = run("deleteSystem");
		assertTrue(out, out.contains("PASS deleteSystem"));
		assertEquals(null, dkcman.system("123456"));
	}

	@Test
	public void g_d8_changeTheMpcIPAddress() throws Exception {
		// The scenario retypes the address the dialog already shows, so after Apply both the
		// server's address and the version label must still equal the NIC address.
		String nic = agent.getMpcIPAddress().getAddr();
		String out = run("changeMpcIP");
		assertTrue(out, out.contains("PASS changeMpcIP"));
		assertEquals(nic, agent.getMpcIPAddress().getAddr());
		assertTrue(out.contains("ipLabel=" + nic));
	}

	@Test
	public void i_d9_openStorageNavigatorAsFarAsThisHostAllows() throws Exception {
		String out = run("openStorageNavigator");
		assertTrue(out, out.contains("PASS openStorageNavigator"));
		// The program's log must record the URL it tried to open, built from the MPC address on
		// port 443 and the system's DKC id.
		String log = install.read("wk/supervisor/sdlist/log/StorageDeviceList_Log.log");
		assertTrue(log.contains("Open browse:https://" + agent.getMpcIPAddress().getAddr() + ":443"));
		assertTrue(log.contains("/dev/storage/" + dkcman.system("654321").getDkcId() + "/index.do"));
	}

	@Test
	public void z_d10_demonstrationModeServesTheScreensWithoutDKCMan() throws Exception {
		// Turns demo mode on in the program's settings file and stops both servers, so the list
		// must come up without DKCMan; the z prefix keeps this test last.
		String settings = "wk/supervisor/sdlist/cnf/StorageDeviceListSetting.properties";
		java.nio.file.Files.write(install.file(settings).toPath(),
				install.read(settings).replace("DemonstrationMode=off", "DemonstrationMode=on").getBytes());
		stop();
		String out = run("demoMode");
		assertTrue(out, out.contains("PASS demoMode"));
		// The single panel is the Demo system that the scenario adds.
		assertTrue(out.contains("panels=1"));
	}

	/** The program's own JVM: runs one scenario after the program's start. */
	public static void main(String[] args) {
		SJtestSwing.runScenario(SJsdlSystemManagerIT.class, args);
	}

	private static SJsdlTopFrame startProgram() throws Exception {
		// Starts the program in this JVM through its own main, then returns its top frame as found
		// by window.
		SJsdlSystemManager.main(new String[0]);
		return window(SJsdlTopFrame.class);
	}

	private static void mouseClick(Component c) {
		SwingUtilities.invokeLater(() -> {
			// Dispatches press, release and click at (5,5) on the event thread, for labels that
			// react through mouse listeners rather than as buttons.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	/** Prints how many storage system panels the list shows, and takes its screenshot. */
	private static void printPanels(SJsdlTopFrame frame, String png) throws Exception {
		// Counts panels on the event thread by asking find for index 0, 1, 2 and so on until it
		// returns null.
		int panels = edt(() -> {
			int n = 0;
			while (find(frame, SJsdlUnitPanelInfo.class, n) != null) {
				n++;
			}
			return n;
		});
		System.out.println("panels=" + panels);
		// Screenshots are written three folders above the working folder.
		SJtestSwing.screenshot(new File(System.getProperty("user.dir"), "../../../" + png));
	}

	static void showSystems() throws Exception {
		SJsdlTopFrame frame = startProgram();
		printPanels(frame, "sdl-start.png");
	}

	static void addSystemAuto() throws Exception {
		SJsdlTopFrame frame = startProgram();
		click(find(frame, SJsdlUnitPanelCreateButton.class, 0));
		SJsdlAddSystemDialog dialog = window(SJsdlAddSystemDialog.class);
		click(find(dialog, SJsdlFileChooseButton.class, 0));
		JFileChooser chooser = null;
		// The file chooser opens in its own dialog, so every 100 ms all showing windows are
		// scanned until one holds a JFileChooser; there is no time limit.
		while (chooser == null) {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (w.isShowing() && w instanceof javax.swing.JDialog && find((javax.swing.JDialog) w, JFileChooser.class, 0) != null) {
					chooser = find((javax.swing.JDialog) w, JFileChooser.class, 0);
				}
			}
			Thread.sleep(100);
		}
		JFileChooser fc = chooser;
		edt(() -> {
			// Selects productname.inf in the media folder and approves it as a user would; the
			// scenario then sleeps a second before typing.
			fc.setSelectedFile(new File(System.getProperty("media"), "productname.inf"));
			fc.approveSelection();
			return null;
		});
		Thread.sleep(1000);
		// The GUM addresses and the credentials match those given to the GUM process in start.
		type(dialog.getGumIP0().getIPField(), GUM1);
		type(dialog.getGumIP1().getIPField(), GUM2);
		type(dialog.getViewName(), "Array1");
		type(dialog.getDescription(), "first array");
		type(dialog.getUserID(), "maintenance");
		type(dialog.getPass(), "secret");
		SJtestSwing.screenshot(new File(System.getProperty("user.dir"), "../../../sdl-add.png"));
		click(dialog.getApplyButton());
		closeMessage();
	}

	/** Closes the message that ends a job. */
	private static void closeMessage() throws Exception {
		SJsdlMessageDialog done = window(SJsdlMessageDialog.class);
		click(find(done, SJsdlDialogButtonClose.class, 0));
		SJtestSwing.gone(SJsdlMessageDialog.class);
	}

	private static void confirm() throws Exception {
		SJsdlConfirmDialog dialog = window(SJsdlConfirmDialog.class);
		click(find(dialog, SJsdlDialogButtonConfirm.class, 0));
		SJtestSwing.gone(SJsdlConfirmDialog.class);
	}

	/** The panel of a storage system (by serial number), after the list is refreshed. */
	private static SJsdlUnitPanelInfo panel(SJsdlTopFrame frame, String serial) throws Exception {
		// Polls up to 300 times, 200 ms apart (about a minute), for the panel whose serial
		// matches, since a new system may not be listed at once.
		for (int i = 0; i < 300; i++) {
			SJsdlUnitPanelInfo found = edt(() -> {
				SJsdlUnitPanelInfo p;
				for (int n = 0; (p = find(frame, SJsdlUnitPanelInfo.class, n)) != null; n++) {
					if (p.getUnitData().getSerialNum().equals(serial)) {
						return p;
					}
				}
				return null;
			});
			if (found != null) {
				return found;
			}
			Thread.sleep(200);
		}
		throw new IllegalStateException("no panel " + serial);
	}

	/** Waits until the panel of the system shows the status, refreshing the list. */
	private static SJsdlUnitPanelInfo waitStatus(SJsdlTopFrame frame, String serial, int statusNum) throws Exception {
		// Runs up to 60 rounds; on a different status it clicks Refresh and waits a second, and
		// each round's panel lookup may itself wait up to a minute.
		for (int i = 0; i < 60; i++) {
			SJsdlUnitPanelInfo p = panel(frame, serial);
			if (p.getUnitData().getStatusNum() == statusNum) {
				return p;
			}
			click(find(frame, SJsdlRefreshButton.class, 0));
			Thread.sleep(1000);
		}
		throw new IllegalStateException(serial + " not in status " + statusNum);
	}

	static void addSystemManual() throws Exception {
		SJsdlTopFrame frame = startProgram();
		click(find(frame, SJsdlUnitPanelCreateButton.class, 0));
		SJsdlAddSystemDialog dialog = window(SJsdlAddSystemDialog.class);
		// Sets the media file and its product info directly into the firmware part instead of
		// going through the file chooser.
		edt(() -> {
			SJsdlApplicationManager.putLog("test", "addSystemManual", "choose media");
			dialog.getFirmware().setSelectedFile(new File(System.getProperty("media"), "productname.inf").getPath());
			dialog.getFirmware().setProductInfo(SJsdlFunctionManager.readProductInfo(
					new File(System.getProperty("media"), "productname.inf")));
			return null;
		});
		// Clicks the firmware part's second radio button, then sets its model and version lists to
		// their second items.
		click(find(dialog.getFirmware(), JRadioButton.class, 1));
		Thread.sleep(500);
		edt(() -> {
			dialog.getFirmware().getModelType().setSelectedIndex(1);
			dialog.getFirmware().getMicroVer().setSelectedIndex(1);
			return null;
		});
		type(dialog.getGumIP0().getIPField(), "127.0.0.4");
		type(dialog.getGumIP1().getIPField(), "127.0.0.5");
		type(dialog.getSerial(), "12ab");
		type(dialog.getViewName(), "Array2");
		type(dialog.getUserID(), "maintenance");
		type(dialog.getPass(), "secret");
		// checkParam is called by hand so that the Apply button reflects the typed fields before
		// its state is read.
		edt(() -> {
			dialog.checkParam();
			return null;
		});
		System.out.println("badSerialAccepted=" + edt(() -> dialog.getApplyButton().isEnabled()));
		// After the bad serial is reported, 654321 is typed, the start check is ticked and the
		// fields are checked again before Apply.
		type(dialog.getSerial(), "654321");
		edt(() -> {
			dialog.getStartCheck().setSelected(true);
			dialog.checkParam();
			return null;
		});
		click(dialog.getApplyButton());
		closeMessage();
	}

	static void editSystem() throws Exception {
		SJsdlTopFrame frame = startProgram();
		// Edits serial 654321, the system that the manual add created.
		click(find(panel(frame, "654321"), SJsdlUnitPanelInfoEditButton.class, 0));
		SJsdlEditSystemDialog dialog = window(SJsdlEditSystemDialog.class);
		click(dialog.getSystemInfoCheck());
		click(dialog.getUserInfoCheck());
		Thread.sleep(500);
		type(dialog.getViewName(), "Array2b");
		type(dialog.getDescription(), "edited");
		type(dialog.getUserID(), "admin");
		type(dialog.getPass(), "pw2");
		edt(() -> {
			dialog.checkParam();
			return null;
		});
		SJtestSwing.screenshot(new File(System.getProperty("user.dir"), "../../../sdl-edit.png"));
		click(dialog.getApplyButton());
		closeMessage();
	}

	static void startStopService() throws Exception {
		SJsdlTopFrame frame = startProgram();
		// Boot asks for confirmation and ends with a message, but stop asks only for confirmation,
		// so closeMessage follows the boot alone.
		click(find(panel(frame, "654321"), SJsdlUnitPanelInfoBootButton.class, 0));
		confirm();
		closeMessage();
		// The scenario waits for status 1 after boot and status 3 after stop, and prints the first
		// as started=.
		System.out.println("started=" + waitStatus(frame, "654321", 1).getUnitData().getStatusNum());
		SJtestSwing.screenshot(new File(System.getProperty("user.dir"), "../../../sdl-ready.png"));
		click(find(panel(frame, "654321"), SJsdlUnitPanelInfoStopButton.class, 0));
		confirm();
		waitStatus(frame, "654321", 3);
	}

	static void serviceStatus() throws Exception {
		SJsdlTopFrame frame = startProgram();
		SJsdlUnitPanelInfo p = panel(frame, "654321");
		// Calls the panel's status handler on the event thread with a null event.
		SwingUtilities.invokeLater(() -> p.onStausClicked(null));
		SJsdlServiceStatusDialog dialog = window(SJsdlServiceStatusDialog.class);
		JLabel code = null;
		// Tries up to 60 times, a second apart, for a label whose text starts with 21542-, the
		// error code the test expects.
		for (int i = 0; code == null && i < 60; i++) {
			Thread.sleep(1000);
			code = edt(() -> {
				JLabel l;
				for (int n = 0; (l = find(dialog, JLabel.class, n)) != null; n++) {
					if (l.getText() != null && l.getText().startsWith("21542-")) {
						return l;
					}
				}
				return null;
			});
		}
		System.out.println("errorCode=" + code.getText());
		SJtestSwing.screenshot(new File(System.getProperty("user.dir"), "../../../sdl-status.png"));
		// Clicking the code label opens the error dialog, whose text components are joined and
		// printed as error=.
		mouseClick(code);
		SJsdlErrorDialog error = window(SJsdlErrorDialog.class);
		System.out.println("error=" + edt(() -> {
			StringBuilder b = new StringBuilder();
			JTextComponent t;
			for (int n = 0; (t = find(error, JTextComponent.class, n)) != null; n++) {
				b.append(t.getText());
			}
			return b.toString();
		}));
	}

	static void deleteSystem() throws Exception {
		SJsdlTopFrame frame = startProgram();
		// The service of 123456 is stopped, and status 3 awaited, before its delete button is
		// clicked.
		click(find(panel(frame, "123456"), SJsdlUnitPanelInfoStopButton.class, 0));
		confirm();
		waitStatus(frame, "123456", 3);
		click(find(panel(frame, "123456"), SJsdlUnitPanelInfoDeleteButton.class, 0));
		confirm();
		closeMessage();
	}

	static void changeMpcIP() throws Exception {
		SJsdlTopFrame frame = startProgram();
		SJsdlVersionInfo info = find(frame, SJsdlVersionInfo.class, 0);
		// Takes as the MPC address label the first label in the version info panel that has a
		// mouse listener.
		mouseClick(edt(() -> {
			JLabel l;
			for (int n = 0; (l = find(info, JLabel.class, n)) != null; n++) {
				if (l.getMouseListeners().length > 0) {
					return l;
				}
			}
			return null;
		}));
		SJsdlChangeMPCIPAddressDialog dialog = window(SJsdlChangeMPCIPAddressDialog.class);
		// Retypes the address the form already holds, so Apply leaves the server's address as it
		// was.
		String ip = edt(() -> dialog.getIPForm().getIPAddr());
		type(find(dialog.getIPForm(), JTextComponent.class, 0), ip);
		edt(() -> {
			dialog.checkParam();
			return null;
		});
		click(dialog.getApplyButton());
		SJtestSwing.gone(SJsdlChangeMPCIPAddressDialog.class);
		// Gives the label two seconds to show the address after the dialog closes.
		Thread.sleep(2000);
		System.out.println("ipLabel=" + edt(() -> info.getIP().getText()));
	}

	static void openStorageNavigator() throws Exception {
		SJsdlTopFrame frame = startProgram();
		SJsdlUnitPanelInfo p = panel(frame, "654321");
		// Calls the panel's click handler with a null event; the scenario then waits for the error
		// dialog, which it expects because this machine has no browser.
		SwingUtilities.invokeLater(() -> p.onClicked(null));
		SJsdlErrorDialog error = window(SJsdlErrorDialog.class);
		System.out.println("no browser on this machine: " + error.isShowing());
	}

	static void demoMode() throws Exception {
		SJsdlTopFrame frame = startProgram();
		click(find(frame, SJsdlUnitPanelCreateButton.class, 0));
		SJsdlAddSystemDialog dialog = window(SJsdlAddSystemDialog.class);
		edt(() -> {
			dialog.getFirmware().setSelectedFile(new File(System.getProperty("media850"), "productname.inf").getPath());
			dialog.getFirmware().setProductInfo(SJsdlFunctionManager.readProductInfo(
					new File(System.getProperty("media850"), "productname.inf")));
			return null;
		});
		// No GUM process was started on these two addresses, and the add is still expected to
		// finish with its closing message.
		type(dialog.getGumIP0().getIPField(), "127.0.0.8");
		type(dialog.getGumIP1().getIPField(), "127.0.0.9");
		type(dialog.getViewName(), "Demo");
		type(dialog.getUserID(), "maintenance");
		type(dialog.getPass(), "secret");
		click(dialog.getApplyButton());
		closeMessage();
		printPanels(frame, "sdl-demo.png");
	}
}
