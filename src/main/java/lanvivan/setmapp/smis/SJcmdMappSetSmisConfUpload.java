/*
 * Uploads an SMI-S configuration file to one unit chosen by serial number. The argument checks
 * require a serial and an existing file with one fixed name. After the supervisor's support flag
 * is checked, the base type launches the external upload class with the file path. Any failure
 * surfaces as an exception, which the base type's calledExternal turns into an exit status.
 */
package lanvivan.setmapp.smis;

import java.io.File;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetSmisConfUpload extends
		SJcmdMappSetSmisBaseFunction {

	private static final String LOG_FUNCTION = SJcmdMappSetSmisConfUpload.class.getSimpleName();
	private static final int PARAM_COUNT = 2;
	private static final String EXEC_CLASS = "lanvivan.sn2.systemcall.mappiniset.smis.SJcmdMappDkcSetSmisConfUpload";
	private static final String FILE_NAME_SMIS_CONF = "array-setting-01.properties"; 

	private String serial = "";
	private String strConfFilePath = "";

	public static synchronized void main(String[] argv) {
		SJcmdMappSetSmisConfUpload cls = new SJcmdMappSetSmisConfUpload();
		cls.calledExternal(argv);
	}

	@Override
	protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkNullArgvParameter(argv);
		if (argv.length != PARAM_COUNT) {
			SJcLogUty.getLogger().error("MappIniSet",LOG_FUNCTION,LOG_METHOD,"argv.length:" + argv.length);
			throw new SJcmdMappSetException("205002");
		}
		// The path must name an existing regular file. A directory or a missing path fails with
		// 205001 before the name is checked.
		if (((new File(argv[1])).isFile() != true)) {
			SJcLogUty.getLogger().error("MappIniSet",LOG_FUNCTION,LOG_METHOD,"argv[1]:" + argv[1]);
			throw new SJcmdMappSetException("205001");
		}
		final String fileName = SJcmdMappSetUtility.getFileName(argv[1]);
		// The name is compared with equals, which is exact and case-sensitive. So
		// Array-Setting-01.properties or array-setting-02.properties fails with 205012. The fields
		// are set only after every check passes.
		if (!(fileName.equals(FILE_NAME_SMIS_CONF))) {
			SJcLogUty.getLogger().error("MappIniSet",LOG_FUNCTION,LOG_METHOD,"argv[1]:" + argv[1]);
			throw new SJcmdMappSetException("205012");
		}
		this.serial = argv[0];
		this.strConfFilePath = argv[1];
	}

	@Override
	protected void execute() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet",LOG_FUNCTION,LOG_METHOD,"Start");
		SJcmdMappSetSmisBaseFunction.isSupportSupervisorFuncBit(this.strMapDirAbsPath, FUNC_ID);
		updateConfiguration();
		SJcLogUty.getLogger().info("MappIniSet",LOG_FUNCTION,LOG_METHOD,"End");
	}

	private void updateConfiguration() throws SJcmdMappSetException {
		// The file path is passed exactly as the caller gave it, after a literal "0".
		String[] argument = new String[2];
		argument[0] = Integer.toString(0);
		argument[1] = this.strConfFilePath;
		super.execDkcExtJavaCommand(this.strMapDirAbsPath, this.serial, EXEC_CLASS, argument);
	}
}
