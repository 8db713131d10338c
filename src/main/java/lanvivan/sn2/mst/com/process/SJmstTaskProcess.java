/*
 * Runs one SJmstTaskBase's process() on its own thread and exposes an executing flag, which reads
 * true from construction until one second after process() returns.
 */
package lanvivan.sn2.mst.com.process;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.task.SJmstTaskBase;

/**
 * タスク処理をプロセスとして動作させるクラス。
 *
 */
public class SJmstTaskProcess extends Thread {

    /** クラス名。 */
    private static final String CLASSNAME = SJmstTaskProcess.class.getSimpleName();

    /** タスク。 */
    private SJmstTaskBase task = null;

    /** 動作中か。 */
    private boolean executing = true;

    /**
     * タスクを受け取ってインスタンスを構築する。
     *
     * @param task
     */
    public SJmstTaskProcess(SJmstTaskBase task) {
        this.task = task;
        this.executing = true;
        SJmstApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /**
     * プロセスを動作させる。
     */
    @Override
    public void run() {
        SJmstApplicationManager.putLog(CLASSNAME, "run", "Start");
        task.process();
        // 動作中フラグを下ろす前に1秒待機する。
        try {
            // An interrupt during this wait is ignored and the flag is still cleared.
            sleep(1000 * 1);
        } catch (Exception e) {
        }
        executing = false;
        SJmstApplicationManager.putLog(CLASSNAME, "run", "End");
    }

    /**
     * 動作中か。
     * @return trueなら動作中
     */
    public boolean isExecuting() {
        // Returns true even before start() has been called, since the constructor sets the flag.
        return executing;
    }
}
