/*
 * Bottom bar of the configuration list, with no layout manager, so every child is placed by
 * explicit bounds. It owns a label that shows how many units are selected out of the total, pinned
 * near the right edge. Whenever the panel receives new bounds, recalculate moves that label. The
 * public rectangles chain the action buttons from the left, each starting 8 pixels after the
 * previous one ends.
 */
package lanvivan.sn2.mst.view.main.unitlist.list;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;

/*******************************************************************************
 * 構成定義フッタークラス
 *
 ******************************************************************************/
public class SJmstUnitListFooter extends JPanel {
	/** シリアルID */
	private static final long serialVersionUID = -6779357990938111481L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstUnitListFooter.class.getSimpleName();

	/** Locale情報 - 選択数表示用 */
	private static final String MESSAGE_ID_SELNUM = "UNITLIST_LIST_FOOTER_SELECTNUM";

	/** Dimension - 選択数表示 */
	private static final Dimension SIZE_DIM_SELECTNUM = new Dimension( 120, 20 );

	/** Rectangle - 追加ボタン */
	public static final Rectangle BOUNDS_ADDBUTTON = new Rectangle( 8, 4, SJmstConst.SIZE_DIM_ADDBUTTON.width,
		SJmstConst.SIZE_DIM_ADDBUTTON.height );
	/** Rectangle - セレクト更新ボタン */
	public static final Rectangle BOUNDS_SELECTUPDATEBUTTON = new Rectangle( BOUNDS_ADDBUTTON.x + BOUNDS_ADDBUTTON.width
		+ 8, 4, SJmstConst.SIZE_DIM_SELECTUPDATEBUTTON.width, SJmstConst.SIZE_DIM_SELECTUPDATEBUTTON.height );
	/** Rectangle - 構成定義編集ボタン */
	public static final Rectangle BOUNDS_EDITBUTTON = new Rectangle( BOUNDS_SELECTUPDATEBUTTON.x
		+ BOUNDS_SELECTUPDATEBUTTON.width + 8, 4, SJmstConst.SIZE_DIM_EDITBUTTON.width,
		SJmstConst.SIZE_DIM_EDITBUTTON.height );
	/** Rectangle - 構成定義削除ボタン */
	public static final Rectangle BOUNDS_REMOVEBUTTON = new Rectangle( BOUNDS_EDITBUTTON.x + BOUNDS_EDITBUTTON.width
		+ 8, 4, SJmstConst.SIZE_DIM_REMOVEBUTTON.width, SJmstConst.SIZE_DIM_REMOVEBUTTON.height );

	/*******************************************************************************
	 * フィールド変数
	 ******************************************************************************/
	/** 選択数表示ラベル */
	private JLabel selectNumLabel = null;

	/*******************************************************************************
	 * コンストラクタ
	 ******************************************************************************/
	public SJmstUnitListFooter() {
		// With a null layout, the button rectangles above must be applied by whoever adds the
		// buttons. Their x positions chain: if the add button were 80 wide, the select-update
		// button would start at 8+80+8 = 96.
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
		this.setBackground( SJmstConst.COLOR_TABLE_FOOTER );

		// 選択数表示ラベル設定
		this.add( getSelectNumLabel() );

		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "End." );
	}

	/*******************************************************************************
	 * getter
	 *
	 * @return selectNumLabel
	 ******************************************************************************/
	public JLabel getSelectNumLabel() {
		// The label is created lazily on first call, so init, setSelectNum and recalculate all
		// work on the same instance regardless of which runs first.
		if ( this.selectNumLabel == null ) {
			this.selectNumLabel = new JLabel();
			this.selectNumLabel.setFont( SJmstConst.FONT_CONTENTS );
			this.selectNumLabel.setForeground( SJmstConst.COLOR_CONTENTS_TEXT );
			// The label stays empty until setSelectNum is first called.
			this.selectNumLabel.setText( "" );
			this.selectNumLabel.setHorizontalAlignment( SwingConstants.LEFT );
		}
		return this.selectNumLabel;
	}

	/*******************************************************************************
	 * 選択数表示
	 ******************************************************************************/
	public void setSelectNum( int selectNum, int allNum ) {
		// Builds text such as "<guidance> 3 of 10" for selectNum 3 and allNum 10. The prefix is
		// the localized text for MESSAGE_ID_SELNUM.
		StringBuffer warnMsg = new StringBuffer();
		warnMsg.append( SJmstApplicationManager.getGuidance( MESSAGE_ID_SELNUM ) );
		warnMsg.append( ' ' );
		warnMsg.append( selectNum );
		warnMsg.append( " of " );
		warnMsg.append( allNum );

		this.getSelectNumLabel().setText( warnMsg.toString() );
	}

	/*******************************************************************************
	 * @see java.awt.Component#setBounds(java.awt.Rectangle)
	 ******************************************************************************/
	@Override
	public void setBounds( Rectangle r ) {
		// Only this Rectangle overload is overridden. Component.setBounds(Rectangle) delegates to
		// the int overload, but a direct call to setBounds(x, y, w, h) skips recalculate and
		// leaves the label where it was.
		super.setBounds( r );
		recalculate( r );
	}

	protected void recalculate( Rectangle rec ) {
		Rectangle dispRec = new Rectangle();
		// 選択数表示ラベル位置調整
		dispRec.x = rec.width - 16 - SIZE_DIM_SELECTNUM.width;
		dispRec.y = 4;
		dispRec.setSize( SIZE_DIM_SELECTNUM );
		this.getSelectNumLabel().setBounds( dispRec );
	}
}
