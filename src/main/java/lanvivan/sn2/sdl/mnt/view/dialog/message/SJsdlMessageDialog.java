/*
 * Builds an information-only dialog with the fixed message-dialog size, a title, a message tagged
 * "INFORMATION" and a close button in the footer, logging creation and each init step through the
 * application manager.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.message;

import javax.swing.JFrame;

import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlMessageDialogBase;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlMessageDialog extends SJsdlMessageDialogBase {

	private static final long serialVersionUID = 2357101718823160068L;

	/** クラス名(ログ用)  */
	private static final String CLASSNAME = "SJsdlMessageDialog";

    /** コンストラクタ.
     * 情報表示のみで使用するダイアログ.
     * 
     * @param parent 親フレーム
     * @param title タイトル
     * @param msg メッセージ
     */
    public SJsdlMessageDialog(JFrame parent, String title, String msg) {
    	// The size comes from a shared constant, so every dialog of this type is sized the same
    	// and callers only choose the title and text.
    	super(parent, SJsdlViewConst.SIZE_DIM_MESSAGEDIALOG);
    	
		// 初期化
		init(title, msg);
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlMessageDialog", "Created.");
	}

    
    
    
    /** 初期化処理. */
    private void init(String title, String msg) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		// Only the message text varies; the kind is always "INFORMATION" and both trailing
		// arguments are null.
		setMessage(msg, "INFORMATION", null, null);
		
		setTitle(title);
		
		// The close button, added with false, is the only footer button added here.
		getFooter().addCloseButton(false);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
		
	}

}
