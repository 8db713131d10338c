/*
 * Dialog button that either ends the application or closes its dialog, chosen once at construction
 * by exitFrame. With exitFrame true the click goes to SJsdlApplicationManager.exit() and no
 * closing event is posted for the dialog; with false it posts WINDOW_CLOSING for the dialog
 * exactly as the cancel button does.
 */
package lanvivan.sn2.sdl.mnt.view.dialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * クローズボタン
 *
 */
public class SJsdlDialogButtonClose extends SJsdlDialogButtonBase {

	private static final long serialVersionUID = -1880586085465949384L;
	private static final String CLASSNAME = "SJsdlDialogButtonClose";

	/**
	 * ツールチップで表示するメッセージID
	 */
	private static final String MESSAGE_ID_TOOLTIP = "CLOSE_BUTTON_TOOLTIP";

	/**
	 * クローズボタンが所属するダイアログ
	 */
	protected SJsdlDialogBase dialogBase = null;
	
	/**
	 * アプリケーションを終了させる場合、true
	 */
	private boolean exitFrame = false;

	/*
	 * コンストラクタ
	 * @param dialogBase クローズボタンが所属するダイアログ
	 * @param exitFrame アプリケーションを終了させる場合、true
	 */
	public SJsdlDialogButtonClose(SJsdlDialogBase dialogBase, boolean exitFrame) {
		// 初期化
		init(dialogBase, exitFrame);

		// アプリログ書き込み
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDialogButtonClose", "Created.");
	}

	/**
	 * 初期化を行う。
	 * @param dialogBase クローズボタンが所属するダイアログ
	 * @param exitFrame アプリケーションを終了させる場合、true
	 */
	protected void init(SJsdlDialogBase dialogBase, boolean exitFrame) {
		// init is protected and called from the constructor, so an override in a subclass runs
		// before that subclass's own field initialisers; each call also adds another action
		// listener.
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		// インスタンス保持
		this.dialogBase = dialogBase;
		this.exitFrame = exitFrame;
		
		// リスナ追加
		addActionListener(new ActionListener() {
			// Only one branch runs per click: on exit the dialog's closing event is never posted,
			// so window listeners on the dialog are not notified by this button in that case.
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// アプリ終了の指定があればアプリケーション終了
				if(SJsdlDialogButtonClose.this.exitFrame) {
					
					// アプリマネージャを介して終了
					SJsdlApplicationManager.exit();
					
				} else {
					// 各ダイアログを閉じる
					Toolkit.getDefaultToolkit().getSystemEventQueue().
						postEvent(new WindowEvent(SJsdlDialogButtonClose.this.dialogBase, WindowEvent.WINDOW_CLOSING));
				}
			}
		});
		
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	/*
	 * (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonBase#getDefaultImgPath()
	 */
	@Override
	protected String getDefaultImgPath() {
		// Image for the default state; the over and down images below use the same naming.
		return "img/button/close_btn_default.png";
	}

	/*
	 * (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonBase#getOverImgPath()
	 */
	@Override
	protected String getOverImgPath() {
		return "img/button/close_btn_over.png";
	}
	
	/*
	 * (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonBase#getDownImgPath()
	 */
	@Override
	protected String getDownImgPath() {
		return "img/button/close_btn_down.png";
	}
	
	/*
	 * (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonBase#getToolTipID()
	 */
	@Override
	protected String getToolTipID() {
		return MESSAGE_ID_TOOLTIP;
	}
}
