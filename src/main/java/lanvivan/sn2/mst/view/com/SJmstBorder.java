/*
 * A Swing border that paints four solid bands in one colour, each as thick as the matching side of
 * the given insets. The insets are handed back unchanged as the border insets, so layout reserves
 * exactly the space the bands cover. Because it reports itself non-opaque, Swing may paint what
 * lies beneath before the bands are drawn.
 */
package lanvivan.sn2.mst.view.com;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class SJmstBorder implements Border {

	/*************************************************************/
	/** 内部変数                                                **/
	/*************************************************************/
	/** 色 */
	private Color col = Color.BLACK;
	/** 枠線幅 */
	private Insets inset = new Insets(1, 1, 1, 1);

	/*************************************************************/
	/** コンストラクタ                                          **/
	/*************************************************************/
	public SJmstBorder(Insets inset, Color col) {
		// The Insets object is kept by reference, so later changes to it by the caller show up in
		// later paints. It must not be null, since paintBorder reads its sides.
		this.inset = inset;
		this.col = col;
	}
	
	/*************************************************************/
	/** 内部メソッド                                            **/
	/*************************************************************/
	/* (非 Javadoc)
	 * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
	 */
	@Override
	public Insets getBorderInsets(Component c) {
		return inset;
	}
	
	/* (非 Javadoc)
	 * @see javax.swing.border.Border#isBorderOpaque()
	 */
	@Override
	public boolean isBorderOpaque() {
		return false;
	}
	
	/* (非 Javadoc)
	 * @see javax.swing.border.Border#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
	 */
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Insets inset = getBorderInsets(c);
		g.setColor(col);
		// The left and right bands span the full height and the top and bottom bands the full
		// width, so each corner is filled twice. For example, with insets (2,3,2,3) on a 100x40
		// area, the right band starts at x+97 and is 3 wide.
		g.fillRect(x, y, inset.left, height);
		g.fillRect(x, y, width, inset.top);
		g.fillRect(x + width - inset.right, y, inset.right, height);
		g.fillRect(x, y + height - inset.bottom, width, inset.bottom);
	}
}
