/*
 * Image button that removes one configuration definition from the parent list. On each click it
 * reads the current selection from the SJmstUnitList passed to the constructor. Exactly one
 * selected entry opens a confirmation dialog, and an SJmstUnitListRemoveExecuter performs the
 * removal only through that dialog. Any other count logs an error and shows an error dialog. The
 * overridden getters give SJmstButtonBase the three state images and the tooltip message id.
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
 * 構成定義削除ボタンクラス
 *
 ******************************************************************************/
public class SJmstUnitListButtonRemove extends SJmstButtonBase {
	/** シリアルID */
	private static final long serialVersionUID = 5920574454206149062L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstUnitListButtonRemove.class.getSimpleName();

	/** Locale情報 - ツールチップ用 */
	private static final String MESSAGE_ID_TOOLTIP = "REMOVE_BUTTON_TOOLTIP";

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
	public SJmstUnitListButtonRemove( SJmstUnitList unitList ) {
		super();
		// The parent list is kept rather than a selection snapshot, so each click sees whatever
		// rows are selected at that moment.
		this.unitList = unitList;
		this.init();
		SJmstApplicationManager.putViewLog( CLASSNAME, CLASSNAME, "Created." );
	}

	/*******************************************************************************
	 * 初期化処理
	 ******************************************************************************/
	private void init() {
		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "Start." );

		// 削除ボタン押下時の動作
		this.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				/** 選択構成定義リスト */
				List<SJmstUnitData> unitList = SJmstUnitListButtonRemove.this.unitList.getSelectUnit();
				/** エラー情報 */
				SJmstException ex;
				// The selection count picks the path. A single highlighted row goes to
				// confirmation; no selection, or for example three selected rows, falls through to
				// the default branch.
				switch ( unitList.size() ) {
					case 1: // 構成定義1つ選択
						// Removal is deferred: the executer only holds the chosen unit, and its
						// execute() runs only when the confirm dialog invokes it.
						SJmstApplicationManager.showConfirmDialog( new SJmstUnitListRemoveExecuter( unitList.get( 0 ) ) );
						break;
					default:
						// 未選択・複数選択
						ex = SJmstApplicationManager.createException( "21841-007003" );
						ex.printStackTrace();
						// The error is logged under the method name "init" even though it is
						// raised inside the click handler.
						SJmstApplicationManager.putViewError( CLASSNAME, "init",
							"The number of selected unit is invalid", ex );
						SJmstApplicationManager.showErrorDialog( ex );
						break;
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
		// Each state getter returns a path with the same remove_btn_ prefix and a suffix naming
		// the state; SJmstButtonBase asks for one image per state.
		return "img/mst/button/remove_btn_default.png";
	}

	/*******************************************************************************
	 * @see lanvivan.sn2.mst.view.com.button.SJmstButtonBase#getOverImgPath()
	 ******************************************************************************/
	@Override
	protected String getOverImgPath() {
		return "img/mst/button/remove_btn_over.png";
	}

	/*******************************************************************************
	 * @see lanvivan.sn2.mst.view.com.button.SJmstButtonBase#getDownImgPath()
	 ******************************************************************************/
	@Override
	protected String getDownImgPath() {
		return "img/mst/button/remove_btn_down.png";
	}

	/*******************************************************************************
	 * (非 Javadoc)
	 *
	 * @see lanvivan.sn2.mst.view.com.button.SJmstButtonBase#getToolTipID()
	 ******************************************************************************/
	@Override
	protected String getToolTipID() {
		// This returns a message id, not display text; the tooltip text is looked up from the id.
		return MESSAGE_ID_TOOLTIP;
	}
}
