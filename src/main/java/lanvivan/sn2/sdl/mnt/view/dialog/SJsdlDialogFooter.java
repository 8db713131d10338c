/*
 * Footer band of a dialog that paints itself from three shared images and holds the dialog's
 * buttons right-aligned in a flow layout. The left, body and right images are static, loaded by
 * the first footer that succeeds and reused by every later one; after a failed load all three are
 * reset and painting skips them. Buttons added through addCloseButton and addCancelButton are
 * bound to the dialog passed at construction.
 */
package lanvivan.sn2.sdl.mnt.view.dialog;

import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * ダイアログのフッタ
 *
 */
public class SJsdlDialogFooter extends JPanel {
	private static final long serialVersionUID = 8625013133554900445L;
	private static final String CLASSNAME = "SJsdlDialogFooter";
	
	/**
	 * フッターを構成する画像（左側、本体部分、右側）。
	 */
	private static BufferedImage	img_left	=	null;
	private static BufferedImage	img_body	=	null;
	private static BufferedImage	img_right	=	null;
	
	/*
	 * フッターを配置するダイアログ。
	 */
	private SJsdlDialogBase			dialog		=	null;
	
	/**
	 * コンストラクタ。
	 */
	public SJsdlDialogFooter(SJsdlDialogBase d, Rectangle rectangle) {
		// 初期化
		init(d, rectangle);
		
		// アプリログ
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDialogFooter", "Created.");
	}
	
	/**
	 * SJsdlDialogFooter の初期化を行う。
	 * @param d	フッターを配置するダイアログ
	 * @param rectangle サイズ
	 */
	public void init(SJsdlDialogBase d, Rectangle rectangle) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		// インスタンス保持
		dialog	=	d;
		
		// サイズ設定
		setBounds(rectangle);
		
		// フロー設定
		FlowLayout fl = new FlowLayout();
		// Right alignment packs the buttons against the right edge, laid out left to right in the
		// order they are added.
		fl.setAlignment(FlowLayout.RIGHT);
		setLayout(fl);
		
		// 画像読み込み
		readImage();
		
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	/*
	 * (非 Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	protected void paintComponent(Graphics g) {
		if(img_body != null) {
			// The body is stretched across the middle, leaving 2 pixels each side for the caps: at
			// width 400 it covers x 2 to 398, the left cap 0 to 2 and the right cap 398 to 400;
			// super.paintComponent is not called, so these images form the whole background.
			g.drawImage(img_body, 2, 0, getBounds().width - 4, getBounds().height, this);
		}
		if(img_left != null) {
			g.drawImage(img_left, 0, 0, 2, getBounds().height, this);
		}
		if(img_right != null) {
			g.drawImage(img_right, getBounds().width - 2, 0, 2, getBounds().height, this);
		}
	}
	
	/*
	 * フッター構成用画像を読み込む。
	 */
	private void readImage() {
		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Start.");
		
		try {
			// 本体部分
			if(img_body == null) {
				SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read Footer Body Image");
				img_body = ImageIO.read(getClass().getClassLoader().getResource(
						"img/dialog/dialog_footer_body.png"
				));
			}
			
			// 左側
			if(img_left == null) {
				SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read Footer Left Image");
				img_left = ImageIO.read(getClass().getClassLoader().getResource(
						"img/dialog/dialog_footer_left.png"
				));
			}
			
			// 右側
			if(img_right == null) {
				SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read Footer Right Image");
				img_right = ImageIO.read(getClass().getClassLoader().getResource(
						"img/dialog/dialog_footer_right.png"
				));
			}

		} catch(Exception e) {
			e.printStackTrace();
			SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
			// A missing resource makes getResource return null, which ImageIO.read rejects with an
			// exception; after the reset none of the three images is drawn.
			img_body = img_left = img_right = null;
		}
		
		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "End.");
	}
	
	/**
	 * フッターに閉じるボタンを追加。
	 * @param exitFrame メインウィンドウを閉じる場合、true
	 */
	public void addCloseButton(boolean exitFrame) {
		SJsdlApplicationManager.putLog(CLASSNAME, "addCloseButton", "Start.");
		
		add(new SJsdlDialogButtonClose(dialog, exitFrame));
		
		SJsdlApplicationManager.putLog(CLASSNAME, "addCloseButton", "End.");
	}
	
	/**
	 * フッターにキャンセルボタンを追加。
	 */
	public void addCancelButton() {
		SJsdlApplicationManager.putLog(CLASSNAME, "addCancelButton", "Start.");
		
		add(new SJsdlDialogButtonCancel(dialog));
		
		SJsdlApplicationManager.putLog(CLASSNAME, "addCancelButton", "End.");
	}
}
