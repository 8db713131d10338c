/*
 * Supplies the confirmation shown when the progress screen is closed. The title and message are
 * guidance texts looked up by key, and execute() asks the application manager to exit before
 * returning true.
 */
package lanvivan.sn2.mst.view.main.progress;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter;

/**
 * <p>
 * SJmstProgressCloseConfirmExecuterクラスは、ProgressCloseボタン押下時の処理実行クラスです。
 * この画面でのみ呼び出されます。
 * </p>
 *
 */
public class SJmstProgressCloseConfirmExecuter implements SJmstConfirmExecuter{
    private static final String  CLASSNAME      = SJmstProgressCloseConfirmExecuter.class.getSimpleName();

	public SJmstProgressCloseConfirmExecuter() {
		super();
        SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

	/**
	 * <p>
	 * 閉じるボタンの押下時の処理を行います。
	 * </p>
	 * <table border="1">
	 * <tr>
	 * <td width="100">戻り値</td>
	 * <td>boolean</td>
	 * </tr>
	 * <tr>
	 * <td width="100">内容</td>
	 * <td>falseの場合、画面が閉じられず、trueの場合、画面が閉じられます。</td>
	 * </tr>
	 * </table>
	 */
	public boolean execute(){
        SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "Start.");
    	// The End(True) log line and the return come after the exit request, so if exit() does not
    	// return, neither is reached.
    	SJmstApplicationManager.exit();
		SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "End(True).");
		return true;
	}

	public String getTitle() {
		// The wording comes from the guidance entry for this key, so changing the text means
		// changing that entry, not this class.
		return SJmstApplicationManager.getGuidance("PROGRESS_CLOSE");
	}

	public String getMsg() {
		return SJmstApplicationManager.getGuidance("PROGRESS_CLOSE_MSG");
	}
}
