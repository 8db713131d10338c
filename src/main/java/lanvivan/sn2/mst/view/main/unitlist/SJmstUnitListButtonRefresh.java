package lanvivan.sn2.mst.view.main.unitlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.button.SJmstButtonBase;

/**
 * MasterTool ユニットリスト(リフレッシュボタン)ボタンクラス
 */
public class SJmstUnitListButtonRefresh extends SJmstButtonBase {
	// Serial Version UID
	private static final long serialVersionUID = 8871720824862944294L;

	// クラス名
	private static final String CLASSNAME =
		SJmstUnitListButtonRefresh.class.getSimpleName();

	// メッセージID(ツールチップ)
	private static final String MESSAGE_ID_TOOLTIP =
			"REFRESH_BUTTON_TOOLTIP";

	/**
	 * コンストラクタ
	 */
	public SJmstUnitListButtonRefresh() {
		// 初期化
		init();

		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME,
					CLASSNAME, "Created.");
	}

	/**
	 * 初期化処理
	 */
	private void init() {
		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");

		// アクションリスナーを追加
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// 画面を更新
				SJmstApplicationManager.refresh();
			}
		});

		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}

	/**
	 * {@inheritDoc}
	 * 
	 * 
	 * [引数]<br>
	 *  無し<br>
	 *   
	 * [復帰値]<br>
	 *  非活性状態のアイコン画像パス<br>
	 * 
	 * [機能説明]<br>
	 *   ボタンの非活性(通常)状態のアイコン画像パスを取得する<br>
	 * 
	 * [備考]<br>
	 *   無し<br>
	 */
	@Override
	protected String getDefaultImgPath() {
		return "img/mst/button/refresh_btn_default.png";
	}

	/**
	 * {@inheritDoc}
	 * 
	 * 
	 * [引数]<br>
	 *  無し<br>
	 *   
	 * [復帰値]<br>
	 *  カーソルオーバー時のアイコン画像パス<br>
	 * 
	 * [機能説明]<br>
	 *  ボタンのカーソルオーバー状態のアイコン画像パスを取得する<br>
	 * 
	 * [備考]<br>
	 *  無し<br>
	 */
	@Override
	protected String getOverImgPath() {
		return "img/mst/button/refresh_btn_over.png";
	}

	/**
	 * {@inheritDoc}
	 * 
	 * 
	 * [引数]<br>
	 *  無し<br>
	 *   
	 * [復帰値]<br>
	 *  押下時のアイコン画像パス<br>
	 * 
	 * [機能説明]<br>
	 *  ボタンの押下状態のアイコン画像パスを取得する<br>
	 * 
	 * [備考]<br>
	 *  無し<br>
	 */
	@Override
	protected String getDownImgPath() {
		return "img/mst/button/refresh_btn_down.png";
	}

	/**
	 * {@inheritDoc}
	 * 
	 * 
	 * [引数]<br>
	 *  無し<br>
	 *   
	 * [復帰値]<br>
	 *  ツールチップID<br>
	 * 
	 * [機能説明]<br>
	 *  ボタンのツールチップIDを取得する<br>
	 * 
	 * [備考]<br>
	 *   ガイダンスデータに登録されているIDのみ入力可<br>
	 */
	@Override
	protected String getToolTipID() {
		return MESSAGE_ID_TOOLTIP;
	}
}
