/*
 * Draws a horizontal progress bar: a base image stretched over the whole panel, with a label
 * carrying the full-bar icon placed over it. The label's width is set from the current score as a
 * percentage of the inner width. A call to setScore stores the value and refreshes the panel, and
 * the next paint resizes the label.
 */
package lanvivan.sn2.mst.view.base;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.data.SJmstProgressHandleInterface;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;

/**
 * プログレスバー
 *
 */
public class SJmstProgressBar extends JPanel implements SJmstProgressHandleInterface {
	private static final long serialVersionUID = 2334436725800251336L;
	private static final String CLASSNAME = SJmstProgressBar.class.getSimpleName();
	
	private static final String IMAGE_PATH_PROGRESS = "img/mst/main/progressBase.png";
	
	private JLabel progress = null;
	/**
	 * Percent filled; it is used as (width - 2) * score / 100 and is not clamped.
	 */
	private int score = 0;
	
	/**
	 * Constructor
	 */
	public SJmstProgressBar() {
		// Null layout: the label's bounds are set by hand in paintComponent.
		super(null);
		init();
		SJmstApplicationManager.putViewLog(CLASSNAME, "SJmstProgressBar", "Created.");
	}
	
	/** 初期化 */
	private void init() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		setBackground(SJmstConst.COLOR_CONTENTS_FIELD);
		readImage();
		add(getProgressBar());
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Created.");
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Integer arithmetic: with a width of 202 and a score of 50, scoreW = 200 * 50 / 100 =
		// 100. The 2 pixels leave a 1-pixel border on each side.
		int scoreW = (getBounds().width - 2) * score / 100;
		BufferedImage baseImg = SJmstImageManager.getImage(IMAGE_PATH_PROGRESS);
		if(baseImg != null) g.drawImage(baseImg, 0, 0, getBounds().width, getBounds().height, this);
		// The label starts at x=1 and spans scoreW pixels at full height, so its width follows the
		// score on each repaint.
		getProgressBar().setBounds(1, 0, scoreW, getBounds().height);
	}
	
	/** 画像読み込み */
	private void readImage() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "Start.");
		// The result is discarded; paintComponent asks for the image again on every paint.
		SJmstImageManager.getImage(IMAGE_PATH_PROGRESS);
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "End.");
	}
	/** プログレスバー */
	public JLabel getProgressBar() {
		if(progress == null) {
			progress = new JLabel();
			// Loaded from the class path through the class loader rather than through
			// SJmstImageManager.
			URL url = getClass().getClassLoader().getResource("img/mst/main/progressBar100.png");
			ImageIcon icon = new ImageIcon(url);
			progress.setIcon(icon);
		}
		return progress;
	}
	@Override
	public void setScore(int score) {
		this.score = score;
		// updateUI is called after the new score is stored so the panel repaints and
		// paintComponent resizes the label from it.
		updateUI();
	}
	
	@Override
	public void endProcess() {}
}
