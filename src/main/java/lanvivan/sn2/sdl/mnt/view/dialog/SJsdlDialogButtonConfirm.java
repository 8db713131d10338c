/*
 * Dialog button that closes its dialog first and then runs an executer. On a click the listener
 * posts WINDOW_CLOSING, hides the dialog and only then calls exec.execute(); no return value is
 * checked, in contrast to the apply button, which closes only when execution succeeds.
 */
package lanvivan.sn2.sdl.mnt.view.dialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 確認ボタン
 *
 */
public class SJsdlDialogButtonConfirm extends SJsdlDialogButtonBase {
	private static final long serialVersionUID = 6961757385568334474L;
	private static final String CLASSNAME = "SJsdlDialogButtonConfirm";
	
	/**
	 * ツールチップで表示するメッセージID
	 */
	private static final String MESSAGE_ID_TOOLTIP = "CONFIRM_BUTTON_TOOLTIP";
	
	/**
	 * 実行インスタンス。
	 */
	private SJsdlConfirmExecuter	exec;

	/**
	 * 確認ボタンが所属するダイアログ。
	 */
	private SJsdlDialogBase dialogBase 	= 	null;
	
	/**
	 * コンストラクタ
	 * @param dialogBase 確認ボタンが所属するダイアログ
	 * @param exec 実行インスタンス
	 */
	public SJsdlDialogButtonConfirm(SJsdlDialogBase dialogBase, SJsdlConfirmExecuter exec) {
		// 初期化
		init(dialogBase, exec);

		// アプリログ書き込み
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDialogButtonConfirm", "Created.");
	}
	
	/**
	 * 初期化を行う。 
	 * @param dialogBase 確認ボタンが所属するダイアログ
	 * @param exec 実行インスタンス
	 */
	private void init(SJsdlDialogBase dialogBase, SJsdlConfirmExecuter exec) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		// インスタンス保持
		this.dialogBase = dialogBase;
		// Both fields are read from the listener through the enclosing instance, so they must be
		// set before the first click.
		this.exec = exec;
		
		// リスナー追加
		addActionListener(new ActionListener() {
			// The order matters: the posted event waits in the queue, so setVisible(false) hides
			// the dialog immediately, execute then runs while the dialog is already hidden, and
			// the dialog's window listeners see WINDOW_CLOSING only after execute returns.
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// ダイアログを閉じるイベントを生成
				Toolkit.getDefaultToolkit().getSystemEventQueue().
					postEvent(new WindowEvent(SJsdlDialogButtonConfirm.this.dialogBase, WindowEvent.WINDOW_CLOSING));
				
				// ダイアログを出来るだけ早めに消すように
				SJsdlDialogButtonConfirm.this.dialogBase.setVisible(false);
				
				// execute 処理実行
				SJsdlDialogButtonConfirm.this.exec.execute();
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
		return "img/button/confirm_btn_default.png";
	}
	
	/*
	 * (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonBase#getOverImgPath()
	 */
	@Override
	protected String getOverImgPath() {
		return "img/button/confirm_btn_over.png";
	}
	
	/*
	 * (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonBase#getDownImgPath()
	 */
	@Override
	protected String getDownImgPath() {
		return "img/button/confirm_btn_down.png";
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
