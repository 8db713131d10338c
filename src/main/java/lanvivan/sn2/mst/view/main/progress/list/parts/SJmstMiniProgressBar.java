/*
 * Small absolute-layout progress indicator. paintComponent draws a stretched background image,
 * then resizes a label that holds a full-length bar image so that only the score's share of it
 * shows. A separate label shows the score as text. setScore changes only the text and the stored
 * score, so the bar width follows on the next paint.
 */
package lanvivan.sn2.mst.view.main.progress.list.parts;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.data.SJmstProgressHandleInterface;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;

public class SJmstMiniProgressBar extends JPanel implements SJmstProgressHandleInterface {

	private static final long serialVersionUID = -6761016238571640262L;

	private static final String CLASSNAME = SJmstMiniProgressBar.class.getSimpleName();

	private static final String IMAGE_PATH_PROGRESS = "img/mst/main/miniprogressBase.png";

	private static final Rectangle BOUNDS_RATE = new Rectangle(10, 2, 30, 16);

	private JLabel progress = null;
	/**
	 * Treated as a percentage by paintComponent. It is not clamped here.
	 */
	private int score = 0;

	private JLabel rateLabel = null;

	public SJmstMiniProgressBar(){
		super(null);
		init();
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

	private void init(){
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		setBackground(SJmstConst.COLOR_CONTENTS_FIELD);
		setOpaque(false);

		readImage();
		// Added before the bar, so in Swing's z-order the rate text is painted on top of it.
		add(getRateLabel());
		add(getProgressBar());

		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Created.");
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The 2px subtracted matches the bar's x=1 offset, leaving 1px at each side. For example,
		// width 102 and score 50 give (100 * 50) / 100 = 50px.
		int p = (getBounds().width - 2) * score / 100;
		BufferedImage progressBase = SJmstImageManager.getImage(IMAGE_PATH_PROGRESS);
		if(progressBase != null){
			// Stretched to the full width, starting 4px down and 9px shorter than the panel, which
			// is the same band the bar uses.
			g.drawImage(progressBase, 0, 4, getBounds().width, getBounds().height - 9, this);
		}

		// Setting the width to p clips the full-length bar image to the current share.
		getProgressBar().setBounds(1, 4, p, getBounds().height - 9);
	}

	private void readImage(){
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "Start.");
		// The result is discarded; the call is made only for its effect inside the image manager
		// before the first paint.
		SJmstImageManager.getImage(IMAGE_PATH_PROGRESS);
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "End.");
	}

	public JLabel getRateLabel(){
		if(rateLabel == null){
			rateLabel = new JLabel();
			rateLabel.setBounds(BOUNDS_RATE);
			rateLabel.setFont(SJmstConst.FONT_DIALOG_PROGRESS_RATE);
			rateLabel.setForeground(Color.WHITE);
			rateLabel.setHorizontalAlignment(JLabel.CENTER);
		}
		return rateLabel;
	}

	public JLabel getProgressBar(){
		if(progress == null){
			progress = new JLabel();
			// Loaded directly through the class loader rather than through SJmstImageManager.
			URL url = this.getClass().getClassLoader().getResource("img/mst/main/miniprogressBar100.png");
			ImageIcon icon = new ImageIcon(url);
			progress.setIcon(icon);
		}
		return progress;
	}

	@Override
	public void setScore(int score){
		// 100 * score / 100 gives back score for ordinary values. For example, 37 becomes 3700 /
		// 100 = 37, so the label reads "37%".
		int scorePercent = 100 * score / 100;
		getRateLabel().setText(scorePercent + "%");
		this.score = score;
	}
	
	@Override
	public void endProcess() {
	}
}
