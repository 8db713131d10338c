/*
 * Shows a confirmation message with a confirm button and a cancel button. The executer supplies
 * the message text and the title. The same executer is handed to the confirm button, so it decides
 * what happens on confirmation. The dialog always uses the information icon and the fixed
 * confirm-dialog size.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.confirm;

import javax.swing.JFrame;

import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlConfirmExecuter;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonConfirm;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlMessageDialogBase;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 確認ダイアログ
 * メッセージを表示し、OKもしくはCancelを選択させるダイアログです。
 *
 */
public class SJsdlConfirmDialog extends SJsdlMessageDialogBase {

	private static final long serialVersionUID = 7703164330817774943L;

	private static final String CLASSNAME = "SJsdlConfirmDialog";

	/**
	 * 
	 * コンストラクタ
	 *
	 * @param frame 上位のフレーム
	 * @param executer 確認ダイアログの実行内容
	 */
	public SJsdlConfirmDialog(JFrame frame, SJsdlConfirmExecuter executer) {
		super(frame, SJsdlViewConst.SIZE_DIM_CONFIRMDIALOG);

		init(executer);
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlConfirmDialog",
				"Created.");
	}

	/**
	 * ダイアログを初期化します。
	 *
	 * @param executer 確認ダイアログの実行内容
	 */
	private void init(SJsdlConfirmExecuter executer) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

		// The two null arguments leave the sub-message and the code unset.
		setMessage(executer.getMsg(), "INFORMATION", null, null);
		setTitle(executer.getTitle());
		getFooter().add(new SJsdlDialogButtonConfirm(this, executer));
		getFooter().addCancelButton();

		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
}
