/*
 * Builds one fixed-size 385x20 row of the service status table, either the column header row or
 * the detail row for one service. The row uses a null layout and holds three bordered column
 * panels placed side by side at x 0, 180 and 270, with widths 180, 90 and 115. Together they fill
 * exactly the 385-pixel row width. Getters create each column and label on first use, and init
 * fills them in. A null data argument selects header texts from guidance messages. Otherwise the
 * row shows a function name, a status icon with status text and, when an error code exists, an
 * underlined label that opens the error dialog on click.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.servicestatus;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import lanvivan.sn2.sdl.com.data.SJsdlServiceStatusData;
import lanvivan.sn2.sdl.mnt.com.SJsdlBorder;
import lanvivan.sn2.sdl.mnt.com.SJsdlStatusIcon;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlServiceStatus
extends JPanel
{
	/** シリアルバージョンＩＤ */
	private static final long serialVersionUID = -4093330283987442576L;
	
	/** クラス名 */
	private static final String CLASSNAME = "SJsdlServiceStatus";

	/** サービス名ヘッダ（ID） */
	private static final String MESSAGE_ID_HEADER_SERVICE = "SERVICESTATUS_HEADER_SERVICENAME";

	/** ステータスヘッダ（ID） */
	private static final String MESSAGE_ID_HEADER_STATUS = "SERVICESTATUS_HEADER_STATUS";

	/** エラーコードヘッダ（ID） */
	private static final String MESSAGE_ID_HEADER_ERROR_CODE = "SERVICESTATUS_HEADER_ERROR_CODE";

	/** サイズ：詳細ステータス */
	public static final Dimension SIZE_DIM_DEAILSTATUS = new Dimension(385, 20);

	/** 領域：左列（サービス名） */
	private static final Rectangle BOUNDS_COLUMN_LEFT = new Rectangle(0, 0, 180, 20);
	/** 領域：右列（ステータス） */
	private static final Rectangle BOUNDS_COLUMN_RIGHT = new Rectangle(180, 0, 90, 20);
	/** 領域：エラーコード選択欄 */
	private static final Rectangle BOUNDS_COLUMN_ERROR = new Rectangle(270, 0, 115, 20);
	
	/** 領域：ラベル（左列用） */
	private static final Rectangle BOUNDS_LABEL = new Rectangle(8, 2, 160, 16);
	/** 領域：ラベル（右列用） */
	private static final Rectangle BOUNDS_RIGHT_LABEL = new Rectangle(8, 2, 74, 16);
	/** 領域：エラーコード用ラベル */
	private static final Rectangle BOUNDS_ERROR_LABEL = new Rectangle(8, 2, 95, 16);
	/** 領域：アイコン付ラベル */
	private static final Rectangle BOUNDS_ICON_LABEL = new Rectangle(28, 2, 54, 16);
	/** 領域：アイコン */
	private static final Rectangle BOUNDS_ICON = new Rectangle(8, 1, 18, 18);


	/** 左列 */
	private JPanel columnLeft = null;
	
	/** 右列 */
	private JPanel columnRight = null;

	/** エラーコード選択可能列 */
	private JPanel columnError = null;
	
	/** ラベル：左 */
	private JLabel labelLeft = null;
	
	/** ラベル：右 */
	private JLabel labelRight = null;

	/** ラベル：エラーコード（ヘッダー） */
	private JLabel labelErrorHead = null;
	/** ラベル：エラーコード */
	private JLabel labelError = null;

	/** アイコン */
	private SJsdlStatusIcon icon = null;


	
	/**
	 * コンストラクタ
	 * @param data 表示内容（null=ヘッダーの場合）
	 */
	public SJsdlServiceStatus(SJsdlServiceStatusData data)
	{
		// Passing null selects a null layout, so every child keeps exactly the bounds set in init
		// and the getters; a layout manager would override those positions.
		super(null);

		// 初期化
		init(data);

		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlServiceStatus", "Created.");
	}
	
	/**
	 * 初期化
	 * @param data 表示内容（null=ヘッダーの場合）
	 */
	public void init(SJsdlServiceStatusData data)
	{
		// The header branch sets bounds and text on all three labels. The detail branch gives the
		// error head label neither bounds nor text, so it stays zero-sized. The error column only
		// gets a visible label when the code is neither null nor the empty string; for a code such
		// as "E01", the label shows "E01" and clicks open the dialog for "E01". The row size comes
		// from SIZE_DIM_DEAILSTATUS, which the content list also reads to stack rows at multiples
		// of its height.
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

		// 全体サイズ
		setSize(SIZE_DIM_DEAILSTATUS);
		
		// 枠
		setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_TABLE_CONTENTS_BORDER));

		// 背景
		setOpaque(false);
		
		// 左列
		add(getColumnLeft());
		
		// 中列
		add(getColumnRight());
		
		// エラーコード選択可能列
		add(getColumnError());
		
		// 左ラベル
		getColumnLeft().add(getLabelLeft());

		// 右ラベル
		getColumnRight().add(getLabelRight());

		// エラーコード選択上部ラベル
		getColumnError().add(getLabelErrorHead());
		
		// ヘッダーの場合
		if (data == null)
		{
			// 左背景
			getColumnLeft().setBackground(SJsdlViewConst.COLOR_DIALOG_TABLE_HEADER_BG);
			
			// 右背景
			getColumnRight().setBackground(SJsdlViewConst.COLOR_DIALOG_TABLE_HEADER_BG);

			// エラーコード選択可能列背景
			getColumnError().setBackground(SJsdlViewConst.COLOR_DIALOG_TABLE_HEADER_BG);

			// ラベル左
			getLabelLeft().setBounds(BOUNDS_LABEL);
			
			// ラベル右
			getLabelRight().setBounds(BOUNDS_RIGHT_LABEL);

			// エラーコード選択ラベル
			getLabelErrorHead().setBounds(BOUNDS_ERROR_LABEL);
			
			// 文字列設定：左
			getLabelLeft().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_HEADER_SERVICE));

			// 文字列設定：右
			getLabelRight().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_HEADER_STATUS));

			// 文字列設定：エラーコード選択
			getLabelErrorHead().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_HEADER_ERROR_CODE));
		}
		
		// 詳細の場合
		else
		{
			// 左背景
			getColumnLeft().setBackground(SJsdlViewConst.COLOR_DIALOG_TABLE_LINE_BG);
			
			// 右背景
			getColumnRight().setBackground(SJsdlViewConst.COLOR_DIALOG_TABLE_LINE_BG);

			// エラーコード選択可能列背景
			getColumnError().setBackground(SJsdlViewConst.COLOR_DIALOG_TABLE_LINE_BG);

			// アイコン
			getColumnRight().add(getIcon());
			
			// ラベル選択左
			getLabelLeft().setBounds(BOUNDS_LABEL);
			
			// ラベル選択右
			getLabelRight().setBounds(BOUNDS_ICON_LABEL);

			// アイコン
			getIcon().setBounds(BOUNDS_ICON);
			
			// 文字列設定：左
			getLabelLeft().setText(SJsdlApplicationManager.getFunctionName(data.getFuncCode()));

			// アイコン設定
			getIcon().setStatus(data.getStatusNum());
			
			// 文字列設定：右
			getLabelRight().setText(data.getStatus());

			// エラーコードがある場合
			if (data.getErrCode() != null &&
				!data.getErrCode().equals(""))
			{
				// エラーコード選択リスナー（マウスリスナー）を追加
				getLabelError().addMouseListener(new SJsdlServiceStatusLabelErrorMouseListner(data.getErrCode()));

				// ラベル（エラーコード）
				getColumnError().add(getLabelError());
				
				// ラベルポジション指定
				getLabelError().setBounds(BOUNDS_ERROR_LABEL);

				// 文字列設定：エラーコード選択ラベル
				getLabelError().setText(data.getErrCode());
			}
		}
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	/**
	 * 左列
	 * @return 左列
	 */
	private JPanel getColumnLeft()
	{
		// The column is created once and reused, so init's add calls always work on the same
		// panel. Its own null layout means label bounds such as BOUNDS_LABEL are relative to the
		// column, not the row.
		if (columnLeft == null)
		{
			// 作成
			columnLeft = new JPanel(null);
			
			// 位置指定
			columnLeft.setBounds(BOUNDS_COLUMN_LEFT);

			// 罫線
			columnLeft.setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_TABLE_CONTENTS_BORDER));

			// 背景表示
			columnLeft.setOpaque(true);
		}
		return columnLeft;
	}
	
	/**
	 * 右列
	 * @return 右列
	 */
	private JPanel getColumnRight()
	{
		// In detail rows this 90-pixel column holds both the icon and the label. The icon spans x
		// 8 to 26 and the label x 28 to 82, so the two never overlap and both fit inside the
		// column.
		if (columnRight == null)
		{
			// 作成
			columnRight = new JPanel(null);
			
			// 位置指定
			columnRight.setBounds(BOUNDS_COLUMN_RIGHT);

			// 罫線
			columnRight.setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_TABLE_CONTENTS_BORDER));

			// 背景表示
			columnRight.setOpaque(true);
		}
		return columnRight;
	}

	/**
	 * 左ラベル
	 * @return 左ラベル
	 */
	private JLabel getLabelLeft()
	{
		// Only font and transparency are fixed here. Bounds and text depend on header or detail
		// mode and are set in init.
		if (labelLeft == null)
		{
			// 作成
			labelLeft = new JLabel();
			
			// フォント指定
			labelLeft.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);

			// 背景
			labelLeft.setOpaque(false);
		}
		return labelLeft;
	}
	
	/**
	 * 右ラベル
	 * @return 右ラベル
	 */
	private JLabel getLabelRight()
	{
		if (labelRight == null)
		{
			// 作成
			labelRight = new JLabel();
			
			// フォント指定
			labelRight.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);

			// 背景
			labelRight.setOpaque(false);
		}
		return labelRight;
	}

	/**
	 * ステータスアイコン
	 * @return	ステータスアイコン
	 */
	private SJsdlStatusIcon getIcon()
	{
		// The icon gets no bounds here; init positions it and adds it to the right column only for
		// detail rows, so header rows never show it.
		if (icon == null)
		{
			icon = new SJsdlStatusIcon();
		}
		return icon;
	}

	/**
	 * エラーコード選択可能列
	 * @return エラーコード選択可能列
	 */
	private JPanel getColumnError()
	{
		// Placed at x 270 with width 115, its right edge is at 385, matching the row width in
		// SIZE_DIM_DEAILSTATUS.
		if (columnError == null)
		{
			// 作成
			columnError = new JPanel(null);
			
			// 位置指定
			columnError.setBounds(BOUNDS_COLUMN_ERROR);

			// 罫線
			columnError.setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_TABLE_CONTENTS_BORDER));

			// 背景表示
			columnError.setOpaque(true);
		}
		return columnError;
	}

	/**
	 * エラーコードヘッダーラベル
	 * @return エラーコードヘッダーラベル
	 */
	private JLabel getLabelErrorHead()
	{
		if (labelErrorHead == null)
		{
			// 作成
			labelErrorHead = new JLabel();
			
			// フォント指定
			labelErrorHead.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);

			// 背景
			labelErrorHead.setOpaque(false);
		}
		return labelErrorHead;
	}

	/**
	 * エラーコード選択時ラベル
	 * @return エラーコード選択時ラベル
	 */
	private JLabel getLabelError()
	{
		// Only detail rows with a non-empty error code use this label, and they are also the only
		// rows that attach the click listener to it.
		if (labelError == null)
		{
			// 作成
			labelError = new JLabel();
			
			// フォント指定
			labelError.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);

			// 背景
			labelError.setOpaque(false);
			
			// 枠（下線）
			labelError.setBorder(new Border()
			{
				@Override
				public void paintBorder(Component c, Graphics g, int x, int y,
						int width, int height)
				{
					// The underline width comes from the preferred size, which follows the text,
					// not from the label's full bounds. So it spans only the text: for a preferred
					// width of 40 it fills a 40x1 rectangle on the label's last pixel row, y +
					// height - 1, in the current graphics color.
					int w = c.getPreferredSize().width;
					g.fillRect(x, y+c.getSize().height-1, w, 1);
				}

				@Override
				public boolean isBorderOpaque() {
					// Reports non-opaque because only a one-pixel line is drawn and the rest of
					// the border area shows through.
					return false;
				}

				@Override
				public Insets getBorderInsets(Component c) {
					// The single bottom inset reserves the pixel row the underline is painted on,
					// so the text does not overlap it.
					return new Insets(0, 0, 1, 0);
				}
			});
		}
		return labelError;
	}

}
