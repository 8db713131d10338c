/*
 * Runs the SMISCrtInit.bat batch from the SMI folder of each SMI-S capable unit except the
 * supervisor. argv is not checked here, because checkArgvParameter is inherited empty from the
 * base type. After the supervisor's support flag is checked, the machine list is walked one
 * machine at a time. The command fails with 207013 when no machine qualifies.
 */
package lanvivan.setmapp.smis;

import java.io.File;
import java.util.ArrayList;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetSmisCrtInitialize extends
		SJcmdMappSetSmisBaseFunction {

	private static final String LOG_FUNCTION = SJcmdMappSetSmisCrtInitialize.class.getSimpleName();
	private static final String EXEC_BAT = "SMISCrtInit.bat"; 

	public static synchronized void main(String[] argv) {
		SJcmdMappSetSmisCrtInitialize cls = new SJcmdMappSetSmisCrtInitialize();
		cls.calledExternal(argv);
	}

	@Override
	protected void execute() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet",LOG_FUNCTION,LOG_METHOD,"Start");
		SJcmdMappSetSmisBaseFunction.isSupportSupervisorFuncBit(this.strMapDirAbsPath, FUNC_ID);
		updateCertificate();
		SJcLogUty.getLogger().info("MappIniSet",LOG_FUNCTION,LOG_METHOD,"End");
	}

	private void updateCertificate() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet",LOG_FUNCTION,LOG_METHOD,"Start");
		boolean isExistSupportMachine = false;
		// For each machine, the path and name fields compared and read below are read right after
		// makeNowDirAbsPath(machine).
		for(File machine : super.machineList){
			super.makeNowDirAbsPath(machine);
			boolean isSupervisor = strNowModDirAbsPath.equals(strModDirAbsPath);
			/** ATTENTION:スーパーバイザには実行しない。 */
			if (isSupervisor) {
				continue;
			}
			// The machine name serves as the unit ID in the support check, which looks under
			// wk/<name> in the map directory.
			boolean isSupport = super.isSupportDkcSmisFuncBit(this.strMapDirAbsPath, this.strMachineName);
			if (isSupport){
				isExistSupportMachine = true;
				/** SMI配下のバッチ実行 */
				String cmd = SJcmdMappSetUtility.concatFilePath(this.strMachineDirAbsPath, DIR_SMIS_ROOT, DIR_SMIS_EXE, EXEC_BAT);
				// The batch path is <machine dir>/SMI/<DIR_SMIS_EXE>/SMISCrtInit.bat. Each run's
				// output goes to checkExtCommandResult before the next machine is handled.
				ArrayList<String> resultLines = SJcmdMappSetUtility.execExtCommandThread(cmd);
				SJcLogUty.getLogger().info("MappIniSet",LOG_FUNCTION,LOG_METHOD,cmd +" is executed");
				SJcmdMappSetUtility.checkExtCommandResult(resultLines);
			}
		}
		// This check is also reached when the machine list is empty or holds only the supervisor.
		if (!isExistSupportMachine) {
			SJcLogUty.getLogger().error("MappIniSet",LOG_FUNCTION,LOG_METHOD,"SMI-S support DKC is not exist.");
			throw new SJcmdMappSetException("207013");
		}
		SJcLogUty.getLogger().info("MappIniSet",LOG_FUNCTION,LOG_METHOD,"End");
	}
}
