/*
 * Dialog button that runs an executer and closes its dialog only when that executer reports
 * success. The action listener calls exec.execute(); on true it hides the dialog and then posts a
 * WINDOW_CLOSING event for it, on false the dialog stays open. Image paths and the tooltip message
 * ID are supplied through the overrides at the end.
 */
package lanvivan.sn2.sdl.mnt.view.dialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import lanvivan.sn2.sdl.mnt.com.SJsdlExecuter;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 適用ボタン
 *
 */
public class SJsdlDialogButtonApply extends SJsdlDialogButtonBase {
	private static final long serialVersionUID = -8922186229483993227L;
	private static final String CLASSNAME = "SJsdlDialogButtonApply";
	
	/**
	 * ツールチップで表示するメッセージID
	 */
	private static final String MESSAGE_ID_TOOLTIP = "APPLY_BUTTON_TOOLTIP";
	
	/**
	 * 実行インスタンス。
	 */
	private SJsdlExecuter	exec;

	/**
	 * 適用ボタンが所属するダイアログ。
	 */
	private SJsdlDialogBase dialogBase 	= 	null;
	
	/**
	 * コンストラクタ
	 * @param dialogBase 適用ボタンが所属するダイアログ
	 * @param exec 実行インスタンス
	 */
	public SJsdlDialogButtonApply(SJsdlDialogBase dialogBase, SJsdlExecuter exec) {
		// 初期化
		init(dialogBase, exec);

		// アプリログ書き込み
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDialogButtonApply", "Created.");
	}
	
	/**
	 * 初期化を行う。 
	 * @param dialogBase 適用ボタンが所属するダイアログ
	 * @param exec 実行インスタンス
	 */
	private void init(SJsdlDialogBase dialogBase, SJsdlExecuter exec) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		// インスタンス保持
		this.dialogBase = dialogBase;
		this.exec = exec;
		
		// リスナー追加
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// execute runs on the event dispatch thread inside this handler, so the dialog
				// stays visible until it returns.
				if(SJsdlDialogButtonApply.this.exec.execute()) {
					// ダイアログを閉じる
					SJsdlDialogButtonApply.this.dialogBase.setVisible(false);
					// Hiding first removes the dialog at once, whereas the posted closing event is
					// only handled after this listener returns, so window listeners on the dialog
					// still receive WINDOW_CLOSING.
					Toolkit.getDefaultToolkit().getSystemEventQueue().
						postEvent(new WindowEvent(SJsdlDialogButtonApply.this.dialogBase, WindowEvent.WINDOW_CLOSING
					));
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
		// Image for the default state; the over and down overrides below follow the same
		// img/button naming pattern.
		return "img/button/apply_btn_default.png";
	}
	
	/*
	 * (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonBase#getOverImgPath()
	 */
	@Override
	protected String getOverImgPath() {
		return "img/button/apply_btn_over.png";
	}
	
	/*
	 * (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonBase#getDownImgPath()
	 */
	@Override
	protected String getDownImgPath() {
		return "img/button/apply_btn_down.png";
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
