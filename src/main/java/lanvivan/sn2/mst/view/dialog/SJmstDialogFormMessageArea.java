/*
 * Shows a read-only, line-wrapped text area on a bordered, opaque panel, inset 8 pixels on each
 * side; setText replaces the text shown.
 */
package lanvivan.sn2.mst.view.dialog;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;

/**
 * ダイアログ内のメッセージ表示エリア.
 *
 */
public class SJmstDialogFormMessageArea extends JPanel {

	/** Serial. */
	private static final long serialVersionUID = -8326189863703619080L;

	/** クラス名. */
	private static final String CLASSNAME = SJmstDialogFormMessageArea.class.getSimpleName();

	/** メッセージ表示テキストエリア. */
	JTextArea msg = null;

	/**
	 * コンストラクタ.
	 * @param iBounds	サイズ
	 */
	public SJmstDialogFormMessageArea(Rectangle iBounds) {
		super(null);
		final String METHOD = CLASSNAME;
		init(iBounds);
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Created.");
	}

	/**
	 * 初期化処理.
	 * @param iBounds 表示エリアの場所とサイズ
	 */
	private void init(Rectangle iBounds) {
		final String METHOD = "init";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");
		// Bounds must be set before getMsg first runs, because the text area's size is taken from
		// them; a 300x80 area gives the text (8,0,284,80).
		this.setBounds(iBounds);
		this.setBorder(new SJmstBorder(new Insets(0, 1, 0, 1), SJmstConst.COLOR_DIALOG_BORDER));
		this.setBackground(SJmstConst.COLOR_DIALOG_MSGAREA);
		this.add(this.getMsg());
		// The panel is opaque and the text area is not, so the message-area color set above shows
		// behind the text.
		this .setOpaque(true);
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
		
	}
	
	/**
	 * メッセージ表示エリアを取得する(nullの場合は新規作成する).
	 * @return	メッセージ表示エリア
	 */
	private JTextArea getMsg() {
		if (this.msg == null) {
			this.msg = new JTextArea();
			this.msg.setBorder(null);
			this.msg.setOpaque(false);
			this.msg.setEditable(false);
			this.msg.setFocusable(false);
			// With line wrap on and a fixed width, long text breaks onto new lines within a width
			// 16 pixels narrower than the panel.
			this.msg.setLineWrap(true);
			this.msg.setFont(SJmstConst.FONT_DIALOG_TITLE);
			this.msg.setBounds(8, 0, this.getBounds().width - 16, this.getBounds().height);
		}
		return this.msg;
	}
	
	/**
	 * 引数の文字列をメッセージ表示エリアに表示する.
	 * @param iText	メッセージ文字列
	 */
	public void setText(String iText) {
		this.getMsg().setText(iText);
	}
}
