/*
 * Applies the service port settings and restarts what depends on them. execute first makes sure
 * the status files exist, upgrades the port set file through SJsncPortManager, and copies a pair
 * of Apache templates into the work directory, chosen by httpd.conf.status and the HSTS flag. It
 * then loads one firewall data model per item in MappSetPortSet.properties. Each model adds or
 * deletes a firewall rule and puts its port into the work copies. The edited files are then copied
 * into the Apache conf tree, Apache is restarted, and finally each Jetty service is re-registered
 * with its start and stop ports and restarted.
 */
package lanvivan.setmapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lanvivan.portmanager.SJsncPortManager;
import lanvivan.portmanager.com.SJsncPortManagerException;
import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetProcessWatch;
import lanvivan.setmapp.com.SJcmdMappSetSecuritySettingFunc;
import lanvivan.setmapp.com.SJcmdMappSetSecurityUtility;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * The path fields come from the base class and are used here in three roles: strDefDirAbsPath
 * holds templates and defaults, strCnfDirAbsPath holds persistent settings, and strWrkDirAbsPath
 * holds scratch copies that are edited before being installed under strMapDirAbsPath.
 */
public class SJcmdMappSetServicePortSetting extends SJcmdMappSetBaseFunction {

	private static final String LOG_FUNCTION = SJcmdMappSetServicePortSetting.class.getSimpleName();

	protected static final String FILE_NAME_PORTSET_PROP = "MappSetPortSet.properties";
	/**
	 * Holds key httpd.conf.status, which execute parses as an integer and accepts only as 2 or 3.
	 */
	protected static final String FILE_NAME_HTTPD_CONF_STATUS = "HttpdConfStatus.properties";
	/**
	 * Lives under HSTS_CNF_DIR, relative to the cnf directory; its key hsts set to "on" selects
	 * the HSTS template variants.
	 */
	protected static final String FILE_NAME_HSTS_STATUS = "hsts.properties";

	/**
	 * Target names, used both for the work copies and for the installed files in the Apache conf
	 * and conf\extra directories.
	 */
	private static final String FILE_NAME_HTTPD_CONF = "httpd.conf";
	private static final String FILE_NAME_HTTPD_CONF_EXTRA = "httpd-ssl.conf";
	/**
	 * Templates for status 2; the P80B pairs below are the port80block variants used for status 3.
	 */
	private static final String FILE_NAME_HTTPD_CONF_SSL = "httpd2_4.conf_ssl";
	private static final String FILE_NAME_HTTPD_CONF_SSL_EXTRA = "httpd2_4-ssl.conf";
	private static final String FILE_NAME_HTTPD_CONF_SSL_P80B = "httpd2_4.conf_ssl_p80b";
	private static final String FILE_NAME_HTTPD_CONF_SSL_P80B_EXTRA = "httpd2_4-ssl_port80block.conf";

	private static final String FILE_NAME_HTPASSWDFWUP = ".htpasswdfwup";

	/**
	 * Relative paths that execute appends to strMapDirAbsPath, one for the default copy of
	 * .htpasswdfwup and one for the live copy.
	 */
	private String FILE_PATH_HTPASSWDFWUP_DEF = DIR_WK_SUPERVISOR + "comweb\\san\\def\\";

	private String FILE_PATH_HTPASSWDFWUP_CNF = DIR_WK_SUPERVISOR + "comweb\\san\\cnf\\";

	private static final String FILE_NAME_HTTPD_CONF_SSL_HSTS = "httpd2_4.conf_ssl_hsts";
	private static final String FILE_NAME_HTTPD_CONF_SSL_HSTS_EXTRA = "httpd2_4-ssl_hsts.conf";
	private static final String FILE_NAME_HTTPD_CONF_SSL_P80B_HSTS = "httpd2_4.conf_ssl_p80b_hsts";
	private static final String FILE_NAME_HTTPD_CONF_SSL_P80B_HSTS_EXTRA = "httpd2_4-ssl_port80block_hsts.conf";

	/**
	 * Resolved against strDefDirAbsPath and strCnfDirAbsPath, climbing two directory levels from
	 * this function's own directory.
	 */
	private static final String HSTS_DEF_DIR = "..\\..\\MpHsts\\def\\";
	
	private static final String HSTS_CNF_DIR = "..\\..\\MpHsts\\cnf\\";
	

	/**
	 * port.setting.itemname lists the item names, and each item's values are read from
	 * port.setting.<item>.<field name>.
	 */
	private static final String KEY_PORT_SETTING = "port.setting";
	private static final String KEY_ITEMNAME = ".itemname";
	protected static final String KEY_FUNCBIT = ".guardfuncbit";

	/**
	 * An item whose httpdconf equals this value has its %name% placeholder replaced in the work
	 * copies.
	 */
	private static final String VAL_HTTPD_CONF_SET = "yes";
	protected static final String KEY_HTTP_CONF_STATUS = "httpd.conf.status";
	protected static final String KEY_HSTS_STATUS = "hsts";

	/**
	 * fwmode values: set adds a firewall rule, del removes it, and ref leaves the firewall
	 * untouched.
	 */
	private static final String VAL_FIREWALL_CONF_SET = "set";
	private static final String VAL_FIREWALL_CONF_DEL = "del";
	private static final String VAL_FIREWALL_CONF_REF = "ref";

	/**
	 * jettykind values: start fills slot 0 of the service's port pair, stop fills slot 1.
	 */
	private static final String VAL_JETTY_KIND_CONF_START = "start";
	private static final String VAL_JETTY_KIND_CONF_STOP = "stop";

	/**
	 * Being static synchronized, concurrent calls within one JVM run one at a time on the class
	 * lock.
	 */
	public synchronized static void main(String[] argv) {
		SJcmdMappSetServicePortSetting cls = new SJcmdMappSetServicePortSetting();
		cls.calledExternal(argv);
	}

	@Override
	protected String makeStrFncDirName() {
		// Function directory name in the backslash-separated Windows style used by every path in
		// this class.
		return "MpPrt\\";
	}

	@Override
	protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
		// Only the inherited null check is applied, because execute reads nothing from argv.
		checkNullArgvParameter(argv);
	}

	@Override
	protected void execute() throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

		// Seeds the status file from its default on first run, so the property read further down
		// has a file to read.
		if (!(new File(strCnfDirAbsPath, FILE_NAME_HTTPD_CONF_STATUS)).exists()) {
			SJcmdMappSetUtility.copySingleFile(strDefDirAbsPath + FILE_NAME_HTTPD_CONF_STATUS, strCnfDirAbsPath + FILE_NAME_HTTPD_CONF_STATUS);
		}

		// Creates the live .htpasswdfwup from its default copy when none exists yet, and leaves an
		// existing one untouched.
		if(!(new File(strMapDirAbsPath+FILE_PATH_HTPASSWDFWUP_CNF, FILE_NAME_HTPASSWDFWUP)).exists()) {
			SJcmdMappSetUtility.copySingleFile(strMapDirAbsPath+FILE_PATH_HTPASSWDFWUP_DEF+FILE_NAME_HTPASSWDFWUP, strMapDirAbsPath+FILE_PATH_HTPASSWDFWUP_CNF+FILE_NAME_HTPASSWDFWUP);
		}
		// Generated instead of plainly copied, so that an HSTS header already present in the
		// installed httpd.conf carries over as hsts=on.
		if(!(new File((strCnfDirAbsPath + HSTS_CNF_DIR), FILE_NAME_HSTS_STATUS)).exists()) {
			makeHstsStatusProperties();
		}

		// The 207009 thrown inside this try is caught by the generic handler below and rethrown
		// with the same code; port manager codes -3 and -4 become 207001.
		try {
			int iRet = SJsncPortManager.versionUpServicePortSetFile();
			if (iRet < 0){
				SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "versionUpServicePortSeFile ng. iRet=" + iRet);
				throw new SJcmdMappSetException("207009");
			}

		} catch (SJsncPortManagerException e) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
			switch (e.getErrCode()) {
			case -4:
				throw new SJcmdMappSetException("207001");
			case -3:
				throw new SJcmdMappSetException("207001");
			default:
				throw new SJcmdMappSetException("207009");
			}
		} catch (Exception e) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
			throw new SJcmdMappSetException("207009");
		}

		// Text that is not a number, such as an empty string, is turned into error 207000 rather
		// than a raw NumberFormatException.
		String strHttpdConfStatus = SJcmdMappSetUtility.getPropValue(strCnfDirAbsPath + FILE_NAME_HTTPD_CONF_STATUS, KEY_HTTP_CONF_STATUS);
		int iHttpdConfStatus = 0;
		try {
			iHttpdConfStatus = Integer.valueOf(strHttpdConfStatus);
		} catch(NumberFormatException e) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, NumberFormatException.class.getSimpleName() + " is occurred", e);
			throw new SJcmdMappSetException("207000");
		}

		// Any value other than the exact string "on" selects the non-HSTS templates.
		String strHstsStatus = SJcmdMappSetUtility.getPropValue(strCnfDirAbsPath + HSTS_CNF_DIR + FILE_NAME_HSTS_STATUS, KEY_HSTS_STATUS);

		// Fresh templates overwrite the work copies on every run, so the %name% placeholders are
		// present again for the firewall models to fill; a status such as 0 or 1 is rejected with
		// 207000.
		if(iHttpdConfStatus == 2){
			if (strHstsStatus.equals("on")) {
				SJcmdMappSetUtility.copySingleFile(strDefDirAbsPath + FILE_NAME_HTTPD_CONF_SSL_HSTS, strWrkDirAbsPath + FILE_NAME_HTTPD_CONF);
				SJcmdMappSetUtility.copySingleFile(strDefDirAbsPath + FILE_NAME_HTTPD_CONF_SSL_HSTS_EXTRA, strWrkDirAbsPath + FILE_NAME_HTTPD_CONF_EXTRA);
			} else {
				SJcmdMappSetUtility.copySingleFile(strDefDirAbsPath + FILE_NAME_HTTPD_CONF_SSL, strWrkDirAbsPath + FILE_NAME_HTTPD_CONF);
				SJcmdMappSetUtility.copySingleFile(strDefDirAbsPath + FILE_NAME_HTTPD_CONF_SSL_EXTRA, strWrkDirAbsPath + FILE_NAME_HTTPD_CONF_EXTRA);
			}
		} else if(iHttpdConfStatus == 3){
			if (strHstsStatus.equals("on")) {
				SJcmdMappSetUtility.copySingleFile(strDefDirAbsPath + FILE_NAME_HTTPD_CONF_SSL_P80B_HSTS, strWrkDirAbsPath + FILE_NAME_HTTPD_CONF);
				SJcmdMappSetUtility.copySingleFile(strDefDirAbsPath + FILE_NAME_HTTPD_CONF_SSL_P80B_HSTS_EXTRA, strWrkDirAbsPath + FILE_NAME_HTTPD_CONF_EXTRA);
			} else {
				SJcmdMappSetUtility.copySingleFile(strDefDirAbsPath + FILE_NAME_HTTPD_CONF_SSL_P80B, strWrkDirAbsPath + FILE_NAME_HTTPD_CONF);
				SJcmdMappSetUtility.copySingleFile(strDefDirAbsPath + FILE_NAME_HTTPD_CONF_SSL_P80B_EXTRA, strWrkDirAbsPath + FILE_NAME_HTTPD_CONF_EXTRA);
			}
		} else {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "iHttpdConfStatus is illegal");
			throw new SJcmdMappSetException("207000");
		}

		// Every model is built before any of them executes, so a bad property aborts the run
		// before any firewall rule or file is changed.
		List<SJcmdMappSetFirewallDataModel> firewalldatamodellist = new ArrayList<SJcmdMappSetFirewallDataModel>();
		List<String> strItemNameList = SJcmdMappSetUtility.getPropValueList(
				strCnfDirAbsPath + FILE_NAME_PORTSET_PROP
				, KEY_PORT_SETTING + KEY_ITEMNAME);
		for ( String strItemName : strItemNameList ) {
			firewalldatamodellist.add(new SJcmdMappSetFirewallDataModel(
					strCnfDirAbsPath + FILE_NAME_PORTSET_PROP
					, strItemName));
		}

		// Runs in property order; each model's placeholder replacement edits the work copies,
		// which must happen before they are installed below.
		for ( SJcmdMappSetFirewallDataModel firewall : firewalldatamodellist ) {
			firewall.execute();
		}
		// Installs the work copies only after every placeholder has been substituted.
		SJcmdMappSetUtility.copySingleFile(strWrkDirAbsPath + FILE_NAME_HTTPD_CONF, strMapDirAbsPath + "OSS\\apache\\" + "conf\\" + FILE_NAME_HTTPD_CONF);
		SJcmdMappSetUtility.copySingleFile(strWrkDirAbsPath + FILE_NAME_HTTPD_CONF_EXTRA, strMapDirAbsPath + "OSS\\apache\\" + "conf\\extra\\" + FILE_NAME_HTTPD_CONF_EXTRA);

		// Security settings are derived and applied only after the new configuration files have
		// been installed.
		SJcmdMappSetSecuritySettingFunc func
			= SJcmdMappSetSecurityUtility.getRSAKeyExchangeSetting(strMapDirAbsPath);

		SJcmdMappSetSecurityUtility.setApacheSecuritySetting(func, strMapDirAbsPath);

		// Apache must come up before the Jetty services are touched; a failed Apache restart
		// throws, so no service is restarted.
		restartApacheServer(strCmnDirAbsPath, strMapDirAbsPath);

		restartService(firewalldatamodellist);

		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
	}

	protected void makeHstsStatusProperties() {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

		// Starts from the default status file, which then stays in place if the file is missing,
		// unreadable or has no matching line.
		SJcmdMappSetUtility.copySingleFile(strDefDirAbsPath + HSTS_DEF_DIR + FILE_NAME_HSTS_STATUS, strCnfDirAbsPath + HSTS_CNF_DIR + FILE_NAME_HSTS_STATUS);

		// HSTS is marked on only when the installed httpd.conf already sends the Strict-Transport-Security header
		try {
			String str = "";
			File file = new File(strMapDirAbsPath + "OSS\\apache\\" + "conf\\" + FILE_NAME_HTTPD_CONF);
			BufferedReader br = new BufferedReader(new FileReader(file));
			while (true) {
				if ((str = br.readLine()) == null) break;
				// matches() needs the whole line to fit: for example Header always set
				// Strict-Transport-Security "max-age=31536000;" counts, but a line with leading
				// spaces or extra directives after the semicolon does not.
				if ((str.matches("^Header[\\s]always[\\s]set[\\s]Strict-Transport-Security[\\s]\"max-age=[\\d]+;\"")) ){
					SJcmdMappSetUtility.storeProperties(strCnfDirAbsPath + HSTS_CNF_DIR + FILE_NAME_HSTS_STATUS, KEY_HSTS_STATUS, "on");
					break;
				}
			}
			
		} catch(IOException e) {}
		
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
	}

	/**
	 * A true result from checkApache.bat with "STATE" is taken to mean Apache is registered;
	 * otherwise the error code depends on the product, 208001 for MPC and 208000 for the rest.
	 */
	public static void restartApacheServer(String strBatFileDir, String strRootPath) throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

		if (!SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkApache.bat", "STATE")) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "apache server is unregistered");
			if(getMappOrMpc().equals("MPC")){
				throw new SJcmdMappSetException("208001");
			}else{
				throw new SJcmdMappSetException("208000");
			}
		} else {
			// Passes the root path as the batch file's single argument.
			String strCmd = strBatFileDir + "restartApache.bat";
			StringBuilder sb = new StringBuilder();
			sb.append(strCmd);
			sb.append(" " +strRootPath);
			SJcmdMappSetUtility.execExtCommand(sb.toString());

			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, sb.toString());

			// Short pause so the first status poll does not catch the service in the middle of
			// restarting.
			try{
				Thread.sleep(3000);
			}catch(InterruptedException e){}

			long start = System.currentTimeMillis();

			// Polls once a second for up to 180000 ms (60 * 3 * 1000), so a slow restart can take
			// roughly three minutes plus the initial three seconds.
			while (true) {
				boolean bRet = SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkApache.bat", "RUNNING");
				if(bRet == true){
					break;
				}
				SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "apache server status is not RUNNING");
				if((System.currentTimeMillis() - start) > (60 * 3 * 1000)){
					break;
				}
				try{
					Thread.sleep(1000);
				}catch(InterruptedException e){}
			}

			// The outcome rests on this final check, so a server that reaches RUNNING just after
			// the timeout still passes.
			if(!SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkApache.bat", "RUNNING")){
				SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "apache server failed to restart");
				if(getMappOrMpc().equals("MPC")){
					throw new SJcmdMappSetException("208001");
				}else{
					throw new SJcmdMappSetException("208000");
				}

			}
			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
		}
	}

	protected void restartService(List<SJcmdMappSetFirewallDataModel> dataModelList) throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

		// The empty map is replaced straight away by the map that setJettyPortMap builds.
		Map<String, String[]> paramMap = new HashMap<String, String[]>();
		paramMap = setJettyPortMap(dataModelList);
		// HashMap iteration order is unspecified, so services restart in no fixed order, and the
		// first failure throws and skips the rest.
		for ( String restartService : paramMap.keySet() ) {
			String startPort = paramMap.get(restartService)[0];
			String stopPort = paramMap.get(restartService)[1];
			restartService(strCmnDirAbsPath, restartService, startPort, stopPort);
		}
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");

	}

	/**
	 * Stops the service, writes its new ports to the registry through setJettyRegistry.bat and
	 * starts it again, waiting at each stage for the expected state.
	 */
	protected static void restartService(String strBatFileDir, String serviceName, String startPort, String stopPort) throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, serviceName);

		if (serviceName == null || serviceName.length() < 1)
		{
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "serviceName is null");
			throw new SJcmdMappSetException("207000");
		}
		// A service that has only a start item, or only a stop item, still has null in the other
		// slot of its pair and ends here with 207000.
		if (startPort == null || stopPort == null)
		{
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "portNum is null");
			throw new SJcmdMappSetException("207000");
		}

		// The ports are only checked here and never used as numbers; a non-numeric port such as ""
		// is logged and the service is left unrestarted without an error.
		try{
			Integer.valueOf(startPort);
			Integer.valueOf(stopPort);
		}catch(NumberFormatException e){
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "PortNo is illegal." +
			"startPort:" + startPort + ", stopPort:" + stopPort);
			return;
		}

		// An unregistered service is only logged and is not treated as a failure.
		if (SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat" + " " + serviceName, "STATE"))
		{
			String strCmd = strBatFileDir + "stopservice.bat" + " " + serviceName;
			SJcmdMappSetUtility.execExtCommand2(strCmd);
			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "end service stop:" + strCmd);
			boolean bStop = false;
			// The wait loop is skipped when the process is already gone and the service reports
			// STOPPED.
			if(SJcmdMappSetProcessWatch.isRun(serviceName) || (!(SJcmdMappSetUtility.execExtCommand(
					strBatFileDir + "checkservice.bat" + " " + serviceName, "STOPPED"))))
			{
				int iLoop;
				// Up to 180 one-second waits, about three minutes, for the stop to complete.
				for (iLoop=0 ; iLoop<180 ; iLoop++)
				{
					try{
						SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Service stop check wait iLoop:" + iLoop);
						Thread.sleep(1000);
					}catch(InterruptedException e){}
					// The non-short-circuit & runs both checks on every pass, and both must agree
					// that the service has stopped.
					bStop = ((!SJcmdMappSetProcessWatch.isRun(serviceName)) &
						SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat" + " " + serviceName, "STOPPED"));
					if(bStop)
					{
						break;
					}
				}
			}
			else
			{
				bStop = true;
			}
			// If the service is still running after the wait, the registry is not rewritten and
			// 208002 is thrown.
			if (!bStop){
				SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, serviceName + " service failed to stop");
				throw new SJcmdMappSetException("208002");
			}
			String strCmd1 = strBatFileDir + "setJettyRegistry.bat"
					+ " " + serviceName + " " + startPort + " " + stopPort;
			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "start registry new port:" + strCmd1);
			SJcmdMappSetUtility.execExtCommand2(strCmd1);
			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,"end registry new port:" + strCmd1);
			String strCmd2 = strBatFileDir + "startservice.bat"
					+ " " + serviceName;
			SJcmdMappSetUtility.execExtCommand2(strCmd2);
			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "end service restart:" + strCmd2);

			try{
				Thread.sleep(3000);
			}catch(InterruptedException e){}

			// Same three-minute RUNNING poll as for Apache; the final check decides between
			// success and 208004 for MPC or 208003 for the rest.
			long start = System.currentTimeMillis();
			while(true)
			{
				boolean bRet = SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat" + " " + serviceName, "RUNNING");
				if(bRet == true){
					break;
				}
				SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, serviceName + " service status is not RUNNING");
				if((System.currentTimeMillis() - start) > (60 * 3 * 1000)){
					break;
				}
				try{
					Thread.sleep(1000);
				}catch(InterruptedException e){}
			}

			if(!SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat" + " " + serviceName, "RUNNING")){
				SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, serviceName + " service failed to restart");
				if(getMappOrMpc().equals("MPC")){
					throw new SJcmdMappSetException("208004");
				}else{
					throw new SJcmdMappSetException("208003");
				}
			}
		}
		else
		{
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, serviceName + " service is unregistered");
		}
	}

	/**
	 * Merges all items into one entry per Jetty service name, with value {startPort, stopPort}; a
	 * later item with the same service and kind overwrites the earlier port.
	 */
	protected static Map<String, String[]> setJettyPortMap(List<SJcmdMappSetFirewallDataModel> dataModelList) {
		Map<String, String[]> serviceMap = new HashMap<String, String[]>();
		for (SJcmdMappSetFirewallDataModel dataModel : dataModelList) {
			dataModel.setJettyMap(serviceMap);
		}
		return serviceMap;
	}

	/**
	 * Non-static inner class, so it carries the synthetic this$0 reference and uses the outer
	 * instance's directory paths.
	 */
	private class SJcmdMappSetFirewallDataModel {
		/**
		 * Each field name is also a property suffix, so renaming a field changes which key it is
		 * loaded from.
		 */
		private String name = "";
		private String dir = "";
		private String action = "";
		private String protocol = "";
		private String localport = "";
		private String httpdconf = "";
		private String fwmode = "";
		private String jetty = "";
		private String jettykind = "";
		private String guardfuncbit = "";

		private SJcmdMappSetFirewallDataModel(String strPropPath, String name) throws SJcmdMappSetException {

			String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
			try {
				// Each field is filled from the property "port.setting.<item>.<field name>"
				Field[] fields = this.getClass().getDeclaredFields();
				for (Field field : fields) {
					String strKey = KEY_PORT_SETTING + "." + name + "." + field.getName();
					if(strKey.contains("this$0")) continue;
					String strVal = SJcmdMappSetUtility.getPropValue(strPropPath, strKey);
					// Replaces the "" default with whatever getPropValue returns for that key.
					field.set(this, strVal);
				}
			} catch (IllegalArgumentException e) {
				SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, IllegalArgumentException.class.getSimpleName() + " is occurred", e);
				throw new SJcmdMappSetException("207000");
			} catch (IllegalAccessException e) {
				SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, IllegalAccessException.class.getSimpleName() + " is occurred", e);
				throw new SJcmdMappSetException("207000");
			}
		}

		/**
		 * Sends firewall changes through netsh batch wrappers, then optionally substitutes this
		 * item's port into both work copies of the Apache configuration.
		 */
		private void execute() throws SJcmdMappSetException {
			String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");
			// An fwmode outside set and del, including ref, makes no firewall change.
			if(fwmode.equals(VAL_FIREWALL_CONF_SET)) {
				String strCmd = strCmnDirAbsPath + "netshAdvFirewallAddRule.bat";
				String strSB01 = name;
				String strSB02 = dir;
				String strSB03 = action;
				String strSB04 = protocol;
				String strSB05 = localport;
				StringBuilder sb = new StringBuilder();
				sb.append(strCmd);
				sb.append(" " +strSB01);
				sb.append(" " +strSB02);
				sb.append(" " +strSB03);
				sb.append(" " +strSB04);
				sb.append(" " +strSB05);
				SJcmdMappSetUtility.execExtCommand(sb.toString());
				SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, sb.toString());
			} else if (fwmode.equals(VAL_FIREWALL_CONF_DEL)) {
				String strCmd = strCmnDirAbsPath + "netshAdvFirewallDelRule.bat";
				String strSB01 = name;
				StringBuilder sb = new StringBuilder();
				sb.append(strCmd);
				sb.append(" " +strSB01);
				SJcmdMappSetUtility.execExtCommand(sb.toString());
				SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, sb.toString());
			} else if (fwmode.equals(VAL_FIREWALL_CONF_REF)) {
			}
			// For example, an item named web with localport 8443 turns every %web% in httpd.conf
			// and httpd-ssl.conf into 8443.
			if(httpdconf.equals(VAL_HTTPD_CONF_SET)){
				SJcmdMappSetUtility.replaceString(strWrkDirAbsPath + FILE_NAME_HTTPD_CONF
						, "%"+name+"%"
						, localport);
				SJcmdMappSetUtility.replaceString(strWrkDirAbsPath + FILE_NAME_HTTPD_CONF_EXTRA
						, "%"+name+"%"
						, localport);
			}

			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
		}

		// Records this item's port as the start (index 0) or stop (index 1) port of its Jetty service
		private Map<String, String[]> setJettyMap(Map<String, String[]> paramMap) throws SJcmdMappSetException {
			Thread.currentThread().getStackTrace()[1].getMethodName();
			String[] value = null;
			// Items with an empty jetty value or an unrecognised jettykind leave the map
			// unchanged. For example, one item (svc, start, 8080) and another (svc, stop, 8005)
			// produce svc -> {"8080", "8005"}.
			if(!jetty.equals("")){
				value = paramMap.get(jetty);
				if(jettykind.equals(VAL_JETTY_KIND_CONF_START)){
				if (value == null) {
					String[] newSetValue = new String[2];
					newSetValue[0] = localport;
					paramMap.put(jetty, newSetValue);
				} else {
					value[0] = localport;
					paramMap.put(jetty, value);
				}
				} else if(jettykind.equals(VAL_JETTY_KIND_CONF_STOP)){
				if (value == null) {
					String[] newSetValue = new String[2];
					newSetValue[1] = localport;
					paramMap.put(jetty, newSetValue);
				} else {
					value[1] = localport;
					paramMap.put(jetty, value);
				}
				}
			}
			// Returns the same map it was given, which the caller has already filled in place.
			return paramMap;
		}
	}
}
