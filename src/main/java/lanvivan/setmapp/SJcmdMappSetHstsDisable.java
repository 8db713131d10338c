/*
 * Copies hsts.properties from the def directory tree to the cnf tree, sets its hsts key to "off"
 * in the copy, and then runs the parent service-port setting flow. The relative MpHsts paths are
 * joined onto the inherited def and cnf base directories, and the parent step runs only after both
 * file steps have finished.
 */
package lanvivan.setmapp;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetHstsDisable extends SJcmdMappSetServicePortSetting {
	private static final String LOG_FUNCTION = SJcmdMappSetHstsDisable.class.getSimpleName();
	
	private static final String VAL_HSTS_CONF_SET_OFF = "off";

	/**
	 * Relative paths joined onto the def and cnf base directories, stepping two levels up into
	 * MpHsts.
	 */
	private static final String HSTS_DEF_DIR = "..\\..\\MpHsts\\def\\";
	private static final String HSTS_CNF_DIR = "..\\..\\MpHsts\\cnf\\";

	public static synchronized void main(String argv[]){
		final SJcmdMappSetHstsDisable cls = new SJcmdMappSetHstsDisable();
		cls.calledExternal(argv);
	}

	@Override
	protected void execute() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

		// def-cnf間でのコピー処理

		// HSTS関係ファイルのdef-cnfコピー (def配下)<>(cnf配下)
		final String strDefHstsDir = SJcmdMappSetUtility.concatFilePath(strDefDirAbsPath, HSTS_DEF_DIR, "hsts.properties");
		final String strCnfHstsDir = SJcmdMappSetUtility.concatFilePath(strCnfDirAbsPath, HSTS_CNF_DIR, "hsts.properties");

		// def配下からcnf配下へコピー。
		SJcmdMappSetUtility.copySingleFile(strDefHstsDir, strCnfHstsDir);

		// Propertiesファイル書き換え
		SJcmdMappSetUtility.storeProperties(strCnfHstsDir, "hsts", VAL_HSTS_CONF_SET_OFF);

		// The parent execute runs only after the HSTS file has been copied and rewritten.
		super.execute();

		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
	}

}
