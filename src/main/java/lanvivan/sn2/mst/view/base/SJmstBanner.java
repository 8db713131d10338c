/*
 * Paints the header strip across the top of the main window from four images: a background
 * stretched over the whole panel, a key visual and a logo aligned to the right edge, and a title
 * near the left. The overridden setBounds computes where each image goes, and paintComponent draws
 * them into those rectangles.
 */
package lanvivan.sn2.mst.view.base;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;

public class SJmstBanner extends JPanel {

	private static final long serialVersionUID = -3500385581012472155L;
	private static final String CLASSNAME = SJmstBanner.class.getSimpleName();
	
	private static final Dimension SIZE_TITLE = new Dimension(228, 28);
	private static final Dimension SIZE_KEYVISUAL = new Dimension(370, 60);
	private static final Dimension SIZE_LOGO = new Dimension(96, 29);
	
	private static final String IMAGE_PATH_TITLE = "img/mst/banner/productname.png";
	private static final String IMAGE_PATH_LOGO = "img/mst/banner/logo.png";
	private static final String IMAGE_PATH_KEYVISUAL = "img/mst/banner/header_keyvisual.png";
	private static final String IMAGE_PATH_BG = "img/mst/banner/header_bg.png";
	
	/**
	 * The four rectangles below stay empty until setBounds(Rectangle) runs; the other setBounds
	 * overloads are not overridden and do not fill them.
	 */
	private Rectangle bounds_title = new Rectangle();
	private Rectangle bounds_keyvisual = new Rectangle();
	private Rectangle bounds_logo = new Rectangle();
	private Rectangle bounds_bg = new Rectangle();
	
	/**
	 * Constructor
	 */
	public SJmstBanner() {
		// Null layout: nothing is laid out automatically, and every position comes from setBounds.
		super(null);
		init();
		SJmstApplicationManager.putViewLog(CLASSNAME, "SJmstBanner", "Created.");
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// Draw order matters: the background goes first, then the key visual, logo and title, so
		// each later image covers the ones before it where they overlap. Any image that comes back
		// null is skipped.
		BufferedImage bgImg = SJmstImageManager.getImage(IMAGE_PATH_BG);
		if(bgImg != null) g.drawImage(bgImg, bounds_bg.x, bounds_bg.y, bounds_bg.width, bounds_bg.height, this);
		
		BufferedImage keyImg = SJmstImageManager.getImage(IMAGE_PATH_KEYVISUAL);
		if(keyImg != null) g.drawImage(keyImg, bounds_keyvisual.x, bounds_keyvisual.y, bounds_keyvisual.width, bounds_keyvisual.height, this);
		
		BufferedImage logoImg = SJmstImageManager.getImage(IMAGE_PATH_LOGO);
		if(logoImg != null) g.drawImage(logoImg, bounds_logo.x, bounds_logo.y, bounds_logo.width, bounds_logo.height, this);
		
		BufferedImage titleImg = SJmstImageManager.getImage(IMAGE_PATH_TITLE);
		if(titleImg != null) g.drawImage(titleImg, bounds_title.x, bounds_title.y, bounds_title.width, bounds_title.height, this);
	}
	
	/** 画像読み込み */
	private void readImage() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "Start.");
		// The returned images are discarded here; paintComponent asks for the same paths again on
		// every paint.
		SJmstImageManager.getImage(IMAGE_PATH_TITLE);
		SJmstImageManager.getImage(IMAGE_PATH_LOGO);
		SJmstImageManager.getImage(IMAGE_PATH_KEYVISUAL);
		SJmstImageManager.getImage(IMAGE_PATH_BG);
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "End.");
	}
	
	/** 初期化 */
	private void init() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		readImage();
		// The panel itself is filled black.
		setBackground(Color.BLACK);
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}
	
	@Override
	public void setBounds(Rectangle bounds) {
		SJmstApplicationManager.putViewLog(CLASSNAME, "setBounds", "Start.");
		super.setBounds(bounds);
		// The background takes the panel's full bounds, including its x and y; SJmstMainPanel
		// places the banner at (0, 0).
		bounds_bg.x = bounds.x;
		bounds_bg.y = bounds.y;
		bounds_bg.width = bounds.width;
		bounds_bg.height = bounds.height;
		bounds_title.x = 8;
		// A y of -2 moves the title 2 pixels above the top edge, so that strip is clipped.
		bounds_title.y = -2;
		bounds_title.width = SIZE_TITLE.width;
		bounds_title.height = SIZE_TITLE.height;
		// Right-aligned: for a panel 1000 wide, the key visual starts at 1000 - 370 = 630.
		bounds_keyvisual.x = bounds.width - SIZE_KEYVISUAL.width;
		bounds_keyvisual.y = 0;
		bounds_keyvisual.width = SIZE_KEYVISUAL.width;
		bounds_keyvisual.height = SIZE_KEYVISUAL.height;
		// Right-aligned with an 8-pixel margin: for a width of 1000, the logo starts at 1000 - 96
		// - 8 = 896.
		bounds_logo.x = bounds.width - SIZE_LOGO.width - 8;
		bounds_logo.y = -2;
		bounds_logo.width = SIZE_LOGO.width;
		bounds_logo.height = SIZE_LOGO.height;
		SJmstApplicationManager.putViewLog(CLASSNAME, "setBounds", "End.");
	}
}
