/*
 * Single-line text input that checks its own text and shows the result through its border colour
 * and tooltip. init attaches focus and document listeners that run chkParam and then the dialog's
 * checkParam, so this field's look is refreshed before the dialog re-evaluates. chkParam chooses
 * disabled, normal or error from isEnabled and validade, and setViewStatus applies the matching
 * look. validade sends the text to the validator under the key "param" and treats a missing
 * validator or a disabled field as valid. setEnabled keeps editability equal to the enabled state
 * and refreshes the look right away.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.parts;

import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;

import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import lanvivan.sn2.sdl.com.data.validator.SJsdlValidator;
import lanvivan.sn2.sdl.mnt.com.SJsdlBorder;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlFormDialogInterface;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 入力項目の1つを表す
 * 
 *
 */
public class SJsdlTextField extends JTextField implements SJsdlValidatorForm,SJsdlInputForm {
	private static final long serialVersionUID = -7227479513155943316L;
	
	private static final String CLASSNAME = "SJsdlTextField";
	
	// 表示状態
	private static final int STATUS_NORMAL			= 0;
	/**
	 * Error is 1 and disabled is 2; setViewStatus shows 0 or any unknown value as normal.
	 */
	private static final int STATUS_ERROR				= STATUS_NORMAL + 1;
	private static final int STATUS_DISABLE			= STATUS_ERROR + 1;
	
	/**
	 * When null, no check runs and validade always reports true, so the error look is never used.
	 */
	protected SJsdlValidator validator = null;
	/**
	 * Dialog asked to re-check after each change; may be null, and then only this field reacts.
	 */
	SJsdlFormDialogInterface parent = null;
	
	/**
	 * コンストラクタ
	 * 
	 * @param sjv 入力チェッククラス
	 * @param parent ダイアログ
	 */
	public SJsdlTextField(SJsdlValidator sjv,SJsdlFormDialogInterface parent) {
		// The listeners are added after the implicit JTextField constructor has created the
		// document.
		init(sjv, parent);
		SJsdlApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
	}

	/**
	 * 初期化
	 * 
	 * @param sjv 入力チェッククラス
	 * @param parent ダイアログ
	 */
	private void init(SJsdlValidator sjv,SJsdlFormDialogInterface parent) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		this.validator = sjv;
		this.parent = parent;
		
		/* フォーカスリスナ登録 */
		this.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e){
			}
			public void focusLost(FocusEvent e){
				if (validator != null) {
					chkParam();
				}
				// Qualified because init's parameter named parent hides the field; without the
				// qualifier the anonymous class would use that captured parameter instead of the
				// field.
				if(SJsdlTextField.this.parent != null){
					SJsdlTextField.this.parent.checkParam();
				}
			}
		});
		
		/* テキスト変更イベントリスナ登録 */
		getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				if (validator != null) {
					chkParam();
				}
				if(SJsdlTextField.this.parent != null){
					SJsdlTextField.this.parent.checkParam();
				}
			}
			public void insertUpdate(DocumentEvent e) {
				if (validator != null) {
					chkParam();
				}
				if(SJsdlTextField.this.parent != null){
					SJsdlTextField.this.parent.checkParam();
				}
			}
			public void changedUpdate(DocumentEvent e) {
				if (validator != null) {
					chkParam();
				}
				if(SJsdlTextField.this.parent != null){
					SJsdlTextField.this.parent.checkParam();
				}
			}
		});
		
		setForeground(SJsdlViewConst.COLOR_DIALOG_TEXT);
		setDisabledTextColor(SJsdlViewConst.COLOR_DIALOG_TEXT_DISABLE);
		
		// 表示初期化
		setViewStatus(STATUS_NORMAL);
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	/**
	 * パラメータの整合性チェック
	 */
	protected void chkParam(){
		// Disabled takes priority, so a disabled field never shows the error look even if its text
		// would fail.
		if(!isEnabled()){
			setViewStatus(STATUS_DISABLE);
		}
		else if(validade()){
			// 活性で、かつ整合性があれば、通常表示
			setViewStatus(STATUS_NORMAL);
		}
		else{
			setViewStatus(STATUS_ERROR);
		}
	}
	
	/**
	 * 表示状態を変更する
	 * @param status 状態
	 */
	protected void setViewStatus(int status){
		SJsdlApplicationManager.putLog(CLASSNAME, "setViewStatus", "Start(status="+status+")");
		// Status 1 gives the error look, 2 the disabled look, and 0 or any other value the normal
		// look.
		switch(status){
		case STATUS_ERROR:
			setError();
			break;
		case STATUS_DISABLE:
			// 非活性
			setDisable();
			break;
		case STATUS_NORMAL:
		default:
			// 通常
			setNormal();
			break;
		}
		SJsdlApplicationManager.putLog(CLASSNAME, "setViewStatus", "End.");
	}


	
	/**
	 * 活性状態変更
	 * 
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	public void setEnabled(boolean flg) {
		super.setEnabled(flg);
		
		// 書き換え許可
		super.setEditable(flg);
		
		if(flg){
			// 活性の場合は、パラメータチェック
			chkParam();
		}
		else{
			// 非活性にする
			setViewStatus(STATUS_DISABLE);
		}
	}

	/**
	 * 非活性状態表示
	 */
	private void setDisable() {
		// The normal, error and disabled looks all use 1-pixel insets, so changing state never
		// changes the field's size; the tooltip is removed so no stale message stays visible.
		SJsdlApplicationManager.putLog(CLASSNAME, "setDisable", "Start.");
		
		// 境界線色
		setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER_DISABLE));
		
		// 背景色
		setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD_DISABLE);
		
		// ツールチップ
		setToolTipText(null );
		
		SJsdlApplicationManager.putLog(CLASSNAME, "setDisable", "End.");
	}
	
	/**
	 * 通常表示
	 */
	private void setNormal() {
		SJsdlApplicationManager.putLog(CLASSNAME, "setNormal", "Start.");
		
		// 境界線色
		setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER));
		
		// 背景色
		setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD);
		
		// ツールチップ
		setToolTipText(null );
		
		SJsdlApplicationManager.putLog(CLASSNAME, "setNormal", "End.");
	}
	
	/**
	 * フィールドの色をエラー状態に変更
	 */
	private void setError(){
		// Through chkParam this runs only when validade failed, which requires a non-null
		// validator; the border colour changes while the background stays the normal one.
		SJsdlApplicationManager.putLog(CLASSNAME, "setError", "Start.");
		
		// 境界線色
		setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER_ERROR));
		
		// 背景色
		setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD);
		
		// ツールチップ
		setToolTipText(validator.getMessage());
		
		SJsdlApplicationManager.putLog(CLASSNAME, "setError", "End.");
	}


	
	/**
	 * パラメータチェック
	 * 
	 * @return true:OK、false：NG
	 */
	private boolean validade() {
		boolean ret = true;
		// Both conditions are needed before any check, e.g. with no validator or a disabled field
		// the method returns true without reading the text.
		if(validator != null && isEnabled()){
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("param", this.getText());
			ret = validator.checkParam(param);
		}
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasValidInput() {
		// Same result as the colour logic uses, so a disabled field reports valid input whatever
		// it contains.
		return validade();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JToolTip createToolTip() {
		// Swing calls this when it shows the tooltip, so the validator message from setError is
		// drawn by SJsdlValidatorToolTip.
		return new SJsdlValidatorToolTip();
	}


}
