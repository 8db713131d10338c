package lanvivan.sn2.com.utility.Logger;

import java.util.Timer;

import lanvivan.sn2.com.utility.SJcLogUty;
import lanvivan.sn2.com.utility.LogTask.SJcLogTask;

/**
 * Runs the log archiving task SJcLogTask at start and then once a day.
 */
public class SJcLogTaskManager {

	private static final String LOG_FUNCTION = "LoggerUtility";
	private static final String LOG_TITLE = SJcLogTaskManager.class.getSimpleName();

	/** Interval of the task: one day */
	private static final long TASK_PERIOD = 24L * 60L * 60L * 1000L;

	/** Phase: running */
	private static final int PHASE_RUNNING = 1;

	/** Phase: stopped */
	private static final int PHASE_STOPPED = 0;

	private Timer timer = null;

	private SJcLogTaskManagerStatus status = new SJcLogTaskManagerStatus();

	/**
	 * Starts the task.
	 * @param mode start mode (not used)
	 */
	public synchronized void initialize(int mode) {
		SJcLogUty.getLogger("SN_System.log").info(LOG_FUNCTION, LOG_TITLE, "initialize", "Start.");
		if (timer == null) {
			timer = new Timer(LOG_TITLE, true);
			timer.schedule(new SJcLogTask(), 0L, TASK_PERIOD);
		}
		status.setPhase(PHASE_RUNNING);
	}

	/**
	 * Stops the task.
	 */
	public synchronized void finish() {
		SJcLogUty.getLogger("SN_System.log").info(LOG_FUNCTION, LOG_TITLE, "finish", "Start.");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		status.setPhase(PHASE_STOPPED);
	}
}
