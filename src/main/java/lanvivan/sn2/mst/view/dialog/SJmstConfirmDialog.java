/*
 * Builds a modal confirmation dialog whose message, title and confirm action all come from one
 * executer object. The base class supplies the fixed size from SJmstConst and the title bar, main
 * panel and footer, and this class fills them in.
 */
package lanvivan.sn2.mst.view.dialog;

import javax.swing.JFrame;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.dialog.button.SJmstDialogButtonConfirm;

/**
 * 確認ダイアログ.
 *
 */
public class SJmstConfirmDialog extends SJmstMessageDialogBase {

	/** Serial Version UID. */
	private static final long serialVersionUID = 1701187823632938505L;
	/** クラス名. */
	private static final String CLASSNAME = SJmstConfirmDialog.class.getSimpleName();

	/**
	 * コンストラクタ.
	 * @param iParentFrame	Parentフレーム
	 * @param iExecuter		確認時の実行オブジェクト
	 */
	public SJmstConfirmDialog(JFrame iParentFrame, SJmstConfirmExecuter iExecuter) {
		super(iParentFrame, SJmstConst.SIZE_DIM_CONFIRMDIALOG);
		final String METHOD = CLASSNAME;
		this.init(iExecuter);
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Created.");
	}

	/** 初期化処理.
	 * @param iExecuter		確認時の実行オブジェクト
	 */
	private void init(SJmstConfirmExecuter iExecuter) {
		final String METHOD = "init";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");

		super.setMessage(iExecuter.getMsg(), "INFORMATION", null, null);
		super.setTitle(iExecuter.getTitle());
		// The footer uses a right-aligned FlowLayout, so adding the confirm button before the
		// cancel button places confirm to the left of cancel.
		super.getFooter().add(new SJmstDialogButtonConfirm(this, iExecuter));
		super.getFooter().addCancelButton();

		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
	}
}
