/*
 * Password input that re-checks its content on every document change and on focus loss, and shows
 * the result as a normal, error or disabled look. init wires both listeners. Each event runs
 * chkParam, which picks a status from editability and validade, then setViewStatus turns that
 * status into border, background and tooltip through setNormal, setError or setDisable. After the
 * field's own status is set, the parent form's checkParam runs. setEnabled keeps enabled and
 * editable in step and re-applies the status, while hasValidInput asks the validator without
 * changing the look.
 */
package lanvivan.sn2.mst.view.com.parts;

import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;

import javax.swing.JPasswordField;
import javax.swing.JToolTip;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;
import lanvivan.sn2.sdl.com.data.validator.SJsdlValidator;

/**
 * エラーチェック機能付きパスワードフィールドクラス
 */
public class SJmstPasswordField extends JPasswordField
    implements SJmstValidatorForm, SJmstInputForm {

	private static final long serialVersionUID = 6898769488293138844L;

    /**クラス名*/
    private static final String CLASSNAME = SJmstPasswordField.class.getSimpleName();

    /*ステータス**/
    /**ステータス：ノーマル*/
    protected static final int STATUS_NORMAL = 0;

    /**ステータス：エラー*/
    protected static final int STATUS_ERROR = 1;

    /**ステータス：無効*/
    protected static final int STATUS_DISABLE = 2;

    /**バリデータ*/
    protected SJsdlValidator validator = null;

    /**
     * Form whose checkParam runs after each of this field's own checks; package-private and may be
     * null, in which case no form callback happens.
     */
    SJmstFormInterface parent = null;


    /*コンストラクタ*/

    /**
     * コンストラクタ
     * @param validator validator
     * @param sjfi SJmstFormInterface
     */
    public SJmstPasswordField(SJsdlValidator validator, SJmstFormInterface sjfi) {
        super();
        // init runs after super() because the listener is attached to the document the superclass
        // constructor created.
        init(validator, sjfi);
        // The class name doubles as the method label for the constructor's log entry.
        String method = CLASSNAME;
        SJmstApplicationManager.putViewLog(CLASSNAME,method,"Created.");
    }

    /*private メソッド**/
    /**
     * 初期化
     * @param validator validator
     * @param sjfi SJmstFormInterface
     */
    private void init(SJsdlValidator validator, SJmstFormInterface sjfi) {
        String method = "init";
        SJmstApplicationManager.putViewLog(CLASSNAME,method,"Start.");
        this.validator = validator;
        this.parent = sjfi;

        // Leaving the field repeats the same checks as an edit; without a validator the field's
        // own status is skipped, but the parent form is still called.
        this.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
            }
            public void focusLost(FocusEvent e) {
                //バリデータチェック
                if (SJmstPasswordField.this.validator != null) {
                    // The field's look is updated before the parent call, so the form's check runs
                    // after this field's border and tooltip already match its content.
                    chkParam();
                }
            	//親クラスのフォームチェック
                if (SJmstPasswordField.this.parent != null) {
                	SJmstPasswordField.this.parent.checkParam();
                }
            }
        });

        //エラーチェック用リスナー設定
        this.getDocument().addDocumentListener(
            new DocumentListener() {
                // Every insertion or removal, whether one keystroke or a paste, triggers the field
                // check and then the form check; changedUpdate reports attribute changes and does
                // the same.
                public void removeUpdate(DocumentEvent e) {
                    //バリデータチェック
                    if (SJmstPasswordField.this.validator != null) {
                        chkParam();
                    }
                	//親クラスのフォームチェック
                    if (SJmstPasswordField.this.parent != null) {
                    	SJmstPasswordField.this.parent.checkParam();
                    }
                }
                public void insertUpdate(DocumentEvent e) {
                    //バリデータチェック
                    if (SJmstPasswordField.this.validator != null) {
                        chkParam();
                    }
                	//親クラスのフォームチェック
                    if (SJmstPasswordField.this.parent != null) {
                    	SJmstPasswordField.this.parent.checkParam();
                    }
                }
                public void changedUpdate(DocumentEvent e) {
                    //バリデータチェック
                    if (SJmstPasswordField.this.validator != null) {
                        chkParam();
                    }
                	//親クラスのフォームチェック
                    if (SJmstPasswordField.this.parent != null) {
                    	SJmstPasswordField.this.parent.checkParam();
                    }
                }
            }
        );

        this.setForeground(SJmstConst.COLOR_DIALOG_TEXT);
        this.setDisabledTextColor(SJmstConst.COLOR_DIALOG_TEXT_DISABLE);
        // Construction sets the normal look without consulting the validator, so content the
        // validator would reject still looks normal until the first edit, focus loss or
        // setEnabled(true).
        setViewStatus(SJmstPasswordField.STATUS_NORMAL);
        SJmstApplicationManager.putViewLog(CLASSNAME,method,"End.");
    }

    /**
     * パラメタチェック
     */
    protected void chkParam() {
        // Status here follows isEditable, while validade tests isEnabled; setEnabled sets both
        // together, so they differ only after a direct setEditable call, and a disabled but
        // editable field then gets the normal look because validade returns true when disabled.
        if(!isEditable()) {
            setViewStatus(SJmstPasswordField.STATUS_DISABLE);
        } else if(validade()) {
            // Example: if a validator rejects empty input, deleting the last character puts an
            // empty string under "param", checkParam returns false, and status 1 selects the error
            // look.
            setViewStatus(SJmstPasswordField.STATUS_NORMAL);
        } else {
            setViewStatus(SJmstPasswordField.STATUS_ERROR);
        }
    }

    /**
     * バリデーションを行う。
     * @return true:正常　false:異常
     */
    private boolean validade() {
        //バリデーターが設定されている場合、有効状態の場合のみチェックする。
        if (validator != null && this.isEnabled()) {
            HashMap paramMap = new HashMap();
            // The validator receives the text under the single key "param", with getPassword's
            // char array turned into a String for it.
            paramMap.put("param", new String(this.getPassword()));
            return validator.checkParam(paramMap);
        }
        // No validator, or a disabled field, counts as valid, and hasValidInput reports the same.
        return true;
    }

    /**
     * 表示状態を変更する
     * @param status 表示状態
     */
    protected void setViewStatus(int status) {
        String method = "setViewStatus";
        SJmstApplicationManager.putViewLog(CLASSNAME,method,"Start(status=" + status + ")");
        // Unknown values fall to the default branch, so status 5 gets the normal look just like 0.
        switch (status) {
        case SJmstPasswordField.STATUS_ERROR:
            setError();
            break;
        case SJmstPasswordField.STATUS_DISABLE:
            setDisable();
            break;
        default:
            setNormal();
            break;
        }
        SJmstApplicationManager.putViewLog(CLASSNAME,method,"End.");

    }

    /**
     * パスワードフィールドを有効化する
     * @param enabled 有効化フラグ
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Editable follows enabled, so chkParam's isEditable test and validade's isEnabled test
        // agree after this call.
        super.setEditable(enabled);
        if(enabled) {
            // Re-enabling runs chkParam even without a validator; validade then returns true and
            // the normal look comes back.
            chkParam();
        } else {
        	setViewStatus(SJmstPasswordField.STATUS_DISABLE);
        }
    }

    /**
     * 無効状態の表示にする
     */
    private void setDisable() {
        String method = "setDisable";
        SJmstApplicationManager.putViewLog(CLASSNAME,method,"Start.");
        // A new one-pixel border is built on each change; the disabled look has its own border and
        // background colours.
        this.setBorder(new SJmstBorder(new Insets(1, 1, 1, 1),SJmstConst.COLOR_DIALOG_FIELD_BORDER_DISABLE));
        this.setBackground(SJmstConst.COLOR_DIALOG_FIELD_DISABLE);
        // A null tooltip text removes the error message that setError may have set.
        this.setToolTipText(null);
        SJmstApplicationManager.putViewLog(CLASSNAME,method,"End.");
    }

    /**
     * 規定状態の表示にする
     */
    private void setNormal() {
        String method = "setNormal";
        SJmstApplicationManager.putViewLog(CLASSNAME,method,"Start.");
        this.setBorder(new SJmstBorder(new Insets(1, 1, 1, 1),SJmstConst.COLOR_DIALOG_FIELD_BORDER));
        this.setBackground(SJmstConst.COLOR_DIALOG_FIELD);
        this.setToolTipText(null);
        SJmstApplicationManager.putViewLog(CLASSNAME,method,"End.");
    }

    /**
     * エラー状態の表示にする
     */
    private void setError() {
        String method = "setError";
        SJmstApplicationManager.putViewLog(CLASSNAME,method,"Start.");
        this.setBorder(new SJmstBorder(new Insets(1, 1, 1, 1),SJmstConst.COLOR_DIALOG_FIELD_BORDER_ERROR));
        // The background stays the normal field colour; only the border colour marks the error.
        this.setBackground(SJmstConst.COLOR_DIALOG_FIELD);
        // Reached through chkParam only after validator.checkParam returned false, so validator is
        // non-null here; its message becomes the tooltip.
        this.setToolTipText(validator.getMessage());
        SJmstApplicationManager.putViewLog(CLASSNAME,method,"End.");
    }

    /**
     * 入力値の正しさを返す。
     */
    public boolean hasValidInput() {
        // Runs the validator without calling setViewStatus, so a query never changes the look.
        return validade();
    }

    /**
     * ツールチップを作成して返す。
     * @return ツールチップ
     */
    public JToolTip createToolTip() {
        // Swing calls this when a tooltip is about to appear, so the message from setError is
        // shown in an SJmstValidatorToolTip rather than the standard tooltip.
        return new SJmstValidatorToolTip();
    }
}
