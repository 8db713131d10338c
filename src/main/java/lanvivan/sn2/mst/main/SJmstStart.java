/*
 * Starts the application: it installs a global error handler, logs the start and its arguments,
 * reads settings, then builds the top frame and hands the command line to the application manager.
 * The frame stays hidden in command-line mode.
 */
package lanvivan.sn2.mst.main;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstFileIOManager;
import lanvivan.sn2.mst.com.util.SJmstLogUty;
import lanvivan.sn2.mst.com.util.SJmstSettingUtility;
import lanvivan.sn2.mst.view.base.SJmstTopFrame;
import lanvivan.sn2.sdl.com.util.SJsdlLogUty;

public class SJmstStart {
	
	private static final String CLASSNAME = SJmstStart.class.getSimpleName();
	/**
	 * Read by the uncaught-exception handler: while it is still null, any failure exits without
	 * trying to show a dialog.
	 */
	private static SJmstTopFrame ui = null;
	
	public static void main(String[] args) {
		// Covers exceptions that reach the top of any thread: it logs them, then shows an error
		// dialog if the frame exists, and exits if there is no frame or if showing the dialog
		// throws.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread th, Throwable ex) {
				ex.printStackTrace();
				SJmstLogUty.putError(0, CLASSNAME, "main", "UncaughtException occured", ex);
				if(ui != null) {
					try {
						SJmstApplicationManager.showErrorDialog(SJmstApplicationManager.createException(), true);
					} catch(Exception e) { SJmstApplicationManager.exit(); }
				} else SJmstApplicationManager.exit();
			}
		});
		SJmstLogUty.putLog(0, CLASSNAME, "main", "Start");
		SJmstApplicationManager.deleteCLIModeErrorFile();
		SJmstLogUty.putTimeStamp(System.getProperty("user.dir") + "\\jsansn2mst.jar");
		
		// The list goes to the manager's init at the end; the buffer only builds a space-separated
		// copy for the log.
		List<String> commandLine = new ArrayList<>();
		StringBuffer sb = new StringBuffer();
		for(String s : args) {
			commandLine.add(s);
			sb.append(s).append(' ');
		}
		SJmstLogUty.putLog(0, CLASSNAME, "main", "args=" + sb.toString());
		
		// Runs before the command line is stored and the frame is built, so settings are read and
		// the cache is cleared first.
		init();
		SJmstApplicationManager.setCommandLine(args);
		ui = new SJmstTopFrame();
		ui.setVisible(!SJmstApplicationManager.getCommandLine().isCli);
		// The frame registers itself in its own init as well, so this call sets the same instance
		// again.
		ui.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		SJmstApplicationManager.setTopFrame(ui);
		// Runs last, once the frame exists and is registered with the manager.
		SJmstApplicationManager.init(commandLine);
	}

	private static void init() {
		SJmstLogUty.putLog(0, CLASSNAME, "init", "Start");
		// Sets the shared log fields before settings are read.
		SJsdlLogUty.logFileName = "Common_Log.log";
		SJsdlLogUty.logFunction = "Common";
		SJmstSettingUtility.readSettings();
		SJmstFileIOManager.deleteCache();
		SJmstLogUty.putLog(0, CLASSNAME, "init", "End");
	}
}
