/*
 * Shows an error dialog built from an SJmstException: the constructor sizes the dialog through the
 * base class, then init copies the exception's message, icon ID, sub-message and code into the
 * message area. It also sets the title from the guidance text for ERROR_TITLE and passes the
 * terminate flag to the footer's close button.
 */
package lanvivan.sn2.mst.view.dialog;

import javax.swing.JFrame;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * エラーダイアログ.
 *
 */
public class SJmstErrorDialog extends SJmstMessageDialogBase {

	/** Serial Version UID. */
	private static final long serialVersionUID = -5849841801667276336L;
	/** クラス名. */
	private static final String CLASSNAME = SJmstErrorDialog.class.getSimpleName();

	/** エラータイトル用言語ID. */
	private static final String MESSAGE_ID_ERROR_TITLE = "ERROR_TITLE";

	/**
	 * エラーダイアログ.
	 * @param iParentFrame	Parentフレーム
	 * @param iEx			エラー情報
	 * @param iTerminateFlag 終了フラグ
	 */
	public SJmstErrorDialog(JFrame iParentFrame, SJmstException iEx, boolean iTerminateFlag) {
		super(iParentFrame, SJmstConst.SIZE_DIM_ERRORDIALOG);
		// The constructor logs under the class name as its method name.
		final String METHOD = CLASSNAME;
		// Runs only after the base constructor, so the footer and message area it fills already
		// exist.
		this.init(iEx, iTerminateFlag);
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Created.");
	}

	/**
	 * 初期化処理.
	 * @param iEx			エラー情報
	 * @param iTerminateFlag 終了フラグ
	 */
	private void init(SJmstException iEx, boolean iTerminateFlag) {
		final String METHOD = "init";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");

		// エラーメッセージセット
		super.setMessage(
				iEx.getMessage(),
				iEx.getIconID(),
				iEx.getSubMessage(),
				iEx.getCode());
		// 「エラー」セット
		super.setTitle(SJmstApplicationManager.getGuidance(MESSAGE_ID_ERROR_TITLE));
		// 閉じるボタンセット
		super.getFooter().addCloseButton(iTerminateFlag);

		SJmstApplicationManager.putLog(CLASSNAME, METHOD, "End.");
	}
}
