/*
 * Draws the dialog's bottom strip from three images and holds its buttons, which a right-aligned
 * FlowLayout lines up from the right edge in the order they are added. The owning dialog is kept
 * so the close and cancel buttons built here are tied to it. The images are requested once at
 * construction and again on every paint.
 */
package lanvivan.sn2.mst.view.dialog;

import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;
import lanvivan.sn2.mst.view.dialog.button.SJmstDialogButtonCancel;
import lanvivan.sn2.mst.view.dialog.button.SJmstDialogButtonClose;

/**
 * ダイアログのフッター.
 *
 */
public class SJmstDialogFooter extends JPanel {

	/** Serial Version UID. */
	private static final long serialVersionUID = -4823714886869669754L;
	/** クラス名. */
	private static final String CLASSNAME = SJmstDialogFooter.class.getSimpleName();

	/** ダイアログ. */
	private SJmstDialogBase dialog = null;

	/**
	 * コンストラクタ.
	 * @param iDialog Dialog
	 * @param iBounds フッターの場所とサイズ
	 */
	public SJmstDialogFooter(SJmstDialogBase iDialog, Rectangle iBounds) {
		final String METHOD = CLASSNAME;
		init(iDialog,iBounds);
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Created.");
	}

	/**
	 * 初期化処理.
	 * @param iDialog Dialog
	 * @param iBounds フッターの場所とサイズ
	 */
	public void init(SJmstDialogBase iDialog, Rectangle iBounds) {
		final String METHOD = "init";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");
		dialog = iDialog;
		// The bounds come from SJmstDialogBase.getFooter as a strip 31 pixels high at the dialog's
		// bottom, and SJmstDialogBase.setSize may move it later.
		super.setBounds(iBounds);
		FlowLayout layout = new FlowLayout();
		layout.setAlignment(FlowLayout.RIGHT);
		super.setLayout(layout);
		this.readImage();
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
	}

	@Override
	protected void paintComponent(Graphics g) {
		// super.paintComponent is not called, so the images alone form the background. The body is
		// stretched over all but a 2-pixel column at each side, and those columns get the left and
		// right edge images; for a 400x31 footer the body spans x 2 to 398. Any image that comes
		// back null is skipped.
		BufferedImage image = SJmstImageManager.getImage("img/mst/dialog/dialog_footer_body.png");
		if (image != null) {
			g.drawImage(image, 2, 0, this.getBounds().width - 4, this.getBounds().height, this);
		}
		BufferedImage imageLeft = SJmstImageManager.getImage("img/mst/dialog/dialog_footer_left.png");
		if (imageLeft != null) {
			g.drawImage(imageLeft, 0, 0, 2,  this.getBounds().height, this);
		}
		BufferedImage imageRight = SJmstImageManager.getImage("img/mst/dialog/dialog_footer_right.png");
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
		// The returned images are discarded; only what the image manager does on each request
		// matters here.
		SJmstImageManager.getImage("img/mst/dialog/dialog_footer_body.png");
		SJmstImageManager.getImage("img/mst/dialog/dialog_footer_left.png");
		SJmstImageManager.getImage("img/mst/dialog/dialog_footer_right.png");
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
	}

	/**
	 * 閉じるボタンを追加.
	 * @param iTerminate 終了フラグ
	 */
	public void addCloseButton(boolean iTerminate) {
		final String METHOD = "addCloseButton";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");
		// Uses the dialog stored by init, so the button is tied to the dialog this footer belongs
		// to.
		this.add(new SJmstDialogButtonClose(dialog, iTerminate));
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
	}

	/**
	 * キャンセルボタンを追加.
	 */
	public void addCancelButton() {
		final String METHOD = "addCancelButton";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");
		this.add(new SJmstDialogButtonCancel(dialog));
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
	}
}
