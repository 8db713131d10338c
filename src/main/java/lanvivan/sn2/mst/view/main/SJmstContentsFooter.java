/*
 * Paints the footer background image stretched to the panel and places buttons right-aligned with
 * no layout manager. Each button passed to add is pushed to the front of a list, and recalculate
 * walks that list from the right edge leftward, so the last button added ends up rightmost.
 * Positions are recomputed whenever a button is added or setBounds(Rectangle) is called.
 */
package lanvivan.sn2.mst.view.main;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;
import lanvivan.sn2.mst.view.com.button.SJmstButtonBase;

/**
 * コンテンツパネルのフッタ部分です。ボタンを右寄せで配置します。
 *
 */
public class SJmstContentsFooter extends JPanel {

	/** SerialVersionUID*/
	private static final long serialVersionUID = 9103703501291439297L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstContentsFooter.class.getSimpleName();

	/** イメージパス：フッタ背景 */
	private static final String IMAGE_PATH_PROGRESS = "img/mst/main/panel_footer_body.png";

	/**
	 * Buttons in right-to-left order: index 0 is placed nearest the right edge.
	 */
	private List<SJmstButtonBase> buttons = new ArrayList<SJmstButtonBase>();

	/**
	 * デフォルトコンストラクタとなります。
	 *
	 */
	public SJmstContentsFooter() {
		// Null layout, so child positions come only from recalculate.
		super(null);
		final String METHOD = CLASSNAME;
		this.init();
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Created.");
	}

	/**
	 * 画面コンポーネントの初期化を行います。
	 */
	public void init() {
		final String METHOD = "init";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");

		// イメージの読み込み
		this.readImage();

		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
	}

	/**
	 * 画面コンポーネントを描画します。
	 *
	 * @param g
	 */
	@Override
	protected void paintComponent(Graphics g) {
		// ベースイメージ
		BufferedImage img;
		// フッタ背景
		img = SJmstImageManager.getImage(IMAGE_PATH_PROGRESS);
		// If no image is returned nothing is drawn, and since super.paintComponent is not called
		// the background is not filled either.
		if (img != null) {
			g.drawImage(img, 0, 0, this.getBounds().width, this.getBounds().height, this);
		}
	}

	/**
	 * 画面表示に必要なイメージを事前取得します。<br>
	 */
	private void readImage() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "Start.");

		// フッタ背景
		SJmstImageManager.getImage(IMAGE_PATH_PROGRESS);

		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "End.");
	}

	@Override
	public Component add(Component comp) {
		// Components that are not buttons are added without being positioned here.
		if (comp instanceof SJmstButtonBase) {
			// Inserting at index 0 makes the newest button rightmost, so adding A then B gives the
			// list [B, A].
			this.buttons.add(0, (SJmstButtonBase) comp);
			this.recalculate(this.getBounds());
		}
		return super.add(comp);
	}

	@Override
	public void setBounds(Rectangle r) {
		super.setBounds(r);
		this.recalculate(r);
	}

	/**
	 * Each button's x is the running left edge minus its current width, then a 20-pixel gap is
	 * left before the next, for example a 600-wide footer with two buttons already 100 wide puts
	 * the first at x=480 and the second at x=360, both at y=10.
	 */
	protected void recalculate(Rectangle r) {
		final int BUTTON_MERGIN = 20;
		// 可変の幅、座標を算出する
		int left = r.width - BUTTON_MERGIN;
		for (int i=0; i<this.buttons.size(); i++) {
			Rectangle bounds = new Rectangle();
			SJmstButtonBase button = this.buttons.get(i);
			bounds.x = left - button.getWidth();
			left = bounds.x - BUTTON_MERGIN;
			bounds.y = 10;
			bounds.width = button.getPreferredSize().width;
			bounds.height = button.getPreferredSize().height;
			button.setBounds(bounds);
		}
	}
}
