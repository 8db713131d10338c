/*
 * Builds a fixed table of six status rows, each showing a status icon with its label in a left
 * column and a guidance text in a right column, all placed by absolute coordinates. The
 * constructor runs init, which draws the outer border and stacks the rows that createLine builds.
 * createLine reads one index from three parallel arrays, so their entries must line up position by
 * position. Display strings are looked up by key through SJsdlApplicationManager.getGuidance.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.servicestatus;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import lanvivan.sn2.sdl.mnt.com.SJsdlBorder;
import lanvivan.sn2.sdl.mnt.com.SJsdlStatusIcon;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * サービス状態表示画面：詳細
 * サマリタブ 状態区分表示部クラス.
 * <pre>
 * 状態区分と詳細情報の表を表示する。
 * </pre>
 */
public class SJsdlServiceStatusSummaryTable extends JPanel {

	/** シリアルID */
	private static final long serialVersionUID = -223072911726594450L;

	/** クラス名 */
	private static final String CLASSNAME = "SJsdlServiceStatusSummaryTable";

	/** ヘッダーのアイコン */
	private static final int[] HEADER_ICON = {
		1, 2, 3, 4, 6, 7
	};

	/** ヘッダーの表示文字列（ラベル） */
	private static final String[] HEADER_TEXT = {
		"SERVICESTATUS_STATUS_READY", "SERVICESTATUS_STATUS_PROCESS", "SERVICESTATUS_STATUS_STOP", 
		"SERVICESTATUS_STATUS_WARNING", "SERVICESTATUS_STATUS_ERROR", "SERVICESTATUS_STATUS_UNKNOWN"
	};

	/** 詳細の表示文字列（ガイダンス） */
	private static final String[] DESC_TEXT = {
		"SERVICESTATUS_STATUS_READY_DESC", "SERVICESTATUS_STATUS_PROCESS_DESC",
		"SERVICESTATUS_STATUS_STOP_DESC", "SERVICESTATUS_STATUS_WARNING_DESC",
		"SERVICESTATUS_STATUS_ERROR_DESC", "SERVICESTATUS_STATUS_UNKNOWN_DESC" 
	};

	/** 1行のサイズ */
	private static final Dimension SIZE_LINE = new Dimension(385, 20);

	/** "状態区分"列の座標 */
	private static final Rectangle BOUNDS_COLUMN_LEFT = new Rectangle(0, 0, 120, 20);

	/** "詳細"列の座標 */
	private static final Rectangle BOUNDS_COLUMN_RIGHT = new Rectangle(120, 0, 265, 20);

	/** 詳細の表示文字列のラベルの座標 */
	private static final Rectangle BOUNDS_LABEL = new Rectangle(8, 2, 245, 16);

	/** ヘッダーの表示文字列のラベルの座標 */
	private static final Rectangle BOUNDS_ICON_LABEL = new Rectangle(28, 2, 80, 16);

	/** ヘッダーのアイコンの座標 */
	private static final Rectangle BOUNDS_ICON = new Rectangle(8, 1, 18, 18);

	/**
	 * コンストラクタ.
	 * <pre>
	 * 初期化処理を実行する。
	 * </pre>
	 */
	public SJsdlServiceStatusSummaryTable() {
		// A null layout means no component is placed automatically, so every child added here and
		// in createLine needs explicit bounds or it will not show.
		super(null);
		init();
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlServiceStatusSummaryTable", "Created.");
	}

	/**
	 * 初期化処理.
	 * <pre>
	 * 枠線を設定し、状態区分ごとの行を配置する。
	 * </pre>
	 */
	public void init() {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		setBorder(new SJsdlBorder(new Insets(2, 2, 2, 2), SJsdlViewConst.COLOR_DIALOG_TABLE_BORDER));
		setOpaque(false);
		// The row count comes from HEADER_ICON, but HEADER_TEXT and DESC_TEXT are read at the same
		// index, so adding a status needs an entry in all three arrays or createLine throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < HEADER_ICON.length; i++) {
			JPanel lJpnLine = createLine(i);
			// Row i sits at y = i*20+2, and the 2-pixel offset clears the outer border inset; for
			// example, row 3 starts at y=62, and the last row (i=5) ends at y=122. The width of
			// 385 equals the left column (120) plus the right column (265).
			lJpnLine.setBounds(2, (i * SIZE_LINE.height) + 2, SIZE_LINE.width, SIZE_LINE.height);
			add(lJpnLine);
		}
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	/**
	 * 表の1行を作成する.
	 * @param index 行番号
	 * @return 作成した行のパネル
	 */
	private JPanel createLine(int index) {

		SJsdlApplicationManager.putLog(CLASSNAME, "createLine", "Start(index=" + index + ")");

		JPanel lJpnLine = new JPanel(null);
		setSize(SIZE_LINE);
		lJpnLine.setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_TABLE_CONTENTS_BORDER));

		// テーブルの左列（状態区分）
		JPanel lJpnStatusBack = new JPanel(null);
		// The left column covers x 0 to 120, and the right column starts at 120, so the two cells
		// meet with no gap.
		lJpnStatusBack.setBounds(BOUNDS_COLUMN_LEFT);
		lJpnStatusBack.setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_TABLE_CONTENTS_BORDER));
		lJpnStatusBack.setBackground(SJsdlViewConst.COLOR_DIALOG_TABLE_HEADER_BG);
		lJpnStatusBack.setOpaque(true);
		// 状態のアイコン
		SJsdlStatusIcon lIcnIcon = new SJsdlStatusIcon();
		lIcnIcon.setStatus(HEADER_ICON[index]);
		// The icon spans x 8 to 26, and the label bounds start at 28, which leaves a 2-pixel gap.
		lIcnIcon.setBounds(BOUNDS_ICON);
		lJpnStatusBack.add(lIcnIcon);
		// ヘッダー文字列ラベル
		JLabel lLblStatus = new JLabel();
		lLblStatus.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
		lLblStatus.setOpaque(false);
		// HEADER_TEXT holds guidance keys, not display text, and the shown string is whatever
		// getGuidance returns for that key.
		lLblStatus.setText(SJsdlApplicationManager.getGuidance(HEADER_TEXT[index]));
		lLblStatus.setBounds(BOUNDS_ICON_LABEL);
		lJpnStatusBack.add(lLblStatus);
		lJpnLine.add(lJpnStatusBack);

		// テーブルの右列（詳細）
		JPanel lJpnDescBack = new JPanel(null);
		lJpnDescBack.setBounds(BOUNDS_COLUMN_RIGHT);
		lJpnDescBack.setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_TABLE_CONTENTS_BORDER));
		lJpnDescBack.setBackground(SJsdlViewConst.COLOR_DIALOG_TABLE_LINE_BG);
		lJpnDescBack.setOpaque(true);
		JLabel lLblDesc= new JLabel();
		lLblDesc.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
		lLblDesc.setOpaque(false);
		lLblDesc.setText(SJsdlApplicationManager.getGuidance(DESC_TEXT[index]));
		lLblDesc.setBounds(BOUNDS_LABEL);
		lJpnDescBack.add(lLblDesc);
		lJpnLine.add(lJpnDescBack);

		SJsdlApplicationManager.putLog(CLASSNAME, "createLine", "End.");
		// The row comes back without bounds, and init positions it after this call.
		return lJpnLine;

	}

}
