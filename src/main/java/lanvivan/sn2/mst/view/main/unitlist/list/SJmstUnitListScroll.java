/*
 * Scroll pane that wraps the configuration list table. It gives the table the shared 1-pixel table
 * border and a vertical scroll bar shown only when needed. Horizontal scrolling is never allowed.
 * The field colour is applied to both the pane and its viewport.
 */
package lanvivan.sn2.mst.view.main.unitlist.list;

import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;

/*******************************************************************************
 * 構成定義スクロールペインクラス
 *
 ******************************************************************************/
public class SJmstUnitListScroll extends JScrollPane {
	/** シリアルID */
	private static final long serialVersionUID = 2498899882201329651L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstUnitListScroll.class.getSimpleName();

	/*******************************************************************************
	 * コンストラクタ
	 *
	 ******************************************************************************/
	public SJmstUnitListScroll( SJmstUnitListTable table ) {
		super();
		this.init( table );
		SJmstApplicationManager.putViewLog( CLASSNAME, CLASSNAME, "Created." );
	}

	/*******************************************************************************
	 * 初期化処理
	 *
	 * @param table 構成定義リストテーブル
	 ******************************************************************************/
	public void init( SJmstUnitListTable table ) {
		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "Start." );

		// 縁設定
		this.setBorder( new SJmstBorder( new Insets( 1, 1, 1, 1 ), SJmstConst.COLOR_TABLE_BORDER ) );
		// スクロール設定
		this.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
		// With horizontal scrolling disabled, the table must fit the viewport width; columns never
		// extend past the right edge.
		this.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );

		// テーブル設定
		this.setViewportView( table );

		// カラー設定
		this.setBackground( SJmstConst.COLOR_CONTENTS_FIELD );
		// The viewport paints the area below the last row, so it needs the field colour as well as
		// the pane.
		this.getViewport().setBackground( SJmstConst.COLOR_CONTENTS_FIELD );

		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "End." );
	}
}
