package lanvivan.sn2.com.utility;

import java.io.File;
import java.util.HashMap;

import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;
import lanvivan.sn2.sdl.com.util.log.SJsdlLogger;

/**
 * Gives the application loggers of the common utilities.<br>
 * A log file is written in the folder SN_DataPath\SN_LogPath that the program sets.
 */
public class SJcLogUty {

	/** Default log file name */
	private static final String LOG_FILE_DEFAULT = "SN_System.log";

	/** Size of a log file in MB */
	private static final int LOG_SIZE_DEFAULT = 10;

	/** Number of log files */
	private static final int LOG_COUNT_DEFAULT = 12;

	/** Loggers by log file path */
	private static HashMap<String, SJcLoggerInterface> loggerMap = new HashMap<String, SJcLoggerInterface>();

	private SJcLogUty() {
	}

	/**
	 * @return the logger of the default log file
	 */
	public static SJcLoggerInterface getLogger() {
		return getLogger(LOG_FILE_DEFAULT);
	}

	/**
	 * @param fileName log file name
	 * @return the logger of the log file
	 */
	public static synchronized SJcLoggerInterface getLogger(String fileName) {
		String dataPath = System.getProperty("SN_DataPath", System.getProperty("user.dir"));
		String logDir = SJcFileUty.concatFolderPath(dataPath, System.getProperty("SN_LogPath", ""));
		String path = new File(logDir + fileName).getAbsolutePath();

		SJcLoggerInterface logger = loggerMap.get(path);
		if (logger == null) {
			logger = new SJsdlLogger(path, LOG_SIZE_DEFAULT, LOG_COUNT_DEFAULT);
			loggerMap.put(path, logger);
		}
		return logger;
	}
}
