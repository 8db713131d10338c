/*
 * Shared base for the SMI-S command-line tools. Subclasses override checkArgvParameter and
 * execute, and their main methods call calledExternal. calledExternal runs funcExecute, and each
 * of its three end paths calls System.exit. Work on one unit goes through execDkcExtJavaCommand:
 * it maps a serial to a unit ID, requires SMI-S support for that unit, builds a classpath and
 * launches an external Java class. It then turns the class's result lines into an exception or a
 * normal return. Subclasses check support at two levels: isSupportSupervisorFuncBit for the
 * supervisor, and isSupportDkcSmisFuncBit for each unit.
 */
package lanvivan.setmapp.smis;

import java.io.File;
import java.util.ArrayList;

import lanvivan.setmapp.SJcmdMappSetBaseFunction;
import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.setmapp.com.SJcmdMappSetWordDictionary;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetSmisBaseFunction extends SJcmdMappSetBaseFunction {

	private static final String LOG_FUNCTION = SJcmdMappSetSmisBaseFunction.class.getSimpleName();

	protected static final String FUNC_ID = "com.hitachi.lanvivan.funcbit.smis.support";
	protected static final String DIR_SMIS_ROOT = "SMI";
	protected static final String DIR_SMIS_EXE = "hitachi";

	@Override
	protected String makeStrFncDirName() {
		return "";
	}

	/**
	 * This empty version accepts any argv. Commands that take arguments override it; the
	 * certificate command does not, so its argv goes unchecked here.
	 */
	@Override
	protected void checkArgvParameter(String[] argv) {
	}
	
	@Override
	protected void execute() {
	}

    @Override
    protected void calledExternal(String[] args) throws SJcmdMappSetException {
        // Only a normal return from funcExecute reaches the normal-end code 200005 below. Both
        // catch branches end the process through System.exit, either directly or inside
        // doIllegalEnd.
        try {
			this.funcExecute(args);
		} catch (SJcmdMappSetException e) {
			/** ATTENTION:既にログは出力しているのでここでログ出力する必要なし。*/
			this.doIllegalEnd(e);
		} catch (Exception e) {
			/** ATTENTION:正常の範囲外なので取扱いはエラー終了。*/
			SJcmdMappSetException eIllegalEnd = new SJcmdMappSetException(
					"207015", "An internal error occurred.", null);
			// Any exception other than SJcmdMappSetException is reported as 207015 with exit
			// status 1. The caught exception itself is neither logged nor printed.
			String strErrId = eIllegalEnd.get_strMsgCode();
			System.out.println("Illegal end:" + strErrId);
			SJcmdMappSetUtility.outputMessage(eIllegalEnd.get_strMessage());
			System.exit(1);
		}
		SJcmdMappSetException eNormalEnd = new SJcmdMappSetException("200005");
		this.doNormalEnd(eNormalEnd);
    }

	protected void execDkcExtJavaCommand(String strMapDirPath,String serial,String className,String [] argument) throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		// A null or empty unit ID for the serial stops the call with 205002, the same code the
		// subclasses use for a wrong argument count.
		String dkcId = SJcmdMappSetUtility.getDdcId(strMapDirPath,serial);
		if ((dkcId == null) || (dkcId.isEmpty())) {
			SJcLogUty.getLogger().error("MappIniSet",LOG_FUNCTION,LOG_METHOD,"Serial no is illegal:" + serial);
			throw new SJcmdMappSetException("205002");
		}
		// The unit must pass all three support checks before the classpath is built. An
		// unsupported unit fails with 207012 and no external process is started.
		checkSupportDkcSmisFuncBit(strMapDirPath,dkcId);
		// The classpath starts with the unit's JSanSN2Tools.jar under wk, followed by seven shared
		// jars from OSS\java_libs. The entries are joined with File.pathSeparator, which is ";" on
		// Windows and ":" elsewhere.
		String jarName = SJcmdMappSetUtility.concatFilePath(strMapDirPath, "wk", dkcId, DKC_LIB_PATH, "JSanSN2Tools.jar");
		jarName += File.pathSeparator + SJcmdMappSetUtility.concatFilePath(strMapDirPath, "OSS\\java_libs\\", "jaxb-api.jar");
		jarName += File.pathSeparator + SJcmdMappSetUtility.concatFilePath(strMapDirPath, "OSS\\java_libs\\", "activation.jar");
		jarName += File.pathSeparator + SJcmdMappSetUtility.concatFilePath(strMapDirPath, "OSS\\java_libs\\", "jaxb-core.jar");
		jarName += File.pathSeparator + SJcmdMappSetUtility.concatFilePath(strMapDirPath, "OSS\\java_libs\\", "jaxb-impl.jar");
		jarName += File.pathSeparator + SJcmdMappSetUtility.concatFilePath(strMapDirPath, "OSS\\java_libs\\", "jaxb-jxc.jar");
		jarName += File.pathSeparator + SJcmdMappSetUtility.concatFilePath(strMapDirPath, "OSS\\java_libs\\", "jaxb-xjc.jar");
		jarName += File.pathSeparator + SJcmdMappSetUtility.concatFilePath(strMapDirPath, "OSS\\java_libs\\", "jta-1_1-classes.jar");
		// The output lines are logged as executed and then interpreted only by
		// checkDKCJavaCommandResult.
		ArrayList<String> resultLines = SJcmdMappSetUtility.execExtJavaCommand(strMapDirPath,jarName,className,argument);
		SJcLogUty.getLogger().info("MappIniSet",LOG_FUNCTION,LOG_METHOD,className + " is executed");
		checkDKCJavaCommandResult(resultLines);
	}

	protected void checkDKCJavaCommandResult(ArrayList<String> resultLines) throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		// Return code 0 returns normally and 1 throws 207015. Any other code needs at least four
		// lines. For example, code 3 with lines [r, id, msg, measure] throws with id, msg and
		// measure. Code 3 with only two lines throws 207015.
		int resultCode = SJcmdMappSetUtility.getExtCommandReturnCode(resultLines);
		if ((resultCode == 0) || (resultCode == 1)) {
			if ((resultCode == 1)) {
				SJcLogUty.getLogger().error("MappIniSet",LOG_FUNCTION,LOG_METHOD,"Command return code:" + resultCode);
				throw new SJcmdMappSetException("207015");
			}
		} else {
			if (resultLines.size() < 4) {
				SJcLogUty.getLogger().error("MappIniSet",LOG_FUNCTION,LOG_METHOD,"Command return code:" + resultCode);
				throw new SJcmdMappSetException("207015");
			}
			String strMsgId = resultLines.get(1);
			String strMessage = resultLines.get(2);
			String strMeasure = resultLines.get(3);
			if ((strMsgId != null) && (strMessage != null) && (strMeasure != null)) {
				SJcLogUty.getLogger().error("MappIniSet",LOG_FUNCTION,LOG_METHOD,"Command return code:" + resultCode);
				throw new SJcmdMappSetException(strMsgId, strMessage, strMeasure);
			}
		}
	}

	/**
	 * Static, and called at the start of each subclass's execute before any unit work. A false
	 * flag for funcId stops the command with 207011.
	 */
	public static void isSupportSupervisorFuncBit(String strMapDirPath,String funcId) throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		boolean isSupport = SJcmdMappSetUtility.getSupervisorFuncBit(strMapDirPath,funcId);
		if (isSupport == false) {
			SJcLogUty.getLogger().error("MappIniSet",LOG_FUNCTION,LOG_METHOD,"Supervisor is not support SMI-S.");
			throw new SJcmdMappSetException("207011");
		}
	}

	protected void checkSupportDkcSmisFuncBit(String strMapDirPath,String dkcId) throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		boolean isSupport = this.isSupportDkcSmisFuncBit(strMapDirPath, dkcId);
		if (isSupport == false) {
			SJcLogUty.getLogger().error("MappIniSet",LOG_FUNCTION,LOG_METHOD,"DKC is not support SMI-S.");
			throw new SJcmdMappSetException("207012");
		}
	}

	/**
	 * All three checks run before the test, so each one is evaluated even when an earlier one is
	 * false. Support requires the unit's FUNC_ID bit plus existing wk/<dkcId>/MappIniSet and
	 * wk/<dkcId>/SMI directories under the map directory.
	 */
	protected boolean isSupportDkcSmisFuncBit(String strMapDirPath,String dkcId) {
		boolean isSupport = false;
		String strDkcIdDirPath =  SJcmdMappSetUtility.concatFilePath(strMapDirPath, "wk", dkcId);
		String strMapIniSetDirPath = SJcmdMappSetUtility.concatFilePath(strDkcIdDirPath, "MappIniSet");
		String strSmisRootPath = SJcmdMappSetUtility.concatFilePath(strDkcIdDirPath, DIR_SMIS_ROOT);

		/** SMI-SサポートFuncBitON確認 */
		boolean bFlg1 = SJcmdMappSetUtility.getDkcFuncBit(strMapDirPath,FUNC_ID,dkcId);
		/** MappIniSetディレクトリの存在確認 */
		boolean bFlg2 = (new File(strMapIniSetDirPath)).exists();
		/** SMIディレクトリの存在確認 */
		boolean bFlg3 = (new File(strSmisRootPath)).exists();
		if ((bFlg1) && (bFlg2) && (bFlg3)) {
			isSupport = true;
		}
		return isSupport;
	}

	/**
	 * 異常終了した場合の処理。
	 * 
	 * @param e
	 */
	private void doIllegalEnd(SJcmdMappSetException e) {
		// Message ID 209501 counts as a normal end. It is printed with the normal-end guidance,
		// and the process exits with status 0.
		String strErrId = e.get_strMsgID();
		if(strErrId.equals("209501")){
			this.doNormalEnd(e);
		}else{
			System.out.println(SJcmdMappSetWordDictionary.getGuidance("ILLEGAL_END") + e.get_strMsgCode());
			SJcmdMappSetUtility.outputMessage(e.get_strMessage());
			SJcmdMappSetUtility.outputMessage(e.get_strMeasure());
			// Otherwise the exit status is the message ID read with Integer.valueOf, so the ID
			// must be a decimal integer string.
			System.exit(Integer.valueOf((e.get_strMsgID())));
		}
	}
	
	/**
	 * 正常終了した場合の処理。
	 * 
	 * @param e
	 */
	private void doNormalEnd(SJcmdMappSetException e) {
		// Prints the normal-end guidance with the message code, then the message and the measure.
		// The exit status is 0 whatever exception is passed in.
		String strErrId = e.get_strMsgCode();
		System.out.println(SJcmdMappSetWordDictionary.getGuidance("NORMAL_END") + strErrId);
		SJcmdMappSetUtility.outputMessage(e.get_strMessage());
		SJcmdMappSetUtility.outputMessage(e.get_strMeasure());
		System.exit(Integer.valueOf((0)));
	}
}
