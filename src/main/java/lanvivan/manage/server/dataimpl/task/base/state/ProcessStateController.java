/*
 * Holds the current base state number for one DKC id and passes start, stop and update requests to
 * the state object registered under that number. init builds a map from state numbers 0 to 5 to
 * state objects, each given this controller. Those objects call back changeState, setProcessInfo
 * and setError to move the controller and report status. doStateOperation is synchronized, so only
 * one operation runs at a time. currentOperation records which operation is inside it, so a start
 * or stop request of the kind already running returns at once.
 */
package lanvivan.manage.server.dataimpl.task.base.state;

import java.util.HashMap;
import java.util.Map;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.helper.DkcProcessInfo;
import lanvivan.manage.server.dataimpl.task.base.state.states.DKCProcessState;
import lanvivan.manage.server.dataimpl.task.base.state.states.ErrorDKCState;
import lanvivan.manage.server.dataimpl.task.base.state.states.RunningProcessState;
import lanvivan.manage.server.dataimpl.task.base.state.states.StartingProcessState;
import lanvivan.manage.server.dataimpl.task.base.state.states.StoppingProcessState;
import lanvivan.manage.server.dataimpl.task.base.state.states.SuspendedProcessState;
import lanvivan.manage.server.dataimpl.task.base.state.states.WarnDkcState;

/**
 *	DKC状態情報を管理します。
 * 
 */
public class ProcessStateController
{
	private static DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(ProcessStateController.class.getSimpleName());

	private final String dkcId;

	/** DKC process status */
	private volatile int ownState;

	private Map<Integer, DKCProcessState> stateMap;

	private DkcProcessInfo processInfo;

	private static final int NO_OPERATION = 0;
	private static final int OPERATION_START = 1;
	private static final int OPERATION_STOP = 2;
	private static final int OPERATION_UPDATE = 3;

	/** operation currently in progress. */
	private volatile int currentOperation = NO_OPERATION;

	/**
	 * クラスのインスタンスを生成します。
	 * 
	 * @param id
	 * 			DKC ID
	 */
	public ProcessStateController(String id)
	{
		this.dkcId = id;
		// Starts at 0, which init maps to the suspended state.
		this.ownState = 0;
		init();
	}

	public String getDkcId()
	{
		return dkcId;
	}

	public DkcProcessInfo getProcessInfo()
	{
		return processInfo;
	}

	public void setProcessInfo(DkcProcessInfo processInfo)
	{
		this.processInfo = processInfo;
	}

	public void startProcess() throws DKCManServerException
	{
		// Read without the lock, so a second start that arrives while a start is inside
		// doStateOperation is dropped rather than queued.
		if ( OPERATION_START == currentOperation ) {
			return;
		}
		doStateOperation(OPERATION_START);
	}

	public void stopProcess() throws DKCManServerException
	{
		if ( OPERATION_STOP == currentOperation ) {
			return;
		}
		doStateOperation(OPERATION_STOP);
	}

	public int updateState()
	{
		try {
			return doStateOperation(OPERATION_UPDATE);
		} catch (DKCManServerException e) {
			LOGGER.error(e);
		}
		// A failed update is reported as 4, the number of the error state.
		return 4;
	}

	private synchronized int doStateOperation(int operation) throws DKCManServerException {
		String functionName = "doStateOperation";

		// The state object is chosen once on entry, so a changeState made during the call only
		// affects the next operation.
		DKCProcessState state = stateMap.get(ownState);
		currentOperation = operation;
		try {
			switch (operation) {
			case OPERATION_START:
				LOGGER.trace(functionName, "[start] at state" + ownState);
				state.startProcess();
				break;
			case OPERATION_STOP:
				LOGGER.trace(functionName, "[stop] at state" + ownState);
				state.stopProcess();
				break;
			case OPERATION_UPDATE:
				LOGGER.trace(functionName, "[update] at state" + ownState);
				return state.updateState();
			default:
				return 0;
			}
		} finally {
			// Reset in finally, so an exception from a state does not leave later start or stop
			// requests being skipped.
			currentOperation = NO_OPERATION;
		}
		return 0;
	}

	public void setError(int status, String code)
	{
		// Every error for this id is reported under the fixed component "BASE" with fixed values;
		// only status and code vary.
		DKCListManager.getInstance().setError(dkcId, "BASE", status, "215", "42", code);
	}

	public void clearError()
	{
		DKCListManager.getInstance().clearError(dkcId);
	}

	public void changeState(int newStatus)
	{
		this.ownState = newStatus;
	}

	private void init()
	{
		stateMap = new HashMap<Integer, DKCProcessState>();
		processInfo = new DkcProcessInfo();
		stateMap.put(0, new SuspendedProcessState(this));
		stateMap.put(1, new RunningProcessState(this));
		stateMap.put(2, new StartingProcessState(this));
		stateMap.put(3, new StoppingProcessState(this));
		stateMap.put(5, new WarnDkcState(this));
		stateMap.put(4, new ErrorDKCState(this));
	}
}
