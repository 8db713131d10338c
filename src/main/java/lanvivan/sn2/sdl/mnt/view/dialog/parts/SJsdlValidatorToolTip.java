/*
 * Draws a tooltip whose background and border come from nine image pieces, with the text shown in
 * a wrapping, read-only text area that is laid out by hand. The images are static, so they are
 * read from the classpath the first time a tooltip is built and then shared by every instance. A
 * piece that failed to load stays null, is skipped when painting, and is tried again by the next
 * constructor. Setting the tip text resizes the tooltip to fit the text area plus an 8-pixel
 * margin, and painting then places the pieces from that preferred size.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.parts;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JTextArea;
import javax.swing.JToolTip;

import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlValidatorToolTip extends JToolTip {
	
	private static final long serialVersionUID = -9202578732466230098L;

	private static final String CLASSNAME = "SJsdlValidatorToolTip";

	/**
	 * Created lazily by getTextArea; it is the only child and holds the displayed text.
	 */
	private JTextArea textArea = null;

	/**
	 * Body, edge and corner pieces; null means the piece is not yet loaded or failed to load.
	 */
	private static BufferedImage imgBody = null;
	private static BufferedImage imgLeft = null;
	private static BufferedImage imgRight = null;
	private static BufferedImage imgTop = null;
	private static BufferedImage imgBottom = null;
	private static BufferedImage imgTopLeft = null;
	private static BufferedImage imgTopRight = null;
	private static BufferedImage imgBottomLeft = null;
	private static BufferedImage imgBottomRight = null;

	public SJsdlValidatorToolTip() {
		super();
		init();

		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlValidatorToolTip", "Created.");
	}

	private void init() {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		readImage();
		// With no border and no opaque fill, only the painted image pieces and the text area show;
		// with a null layout, the text area keeps whatever bounds are set on it.
		setBorder(null);
		setOpaque(false);
		setLayout(null);

		add(getTextArea());

		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	/**
	 * Positions come from the preferred size set in setTipText, not from the current size. For a
	 * preferred size of 100 by 40, the body fills 96 by 36 at (1,1), the right strip starts at x
	 * 97 and is 3 wide, and the bottom strip starts at y 37 and is 3 high.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (imgBody != null) g.drawImage(imgBody, 1, 1, getPreferredSize().width - 4, getPreferredSize().height - 4, this);

		if (imgLeft != null) g.drawImage(imgLeft, 0, 1, 1, getPreferredSize().height - 4, this);
		if (imgRight != null) g.drawImage(imgRight, getPreferredSize().width - 3, 1, 3, getPreferredSize().height - 4, this);

		if (imgTop != null) g.drawImage(imgTop, 1, 0, getPreferredSize().width - 4, 1, this);
		if (imgBottom != null) g.drawImage(imgBottom, 1, getPreferredSize().height - 3, getPreferredSize().width - 4, 3, this);

		if (imgTopLeft != null) g.drawImage(imgTopLeft, 0, 0, 1, 1, this);
		if (imgTopRight != null) g.drawImage(imgTopRight, getPreferredSize().width - 3, 0, 1, 3, this);
		if (imgBottomLeft != null) g.drawImage(imgBottomLeft, 0, getPreferredSize().height - 3, 3, 1, this);
		if (imgBottomRight != null) g.drawImage(imgBottomRight, getPreferredSize().width - 3,
				getPreferredSize().height - 3, 3, 3, this);
	}

	/**
	 * Each piece is read only while its static field is null. The catch covers both a read failure
	 * and a resource that cannot be found, and leaves the field null so painting skips that piece.
	 */
	private void readImage() {
		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Start.");
		URL url = null;

		if (imgBody == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ValidaterBodyImage");
			try {
				imgBody = ImageIO.read(this.getClass().getClassLoader().getResource("img/tooltip/tooltip_error_body.png"));
			} catch (Exception e) {
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				imgBody = null;
			}
		}

		if (imgLeft == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ValidaterLeftImage");
			try {
				imgLeft = ImageIO.read(this.getClass().getClassLoader().getResource("img/tooltip/tooltip_error_left.png"));
			} catch (Exception e) {
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				imgLeft = null;
			}
		}

		if (imgRight == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ValidaterRightImage");
			try {
				imgRight = ImageIO.read(this.getClass().getClassLoader().getResource(
						"img/tooltip/tooltip_error_right.png"));
			} catch (Exception e) {
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				imgRight = null;
			}
		}

		if (imgTop == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ValidaterTopImage");
			try {
				imgTop = ImageIO.read(this.getClass().getClassLoader().getResource("img/tooltip/tooltip_error_top.png"));
			} catch (Exception e) {
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				imgTop = null;
			}
		}

		if (imgBottom == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ValidaterBottomImage");
			try {
				imgBottom = ImageIO.read(this.getClass().getClassLoader()
						.getResource("img/tooltip/tooltip_error_bottom.png"));
			} catch (Exception e) {
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				imgBottom = null;
			}
		}

		if (imgTopLeft == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ValidaterTopLeftImage");
			try {
				imgTopLeft = ImageIO.read(this.getClass().getClassLoader().getResource(
						"img/tooltip/tooltip_error_topleft.png"));
			} catch (Exception e) {
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				imgTopLeft = null;
			}
		}

		if (imgTopRight == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ValidaterTopRightImage");
			try {
				imgTopRight = ImageIO.read(this.getClass().getClassLoader().getResource(
						"img/tooltip/tooltip_error_topright.png"));
			} catch (Exception e) {
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				imgTopRight = null;
			}
		}

		if (imgBottomLeft == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ValidaterBottomLeftImage");
			try {
				imgBottomLeft = ImageIO.read(this.getClass().getClassLoader().getResource(
						"img/tooltip/tooltip_error_bottomleft.png"));
			} catch (Exception e) {
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				imgBottomLeft = null;
			}
		}

		if (imgBottomRight == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ValidaterBottomRightImage");
			try {
				imgBottomRight = ImageIO.read(this.getClass().getClassLoader().getResource(
						"img/tooltip/tooltip_error_bottomright.png"));
			} catch (Exception e) {
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				imgBottomRight = null;
			}
		}

		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "End.");
	}

	/**
	 * Lazily builds the text area with wrapping on and editing and focus off. It has no border or
	 * opaque fill, so the tooltip's body image shows behind the text.
	 */
	private JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			textArea.setLineWrap(true);
			textArea.setLocation(0, 0);
			// These initial bounds hold until setTipText sets bounds from the text's preferred
			// size.
			textArea.setSize(180, 60);
			textArea.setBackground(SJsdlViewConst.COLOR_TOOLTIP_VALIDATOR_MAIN);
			textArea.setEditable(false);
			textArea.setFocusable(false);
			textArea.setFont(SJsdlViewConst.FONT_TOOLTIP_VALIDATOR_TEXT);
			textArea.setForeground(SJsdlViewConst.COLOR_TOOLTIP_VALIDATOR_TEXT);
			textArea.setBorder(null);
			textArea.setOpaque(false);
		}
		return textArea;
	}

	/**
	 * Stores the text in the text area rather than in the tooltip itself and sizes both from it.
	 * It then fires the "tiptext" change with the text area's previous text as the old value.
	 */
	public void setTipText(String tipText) {
		String oldValue = getTextArea().getText();
		getTextArea().setText(tipText);
		// A text area that prefers 120 by 30 gives a tooltip that prefers 128 by 38.
		setPreferredSize(new Dimension(getTextArea().getPreferredSize().width + 8, getTextArea().getPreferredSize().height + 8));
		// Offsetting by 3 and adding 8 to the size leaves 3 pixels before and 5 after the text on
		// each axis, so the text ends short of the 3-pixel right and bottom strips.
		getTextArea().setBounds(3, 3, getTextArea().getPreferredSize().width, getTextArea().getPreferredSize().height);
		firePropertyChange("tiptext", oldValue, tipText);
	}

}
