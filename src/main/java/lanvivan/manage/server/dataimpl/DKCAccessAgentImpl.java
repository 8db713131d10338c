/*
 * Implements the DKCAccessAgent remote operations by handing each one to an executor or to
 * DKCListManager. Most methods follow one pattern: a DKCManServerException from the executor is
 * logged and rethrown unchanged. Any other Throwable is logged and wrapped in a new
 * DKCManServerException with the fixed codes "215", "42" and "005001", so callers see a single
 * checked failure type. AddServiceExecutor, StartServiceExecutor and UpgradeServiceExecutor are
 * obtained through getInstance, while the other executors are constructed on each call.
 */
package lanvivan.manage.server.dataimpl;

import java.rmi.RemoteException;

import lanvivan.manage.server.DKCManServerMain;
import lanvivan.manage.server.data.AddedServiceInfo;
import lanvivan.manage.server.data.DKCAccessAgent;
import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.DKCServiceVersionInfo;
import lanvivan.manage.server.data.DKCSystemInfo;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.exe.SetMpcIPAddressExecutor;
import lanvivan.manage.server.dataimpl.exe.add.AddServiceExecutor;
import lanvivan.manage.server.dataimpl.exe.del.DeleteServiceExecutor;
import lanvivan.manage.server.dataimpl.exe.getinfo.GetServiceInfoExecutor;
import lanvivan.manage.server.dataimpl.exe.setauth.SetAuthExecutor;
import lanvivan.manage.server.dataimpl.exe.setip.SetIPAddressExecutor;
import lanvivan.manage.server.dataimpl.exe.setsystem.SetSystemInfoExecutor;
import lanvivan.manage.server.dataimpl.exe.start.StartServiceExecutor;
import lanvivan.manage.server.dataimpl.exe.startup.SetEnableExecutor;
import lanvivan.manage.server.dataimpl.exe.stop.StopServiceExecutor;
import lanvivan.manage.server.dataimpl.exe.upgrade.UpgradeServiceExecutor;

public class DKCAccessAgentImpl implements DKCAccessAgent {

	/**
	 * Logger named after the simple class name; each failure branch logs a method label before
	 * rethrowing.
	 */
	private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(DKCAccessAgentImpl.class.getSimpleName());


	/**
	 * Returns the string produced by AddServiceExecutor.addService. The DKCManServerException
	 * branch comes before the Throwable branch, so that exception type is not wrapped a second
	 * time.
	 */
	public String addService(AddedServiceInfo info) throws RemoteException, DKCManServerException{

		try {
			return AddServiceExecutor.getInstance().addService(info);
		} catch(DKCManServerException e){
			LOGGER.error("addService", "Failed : ", e);
			throw e;
		}catch (Throwable e) {
			LOGGER.error("addService", "Failed : ", e);
			throw new DKCManServerException(
					"215", "42", "005001", e);
		}
	}


	public void startService(String dkcId) throws RemoteException, DKCManServerException {

		try {
			StartServiceExecutor.getInstance().startService(dkcId);
		} catch (DKCManServerException e) {
			LOGGER.error("startService", "Failed : ", e);
			throw e;
		} catch (Throwable e) {
			LOGGER.error("startService", "Failed : ", e);
			throw new DKCManServerException(
					"215",
					"42", "005001", e);
		}
	}


	public void stopService(String dkcId) throws RemoteException, DKCManServerException {

		try {
			new StopServiceExecutor().stopService(dkcId);
		} catch (DKCManServerException e) {
			LOGGER.error("stopService", "Failed : ", e);
			throw e;
		} catch (Throwable e) {
			LOGGER.error("stopService", "Failed : ", e);
			throw new DKCManServerException(
					"215", "42", "005001", e);
		}
	}

	/**
	 * Has no separate DKCManServerException branch, so a DKCManServerException thrown by the
	 * executor is wrapped again inside a new one.
	 */
	public ManagedDKCInfo[] getServiceInfo() throws RemoteException, DKCManServerException {

		try {
			return new GetServiceInfoExecutor().getServiceInfo();

		} catch (Throwable e) {
			LOGGER.error("getServiceInfo", "Failed : ", e);
			throw new DKCManServerException("215", "42", "005001", e);
		}
	}

	public void deleteService(String dkcId) throws RemoteException, DKCManServerException {

		try {
			new DeleteServiceExecutor().deleteService(dkcId);

		} catch (DKCManServerException e) {
			LOGGER.error("deleteService", "Failed : ", e);
			throw e;
		} catch (Throwable e) {
			LOGGER.error("deleteService", "Failed : ", e);
			throw new DKCManServerException("215", "42", "005001", e);
		}
	}

	public void setEnable(String dkcId, boolean isEnabled) throws RemoteException, DKCManServerException {

		try {
			new SetEnableExecutor().setEnable(dkcId, isEnabled);
		} catch (DKCManServerException e) {
			LOGGER.error("setEnable", "Failed : ", e);
			throw e;
		} catch (Throwable e) {
			LOGGER.error("setEnable", "Failed : ", e);
			throw new DKCManServerException(
					"215", "42", "005001", e);

		}
	}

	public void setSystemInfo(String dkcId, DKCSystemInfo info) throws RemoteException,
			DKCManServerException {

		try {
			new SetSystemInfoExecutor().setSystemInfo(dkcId, info);
		} catch (DKCManServerException e) {
			// The logged label here is "setSystem" rather than the method name, which matters when
			// searching logs for this operation.
			LOGGER.error("setSystem", "Failed : ", e);
			throw e;
		} catch (Throwable e) {
			LOGGER.error("setSystem", "Failed : ", e);
			throw new DKCManServerException(
					"215", "42", "005001", e);
		}

	}

	/**
	 * Passes dkcId, the version info and p2pPath unchanged to
	 * UpgradeServiceExecutor.upgradeService.
	 */
	public void upgradeMicro(String dkcId, DKCServiceVersionInfo info, String p2pPath)
			throws RemoteException, DKCManServerException {

		try {
			UpgradeServiceExecutor.getInstance().upgradeService(dkcId, info, p2pPath);
		} catch (DKCManServerException e) {
			LOGGER.error("upgradeMicro", "Failed : ", e);
			throw e;
		} catch (Throwable e) {
			LOGGER.error("upgradeMicro", "Failed : ", e);
			throw new DKCManServerException("215", "42", "005001", e);
		}
	}

	public void setIPAddress(String dkcId, IPAddr privateIP, IPAddr publicIP) throws RemoteException,
			DKCManServerException {

		try {
			new SetIPAddressExecutor().setIPAddress(dkcId, privateIP, publicIP);
		} catch (DKCManServerException e) {
			LOGGER.error("setIPAddress", "Failed : ", e);
			throw e;
		} catch (Throwable e) {
			LOGGER.error("setIPAddress", "Failed : ", e);
			throw new DKCManServerException(
					"215", "42", "005001", e);
		}
	}

	/**
	 * Forwards the user id and password to SetAuthExecutor.setAuth; only the exception is logged
	 * on failure, never the credentials.
	 */
	public void setUserInfo(String dkcId, String userId, String password) throws RemoteException,
			DKCManServerException {

		try {
			new SetAuthExecutor().setAuth(dkcId, userId, password);
		} catch (DKCManServerException e) {
			LOGGER.error("setUserInfo", "Failed : ", e);
			throw e;
		} catch (Throwable e) {
			LOGGER.error("setUserInfo", "Failed : ", e);
			throw new DKCManServerException(
					"215", "42", "005001", e);
		}


	}

	/**
	 * Calls the executor directly with no logging or wrapping, so any exception it throws reaches
	 * the caller exactly as thrown.
	 */
	public void setMpcIPAddress(IPAddr mpcIP ) throws RemoteException,
			DKCManServerException {

			new SetMpcIPAddressExecutor().setMpcIPAddress(mpcIP);
	}

	/**
	 * Answers from DKCListManager.getPublicIP, the same manager that getSpecifiedServiceInfo
	 * queries.
	 */
	@Override
	public IPAddr getMpcIPAddress() throws RemoteException,DKCManServerException {
		return DKCListManager.getInstance().getPublicIP();
	}

	/**
	 * Hands shutdown to the static DKCManServerMain.stopServer without catching or logging.
	 */
	@Override
	public void stopServer() throws RemoteException, DKCManServerException {
		DKCManServerMain.stopServer();
	}

	/**
	 * Looks up a single service by id in DKCListManager. A null result is reported through
	 * DKCManServerUtility with the message "Not found:" plus the id and the code "005001".
	 */
	@Override
	public ManagedDKCInfo getSpecifiedServiceInfo(String dkcId)
			throws RemoteException, DKCManServerException {

		ManagedDKCInfo managedDKCInfo = DKCListManager.getInstance().getManagedDKCInfo(dkcId);
		if(managedDKCInfo == null){
			DKCManServerUtility.throwDKCManServerException("Not found:" + dkcId, "005001");
		}

		return managedDKCInfo;
	}
}
