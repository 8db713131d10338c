/*
 * Paints a progress box: a background image, a bar base image and, on top, a label carrying the
 * fill image, whose width follows the current rate. Both painted images are static and read from
 * the classpath once, then shared by every panel. The owning dialog sets the message and
 * percentage labels directly and stores the rate through setRate. Each time it runs,
 * paintComponent converts that rate into the fill label's bounds.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.progress;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogMainPanel;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlDialogIcon;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlProgressDialogMainPanel extends SJsdlDialogMainPanel {
	
	private static final long serialVersionUID = 1567126152963161626L;

	private static final String CLASSNAME = "SJsdlProgressBarDialogMainPanel";

	/**
	 * Layout rectangles in panel coordinates; the fill is drawn 1 pixel inside BOUNDS_BAR on every
	 * side.
	 */
	private static final Rectangle BOUNDS_BG = new Rectangle(20, 20, 360, 60);
	private static final Rectangle BOUNDS_ICON = new Rectangle(32, 26, 32, 32);
	private static final Rectangle BOUNDS_BAR = new Rectangle(66, 48, 298, 12);

	private static final Rectangle BOUNDS_MESSAGE = new Rectangle(66, 28, 298, 16);
	private static final Rectangle BOUNDS_RATE = new Rectangle(66, 58, 48, 16);

	private static BufferedImage imgProgressBG = null;
	private static BufferedImage imgProgressBar = null;

	private SJsdlDialogIcon icon = null;

	private JLabel msgLabel = null;
	private JLabel rateLabel = null;
	private JLabel progressLabel = null;

	/**
	 * Percentage 0..100; it is not checked here, so callers must clamp it as
	 * SJsdlProgressDialog.setProgress does.
	 */
	private int rate = 0;

	public SJsdlProgressDialogMainPanel(Rectangle aBounds) {
		super(aBounds);
		init();

		SJsdlApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
	}

	private void init() {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

		readImage();

		add(getIcon());
		add(getMSGLabel());
		add(getRateLabel());
		add(getProgressBarLabel());
		getRateLabel().setText(rate + "%");

		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Created.");
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Integer math over the 296 pixels inside the bar border: rate 50 gives 148, rate 100
		// gives 296, and rate 33 gives 9768 / 100 = 97.
		int rateSize = ((BOUNDS_BAR.width - 2) * rate) / 100;

		if (imgProgressBG != null) g.drawImage(imgProgressBG, BOUNDS_BG.x, BOUNDS_BG.y, BOUNDS_BG.width, BOUNDS_BG.height,
				this);
		if (imgProgressBar != null) g.drawImage(imgProgressBar, BOUNDS_BAR.x, BOUNDS_BAR.y, BOUNDS_BAR.width, BOUNDS_BAR.height,
				this);

		// The fill label is a child, so it is painted after this method returns and sits over the
		// bar base. With the width set here, only that many pixels of its fill image show, and
		// rate 0 gives width 0.
		getProgressBarLabel().setBounds(BOUNDS_BAR.x + 1, BOUNDS_BAR.y + 1, rateSize, BOUNDS_BAR.height - 2);
	}

	/**
	 * Each image is read only while its static field is null, so panels after the first reuse it.
	 * An IOException is logged and leaves the field null, so painting skips that image.
	 */
	private void readImage() {
		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Start.");
		URL url = null;

		if (imgProgressBG == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ProgressBGImage");
			try {
				url = this.getClass().getClassLoader().getResource("img/dialog/dialog_progress_bg.png");
				imgProgressBG = ImageIO.read(url);
			} catch (IOException e) {
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				imgProgressBG = null;
			}
		}

		if (imgProgressBar == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ProgressBarImage");
			try {
				url = this.getClass().getClassLoader().getResource("img/dialog/dialog_progressBase.png");
				imgProgressBar = ImageIO.read(url);
			} catch (IOException e) {
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				imgProgressBar = null;
			}
		}

		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "End.");
	}

	public JLabel getMSGLabel() {
		if (msgLabel == null) {
			msgLabel = new JLabel();
			msgLabel.setBounds(BOUNDS_MESSAGE);
			msgLabel.setFont(SJsdlViewConst.FONT_DIALOG_MESSAGE);
		}
		return msgLabel;
	}

	/**
	 * Only stores the value; the bar changes on the next paint of this panel.
	 */
	public void setRate(int aProg) {
		rate = aProg;
	}

	public SJsdlDialogIcon getIcon() {
		if (icon == null) {
			icon = new SJsdlDialogIcon();
			icon.setBounds(BOUNDS_ICON);
			icon.setIcon("INFORMATION");
		}
		return icon;
	}

	public JLabel getRateLabel() {
		if (rateLabel == null) {
			rateLabel = new JLabel();
			rateLabel.setBounds(BOUNDS_RATE);
			rateLabel.setFont(SJsdlViewConst.FONT_DIALOG_PROGRESS_RATE);
			rateLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		}
		return rateLabel;
	}

	/**
	 * Lazily builds the label whose icon is the full-length fill image; its bounds stay unset
	 * until paintComponent sizes it.
	 */
	public JLabel getProgressBarLabel() {
		if (progressLabel == null) {
			progressLabel = new JLabel();
			URL resource = this.getClass().getClassLoader().getResource("img/dialog/dialog_progressBar100.png");
			ImageIcon icon = new ImageIcon(resource);
			progressLabel.setIcon(icon);
		}
		return progressLabel;
	}

}
