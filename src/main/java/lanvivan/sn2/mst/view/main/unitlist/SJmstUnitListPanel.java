/*
 * Builds the unit list screen on top of SJmstContentsPanel: a header with guidance text, a footer
 * holding apply and cancel buttons, a refresh button and the unit list itself. The lazy getters
 * create each child once, so init, recalculateContents and updateUnitList all work on the same
 * instances. recalculateContents places the refresh button and the list from the given size, and
 * updateUnitList pushes new unit data into the list and decides whether apply is enabled.
 */
package lanvivan.sn2.mst.view.main.unitlist;

import java.awt.Rectangle;
import java.util.List;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.button.SJmstButtonApply;
import lanvivan.sn2.mst.view.com.button.SJmstButtonCancel;
import lanvivan.sn2.mst.view.main.SJmstContentsPanel;
import lanvivan.sn2.mst.view.main.unitlist.list.SJmstUnitList;

/**
 * MasterTool ユニットリストコンテンツクラス
 */
public class SJmstUnitListPanel extends SJmstContentsPanel {
	// Serial Version UID
	private static final long serialVersionUID = -4475211518057816416L;

	// クラス名
	private static final String CLASSNAME =
		SJmstUnitListPanel.class.getSimpleName();

	// メッセージID
	private static final String MESSAGE_ID = "UNITLIST_MESSAGE";

	// ヘッダの高さ
	private static final int HEADER_HEIGHT = 50;

	// ユニットリスト
	private SJmstUnitList unitList = null;

	// 適用ボタン
	private SJmstButtonApply applyButton = null;

	// リフレッシュボタン
	private SJmstUnitListButtonRefresh refreshButton = null;

	/**
	 * コンストラクタ
	 */
	public SJmstUnitListPanel() {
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

		// ヘッダの高さを設定
		setHeaderHeight(HEADER_HEIGHT);

		// ヘッダの文字列を設定
		getHeader().setText(SJmstApplicationManager.getGuidance(MESSAGE_ID));

		// コンポーネント追加
		add(getHeader());
		// The footer is added to the panel before its buttons; the cancel button is kept in no
		// field and is reachable only through the footer.
		add(getFooter());
		getFooter().add(getApplyButton());
		getFooter().add(new SJmstButtonCancel(new SJmstUnitListCancelExecuter()));
		add(getRefreshButton());
		add(getUnitList());

		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}

	/**
	 * ユニットリストを取得する
	 * @return ユニットリスト
	 */
	public SJmstUnitList getUnitList() {
		if (unitList == null) {
			unitList = new SJmstUnitList();
		}
		return unitList;
	}

	/**
	 * 反映ボタンを取得する
	 */
	public SJmstButtonApply getApplyButton() {
		if (applyButton == null) {
			applyButton = new SJmstButtonApply(new SJmstUnitListApplyExecuter());
			// Apply starts disabled and is enabled only once updateUnitList finds a unit that
			// needs applying.
			applyButton.setEnabled(false);
		}
		return applyButton;
	}

	/**
	 * リフレッシュボタンを取得する
	 */
	public SJmstUnitListButtonRefresh getRefreshButton() {
		if (refreshButton == null) {

			refreshButton = new SJmstUnitListButtonRefresh();
		}
		return refreshButton;
	}

	/**
	 * {@inheritDoc}<br>
	 * 
	 * [引数]<br>
	 *  recalcRect : コンポーネントあるいは親コンポーネントのサイズ情報<br>
	 *   
	 * [復帰値]<br>
	 *  無し<br>
	 * 
	 * [機能説明]<br>
	 *  コンポーネントあるいは親コンポーネントのサイズ変化に基づき自身及び子コンポーネントのサイズを再計算し、再配置する。<br>
	 * 
	 * [備考]<br>
	 *  無し<br>
	 */
	@Override
	protected void recalculateContents(Rectangle recalcRect) {
		// リフレッシュボタンボタンの設定
		Rectangle btnRect = new Rectangle();
		// Right-aligns the button with a 16-pixel margin; for a width of 800 and a button 100
		// wide, x is 800 - 16 - 100 = 684.
		btnRect.x = recalcRect.width -
				16 - SJmstConst.SIZE_DIM_REFRESHBUTTON.width;
		btnRect.y = 66;
		btnRect.width = SJmstConst.SIZE_DIM_REFRESHBUTTON.width;
		btnRect.height = SJmstConst.SIZE_DIM_REFRESHBUTTON.height;
		getRefreshButton().setBounds(btnRect);

		// リストの設定
		Rectangle listRect = new Rectangle();
		listRect.x = 16;
		// The list starts 8 pixels below the refresh button's bottom edge (58 + height + 16
		// against 66 + height); for a button 24 high, y is 98.
		listRect.y = 58 +
				SJmstConst.SIZE_DIM_REFRESHBUTTON.height +
				16;
		listRect.width = recalcRect.width - 16 * 2;
		// For a height of 600 and a button 24 high, the list gets 600 - 32 - 24 - 16 = 528 pixels.
		listRect.height = recalcRect.height - 32 -
				btnRect.height - 16;
		getUnitList().setBounds(listRect);
	}

	/**
	 * ユニットリストを更新する。<br>
	 * <br>[引数]<br>
	 *  unitsList : ユニットデータリスト<br>
	 * <br>[戻り値]<br>
	 *  なし<br>
	 * <br>[機能説明]<br>
	 *  ユニットリストを更新する。<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public void updateUnitList(List<SJmstUnitData> unitsList) {
		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "updateUnitList", "Start.");

		// 適用ボタンの活性化を設定する(属性が1以外、またはマイクロ変更ありのユニットが対象)
		boolean applable = false;
		// Scans every unit without stopping early; an empty list leaves apply disabled, and a null
		// list throws NullPointerException.
		for (SJmstUnitData unitData: unitsList) {
			if ((unitData.getAttr() != 1)
					|| (unitData.isSvpMicroChange())
					|| (unitData.isGumMicroChange())) {
				applable = true;
			}
		}
		// Apply's state is set before the list contents are replaced.
		getApplyButton().setEnabled(applable);

		// ユニットリストを更新
		getUnitList().updateUnitList(unitsList);

		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "updateUnitList", "End.");
	}
}
