/*
 * Records troubleshooting events at three levels through a batch in the trlog\bat folder under
 * Cmn_BasePath. info, warn and error differ only in the level code they hand to put. put logs the
 * record to the SJcLogUty default log, then runs the batch through cmd.exe in the batch's own
 * folder and waits for it to end. A missing batch is logged as a warning and skipped, and a
 * failure to start or wait for it is logged as an error rather than thrown.
 */
package lanvivan.sn2.com.utility;

import java.io.File;
import java.io.InputStream;

import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;

/**
 * Writes troubleshooting (TR) log records through the supervisor's
 * trlog\bat\TroubleshootLogOperation.bat, as DKCManTroubleShootUtility does for DKCMan.
 */
public class SJcTRLogUty {

	private static final String LOG_FUNCTION = "TRLog";
	private static final String LOG_TITLE = SJcTRLogUty.class.getSimpleName();

	/** Folder of the TR log batch, under Cmn_BasePath */
	private static final String BAT_DIR = "trlog\\bat\\";

	/** TR log batch */
	private static final String BAT_NAME = "TroubleshootLogOperation.bat";

	/**
	 * Level codes go to the batch as its first argument: 0 is error, 1 is warn and 2 is info.
	 */
	private static final String LEVEL_ERROR = "0";
	private static final String LEVEL_WARN = "1";
	private static final String LEVEL_INFO = "2";

	private SJcTRLogUty() {
	}

	public static void info(String appName, String trCode, String summary) {
		put(LEVEL_INFO, appName, trCode, summary);
	}

	public static void warn(String appName, String trCode, String summary) {
		put(LEVEL_WARN, appName, trCode, summary);
	}

	public static void error(String appName, String trCode, String summary) {
		put(LEVEL_ERROR, appName, trCode, summary);
	}

	private static void put(String level, String appName, String trCode, String summary) {
		final String LOG_SUBTITLE = "put";
		SJcLoggerInterface logger = SJcLogUty.getLogger();
		// The record is written to the default log first, so it is kept even when the batch is
		// missing or fails.
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "[" + level + "][" + appName + "][" + trCode + "][" + summary + "]");

		String batDir = SJcEnvUty.getCmnBasePath() + BAT_DIR;
		if (!new File(batDir + BAT_NAME).exists()) {
			logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Not found: " + batDir + BAT_NAME);
			return;
		}
		try {
			// The echo pipe gives the batch echo's output as its standard input instead of the
			// console. Each text value is wrapped in double quotes so that spaces stay inside one
			// batch argument.
			ProcessBuilder pb = new ProcessBuilder("cmd.exe", "/c", "echo|" + BAT_NAME, level,
					"\"" + appName + "\"", "\"" + trCode + "\"", "\"" + summary + "\"");
			pb.directory(new File(batDir));
			pb.redirectErrorStream(true);
			Process p = pb.start();
			InputStream in = p.getInputStream();
			// The merged output is read to its end before waitFor so that the child cannot stall
			// on a full pipe.
			while (in.read() != -1) {
			}
			p.waitFor();
		} catch (Exception e) {
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Failed to exec bat", e);
		}
	}
}
