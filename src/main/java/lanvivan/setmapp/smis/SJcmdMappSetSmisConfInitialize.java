/*
 * Initializes the SMI-S configuration of one unit chosen by serial number. The single argument is
 * checked and stored, and the supervisor's support flag is checked. The base type then launches
 * the matching external Java class for that unit and interprets its result.
 */
package lanvivan.setmapp.smis;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetSmisConfInitialize extends
		SJcmdMappSetSmisBaseFunction {

	private static final String LOG_FUNCTION = SJcmdMappSetSmisConfInitialize.class.getSimpleName();
	private static final int PARAM_COUNT = 1;
	private static final String EXEC_CLASS = "lanvivan.sn2.systemcall.mappiniset.smis.SJcmdMappDkcSetSmisConfInitialize";

	private String serial = "";

	public static synchronized void main(String[] argv) {
		SJcmdMappSetSmisConfInitialize cls = new SJcmdMappSetSmisConfInitialize();
		cls.calledExternal(argv);
	}

	@Override
	protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkNullArgvParameter(argv);
		// Only the serial is accepted. Zero arguments, or two or more, fail with 205002.
		if (argv.length != PARAM_COUNT) {
			SJcLogUty.getLogger().error("MappIniSet",LOG_FUNCTION,LOG_METHOD,"argv.length:" + argv.length);
			throw new SJcmdMappSetException("205002");
		}
		this.serial = argv[0];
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
		// The external class gets only a literal "0". The serial is not passed on; the base type
		// uses it to find the unit ID.
		String[] argument = new String[1];
		argument[0] = Integer.toString(0);
		super.execDkcExtJavaCommand(this.strMapDirAbsPath, this.serial, EXEC_CLASS, argument);
	}
}
