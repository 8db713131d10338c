/*
 * Draws the framed main status list as four parts stacked inside a 2-pixel border: a gray title
 * bar, a header row, a scrolling list of service rows and a footer with a count. Their bounds
 * chain exactly: title y 2 plus 26 gives 28 for the header, plus 20 gives 48 for the list, plus
 * 226 gives 274 for the footer, which ends at 298. The unit data is passed to the scroll list at
 * creation, and refreshUnitData sends new data to the list and rewrites the footer count.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.servicestatus;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.com.SJsdlBorder;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlServiceStatusMainTable
extends JPanel
{
	/** シリアルバージョンＩＤ */
	private static final long serialVersionUID = -7559473235113935032L;

	/** クラス名 */
	private static final String CLASSNAME = "SJsdlServiceStatusMainTable";
	
	/** リストタイトル（ID） */
	private static final String MESSAGE_ID_LISTTITLE = "SERVICESTATUS_LISTTITLE";
	
	/** フッター（ID） */
	private static final String MESSAGE_ID_FOOTER = "SERVICESTATUS_FOOTER";
	
	/** リストタイトル背景色 */
	private static final Color COLOR_BG_TITLE = new Color(128, 128, 128);

	/** リストフッター背景色 */
	private static final Color COLOR_BG_FOOTER = new Color(191, 191, 191);

	/** 領域：リストタイトル */
	private static final Rectangle BOUNDS_LISTTITLE = new Rectangle(2, 2, 385, 26);

	/** 領域：リストタイトルラベル */
	private static final Rectangle BOUNDS_LISTTITLE_LABEL = new Rectangle(4, 0, 120, 24);
	
	/** 領域：リストヘッダ */
	private static final Rectangle BOUNDS_LISTHEADER = new Rectangle(2, 28, 385, 20);

	/** 領域：リストスクロール */
	private static final Rectangle BOUNDS_LISTSCROLL = new Rectangle(2, 48, 385, 226);

	/** 領域：リストフッター */
	private static final Rectangle BOUNDS_LISTFOOTER = new Rectangle(2, 274, 385, 24);

	/** 領域：リストフッターラベル */
	private static final Rectangle BOUNDS_LISTFOOTER_LABEL = new Rectangle(236, 0, 145, 24);
	
	/** ユニットデータ */
	private SJsdlUnitData unitData = null;
	
	/** リストスクロールペイン */
	private SJsdlServiceStatusMainTableScroll scrollPane = null;
	
	/** ヘッダー */
	private SJsdlServiceStatus header = null;
	
	/** リストタイトル */
	private JPanel listTitle = null;
	
	/** フッター */
	private JPanel footer = null;
	
	/**
	 * コンストラクタ
	 * @param data ユニットデータ
	 */
	public SJsdlServiceStatusMainTable(SJsdlUnitData data)
	{
		// 親クラスのコンストラクタを呼び出す
		// ⇒Null Layoutを指定
		super(null);

		// 初期化
		init(data);
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlServiceStatusMainTable", "Created.");
	}

	/**
	 * 初期化
	 * @param data ユニットデータ
	 */
	public void init(SJsdlUnitData data)
	{
		// unitData must be set before getScrollPane and getFooter run, since both read it. The
		// footer needs getDetailStatus() to return a list in order to count its entries.
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		// ユニットデータ
		unitData = data;

		// 枠線の設定
		setBorder(new SJsdlBorder(new Insets(2, 2, 2, 2), SJsdlViewConst.COLOR_DIALOG_TABLE_BORDER));

		// 背景非表示
		setOpaque(false);
		
		// タイトル
		add(getListTitle());
		
		// ヘッダー
		add(getHeader());
		
		// スクロールペイン
		add(getScrollPane());
		
		// フッター
		add(getFooter());
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	/**
	 * スクロールペインの取得
	 * @return スクロールペイン
	 */
	private SJsdlServiceStatusMainTableScroll getScrollPane()
	{
		if (scrollPane == null)
		{
			// 作成
			scrollPane = new SJsdlServiceStatusMainTableScroll(unitData);
			
			// 位置指定
			scrollPane.setBounds(BOUNDS_LISTSCROLL);
		}
		return scrollPane;
	}

	/**
	 * ヘッダー項目の取得
	 * @return	ヘッダー項目
	 */
	private SJsdlServiceStatus getHeader()
	{
		// The header is the same row class as the list entries, built with null data so it shows
		// column titles. Because it shares their column bounds, the header columns line up with
		// the rows below.
		if (header == null)
		{
			// 作成
			header = new SJsdlServiceStatus(null);
			
			// 位置指定
			header.setBounds(BOUNDS_LISTHEADER);
		}
		return header;
	}

	/**
	 * フッター項目の取得
	 * @return	フッター項目
	 */
	private JPanel getFooter()
	{
		// The footer label is the footer's only child, and refreshUnitData relies on that by
		// fetching it with getComponent(0).
		if (footer == null)
		{
			// 作成
			footer = new JPanel(null);
			
			// 位置設定
			footer.setBounds(BOUNDS_LISTFOOTER);
			
			// 枠線の設定
			footer.setBorder(new SJsdlBorder(new Insets(2, 0, 0, 0), SJsdlViewConst.COLOR_DIALOG_TABLE_BORDER));

			// 背景色設定
			footer.setBackground(COLOR_BG_FOOTER);
			
			// 背景表示
			footer.setOpaque(true);
			
			// ラベル作成
			JLabel label = new JLabel();
			
			// フォント指定
			label.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS_LARGE);
			
			// 色指定
			label.setForeground(SJsdlViewConst.COLOR_DIALOG_TEXT);
			
			// 右寄せ
			label.setHorizontalAlignment(JLabel.RIGHT);
			
			// 背景
			label.setOpaque(false);
			
			// テキスト指定
			// フッター文言 + サービス状態数
			label.setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_FOOTER) + unitData.getDetailStatus().size());
			
			// 位置指定
			label.setBounds(BOUNDS_LISTFOOTER_LABEL);
			
			// 追加
			footer.add(label);
		}
		return footer;
	}
	
	/**
	 * リストタイトルの取得
	 * @return	リストタイトル項目
	 */
	private JPanel getListTitle()
	{
		if (listTitle == null)
		{
			// 作成
			listTitle = new JPanel(null);
			
			// 位置設定
			listTitle.setBounds(BOUNDS_LISTTITLE);
			
			// 枠線の設定
			listTitle.setBorder(new SJsdlBorder(new Insets(0, 0, 2, 0), SJsdlViewConst.COLOR_DIALOG_TABLE_BORDER));

			// 背景色設定
			listTitle.setBackground(COLOR_BG_TITLE);
			
			// 背景表示
			listTitle.setOpaque(true);
			
			// ラベル作成
			JLabel label = new JLabel();
			
			// フォント指定
			label.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS_LARGE);
			
			// 色指定
			label.setForeground(SJsdlViewConst.COLOR_DIALOG_TITLE);
			
			// 背景
			label.setOpaque(false);
			
			// テキスト指定
			label.setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_LISTTITLE));
			
			// 位置指定
			label.setBounds(BOUNDS_LISTTITLE_LABEL);
			
			// 追加
			listTitle.add(label);
		}
		return listTitle;
	}

	/**
	 * ステータスの更新
	 * @param data ユニットデータ
	 */
	public void refreshUnitData(SJsdlUnitData data)
	{
		unitData = data;
		getScrollPane().refreshUnitData(data);
		// This reads the footer field directly rather than through getFooter, so it relies on init
		// having already created the footer.
		JLabel label = (JLabel)footer.getComponent(0);
		label.setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_FOOTER) + unitData.getDetailStatus().size());
	}
	
}
