/*
 * Single-line IP address input that validates its text together with the IP type chosen in a
 * ButtonGroup and shows the result through its border colour and tooltip. init stores the group,
 * validator and dialog, then attaches focus and document listeners that run chkParam and then the
 * dialog's checkParam. chkParam picks disabled, normal or error from isEnabled and validade, and
 * setViewStatus applies the matching look. validade builds a map holding the text under "param"
 * and, from getIPType, one of "IPv4", "IPv6" or "Identifier" under "ipType". Changing the selected
 * button does not re-check the field by itself; the public chkParam can be called for that.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.parts;

import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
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
 * リンクIPアドレス入力枠と入力チェック機能を表す
 * 
 *
 */
public class SJsdlTextFieldIP extends JTextField implements SJsdlValidatorForm,SJsdlInputForm {

	private static final long serialVersionUID = 2361342947484164283L;

	private static final String CLASSNAME = "SJsdlTextFieldIP";

	// 表示状態
	protected static final int STATUS_NORMAL		= 0;
	/**
	 * Error is 1 and disabled is 2; setViewStatus shows 0 or any other value as normal.
	 */
	protected static final int STATUS_ERROR			= STATUS_NORMAL + 1;
	protected static final int STATUS_DISABLE		= STATUS_ERROR + 1;


	/**
	 * Read on every validation to decide which IP type goes into the validator's map, so the
	 * current selection always applies.
	 */
	ButtonGroup ipType = null;
	/**
	 * When null, validade reports true and the listeners skip chkParam, so the field never shows
	 * the error look.
	 */
	protected SJsdlValidator validator = null;
	/**
	 * Dialog asked to re-check after every change; may be null.
	 */
	SJsdlFormDialogInterface parent = null;

	/**
	 * （コンストラクタ）
	 * 
	 * @param validator
	 *            入力チェック
	 * @param parent
	 *            親ダイアログ
	 * @param ipType IPタイプ(IPv4/IPv6/ネットワーク識別子)
	 */
	public SJsdlTextFieldIP(SJsdlValidator validator,SJsdlFormDialogInterface parent, ButtonGroup ipType) {
		// init runs after the implicit JTextField constructor, so the document exists when
		// listeners are attached.
		init(validator,parent,ipType);
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlTextFieldIP", "Created.");
	}

	/**
	 * 初期化
	 * 
	 * @param validator
	 *            入力チェック
	 * @param parent
	 *            親ダイアログ
	 * @param ipType IPタイプ(IPv4/IPv6/ネットワーク識別子)
	 */
	private void init(SJsdlValidator validator,SJsdlFormDialogInterface parent, ButtonGroup ipType) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		this.ipType = ipType;
		this.validator = validator;
		this.parent = parent;
		
		/* フォーカスリスナ登録 */
		this.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e){
			}
			public void focusLost(FocusEvent e){
				// Qualified because init's parameters named validator and parent hide the fields;
				// unqualified, the anonymous class would capture those parameters instead of the
				// fields.
				if (SJsdlTextFieldIP.this.validator != null) {
					chkParam();
				}
				if(SJsdlTextFieldIP.this.parent != null){
					SJsdlTextFieldIP.this.parent.checkParam();
				}
			}
		});
		
		/* テキスト変更リスナ登録 */
		getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				if (SJsdlTextFieldIP.this.validator != null) {
					chkParam();
				}
				if(SJsdlTextFieldIP.this.parent != null){
					SJsdlTextFieldIP.this.parent.checkParam();
				}
			}
			public void insertUpdate(DocumentEvent e) {
				if (SJsdlTextFieldIP.this.validator != null) {
					chkParam();
				}
				if(SJsdlTextFieldIP.this.parent != null){
					SJsdlTextFieldIP.this.parent.checkParam();
				}
			}
			public void changedUpdate(DocumentEvent e) {
				if (SJsdlTextFieldIP.this.validator != null) {
					chkParam();
				}
				if(SJsdlTextFieldIP.this.parent != null){
					SJsdlTextFieldIP.this.parent.checkParam();
				}
			}
		});
		
		/* テキスト色 */
		setForeground(SJsdlViewConst.COLOR_DIALOG_TEXT);
		setDisabledTextColor(SJsdlViewConst.COLOR_DIALOG_TEXT_DISABLE);

		// 表示初期化
		setViewStatus(STATUS_NORMAL);
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasValidInput() {
		// Delegates to validade, so a disabled field or one without a validator reports true.
		return validade();
	}

	/**
	 * チェックを実施する
	 */
	public void chkParam(){
		// Public here, unlike in the other fields, so outside code can re-run the check; a change
		// of the selected button in ipType raises no event in this class.
		if(!isEnabled()){
			setViewStatus(STATUS_DISABLE);
		}
		else if(validade()){
			// 活性かつ、整合性OK時  正常の色
			setViewStatus(STATUS_NORMAL);
		}
		else{
			// エラー表示
			setViewStatus(STATUS_ERROR);
		}
	}

	/**
	 * 画面表示状態変更
	 * @param status
	 */
	protected void setViewStatus(int status){
		SJsdlApplicationManager.putLog(CLASSNAME, "setViewStatus", "Start(status="+status+")");
		// Status 1 gives the error look, 2 the disabled look, and 0 or anything else the normal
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
			// 通常表示
			setNormal();
			break;
		}
		SJsdlApplicationManager.putLog(CLASSNAME, "setViewStatus", "End.");
	}

	/**
	 * 活性状態変更
	 * 
	 */
	public void setEnabled(boolean flg) {
		// Editability follows the enabled state; enabling re-runs chkParam, and the dialog's
		// checkParam is not called from here.
		super.setEnabled(flg);
		
		// 書き換え許可
		super.setEditable(flg);
		
		if(flg){
			// 活性の場合、チェック実施
			chkParam();
		}
		else{
			// 非活性とする
			setViewStatus(STATUS_DISABLE);
		}
	}

	/**
	 * 非活性表示にする
	 */
	private void setDisable() {
		SJsdlApplicationManager.putLog(CLASSNAME, "setDisable", "Start.");
		// All three looks share 1-pixel insets, so the field keeps its size when its state
		// changes.
		setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER_DISABLE));
		setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD_DISABLE);
		setToolTipText(null );
		SJsdlApplicationManager.putLog(CLASSNAME, "setDisable", "End.");
	}
	
	/**
	 * 通常表示にする
	 */
	private void setNormal() {
		SJsdlApplicationManager.putLog(CLASSNAME, "setNormal", "Start.");
		setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER));
		setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD);
		setToolTipText(null );
		SJsdlApplicationManager.putLog(CLASSNAME, "setNormal", "End.");
	}
	
	/**
	 * エラー表示にする
	 */
	private void setError(){
		SJsdlApplicationManager.putLog(CLASSNAME, "setError", "Start.");
		setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER_ERROR));
		setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD);
		// Through chkParam this runs only after a failed check, which needs a non-null validator;
		// SJsdlValidatorToolTip from createToolTip draws the message.
		setToolTipText(validator.getMessage());
		SJsdlApplicationManager.putLog(CLASSNAME, "setError", "End.");
	}

	/**
	 * 入力チェックを行う
	 * 
	 * @return true:入力OK、false:入力NG
	 */
	protected boolean validade() {
		boolean ret = true;
		// Protected, so a subclass can replace the check; e.g. with IPv6 selected and text ::1 the
		// map sent is {ipType=IPv6, param=::1}.
		if(validator != null && isEnabled()){
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("ipType", getIPType());
			param.put("param", this.getText());
			ret = validator.checkParam(param);
		}
		return ret;
	}
	
	/**
	 * チェック対象のIPアドレスのタイプを取得する(IPv4/IPv6/ネットワーク識別子)
	 * 
	 * @return IPアドレスのタイプ
	 */
	public String getIPType(){
		// IPv4 is the fallback when no button is selected or the command is anything but
		// Identifier or IPv6, e.g. a null command or "IPv4" both give IPv4; comparing from the
		// literal side keeps a null command from throwing.
		String ret = "IPv4";
		// ipType is used without a null check, so the group given to the constructor must be
		// present whenever an enabled field with a validator is checked.
		ButtonModel bm = ipType.getSelection();
		if(bm != null){
			String actionCommand = bm.getActionCommand();
			if("Identifier".equals(actionCommand)){
				ret = "Identifier";
			}
			else if("IPv6".equals(actionCommand)){
				ret = "IPv6";
			}
		}
		
		return ret;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JToolTip createToolTip() {
		// Swing calls this when it shows the tooltip, so the validator message is drawn by
		// SJsdlValidatorToolTip.
		return new SJsdlValidatorToolTip();
	}
}
