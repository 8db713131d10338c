/*
 * Fallback status handler: each of its four callbacks writes an "Illegal called." log line under
 * its own method name and does nothing else. A unit whose handler was never replaced therefore
 * records each status, score, end or exception call in the log and carries on.
 */
package lanvivan.sn2.mst.com.data;

import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * The Class SJmstUpdateStatusDefaultHandler.
 */
public class SJmstUpdateStatusDefaultHandler implements
		SJmstUpdateStatusHandleInterface {

	/** The Constant CLASSNAME. */
	private static final String CLASSNAME = SJmstUpdateStatusDefaultHandler.class
			.getSimpleName();

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * lanvivan.sn2.mst.com.data.SJmstUpdateStatusHandleInterface#setStatus
	 * (int)
	 */
	@Override
	public void setStatus(int status) {
		// The status value is dropped; only the method name reaches the log.
		String methodName = "setStatus";
		String msg = "Illegal called.";
		SJmstApplicationManager.putLog(CLASSNAME, methodName, msg);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * lanvivan.sn2.mst.com.data.SJmstProgressHandleInterface#setScore(int)
	 */
	@Override
	public void setScore(int score) {
		// The score is dropped, so no progress is shown through this handler.
		String methodName = "setScore";
		String msg = "Illegal called.";
		SJmstApplicationManager.putLog(CLASSNAME, methodName, msg);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see lanvivan.sn2.mst.com.data.SJmstProgressHandleInterface#endProcess
	 * ()
	 */
	@Override
	public void endProcess() {
		// Only logs; no end-of-process action follows.
		String methodName = "endProcess";
		String msg = "Illegal called.";
		SJmstApplicationManager.putLog(CLASSNAME, methodName, msg);

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * lanvivan.sn2.mst.com.data.SJmstUpdateStatusHandleInterface#setException
	 * (lanvivan.sn2.mst.com.exception.SJmstException)
	 */
	@Override
	public void setException(SJmstException e) {
		// The exception is neither stored nor rethrown; only the method name reaches the log.
		String methodName = "setException";
		String msg = "Illegal called.";
		SJmstApplicationManager.putLog(CLASSNAME, methodName, msg);
	}

}
