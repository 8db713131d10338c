/*
 * Dialog button that asks its dialog to close without running anything. Its listener only posts a
 * WINDOW_CLOSING event for the dialog to the system event queue; unlike the apply and confirm
 * buttons it does not call setVisible(false) itself, so whether the dialog disappears depends on
 * the dialog's close handling and window listeners.
 */
package lanvivan.sn2.sdl.mnt.view.dialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * キャンセルボタン
 *
 */
public class SJsdlDialogButtonCancel extends SJsdlDialogButtonBase {
	private static final long serialVersionUID = 283537083046118409L;
	private static final String CLASSNAME = "SJsdlDialogButtonCancel";
	
	/**
	 * ツールチップで表示するメッセージID
	 */
	private static final String MESSAGE_ID_TOOLTIP = "CANCEL_BUTTON_TOOLTIP";
	
	/**
	 * キャンセルボタンが所属するダイアログ。
	 */
	private SJsdlDialogBase dialogBase = null;
	
	/**
	 * コンストラクタ
	 * @param dialogBase キャンセルボタンが所属するダイアログ
	 */
	public SJsdlDialogButtonCancel(SJsdlDialogBase dialogBase) {
		// 初期化
		init(dialogBase);
		
		// アプリログ
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDialogButtonCancel", "Created.");
	}
	
	/**
	 * 初期化を行う。
	 * @param dialogBase キャンセルボタンが所属するダイアログ
	 */
	private void init(SJsdlDialogBase dialogBase) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		// インスタンス保管
		this.dialogBase		=	dialogBase;
		
		// リスナー追加
		addActionListener(new ActionListener() {
			// The event is queued rather than dispatched directly, so it reaches the dialog's
			// window listeners after this handler returns, along the same path as a close
			// requested by the window system.
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// ダイアログ消去イベント生成
				Toolkit.getDefaultToolkit().getSystemEventQueue().
					postEvent(new WindowEvent(SJsdlDialogButtonCancel.this.dialogBase, WindowEvent.WINDOW_CLOSING));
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
		return "img/button/cancel_btn_default.png";
	}
	
	/*
	 * (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonBase#getOverImgPath()
	 */
	@Override
	protected String getOverImgPath() {
		return "img/button/cancel_btn_over.png";
	}
	
	/*
	 * (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonBase#getDownImgPath()
	 */
	@Override
	protected String getDownImgPath() {
		return "img/button/cancel_btn_down.png";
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
