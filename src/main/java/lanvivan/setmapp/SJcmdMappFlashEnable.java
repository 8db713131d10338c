/*
 * Marks one machine so that flash is turned off: it looks up the machine's id from the serial
 * number, checks that the machine supports the function, and writes "off" to a disableflash file
 * under that machine's work folder. main creates an instance, sets the log name and passes argv to
 * the base class's calledExternal. checkArgvParameter must store serialNum before execute reads
 * it.
 */
package lanvivan.setmapp;

import java.io.File;
import java.io.FileWriter;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappFlashEnable extends SJcmdMappSetBaseFunction {

	private static final String	LOG_FUNCTION	= SJcmdMappFlashEnable.class.getSimpleName();

	private String	serialNum	= null;

	public static synchronized void main(String[] argv) {
		SJcmdMappFlashEnable cls = new SJcmdMappFlashEnable();

		cls.setLogFuncChild(LOG_FUNCTION);

		cls.calledExternal(argv);

	}

	@Override
	protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {

		// A null or empty argv is rejected. Only the first argument is kept and any others are
		// ignored.
		if ( argv == null || argv.length == 0 ) {
			throw new SJcmdMappSetException( "205002" );
		}

		serialNum = argv[0];

		return;
	}

	@Override
	protected void execute() throws SJcmdMappSetException {

		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start" );
		// strMachinePath is built before the id is checked, so when the id is missing the logged
		// path ends in "wk\null" or "wk\".
		String dkcId = SJcmdMappSetUtility.getDdcId(strMapDirAbsPath, serialNum);
		String strMachinePath = "wk\\" + dkcId;
		String strDisableflashPath = null;

		if ( dkcId == null || dkcId.isEmpty() ) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "dkcId is not exist:" + strMapDirAbsPath
					.concat( strMachinePath ) );
			throw new SJcmdMappSetException( "207022" );
		}

		// The run stops with an error unless this machine's support bit is set.
		boolean bIsSupport = SJcmdMappSetUtility.getDkcFuncBit( strMapDirAbsPath, "com.hitachi.lanvivan.funcbit.air.support", dkcId );
		if( !bIsSupport){
			throw new SJcmdMappSetException( "207012" );
		}
		
		// With map folder "C:\m\" and id "X1", this gives "C:\m\wk\X1\DKC200\mp\pc\disableflash".
		// concat adds no separator, so strMapDirAbsPath must end with a backslash.
		strDisableflashPath = strMapDirAbsPath.concat(strMachinePath).concat("\\DKC200\\mp\\pc\\").concat("disableflash");
		
		FileWriter filewriter = null;
		
		try {
			File file = new File( strDisableflashPath );
			// FileWriter replaces any existing file content. Any failure while writing becomes one
			// error, and the finally block closes the writer in every case.
			filewriter = new FileWriter(file);
			filewriter.write("off");
		} catch (Exception e) {
			throw new SJcmdMappSetException("205029" );
		}finally{
			SJcmdMappSetUtility.closeIgnoringException(filewriter);
		}

		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End" );

		return;

	}

	@Override
	protected String makeStrFncDirName() {
		return null;
	}

}
