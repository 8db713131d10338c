/*
 * Keeps one shared registry of task controllers, keyed by module ID, and drives them as a group:
 * it starts and stops their processes, polls their states and passes service calls for one DKC
 * instance to every controller. Service start and stop for a DKC instance run on background
 * threads. These threads walk the controllers layer by layer using each controller's group number,
 * upward from 0 to 4 when starting and downward from 4 to 0 when stopping. A TaskSurveilAgent
 * thread, created by startSurveillance, calls updateTasks periodically and supports the join
 * methods that wait until all tasks are ready or stopped.
 */
package lanvivan.manage.server.dataimpl.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.ServiceProcessStatus;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.exe.stop.StopServiceExecutor;
import lanvivan.manage.server.dataimpl.service.ServiceControllerManager;
import lanvivan.manage.server.dataimpl.service.ServiceStateController;
import lanvivan.manage.server.dataimpl.task.base.BaseTaskController;
import lanvivan.manage.server.dataimpl.task.rmi.RMITaskController;

/**
 * 機能  ：コントローラを管理する。<br>
 */
public final class TaskControllerManager {
    /** ログ出力クラス */
    private static final DKCManServerLogger LOGGER =
            DKCManServerLogger.getLogger(TaskControllerManager.class.getSimpleName());

    /** インスタンス */
    private static TaskControllerManager instance;

    /** コントローラのマップ。 */
    private Map<String, TaskController> ctrlMap;

    /** 環境ファイル束ねフォルダ名のマップ */
    private Map<String, String> envFolderMap;

    /** エージェントスレッド */
    private TaskSurveilAgent survAgent;

    /** タスク群の開始スレッド */
    private Map<String, Thread> startThreadMap;

    /** タスク群の停止スレッド */
    private Map<String, Thread> stopThreadMap;

    static {
        instance = null;
    }

    /**
    * デフォルトコンストラクタ
    */
    private TaskControllerManager() {
        // LinkedHashMap keeps insertion order, so the fixed controllers from initCtrlMap come
        // first and any status-file tasks added by registTaskStatus follow; every loop below,
        // including start and stop, visits controllers in that order.
        ctrlMap = new LinkedHashMap<String, TaskController>();
        envFolderMap = new HashMap<String, String>();
        startThreadMap = new HashMap<String, Thread>();
        stopThreadMap = new HashMap<String, Thread>();

        // Both maps must exist before these calls, since the init methods write into them.
        initCtrlMap();
        initEnvFolderMap();
    }

    /**
     * 機能: インスタンスを取得する。
     * @return TaskControllerManager
     */
    public static synchronized TaskControllerManager getInstance() {
        // The method is synchronized on the class, so concurrent first callers get the same
        // instance and the constructor's map setup runs once.
        if (TaskControllerManager.instance == null) {
            TaskControllerManager.instance = new TaskControllerManager();
        }
        return TaskControllerManager.instance;
    }

    /**
     * 機能: 各プロセスのステータスをDKCインスタンスに登録する。 <br>
     */
    public void registTaskStatus(ManagedDKCInfo managedDkcInfo) {
        String dkcId = managedDkcInfo.getDkcId();

        // コントローラがない場合、status.batのモジュールIDごとにステータスファイル監視タスクを追加
        List<String> modulelidList = DKCManServerUtility.getModuleIdList(dkcId, "status.bat");
        // Module IDs already in the map are skipped. Repeat calls, or a module ID equal to a fixed
        // key such as BASE, therefore keep the existing controller instead of replacing it.
        for (String moduleId : modulelidList) {
            if (!ctrlMap.containsKey(moduleId)) {
                ctrlMap.put(moduleId, new StatusFileSurveilTask(moduleId));
            }
        }

        // 各プロセスのステータスをDKCインスタンスに登録する。
        for (TaskController controller : ctrlMap.values()) {
            // コントローラが対象サービスを実行する場合のみ登録する。
            // 登録前に一度前のデータを削除する。
            managedDkcInfo.removeProcessStatus(controller.getModuleId());
            // The removal above runs for every controller, so a controller that no longer supports
            // dkcId leaves no stale entry; only supporting controllers register a fresh one.
            if (controller.canSupport(dkcId)) {
                // The message is written only when the logger's level is exactly INFO.
                if (Level.INFO == LOGGER.getLogLevel()) {
                    LOGGER.info("registTaskStatus", dkcId + "-taskId:" + controller.getModuleId());
                }
                controller.registProcessStatus(managedDkcInfo);
            }
        }
    }

    /**
     * 機能: コントローラを取得する。
     * @param processId プロセスID
     * @return TaskController
     */
    public synchronized TaskController getController(String processId) {
        return ctrlMap.get(processId);
    }

    /**
     * 機能: コントローラを削除する。
     * @param processId プロセスID
     */
    public synchronized void removeController(String processId) {
        if (ctrlMap.containsKey(processId)) {
            ctrlMap.remove(processId);
        }
    }

    /**
     * 機能: 全てのコントローラのプロセスを起動する。
     */
    public void startTasks() {
        final String METHOD_NAME = "startTask";
        for (TaskController controller : ctrlMap.values()) {
            try {
                LOGGER.info(METHOD_NAME, "Try to start : " + controller.getModuleId());
                // Throwable is caught rather than only exceptions, so a controller that fails,
                // even with an Error, cannot keep the remaining controllers from starting.
                controller.start();
            } catch (Throwable t) {
                // 失敗しても残りのコントローラの起動は行い、リトライはしない。
                LOGGER.error(METHOD_NAME, "Failed to start", t);
            }
        }
    }

    /**
     * 機能: 全てのコントローラの状態をチェックする。 <br>
     * @return boolean 全てのコントローラが準備完了となった場合、true、そうでない場合、falseを返す。
     */
    public boolean isReadyAllTasks() {
        // 全タスクが準備完了になっているか。
        boolean isReady = true;
        // An empty map yields true. Because &= does not short-circuit, updateState is still called
        // on every controller after one is found not ready, so every state is refreshed on each
        // poll.
        for (TaskController controller : ctrlMap.values()) {
            int state = controller.updateState();
            // Only a state of exactly 1 counts; any other value makes the result false.
            isReady &= (state == 1);
        }

        return isReady;
    }

    /**
     * 機能: 全タスクが準備完了になるまで待つ。 <br>
     * @throws DKCManServerException タイムアウトした場合
     */
    public void joinReadyAllTasks() throws NullPointerException, DKCManServerException {
        // ログ出力は TaskSurveilAgentに任せる。
        survAgent.joinReadyAll();
    }

    /**
     * 機能: 全てのコントローラの状態をチェックする。
     * @return boolean 全てのコントローラが停止済み、終了済みとなった場合、true、そうでない場合、falseを返す。
     */
    public boolean isStoppedAllTasks() {
        // 全タスクが停止済みになっているか。
        boolean isStopped = true;
        for (TaskController controller : ctrlMap.values()) {
            // Each controller's state is logged on every poll, and updateState runs for all
            // controllers whatever the earlier results were.
            int state = controller.updateState();
            LOGGER.info("isStoppedAllTasks", controller.getModuleId() + " : " + state);
            isStopped &= ((state == 0) || (state == 4));
        }

        return isStopped;
    }

    /**
     * 機能: 全タスクが停止済みになるまで待つ。 <br>
     * @throws DKCManServerException タイムアウトした場合
     */
    public void joinStoppedAllTasks() throws NullPointerException, DKCManServerException {
        // Without an agent there is nothing to wait with, so the method returns at once without an
        // exception.
        if (survAgent == null) {
            return;
        }

        // 監視間隔を変更して、終了待ちを行う。
        // ログ出力は TaskSurveilAgentに任せる。
        survAgent.setPollingInterval(10000);
        // The 10000 ms interval only changes how often the agent's own loop calls updateTasks;
        // joinStoppedAll polls on the calling thread every 3 seconds, for at most 60 checks.
        survAgent.joinStoppedAll();
    }

    /**
     * 機能: 全てのコントローラのプロセスを停止する。 <br>
     */
    public void stopTasks() {
        final String METHOD_NAME = "stopTasks";
        final int WAIT_MILLISECOND = 5000;
        // Each controller gets up to 5 attempts with a 5 second pause after every failure,
        // including the last. A controller that never stops therefore delays the loop by about 5 ×
        // 5 s = 25 s before the next one is tried, and no error is raised after its last failure.
        final int MAX_RETRY = 5;
        for (TaskController controller : ctrlMap.values()) {
            for (int i = 0; i < MAX_RETRY; i++) {
                try {
                    LOGGER.info(METHOD_NAME, "Try to stop : " + controller.getModuleId());
                    controller.stop();
                    break;
                } catch (DKCManServerException e) {
                    LOGGER.error(METHOD_NAME, "Failed to stop", e);

                    try {
                        // An interruption only cuts the pause short; the retry loop goes on.
                        Thread.sleep(WAIT_MILLISECOND);
                    } catch (InterruptedException ignore) {
                    }
                }
            }
        }
    }

    /**
     * 機能: 全てのコントローラの状態を更新する。 <br>
     */
    public void updateTasks() {
        for (TaskController controller : ctrlMap.values()) {
            // ASSISTは監視対象外とする。
            if (controller.getModuleId() != "ASSIST") {
                // The returned state is discarded; the call is made for its refresh, and
                // TaskSurveilAgent's run loop calls this method on each interval.
                controller.updateState();
            }
        }
    }

    /**
     * 機能: エージェントスレッドを起動する。 <br>
     */
    public void startSurveillance() {
        // Calling this again while an agent exists does nothing, so at most one agent thread runs
        // between startSurveillance and stopSurveillance.
        if (survAgent == null) {
            survAgent = new TaskSurveilAgent(this);
            survAgent.start();
        }
    }

    /**
     * 機能: エージェントスレッドを停止する。 <br>
     */
    public void stopSurveillance() {
        if (survAgent != null) {
            survAgent.stopSurveillance();
            // Clearing the reference lets a later startSurveillance build a new agent, since a
            // Java Thread cannot be started twice.
            survAgent = null;
        }
    }

    /**
     * 機能 ：サービスの登録を行う。<br>
     * @param dkcId  DKCインスタンス
     * @param managedDKCInfo 管理DKC情報
     * @throws DKCManServerException
     */
    public void addService(String dkcId, ManagedDKCInfo managedDKCInfo) throws DKCManServerException {
        // Controllers are called in map order. An exception from one propagates at once and skips
        // the remaining controllers; removeService, setServiceStartup and preStartService behave
        // the same way.
        for (TaskController controller : ctrlMap.values()) {
            controller.addService(dkcId, managedDKCInfo);
        }
    }

    /**
     * 機能: サービスの削除を行う。<br>
     * @param dkcId DKCインスタンス
     * @throws DKCManServerException
     */
    public void removeService(String dkcId) throws DKCManServerException {
        for (TaskController controller : ctrlMap.values()) {
            controller.removeService(dkcId);
        }
    }

    /**
     * 機能: 自動起動設定をサービスレベルで行う。<br>
     * @param dkcId DKCインスタンス
     * @param startup 自動起動設定
     * @throws DKCManServerException
     */
    public void setServiceStartup(String dkcId, boolean startup) throws DKCManServerException {
        for (TaskController controller : ctrlMap.values()) {
            controller.setServiceStartup(dkcId, startup);
        }
    }

    /**
     * 機能: サービス開始処理
     * @param dkcId
     * @throws DKCManServerException
     */
    public void startService(String dkcId) throws DKCManServerException {
        // The work runs on a new thread so the caller returns at once, and stopService finds this
        // thread through startThreadMap to interrupt it.
        Thread startThread = new Thread() {
            private String dkcId;
            @SuppressWarnings("hiding")
            public Thread setDkcId(String dkcId) {
                this.dkcId = dkcId;
                return this;
            }

            @Override
            public void run() {
                int currentLayer = 0;
                int maxLayer = 5;
                // Layers 0 through 4 are walked in increasing order, so a controller whose group
                // number is outside that range is never started here.
                for (int i = currentLayer; i < maxLayer; i++) {
                    List<TaskController> callControllers = new ArrayList<TaskController>();
                    for (TaskController controller : ctrlMap.values()) {
                        ManagedDKCInfo managedDkcInfo = DKCListManager.getInstance().getManagedDKCInfo(dkcId);
                        // A controller is started only when its group number matches the current
                        // layer and a process status for its module ID exists on this DKC
                        // instance, as registTaskStatus records.
                        if (i != controller.getGroupNumber()) {
                        } else if (managedDkcInfo.getProcessStatus(controller.getModuleId()) == null) {
                            // コントローラが対象サービスを実行しない場合
                        } else {
                            callControllers.add(controller);
                        }
                    }
                    if (callControllers.size() == 0) {
                        continue;
                    }

                    // 各コントローラは、開始に成功するか中断されるまでリトライする。
                    for (TaskController callController : callControllers) {
                        // There is no retry limit. A controller that keeps failing is retried
                        // every second until it succeeds or stopService interrupts the thread, and
                        // later controllers and layers wait behind it.
                        while (true) {
                            // This check catches an interrupt that arrived while startService was
                            // running rather than during the sleep.
                            if (isInterrupted()) {
                                LOGGER.info("startService", "Interrupted by stop :" + dkcId);
                                return;
                            }

                            try {
                                LOGGER.info("startService", callController.getModuleId() + "-" + dkcId);
                                callController.startService(dkcId);

                                // 開始に成功した場合は、次のコントローラにする。
                                break;
                            } catch (DKCManServerException e) {
                                LOGGER.error("startService", "Failed to start:" + callController.getModuleId() + "(" + dkcId + ")", e);
                                // 開始に失敗した場合は、少し待ってみる。
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e1) {
                                    LOGGER.info("startService", "Interrupted by stop.");
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }.setDkcId(dkcId);

        // A new entry replaces any earlier thread stored for the same dkcId, so stopService can
        // only reach the latest one.
        this.startThreadMap.put(dkcId, startThread);
        startThread.start();
    }

    /**
     * 機能: サービスの停止処理。
     * @param dkcId      DKCインスタンス
     * @throws DKCManServerException
     */
    public void stopService(String dkcId) throws DKCManServerException {
        // 同一DKCインスタンスで開始処理を実行している場合は、中断する。
        Thread startThread = this.startThreadMap.get(dkcId);
        // join waits until the start thread has returned, so the stop sequence never overlaps
        // controller start calls made from that thread.
        if (startThread != null && startThread.isAlive()) {
            startThread.interrupt();
            try {
                startThread.join();
            } catch (InterruptedException ignore) {
            }
        }

        // 停止処理が既に実行されている場合は、何もしない。
        Thread stopThread = this.stopThreadMap.get(dkcId);
        // A stop already running for this dkcId is left to finish, and this call starts nothing.
        if (stopThread != null && stopThread.isAlive()) {
            return;
        }

        stopThread = new Thread() {
            private String dkcId;
            @SuppressWarnings("hiding")
            public Thread setDkcId(String dkcId) {
                this.dkcId = dkcId;
                return this;
            }

            @Override
            public void run() {
                ServiceStateController ctrl = ServiceControllerManager.getInstance().getController(dkcId);
                // 可用性監視待機
                try {
                    // An interrupt during this 5 second wait ends the thread before any state
                    // change, but the finally block still restarts surveillance.
                    Thread.sleep(5000);

                    // 可用性監視を停止し、処理中に状態変更する。
                    ctrl.stopSurveilance();
                    // State 3 is set before any controller is stopped; the failure paths below
                    // later set 5.
                    ctrl.changeState(3);

                    // 上位レイヤーから順に停止する。
                    stopSubProcesses();
                } catch (InterruptedException ignore) {
                    // 強制終了時は、ロック解除は行わない。
                    return;
                } finally {
                    // 可用性監視を再開する。
                    ctrl.startSurveillance();
                }
            }

            // Returns early, leaving the remaining layers untouched, in two cases: a controller
            // still fails after its retries, or a controller in the layer is not stopped after the
            // wait. In both cases the service state is set to 5 and svpUnlock is called.
            private void stopSubProcesses() {
                final int TIMEOUT = 24;
                final int PERIOD_MSEC = 5000;
                final int MAX_RETRY = 5;
                int currentLayer = 4;
                // Layers run from 4 down to 0, the reverse of startService, so higher-numbered
                // layers are stopped before lower-numbered ones.
                for (int i = currentLayer; i >= 0; i--) {
                    List<TaskController> callControllers = new ArrayList<TaskController>();
                    for (TaskController controller : ctrlMap.values()) {
                        ManagedDKCInfo managedDkcInfo = DKCListManager.getInstance().getManagedDKCInfo(dkcId);
                        ServiceProcessStatus status = managedDkcInfo.getProcessStatus(controller.getModuleId());
                        // Unlike startService, canSupport is also required, in addition to a
                        // matching group number and a registered process status.
                        if (i != controller.getGroupNumber()) {
                            // コントローラの停止対象コンポーネントがこのレイヤーに含まれない場合
                        } else if (!controller.canSupport(dkcId)) {
                            // コントローラが対象サービスを実行しない場合
                        } else if (status == null) {
                            // コントローラが対象サービスを実行しない場合
                        } else {
                            callControllers.add(controller);
                        }
                    }

                    if (callControllers.size() == 0) {
                        continue;
                    }

                    for (TaskController callController : callControllers) {
                        // Up to 5 attempts, 5 seconds apart. Only the last failure is logged, and
                        // it aborts the whole stop sequence.
                        for (int retry = 0; retry < MAX_RETRY; retry++) {
                            try {
                                LOGGER.info("stopSubProcesses", callController.getModuleId() + "(" + dkcId + ")");
                                callController.stopService(dkcId);
                                break;
                            } catch (DKCManServerException e) {
                                if (retry == MAX_RETRY - 1) {
                                    LOGGER.error("stopSubProcesses", "Failed to stop:" + callController.getModuleId() + "(" + dkcId + ")", e);
                                    ServiceControllerManager.getInstance().getController(dkcId).changeState(5);
                                    new StopServiceExecutor().svpUnlock(dkcId);
                                    return;
                                }

                                try {
                                    Thread.sleep(PERIOD_MSEC);
                                } catch (InterruptedException ignore) {

                                }
                            }
                        }
                    }

                    // A copy is used so finished controllers can be removed from it while
                    // callControllers keeps the full list for the final check.
                    List<TaskController> waitControllers = new ArrayList<TaskController>(callControllers);
                    // At most 24 rounds with 5 second sleeps, about 24 × 5 s = 120 s, before the
                    // remaining controllers are judged by the final check below.
                    for (int n = 0; n < TIMEOUT; n++) {
                        for (Iterator<TaskController> it = waitControllers.iterator(); it.hasNext();) {
                            TaskController controller = it.next();
                            int state = controller.updateServiceState(dkcId);
                            // A controller leaves the wait list as soon as
                            // DKCManServerUtility.isProcessing reports its state as not
                            // processing.
                            if (!DKCManServerUtility.isProcessing(state)) {
                                it.remove();
                            }
                        }

                        if (waitControllers.isEmpty()) {
                            break;
                        }

                        // 割込みは無視して待機を続ける。
                        try {
                            Thread.sleep(PERIOD_MSEC);
                        } catch (InterruptedException ignore) {

                        }
                    }

                    DKCListManager manager = DKCListManager.getInstance();
                    boolean isError = false;
                    for (TaskController controller : callControllers) {
                        // States are read again, so a controller that changed after the last poll
                        // is judged by its current state.
                        int state = controller.updateServiceState(dkcId);
                        String moduleId = controller.getModuleId();
                        switch (state) {
                            case 0:
                            case 4:
                                // 何もしない
                                LOGGER.info("stopSubProcesses", "Stopped:" + moduleId + "(" + dkcId + ")");
                                break;
                            // Any state other than 0 or 4, including one still processing after
                            // the wait, is recorded as an error for that module on dkcId.
                            default:
                                // TimeOut or Error
                                manager.setError(dkcId, moduleId, 5, "215", "42", "008001");
                                isError = true;
                                LOGGER.error("stopSubProcesses", "Timeout to stop:" + moduleId + "(" + dkcId + ")");
                                break;
                        }
                    }

                    if (isError) {
                        // 1つでも失敗した場合、停止失敗とし、次のレイヤーには進まない。
                        ServiceControllerManager.getInstance().getController(dkcId).changeState(5);
                        new StopServiceExecutor().svpUnlock(dkcId);
                        return;
                    }
                }
            }
        }.setDkcId(dkcId);

        this.stopThreadMap.put(dkcId, stopThread);
        stopThread.start();
    }

    /**
     * 機能: サービスの状態を更新する。<br>
     * @param dkcId      DKCインスタンス
     * @return int[] 対象コントローラの状態を返す。
     */
    public int[] updateService(String dkcId) {
        List<Integer> states = new ArrayList<Integer>();
        for (TaskController controller : ctrlMap.values()) {
            // コントローラが対象サービスを実行しない場合は、チェックしない。
            ManagedDKCInfo managedDkcInfo = DKCListManager.getInstance().getManagedDKCInfo(dkcId);
            // This is the same filter as the stop sequence. The array has one entry per supporting
            // controller that has a registered status, in map order, and is empty when none match.
            if (controller.canSupport(dkcId)
             && managedDkcInfo.getProcessStatus(controller.getModuleId()) != null) {
                states.add(controller.updateServiceState(dkcId));
            }
        }

        int[] intStates = new int[states.size()];
        int i = 0;
        for (int state : states) {
            intStates[i++] = state;
        }

        return intStates;
    }

    /**
     * 機能: 各コントローラのサービス開始前処理を行う。<br>
     * @param dkcId     DKCインスタンス
     * @throws DKCManServerException
     */
    public void preStartService(String dkcId) throws DKCManServerException {
        for (TaskController controller : ctrlMap.values()) {
            LOGGER.info("preStartService", controller.getModuleId());
            controller.preStartService(dkcId);
        }
    }

    /**
     * コントローラを登録する。
     */
    private void initCtrlMap() {
        // This insertion order fixes the order in which these five controllers are visited by
        // every loop; the keys are what getController and removeController look up.
        ctrlMap.put("BASE"       , new BaseTaskController());
        ctrlMap.put("svp_send"   , new CommunicationTaskController());
        ctrlMap.put("rmiserver"  , new RMITaskController());
        ctrlMap.put("SMI"        , new SMISTaskController());
        ctrlMap.put("ASSIST"     , new AssistTaskController());
    }

    /**
     * Only BASE and rmiserver get a folder name; no other module ID has an entry.
     */
    private void initEnvFolderMap() {
        this.envFolderMap.put("BASE", "DkcMan");
        this.envFolderMap.put("rmiserver", "rmiserver");
    }


}
