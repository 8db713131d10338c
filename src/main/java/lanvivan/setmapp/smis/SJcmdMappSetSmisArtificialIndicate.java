/*
 * Runs a test indication on one unit chosen by serial number. The three arguments are checked and
 * stored, and the supervisor's support flag is checked. The base type then launches an external
 * Java class for that unit with the user ID and password. The base type's calledExternal turns the
 * result into console output and an exit status.
 */
package lanvivan.setmapp.smis;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetSmisArtificialIndicate extends
		SJcmdMappSetSmisBaseFunction {

	private static final String LOG_FUNCTION = SJcmdMappSetSmisArtificialIndicate.class.getSimpleName();
	private static final int PARAM_COUNT = 3;
	private static final String EXEC_CLASS = "lanvivan.sn2.systemcall.mappiniset.smis.SJcmdMappDkcSetSmisArtificialIndicate";

	private String serial = "";
	private String userId = "";
	private String password = "";

	public static synchronized void main(String[] argv) {
		SJcmdMappSetSmisArtificialIndicate cls = new SJcmdMappSetSmisArtificialIndicate();
		cls.calledExternal(argv);
	}

	@Override
	protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkNullArgvParameter(argv);
		// Exactly three arguments are accepted, in the order serial, user ID, password. Any other
		// count fails with 205002 before any field is set.
		if (argv.length != PARAM_COUNT) {
			SJcLogUty.getLogger().error("MappIniSet",LOG_FUNCTION,LOG_METHOD,"argv.length:" + argv.length);
			throw new SJcmdMappSetException("205002");
		}
		this.serial = argv[0];
		this.userId = argv[1];
		this.password = argv[2];
	}

	@Override
	protected void execute() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet",LOG_FUNCTION,LOG_METHOD,"Start");
		SJcmdMappSetSmisBaseFunction.isSupportSupervisorFuncBit(this.strMapDirAbsPath, FUNC_ID);
		testIndication();
		SJcLogUty.getLogger().info("MappIniSet",LOG_FUNCTION,LOG_METHOD,"End");
	}

	private void testIndication() throws SJcmdMappSetException {
		// The external class gets a literal "0" followed by the user ID and password. The serial
		// is not passed on; the base type uses it only to find the unit ID.
		String[] argument = new String[3];
		argument[0] = Integer.toString(0);
		argument[1] = this.userId;
		argument[2] = this.password;
		super.execDkcExtJavaCommand(this.strMapDirAbsPath, this.serial, EXEC_CLASS, argument);
	}
}
