/*
 * Drives one DKC service through its start, stop and monitoring steps as a state object held by a
 * ServiceStateController. Each of the three public entry points checks its Action: EXECUTE runs
 * the work, NOP does nothing, and any other value throws with the state's errCode. Starting resets
 * process statuses, moves the controller to state 2 and launches a thread that starts the tasks
 * and then begins surveillance. Stopping interrupts and joins that thread, moves to state 3 and
 * launches a stop thread. Monitoring turns the per-process states into the next controller state.
 */
package lanvivan.manage.server.dataimpl.service.state.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.ServiceProcessStatus;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.com.util.ResourceAccessor;
import lanvivan.manage.server.dataimpl.service.ServiceStateController;
import lanvivan.manage.server.dataimpl.service.state.DKCServiceState;
import lanvivan.manage.server.dataimpl.task.TaskControllerManager;

public class DKCServiceStateBase implements DKCServiceState {
    /** ログ */    
    protected final DKCManServerLogger LOGGER;

    /** このStateを保持しているController　*/
    protected ServiceStateController controller;
    
    /** このStateの状態 */
    protected final int ownStatus;

    /** DKC毎の状態変更（起動）スレッド（State間で共有） */
    private static final Map<String, Thread> START_THREADS = new ConcurrentHashMap<String, Thread>();

    /** 状態変更（停止）スレッド */
    private Thread stopThread;

    /** 起動時のアクション　*/
    protected Action startAction;

    /** 停止時ののアクション　*/
    protected Action stopAction;

    /** 状態監視中のアクション　*/
    protected Action updateAction;

    /**
     * Error code thrown by startService, stopService or updateState when their Action is neither
     * EXECUTE nor NOP.
     */
    protected String errCode;


    public DKCServiceStateBase(ServiceStateController controller, int ownStatus, Action startAction, Action stopAction, Action updateAction, String errCode) {
        this.controller = controller;
        this.ownStatus = ownStatus;
        this.startAction = startAction;
        this.stopAction = stopAction;
        this.updateAction = updateAction;
        this.errCode = errCode;
        // The logger name joins the concrete class's simple name with ownStatus, so each state
        // number of a subclass logs under its own name.
        this.LOGGER = DKCManServerLogger.getLogger(getClass().getSimpleName() + ownStatus);
    }

    protected ServiceStateController getController() {
        return controller;
    }

    public int getState() {
        return ownStatus;
    }
    
    public void startService() throws DKCManServerException {
        LOGGER.trace("startService", "start");
        switch(startAction) {
        case EXECUTE:
            startDKCService();
            break;
        case NOP:
            break;
        default:
            DKCManServerUtility.throwDKCManServerException(errCode);
        }
        LOGGER.trace("startService", "stop");
    }

    /**
     * Runs on the caller's thread up to launching the start thread. The memory check and FTP
     * switch that follow run while that thread is already working, so an exception from them
     * reaches the caller without stopping the start thread.
     */
    protected void startDKCService() throws DKCManServerException {

        
        final String dkcId = controller.getDkcId();
        
        TaskControllerManager.getInstance().preStartService(dkcId);

        DKCManServerUtility.execModuleBat(dkcId, "SetPortDkcStart.bat", false);
        
        // 状態を起動処理中に変更
        controller.changeState(2);
        
        // タスク状態を登録し、各プロセスの状態を初期化する
        ManagedDKCInfo managedDKCInfo = DKCListManager.getInstance().getManagedDKCInfo(dkcId);
        TaskControllerManager.getInstance().registTaskStatus(managedDKCInfo);
        // The list is fetched again from DKCListManager rather than read from managedDKCInfo.
        // Every process is reset to error code "0" and status 2 before the start thread runs, so
        // values from an earlier run are cleared.
        for (ServiceProcessStatus status : DKCListManager.getInstance().getManagedDKCInfo(dkcId).getProcessStatus()) {
            status.setErrCode("0");
            status.setStatus(2);
        }
        // Read before the start thread is launched and divided by 1024*1024 to give the MB figure
        // that chkAlertMemory compares, e.g. 3,221,225,472 / 1,048,576 = 3072. Integer division
        // drops any remainder.
        long usableMemoryMb = ResourceAccessor.getUsableMemory() / (1024 * 1024);

        // サービスを起動
        Thread startThread  = new Thread() {
            @Override
            public void run() {
                String dkcId = controller.getDkcId();
                DKCListManager listManager = DKCListManager.getInstance();
                TaskControllerManager controllerManager = TaskControllerManager.getInstance();
                // A DKCManServerException keeps its own error code, while any other Throwable
                // records the generic "008002". Either way the thread falls through to
                // startSurveillance, so monitoring begins even when startup fails.
                try {
                    controllerManager.startService(dkcId);
                } catch (DKCManServerException e) {
                    LOGGER.error(e);
                    listManager.setError(dkcId, "BASE", 4, "215", "42", e.getErrCode());
                } catch (Throwable e) {
                    LOGGER.error(e);
                    listManager.setError(dkcId, "BASE", 4, "215", "42", "008002");
                }
                controller.startSurveillance();
            }
        };
        // START_THREADS is static, so the thread is keyed by DKC id across every state instance,
        // and stopDKCService in whichever state is current can find and interrupt it. A second
        // start for the same id replaces the earlier entry.
        START_THREADS.put(controller.getDkcId(), startThread);
        startThread.start();
        // The memory check runs only when the isNotCheckStatrMem flag is off and more than one
        // service is executing (getExeServiceNum() > 1).
        if (!DKCListManager.getInstance().isNotCheckStatrMem()) {
            if (DKCManServerUtility.getExeServiceNum() > 1) {
                chkAlertMemory(usableMemoryMb);
            }
        }
        boolean notSwitchedFTP = DKCListManager.getInstance().isNotSwitchedFTP();
        // FTP sites are switched only on an MPC and only when isNotSwitchedFTP is false.
        if (DKCManServerUtility.isMPC() && !notSwitchedFTP) {
            switchFtpSite(controller.getDkcId());
        }
    }

    /**
     * アラート発行閾値と比較する。
     * ・空きメモリがアラート発行閾値を下回る場合は例外を送出する。
     * 
     * @param actualMemory
     * @throws DKCManServerException
     */
    protected void chkAlertMemory(long actualMemory) throws DKCManServerException {
        long alertMemory = DKCListManager.getInstance().getAlertMemory();
        LOGGER.info("chkAlertMemory",
                "actual:" + actualMemory + "MB, required:" + alertMemory + "MB");
        // The comparison is strict: with 1024 MB required, 1023 MB throws "005038" but 1024 MB
        // passes.
        if (actualMemory < alertMemory) {
            DKCManServerUtility.throwDKCManServerException("005038");
        }
    }

    /**
     * Deletes the existing FTP sites, then adds one rooted at this DKC's dkc200\home\micro folder.
     * The add step runs only after deletion returns level 0. For each step, exit level 1 maps to
     * "005033", any other nonzero level to "005001", and a failure to run the batch file to
     * "005001" with the cause attached.
     */
    protected void switchFtpSite(String dkcId) throws DKCManServerException {
        LOGGER.info("switchFtpSite", "switch ftp site.");

        // FTPサイト削除
        String batPath =  DKCManServerUtility.getSvpHome() + "wk\\supervisor\\iis\\DeleteFtpSites.bat";
        int level = 0x00;
        try {
            level = DKCManServerUtility.execBatInt(batPath, true);
        } catch (DKCManServerException e) {
            LOGGER.error("switchFtpSite", "Failed : DeleteFtpSites", e);
            DKCManServerUtility.throwDKCManServerException("005001", e);
        }
        switch(level) {
        case 0:
            break;
        case 1:
            DKCManServerUtility.throwDKCManServerException("005033");
            break;
        default:
            LOGGER.error("switchFtpSite", "DeleteFtpSite ErrorLevel: " + level);
            DKCManServerUtility.throwDKCManServerException("005001");
        }

        // FTPサイト作成
        batPath =  DKCManServerUtility.getSvpHome() + "wk\\supervisor\\iis\\AddFtpSite.bat";
        // This path under the DKC's root is passed as the argument of AddFtpSite.bat.
        String path = DKCManServerUtility.getPathWithDkcRoot(dkcId, "dkc200\\home\\micro");

        level = 0x00;
        try {
            level = DKCManServerUtility.execBatInt(batPath, true, path);
        } catch (DKCManServerException e) {
            LOGGER.error("switchFtpSite", "Failed : AddFtpSite", e);
            DKCManServerUtility.throwDKCManServerException("005001", e);
        }
        switch(level) {
        case 0:
            break;
        case 1:
            DKCManServerUtility.throwDKCManServerException("005033");
            break;
        default:
            LOGGER.error("switchFtpSite", "AddFtpSite ErrorLevel: " + level);
            DKCManServerUtility.throwDKCManServerException("005001");
        }
    }

    
    public void stopService() throws DKCManServerException {
        LOGGER.trace("stopService", "start");
        switch(stopAction) {
        case EXECUTE:
            stopDKCService();
            break;
        case NOP:
            break;
        default:
            DKCManServerUtility.throwDKCManServerException(errCode);
        }
        LOGGER.trace("stopService", "finish");
    }

    /**
     * The start thread is removed from the shared map, interrupted and joined before
     * changeState(3), so its closing startSurveillance call has finished before the state becomes
     * 3. An InterruptedException while joining is ignored and the stop continues.
     */
    protected void stopDKCService() throws DKCManServerException {
        // 起動スレッドの停止
        Thread startThread = START_THREADS.remove(controller.getDkcId());
        if (startThread != null && startThread.isAlive()) {
            startThread.interrupt();
            try {
                startThread.join();
            } catch (InterruptedException e) {
                
            }
        }
        // スレッド停止のあとで状態を停止中に設定する。
        controller.changeState(3);
        
        // 停止スレッドの作成・実行
        stopThread = new Thread() {
            @Override
            public void run() {
                String dkcId = controller.getDkcId();
                DKCListManager listManager = DKCListManager.getInstance();
                TaskControllerManager controllerManager = TaskControllerManager.getInstance();
                // Unlike the start thread, a DKCManServerException here is only logged. Other
                // throwables record error "008002" with code 5, and no surveillance call follows.
                try {
                    controllerManager.stopService(dkcId);
                } catch (DKCManServerException e) {
                    LOGGER.error(e);
                } catch (Throwable e) {
                    LOGGER.error(e);
                        listManager.setError(dkcId, "BASE", 5, "215", "42", "008002");
                }
            }
        };
        // stopThread is an instance field, not shared through START_THREADS, and the method
        // returns without waiting for the stop to finish.
        stopThread.start();
        
    }

    public int updateState() throws DKCManServerException {
        LOGGER.trace("updateState", "start");
        // With NOP the returned state stays ownStatus.
        int state = ownStatus;
        switch(updateAction) {
        case EXECUTE:
            state = updateDKCServiceState();
            break;
        case NOP:
            break;
        default:
            DKCManServerUtility.throwDKCManServerException(errCode);
        }
        LOGGER.trace("updateState", "finish");
        return state;
    }

    /**
     * Every call ends in controller.changeState, even when nextState equals ownStatus. Only a real
     * change is logged at info level.
     */
    protected int updateDKCServiceState() {
        LOGGER.trace("updateDKCServiceState", "start");
        String dkcId = controller.getDkcId();
        TaskControllerManager controllerManager = TaskControllerManager.getInstance();
        // Holds one status per process, as reported by TaskControllerManager.
        int[] states = controllerManager.updateService(dkcId);
        int nextState = createState(states);
        if (ownStatus != nextState) {
            LOGGER.info("updateDKCServiceState",
                    "change state(" + dkcId + ") - curret:" + ownStatus + ", next:" + nextState);
        }
        controller.changeState(nextState);
        LOGGER.trace("updateDKCServiceState", "finish");
        return nextState;
    }



    
    /**
     * The sub-process rule runs first and its result feeds the error rule, so the error rule can
     * override it.
     */
    public int createState(int[] states) {
        int nextState = checkSubProcessStateChanged(ownStatus, states);
        nextState = checkProcessError(nextState, states);
        return nextState;
    }

    /**
     * 
     * サブプロセスの状態をチェックする。下位の状態を参考に自身の状態を判定する。
     * 
     * @param ownStatus
     * @param states
     * @return 判定した状態
     */
    private int checkSubProcessStateChanged(int ownStatus, int[] states) {
        // Each known own status names the value every process must have (targetStatus), the result
        // when all match (ifSame) and the result when any differs (ifDiff). For example, own 2
        // with {1,1} gives 1 but with {1,2} stays 2, and own 1 with {1,0} gives 5.
        int targetStatus = -1;
        int ifSame = -1;
        int ifDiff = -1;
        switch (ownStatus) {
        case 1:
            targetStatus = 1;
            ifSame = 1;
            ifDiff = 5;
            break;
        case 2:
            targetStatus = 1;
            ifSame = 1;
            ifDiff = 2;
            break;
        case 3:
            targetStatus = 0;
            ifSame = 0;
            ifDiff = 3;
            break;
        case 5:
            targetStatus = 1;
            ifSame = 1;
            ifDiff = ownStatus;
            break;
        case 8:
            targetStatus = 0;
            ifSame = 0;
            ifDiff = 8;
            break;
        // Statuses other than 1, 2, 3, 5 and 8 are returned unchanged without reading the array.
        default:
            return ownStatus;
        }
        
        
        // An empty array has no mismatch, so the result is ifSame.
        int result = ifSame;
        for(int state : states) {
            if (state != targetStatus) {
                result = ifDiff;
                break;
            }
        }
        return result;
    }
    /**
     * Scans each process status. Statuses 0, 1, 2, 3 and 6 leave the state alone; 4, 5 or 8 set 5
     * and keep scanning; 7 sets 4 and stops; any other value sets -1 and stops. If the state is
     * then 4, 5 or 8, the set of statuses seen decides the final value.
     */
    private int checkProcessError(int oldState, int[] states) {
        int newState = oldState;
        // 出現したプロセスステータスのビットマスク
        int statusMasks = 0;
        loop:
        for(int status : states) {
            switch(status) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
                // 同期上問題のないステータス。特にエラーなし
                break;
            case 4:
            case 5:
            case 8:
                newState = 5;
                break;
            case 7:
                newState = 4;
                break loop;
            default:
                // 想定外のステータス
                newState = -1;
                break loop;
            }
            // Bit n records that status n appeared. Statuses that end the loop through break loop
            // (7 or an unknown value) are not recorded.
            statusMasks |= 1 << status;
        }
        // Also applies when the incoming oldState is already 5 or 8 with no error status seen. For
        // example, own 5 with {0,0} gives 5 from the first rule, then mask 1, then a final 0.
        if (newState == 5 
            || newState == 8 
            || newState == 4) {
            
            // Mask 1 (only 0) gives 0. Masks 4 to 7 (status 2, with any of 0 and 1) give 2. Masks
            // 16 or 17 (status 4, maybe with 0) give 4. Masks 256, 257, 272 and 273 (status 8,
            // with any of 0 and 4) give 8. For example, {8,4} gives 256|16=272 and state 8; any
            // other mask keeps the state.
            switch(statusMasks) {
            case 1:
                newState = 0;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                newState = 2;
                break;
            case 16:
            case 17:
                newState = 4;
                break;
            case 256:
            case 257:
            case 272:
            case 273:
                newState = 8;
                break;
            default:
        }
        }
        // A -1 from an unknown status is returned as is, since it skips the mask check.
        return newState;
    }

    
    /**
     * EXCEPTION has no case of its own; it reaches the default branch of each entry point, which
     * throws errCode.
     */
    public enum Action {
        EXECUTE, NOP, EXCEPTION
    }
}
