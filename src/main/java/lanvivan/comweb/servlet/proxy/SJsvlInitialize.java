/*
 * Prepares the web application when the servlet starts and tears it down when it stops. init first
 * sets the path system properties from jetty.home and creates the logger, logs those paths,
 * initializes the system-properties and log managers, and runs the TLS-off batch step if its flag
 * file says so. It then initializes the DKC manager, starts the communication monitoring thread,
 * and deletes Jetty start properties files from the temp directory. destroy stops the thread, then
 * finishes the DKC manager and the two managers. All services are shared singletons fetched
 * through SJcSingletonManagerUty.
 */
package lanvivan.comweb.servlet.proxy;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import javax.servlet.http.HttpServlet;

import lanvivan.comweb.com.SJcComDefine;
import lanvivan.comweb.com.dkcman.SJcDKCManager;
import lanvivan.comweb.com.utility.SJcComWebUty;
import lanvivan.comweb.com.utility.SJcExecCmdUty;
import lanvivan.comweb.servlet.thread.SJcCheckCommunicationThread;
import lanvivan.sn2.base.property.SJbaseSystemPropertiesManager;
import lanvivan.sn2.com.utility.Logger.SJcLogTaskManager;
import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;
import lanvivan.sn2.com.utility.SJcEnvUty;
import lanvivan.sn2.com.utility.SJcSingletonManagerUty;
import lanvivan.sn2.com.utility.SJcTRLogUty;

/**
* Initializes and shuts down the web application.
*/

public class SJsvlInitialize extends HttpServlet {
	
	// Serial Version ID
	private static final long serialVersionUID = 1L;
	private static final String LOG_FUNCTION  = "ComWeb";
	private static final String LOG_TITLE     = SJsvlInitialize.class.getSimpleName();
	/**
	 * Null until initEnv assigns it; every other method logs through it without a check, so
	 * initEnv must run before any of them, destroy included.
	 */
	private SJcLoggerInterface logger = null;
	
	// Pattern of Jetty properties files to delete
	private final static String REGEX = "start.*\\.properties";
	// Wait time per join attempt (ms)
	private final static long JOIN_TIME = 1000;
	/**
	 * Copied from the monitoring thread during shutdown; when true, the stop message and the
	 * interrupt/join loop are skipped.
	 */
	private boolean errorEndFlg = false;
	
	@Override
	public void init() {
		//Env initialize		
		initEnv();
		//start
		initEnvInformation();
		SJcTRLogUty.info("Web Application Server", "TRMAAS000001", "Initializing");
		initManager();
		editTLS();
		//process
		initDkcService();
		checkPort();
		//finish
		deleteJettyProperties();
	}

	@Override
	public void destroy() {
		String LOG_SUBTITLE = "destroy";
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
		// Teardown roughly reverses init: the monitoring thread, started last, is stopped first,
		// and the log manager is finished before the properties manager.
		finishCheckPort();
		finishDkcService();
		finishManager();
		SJcTRLogUty.info("Web Application Server", "TRMAAS000007", "Stopped");
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
	}
	
	/**
	 * Initial setting of the environment system properties
	 */
	private void initEnv(){
		String jettyHome = System.getProperty("jetty.home");
		// jettyHome is joined directly to the ".." segments below, so it is passed through
		// concatFileSeparator first.
		jettyHome = SJcComWebUty.concatFileSeparator(jettyHome);
		// Common path
		String cmnBasePath = jettyHome + ".." + File.separator + ".." + File.separator + SJcComDefine.SUPERVISOR_PATH;
		cmnBasePath = SJcComWebUty.getCanonicalPath(cmnBasePath);
		cmnBasePath = SJcComWebUty.concatFileSeparator(cmnBasePath);
		System.setProperty("Cmn_BasePath", cmnBasePath );
		// ComWeb path
		String comWebHome = jettyHome + ".." + File.separator + ".." + File.separator + SJcComDefine.COMWEB_PATH;
		comWebHome = SJcComWebUty.getCanonicalPath(comWebHome);
		comWebHome = SJcComWebUty.concatFileSeparator(comWebHome);
		System.setProperty("Cmn_DataPath", comWebHome );
		
		// Variable Data Path
		String dataPath = System.getProperty("SN_DataPath");
		// A value already supplied, for example on the command line, is kept; the default is set
		// only when the property is absent.
		if (dataPath == null){
			dataPath = SJcEnvUty.getCmnDataPath();
			System.setProperty("SN_DataPath", dataPath );
		}
		
		// Environment Data Path
		String envPath = System.getProperty("SN_EnvFile");
		if (envPath == null){
			envPath = SJcEnvUty.getCmnDataPath() + SJcComDefine.ENV_FILE_PATH;
			System.setProperty("SN_EnvFile", envPath );
		}
		
		// Log Path(System)
		System.setProperty("SN_LogPath", "web"); 
		
		// Created only after the path properties are set.
		logger = SJcComWebUty.getLogger("SN_System.log");
	}
	
	/**
	 * Output of the initial information
	 */
	private void initEnvInformation(){
		String LOG_SUBTITLE = "initEnvInformation";
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Cmn_BasePath = " + SJcEnvUty.getCmnBasePath());
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Cmn_DataPath = " + SJcEnvUty.getCmnDataPath());
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "SN_DataPath = " + System.getProperty("SN_DataPath"));
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "SN_EnvFile = " + System.getProperty("SN_EnvFile"));
	}
	
	/**
	 * Initialization of the managers
	 */
	private void initManager() {
		String LOG_SUBTITLE = "initManager";
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
		// Initialize the system properties manager
		SJbaseSystemPropertiesManager clsEnv = (SJbaseSystemPropertiesManager)SJcSingletonManagerUty.getInstance(SJbaseSystemPropertiesManager.class);
		if (clsEnv != null) {
			// A manager is skipped without error if the singleton utility returns null; the same
			// guard is used for every singleton in this class.
			clsEnv.initialize(0);
		}
		// Initialize the log manager
		SJcLogTaskManager clsLog = (SJcLogTaskManager) SJcSingletonManagerUty.getInstance(SJcLogTaskManager.class);
		if (clsLog != null) {
			clsLog.initialize(0);
		}
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
	}
	
	/**
	 * Finishing of the managers
	 */
	private void finishManager() {
		String LOG_SUBTITLE = "finishManager";
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
		// Finish the log manager
		SJcLogTaskManager clsLog = (SJcLogTaskManager)SJcSingletonManagerUty.getInstance(SJcLogTaskManager.class);
		if (clsLog != null) {
			// Finished in the opposite order to initManager.
			clsLog.finish();
		}
		// Finish the system properties manager
		SJbaseSystemPropertiesManager clsEnv = (SJbaseSystemPropertiesManager)SJcSingletonManagerUty.getInstance(SJbaseSystemPropertiesManager.class);
		if (clsEnv != null) {
			clsEnv.finish();
		}
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
		return;
	}
	
	/**
	 * Start of the DKCManager
	 */
	private void initDkcService(){
		String LOG_SUBTITLE = "initDkcService";
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
		// Initialize the DKC management
		SJcDKCManager clsDkc = (SJcDKCManager)SJcSingletonManagerUty.getInstance(SJcDKCManager.class);
		if (clsDkc != null){
			clsDkc.initialize();
		}
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
	}
	
		/**
	 * Finishing of the DKCManager
	 */
	private void finishDkcService(){
		String LOG_SUBTITLE = "finishDkcService";
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
		// Finish the DKC management
		SJcDKCManager clsDkc = (SJcDKCManager)SJcSingletonManagerUty.getInstance(SJcDKCManager.class);
		if (clsDkc != null){
			clsDkc.finish();
		}
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
	}
	
	/**
	 * Deletes the Jetty properties files in the temporary folder.
	 */
	private void deleteJettyProperties(){
		String LOG_SUBTITLE = "deleteJettyProperties";
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
		String tmpDir = System.getProperty("java.io.tmpdir");
		if (tmpDir != null){
			File file = new File(tmpDir);
			// listFiles returns null when tmpDir is not a readable directory, and the null check
			// below handles that case.
			File[] jFiles  = file.listFiles( getFileRegexFilter(REGEX) );
			if( jFiles != null ){
				for (File jFile : jFiles){
					// A failed delete is not retried; it only shows up as [false] in the log.
					boolean result = jFile.delete();
					logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "File = " + jFile.getName() + " ["+result+"]");
				}
			}
		}
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
	}
	
	/**
	 * Filter for the files to delete
	 * @param regex file name pattern
	 * @return FilenameFilter
	 */
	private FilenameFilter getFileRegexFilter(final String regex) {
		// String.matches needs the whole name to match, so "start.properties" and
		// "start-1.properties" are deleted but "mystart.properties" is not.
		final String regex_ = regex;
		return new FilenameFilter() {
			public boolean accept(File dir, String name) {
				boolean ret = name.matches(regex_);
				return ret;
			}
		};
	}
	
	/**
	 * Start of the communication monitoring thread
	 */
	private void checkPort(){
		String LOG_SUBTITLE = "checkPort";
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
		SJcCheckCommunicationThread thread = (SJcCheckCommunicationThread)SJcSingletonManagerUty.getInstance(SJcCheckCommunicationThread.class);
		if (thread != null){
			thread.start();
		}
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
	}
	
	/**
	 * Stop of the communication monitoring thread
	 */
	private void finishCheckPort(){
		String LOG_SUBTITLE = "finishCheckPort";
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
		SJcCheckCommunicationThread thread = (SJcCheckCommunicationThread)SJcSingletonManagerUty.getInstance(SJcCheckCommunicationThread.class);
		if (thread != null){
			// If the thread reports an error end, nothing is interrupted or joined.
			errorEndFlg = thread.getErrorEndFlg();
			if (errorEndFlg == false){
				SJcTRLogUty.info("Web Application Server", "TRMAAS000006", "Stopping");
			}
			// The condition never changes inside the loop, so it ends only through a break: once
			// the thread is no longer alive, or when the current thread is interrupted while
			// joining. Each round interrupts the thread and waits up to JOIN_TIME (1000 ms), so a
			// thread needing about 2.5 s to stop takes three rounds.
			while(!errorEndFlg){
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "interrupt. threadName="+thread.getName());
				thread.interrupt();
				try {
					logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "join start.");
			        thread.join(JOIN_TIME);
			        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "join end.");
			        boolean threadAlived = thread.isAlive();
			        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "thread alive = " + threadAlived);
			        if (threadAlived == false){
			        	break;
			        }
			    } catch (InterruptedException ex) {
			    	logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "InterruptedException.");
			        break;
			    }
	        }
		}
		thread = null;
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
	}
	
	/**
	 * Handles the TLS flag files two levels above jetty.home. If the TLS-off flag is absent,
	 * nothing happens. If both flags exist, only the TLS-off flag is deleted. If only the TLS-off
	 * flag exists, tlsoff.bat runs with -p, then restartApache.bat runs with the application root
	 * path. Nothing deletes the TLS-off flag in that last branch, so the batches run again on
	 * every init while the flag stays.
	 */
	private void editTLS() {
		//Command lists for the TLS off mode
		ArrayList<String>  execBatcmd = new ArrayList<String>();
		ArrayList<String>  execApacheBatcmd = new ArrayList<String>();
		String jettyHome = System.getProperty("jetty.home");
		jettyHome = SJcComWebUty.concatFileSeparator(jettyHome);
		//Paths of the TLS off / TLS on flag files
		String flgfilePath = jettyHome + ".." + File.separator + ".." + File.separator + SJcComDefine.SYS_TLSOFF_PATH;
		String tlsonflgfilePath = jettyHome + ".." + File.separator + ".." + File.separator + SJcComDefine.SYS_TLSON_PATH;
		String mappRootPath = jettyHome + ".." + File.separator + "..";
		flgfilePath = SJcComWebUty.getCanonicalPath(flgfilePath);
		tlsonflgfilePath = SJcComWebUty.getCanonicalPath(tlsonflgfilePath);
		mappRootPath = SJcComWebUty.getCanonicalPath(mappRootPath);
		
		boolean bfile = false;
		// Any exception while checking is swallowed, and the flag is then treated as absent.
		try {
			File f = new File(flgfilePath);
			bfile = f.exists();
		} catch (Exception ex) {
		}

		//Check the TLS on flag file
		boolean bfile_tlson = false;
		try {
			File f_tlson = new File(tlsonflgfilePath);
			bfile_tlson = f_tlson.exists();
		} catch (Exception ex) {
		}

		//Only when the TLS off flag file exists
		if (bfile) {
			String batPath = jettyHome + ".." + File.separator + ".." + File.separator + SJcComDefine.SUPERVISOR_PATH + "mappiniset" + File.separator + "tlsoff.bat";
			batPath = SJcComWebUty.getCanonicalPath(batPath);
			String apacheBatPath = jettyHome + ".." + File.separator + ".." + File.separator + SJcComDefine.SUPERVISOR_PATH + "mappiniset" + File.separator + "mpcmn" + File.separator + "restartApache.bat";
			apacheBatPath = SJcComWebUty.getCanonicalPath(apacheBatPath);
			// The commands are built before the branch but used only in the else path; "echo|"
			// pipes echo's output into each batch's standard input.
			execBatcmd = SJcExecCmdUty.createStrcmd("cmd", "/c", "echo|" + batPath, "-p");
			execApacheBatcmd = SJcExecCmdUty.createStrcmd("cmd", "/c", "echo|" + apacheBatPath, mappRootPath);
			if (bfile_tlson) {
				//The TLS on flag also exists: run no batch, only delete the TLS off flag
				File sys_tlsoff = new File(flgfilePath);
				// The result of the delete is ignored.
				sys_tlsoff.delete();
			} else {
				//Apply the TLS off setting and restart Apache
				SJcExecCmdUty.getExecCmdResult(execBatcmd);
				SJcExecCmdUty.getExecCmdResult(execApacheBatcmd);
			}
		}
	}
	
}
