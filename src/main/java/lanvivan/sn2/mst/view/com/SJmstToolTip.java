/*
 * Custom tooltip that draws its own background and frame from nine images: a body, four edges and
 * four corners. The tip text sits in a borderless, non-editable text area placed by absolute
 * position. Setting the text resizes the tooltip to the text area's preferred size plus an 8-pixel
 * margin, and painting lays the images out against that preferred size rather than the current
 * bounds. The images are requested once in the constructor and again on every paint, and any image
 * that comes back null is skipped.
 */
package lanvivan.sn2.mst.view.com;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JTextArea;
import javax.swing.JToolTip;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;

/*****************************************************************/
/* 【ツールチップ】                                              */
/*****************************************************************/
public class SJmstToolTip extends JToolTip {

	/*************************************************************/
	/** 内部定数                                                **/
	/*************************************************************/
	/** SerialVersionUID */
	private static final long	serialVersionUID = 6218831825398405885L;
	/** ログクラス名 */
	private static final String CLASSNAME = SJmstToolTip.class.getSimpleName();

	/*************************************************************/
	/** 内部変数                                                **/
	/*************************************************************/
	/** テキストエリア */
	private JTextArea textArea = null;
	
	/*************************************************************/
	/** コンストラクタ                                          **/
	/*************************************************************/
	@SuppressWarnings("javadoc")
	public SJmstToolTip() {
		super();
		init();
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}
	
	/*************************************************************/
	/** 内部メソッド                                            **/
	/*************************************************************/
	/* (非 Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	protected void paintComponent(Graphics g) {
		// Painting is sized from getPreferredSize, which setTipText fixes, so the image layout
		// lines up with the text-area padding. For a 100x20 text area the preferred size is
		// 108x28, the body is drawn at (1,1) sized 105x25, and the bottom edge starts at y 26.
		super.paintComponent(g);

		/* 背景部理 */
		BufferedImage im = SJmstImageManager.getImage("img/mst/tooltip/tooltip_body.png");
		if(im != null) {
			g.drawImage(im, 1, 1, this.getPreferredSize().width - 3, this.getPreferredSize().height - 3, this);
		}
		/* 枠部理 */
		im = SJmstImageManager.getImage("img/mst/tooltip/tooltip_left.png");
		if(im != null) {
			g.drawImage(im, 0, 1, 1, this.getPreferredSize().height - 3, this);
		}
		im = SJmstImageManager.getImage("img/mst/tooltip/tooltip_right.png");
		if(im != null) {
			g.drawImage(im, this.getPreferredSize().width - 2, 1, 2, this.getPreferredSize().height - 3, this);
		}
		im = SJmstImageManager.getImage("img/mst/tooltip/tooltip_top.png");
		if(im != null) {
			g.drawImage(im, 1, 0, this.getPreferredSize().width - 3, 1, this);
		}
		im = SJmstImageManager.getImage("img/mst/tooltip/tooltip_bottom.png");
		if(im != null) {
			g.drawImage(im, 1, this.getPreferredSize().height - 2, this.getPreferredSize().width - 3, 2, this);
		}
		/* 枠角部理 */
		im = SJmstImageManager.getImage("img/mst/tooltip/tooltip_topleft.png");
		if(im != null) {
			g.drawImage(im, 0, 0, 1, 1, this);
		}
		im = SJmstImageManager.getImage("img/mst/tooltip/tooltip_topright.png");
		if(im != null) {
			g.drawImage(im, this.getPreferredSize().width - 2, 0, 1, 2, this);
		}
		im = SJmstImageManager.getImage("img/mst/tooltip/tooltip_bottomleft.png");
		if(im != null) {
			g.drawImage(im, 0, this.getPreferredSize().height - 2, 2, 1, this);
		}
		im = SJmstImageManager.getImage("img/mst/tooltip/tooltip_bottomright.png");
		if(im != null) {
			g.drawImage(im, this.getPreferredSize().width - 2, this.getPreferredSize().height - 2, 2, 2, this);
		}
	};

	/**
	 * 画像を読み込む。
	 */
	private void readImage() {
		// Calls getImage for the same nine paths paintComponent uses and discards the results, so
		// SJmstImageManager is asked for each image before the first paint.
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "Start.");
		
		/* 背景部理 */
		SJmstImageManager.getImage("img/mst/tooltip/tooltip_body.png");
		/* 枠部理 */
		SJmstImageManager.getImage("img/mst/tooltip/tooltip_left.png");
		SJmstImageManager.getImage("img/mst/tooltip/tooltip_right.png");
		SJmstImageManager.getImage("img/mst/tooltip/tooltip_top.png");
		SJmstImageManager.getImage("img/mst/tooltip/tooltip_bottom.png");
		/* 枠角部理 */
		SJmstImageManager.getImage("img/mst/tooltip/tooltip_topleft.png");
		SJmstImageManager.getImage("img/mst/tooltip/tooltip_topright.png");
		SJmstImageManager.getImage("img/mst/tooltip/tooltip_bottomleft.png");
		SJmstImageManager.getImage("img/mst/tooltip/tooltip_bottomright.png");
		
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "End.");
	}
	
	/**
	 * 初期化する。
	 */
	private void init() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		
		/* 画像の読み込み */
		readImage();
		
		/* レイアウト設定 */
		this.setBorder(null);
		// Non-opaque and border-less, so only the images drawn in paintComponent form the visible
		// frame. The null layout lets the text area keep the bounds setTipText gives it.
		this.setOpaque(false);
		this.setLayout(null);
		this.add(getTextArea());
		
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}

	/*************************************************************/
	/** ゲッターメソッド                                        **/
	/*************************************************************/
	/**
	 * テキストエリアを返す。
	 * @return textArea
	 */
	private JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			// Line wrap is off, so each line keeps its full width and the preferred size grows
			// with the longest line. The initial zero size hides the area until setTipText gives
			// it bounds.
			textArea.setLineWrap(false);
			textArea.setLocation(0, 0);
			textArea.setSize(0, 0);
			textArea.setBackground(SJmstConst.COLOR_TOOLTIP_MAIN);
			textArea.setEditable(false);
			textArea.setFocusable(false);
			textArea.setFont(SJmstConst.FONT_TOOLTIP_TEXT);
			textArea.setForeground(SJmstConst.COLOR_TOOLTIP_TEXT);
			textArea.setBorder(null);
			// Transparent so the body image shows through behind the text.
			textArea.setOpaque(false);
		}
		return textArea;
	}

	/*************************************************************/
	/** セッターメソッド                                        **/
	/*************************************************************/
	/* (非 Javadoc)
	 * @see javax.swing.JToolTip#setTipText(java.lang.String)
	 */
	@Override
	public void setTipText(String tipText) {
		// The old text is read before it is replaced, so the property change event carries both
		// the old and the new value.
		String oldTipText = getTextArea().getText();

		/* ツールチップテキスト設定 */
		this.getTextArea().setText(tipText);
		// Sets the preferred size to the text area's preferred size plus 8 in each direction, then
		// places the area at (3,3). This leaves 3 pixels of frame on the top and left and 5 on the
		// right and bottom; for example, text measuring 100x20 gives a 108x28 tooltip with the
		// text ending at x 103.
		this.setPreferredSize(new Dimension(getTextArea().getPreferredSize().width + 8, getTextArea().getPreferredSize().height + 8));
		getTextArea().setBounds(3, 3, getTextArea().getPreferredSize().width, getTextArea().getPreferredSize().height);
	 
		// The property name matches the one JToolTip fires for tip-text changes, so listeners on
		// that standard property still hear the update.
		firePropertyChange("tiptext", oldTipText, tipText);
	}

}
