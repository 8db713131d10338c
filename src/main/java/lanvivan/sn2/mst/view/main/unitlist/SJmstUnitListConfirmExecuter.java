package lanvivan.sn2.mst.view.main.unitlist;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter;

/**
 * MasterTool ユニットリスト(反映ボタン)確認ダイアログ実行クラス
 */
public class SJmstUnitListConfirmExecuter
				implements SJmstConfirmExecuter {
	// クラス名
	private static final String CLASSNAME =
		SJmstUnitListConfirmExecuter.class.getSimpleName();

	/**
	 * コンストラクタ
	 */
	public SJmstUnitListConfirmExecuter() {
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
	 *  適用処理を実行する。
	 *  
	 * [備考]<br>
	 *  無し
	 */
	@Override
	public boolean execute() {
		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "Start.");

		// 反映処理実行
		SJmstApplicationManager.updateExecute();

		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "execute", "End(True).");
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * 
	 * [引数]<br>
	 *   無し<br>
	 *   
	 * [復帰値]<br>
 	 *   タイトル文字列<br>
	 * 
	 * [機能説明]<br>
	 *   ダイアログ表示に使用する<br>
	 *   タイトル文字列を取得する<br>
	 *  
	 * [備考]<br>
	 *  無し<br>
	 */
	@Override
	public String getTitle() {
		return SJmstApplicationManager.getGuidance("UNITLIST_LIST_APPLY_TITLE");
	}

	/**
	 * {@inheritDoc}
	 * 
	 * 
	 * [引数]<br>
	 *   無し<br>
	 *   
	 * [復帰値]<br>
 	 *   メッセージ文字列<br>
	 * 
	 * [機能説明]<br>
	 *   ダイアログ表示に使用する<br>
	 *   メッセージ文字列を取得する<br>
	 *  
	 * [備考]<br>
	 *  無し<br>
	 */
	@Override
	public String getMsg() {
		return SJmstApplicationManager.getGuidance("UNITLIST_LIST_APPLY_MESSAGE");
	}
}
