/*
 * Executer for an update-selection dialog. The constructor stores the dialog. execute passes the
 * dialog's input data to SJmstApplicationManager.selectUpdate, logging start and end around the
 * call.
 */
package lanvivan.sn2.mst.view.dialog.selectupdate;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstExecuter;

/**
 *
 * SoftwareとFirmwareの更新選択の実行を担うクラスです。
 */
public class SJmstSelectUpdateExecuter implements SJmstExecuter {

    /** クラス名 */
    private static final String CLASSNAME
        = SJmstSelectUpdateExecuter.class.getSimpleName();

    /** 親となるダイアログ */
    private SJmstSelectUpdateDialog dialog = null;

    /**
     *
     * コンストラクタです。
     *
     * @param dialog 親となるダイアログ
     */
    public SJmstSelectUpdateExecuter(SJmstSelectUpdateDialog dialog) {

        String methodName = CLASSNAME;

        this.dialog = dialog;

        SJmstApplicationManager
            .putViewLog(CLASSNAME, methodName, "Created.");
    }


    public boolean execute() {

        SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "Start.");

        // The input data is fetched from the dialog when execute runs, not when the executer is
        // created.
        SJmstApplicationManager.selectUpdate(dialog.getInputData());

        SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "End(True).");
        // Reached only if selectUpdate returns normally, so the result is always true; any
        // exception propagates past the End log.
        return true;
    }

}
