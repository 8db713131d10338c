/*
 * Base class for message dialogs that sizes itself to its message. setMessage asks the main panel
 * for a preferred size for the given message arguments. It then resizes the dialog around that
 * size, placing a fixed 31-pixel title bar above and a 31-pixel footer below. Only after that does
 * it hand the same arguments to the main panel for display.
 */
package lanvivan.sn2.mst.view.dialog;

import java.awt.Dimension;

import javax.swing.JFrame;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * メッセージ表示用基底ダイアログです。
 */
public class SJmstMessageDialogBase extends SJmstDialogBase {

	/**
	* シリアルIDです。
	*/
	private static final long serialVersionUID = 2291881493285496648L;

	/**
	 * このクラスのクラス名です。
	 */
	private static final String CLASSNAME = SJmstMessageDialogBase.class
			.getSimpleName();

	/**
	 * コンストラクタです。
	 */
	public SJmstMessageDialogBase(JFrame auther,Dimension userDim) {
		// Passes true as the third constructor argument of SJmstDialogBase.
		super(auther,userDim,true);
		String methodName = CLASSNAME;
		SJmstApplicationManager.putViewLog(CLASSNAME, methodName, "Created.");
	}


	// Protected Methods.-------------------------------------------------------------------->>
	/**
	 * メッセージを設定し、その内容に合わせてダイアログのサイズを調整します。
	 * @param message 表示メッセージ
	 * @param mode 表示モード
	 * @param term_reg メインパネルに渡す情報
	 * @param header メインパネルに渡す情報
	 */
	protected void setMessage(String message,String mode,String term_reg,String header){
		SJmstApplicationManager.putViewLog(CLASSNAME, "setMessage", "Start.");
		// The size is worked out from the arguments rather than from the panel's current content,
		// which is why it can be applied before the message itself is set.
		setMainPanelSize(getMainPanel().getMainPanelPrefferdSize(message,mode,term_reg,header));
		getMainPanel().setMessage(message,mode,term_reg,header);
		SJmstApplicationManager.putViewLog(CLASSNAME, "setMessage", "End.");
	}
	// Protected Methods.--------------------------------------------------------------------<<


	// Private Methods.-------------------------------------------------------------------->>
	/**
	 * メインパネルサイズを設定します。
	 * タイトルバーとフッターはそれぞれ高さ31で配置します。
	 */
	private void setMainPanelSize(Dimension d){
		SJmstApplicationManager.putViewLog(CLASSNAME, "setMainPanelSize", "Start.");
		// The dialog height adds the title bar and the footer to the panel height: for d = 300x100
		// the dialog becomes 300x162.
		this.setSize(d.width, d.height + 31 +  31);
		this.getTitleBar().setBounds(0,0,d.width,31);
		this.getMainPanel().setBounds(0,31,d.width,d.height);
		// The footer's y comes from the height just set: 162 - 31 = 131, which equals 31 + 100, so
		// the footer sits directly under the main panel.
		this.getFooter().setBounds(0,this.getHeight() - 31,d.width,31);
		// Runs after resizing so that placement is based on the new size.
		this.adjustLocation();
		SJmstApplicationManager.putViewLog(CLASSNAME, "setMainPanelSize", "End.");
	}
	// Private Methods.--------------------------------------------------------------------<<
}
