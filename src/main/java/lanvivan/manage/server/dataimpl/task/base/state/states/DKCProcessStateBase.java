/*
 * Shared behaviour for the base state objects: starting, stopping and polling the base process
 * through one lazily created DkcManHelper. The returned process status is mapped to a state number
 * through ProcessStateTable, and the result is pushed into the controller. Each state passes its
 * own number as ownStatus; changeState moves the controller only when the mapped number differs,
 * and a nonzero errCode always forces 5. updateState also runs recoveryStatus, which restarts the
 * process when the managed DKC info calls for it, and on MPC checks an FTP site. The default
 * startProcess does nothing; subclasses opt in by calling startProcessImpl.
 */
package lanvivan.manage.server.dataimpl.task.base.state.states;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.compress.utils.IOUtils;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.helper.DkcManHelper;
import lanvivan.manage.server.dataimpl.helper.DkcProcessInfo;
import lanvivan.manage.server.dataimpl.task.base.state.ProcessStateController;
import lanvivan.manage.server.dataimpl.task.base.state.ProcessStateTable;
import lanvivan.manage.tools.FuncBitUtility;

public abstract class DKCProcessStateBase implements DKCProcessState
{
	protected final DKCManServerLogger LOGGER;

	protected ProcessStateController controller;

	/**
	 * One helper is shared by every state object of every controller, created on the first
	 * getHelper call.
	 */
	private static DkcManHelper helper = null;

	/**
	 * The state number this object stands for, equal to its key in the controller's map.
	 */
	protected final int ownStatus;

	public DKCProcessStateBase(ProcessStateController controller, int ownState)
	{
		this.controller = controller;
		this.ownStatus = ownState;

		LOGGER = DKCManServerLogger.getLogger(getClass().getSimpleName());
	}

	protected ProcessStateController getController()
	{
		return controller;
	}

	protected DkcProcessInfo getProcessInfo()
	{
		return controller.getProcessInfo();
	}

	protected void setProcessInfo(DkcProcessInfo processInfo)
	{
		controller.setProcessInfo(processInfo);
	}

	@Override
	public void startProcess()
	{
	}

	/**
	 * Starts the process, stores the returned info in the controller, then derives the new state
	 * from that info.
	 */
	protected void startProcessImpl()
	{
		LOGGER.trace("startService", "begin");

		String serviceId = controller.getDkcId();
		DkcProcessInfo processInfo = startProcessImpl(serviceId);

		LOGGER.info("startService", "Base start : " + serviceId);
		controller.setProcessInfo(processInfo);
		changeState(processInfo);

		LOGGER.trace("startService", "end");
	}

	private DkcProcessInfo startProcessImpl(String serviceId)
	{
		String dkcPath = DKCManServerUtility.getDkcRootDirPath(serviceId);
		// The serial number is passed only when multi support is on for this id; otherwise an
		// empty string is sent.
		return getHelper().startDkcProcess(dkcPath, controller.getProcessInfo(),
				DKCManServerUtility.isMultiSupported(serviceId) ? DKCListManager.getInstance().getManagedDKCInfo(serviceId).getSerialNum() : "");
	}

	@Override
	public void stopProcess() throws DKCManServerException
	{
		LOGGER.trace("stopService", "start");
		// Polls first, and sends no stop request when the process is already suspended (0) or in
		// error (4).
		int actualState = updateState();
		if ( !(actualState == 0 || actualState == 4) ) {

			String serviceId = controller.getDkcId();
			LOGGER.info("stopProcess", "Try to Stop Base : " + serviceId);
			DKCListManager.getInstance().clearError(serviceId);
			DkcProcessInfo processInfo = requestStopProcess();
			controller.setProcessInfo(processInfo);
			changeState(processInfo);

			// The request counts as accepted only when the helper reports status 10, which the
			// table maps to stopping (3); any other status throws with code 008002.
			if ( processInfo.getStatus() != 10 ) {
				LOGGER.error("stopProcess", "Failed to request Base stop:" + serviceId);
				DKCManServerUtility.throwDKCManServerException("008002");
			}
		}
		LOGGER.trace("stopService", "finish");
	}

	@Override
	public int updateState()
	{
		String functionName = "updateState";
		try {
			DkcProcessInfo processInfo = getController().getProcessInfo();
			DkcManHelper helper = getHelper();
			LOGGER.trace(functionName, "before surveril-status: " + processInfo.getStatus());
			LOGGER.trace(functionName, "before surveril-error: " + processInfo.getErroCode());
			String serviceId = getController().getDkcId();
			processInfo = helper.surveilDkcProcess(processInfo,
					DKCManServerUtility.isMultiSupported(serviceId) ? DKCListManager.getInstance().getManagedDKCInfo(serviceId).getSerialNum() : "");
			LOGGER.trace(functionName, "get status : " + processInfo.getStatus());
			LOGGER.trace(functionName, "get error : " + processInfo.getErroCode());
			getController().setProcessInfo(processInfo);
			// The controller follows the polled status before recovery runs, so recovery can still
			// override it with 5.
			changeState(processInfo);
			int actualState = recoveryStatus(processInfo.getStatus(), serviceId);
			if ( DKCManServerUtility.isMPC() ) {
				// check ftp site by iis only on mpc.
				actualState = checkFtpSite(actualState, serviceId);
			}
			return actualState;
		} catch (Throwable t) {
			LOGGER.error(functionName, "", t);
			controller.setError(4, "005001");
			return 4;
		}
	}

	protected int checkFtpSite(int currentInt, String serviceId)
	{
		int rc = currentInt;
		// Only a running result (1) is checked. status starts at 1, so an exception from the batch
		// file counts as a failure just like a nonzero exit, giving 5 with 005033.
		if ( 1 == rc ) {
			String filePath = DKCManServerUtility.getSvpHome() + "wk\\supervisor\\iis\\FindFtpSite.bat";
			String siteName = "H8SRV";
			int status = 1;
			try {
				status = DKCManServerUtility.execBatInt(filePath, false, siteName);
			} catch (DKCManServerException e) {
				LOGGER.error(e);
			}
			if ( status != 0 ) {
				rc = 5;
				controller.changeState(rc);
				controller.setError(rc, "005033");
			}
		}
		return rc;
	}

	protected int recoveryStatus(int all_status, String id)
	{
		// The processing test uses the plain table mapping. out_status also applies the SN process
		// check, so the two can differ when the mapped state is 0.
		boolean processing = DKCManServerUtility.isProcessing(ProcessStateTable.getNextState(all_status));
		int out_status = getNextState(id, all_status);

		if ( processing ) {
			return out_status;
		}
		String baseCode = "0";
		int recoveryStatus = DKCListManager.getInstance().getManagedDKCInfo(id).getStatus();
		// When the state is not processing and the managed DKC status is 1, 2 or 5, the process is
		// restarted and 5 is reported with 008002; any other status returns out_status unchanged.
		switch (recoveryStatus) {
		case 1:
		case 2:
		case 5:
			LOGGER.info("recoveryStatus", "Recovery Base : " + id);
			// startProcessImpl sets a state from the start result, but the changeState call below
			// then overrides it with 5.
			this.startProcessImpl();
			out_status = 5;
			baseCode = "008002";
			controller.changeState(out_status);
			controller.setError(out_status, baseCode);
			break;
		default:
			break;
		}
		return out_status;
	}

	protected int changeState(DkcProcessInfo processInfo)
	{
		int out_status = 4;
		int errCode = processInfo.errCode;
		int next_state = out_status;
		// A nonzero errCode wins over the status. Every code maps to 008002, and the controller
		// moves to 5.
		if ( errCode != 0 ) {
			LOGGER.error("changeState", "Error from BkSurve:" + errCode + "with status:" + processInfo.getStatus());
			String baseCode = transferErrorCode(errCode);
			controller.setError(5, baseCode);
			next_state = 5;
			controller.changeState(next_state);
		} else {
			int processStatus = processInfo.getStatus();
			LOGGER.trace("changeState", "processStatus:" + processStatus + ", ownStatus:" + ownStatus);
			next_state = getNextState(getController().getDkcId(), processStatus);
			// Moves only on a difference. Example: the running state (1) polling status 8 maps to
			// 1 and changes nothing; status 10 maps to 3, so the controller moves to 3 and the
			// error is reset to "0".
			if ( ownStatus != next_state ) {
				String id = getController().getDkcId();
				LOGGER.info("changeState", id + "-current:" + ownStatus + ", next:" + next_state);
				controller.changeState(next_state);
				controller.setError(next_state, "0");
			}
		}
		return next_state;
	}

	private String transferErrorCode(int errCode)
	{
		switch (errCode) {
		case 1:
			return "008002";
		case 2:
			return "008002";

		case 3:
			return "008002";

		case 4:
			return "008002";

		case 5:
			return "008002";

		default:
			return "008002";
		}
	}

	private DkcProcessInfo requestStopProcess()
	{

		DkcManHelper helper = getHelper();
		DkcProcessInfo processInfo = controller.getProcessInfo();
		String serviceId = controller.getDkcId();
		return helper.stopDkcProcess(processInfo,
				DKCManServerUtility.isMultiSupported(serviceId) ? DKCListManager.getInstance().getManagedDKCInfo(serviceId).getSerialNum() : "");
	}

	/**
	 * Synchronized so concurrent first calls still create a single helper.
	 */
	protected static synchronized DkcManHelper getHelper()
	{
		if ( helper == null ) {
			helper = new DkcManHelper();
		}
		return helper;
	}

	private int getNextState(String id, int processStatus) {
		int baseStat = ProcessStateTable.getNextState(processStatus);
		// With this function bit on, a mapped 0 becomes 3 while the SN process still exists.
		// Example: status 0 with GetSN2Service.bat printing a line gives 3.
		if ( FuncBitUtility.getFuncBit(null, "com.hitachi.lanvivan.funcbit.service.sn.stopbat", id) ) {
			switch (baseStat) {
				case 0:
					// an inactive base is still stopping while the SN process remains
					if ( isSNProcessExists(id) ) {
						baseStat = 3;
					}
					break;

				default:
					break;
			}
		}
		return baseStat;
	}

	private static boolean isSNProcessExists(String id) {
		String cmd = DKCManServerUtility.getSvpHome() + "wk\\" + id + "\\dkc200\\mp\\pc\\GetSN2Service.bat";
		// A missing batch file means no SN process.
		if ( !FileAccessUtility.exists(cmd) ) {
			return false;
		}

		// echo output is piped into the batch file's standard input.
		String[] args = { "cmd.exe", "/c", "echo|" + cmd };

		ProcessBuilder pBuilder = new ProcessBuilder(args);
		// The error stream is merged so reading stdout drains both, and any error text also counts
		// as output.
		pBuilder.redirectErrorStream(true);

		InputStream in = null;
		BufferedReader br = null;
		boolean result = false;
		String resultLine = "";
		Process process = null;
		try {
			process = pBuilder.start();
			in = process.getInputStream();
			br = new BufferedReader(new InputStreamReader(in));

			// any non-empty output line means the process exists
			for (String line; (line = br.readLine()) != null;) {
				// A single non-empty line is enough to make the result true.
				result |= !"".equals(line);
			}

			process.waitFor();

			br.close();
			process.getInputStream().close();
			process.getOutputStream().close();
			process.getErrorStream().close();
		} catch (IOException e) {
			// An IO failure or an interruption is treated as no process.
			result = false;
		} catch (InterruptedException e) {
			result = false;
		} finally {
			// Closes again quietly, so the streams are released even when the try exits early.
			IOUtils.closeQuietly(br);
			if ( process != null ) {
				IOUtils.closeQuietly(process.getInputStream());
				IOUtils.closeQuietly(process.getOutputStream());
				IOUtils.closeQuietly(process.getErrorStream());
			}
		}

		return result;
	}

}
