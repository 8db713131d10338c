/*
 * Shows a SJsdlException to the user. The exception's message, icon ID, sub-message and code go to
 * the message area. The title is chosen by the icon ID, and the footer gets a close button.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.error;

import javax.swing.JFrame;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlMessageDialogBase;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * エラーメッセージダイアログ
 *
 */
public class SJsdlErrorDialog extends SJsdlMessageDialogBase {

	private static final long serialVersionUID = 4582294273026468219L;
	
	private static final String CLASSNAME = "SJsdlErrorDialog";

	/** エラーダイアログのタイトルメッセージID*/
	private static final String MESSAGE_ID_ERROR_TITLE = "ERROR_TITLE";

	/** ワーニングダイアログのタイトルメッセージID*/
	private static final String MESSAGE_ID_WARNING_TITLE = "WARNING_TITLE";

	/**
	 * コンストラクタ
	 *
	 * @param frame 上位のフレーム
	 * @param e 表示するエラーメッセージ
	 * @param closeable 閉じるボタンに渡すフラグ
	 */
	public SJsdlErrorDialog(JFrame frame, SJsdlException e, boolean closeable) {
		super(frame, SJsdlViewConst.SIZE_DIM_ERRORDIALOG);

		init(e, closeable);
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlErrorDialog",
				"Created.");
	}

	/**
	 * ダイアログを初期化します。
	 *
	 * @param e 表示するエラーメッセージ
	 * @param closeable 閉じるボタンに渡すフラグ
	 */
	private void init(SJsdlException e, boolean closeable) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		setMessage(e.getMessage(), e.getIconID(), e.getSubMessage(), e.getCode());
		// Only the exact icon ID "WARNING" gets the warning title. Any other value, including
		// null, gets the error title, since equals is called on the literal.
		if ("WARNING".equals(e.getIconID())) {
			setTitle(SJsdlApplicationManager.getGuidance(MESSAGE_ID_WARNING_TITLE));
		} else {
			setTitle(SJsdlApplicationManager.getGuidance(MESSAGE_ID_ERROR_TITLE));
		}
		// The constructor's closeable flag is passed unchanged to the close button, which decides
		// its effect.
		getFooter().addCloseButton(closeable);
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
}
