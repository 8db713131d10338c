/*
 * Provides a password input that validates itself as the user types and shows the result through
 * its border colour and tooltip. Focus loss and every document insert, remove or change run
 * chkParam, which picks the disabled, normal or error look, then call the parent dialog's
 * checkParam. The validator receives the password as a one-entry map under the key "param"; with
 * no validator, or while the field is disabled, the input counts as valid. setEnabled ties enabled
 * and editable together and re-evaluates the look.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.parts;

import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;

import javax.swing.JPasswordField;
import javax.swing.JToolTip;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import lanvivan.sn2.sdl.com.data.validator.SJsdlValidator;
import lanvivan.sn2.sdl.mnt.com.SJsdlBorder;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlFormDialogInterface;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * ダイアログ内から利用されるパスワードフィールドの画面部品
 */
public class SJsdlPasswordField extends JPasswordField implements SJsdlValidatorForm, SJsdlInputForm {
	
	private static final long serialVersionUID = 1556934275257779850L;
	
	private static final String	CLASSNAME = "SJsdlPasswordField";
	
	/** Field：通常時のステータス (static final) (int) */
	final protected static int	STATUS_NORMAL	= 0;
	/** Field：エラー時のステータス (static final) (int) */
	final protected static int	STATUS_ERROR	= 1;
	/** Field：disable時のステータス (static final) (int) */
	final protected static int	STATUS_DISABLE	= 2;
	
	/** Fields：当クラス固有のバリデータ */
	protected SJsdlValidator validator = null;
	
	/** Fields：パラメータチェック機能を利用するための親ダイアログインタフェース */
	SJsdlFormDialogInterface parent = null;
	
	/**
	 * コンストラクター（本クラスコンストラクター）
	 * @param valid 当クラス固有のバリデータ
	 * @param parent 親ダイアログ
	 */
	public SJsdlPasswordField(SJsdlValidator valid,SJsdlFormDialogInterface parent) {
		
		super();
		
		init(valid,parent);
		SJsdlApplicationManager.putLog(CLASSNAME,"SJsdlPasswordField","Created.");
		
	}
	
	
	/**
	 * フィールドの初期化
	 * @param valid:当クラス固有のバリデータ
	 * @param parent 親ダイアログ
	 */
	private void init(SJsdlValidator valid,SJsdlFormDialogInterface parent) {
		
		SJsdlApplicationManager.putLog(CLASSNAME,"init","Start.");
		
		// Either may be null, and every listener checks both before use.
		this.validator = valid;
		this.parent = parent;
		
		// フォーカスリスナーの登録
		this.addFocusListener(new FocusAdapter() {
			/** フォーカス取得イベントに対する実装(何もしない) */
			@Override
			public void focusGained(FocusEvent e) { }
			/** フォーカス喪失イベントに対する実装 */
			@Override
			public void focusLost(FocusEvent e) {
				
				// The field's own look is refreshed before the dialog is asked to recheck.
				if(validator!=null){
					chkParam();
				}
				if(SJsdlPasswordField.this.parent!=null){
					SJsdlPasswordField.this.parent.checkParam();
				}
				
			}
		});
		
		// テキストに対するキーイベント(リスナーの登録)
		this.getDocument().addDocumentListener(
				new DocumentListener() {
					/** テキスト削除イベントに対する実装 */
					@Override
					public void removeUpdate(DocumentEvent e) {
						
						// Every text edit runs the same two checks, so the look updates with each
						// keystroke.
						if (validator!=null){
							chkParam();
						}
						if (SJsdlPasswordField.this.parent!=null){
							SJsdlPasswordField.this.parent.checkParam();
						}
						
					}
					/** テキスト挿入イベントに対する実装 */
					@Override
					public void insertUpdate(DocumentEvent e) {
						
						if(validator!=null){
							chkParam();
						}
						if(SJsdlPasswordField.this.parent!=null){
							SJsdlPasswordField.this.parent.checkParam();
						}
						
					}
					/** テキスト変更イベントに対する実装 */
					@Override
					public void changedUpdate(DocumentEvent e) {
						
						if(validator!=null){
							chkParam();
						}
						if(SJsdlPasswordField.this.parent!=null){
							SJsdlPasswordField.this.parent.checkParam();
						}
						
					}
				}
				);
		
		this.setForeground(SJsdlViewConst.COLOR_DIALOG_TEXT);
		this.setDisabledTextColor(SJsdlViewConst.COLOR_DIALOG_TEXT_DISABLE);
		// Starts with the normal look regardless of content; the first edit, focus loss or
		// setEnabled call re-evaluates it.
		this.setViewStatus(STATUS_NORMAL);
		
		SJsdlApplicationManager.putLog(CLASSNAME,"init","End.");
		
	}
	
	
	/**
	* INPUT：空 OUTPUT：空
	* フィールド値をチェックし、valid の結果に従って文字入力をコントロールする
	*/
	protected void chkParam() {
		
		// Editability is tested first, so a read-only field shows the disabled look even if its
		// text would fail the validator.
		if(!this.isEditable()) {
			this.setViewStatus(STATUS_DISABLE);
		}else if(this.validade()) {
			this.setViewStatus(STATUS_NORMAL);
		}else {
			this.setViewStatus(STATUS_ERROR);
		}
		
	}
	
	/**
	 * INPUT：空 OUTPUT：valid *
	 * フィールド値をチェック
	 * @return valid ： true 正常 ｜ false 異常
	 */
	private boolean validade() {
		
		// Returns true without calling the validator when none is set or the field is disabled;
		// for example, a disabled field with an empty password still counts as valid.
		if(this.validator!=null && isEnabled()) {
			// パラメータ属性マップを作成
			HashMap<String,String> paramData = new HashMap<String,String>();
			// The password char array is turned into a String for the validator's map.
			paramData.put("param", new String(this.getPassword()));
			// バリデータを呼び出しパラメータをチェック
			return this.validator.checkParam(paramData);
			
		}else {
			// バリデータが無い or Disable
			return true;
		}
		
	}
	
	
	/**
	 * INPUT：status OUTPUT：空 *
	 * 第一引数のステータスをチェックし、その値に従ってフィールド表示を変更する
	 * @param status ： ステータス（0:通常 , 1:エラー , 2:DISABLE）
	 */
	protected void setViewStatus(int status){
		
		SJsdlApplicationManager.putLog(CLASSNAME,"setViewStatus","Start(status=" + status + ")");
		
		// Any status other than 1 or 2, including unknown values, falls through to the normal
		// look.
		switch(status){
			// エラー
			case STATUS_ERROR:
				this.setError();
				break;
			// DISABLE
			case STATUS_DISABLE:
				this.setDisable();
				break;
			// 通常
			default:
				this.setNormal();
				break;
		}
		
		SJsdlApplicationManager.putLog(CLASSNAME,"setViewStatus","End.");
		
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		
		super.setEnabled(enabled);
		// Enabled and editable are kept equal, and editable must be set before chkParam, which
		// tests isEditable.
		super.setEditable(enabled);
		
		if(enabled){
			this.chkParam();
		}else{
			this.setViewStatus(STATUS_DISABLE);
		}
		
	}
	
	
	/**
	 * 制御メソッド（非活性時表示変更）
	 */
	private void setDisable() {
		
		SJsdlApplicationManager.putLog(CLASSNAME,"setDisable","Start.");
		
		// The disabled look uses its own border and background colours.
		this.setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER_DISABLE));
		this.setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD_DISABLE);
		
		// ToolTipText の設定を解除
		this.setToolTipText(null);
		
		SJsdlApplicationManager.putLog(CLASSNAME,"setDisable","End.");
		
	}
	
	/**
	 * 制御メソッド（通常時表示）
	 */
	private void setNormal() {
		
		SJsdlApplicationManager.putLog(CLASSNAME,"setNormal","Start.");
		
		// Clearing the tooltip here and in setDisable removes any error message left from an
		// earlier failed check.
		this.setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER));
		this.setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD);
		
		// ToolTipText の設定を解除
		this.setToolTipText(null);
		
		SJsdlApplicationManager.putLog(CLASSNAME,"setNormal","End.");
		
	}
	
	/**
	 * 制御メソッド（エラー時表示）
	 */
	private void setError() {
		
		SJsdlApplicationManager.putLog(CLASSNAME,"setError","Start.");
		
		// Within this class the error look is reached only through chkParam after validade
		// returned false, which requires a non-null validator, so getMessage has a validator to
		// call.
		this.setBorder(new SJsdlBorder(new Insets(1, 1, 1, 1), SJsdlViewConst.COLOR_DIALOG_FIELD_BORDER_ERROR));
		this.setBackground(SJsdlViewConst.COLOR_DIALOG_FIELD);
		
		// ToolTipText の設定
		this.setToolTipText(this.validator.getMessage());
		
		SJsdlApplicationManager.putLog(CLASSNAME,"setError","End.");
		
	}
	
	
	/************************************
	*  以下 APIメソッド
	* ***********************************/
	
	
	/**
	 * INPUT：空 OUTPUT：isValid<br />
	 * 現在このフィールドに入力されている文字列をチェックし、バリデータの<br />
	 * valide結果（boolean）を返す
	 * @return valid ： true 正常 ｜ false 異常
	 */
	@Override
	public boolean hasValidInput() {
		
		// Shares validade, so it also reports true while the field is disabled or has no
		// validator.
		return validade();
		
	}
	
	
	/** バリデータ用のツールチップを生成する */
	@Override
	public JToolTip createToolTip(){
		
		// Tooltips, including the validator message set in the error look, are drawn by
		// SJsdlValidatorToolTip.
		return new SJsdlValidatorToolTip();
		
	}
	
}
