/*
 * Builds a message dialog at the confirm-dialog size whose text, title and one OK button all come
 * from a single SJmstConfirmExecuter. The text is shown in "INFORMATION" mode, and the OK button
 * gets both the dialog and the executer.
 */
package lanvivan.sn2.mst.view.dialog;

import javax.swing.JFrame;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.dialog.button.SJmstDialogButtonOK;

/**
 * メッセージ表示用ダイアログです。
 */
public class SJmstMessageDialog extends SJmstMessageDialogBase {

	/**
	* シリアルIDです。
	*/
	private static final long serialVersionUID = 5425903009382686177L;

	/**
	 * このクラスのクラス名です。
	 */
	private static final String CLASSNAME = SJmstMessageDialog.class
			.getSimpleName();


	/**
	 * コンストラクタです。
	 */
	public SJmstMessageDialog(JFrame auther, SJmstConfirmExecuter executer) {
		super(auther,SJmstConst.SIZE_DIM_CONFIRMDIALOG);
		String methodName = CLASSNAME;
		// init reads the executer straight away, so a null executer fails during construction.
		init(executer);
		SJmstApplicationManager.putViewLog(CLASSNAME, methodName, "Created.");
	}


	// Private Methods.-------------------------------------------------------------------->>
	/**
	 * 初期化します。
	 */
	private void init(SJmstConfirmExecuter executer) {
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		// setMessage resizes the dialog and lays out its footer before the OK button is added, so
		// the button goes into a footer that is already placed; no term_reg or header values are
		// passed.
		this.setMessage(executer.getMsg(), "INFORMATION", null,null);
		this.setTitle(executer.getTitle());

		this.getFooter().add( new SJmstDialogButtonOK(this,executer));

		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	};
	// Private Methods.--------------------------------------------------------------------<<


}
