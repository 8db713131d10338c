/*
 * Keeps one ProcessStateController per managed DKC ID and routes per-service start, stop and state
 * queries to the matching controller. The constructor loads a native helper library and fills the
 * map from the list manager's IDs. addService and removeService then keep the map in step. start
 * only raises the ready flag, while stop asks every controller to stop and polls until each
 * reports state 0 or 4.
 */
package lanvivan.manage.server.dataimpl.task.base;

import java.util.LinkedHashMap;
import java.util.Map;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.ServiceProcessStatus;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.task.SimpleTaskController;
import lanvivan.manage.server.dataimpl.task.base.state.ProcessStateController;

/**
 * Base Task
 * 
 */
public class BaseTaskController extends SimpleTaskController
{

	private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(BaseTaskController.class.getSimpleName());

	/** module ID */
	private static final String moduleId = "BASE";

	/**
	 * Volatile so the unsynchronized getTaskState and updateState see the value written by the
	 * synchronized start and stop.
	 */
	private volatile boolean isReady = false;

	private Map<String, ProcessStateController> processMap;

	public BaseTaskController()
	{
		super(moduleId, moduleId);
		String helperPath = DKCManServerUtility.getSvpHome() + "wk\\supervisor\\DkcMan\\";
		// System.load takes an absolute file path, so an error while loading the library aborts
		// construction.
		System.load(helperPath + "DkcManHelper.dll");

		// LinkedHashMap keeps the manager's ID order, which stop follows when stopping and polling
		// controllers.
		processMap = new LinkedHashMap<String, ProcessStateController>();
		for (String id : DKCListManager.getInstance().getManagedDKCID()) {
			processMap.put(id, new ProcessStateController(id));
		}
	}

	@Override
	public String getModuleId()
	{
		return moduleId;
	}

	@Override
	public int getTaskState()
	{
		if ( isReady ) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public synchronized void start() throws DKCManServerException
	{
		isReady = true;
	}

	@Override
	public synchronized void stop() throws DKCManServerException
	{
		LOGGER.info("stop", "Stop Base Task");
		// When not ready, stop only logs.
		if ( isReady ) {
			for (ProcessStateController processController : processMap.values()) {
				processController.stopProcess();
			}

			// wait until every process reports the inactive state
			boolean isStoppedAll = false;
			while ( !isStoppedAll ) {
				isStoppedAll = true;
				for (ProcessStateController processController : processMap.values()) {
					// Any state other than 0 or 4 repeats the whole pass with no pause; for
					// example, states 0, 4 and 2 give false, so every controller is polled again.
					int state = processController.updateState();
					isStoppedAll &= (state == 0 || state == 4);
				}
			}

			isReady = false;
		}
	}

	@Override
	public int updateState()
	{
		if ( isReady ) {
			return 1;
		} else {
			return 0;
		}
	}

	public void setStatus(String dkcID, int level, String code)
	{
		DKCListManager.getInstance().setError(dkcID, moduleId, level, "215", "42", code);
	}

	@Override
	public void addService(String id, ManagedDKCInfo dkcInfo) throws DKCManServerException {
		// put replaces any existing controller for the same ID.
		processMap.put(id, new ProcessStateController(id));
	}

	@Override
	public void removeService(String id) throws DKCManServerException {
		processMap.remove(id);
	}

	@Override
	public void registProcessStatus(ManagedDKCInfo dkcInfo) {
		ServiceProcessStatus processStatus = new ServiceProcessStatus();
		// Seeds the status with 0 and error code "0" under this module's key.
		processStatus.setModuleID(getDispName(dkcInfo.getDkcId()));
		processStatus.setStatus(0);
		processStatus.setErrCode("0");
		dkcInfo.setProcessStatus(getModuleId(), processStatus);
	}

	@Override
	public void startService(String id) throws DKCManServerException
	{
		LOGGER.info("startService", "id : " + id);
		// The ID must come from the constructor's list or an earlier addService.
		processMap.get(id).startProcess();
	}

	@Override
	public void stopService(String id) throws DKCManServerException
	{
		processMap.get(id).stopProcess();
	}

	@Override
	public int updateServiceState(String id)
	{
		return processMap.get(id).updateState();
	}

	/**
	 * Final and empty, so subclasses cannot add pre-start work.
	 */
	@Override
	public final void preStartService(String id) throws DKCManServerException
	{
	}

	@Override
	public void setServiceStartup(String id, boolean isStartup) throws DKCManServerException
	{
	}

	@Override
	public int getGroupNumber()
	{
		return 0;
	}

	@Override
	public boolean canSupport(String dkcId)
	{
		return true;
	}
}
