/*
 * Runs when the IP change screen's cancel button is clicked, opening a confirmation dialog through
 * the application manager and handing it a new SJmstConfirmExitExecuter.
 */
package lanvivan.sn2.mst.view.main.changeip;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstConfirmExitExecuter;
import lanvivan.sn2.mst.view.com.SJmstExecuter;

/**
 * IPアドレス変更画面でキャンセルボタンがクリックされた時の実行クラス
 *
 */
public class SJmstChangeIPCancelExecuter implements SJmstExecuter {

	/** クラス名 */
	private static final String CLASSNAME = SJmstChangeIPCancelExecuter.class.getSimpleName();

	/**
	 * デフォルトのコンストラクタとなります。
	 *
	 */
	public SJmstChangeIPCancelExecuter() {
		final String METHOD = CLASSNAME;
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Created.");
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.com.SJmstExecuter#execute()
	 */
	@Override
	public boolean execute() {
		final String METHOD = "execute";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");
		SJmstApplicationManager.showConfirmDialog(new SJmstConfirmExitExecuter());
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End(True).");
		// Returns true no matter what the user later chooses in the dialog.
		return true;
	}

}
