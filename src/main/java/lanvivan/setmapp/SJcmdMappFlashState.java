/*
 * Prints whether flash is enabled or disabled for one storage serial number given as the first
 * argument. main hands argv to the inherited calledExternal. checkArgvParameter stores the serial
 * in serialNum, which execute later uses both to look up the machine id under strMapDirAbsPath and
 * to label the output. execute reads a disableflash marker file for that machine and maps its
 * content to Disabled or Enabled, with Enabled as the default.
 */
package lanvivan.setmapp;

import java.io.File;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * フラッシュ設定状態表示用クラス
 */
public class SJcmdMappFlashState extends SJcmdMappSetBaseFunction {
	/** ログ用クラス名先頭文字列 */
	private static final String LOG_FUNCTION = SJcmdMappFlashState.class.getSimpleName();
	/**
	 * Set by checkArgvParameter and read by execute, so it stays null until argument checking has
	 * run.
	 */
	private String serialNum = null;
	private static final String VAL_FLASH_CONF_SET_DISABLED = "Disabled",
								VAL_FLASH_CONF_SET_ENABLED = "Enabled",
								VAL_FLASH_SET_STATUS = "Flash Status";

	public static synchronized void main(String[] argv) {
		SJcmdMappFlashState cls = new SJcmdMappFlashState();
		cls.setLogFuncChild(LOG_FUNCTION);
		cls.calledExternal(argv);
	}

	@Override
	protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
		// Only the first argument is used and any extra ones are ignored; a null or empty array
		// fails with 205002.
		if((argv == null) || (argv.length == 0)){
			throw new SJcmdMappSetException("205002");
		}
		serialNum = argv[0];
	}

	@Override
	public void execute() throws SJcmdMappSetException {
		// Element 1 of the stack trace is the frame of execute itself, so the log tag is that
		// method name.
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");
		String dkcId = SJcmdMappSetUtility.getDdcId(strMapDirAbsPath, serialNum);
		String strMachinePath = "wk\\" + dkcId;

		if (dkcId == null || dkcId.isEmpty()){
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "dkcId is not exist:" 
					+ strMapDirAbsPath.concat(strMachinePath));
			throw new SJcmdMappSetException("207022");
		}
		
		// For dkcId A1 the checked path is strMapDirAbsPath followed directly by
		// wk\A1\DKC200\mp\pc\disableflash, since concat adds no separator of its own.
		String strDisableflashPath = strMapDirAbsPath.concat(strMachinePath).concat("\\DKC200\\mp\\pc\\").concat("disableflash");
		boolean bFileExist = false;
		bFileExist =  (new File(strDisableflashPath)).exists();
		if(bFileExist){
			String strFlashState = SJcmdMappSetUtility.fileToString(strDisableflashPath);
			// Case is ignored, so ON also means disabled; text other than on or off is logged and
			// shown as Enabled, the same result as a missing file.
			if(strFlashState.equalsIgnoreCase("on")){
				System.out.println(VAL_FLASH_SET_STATUS);
				System.out.println(" " + serialNum + "："+ VAL_FLASH_CONF_SET_DISABLED);
			} else if(strFlashState.equalsIgnoreCase("off")){
				System.out.println(VAL_FLASH_SET_STATUS);
				System.out.println(" " + serialNum + "："+ VAL_FLASH_CONF_SET_ENABLED);
			} else {
				SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Invalid status : " + strFlashState);
				System.out.println(VAL_FLASH_SET_STATUS);
				System.out.println(" " + serialNum + "："+ VAL_FLASH_CONF_SET_ENABLED);
			}
		}else {
			System.out.println(VAL_FLASH_SET_STATUS);
			System.out.println(" " + serialNum + "："+ VAL_FLASH_CONF_SET_ENABLED);
		}
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
		
		return;
	}

	@Override
	protected String makeStrFncDirName() {
		return null;
	}
}
