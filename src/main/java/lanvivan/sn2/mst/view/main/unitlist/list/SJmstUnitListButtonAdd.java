package lanvivan.sn2.mst.view.main.unitlist.list;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.button.SJmstButtonBase;

/**
 * MasterTool ユニットリスト(追加ボタン)ボタンクラス
 */
public class SJmstUnitListButtonAdd extends SJmstButtonBase {
	// Serial Version UID
	private static final long serialVersionUID = 1426918231856655394L;

	// クラス名
	private static final String CLASSNAME =
		SJmstUnitListButtonAdd.class.getSimpleName();

	// メッセージID(ツールチップ)
	private static final String MESSAGE_ID_TOOLTIP =
			"ADD_BUTTON_TOOLTIP";

	/**
	 * コンストラクタ
	 */
	public SJmstUnitListButtonAdd() {
		// 初期化
		init();

		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME,
					CLASSNAME, "Created.");
	}

	/**
	 * 初期化処理<br>
	 * 
	 * 
	 * [引数]<br>
	 *  なし<br>
	 *   
	 * [復帰値]<br>
	 *  なし<br>
	 * 
	 * [機能説明]<br>
	 *  初期化処理<br>
	 * 
	 * [備考]<br>
	 *  なし<br>
	 */
	private void init() {
		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");

		// アクションリスナーを追加
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SJmstApplicationManager.showAddSystemDialog();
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
		return "img/mst/button/add_btn_default.png";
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
		return "img/mst/button/add_btn_over.png";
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
		return "img/mst/button/add_btn_down.png";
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
