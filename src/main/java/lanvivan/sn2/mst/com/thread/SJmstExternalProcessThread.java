package lanvivan.sn2.mst.com.thread;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.sdl.com.util.log.SJsdlLogger;

/**
 * This class is to process other process installed as native.
 *
 */
public class SJmstExternalProcessThread extends Thread
{
	/**
	 * Class name for log
	 */
	private static final String CLASSNAME = SJmstExternalProcessThread.class.getSimpleName();

	/**
	 * Unit data
	 */
	private SJmstUnitData unitData;

	/**
	 * Command
	 */
	private List<String> cmd;
	
	/**
	 * Instance of SJsdlLogger
	 */
	private SJsdlLogger logger;
	
	/**
	 * Log file size
	 */
	private static final int LOG_SIZE = 10;
	
	/**
	 * Log history count
	 */
	private static final int LOG_COUNT = 12;
	
	/**
	 * Function for log
	 */
	private static final String FUNCTION = "ExternalProcess";
    
	/**
	 * Constructor
	 * @param unitData Unit data
	 * @param cmd Command to execute
	 */
	public SJmstExternalProcessThread(SJmstUnitData unitData, List<String> cmd)
	{
		this.unitData = unitData;
		this.cmd = cmd;
		
		logger = new SJsdlLogger(this.unitData.getUnitID() + ".log", LOG_SIZE, LOG_COUNT);
	}

	/**
	 * Process method
	 */
	@Override
	public void run()
	{
		logger.info(FUNCTION, CLASSNAME, "run", "Start");
		
		ProcessBuilder pb = new ProcessBuilder();

        pb.command(cmd);
        try {
            pb.redirectErrorStream(true);
            Process p = pb.start();
			logger.info(FUNCTION, CLASSNAME, "run", "External Process Start.");

			// Write console output of the process to the log
			try(InputStream in = p.getInputStream();
					BufferedReader br = new BufferedReader(new InputStreamReader(in)))
			{
				for(String line = null; (line = br.readLine()) != null;)
				{
					logger.info(FUNCTION, CLASSNAME, "console", line);
				}

			} catch (IOException e) {
				logger.error(FUNCTION, CLASSNAME, "run", "Error", e);
			}

			int result = p.waitFor();
			if (result != 0) {
				logger.error(FUNCTION, CLASSNAME, "run", "External process failed. (return=" + result + ")");
			}

        } catch (Exception e) {
			unitData.getDKCUpdateStatusHandler().setStatus(5);
			e.printStackTrace();
        	SJmstApplicationManager.putError(CLASSNAME, "run", "error occured(OSS is not installed)", e);
        	SJmstApplicationManager.showErrorDialog(SJmstApplicationManager.createException());
        }
        
		logger.info(FUNCTION, CLASSNAME, "run", "End");
	
	}
}
