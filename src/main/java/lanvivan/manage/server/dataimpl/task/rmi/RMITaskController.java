/*
 * Manages an RMI server child process and, through it, per-device services, each device named by a
 * dkcId string. Most operations first call updateState, which looks the bind name up in the RMI
 * registry on the port read from the supervisor home. A successful lookup stores the SanRemote
 * stub and sets taskState to 1, and the other methods act only in that state. Device requests go
 * through invokeSanRemote, which builds a GeneralParameter request and turns any failure into a
 * DKCManServerException. Callers then check the response's ErrorInfo ErrorCode, record failures on
 * the shared DKCListManager, and throw.
 */
package lanvivan.manage.server.dataimpl.task.rmi;

import com.hitachi.lanvivan.data.SanData;
import com.hitachi.lanvivan.data.SanDataException;
import com.hitachi.lanvivan.rmi.SanRemote;
import com.hitachi.lanvivan.rmi.SanRequest;
import com.hitachi.lanvivan.rmi.SanResponse;

import java.io.IOException;
import java.rmi.AccessException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.util.DKCAccessUtility;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.RMITaskDef;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.task.SimpleTaskController;

public class RMITaskController extends SimpleTaskController implements RMITaskDef {

	private static DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(RMITaskController.class.getSimpleName());
	
	/**
	 * Stub set as a side effect of a successful updateState lookup and cleared by stop.
	 * invokeSanRemote dereferences it, so a null stub surfaces there as a wrapped
	 * NullPointerException.
	 */
	private SanRemote remote = null;
	/**
	 * Shared DKCListManager singleton on which per-device states and error codes are recorded
	 * through setError.
	 */
	private DKCListManager manager = DKCListManager.getInstance();
	
	private static final String DEFAULT_DISP_NAME = "RMI";
	
	public RMITaskController() {
		super("rmiserver", "rmiserver"); 
	}

	@Override
	public void start() throws DKCManServerException {
		
		try {
			// Starts the child process only when the registry lookup does not succeed, so calling
			// start while the server is already bound does nothing.
			if (1 != updateState()) {
				super.startTaskProcess();
			}
		} catch(IOException e) {
			LOGGER.error("start", "Failed to create: " + getModuleId(), e);
			// An IOException from starting the process is logged and rethrown as a
			// DKCManServerException with code 005001.
			DKCManServerUtility.throwDKCManServerException("005001", e);
		}
	}

	@Override
	public void stop() throws DKCManServerException {
		LOGGER.info("stop", "Stop RMI Server");
		// Teardown runs only while the bind name resolves; otherwise stop just logs and returns.
		if (1 == updateState()) {
			Registry reg = null;
			try {
				reg = LocateRegistry.getRegistry(
					DKCAccessUtility.getServerPort(DKCManServerUtility.getSupervisorHome()));
				// A missing registry or binding is only logged, so the batch stop below still
				// runs.
				reg.unbind(getBindName());
			} catch(RemoteException e) {
				LOGGER.warn("stop", "Registry Not Found", e);
			} catch(NotBoundException e) {
				LOGGER.warn("stop", "Not Bound", e);
			}

			// stopServerBat throws if the batch fails, and the rest of this block is then skipped:
			// remote, the streams and the process are left as they are.
			stopServerBat();

			remote = null;
			
			if (null != taskProcess) {
				// Each stream is closed in its own try, so a failure closing one still lets the
				// others close and the process be destroyed.
				try {
					if (null != taskProcess.getInputStream()) {
						taskProcess.getInputStream().close();
					}
				} catch(IOException e) {
					LOGGER.warn("stop", "process.getInputStream().close() append Error", e);
				}
				try {
					if (null != taskProcess.getOutputStream()) {
						taskProcess.getOutputStream().close();
					}
				} catch(IOException e) {
					LOGGER.warn("stop", "process.getOutputStream().close() append Error", e);
				}
				try {
					if (null != taskProcess.getErrorStream()) {
						taskProcess.getErrorStream().close();
					}
				} catch(IOException e) {
					LOGGER.warn("stop", "process.getErrorStream().close() append Error", e);
				}
				taskProcess.destroy();
				// Reset here only when a process handle exists; without one, taskState keeps the
				// value updateState last set.
				taskState = 0;
			}
			
			LOGGER.info("stop", "success");
		}
		
	}

	private void stopServerBat() throws DKCManServerException {
		// The path is built by plain concatenation, so no separator is inserted after
		// getSvpHome(). If execBat returns false, the result is code 005032.
		if (!DKCManServerUtility.execBat(
			DKCManServerUtility.getSvpHome() + 
				"wk\\supervisor\\" + "rmiserver\\stopSupervisor.bat")) {
			LOGGER.error("stopServerBat", "Failed to Stop");
			throw new DKCManServerException(
				"215", "42", 
				"005032", null);
		}
		Registry reg = null;
		try {
			reg = LocateRegistry.getRegistry(
				DKCAccessUtility.getServerPort(DKCManServerUtility.getSupervisorHome()));
			// Unbinds again after the batch. When stop has already unbound the name, this raises
			// NotBoundException, which is only logged.
			reg.unbind(getBindName());
		} catch(RemoteException e) {
			LOGGER.warn("stopServerBat", "Registry Not Found", e);
		} catch(NotBoundException e) {
			LOGGER.warn("stopServerBat", "Not Bound", e);
		}
	}

	/**
	 * Returns 1 and caches the stub when the bind name is found in the registry on the supervisor
	 * home's port. Any lookup failure is logged and gives 0. A null bind name skips the lookup and
	 * returns the previous taskState unchanged.
	 */
	@Override
	public int updateState() {
		Registry reg = null;
		try {
			String svpHome = DKCManServerUtility.getSupervisorHome();
			// getRegistry only builds a local reference, so an unreachable registry shows up as
			// the RemoteException from lookup below rather than here.
			reg = LocateRegistry.getRegistry(
				DKCAccessUtility.getServerPort(svpHome));
		} catch(RemoteException e) {
			LOGGER.error("updateState", "Registry Not Found", e);
			taskState = 0;
			return taskState;
		}
		String name = getBindName();
		if (null != name) {
			try {
				remote = (SanRemote)reg.lookup(name);
				taskState = 1;
			} catch(AccessException e) {
				LOGGER.error("updateState", "", e);
				taskState = 0;
			} catch(RemoteException e) {
				LOGGER.error("updateState", "", e);
				taskState = 0;
			} catch(NotBoundException e) {
				LOGGER.error("updateState", "", e);
				taskState = 0;
			}
		}
		
		return taskState;
	}
	
	/**
	 * Registers the device with startup false and records nothing on the manager. A nonzero
	 * ErrorCode is thrown with that number itself as the message code, not 005032.
	 */
	@Override
	public void addService(String dkcId, ManagedDKCInfo dkc) throws DKCManServerException {
		
		LOGGER.info("addService", "begin");
		if (1 == updateState()) {
			boolean startup = false;
			SanResponse sanRes = invokeSanRemote(
				"SANaddStorageManagementServer", dkcId, startup);
			try {
				int errCode = sanRes.getObj("ErrorInfo")
					.getInt("ErrorCode");
				if (0 != errCode) {
					throw new DKCManServerException(
						"215", "42", 
						String.valueOf(errCode), null);
				}
			} catch (SanDataException e) {
				// A response whose ErrorInfo or ErrorCode cannot be read becomes code 005032.
				LOGGER.error("addService", "Failed DkcId:" + dkcId, e);
				throw new DKCManServerException(
					"215", "42", 
					"005032", null);
			}
			
			LOGGER.info("addService", "success");
		} else {
			// When the registry lookup fails, the call is rejected with 005001 without contacting
			// the device; the other service methods do the same.
			DKCManServerUtility.throwDKCManServerException("Not Ready: RMI", "005001");
		}
	}
	
	/**
	 * No work is needed before starting a device's service, and because the method is final,
	 * subclasses cannot add any.
	 */
	@Override
	public final void preStartService(String dkcId) throws DKCManServerException {
		//nothing to do
	}
	@Override
	public void removeService(String dkcId) throws DKCManServerException {
		//nothing to do
	}
	
	/**
	 * Failures are recorded on the manager before the throw. A failed invocation records state 4,
	 * while a nonzero ErrorCode or an unreadable response records state 5.
	 */
	@Override
	public void startService(String dkcId) throws DKCManServerException {
		
		if (1 == updateState()) {
			SanResponse sanRes = null;
			try {
				sanRes = invokeSanRemote(
					"SANstartStorageManagementServer", dkcId, false);
			} catch(DKCManServerException e) {
				manager.setError(dkcId, getModuleId(), 4, 
					"215", "42", 
					"008002");
				throw e;
			}
			try {
				int errCode = sanRes.getObj("ErrorInfo")
					.getInt("ErrorCode");
				if (0 != errCode) {
					manager.setError(dkcId, getModuleId(), 5, 
						"215", "42", 
						"008002");
					throw new DKCManServerException(
						"215", "42", 
						"005032", null);
				}
			} catch (SanDataException e) {
				LOGGER.error("startService", "Failed DkcId:" + dkcId, e);
				manager.setError(dkcId, getModuleId(), 5, 
					"215", "42", 
					"008002");
				throw new DKCManServerException(
					"215", "42", 
					"005032", null);
			}
		} else {
			DKCManServerUtility.throwDKCManServerException("Not Ready: RMI", "005001");
		}
	}

	/**
	 * Sends the startup flag through the update-properties command. Unlike startService, a failed
	 * invocation records state 5, the same as a nonzero ErrorCode.
	 */
	@Override
	public void setServiceStartup(String dkcId, boolean startup) throws DKCManServerException {
		if (1 == updateState()) {
			SanResponse sanRes = null;
			try {
				sanRes = invokeSanRemote(
					"SANupdateStorageManagementServerProperties", dkcId, startup);
			} catch(DKCManServerException e) {
				manager.setError(dkcId, getModuleId(), 5, 
					"215", "42", 
					"008002");
				throw e;
			}
			try {
				int errCode = sanRes.getObj("ErrorInfo")
					.getInt("ErrorCode");
				if (0 != errCode) {
					manager.setError(dkcId, getModuleId(), 5, 
						"215", "42", 
						"008002");
					throw new DKCManServerException(
						"215", "42", 
						"005032", null);
				}
			} catch (SanDataException e) {
				LOGGER.error("setServiceStartup", "Failed DkcId:" + dkcId, e);
				manager.setError(dkcId, getModuleId(), 5, 
					"215", "42", 
					"008002");
				throw new DKCManServerException(
					"215", "42", 
					"005032", null);
			}
		} else {
			DKCManServerUtility.throwDKCManServerException("Not Ready: RMI", "005001");
		}
	}

	@Override
	public void stopService(String dkcId) throws DKCManServerException {

		// Stopping uses the per-device batch rather than an RMI call, yet still requires the
		// registry lookup to succeed first.
		if (1 == updateState()) {
			stopServiceBat(dkcId);
		} else {
			DKCManServerUtility.throwDKCManServerException("Not Ready: RMI", "005001");
		}

	}

	/**
	 * RMIサーバモジュールをbatで停止します。
	 */
	private void stopServiceBat(String dkcId) throws DKCManServerException {
		// Runs <svpHome>wk\<dkcId>\rmiserver\stopServer.bat, so dkcId becomes a directory name. A
		// false result records state 5 and throws 005032.
		if (!DKCManServerUtility.execBat(
			DKCManServerUtility.getSvpHome() + 
				"wk\\" + dkcId + "\\" + "rmiserver\\stopServer.bat")) {
			LOGGER.error("stopServiceBat", "Failed to Stop");
			manager.setError(dkcId, getModuleId(), 5, 
				"215", "42", 
				"008002");
			throw new DKCManServerException(
				"215", "42", 
				"005032", null);
		}
	}

	@Override
	public int updateServiceState(String dkcId) {
		
		// Devices with status-batch support are polled through updateCLIServiceState and skip the
		// registry check entirely.
		if (isStatusBatSupported(dkcId)) {
			return updateCLIServiceState(dkcId);
		}
		
		// Stays 0 when the registry lookup fails, and in that case nothing is recorded on the
		// manager.
		int ret = 0;
		if (1 == updateState()) {
			// Shadows the field with the same singleton.
			DKCListManager manager = DKCListManager.getInstance();
			
			// The stored status is kept as curState so the finally block can log a transition. For
			// example, stored 2 and remote Status 1 logs current 2, next 1.
			ret = manager.getManagedDKCInfo(dkcId)
				.getProcessStatus(getModuleId()).getStatus();
			int curState = ret;
			SanResponse sanRes = null;
			
			try {
				sanRes = invokeSanRemote(
					"SANreadStorageManagementServer", dkcId, false);
				int errCode = sanRes.getObj("ErrorInfo")
					.getInt("ErrorCode");
				if (0 != errCode) {
					manager.setError(dkcId, getModuleId(), 5, 
						"215", "42", 
						"008002");
					// This early return leaves ret at the stored status, so the finally block logs
					// no transition even though 5 is returned.
					return 5;
				}
				ret = sanRes.getInt("Status");
				// On success the remote Status becomes the device's recorded state, with error
				// code 0.
				manager.setError(dkcId, getModuleId(), ret, 
					"215", "42", 
					"0");
			} catch (SanDataException e) {
				LOGGER.error("updateServiceState", 
					"Failed to get data [DkcId:" + dkcId + "]", e);
				ret = 5;
				manager.setError(dkcId, getModuleId(), ret, 
					"215", "42", 
					"008002");
			} catch (DKCManServerException e) {
				// A failed invocation, including an unparsable dkcId, ends here and is recorded as
				// state 5.
				ret = 5;
				manager.setError(dkcId, getModuleId(), ret, 
					"215", "42", 
					"008002");
			} finally {
				if (curState != ret) {					
					LOGGER.info("updateServiceState", "change state - curret:" + curState + ", next:" + ret);
				}
			}
		}
		
		return ret;
	}
	/**
	 * Builds a request for cmd on the current stub and returns a non-null response. Every failure
	 * is logged and rethrown as DKCManServerException 005032 with the cause attached, including a
	 * null stub, a null reply or a malformed dkcId.
	 */
	private SanResponse invokeSanRemote(String cmd, String dkcId, boolean startup) throws DKCManServerException {
		LOGGER.trace("invokeSanRemote", "Func:" + cmd + ", dkcId:" + dkcId);
		SanResponse res = null;
		try {
			SanData sdata = null;
			sdata = remote.newData("GeneralParameter");
			
			SanData clientInfo = sdata.newObj("ClientInfo");
			clientInfo.putString("HostName", 
				"DkcMan");

			SanData accountInfo = sdata.newObj("AccountInfo");
			accountInfo.putBoolean("ModelKV", true);
			
			// dkcId: model in the first 4 characters, serial number from index 6
			int model = Integer.valueOf(dkcId.substring(0, 4));
			// For example, 1234AB5678 gives Model 1234 and SerialNumber 5678. Ids shorter than six
			// characters throw StringIndexOutOfBoundsException, which the Throwable branch
			// catches. Non-digit or int-overflowing parts throw NumberFormatException.
			int serial = Integer.valueOf(
				dkcId.substring(6, dkcId.length()));

			SanRequest req = remote.newRequest(sdata, cmd);
			req.putInt("Model", model);
			req.putInt("SerialNumber", serial);
			
			// Only the add and update-properties commands carry the Startup flag; for other
			// commands the startup argument is ignored.
			if (("SANaddStorageManagementServer".equals(cmd)) ||
				("SANupdateStorageManagementServerProperties".equals(cmd))) {
					req.putBoolean(
						"Startup", startup);
			}
			
			res = remote.invoke(sdata, req);
			if (null == res) {
				// A null reply is turned into an exception so that callers never receive null.
				throw new NullPointerException(
					"No response from remote.");
			}
		} catch(NumberFormatException e) {
			LOGGER.error("invokeSanRemote", 
				"Invalid DkcId : " + dkcId, e);
			throw new DKCManServerException(
				"215", "42", 
				"005032", e);
		} catch(Throwable e) {
			LOGGER.error("invokeSanRemote", 
				"Failed " + "[FunctionId:" + cmd + "]", e);
			throw new DKCManServerException(
				"215", "42", 
				"005032", e);
		}

		return res;
	}
	
	@Override
	public int getGroupNumber() {
		return 1;
	}
	
	@Override
	public boolean canSupport(String dkcId) {
		return true;
	}
	@Override
	public String getDefaultDispName() {
		return DEFAULT_DISP_NAME;
	}
}
