/*
 * Message dialog that sizes itself to its content by stacking a 31 px title bar, the main panel
 * and a 31 px footer. setMessage measures the content first and then lays it out, which is the
 * order the main panel needs.
 */
package lanvivan.sn2.sdl.mnt.view.dialog;

import java.awt.Dimension;

import javax.swing.JFrame;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlMessageDialogBase extends SJsdlDialogBase {
	private static final long serialVersionUID = 4453607161434853357L;
	private static final String CLASSNAME = "SJsdlMessageDialogBase";
	
	public SJsdlMessageDialogBase(JFrame owner, Dimension min){
		super(owner, min, true);
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlMessageDialogBase", "Created.");
	}
	
	protected void setMessage(String message, String iconName, String submsg, String code){
		SJsdlApplicationManager.putLog(CLASSNAME, "setMessage", "Start.");
		// Resizing first is required because the main panel's setMessage positions its children
		// from the panel's current size.
		this.setMainPanelSize(this.getMainPanel().getMainPanelPrefferdSize(message, iconName, submsg, code));
		this.getMainPanel().setMessage(message, iconName, submsg, code);
		SJsdlApplicationManager.putLog(CLASSNAME, "setMessage", "End.");
	}
	
	/**
	 * メインパネルサイズの変更を行う。
	 * 
	 * @param size 変更するサイズ。
	 */
	private void setMainPanelSize(Dimension size){
		SJsdlApplicationManager.putLog(CLASSNAME, "setMainPanelSize", "Start.");
		
		// The total height adds 62 px for the title bar and footer: a 300x100 main panel gives a
		// 300x162 dialog with the footer at y=131.
		this.setSize(size.width, size.height + 31 + 31);
		this.getTitleBar().setBounds(0, 0, size.width, 31);
		this.getMainPanel().setBounds(0, 31, size.width, size.height);
		// Uses the dialog height that was just set, so this line must follow setSize.
		this.getFooter().setBounds(0, this.getHeight() - 31, size.width, 31);
		this.adjustLocation();
		
		SJsdlApplicationManager.putLog(CLASSNAME, "setMainPanelSize", "End.");
	}
}
