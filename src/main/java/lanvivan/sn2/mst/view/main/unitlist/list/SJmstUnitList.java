package lanvivan.sn2.mst.view.main.unitlist.list;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;
import lanvivan.sn2.mst.view.main.unitlist.list.column.SJmstUnitListColumnBase;

/**
 * MasterTool ユニットリスト
 */
public class SJmstUnitList extends JPanel {

	// Serial Version UID
	private static final long serialVersionUID = 4319828658403193019L;

	// クラス名
	private static final String CLASSNAME =
		SJmstUnitList.class.getSimpleName();

	private static final String MESSAGE_ID_EMPTY =
			"UNITLIST_LIST_EMPTY";

	// テーブル
	private SJmstUnitListScroll unitListScroll = null;
	private SJmstUnitListTable unitTable = null;
	private static final int TITLE_HEIGHT = 28;
	private static final int HEADER_HEIGHT = 24;
	private static final int FOOTER_HEIGHT = 28;
	private SJmstUnitListTitle tableTitle = null;
	private SJmstUnitListHeader tableHeader = null;
	private JLabel emptyLabel = null;
	private SJmstUnitListFooter tableFooter = null;

	// 選択ボタン
	private SJmstUnitListButtonSelectAll selectAllButton = null;

	// 入れ替え（追加）ボタン
	private SJmstUnitListButtonAdd addButton = null;

	// 選択反映ボタン
	private SJmstUnitListButtonSelectUpdate selectUpdateButton = null;

	// 編集ボタン
	private SJmstUnitListButtonEdit editButton = null;

	// 削除ボタン
	private SJmstUnitListButtonRemove removeButton = null;

	/**
	 * コンストラクタ<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br>
	 *  なし<br>
	 * <br>[機能説明]<br>
	 *  なし<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public SJmstUnitList() {
		// 親のデフォルトコンストラクタで、
		// レイアウトを設定するため、
		// 引数にnullを設定しておく
		super(null);

		// 初期化
		init();

		// ログを出力する
		SJmstApplicationManager.putViewLog(CLASSNAME,
				CLASSNAME, "Created.");
	}

	/**
	 * 初期化処理<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br>
	 *  なし<br>
	 * <br>[機能説明]<br>
	 *  初期化処理<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	private void init() {
		// ログを出力する
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");

		// ボーダの設定
		setBorder(new SJmstBorder(
				new Insets(1, 1, 1, 1),
				SJmstConst.COLOR_TABLE_BORDER));

		// 背景色を設定
		setBackground(SJmstConst.COLOR_CONTENTS_FIELD);

		// コンポーネント追加
		add(getTableTitle());
		add(getTableHeader());
		add(getTableFooter());
		add(getEmptyLabel());
		add(getUnitListScroll());
		getTableHeader().add(getSelectAllButton());
		getTableFooter().add(getAddButton());
		getTableFooter().add(getSelectUpdateButton());
		getTableFooter().add(getEditButton());
		getTableFooter().add(getRemoveButton());


		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}

	/**
	 * 選択ボタンを取得する。
	 * <br>[引数]<br>
	 *   なし<br>
	 *   
	 * 
	 */
	public SJmstUnitListButtonSelectAll getSelectAllButton() {
		if (selectAllButton == null) {

			selectAllButton = new SJmstUnitListButtonSelectAll(this);

			// サイズ設定
			selectAllButton.setBounds(
					SJmstUnitListHeader.BOUNDS_SELECTBUTTON);
		}
		return selectAllButton;
	}

	/**
	 * 「追加」ボタン<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br>
	 *  追加ボタン<br>
	 * <br>[機能説明]<br>
	 *  追加ボタンを取得する。<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public SJmstUnitListButtonAdd getAddButton() {
		if (addButton == null) {

			addButton = new SJmstUnitListButtonAdd();

			// サイズ設定
			addButton.setBounds(
					SJmstUnitListFooter.BOUNDS_ADDBUTTON);
		}
		return addButton;
	}

	/**
	 * 選択更新ボタンを取得する。<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br>
	 *  選択更新ボタン<br>
	 * <br>[機能説明]<br>
	 *  選択更新ボタンを取得する。<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public SJmstUnitListButtonSelectUpdate getSelectUpdateButton() {
		if (selectUpdateButton == null) {
			selectUpdateButton = new SJmstUnitListButtonSelectUpdate(this);

			// サイズ設定
			selectUpdateButton.setBounds(
					SJmstUnitListFooter.BOUNDS_SELECTUPDATEBUTTON);
		}
		return selectUpdateButton;
	}

	/**
	 * 編集ボタンを取得する。<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br>
	 *  編集ボタン<br>
	 * <br>[機能説明]<br>
	 *  編集ボタンを取得する。<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public SJmstUnitListButtonEdit getEditButton() {
		if (editButton == null) {
			editButton = new SJmstUnitListButtonEdit(this);

			// サイズ設定
			editButton.setBounds(
					SJmstUnitListFooter.BOUNDS_EDITBUTTON);
		}
		return editButton;
	}

	/**
	 * 削除ボタンを取得する。<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br>
	 *  削除ボタン<br>
	 * <br>[機能説明]<br>
	 *  削除ボタンを取得する。<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public SJmstUnitListButtonRemove getRemoveButton() {
		if (removeButton == null) {
			removeButton = new SJmstUnitListButtonRemove(this);

			// サイズ設定
			removeButton.setBounds(
					SJmstUnitListFooter.BOUNDS_REMOVEBUTTON);
		}
		return removeButton;
	}

	/**
	 * ユニットリスト（テーブルのタイトル）を取得する。<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br>
	 *  テーブルのタイトル<br>
	 * <br>[機能説明]<br>
	 *  ユニットリスト（テーブルのタイトル）を取得する。<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public SJmstUnitListTitle getTableTitle() {
		if (tableTitle == null) {
			tableTitle = new SJmstUnitListTitle();
		}
		return tableTitle;
	}

	/**
	 * ユニットリスト（テーブルのヘッダ）を取得する。<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br>
	 *  テーブルのタイトルヘッダ<br>
	 * <br>[機能説明]<br>
	 *  ユニットリスト（テーブルのヘッダ）を取得する。<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public SJmstUnitListHeader getTableHeader() {
		if (tableHeader == null) {
			tableHeader = new SJmstUnitListHeader();
		}
		return tableHeader;
	}

	/**
	 * 該当無しラベルを取得する。<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br>
	 *  該当無しラベル<br>
	 * <br>[機能説明]<br>
	 *  ユニットが無い場合に表示するラベルを取得する。<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public JLabel getEmptyLabel() {
		if (emptyLabel == null) {
			emptyLabel = new JLabel();
			emptyLabel.setHorizontalAlignment(SwingConstants.CENTER);
			emptyLabel.setForeground(SJmstConst.COLOR_CONTENTS_TEXT);
			emptyLabel.setBackground(SJmstConst.COLOR_CONTENTS_FIELD);
			emptyLabel.setFont(SJmstConst.FONT_CONTENTS);

			// 該当無し(メッセージ)を設定する。
			emptyLabel.setText(SJmstApplicationManager.getGuidance(MESSAGE_ID_EMPTY));

			emptyLabel.setOpaque(false);
			emptyLabel.setBorder(new SJmstBorder(
					new Insets(0, 1, 1, 1),
					SJmstConst.COLOR_TABLE_BORDER));
		}
		return emptyLabel;
	}

	/**
	 * ユニットリスト（テーブルのフッタ）を取得する。<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br>
	 *  テーブルのタイトルフッタ<br>
	 * <br>[機能説明]<br>
	 *  ユニットリスト（テーブルのフッタ）を取得する。<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public SJmstUnitListFooter getTableFooter() {
		if (tableFooter == null) {
			tableFooter = new SJmstUnitListFooter();
		}
		return tableFooter;
	}

	/**
	 * ユニットリストスクロールを取得する。<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[復帰値]<br>
	 *  ユニットリストスクロールを取得する。<br>
	 * <br>[機能説明]<br>
	 *  なし<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public SJmstUnitListScroll getUnitListScroll() {
		if (unitListScroll == null) {

			unitListScroll = new SJmstUnitListScroll(getUnitListTable());

		}
		return unitListScroll;
	}

	/**
	 * ユニットテーブルを取得する。<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br> 
	 *  ユニットリスト<br>
	 * <br>[機能説明]<br>
	 *  ユニットテーブルを取得する。<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public SJmstUnitListTable getUnitListTable() {
		if (unitTable == null) {
			unitTable = new SJmstUnitListTable();
			unitTable.getSelectionModel().addListSelectionListener(
					new ListSelectionListener() {
						@Override
						public void valueChanged(ListSelectionEvent e) {

							// フックメソッドコールバック
							SJmstUnitList.this.checkSelect();
							// フックメソッドコールバック
							SJmstUnitList.this.updateSelectNumber();
						}
					});
		}
		return unitTable;
	}

	/**
	 * 選択数のチェック<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br>
	 *  なし<br>
	 * <br>[機能説明]<br>
	 *  選択数のチェック<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public void checkSelect() {

		// 選択数を取得する。
		int selectedRowCount = getUnitListTable().getSelectedRowCount();

		// 選択数が１の場合、
		if (selectedRowCount == 1) {

			// 編集ボタンを活性化する。
			getEditButton().setEnabled(true);

			// 削除ボタンを活性化する。
			getRemoveButton().setEnabled(true);

			// 選択数が１以外の場合、
		} else {

			// 編集ボタンを非活性化する。
			getEditButton().setEnabled(false);

			// 削除ボタンを非活性化する。
			getRemoveButton().setEnabled(false);
		}

		// 選択数が１以上の場合、
		if (selectedRowCount > 0) {

			// 選択更新ボタンを活性化する。
			getSelectUpdateButton().setEnabled(true);

			// 選択数が０の場合、
		} else {

			// 選択更新ボタンを非活性化する。
			getSelectUpdateButton().setEnabled(false);
		}
	}

	/**
	 * 選択数の更新<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br>
	 *  なし<br>
	 * <br>[機能説明]<br>
	 *  選択数の更新<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public void updateSelectNumber() {

		// 選択数を取得する。
		int selectedRowCount = getUnitListTable().getSelectedRowCount();

		// 全体数を取得する。
		int rowCount = getUnitListTable().getRowCount();

		// フッタの選択数を更新する。
		getTableFooter().setSelectNum(selectedRowCount, rowCount);
	}

	/**
	 * 範囲を変更して、ユニットリスを修正する。<br>
	 * <br>[引数]<br>
	 *  bounds : 範囲<br>
	 * <br>[戻り値]<br>
	 *  なし<br>
	 * <br>[機能説明]<br>
	 *  範囲を変更して、ユニットリスを修正する。<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	@Override
	public void setBounds(Rectangle bounds) {
		// 継承元に、範囲を設定する。
		super.setBounds(bounds);

		// ユニットリストの計算を行う。
		recalculate(bounds);
	}

	/**
	 * ユニットリスの計算を行う。<br>
	 * <br>[引数]<br>
	 *  parentBounds : 親の範囲情報<br>
	 * <br>[戻り値]<br>
	 *  なし<br>
	 * <br>[機能説明]<br>
	 *  ユニットリスの計算を行う。<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	protected void recalculate(Rectangle parentBounds) {

		// テーブルタイトルの設定
		Rectangle titleRect = new Rectangle();
		titleRect.x = 0;
		titleRect.y = 0;
		titleRect.width = parentBounds.width;
		titleRect.height = TITLE_HEIGHT;
		getTableTitle().setBounds(titleRect);

		// テーブルヘッダの設定
		Rectangle headerRect = new Rectangle();
		headerRect.x = 0;
		headerRect.y = titleRect.height;
		headerRect.width = parentBounds.width;
		headerRect.height = HEADER_HEIGHT;
		getTableHeader().setBounds(headerRect);

		// 該当無し(ラベル)の設定
		Rectangle emptyRect = new Rectangle();
		emptyRect.x = 0;
		emptyRect.y = 72;
		emptyRect.width = parentBounds.width;
		emptyRect.height = 20;
		getEmptyLabel().setBounds(emptyRect);

		// テーブルスクロールの設定
		Rectangle tableRect = new Rectangle();
		tableRect.x = 0;
		tableRect.y = titleRect.height + headerRect.height;
		tableRect.width = parentBounds.width;
		tableRect.height = parentBounds.height
				- TITLE_HEIGHT - HEADER_HEIGHT - FOOTER_HEIGHT;
		getUnitListScroll().setPreferredSize(
				new Dimension(tableRect.width, tableRect.height));
		getUnitListScroll().setBounds(tableRect);

		// テーブルフッタの設定
		Rectangle footerRect = new Rectangle();
		footerRect.x = 0;
		footerRect.y = parentBounds.height - FOOTER_HEIGHT;
		footerRect.width = parentBounds.width;
		footerRect.height = FOOTER_HEIGHT;
		getTableFooter().setBounds(footerRect);
	}

	/**
	 * 選択したユニットデータリストを取得する。<br>
	 * <br>[引数]<br>
	 *  なし<br>
	 * <br>[戻り値]<br>
	 *  選択したユニットリスト<br>
	 * <br>[機能説明]<br>
	 *  選択したユニットデータリストを取得する。<br>
	 * <br>[備考]<br>
	 *  なし<br>
	 */
	public List<SJmstUnitData> getSelectUnit() {
		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "getSelectUnit", "Start.");

		// ユニットデータリストを作成
		List<SJmstUnitData> unitList = new ArrayList<SJmstUnitData>();

		// 選択行を取得
		int[] selected = getUnitListTable().getSelectedRows();

		for (int row: selected) {
			try {
				// 先頭列の値を取得
				Object value = getUnitListTable().getValueAt(row, 0);

				// クラスチェック
				if (value instanceof SJmstUnitListColumnBase) {
					SJmstUnitData unitData = null;
					// ユニットデータを取得
					unitData = ((SJmstUnitListColumnBase)value).getUnitData();
					unitList.add(unitData);
				} else {
					// ログ処理
					SJmstApplicationManager.putViewLog(CLASSNAME, "getSelectUnit",
							"Illegal ColumnClass!");
					// 論理エラー(例外)を生成する
					throw new Exception();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// ログ処理
				SJmstApplicationManager.putViewError(CLASSNAME, "getSelectUnit", "Logical Error!", e);
				// エラーダイアログを表示
				SJmstApplicationManager.showErrorDialog(SJmstApplicationManager.createException(), true);
			}
		}
		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "getSelectUnit", "End.");
		return unitList;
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

		// ユニットテーブルを更新
		getUnitListTable().updateUnitList(unitsList);

		if (unitsList.size() > 0) {
			getEmptyLabel().setVisible(false);
		} else {
			getEmptyLabel().setVisible(true);
		}

		// 選択数のチェック
		checkSelect();

		// 選択数の更新
		updateSelectNumber();

		// ログ処理
		SJmstApplicationManager.putViewLog(CLASSNAME, "updateUnitList", "End.");
	}
}
