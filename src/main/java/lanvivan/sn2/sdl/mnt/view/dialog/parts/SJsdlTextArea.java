/*
 * Multi-line text input that shows its validation result through its border colour and tooltip.
 * init attaches a focus listener and a document listener, and both run chkParam and then the
 * dialog's checkParam, so each edit or focus loss first updates this area's look and then lets the
 * dialog check itself as a whole. chkParam picks one of three view states from isEnabled and
 * validade, and setViewStatus turns that state into setNormal, setError or setDisable. validade
 * hands the current text to the validator under the key "param".
 */
package lanvivan.sn2.sdl.mnt.view.dialog.parts;

import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;

import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import lanvivan.sn2.sdl.com.data.validator.SJsdlValidator;
import lanvivan.sn2.sdl.mnt.com.SJsdlBorder;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlFormDialogInterface;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 入力エリアの部品を表す
 *
 */
public class SJsdlTextArea extends JTextArea implements SJsdlValidatorForm,SJsdlInputForm {
	private static final long serialVersionUID = -4995155505724781472L;
	
	private static final String CLASSNAME = "SJsdlTextArea";

	// 表示状態
	protected static final int STATUS_NORMAL			= 0;
	/**
	 * STATUS_ERROR is 1 and STATUS_DISABLE is 2, each one above the previous; setViewStatus shows
	 * any value other than these as normal.
	 */
	protected static final int STATUS_ERROR				= STATUS_NORMAL + 1;
	protected static final int STATUS_DISABLE			= STATUS_ERROR + 1;
	
	
	/**
	 * When null, the listeners skip chkParam and validade reports true, so the area never turns to
	 * the error look.
	 */
	protected SJsdlValidator validator = null;
	/**
	 * Dialog told to re-check after every change; when null, only this area's own look is updated.
	 */
	SJsdlFormDialogInterface parent = null;
	
	/**
	 * （コンストラクタ）
	 *
	 * @param sjv
	 *            入力チェッククラス
	 * @param sjfdi
	 *            ダイアログ
	 */
	public SJsdlTextArea(SJsdlValidator sjv, SJsdlFormDialogInterface sjfdi) {
		// init runs after the implicit JTextArea constructor, so the document already exists when
		// the listeners are attached to it.
		init(sjv,sjfdi);
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlTextArea", "Created.");
	}

	/**
	 * 初期化
	 * 
	 * @param sjv
	 * @param sjfdi
	 */
	private void init(SJsdlValidator sjv,SJsdlFormDialogInterface sjfdi) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		this.validator = sjv;
		this.parent = sjfdi;
		
		/* フォーカスリスナ登録 */
		this.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e){
			}
			public void focusLost(FocusEvent e){
				// This area's colours are updated before the dialog's check runs.
				if (validator != null) {
					chkParam();
				}
				if(parent != null){
					parent.checkParam();
				}
			}
		});
		
		/* テキスト変更リスナ登録 */
		getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				if (validator != null) {
					chkParam();
				}
				if(parent != null){
					parent.checkParam();
				}
			}
			public void insertUpdate(DocumentEvent e) {
				if (validator != null) {
					chkParam();
				}
				if(parent != null){
					parent.checkParam();
				}
			}
			public void changedUpdate(DocumentEvent e) {
				if (validator != null) {
					chkParam();
				}
				if(parent != null){
					parent.checkParam();
				}
			}
		});
		
		/* テキスト色 */
		setForeground(SJsdlViewConst.COLOR_DIALOG_TEXT);
		setDisabledTextColor(SJsdlViewConst.COLOR_DIALOG_TEXT_DISABLE);
		
		/* 画面表示初期化 */
		setViewStatus(STATUS_NORMAL);
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	/**
	 * 入力内容のの整合性確認
	 */
	protected void chkParam(){
		// Disabled takes priority over validity, so a disabled area is never shown in the error
		// look.
		if(!isEnabled()){
			setViewStatus(STATUS_DISABLE);
		}
		else if(validade()){
			// 活性で、かつ整合性があるの
			setViewStatus(STATUS_NORMAL);
		}
		else{
			setViewStatus(STATUS_ERROR);
		}
	}
	
	/**
	 * 画面表示状態変更
	 * @param status
	 */
	protected void setViewStatus(int status){
		SJsdlApplicationManager.putLog(CLASSNAME, "setViewStatus", "Start(status="+status+")");
		switch(status){
		case STATUS_ERROR:
			setError();
			break;
		case STATUS_DISABLE:
			setDisable();
			break;
		case STATUS_NORMAL:
		default:
			setNormal();
			break;
		}
		SJsdlApplicationManager.putLog(CLASSNAME, "setViewStatus", "End.");
	}


	
	/**
	 * 
	 * 活性設定
	 * 
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	public void setEnabled(boolean flg) {
		// Editable follows enabled so a disabled area cannot be typed into; only this area's look
		// changes here, and the dialog's checkParam is not called.
		super.setEnabled(flg);
		
		// 編集可否切り替え
		super.setEditable(flg);
		
		if(flg){
			// 有効の場合、チェック
			chkParam();
		}
		else{
			// 無効であれば、無効表示
			setViewStatus(STATUS_DISABLE);
		}
	}

	/**
	 * 無効表示
	 */
	private void setDisable() {
		SJsdlApplicationManager.putLog(CLASSNAME, "setDisable", "Start.");
		// All three looks use the same 1-pixel insets, so switching state changes colours without
		// changing the area's size.
		setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER_DISABLE));
		setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD_DISABLE);
		setToolTipText(null );
		SJsdlApplicationManager.putLog(CLASSNAME, "setDisable", "End.");
	}
	
	/**
	 * 通常表示へ戻す
	 */
	private void setNormal() {
		SJsdlApplicationManager.putLog(CLASSNAME, "setNormal", "Start.");
		setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER));
		setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD);
		setToolTipText(null );
		SJsdlApplicationManager.putLog(CLASSNAME, "setNormal", "End.");
	}
	
	/**
	 * エラー表示
	 */
	private void setError(){
		SJsdlApplicationManager.putLog(CLASSNAME, "setError", "Start.");
		setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER_ERROR));
		setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD);
		// Through chkParam this runs only after validade returned false, which needs a non-null
		// validator; the message is shown by the tooltip from createToolTip.
		setToolTipText(validator.getMessage());
		SJsdlApplicationManager.putLog(CLASSNAME, "setError", "End.");
	}

	
	/**
	 * 整合性チェック実行
	 * @return 整合性OK可否(true:OK,false:NG)
	 */
	private boolean validade() {
		boolean ret = true;
		// No validator or a disabled area counts as valid, e.g. hasValidInput on a disabled area
		// returns true whatever its text.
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
		return validade();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JToolTip createToolTip() {
		// Swing asks for this when it shows the tooltip, so the message set in setError is drawn
		// by SJsdlValidatorToolTip.
		return new SJsdlValidatorToolTip();
	}
}
