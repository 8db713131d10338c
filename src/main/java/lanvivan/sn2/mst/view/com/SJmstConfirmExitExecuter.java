/*
 * Supplies the confirm dialog with the exit title and message, looked up as guidance text under
 * the keys CONFIRM_EXIT and CONFIRM_EXIT_MSG. When the user confirms, it runs the application
 * exit.
 */
package lanvivan.sn2.mst.view.com;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter;

/*****************************************************************/
/* 【SanNarrator終了確認ダイアログの実行クラス】                     */
/*****************************************************************/
public class SJmstConfirmExitExecuter implements SJmstConfirmExecuter {

	/***********************/
	/* 内部変数            */
	/***********************/
	/** ログクラス名 */
	private static final String CLASSNAME = SJmstConfirmExitExecuter.class.getSimpleName();
	
	/***********************/
	/* コンストラクタ        */
	/***********************/
	@SuppressWarnings("javadoc")
	public SJmstConfirmExitExecuter() {
		super();
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

	/***********************/
	/* publicメソッド      */
	/***********************/
	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter#execute()
	 */
	@Override
	public boolean execute() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "Start.");
		// The end log follows exit(), so it is written only if exit returns rather than ending the
		// process. The true result likewise reaches the dialog only in that case.
		SJmstApplicationManager.exit();
		SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "End(True).");
		return true;
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter#getTitle()
	 */
	@Override
	public String getTitle() {
		return SJmstApplicationManager.getGuidance("CONFIRM_EXIT");
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter#getMsg()
	 */
	@Override
	public String getMsg() {
		return SJmstApplicationManager.getGuidance("CONFIRM_EXIT_MSG");
	}
}
