/*
 * Main panel of the progress dialog, laid out with fixed rectangles. It holds an information icon,
 * a message label, a percentage label and a bar label. paintComponent draws a background image and
 * a bar base image, then stretches the bar label's width in proportion to the stored score.
 * setScore stores the score and triggers a repaint, so each update flows through paintComponent.
 */
package lanvivan.sn2.mst.view.dialog;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;
import lanvivan.sn2.mst.view.dialog.parts.SJmstDialogIcon;

/**
 * プログレスダイアログメインパネルです。
 */
public class SJmstProgressDialogMainPanel extends SJmstDialogMainPanel{

	/**
	 * シリアルバージョンIDです。
	 */
	private static final long serialVersionUID = 2926845319844654688L;
	/**
	 * このクラスのクラス名です。
	 */
	private static final String CLASSNAME = SJmstProgressDialogMainPanel.class
			.getSimpleName();


	/**
	 * BG画像の領域指定です。
	 */
	private static final Rectangle BOUNDS_BG = new Rectangle(20,20,360,60);

	/**
	 * ダイアログのアイコンとなる部分です。
	 */
	private static final Rectangle BOUNDS_ICON = new Rectangle(32,26,32,32);

	/**
	 * バーの領域指定です。
	 */
	private static final Rectangle BOUNDS_BAR = new Rectangle(66,48,298,12);

	/**
	 * 上段のメッセージの領域指定です。
	 */
	private static final Rectangle BOUNDS_MESSAGE = new Rectangle(66,28,298,16);


	/**
	 * レートの領域指定です。
	 */
	private static final Rectangle BOUNDS_RATE = new Rectangle(66,58,48,16);

	/**
	 * アイコンです。
	 */
	private SJmstDialogIcon icon = null;
	/**
	 * メッセージ内容です。
	 */
	private JLabel msgLabel;

	/**
	 * プログレス率です
	 */
	private JLabel rateLabel = null;

	/**
	 * プログレスバーです。
	 */
	private JLabel progressLabel = null;

	/**
	 * プログレスの割合です
	 */
	private int score = 0;


	/**
	 * コンストラクタです。
	 */
	public SJmstProgressDialogMainPanel(Rectangle bounds) {
		// The bounds come from the owning dialog's main-panel area.
		super(bounds);
		String methodName = CLASSNAME;
		init();
		SJmstApplicationManager.putViewLog(CLASSNAME, methodName, "Created.");
	}

	// Private Methods.-------------------------------------------------------------------->>
	/**
	 * 初期化します。
	 */
	private void init(){
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		// 画像を読み込みます。
		readImage();

		// Each getter creates its component on first use, so this also builds the four children in
		// this order.
		this.add(getIcon());
		this.add(getMSGLabel());
		this.add(getRateLabel());
		this.add(getProgressBarLabel());
		// score is still 0 here, so the rate label starts as "0%".
		getRateLabel().setText(score*100/100+"%");
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Created.");
	}


	// Override Methods.-------------------------------------------------------------------->>
	/**
	 * 本パネルを描画します。
	 */
	 @Override
	 protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The bar's inner width is 298 - 2 = 296 pixels: score 50 gives 148, score 100 gives 296,
		// and score 33 gives 9768/100, truncated to 97.
		int currentPoint =  (BOUNDS_BAR.width -2)*score/100;

		java.awt.image.BufferedImage bgImage = SJmstImageManager.getImage("img/mst/dialog/dialog_progress_bg.png");
		// Each image is drawn only when the manager returns one, scaled to fill its fixed
		// rectangle.
		if(bgImage!=null)g.drawImage(bgImage,BOUNDS_BG.x,BOUNDS_BG.y,BOUNDS_BG.width,BOUNDS_BG.height,this);
		java.awt.image.BufferedImage barImage = SJmstImageManager.getImage("img/mst/dialog/dialog_progressBase.png");
		if(barImage!=null)g.drawImage(barImage,BOUNDS_BAR.x,BOUNDS_BAR.y,BOUNDS_BAR.width,BOUNDS_BAR.height,this);


		// 割合に応じてバーの幅を決めます。
		getProgressBarLabel().setBounds(BOUNDS_BAR.x+1,BOUNDS_BAR.y+1,currentPoint,BOUNDS_BAR.height-2);
	 }
	// Override Methods.--------------------------------------------------------------------<<



	/**
	 * 画像を読み込みます。
	 */
	private void readImage(){
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "Start.");

		// Requests the same two image paths that paintComponent draws, before the first paint
		// happens.
		SJmstImageManager.getImage("img/mst/dialog/dialog_progress_bg.png");
		SJmstImageManager.getImage("img/mst/dialog/dialog_progressBase.png");
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "End.");
	}
	// Private Methods.--------------------------------------------------------------------<<


	// Public Methods.-------------------------------------------------------------------->>
	/**
	 * メッセージ内容です。
	 */
	public JLabel getMSGLabel(){
		// Created once, with the fixed message rectangle and the dialog message font.
		if(msgLabel==null){
			msgLabel = new JLabel();
			msgLabel.setBounds(BOUNDS_MESSAGE);
			msgLabel.setFont(SJmstConst.FONT_DIALOG_MESSAGE);
		}
		return msgLabel;
	}

	/**
	 * プログレス率を設定します。
	 */
	public void setScore(int score){
		// Stores the score as given; SJmstProgressDialog.setScore clamps it to 0..100 before
		// calling, which keeps the bar inside its base.
		this.score = score;
		// updateUI leads to a repaint, so paintComponent recomputes the bar width from the new
		// score.
		this.updateUI();

	};

	/**
	 * アイコンを返します。
	 */
	@Override
	public SJmstDialogIcon getIcon(){
		// Created once and fixed to the "INFORMATION" icon, matching the message dialog's mode.
		if(icon==null){
			icon = new SJmstDialogIcon();
			icon.setBounds(BOUNDS_ICON);
			icon.setIcon("INFORMATION");
		}
		return icon;
	}

	/**
	 * プログレス率です。
	 */
	public JLabel getRateLabel(){
		// Created once at the fixed rate rectangle; its text is set by init and by the dialog's
		// setScore.
		if(rateLabel==null){
			rateLabel = new JLabel();
			rateLabel.setBounds(BOUNDS_RATE);
			rateLabel.setFont(SJmstConst.FONT_DIALOG_PROGRESS_RATE);
			rateLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		}
		return rateLabel;
	}

	/**
	 * プログレスバーです。
	 */
	public JLabel getProgressBarLabel(){
		if(progressLabel==null){
			progressLabel = new JLabel();
			// The full-length bar image is loaded from the class path; the label starts without
			// bounds, and paintComponent gives it a width.
			URL img_url = this.getClass().getClassLoader().getResource("img/mst/dialog/dialog_progressBar100.png");
			ImageIcon iconbar = new ImageIcon(img_url);
			progressLabel.setIcon(iconbar);
		}
		return progressLabel;
	}
	// Public Methods.--------------------------------------------------------------------<<


}
