/*
 * Handles a press of the unit list's cancel button: execute logs its start, has the application
 * manager show a confirmation dialog driven by a new SJmstConfirmExitExecuter, logs its end and
 * returns true. Unlike the apply button, it uses the shared exit confirmation rather than one
 * specific to the unit list.
 */
package lanvivan.sn2.mst.view.main.unitlist;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstConfirmExitExecuter;
import lanvivan.sn2.mst.view.com.SJmstExecuter;

/**
 * MasterTool ユニットリスト(取消ボタン)実行クラス
 */
public class SJmstUnitListCancelExecuter implements SJmstExecuter {
	// クラス名
	private static final String CLASSNAME =
		SJmstUnitListCancelExecuter.class.getSimpleName();

	/**
	 * コンストラクタ
	 */
	public SJmstUnitListCancelExecuter() {
		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME,
					CLASSNAME, "Created.");
	}

	/**
	 * {@inheritDoc}
	 * 
	 * 
	 * [引数]<br>
	 *   無し<br>
	 *   
	 * [復帰値]<br>
 	 *   常にTrue<br>
	 * 
	 * [機能説明]<br>
	 *  終了ダイアログを表示する。
	 *  
	 * [備考]<br>
	 *  無し
	 */
	@Override
	public boolean execute() {
		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "Start.");

		// 終了ダイアログ表示
		SJmstApplicationManager.showConfirmDialog(
			new SJmstConfirmExitExecuter());

		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "End(True).");
		// Always true, whatever the user picks in the exit dialog.
		return true;
	}
}
