/*
 * A transparent, left-aligned JLabel drawn in the unit-panel font and text color, underlined by a
 * one-pixel white line that spans only the label's preferred width, and showing the project's
 * SJsdlToolTip on hover. All setup happens in init, which the constructor calls before logging its
 * creation.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel.parts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.border.Border;

import lanvivan.sn2.sdl.mnt.com.SJsdlToolTip;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * ステータスラベル<br>
 * 
 */
public class SJsdlStatusLabel extends JLabel {

	private static final long serialVersionUID = 1227378763126572663L;

	private static final String CLASSNAME = "SJsdlStatusLabel";

	/**
	 * コンストラクタ。
	 * 
	 * @param bounds 描画範囲
	 */
	public SJsdlStatusLabel(Rectangle bounds) {

		// 初期化
		init(bounds);

		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlUnitPanelLabel",
				"Created.");
	}

	/**
	 * 初期化。<br>
	 * 
	 * @param bounds 描画範囲
	 */
	private void init(Rectangle bounds) {

		// ********************************************************************
		// レイアウト設定
		// ********************************************************************
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

		// 白色の下線ボーダーをつける
		setBorder(new Border() {
			/*
			 * (非 Javadoc)
			 * 
			 * @see
			 * javax.swing.border.Border#paintBorder(java.awt.Component,
			 * java.awt.Graphics, int, int, int, int)
			 */
			@Override
			public void paintBorder(Component c, Graphics g, int x, int y,
					int width, int height) {
				// The passed width and height are replaced: width becomes the preferred width, so
				// the line runs under the text rather than across the whole bounds, and height is
				// the label's current height. For example, with preferred width 80 and height 20
				// the line is filled at x, y+19, 80 wide and 1 high.
				width = getPreferredSize().width;
				height = getSize().height;

				g.setColor(Color.WHITE);
				g.fillRect(x, y + height - 1, width, 1);
			}

			/*
			 * (非 Javadoc)
			 * 
			 * @see javax.swing.border.Border#isBorderOpaque()
			 */
			@Override
			public boolean isBorderOpaque() {
				return false;
			}

			/*
			 * (非 Javadoc)
			 * 
			 * @see
			 * javax.swing.border.Border#getBorderInsets(java.awt.Component)
			 */
			@Override
			public Insets getBorderInsets(Component c) {
				// The one-pixel bottom inset keeps the text from overlapping the row the underline
				// is painted in.
				return new Insets(0, 0, 1, 0);
			}
		});
		setBounds(bounds);
		setHorizontalAlignment(LEFT); // 左寄せ
		setFont(SJsdlViewConst.FONT_UNITPANEL_CONTENTS);
		setOpaque(false);

		// テキストの色
		setForeground(SJsdlViewConst.COLOR_UNITPANEL_TEXT);

		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	/**
	 * ツールチップを作成する。<br>
	 * マウスオーバー時に表示するツールチップとして{@link SJsdlToolTip}を返す。<br>
	 * @return SJsdlToolTip(sanprojectカスタムToolTip)
	 */
	@Override
	public JToolTip createToolTip() {

		return new SJsdlToolTip();
	}
}
