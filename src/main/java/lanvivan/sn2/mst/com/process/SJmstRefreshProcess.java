/*
 * Refreshes the unit list in two steps run one after the other through SJmstProcessManager, with
 * both steps sharing one progress handler. First it fetches the registered unit list on progress 0
 * to 10, then it updates the storage software version information from 10 onward. Each step is
 * created and then waited on with waitExit before the next one starts. Any SJmstException is
 * logged and shown in a dialog, and run then returns.
 */
package lanvivan.sn2.mst.com.process;

import lanvivan.sn2.mst.com.controller.SJmstProcessController;
import lanvivan.sn2.mst.com.data.SJmstProgressHandleInterface;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstProcessManager;
import lanvivan.sn2.mst.com.manager.SJmstUnitDataManager;

/**
 * 一覧表の更新を行う。
 *
 */
public class SJmstRefreshProcess extends Thread {

    /** クラス名。 */
    private static final String CLASSNAME = SJmstRefreshProcess.class.getSimpleName();

    /** プログレスハンドラ。 */
    private SJmstProgressHandleInterface progress = null;

    /**
     * コンストラクタ。
     *
     * @param progress プログレスハンドラ
     */
    public SJmstRefreshProcess(SJmstProgressHandleInterface progress) {
        this.progress = progress;
        SJmstApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /**
     * 動作処理。
     */
    public void run() {
        SJmstApplicationManager.putLog(CLASSNAME, "run", "Start");

        // まずは登録ユニットの一覧を取得する
        SJmstProcessController p = SJmstUnitDataManager.createGetRegUnitListProcess(false);
        p.setEndScore(10); // 進捗は10まで
        p.setProgress(progress);
        try {
            SJmstProcessManager.createProcess(p);
        } catch (SJmstException e) {
            e.printStackTrace();
            SJmstApplicationManager.putError(CLASSNAME, "run", "error occured", e);
            // A failure in the first step also ends the progress handler; the second step's
            // failure paths return without calling endProcess.
            progress.endProcess();
            SJmstApplicationManager.showErrorDialog(e, true);
            return;
        }

        try {
            // waitExit comes before the second process is created; if it throws, the version check
            // never starts.
            SJmstProcessManager.waitExit();
        } catch (SJmstException e) {
            e.printStackTrace();
            SJmstApplicationManager.putError(CLASSNAME, "run", "error occured", e);
            progress.endProcess();
            SJmstApplicationManager.showErrorDialog(e, true);
            return;
        }

        // 次にストレージのソフトウェアのバージョンの最新状況を確認する。
        p = SJmstUnitDataManager.createUpdateGUMInfoProcess();
        p.setStartScore(10); // 進捗は10から
        p.setProgress(progress);
        try {
            SJmstProcessManager.createProcess(p);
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

        // Reached only when both steps were created and waited on without an exception.
        progress.endProcess();
        SJmstApplicationManager.putLog(CLASSNAME, "run", "End");
    }
}
