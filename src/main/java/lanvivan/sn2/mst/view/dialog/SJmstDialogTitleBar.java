/*
 * Paints a dialog's top strip from three images, a stretched body between 2-pixel left and right
 * edge images, and shows the title in a label placed by hand on a null layout. The owning dialog
 * attaches the drag listener and calls setTitle; this class only draws the strip and holds the
 * text.
 */
package lanvivan.sn2.mst.view.dialog;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;

/**
 * フレームのタイトルバー.
 *
 */
public class SJmstDialogTitleBar extends JPanel {

	/** Serial version UID. */
	private static final long serialVersionUID = 5626553868592444506L;
	/** クラス名. */
	private static final String CLASSNAME = SJmstDialogTitleBar.class.getSimpleName();

	/** タイトルを表示するラベル. */
	private JLabel titleLabel = null;

	/**
	 * コンストラクタ.
	 * @param iBounds タイトルバーのサイズ(ダイアログの邪魔にならないよう可能な高さを指定する)
	 */
	public SJmstDialogTitleBar(Rectangle iBounds) {
		super(null);
		final String METHOD = CLASSNAME;
		init(iBounds);
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Created.");
	}

	/**
	 * 初期化処理.
	 * @param iBounds タイトルバーのサイズ(ダイアログの邪魔にならないよう可能な高さを指定する)
	 */
	public void init(Rectangle iBounds) {
		final String METHOD = "init";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");
		// Bounds must be set before getTitleLabel first runs, because the label's size is derived
		// from them; a 400x31 bar gives the label (4,4,392,27).
		super.setBounds(iBounds);
		this.add(this.getTitleLabel());
		this.readImage();
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
	}

	@Override
	protected void paintComponent(Graphics g) {
		// super.paintComponent is not called, so the images alone fill the background; any image
		// that comes back null is skipped.
		BufferedImage image = SJmstImageManager.getImage("img/mst/dialog/dialog_titlebar_body.png");
		if (image != null) {
			g.drawImage(image, 2, 0, this.getBounds().width - 4, this.getBounds().height, this);
		}
		BufferedImage imageLeft = SJmstImageManager.getImage("img/mst/dialog/dialog_titlebar_left.png");
		if (imageLeft != null) {
			g.drawImage(imageLeft, 0, 0, 2,  this.getBounds().height, this);
		}
		BufferedImage imageRight = SJmstImageManager.getImage("img/mst/dialog/dialog_titlebar_right.png");
		if (imageRight != null) {
			g.drawImage(imageRight, this.getBounds().width - 2, 0, 2,  this.getBounds().height, this);
		}
	}

	/**
	 * 画像読み込み.
	 */
	private void readImage() {
		final String METHOD = "readImage";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");
		// The returned images are discarded; only the image manager's handling of these requests
		// matters here.
		SJmstImageManager.getImage("img/mst/dialog/dialog_titlebar_body.png");
		SJmstImageManager.getImage("img/mst/dialog/dialog_titlebar_left.png");
		SJmstImageManager.getImage("img/mst/dialog/dialog_titlebar_right.png");
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
	}

	/**
	 * titleLabelを取得する（NULLならば新規作成して返す）.
	 * @return titleLabel
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setBounds(4, 4, this.getBounds().width - 8, this.getBounds().height - 4);
			titleLabel.setFont(SJmstConst.FONT_DIALOG_TITLE);
			titleLabel.setForeground(SJmstConst.COLOR_DIALOG_TITLE);
		}
		return titleLabel;
	}

	/**
	 * ダイアログのタイトルを設定する.
	 * @param iTitle ダイアログタイトル
	 */
	public void setTitle(String iTitle) {
		this.getTitleLabel().setText(iTitle);
		this.getTitleLabel().repaint();
	}
}
