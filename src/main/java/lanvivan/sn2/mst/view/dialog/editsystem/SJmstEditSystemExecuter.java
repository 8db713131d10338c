/*
 * Carries out a system edit for an edit-system dialog. The constructor only stores the dialog.
 * When execute runs, it reads the unit data and the selected states of the IP, system and user
 * check boxes from that dialog and passes them to SJmstApplicationManager.editSystem. Start and
 * end are logged around the call.
 */
package lanvivan.sn2.mst.view.dialog.editsystem;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstExecuter;

/**
 *
 * System情報編集の実行を担うクラスです。
 */
public class SJmstEditSystemExecuter implements SJmstExecuter {

    /** クラス名 */
    private static final String CLASSNAME
        = SJmstEditSystemExecuter.class.getSimpleName();

    /** 親となるダイアログ */
    private SJmstEditSystemDialog dialog;

    /**
     *
     * コンストラクタです。
     *
     * @param dialog 親となるダイアログ
     */
    public SJmstEditSystemExecuter(SJmstEditSystemDialog dialog) {

        // The class name doubles as the method name, so the creation log entry names the
        // constructor after its class.
        String methodName = CLASSNAME;

        this.dialog = dialog;

        SJmstApplicationManager
            .putViewLog(CLASSNAME, methodName, "Created.");
    }

    /*
     * (非 Javadoc)
     * @see lanvivan.sn2.mst.view.com.SJmstExecuter#execute()
     */
    public boolean execute() {

        SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "Start.");

        // All four values are read from the dialog at the moment execute runs, in the order unit
        // data, IP, system, user, which must match editSystem's parameter order.
        SJmstApplicationManager
            .editSystem(dialog.getUnitData(),
                        dialog.getIPInfoCheck().isSelected(),
                        dialog.getSystemInfoCheck().isSelected(),
                        dialog.getUserInfoCheck().isSelected());

        SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "End(True).");
        // True is returned whenever editSystem returns normally; if it throws, the exception
        // propagates and the End log is skipped.
        return true;
    }

}
