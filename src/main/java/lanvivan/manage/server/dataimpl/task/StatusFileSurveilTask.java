/*
 * Task that runs no process of its own: start and stop only flip a ready flag, and each DKC's
 * service state comes from its status.bat through the inherited updateCLIServiceState.
 */
package lanvivan.manage.server.dataimpl.task;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.tools.FuncBitUtility;

/**
 * Task without its own process; service states are taken from status.bat. 
 */
public class StatusFileSurveilTask extends SimpleTaskController {
	

	/**
	 * volatile, so a flag flipped by start or stop is seen by threads calling getTaskState or
	 * updateState.
	 */
	private volatile boolean isReady;

	public StatusFileSurveilTask(String moduleId) {
		super(moduleId, moduleId);
	}
	
	@Override
	public int getTaskState() {
		if(isReady){
			return 1;
		}
		return 0;
	}

	@Override
	public void start() throws DKCManServerException {
		isReady = true;
	}

	@Override
	public void stop() throws DKCManServerException {
		isReady = false;
	}

	@Override
	public int updateState() {
		if (isReady) {
			return 1;
		} else {
			return 0;
		}
	}


	/**
	 * The per-service add, remove, start, stop and startup calls have no effect here.
	 */
	@Override
	public void addService(String dkcId, ManagedDKCInfo dkcInfo) throws DKCManServerException {
	}
	
	@Override
	public void removeService(String dkcId) throws DKCManServerException {
	}
	
	@Override
	public void startService(String dkcId) throws DKCManServerException {
	}
	
	@Override
	public void stopService(String dkcId) throws DKCManServerException{
	}
	
	@Override
	public int updateServiceState(String dkcId){
		// Returns the status code from status.bat, 5 when the batch can't be run or parsed, or 0
		// when no status is registered.
		return updateCLIServiceState(dkcId);
	}
	
	@Override
	public void setServiceStartup(String dkcId, boolean isEnable) throws DKCManServerException {
	}

	@Override
	public int getGroupNumber() {
		return 0;
	}

	@Override
	public boolean canSupport(String dkcId) {
		boolean isFuncBitEnable = FuncBitUtility.getFuncBit(
				DKCManServerUtility.getSvpHome(),
				"com.hitachi.lanvivan.funcbit.service.surveil", dkcId);
		boolean isFileExist = FileAccessUtility.exists(getStatusBat(dkcId));
		return isFuncBitEnable && isFileExist;
	}

	@Override
	public void preStartService(String dkcId) throws DKCManServerException {
	}

}
