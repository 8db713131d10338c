/*
 * Top bar above the configuration list table, drawn as a bordered panel in the table header
 * colour. It has no layout manager and no children of its own. The public rectangle gives the
 * position for a select button at 8,4, sized from SJmstConst.
 */
package lanvivan.sn2.mst.view.main.unitlist.list;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;

/*******************************************************************************
 * 構成定義ヘッダークラス
 *
 ******************************************************************************/
public class SJmstUnitListHeader extends JPanel {
	/** シリアルID */
	private static final long serialVersionUID = -693594419062336881L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstUnitListHeader.class.getSimpleName();

	/** Rectangle - 選択ボタン */
	public static final Rectangle BOUNDS_SELECTBUTTON = new Rectangle( 8, 4, SJmstConst.SIZE_DIM_SELECTALLBUTTON.width,
		SJmstConst.SIZE_DIM_SELECTALLBUTTON.height );

	/*******************************************************************************
	 * コンストラクタ
	 ******************************************************************************/
	public SJmstUnitListHeader() {
		// A null layout means any component added here needs explicit bounds, such as
		// BOUNDS_SELECTBUTTON.
		super( null );
		this.init();
		SJmstApplicationManager.putViewLog( CLASSNAME, CLASSNAME, "Created." );
	}

	/*******************************************************************************
	 * 初期化処理
	 ******************************************************************************/
	public void init() {
		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "Start." );

		// 縁設定・カラー設定
		this.setBorder( new SJmstBorder( new Insets( 1, 1, 1, 1 ), SJmstConst.COLOR_TABLE_BORDER ) );
		// The header colour contrasts with the footer's COLOR_TABLE_FOOTER while sharing the same
		// 1-pixel table border.
		this.setBackground( SJmstConst.COLOR_TABLE_HEADER );

		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "End." );
	}
}
