/*
 * Drives the service of one DKC through a table of state objects keyed by the status stored in
 * DKCListManager. Start, stop and update requests read the current status, pick the matching state
 * object and delegate to it, one at a time under the object lock. A ServiceSurveilAgent thread
 * calls updateState periodically, and changeState writes the new status back to DKCListManager and
 * adjusts or ends that polling.
 */
package lanvivan.manage.server.dataimpl.service;

import java.util.HashMap;
import java.util.Map;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.DKCServiceStatusDef;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.service.state.DKCServiceState;
import lanvivan.manage.server.dataimpl.service.state.impl.DKCServiceStateBase;
import lanvivan.manage.server.dataimpl.service.state.impl.DKCServiceStateBase.Action;

public class ServiceStateController implements DKCServiceStatusDef {

    private static DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(ServiceStateController.class.getSimpleName());

    private final String dkcId;
    private final DKCListManager listManager;    
    private Map<Integer, DKCServiceState> stateMap;
    
    private static final int NO_OPERATION = 0;
    private static final int OPERATION_START = 1;
    private static final int OPERATION_STOP = 2;
    private static final int OPERATION_UPDATE = 3;
    /**
     * Set for the length of doStateOperation and read without the lock by startService and
     * stopService to drop a repeated request.
     */
    private volatile int currentOperation = NO_OPERATION;
    private volatile ServiceSurveilAgent surveilAgent;
    /**
     * Separate from the object lock, so starting or stopping the agent never waits on a running
     * state operation.
     */
    private final Object agentLock;
    
    ServiceStateController(String dkcId) {
        this.dkcId = dkcId;
        this.listManager = DKCListManager.getInstance();
        this.agentLock = new Object();
        init();
    }

    public String getDkcId() {
        return dkcId;
    }

    public void startService() throws DKCManServerException {
        // A start already in progress makes a second start return at once instead of queuing; a
        // stop in progress does not, so the start waits and then runs against the status that stop
        // left.
        if (OPERATION_START == currentOperation) return;
        doStateOperation(OPERATION_START);
    }
    
    public void stopService() throws DKCManServerException {
        if (OPERATION_STOP == currentOperation) return;
        doStateOperation(OPERATION_STOP);
    }
    
    public int updateState() throws DKCManServerException {
        return doStateOperation(OPERATION_UPDATE);
    }

    /**
     * The parameter shadows the field. The status is read fresh on each call, so a change made by
     * the previous operation decides which state object handles this one; a status missing from
     * stateMap throws with code "005001". Only OPERATION_UPDATE returns the state object's result,
     * while start and stop return 0.
     */
    private synchronized int doStateOperation(int currentOperation) throws DKCManServerException {
        final String methodName = "doStateOperation";
        
        int serviceStatus = listManager.getServiceStatus(dkcId);
        DKCServiceState state = stateMap.get(serviceStatus);
        if (state == null) {
            DKCManServerUtility.throwDKCManServerException("005001");
        }
        
        this.currentOperation = currentOperation;
        try {
            switch (currentOperation) {
            case OPERATION_START:
                LOGGER.trace(methodName, "start at state" + serviceStatus);
                state.startService();
                break;
            case OPERATION_STOP:
                LOGGER.trace(methodName, "stop at state" + serviceStatus);
                state.stopService();
                break;
            case OPERATION_UPDATE:
                LOGGER.trace(methodName, "update at state" + serviceStatus);
                return state.updateState();
            default:
            }
            return 0;
        } finally {
            this.currentOperation = NO_OPERATION;
        }
    }

    
    public void startSurveillance() {
        synchronized(agentLock) {
            if (surveilAgent == null) {
                surveilAgent = new ServiceSurveilAgent(this);
                // 10 seconds for a new agent, replacing its 30-second default.
                surveilAgent.setPollingInterval(10 * 1000);
                surveilAgent.start();
            }
        }
    }
    
    /**
     * Waits for the agent thread to end before clearing the field, so the next startSurveillance
     * builds a new agent; an interrupted wait still clears it.
     */
    public void stopSurveilance() {
        synchronized(agentLock) {
            if (surveilAgent != null) {
                surveilAgent.stopSurveillance();
                try {
                    surveilAgent.join();
                } catch (InterruptedException e) {
                    LOGGER.info("stopSurveillance", "join was interrupeted.");
                }
                surveilAgent = null;
            }
        }
    }
    
    /**
     * Read without agentLock; with no agent the call does nothing, otherwise the value applies
     * from the agent's next sleep.
     */
    public void setPollingInterval(int interval) {
        if (surveilAgent != null) {
            surveilAgent.setPollingInterval(interval);
        }
    }
    
    public void setProcessStatus(String processName, int status, String errCode) {
        listManager.setError(dkcId, processName, status, "215", "42", errCode);
    }

    /**
     * The status is stored first, so the next operation already selects the new state object.
     * Statuses 0, 4 and 7 end surveillance and run ReleasePortDkcStop.bat, whose failure is only
     * logged; 2 and 3 poll every 10 seconds; any other, such as the 5 the agent sets after an
     * error, every 30 seconds.
     */
    public void changeState(int state) {
        listManager.changeServiceStatus(dkcId, state);
        switch (state) {
        case 0:
        case 4:
        case 7:
            this.stopSurveilance();
            try {
                DKCManServerUtility.execModuleBat(dkcId, "ReleasePortDkcStop.bat", false);
            } catch (DKCManServerException e) {
                LOGGER.warn("changeState", "Failed: ReleasePortDkcStop.bat " + dkcId);
            }
            break;
        case 2:
            this.setPollingInterval(10 * 1000);
            break;
        case 3:
            this.setPollingInterval(10 * 1000);
            // Clears the calling thread's interrupt flag; on the agent thread a pending interrupt
            // then no longer cuts the next sleep short, though a set stopped flag still ends the
            // loop.
            Thread.interrupted();
            break;
        default:
            this.setPollingInterval(30 * 1000);
        }
    }

    /**
     * One DKCServiceStateBase per status 0 to 8, each with three Action values and a message code;
     * getState supplies the key.
     */
    private void init() {
        stateMap = new HashMap<Integer, DKCServiceState>();
        
        DKCServiceState state0 = new DKCServiceStateBase(this
                , 0
                , Action.EXECUTE
                , Action.NOP
                , Action.EXECUTE
                , "005001");
        stateMap.put(state0.getState(), state0);
        
        DKCServiceState state1 = new DKCServiceStateBase(this
                , 1
                , Action.NOP
                , Action.EXECUTE
                , Action.EXECUTE
                , "005001");
        stateMap.put(state1.getState(), state1);
        
        DKCServiceState state2 = new DKCServiceStateBase(this
                , 2
                , Action.EXECUTE
                , Action.EXECUTE
                , Action.EXECUTE
                , "005001");
        stateMap.put(state2.getState(), state2);
        
        DKCServiceState state3 = new DKCServiceStateBase(this
                , 3
                , Action.EXCEPTION
                , Action.EXECUTE
                , Action.EXECUTE
                , "005021");
        stateMap.put(state3.getState(), state3);
        
        DKCServiceState state6 = new DKCServiceStateBase(this
                , 6
                , Action.EXCEPTION
                , Action.EXCEPTION
                , Action.NOP
                , "005021");
        stateMap.put(state6.getState(), state6);
        
        DKCServiceState state4 = new DKCServiceStateBase(this
                , 4
                , Action.EXECUTE
                , Action.NOP
                , Action.NOP
                , "005001");
        stateMap.put(state4.getState(), state4);
        
        DKCServiceState state5 = new DKCServiceStateBase(this
                , 5
                , Action.EXECUTE
                , Action.EXECUTE
                , Action.EXECUTE
                , "005001");
        stateMap.put(state5.getState(), state5);
        
        DKCServiceState state7 = new DKCServiceStateBase(this
                , 7
                , Action.EXCEPTION
                , Action.NOP
                , Action.NOP
                , "005020");
        stateMap.put(state7.getState(), state7);
        
        DKCServiceState state8 = new DKCServiceStateBase(this
                , 8
                , Action.EXCEPTION
                , Action.EXECUTE
                , Action.EXECUTE
                , "005001");
        stateMap.put(state8.getState(), state8);
    }
    
}
