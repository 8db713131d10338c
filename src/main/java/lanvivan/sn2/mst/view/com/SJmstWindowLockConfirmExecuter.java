/*
 * Supplies a confirm dialog with the window-lock title and message, looked up as guidance text
 * under the keys WINDOWLOCK and WINDOWLOCK_MSG.
 */
package lanvivan.sn2.mst.view.com;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter;

/*****************************************************************/
/* 【シナリオウィンドウロック解除確認ダイアログの実行クラス】          */
/*****************************************************************/
public class SJmstWindowLockConfirmExecuter implements SJmstConfirmExecuter {

	/***********************/
	/* 内部変数            */
	/***********************/
	/** ログクラス名 */
	private static final String CLASSNAME = SJmstWindowLockConfirmExecuter.class.getSimpleName();
	
	/***********************/
	/* コンストラクタ        */
	/***********************/
	@SuppressWarnings("javadoc")
	public SJmstWindowLockConfirmExecuter() {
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
		// Performs no action and returns true for every confirmation, so the dialog always sees a
		// confirmed request as successful.
		return true;
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter#getTitle()
	 */
	@Override
	public String getTitle() {
		return SJmstApplicationManager.getGuidance("WINDOWLOCK");
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter#getMsg()
	 */
	@Override
	public String getMsg() {
		return SJmstApplicationManager.getGuidance("WINDOWLOCK_MSG");
	}

}
