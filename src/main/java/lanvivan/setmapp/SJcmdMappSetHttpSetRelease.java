/*
 * Copies HttpdConfStatus.properties from the def directory to the cnf directory, sets
 * httpd.conf.status to "2" in the copy, then runs the parent service-port setting flow. The file
 * names are joined straight onto the inherited directory paths.
 */
package lanvivan.setmapp;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetHttpSetRelease extends SJcmdMappSetServicePortSetting {
	private static final String LOG_FUNCTION = SJcmdMappSetHttpSetRelease.class.getSimpleName();
	
	private static final String VAL_HTTP_CONF_SET_RELEASE = "2";

	public static synchronized void main(String argv[]){
		final SJcmdMappSetHttpSetRelease cls = new SJcmdMappSetHttpSetRelease();
		cls.calledExternal(argv);
	}

	@Override
	protected void execute() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

		// def配下からcnf配下へコピー。
		SJcmdMappSetUtility.copySingleFile(strDefDirAbsPath + "HttpdConfStatus.properties", strCnfDirAbsPath + "HttpdConfStatus.properties");

		// Propertiesファイル書き換え
		SJcmdMappSetUtility.storeProperties(strCnfDirAbsPath + "HttpdConfStatus.properties", "httpd.conf.status", VAL_HTTP_CONF_SET_RELEASE);

		// Runs the parent flow after the status file has been updated.
		super.execute();

		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
	}

}
