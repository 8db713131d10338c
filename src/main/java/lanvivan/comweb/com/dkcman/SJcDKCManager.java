/*
 * Obtains a remote DKCAccessAgent from an RMI registry on the local host and asks it for
 * managed-DKC information. initialize reads the retry settings, resolves the registry port via
 * initRMI and starts a ConnectionThread that looks up the agent, pausing and retrying on failure.
 * getDkcInfo joins that thread, calls getServiceInfo under syncObj and, on failure, runs a fresh
 * lookup through connectionRMI. The fields agent, rmiPort, thread and finishFlg are shared between
 * callers and the lookup thread. finish sets finishFlg, notifies and joins the current thread, so
 * later getDkcInfo calls return null.
 */
package lanvivan.comweb.com.dkcman;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import lanvivan.comweb.com.SJcComDefine;
import lanvivan.comweb.com.utility.SJcComWebUty;
import lanvivan.manage.server.data.DKCAccessAgent;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.util.DKCAccessUtility;
import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;
import lanvivan.sn2.com.utility.SJcEnvUty;

public class SJcDKCManager {

	private static final String LOG_TITLE = SJcDKCManager.class.getSimpleName();

	private final SJcLoggerInterface logger = SJcComWebUty.getLogger("SN_System.log");

	/**
	 * Written by the lookup thread and read by getDkcInfo, both under syncObj. It is null until a
	 * lookup succeeds and is reset to null after each failed lookup.
	 */
	DKCAccessAgent agent = null;
	/**
	 * Always the most recently started lookup thread; connectionRMI replaces it, so finish joins
	 * the newest one.
	 */
	ConnectionThread thread = null;
	long interval = 0;
	/**
	 * Counts extra lookups after the first failure; the initial 3 applies only until initialize
	 * overwrites it.
	 */
	int retry = 3;
	/**
	 * Extra getServiceInfo attempts; it stays 0 until initialize runs.
	 */
	int retryGet = 0;
	/**
	 * Set by initRMI and re-read by the lookup thread after each pause; it stays 0 if it is never
	 * resolved.
	 */
	int rmiPort = 0;
	Object syncObj = new Object();
	/**
	 * Once set, it is never cleared; getDkcInfo, connectionRMI and the lookup loop each check it
	 * to stop work.
	 */
	boolean finishFlg = false;
	boolean initialized = false;

	/**
	 * 初期化
	 *
	 */
	public void initialize() {
		final String LOG_SUBTITLE = "initialize";
		logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

		// prepare
		interval = SJcEnvUty.getProperty2int(
			SJcComDefine.RMI_RETRY_INTERVAL_KEY
			,SJcComDefine.RMI_RETRY_INTERVAL_DEF
		);
		logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, 
			SJcComDefine.RMI_RETRY_INTERVAL_KEY + " = " + interval
		);
		retry = SJcEnvUty.getProperty2int(
			SJcComDefine.RMI_CONNECT_RETRY_COUNT_KEY
			,SJcComDefine.RMI_CONNECT_RETRY_COUNT_DEF
		);
		logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, 
			SJcComDefine.RMI_CONNECT_RETRY_COUNT_KEY + " = " + retry
		);
		retryGet = SJcEnvUty.getProperty2int(
			SJcComDefine.RMI_GET_RETRY_COUNT_KEY
			,SJcComDefine.RMI_GET_RETRY_COUNT_DEF
		);
		logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, 
			SJcComDefine.RMI_GET_RETRY_COUNT_KEY + " = " + retryGet
		);

		// RMI Initialize
		boolean rc = initRMI();
		// If the port can't be resolved, no thread starts and initialized stays false, so
		// getDkcInfo tries initRMI again on its next call.
		if( rc ) {
			// connection
			thread = new ConnectionThread();
			thread.start();
			// The lookup runs in the background, so initialize returns without waiting for the
			// agent.
			initialized = true;
		}

		logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
	}

	/**
	 * 終了
	 *
	 */
	public void finish() {
		final String LOG_SUBTITLE = "finish";
		logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

		// The lookup loop checks this flag only after a failed lookup, so a thread that is pausing
		// finishes its current pause and one more lookup before it ends.
		finishFlg = true;
		if( thread != null ) {
			// notify requires holding the thread object's monitor; without this block it throws
			// IllegalMonitorStateException.
			synchronized( thread ) {
				logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "ConnectionThread Notify Start.");
				thread.notify();
				logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "ConnectionThread Notify End.");
			}
			try {
				logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "ConnectionThread Join Start.");
				thread.join();
				logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "ConnectionThread Join End.");
			}
			catch(InterruptedException ex) {
				logger.warn(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "InterruptedException.");
			}
		}

		logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
	}

	/**
	 * RMI初期化
	 *
	 * @return 処理結果
	 */
	private synchronized boolean initRMI() {
		final String LOG_SUBTITLE = "initRMI";
		logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

		// Makes repeated calls cheap and keeps the port already resolved.
		if( initialized ) {
			logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End. (initialized)");
			return true;
		}
		String base     = SJcEnvUty.getCmnBasePath();
		try {
			// On failure, rmiPort keeps its previous value.
			rmiPort = DKCAccessUtility.getServerPort(base);
		}
		catch(Exception ex) {
			logger.error(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "DKCAccessUtility.getServerPort() Exception.", ex);
			return false;
		}
		logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End. RMI PORT = " + rmiPort + ", BIND NAME = " + DKCAccessAgent.BIND_NAME);

		return true;
	}

	/**
	 * DKC情報取得
	 *
	 * @return ManagedDKCInfo[] DKC情報
	 */
	public ManagedDKCInfo[] getDkcInfo() {
		final String LOG_SUBTITLE = "getDkcInfo";

		int retryCount = 0;
		ManagedDKCInfo[] dkcInfos = null;
		if( finishFlg ) {
			return null;
		}
		if( !initialized ) {
			boolean rc = initRMI();
			if( !rc ) {
				return null;
			}
			initialized = true;
		}
		if( thread != null ) {
			try {
				// Waits for any pending lookup so that agent reflects its outcome; join returns at
				// once if the thread has already ended. Any exception, including an interrupt,
				// yields null.
				thread.join();
			}
			catch(Exception ex) {
				return null;
			}
		}
		// Trace with retryGet = 1: the first call fails and retryCount becomes 1, which is not
		// greater, so it reconnects; the second call fails and retryCount becomes 2, so the loop
		// ends and returns null.
		while(true) {
			try {
				synchronized( syncObj ) {
					if( agent == null ) {
						// A missing agent is treated like a failed remote call, so it takes the
						// same retry and reconnect path.
						throw new Exception("agent is null");
					}
					dkcInfos = agent.getServiceInfo();
				}
				break;
			}
			catch(Exception ex) {
				logger.error(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "getServiceInfo() Exception.", ex);
				retryCount++;
				logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "getServiceInfo() ReTry = " + retryCount);
				if( retryGet < retryCount ) {
					logger.warn(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "getServiceInfo() ReTry Over.");
					break;
				}
				// Blocks until a new lookup thread ends; false, because finishing has begun or the
				// wait was interrupted, ends the loop with dkcInfos still null.
				boolean rc = connectionRMI();
				if( !rc ) {
					break;
				}
			}
		}

		return dkcInfos;
	}

	/**
	 * RMIコネクション処理
	 *
	 * @return 処理結果
	 */
	private synchronized boolean connectionRMI() {
		final String LOG_SUBTITLE = "connectionRMI";
		logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

		boolean result = false;

		thread = new ConnectionThread();
		thread.start();
		logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "ConnectionThread Start.");
		try {
			logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "ConnectionThread Join Start.");
			thread.join();
			logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "ConnectionThread Join End.");
			// The result reports only whether finishing has begun, not whether the lookup found
			// the agent; a still-null agent makes the next attempt fail and count as another
			// retry.
			if( finishFlg ) {
				result = false;
			}
			else {
				result = true;
			}
		}
		catch(InterruptedException ex) {
			logger.warn(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "InterruptedException.");
			result = false;
		}

		logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End. result = " + result);

		return result;
	}

	/**
	 * スレッド
	 *
	 */
	class ConnectionThread extends Thread {

		/**
		 * Repeats the registry lookup until it succeeds, finishing begins, the retry limit is
		 * passed or a pause fails, and leaves the found stub or null in agent.
		 */
		@Override
		public void run() {
			final String LOG_SUBTITLE = "ConnectionThread.run";
			logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

			int retryCount = 0;

			// Holds syncObj through the whole loop, including pauses, so getDkcInfo cannot use
			// agent until the lookup ends.
			synchronized( syncObj ) {
				while(true) {
					try {
						logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "LookUp Start.");
						// getRegistry(int) addresses the registry on the local host at rmiPort;
						// the remote call happens in lookup.
						Registry registry = LocateRegistry.getRegistry(rmiPort);
						agent = (DKCAccessAgent)registry.lookup(DKCAccessAgent.BIND_NAME);
						logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "LookUp End(OK).");
						break;
					}
					catch(Exception ex) {
						logger.error(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "LookUp Error.", ex);
						agent = null;

						if( finishFlg ) {
							break;
						}

						retryCount++;
						logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "LookUp ReTry = " + retryCount);
						// Trace with retry = 3: failures raise retryCount to 1, 2, 3 and 4, and
						// the loop stops at 4, after four lookups.
						if( retry < retryCount ) {
							logger.warn(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "LookUp ReTry Over.");
							break;
						}
						// A false result from the pause ends the loop without another lookup.
						boolean rc = SJcComWebUty.sleepExecutor(interval);
						if( rc ) {
							String base     = SJcEnvUty.getCmnBasePath();
							try {
								// Re-read before the next lookup, so a change in the configured
								// port takes effect; on failure the previous port is kept.
								rmiPort = DKCAccessUtility.getServerPort(base);
								logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "RMI PORT = " + rmiPort);
							}
							catch(Exception exRmi) {
								logger.error(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "DKCAccessUtility.getServerPort() Exception.", exRmi);
							}
						}
						else {
							break;
						}
					}
				}
			}

			logger.info(SJcComDefine.LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
		}
	}
}
