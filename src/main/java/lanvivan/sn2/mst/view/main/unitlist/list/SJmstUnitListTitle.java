/*
 * Title bar of the configuration list. It is a bordered panel in the table title colours holding
 * one label, whose localized text is looked up once during init.
 */
package lanvivan.sn2.mst.view.main.unitlist.list;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;

/*******************************************************************************
 * 構成定義リストタイトルクラス
 *
 ******************************************************************************/
public class SJmstUnitListTitle extends JPanel {
	/** シリアルID */
	private static final long serialVersionUID = 1268386172027486915L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstUnitListTitle.class.getSimpleName();

	/** Locale情報 */
	private static final String MESSAGE_ID = "UNITLIST_LIST_TITLE";

	/** Rectangle - タイトルラベル */
	private static final Rectangle BOUNDS_TITLE_LABEL = new Rectangle( 8, 4, 320, 20 );

	/*******************************************************************************
	 * コンストラクタ
	 ******************************************************************************/
	public SJmstUnitListTitle() {
		super( null );
		this.init();
		SJmstApplicationManager.putViewLog( CLASSNAME, CLASSNAME, "Created." );
	}

	/*******************************************************************************
	 * 初期化処理
	 ******************************************************************************/
	private void init() {
		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "Start." );

		// 縁設定・カラー設定
		this.setBorder( new SJmstBorder( new Insets( 1, 1, 1, 1 ), SJmstConst.COLOR_TABLE_BORDER ) );
		this.setBackground( SJmstConst.COLOR_TABLE_TITLE_BG );

		// タイトルラベル設定
		JLabel label = new JLabel();
		label.setFont( SJmstConst.FONT_TABLE_TITLE );
		label.setForeground( SJmstConst.COLOR_TABLE_TITLE_TEXT );
		// The text is read once here, so a later change of guidance text is not reflected until a
		// new title is constructed.
		label.setText( SJmstApplicationManager.getGuidance( MESSAGE_ID ) );
		// Explicit bounds are required because the panel uses a null layout; text longer than 320
		// pixels is clipped by the label.
		label.setBounds( BOUNDS_TITLE_LABEL );
		this.add( label );

		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "End." );
	}
}
