/*
 * Runs as a background thread that calls updateTasks on its manager after each polling interval,
 * 30 seconds unless changed, until stopSurveillance sets the flag and interrupts it. Its join
 * methods are called from other threads and poll the manager on the caller's own thread.
 */
package lanvivan.manage.server.dataimpl.task;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.com.util.DKCManTroubleShootUtility;

/**
 * 機能 ：各プロセスの状態を定期的にチェックする。<br>
 */
public class TaskSurveilAgent extends Thread {
    /** コントローラ管理クラス */
    private final TaskControllerManager manager;

    /** 終了フラグ */
    private volatile boolean stopped = false;

    /** 監視間隔（ミリ秒） */
    private volatile int interval = 30*1000;

    public TaskSurveilAgent(TaskControllerManager manager) {
        this.manager = manager;
    }

    @Override
    public void start() {
        stopped = false;
        super.start();
    }

    public void stopSurveillance() {
        stopped = true;
        // The interrupt wakes the sleep in run at once, so the loop sees the flag without waiting
        // out the interval.
        this.interrupt();
    }

    public void setPollingInterval(int interval) {
        // The field is volatile, so the running loop uses the new value from its next sleep
        // onward.
        this.interval = interval;
    }

    /**
     * 機能 : 最大3分待ち、タスクが全て準備完了になる。
     * @throws DKCManServerException 準備完了になるまでにタイムアウトが発生した場合
     */
    public void joinReadyAll() throws DKCManServerException {
        final int SLEEP_INTERVAL = 3000;
        final int HALF_MIN = 60;
        // An interrupt ends the wait silently, with no exception, the same as a successful finish.
        try {
            int n;
            // Up to 60 checks, 3 seconds apart. On the 60th failed check the method reports and
            // throws before sleeping, so the timeout comes after 59 sleeps, about 177 seconds.
            for (n = 0; n < HALF_MIN; n++) {
                if (manager.isReadyAllTasks()) {
                    break;
                }

                if (n == HALF_MIN - 1) {
                    DKCManTroubleShootUtility.errorSupervisor("TRSDLS000005", "");
                    DKCManServerUtility.throwDKCManServerException("005001");
                }

                // sleep is static and pauses the calling thread, not this agent.
                sleep(SLEEP_INTERVAL);
            }
        } catch (InterruptedException ignore) {
        }
    }

    /**
     * 機能 : 最大3分待ち、タスクが全て停止完了になる。
     * @throws DKCManServerException 停止完了にするまでにタイムアウトが発生した場合
     */
    public void joinStoppedAll() throws DKCManServerException {
        final int SLEEP_INTERVAL = 3000;
        final int HALF_MIN = 60;
        try {
            int n;
            // The timing and interrupt handling are the same as in joinReadyAll, with
            // isStoppedAllTasks as the condition.
            for (n = 0; n < HALF_MIN; n++) {
                if (manager.isStoppedAllTasks()) {
                    break;
                }

                if (n == HALF_MIN - 1) {
                    DKCManTroubleShootUtility.errorSupervisor("TRSDLS000012", "");
                    DKCManServerUtility.throwDKCManServerException("005001");
                }

                sleep(SLEEP_INTERVAL);
            }
        } catch (InterruptedException ignore) {
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                sleep(interval);
                manager.updateTasks();
            } catch (InterruptedException ignore) {
            }
        }
    }
}
