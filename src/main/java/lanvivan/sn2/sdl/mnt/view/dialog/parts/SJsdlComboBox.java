/*
 * A dialog combo box that switches its border, background and text colours, and the colours of its
 * editor text field, between a normal look and a disabled look. Two fields hold the editable and
 * enabled values set through the ...Normal setters, and the normal look restores them. The
 * overridden setEnabled picks the look from its argument, and the disabled look forces the box
 * editable. init must leave the stored values set, because the normal look reads them.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.parts;

import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import lanvivan.sn2.sdl.mnt.com.SJsdlBorder;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * The protected editable and enable fields are written only by the ...Normal setters and read only
 * by setNormalStatus.
 */
public class SJsdlComboBox<E> extends JComboBox<E> implements SJsdlInputForm {

	private static final long serialVersionUID = -745067175476036065L;
	
	/** クラス名(ログ用)  */
	private static final String CLASSNAME = "SJsdlComboBox";

	/** ステータス：通常  */
	public static final int STATUS_NORMAL = 0;

	/** ステータス：非活性  */
	public static final int STATUS_DISABLE = 2;
	
	/** 通常Editable */
	protected boolean editable = false;

	/** 通常Enable */
	protected boolean enable = false;


	
	/** コンストラクタ.
	 * 
	 */
	public SJsdlComboBox() {
		
		super();
		
		// 初期化
		init();
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlComboBox", "Created.");
	}
	
	/**
	 * 初期化処理.
	 */
	private void init() {

		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		// フォントの初期化
		setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);

		// 見た目のステータスを変更
		setViewStatus(STATUS_NORMAL);
		
		// ViewStatusで変更したEditableとEnableを通常時の値として記憶。
		setEditableNormal(false);

		// A new box ends up neither editable nor enabled: init applies the normal look from the
		// fields, which start false, then stores false again. setEnableNormal(true) is needed
		// before users can pick an item.
		setEnableNormal(false);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	
	/**
	 * Editableを設定し、通常時の値として記憶する.
	 */
	public void setEditableNormal(boolean anEditable) {
		super.setEditable(anEditable);
		editable = anEditable;
	}
	
	/**
	 * Enableを設定し、通常時の値として記憶する.
	 */
	public void setEnableNormal(boolean anEnabled) {
		// super.setEnabled goes to JComboBox directly, so storing a value here never switches the
		// look; only setEnabled does that.
		super.setEnabled(anEnabled);
		enable = anEnabled;
	}
	
	/* (非 Javadoc)
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled) {
	
		// The look is applied after the base call. Passing true restores the stored enabled value:
		// after setEnableNormal(false), setEnabled(true) leaves the box disabled.
		super.setEnabled(enabled);
		
	    if (enabled) {
			setViewStatus(STATUS_NORMAL);
			
		} else {
			setViewStatus(STATUS_DISABLE);
		}
	
	}
	
	/**
	 * ステータスに応じて見た目を変更する.
	 */
	protected void setViewStatus(int status) {
		
		SJsdlApplicationManager.putLog(CLASSNAME, "setViewStatus", "Start(status=" + status + ")");

		
		// Any status other than STATUS_DISABLE, such as 1, falls to the normal look.
		switch (status) {
		    case STATUS_DISABLE:
				// 無効の見た目に変更
		    	setDisableStatus();
				break;
			default:
				// 通常の見た目に変更
				setNormalStatus();
				break;
		}
		
		SJsdlApplicationManager.putLog(CLASSNAME, "setViewStatus", "End.");
	}
	

	private void setDisableStatus() {
		SJsdlApplicationManager.putLog(CLASSNAME, "setDisableStatus", "Start.");

        // The box becomes editable in the disabled look, and this method leaves its enabled state
        // as the caller set it.
        super.setEditable(true);
	
		setBorder(new SJsdlBorder(new Insets(1,1,1,1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER_DISABLE));
				
		// The cast throws ClassCastException if an editor whose component is not a JTextField has
		// been installed.
		JTextField commboboxField = (JTextField) getEditor().getEditorComponent();
		// The editor field draws disabled text in this colour, so a disabled box shows its
		// selected text in the disabled colour.
		commboboxField.setDisabledTextColor(SJsdlViewConst.COLOR_DIALOG_TEXT_DISABLE);
		commboboxField.setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD_DISABLE);
		
		setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD_DISABLE);
		setForeground(SJsdlViewConst.COLOR_DIALOG_TEXT_DISABLE);
		
	    // ツールチップをクリア
		setToolTipText(null);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "setDisableStatus", "End.");
	}

	private void setNormalStatus() {

		SJsdlApplicationManager.putLog(CLASSNAME, "setNormal", "Start.");
		
		// These go through super so that setEnabled is not re-entered; the override would call
		// setViewStatus again and recurse without end.
		super.setEditable(editable);
	    super.setEnabled(enable);
	
		// Fieldのスタイルを通常時のものに変更
		setBorder(new SJsdlBorder(new Insets(1,1,1,1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER));
		JTextField commboboxField = (JTextField) getEditor().getEditorComponent();
		// In the normal look the disabled-text colour is the regular text colour. A box whose
		// stored enable is false therefore still shows normal-coloured text.
		commboboxField.setDisabledTextColor(SJsdlViewConst.COLOR_DIALOG_TEXT);
		commboboxField.setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD);
	
		setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD);
		setForeground(SJsdlViewConst.COLOR_DIALOG_TEXT);
	
		// ツールチップをクリア
		setToolTipText(null);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "setNormal", "End.");
		
	}


}
