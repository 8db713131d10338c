/*
 * Image button that opens the bulk-update dialog for the units currently selected in the parent
 * list. On each click it takes a fresh selection list from SJmstUnitList and passes it to
 * SJmstApplicationManager.showSelectUpdateDialog. Unlike the remove button, it does not require
 * exactly one selected unit. The button's images and tooltip id come from the overridden getters.
 */
package lanvivan.sn2.mst.view.main.unitlist.list;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.button.SJmstButtonBase;

/*******************************************************************************
 * 更新ボタンクラス
 *
 ******************************************************************************/
public class SJmstUnitListButtonSelectUpdate extends SJmstButtonBase {
	/** シリアルID */
	private static final long serialVersionUID = -579883076039767380L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstUnitListButtonSelectUpdate.class.getSimpleName();

	/** Locale情報 - ツールチップ用 */
	private static final String MESSAGE_ID_TOOLTIP = "SELECTUPDATE_BUTTON_TOOLTIP";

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
	public SJmstUnitListButtonSelectUpdate( SJmstUnitList unitList ) {
		super();
		// The parent list is held so that the selection is read at click time, not at
		// construction.
		this.unitList = unitList;
		this.init();
		SJmstApplicationManager.putViewLog( CLASSNAME, CLASSNAME, "Created." );
	}

	/*******************************************************************************
	 * 初期化処理
	 ******************************************************************************/
	private void init() {
		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "Start." );

		// 更新ボタン押下時の動作
		this.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				/** 選択構成定義リスト */
				List<SJmstUnitData> unitList = SJmstUnitListButtonSelectUpdate.this.unitList.getSelectUnit();
				/** エラー情報 */
				SJmstException ex;
				if ( unitList.size() >= 0 ) {
					// The dialog receives the same list instance that getSelectUnit returned, not
					// a copy made here.
					SJmstApplicationManager.showSelectUpdateDialog( unitList );
				} else {
					ex = SJmstApplicationManager.createException( "21841-007004" );
					ex.printStackTrace();
					SJmstApplicationManager.putViewError( CLASSNAME, "init",
						"The number of selected unit is invalid", ex );
					SJmstApplicationManager.showErrorDialog( ex );
				}
			}
		} );

		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "End." );
	}

	/*******************************************************************************
	 * @see lanvivan.sn2.mst.view.com.button.SJmstButtonBase#getDefaultImgPath()
	 ******************************************************************************/
	@Override
	protected String getDefaultImgPath() {
		// The images follow the same selectupdate_btn_ naming for the default, over and down
		// states.
		return "img/mst/button/selectupdate_btn_default.png";
	}

	/*******************************************************************************
	 * @see lanvivan.sn2.mst.view.com.button.SJmstButtonBase#getOverImgPath()
	 ******************************************************************************/
	@Override
	protected String getOverImgPath() {
		return "img/mst/button/selectupdate_btn_over.png";
	}

	/*******************************************************************************
	 * @see lanvivan.sn2.mst.view.com.button.SJmstButtonBase#getDownImgPath()
	 ******************************************************************************/
	@Override
	protected String getDownImgPath() {
		return "img/mst/button/selectupdate_btn_down.png";
	}

	/*******************************************************************************
	 * (非 Javadoc)
	 *
	 * @see lanvivan.sn2.mst.view.com.button.SJmstButtonBase#getToolTipID()
	 ******************************************************************************/
	@Override
	protected String getToolTipID() {
		// Returns the message id that is used to look up the tooltip text.
		return MESSAGE_ID_TOOLTIP;
	}
}
