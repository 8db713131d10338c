/*
 * Shows a guidance message in a read-only, transparent text pane laid over a background image
 * stretched to the panel. The pane is built lazily by getMsg, and init adds it as the panel's only
 * child, while setText writes through to it. Each setBounds(Rectangle) call resizes the pane to
 * fill the panel minus an 8-pixel inset on the left and right.
 */
package lanvivan.sn2.mst.view.main;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;

/**
 * コンテンツパネルのヘッダ部分です。メッセージを表示します。
 *
 */
public class SJmstContentsHeader extends JPanel {

	/** SerialVersionUID*/
	private static final long serialVersionUID = -3136602570757345717L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstContentsHeader.class.getSimpleName();

	/**
	 * Created on the first getMsg call, so code reaches it through getMsg rather than this field.
	 */
	private JTextPane msg = null;

	/**
	 * デフォルトコンストラクタとなります。
	 *
	 */
	public SJmstContentsHeader() {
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

		this.add(this.getMsg());
		// Opaque, so super.paintComponent fills the background before the image is drawn over it.
		this.setOpaque(true);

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
		super.paintComponent(g);

		// ベースイメージ
		BufferedImage img;
		// 背景
		img = SJmstImageManager.getImage(IMAGE_PATH_PROGRESS);
		if (img != null) {
			g.drawImage(img, 0, 0, this.getBounds().width, this.getBounds().height, this);
		}
	}

	/**
	 * 画面表示に必要なイメージを事前取得します。<br>
	 */
	private void readImage() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "Start.");

		// 背景
		SJmstImageManager.getImage(IMAGE_PATH_PROGRESS);

		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "End.");
	}

	/** イメージパス：背景 */
	private static final String IMAGE_PATH_PROGRESS = "img/mst/main/panel_footer_body.png";

	/**
	 * The bounds set here use the panel's size at creation time, which is zero during
	 * construction, so the real size comes later from recalculate.
	 */
	public JTextPane getMsg() {
		if (this.msg == null) {
			this.msg = new JTextPane();
			this.msg.setBorder(null);
			this.msg.setOpaque(false);
			SimpleAttributeSet attrs = new SimpleAttributeSet();
			// A negative line spacing pulls wrapped lines of the message closer together.
			StyleConstants.setLineSpacing(attrs, -0.2f);
			// Passing false merges these attributes into the existing paragraph attributes instead
			// of replacing them.
			this.msg.setParagraphAttributes(attrs, false);
			this.msg.setEditable(false);
			this.msg.setFocusable(false);
			this.msg.setFont(SJmstConst.FONT_CONTENTS_TITLE);
			this.msg.setBounds(8, 0, this.getBounds().width-16, this.getBounds().height);
		}
		return this.msg;
	}

	public void setText(String text) {
		this.getMsg().setText(text);
	}

	@Override
	public void setBounds(Rectangle r) {
		// Only this Rectangle overload triggers the relayout, so a direct call to setBounds(int,
		// int, int, int) leaves the text pane where it was.
		super.setBounds(r);
		this.recalculate(r);
	}

	/**
	 * For example a 400x20 header gives the text pane the bounds (8, 0, 384, 20).
	 */
	protected void recalculate(Rectangle r) {
		Rectangle bounds = new Rectangle();
		bounds.x = 8;
		bounds.y = 0;
		bounds.width = r.width - 16;
		bounds.height = r.height;
		this.getMsg().setBounds(bounds);
	}
}
