/*
 * Button that opens the edit dialog for the one unit selected in the SJmstUnitList given to its
 * constructor. On click it asks that list for its selected units through getSelectUnit. With
 * exactly one unit it passes that unit to showEditSystemDialog; otherwise it logs and shows an
 * error. The image path getters and tooltip ID give the base button its icons and tooltip.
 */
package lanvivan.sn2.mst.view.main.unitlist.list;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.button.SJmstButtonBase;

/**
 * MasterTool ユニットリスト(編集ボタン)ボタンクラス
 */
public class SJmstUnitListButtonEdit extends SJmstButtonBase {
	// Serial Version UID
	private static final long serialVersionUID = 1658006857285270285L;

	// クラス名
	private static final String CLASSNAME =
		SJmstUnitListButtonEdit.class.getSimpleName();

	// メッセージID(ツールチップ)
	private static final String MESSAGE_ID_TOOLTIP =
			"EDIT_BUTTON_TOOLTIP";

	// ユニットリスト
	private SJmstUnitList unitList = null;

	/**
	 * コンストラクタ
	 */
	public SJmstUnitListButtonEdit(SJmstUnitList unitList) {
		// ユニットリスト登録
		this.unitList = unitList;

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
				// 選択されたユニットデータを取得
				List<SJmstUnitData> userDataList = unitList.getSelectUnit();
				// The list enables this button only when one row is selected, but getSelectUnit
				// drops any row whose first column is not a unit column, so the size of the
				// returned list is checked again here. Zero items and two or more items both take
				// the error branch.
				if (userDataList.size() == 1) {
					// Index 0 is reached only after the size check above has confirmed a single
					// element.
					SJmstApplicationManager.showEditSystemDialog(userDataList.get(0));
				} else {
					// ログ処理・エラーダイアログ表示
					SJmstException ex = SJmstApplicationManager.createException("21841-007003");
					ex.printStackTrace();
					// The error is logged under the method name "init" because this listener is
					// created inside init.
					SJmstApplicationManager.putViewError(CLASSNAME, "init", "The number of selected unit is invalid", ex);
					SJmstApplicationManager.showErrorDialog(ex);
				}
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
		return "img/mst/button/edit_btn_default.png";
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
		return "img/mst/button/edit_btn_over.png";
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
		return "img/mst/button/edit_btn_down.png";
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
