/*
 * Image button that selects every row of the parent list's table. Its click handler asks
 * SJmstUnitList for the table and sets one selection interval that covers all rows. The image
 * paths and tooltip id are supplied to SJmstButtonBase through the overridden getters, as in the
 * other list buttons.
 */
package lanvivan.sn2.mst.view.main.unitlist.list;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.button.SJmstButtonBase;

/*******************************************************************************
 * 構成定義すべて選択ボタンクラス
 *
 ******************************************************************************/
public class SJmstUnitListButtonSelectAll extends SJmstButtonBase {
	/** シリアルID */
	private static final long serialVersionUID = 4707133601540132958L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstUnitListButtonSelectAll.class.getSimpleName();

	/** Locale情報 - ツールチップ用 */
	private static final String MESSAGE_ID_TOOLTIP = "SELECTALL_BUTTON_TOOLTIP";

	/*******************************************************************************
	 * フィールド変数
	 ******************************************************************************/
	/** 親となる構成定義リスト */
	private SJmstUnitList unitList = null;

	/*******************************************************************************
	 * コンストラクタ
	 *
	 * @param unitList 親となる構成定義リスト
	 ******************************************************************************/
	public SJmstUnitListButtonSelectAll( SJmstUnitList unitList ) {
		super();
		// The table is fetched through this parent on every click, so rows added after
		// construction are still covered.
		this.unitList = unitList;
		this.init();
		SJmstApplicationManager.putViewLog( CLASSNAME, CLASSNAME, "Created." );
	}

	/*******************************************************************************
	 * 初期化処理
	 ******************************************************************************/
	private void init() {
		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "Start." );

		// すべて選択ボタン押下時の動作
		this.addActionListener( new ActionListener() {
			// The handler selects rows 0 to rowCount-1 inclusive, so five rows give the interval
			// 0..4. The rowCount > 0 guard is needed because an empty table would ask for 0..-1,
			// which JTable.setRowSelectionInterval rejects with an IllegalArgumentException.
			@Override
			public void actionPerformed( ActionEvent e ) {
				// 行が存在する場合
				if ( SJmstUnitListButtonSelectAll.this.unitList.getUnitListTable().getRowCount() > 0 ) {
					// 先頭行から最終行までを選択状態にする
					SJmstUnitListButtonSelectAll.this.unitList.getUnitListTable().setRowSelectionInterval( 0,
						SJmstUnitListButtonSelectAll.this.unitList.getUnitListTable().getRowCount() - 1 );
				}
			}
		} );

		// The listener is registered inside init, so the button responds to clicks as soon as the
		// constructor returns.
		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "End." );
	}

	/*******************************************************************************
	 * @see lanvivan.sn2.mst.view.com.button.SJmstButtonBase#getDefaultImgPath()
	 ******************************************************************************/
	@Override
	protected String getDefaultImgPath() {
		// The default, over and down getters follow the same selectall_btn_ naming and supply one
		// image per button state.
		return "img/mst/button/selectall_btn_default.png";
	}

	/*******************************************************************************
	 * @see lanvivan.sn2.mst.view.com.button.SJmstButtonBase#getOverImgPath()
	 ******************************************************************************/
	@Override
	protected String getOverImgPath() {
		return "img/mst/button/selectall_btn_over.png";
	}

	/*******************************************************************************
	 * @see lanvivan.sn2.mst.view.com.button.SJmstButtonBase#getDownImgPath()
	 ******************************************************************************/
	@Override
	protected String getDownImgPath() {
		return "img/mst/button/selectall_btn_down.png";
	}

	/*******************************************************************************
	 * (非 Javadoc)
	 *
	 * @see lanvivan.sn2.mst.view.com.button.SJmstButtonBase#getToolTipID()
	 ******************************************************************************/
	@Override
	protected String getToolTipID() {
		// Returns the id of the localized tooltip, not the tooltip text itself.
		return MESSAGE_ID_TOOLTIP;
	}
}
