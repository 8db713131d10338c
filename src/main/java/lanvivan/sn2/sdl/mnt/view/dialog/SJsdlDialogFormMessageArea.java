/*
 * Bordered, opaque panel that shows a read-only, wrapping message text inside a dialog. The text
 * area sits at fixed bounds inside a null-layout panel, 8 pixels in from each side, and setText
 * replaces its contents.
 */
package lanvivan.sn2.sdl.mnt.view.dialog;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import lanvivan.sn2.sdl.mnt.com.SJsdlBorder;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * フォームダイアログのメッセージ
 *
 */
public class SJsdlDialogFormMessageArea extends JPanel {
	private static final long serialVersionUID = 2248412143271206727L;
	private static final String CLASSNAME = "SJsdlDialogFormMessageArea";
	
	/**
	 * 文字表示領域
	 */
	JTextArea	msg	=	null;
	
	/**
	 * コンストラクタ
	 * @param rectangle 所有する領域
	 */
	public SJsdlDialogFormMessageArea(Rectangle rectangle) {
		// 親クラスコンストラクタ
		super(null);
		
		// 初期化
		init(rectangle);

		// アプリログ書き込み
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDialogFormMessageArea", "Created.");
	}

	/**
	 * setBounds must come before add(getMsg()), because the text area takes its size from this
	 * panel's bounds when it is first created; for a 300x80 rectangle it is placed at (8,0) with
	 * size 284x80.
	 */
	private void init(Rectangle rectangle) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		// 大きさ指定
		setBounds(rectangle);
		
		// 枠線
		setBorder(new SJsdlBorder(
				new Insets(0, 1,0,1),
				SJsdlViewConst.COLOR_DIALOG_BORDER
		));
		
		// 背景色
		setBackground(SJsdlViewConst.COLOR_DIALOG_MSGAREA);

		// 文字メッセージ領域追加
		add(getMsg());
		
		// 不透明
		setOpaque(true);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	// 文字メッセージ領域
	private JTextArea getMsg() {
		// Created once; line wrapping is on while word wrapping keeps its default of off, so long
		// text breaks at any character.
		if(msg == null) {
			msg = new JTextArea();
			
			// 枠消す
			msg.setBorder(null);
			
			// 透明にする
			msg.setOpaque(false);
			
			// 編集不可
			msg.setEditable(false);
			
			// フォーカス消す
			msg.setFocusable(false);
			
			// 折り返し
			msg.setLineWrap(true);
			
			// フォント指定
			msg.setFont(SJsdlViewConst.FONT_DIALOG_TITLE);
			
			// 位置、サイズ
			msg.setBounds(8, 0, getBounds().width - (8 * 2), getBounds().height);
			
		}
		return msg;
	}
	
	/*
	 * 文字メッセージの設定
	 */
	public void setText(String message) {
		getMsg().setText(message);
	}
}
