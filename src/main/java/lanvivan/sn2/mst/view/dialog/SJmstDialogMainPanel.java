/*
 * A white, null-layout panel that lays out a dialog message inside a rounded gray outline: an
 * optional 32-pixel icon, the main text, an optional detail text below it and an optional code
 * label in the lower right. getMainPanelPrefferdSize measures the size these parts need without
 * adding them. setMessage places them using the panel's current size, so to fit, the panel should
 * be sized from the first before calling the second. Both methods reuse the lazily created text
 * components.
 */
package lanvivan.sn2.mst.view.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;
import lanvivan.sn2.mst.view.dialog.parts.SJmstDialogIcon;

/**
 * メインメッセージパネル.
 *
 */
public class SJmstDialogMainPanel extends JPanel {

	/** Serial version uid. */
	private static final long serialVersionUID = 8410731125457319808L;
	/** クラス名. */
	private static final String CLASSNAME = SJmstDialogMainPanel.class.getSimpleName();

	/** メッセージ枠の有無. */
	private boolean messageFlag = false;
	/** メッセージパネルの表示サイズ(背景の表示範囲). */
	private Rectangle boundsBG = new Rectangle();

	/** ダイアログメッセージ. */
	private JTextArea msg = null;
	/** ダイアログメッセージ(詳細). */
	private JTextArea subMsg = null;
	/** ダイアログアイコン. */
	private SJmstDialogIcon icon = null;
	/** エラーコード. */
	private JLabel code = null;

	/**
	 * コンストラクタ.
	 * @param iBounds	MainPanelの場所とサイズ
	 */
	public SJmstDialogMainPanel(Rectangle iBounds) {
		super(null);
		final String METHOD = CLASSNAME;
		this.init(iBounds);
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Created.");
	}

	/**
	 * 初期化処理.
	 * @param iBounds MainPanelの場所とサイズ
	 */
	public void init(Rectangle iBounds) {
		final String METHOD = "init";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");
		this.setBorder(new SJmstBorder(new Insets(0, 1, 0, 1), SJmstConst.COLOR_DIALOG_BORDER));
		this.setBackground(Color.WHITE);
		this.setBounds(iBounds);
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The image is fetched only as a condition; what is drawn is a gray rounded outline around
		// boundsBG with 12-pixel arcs, and only once setMessage has set messageFlag.
		super.paintComponent(g);
		BufferedImage image = SJmstImageManager.getImage("img/mst/dialog/dialog_messagePanel.png");
		if (messageFlag && image != null) {
			g.setColor(Color.GRAY);
			g.drawRoundRect(boundsBG.x, boundsBG.y, boundsBG.width, boundsBG.height, 12, 12);
		}
	}

	/**
	 * メッセージを作成し、必要なPanelサイズを取得する.
	 * iIconIDにnullを指定した場合、アイコンエリア分余白を削る。
	 * iCodeにnullを指定した場合、コードエリア分余白を削る。
	 * @param iMessage		メッセージ
	 * @param iIconID		アイコンID
	 * @param iSubMessage	サブメッセージ
	 * @param iCode			エラーコードなど
	 * @return	Panelサイズ
	 */
	public Dimension getMainPanelPrefferdSize(String iMessage, String iIconID, String iSubMessage, String iCode) {
		final String METHOD = "getMainPanelPrefferdSize";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");

		// getSize returns a new Dimension, so changing it below does not resize the panel; it sets
		// the minimum result and is what gets returned.
		Dimension dim = this.getSize();
		// Base margins are 32 wide, matching the 16-pixel inset on each side in setMessage, and 16
		// high; an icon adds 40 wide and 32 high.
		int dim_width = 32;
		int dim_height = 16;
		if (iIconID != null) {
			dim_width += 40;
			dim_height += 32;
		}

		// The text set here stays in the text area for setMessage; without line wrap, the
		// preferred width follows the longest line.
		this.getMsg().setText(iMessage);
		int messageWidth = this.getMsg().getPreferredSize().width + 16;
		int messageHeight = this.getMsg().getPreferredSize().height + 16;
		int subMessageWidth = 0;
		int subMessageHeight = 0;
		if (iSubMessage != null) {
			this.getSubMsg().setText(iSubMessage);
			subMessageWidth = this.getSubMsg().getPreferredSize().width + 16;
			subMessageHeight = this.getSubMsg().getPreferredSize().height + 16;
		}

		// The texts are stacked, so width takes the wider of the two and height takes the sum.
		// With no icon, a 500x40 message and nothing else, this gives 32+516=548 by 16+56=72;
		// against a current size of 400x138 the result is 548x138.
		if (messageWidth > subMessageWidth) {
			dim_width += messageWidth;
		} else {
			dim_width += subMessageWidth;
		}
		dim_height += messageHeight + subMessageHeight;
		if (iCode != null) {
			this.getCode().setText(iCode);
			dim_height += this.getCode().getPreferredSize().height;
		}

		if (dim_width < dim.width) {
			dim_width = dim.width;
		}
		if (dim_height < dim.height) {
			dim_height = dim.height;
		}

		dim.setSize(dim_width, dim_height);
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
		return dim;
	}

	/**
	 * メッセージの表示とメッセージ背景枠の描画を行う.
	 * iIconIDにnullを指定した場合、アイコンエリア分余白を削る。
	 * iCodeにnullを指定した場合、コードエリア分余白を削る。
	 * @param iMessage		メッセージ
	 * @param iIconID		アイコンID
	 * @param iSubMessage	サブメッセージ
	 * @param iCode			エラーコードなど
	 */
	public void setMessage(String iMessage, String iIconID, String iSubMessage, String iCode) {
		final String METHOD = "setMessage";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");
		this.readImage();
		Dimension dim = this.getSize();
		int messageAreaWidth = 16;
		// Marks the outline for painting; boundsBG is inset 16 on the left and right and 8 on the
		// top and bottom, e.g. (16,8,368,122) for a 400x138 panel.
		messageFlag = true;
		boundsBG.x = messageAreaWidth;
		boundsBG.y = 8;
		boundsBG.width = dim.width - messageAreaWidth * 2;
		boundsBG.height = dim.height - 16;

		int iconArea = 0;
		// One Rectangle is reused for every child; each block overwrites all four fields before
		// setBounds, which takes the values, so later edits do not move earlier children.
		Rectangle bounds = new Rectangle();
		if (iIconID != null) {
			iconArea = 40;
			this.add(this.getIcon());
			bounds.x = boundsBG.x + 8;
			bounds.y = boundsBG.y + 8;
			bounds.height = 32;
			bounds.width = 32;
			this.getIcon().setBounds(bounds);
			this.getIcon().setIcon(iIconID);
		}

		// メッセージ
		this.add(this.getMsg());
		this.getMsg().setText(iMessage);
		// Text starts 8 pixels inside the outline and shifts right by 40 when an icon is present:
		// x 64 and y 16 for the 400x138 example with an icon.
		bounds.x = iconArea + boundsBG.x + 8;
		bounds.y = boundsBG.y + 8;
		bounds.width = this.getMsg().getPreferredSize().width;
		bounds.height = this.getMsg().getPreferredSize().height;
		this.getMsg().setBounds(bounds);

		// メッセージ(詳細).
		if (iSubMessage != null) {
			this.add(this.getSubMsg());
			this.getSubMsg().setText(iSubMessage);
			bounds.x = iconArea + boundsBG.x + 8;
			// getHeight here is the height just given to the message, so the detail text starts 8
			// pixels below it.
			bounds.y = boundsBG.y + 8 + this.getMsg().getHeight() + 8;
			bounds.width = this.getSubMsg().getPreferredSize().width;
			bounds.height = this.getSubMsg().getPreferredSize().height;
			this.getSubMsg().setBounds(bounds);
		}

		if (iCode != null) {
			this.add(this.getCode());
			this.getCode().setText(iCode);
			// The code label is pinned to the lower right, 144 in from the right edge and 40 up
			// from the bottom: (256,98) for a 400x138 panel.
			bounds.x = dim.width - 8 - 16 - 120;
			bounds.y = dim.height - 8 - 16 - 16;
			bounds.width = 120;
			bounds.height = 16;
			this.getCode().setBounds(bounds);
		}
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
	}

	/**
	 * メッセージを取得する.
	 * @return メッセージ
	 */
	public JTextArea getMsg() {
		if (msg == null) {
			msg = new JTextArea();
			msg.setFont(SJmstConst.FONT_DIALOG_MESSAGE);
			msg.setEditable(false);
			msg.setFocusable(false);
		}
		return msg;
	}

	/**
	 * メッセージ(詳細)を取得する.
	 * @return メッセージ(詳細)
	 */
	public JTextArea getSubMsg() {
		if (subMsg == null) {
			subMsg = new JTextArea();
			subMsg.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			subMsg.setEditable(false);
			subMsg.setFocusable(false);
		}
		return subMsg;
	}

	/**
	 * エラーコードなどを取得する.
	 * @return エラーコードなど
	 */
	public JLabel getCode() {
		if (code == null) {
			code = new JLabel();
			code.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			code.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return code;
	}

	/**
	 * アイコンを取得する.
	 * @return アイコン
	 */
	public SJmstDialogIcon getIcon() {
		if (icon == null) {
			icon = new SJmstDialogIcon();
		}
		return icon;
	}

	/**
	 * 画像読み込み.
	 */
	private void readImage() {
		final String METHOD = "readImage";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");
		SJmstImageManager.getImage("img/mst/dialog/dialog_messagePanel.png");
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
	}
}
