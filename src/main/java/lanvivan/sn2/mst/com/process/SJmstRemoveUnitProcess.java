/*
 * Removes one unit on its own thread. It builds a SJmstProcessController holding a single
 * SJmstRemoveUnitTask for the given unit and attaches the caller's progress handler. It then
 * registers the controller with SJmstProcessManager and calls waitExit. Any SJmstException is
 * logged and shown in a dialog, and run returns without ending the progress handler.
 */
package lanvivan.sn2.mst.com.process;

import lanvivan.sn2.mst.com.controller.SJmstProcessController;
import lanvivan.sn2.mst.com.data.SJmstProgressHandleInterface;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstProcessManager;
import lanvivan.sn2.mst.com.task.SJmstRemoveUnitTask;

/**
 * ユニットを削除する。
 *
 */
public class SJmstRemoveUnitProcess extends Thread {

    /** クラス名。 */
    private static final String CLASSNAME = SJmstRemoveUnitProcess.class.getSimpleName();

    /** プログレスハンドラ。 */
    private SJmstProgressHandleInterface progress = null;

    /** 削除候補ユニット情報。 */
    SJmstUnitData unitData = null;

    /**
     * コンストラクタ。
     *
     * @param progress プログレスハンドラ
     * @param unitData 削除候補ユニット情報
     */
    public SJmstRemoveUnitProcess(SJmstProgressHandleInterface progress, SJmstUnitData unitData) {
        this.progress = progress;
        this.unitData = unitData;
        SJmstApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /**
     * 動作処理。
     */
    public void run() {
        SJmstApplicationManager.putLog(CLASSNAME, "run", "Start");
        SJmstProcessController controller = new SJmstProcessController();
        controller.setProgress(progress);
        // The controller carries just this one task, so the whole removal is that task's work.
        controller.addTask(new SJmstRemoveUnitTask(unitData));
        try {
            SJmstProcessManager.createProcess(controller);
        } catch (SJmstException e) {
            e.printStackTrace();
            SJmstApplicationManager.putError(CLASSNAME, "run", "error occured", e);
            SJmstApplicationManager.showErrorDialog(e, true);
            return;
        }
        try {
            SJmstProcessManager.waitExit();
        } catch (SJmstException e) {
            e.printStackTrace();
            SJmstApplicationManager.putError(CLASSNAME, "run", "error occured", e);
            SJmstApplicationManager.showErrorDialog(e, true);
            return;
        }
        // Ends the progress handler only after both createProcess and waitExit succeeded.
        progress.endProcess();
        SJmstApplicationManager.putLog(CLASSNAME, "run", "End");

    }
}
