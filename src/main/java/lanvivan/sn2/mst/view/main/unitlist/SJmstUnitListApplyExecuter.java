/*
 * Handles a press of the unit list's apply button: execute logs its start, asks the application
 * manager to show a confirmation dialog that carries a new SJmstUnitListConfirmExecuter, logs its
 * end and returns true. Each press creates its own confirmation executer.
 */
package lanvivan.sn2.mst.view.main.unitlist;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstExecuter;

/**
 * MasterTool ユニットリスト(適用ボタン)実行クラス
 */
public class SJmstUnitListApplyExecuter implements SJmstExecuter {
	// クラス名
	private static final String CLASSNAME =
		SJmstUnitListApplyExecuter.class.getSimpleName();

	/**
	 * コンストラクタ
	 */
	public SJmstUnitListApplyExecuter() {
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
	 *  確認ダイアログを表示する。
	 *  
	 * [備考]<br>
	 *  無し
	 */
	@Override
	public boolean execute() {
		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "Start.");

		// 処理の確認ダイアログを表示
		SJmstApplicationManager.showConfirmDialog(
				new SJmstUnitListConfirmExecuter());

		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "End(True).");
		// The result is constant, so callers cannot learn the user's answer to the dialog from it.
		return true;
	}
}
