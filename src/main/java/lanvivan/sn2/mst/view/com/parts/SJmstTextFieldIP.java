/*
 * A Swing text field for an IP-style value that re-validates itself after every text edit and
 * every loss of focus. It shows the result through its border colour, background and tooltip. Each
 * check puts the current text and the type chosen in the shared ButtonGroup into a map, which is
 * passed to the SJsdlValidator. After its own check, each event also calls checkParam on the
 * owning form, so the form re-evaluates once this field's look is up to date. Enabling or
 * disabling the field also toggles whether it is editable and works out its display state again.
 */
package lanvivan.sn2.mst.view.com.parts;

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

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;
import lanvivan.sn2.sdl.com.data.validator.SJsdlValidator;

/**
 * <pre>
 * テキストフィールド(IP用)の共通処理定義.
 * </pre>
 *
 */
public class SJmstTextFieldIP extends JTextField implements SJmstValidatorForm, SJmstInputForm {

    /** シリアルバージョンUID. */
    private static final long serialVersionUID = -8703032604832502304L;

    /** クラス名. */
    private static final String CLASSNAME = SJmstTextFieldIP.class.getSimpleName();

    // Status 
    /** STATUS：通常. */
    protected static final int STATUS_NORMAL = 0;
    /** STATUS：エラー. */
    protected static final int STATUS_ERROR = 1;
    /** STATUS：無効. */
    protected static final int STATUS_DISABLE = 2;

    /**
     * <pre>
     * IPタイプ(IPv4、IPv6、Identifier).
     * </pre>
     */
    ButtonGroup ipType = null;

    /**
     * <pre>
     * パラメータValidator.
     * </pre>
     */
    protected SJsdlValidator validator = null;

    /**
     * <pre>
     * テキストフィールドが所属するフォームのインターフェイス.
     * </pre>
     */
    SJmstFormInterface parent = null;

    // ------------------------------------------
    // メソッド定義
    // ------------------------------------------
    /**
     * <pre>
     * コンストラクタ。
     * </pre>
     * @param validator パラメータValidator。
     * @param sjfi テキストフィールドが所属するフォームのインターフェイス。
     * @param ip_type IPタイプ(IPv4、IPv6、Identifier)
     */
    public SJmstTextFieldIP(SJsdlValidator validator, SJmstFormInterface sjfi, ButtonGroup ip_type) {
        init(validator, sjfi, ip_type);
        SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /**
     * <pre>
     * 初期処理。
     * </pre>
     * @param validator パラメータValidator。
     * @param sjfi テキストフィールドが所属するフォームのインターフェイス。
     * @param ip_type IPタイプ(IPv4、IPv6、Identifier)
     */
    private void init(SJsdlValidator validator, SJmstFormInterface sjfi, ButtonGroup ip_type) {
        SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
        // Fields are stored before the listeners are attached, because every listener callback
        // reads validator and parent.
        this.ipType = ip_type;
        this.validator = validator;
        this.parent = sjfi;
        this.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // 何もしない
            }

            // Losing focus re-checks even when the text is unchanged; this catches a change of the
            // IP type button alone, which fires no document event because getIPType is only read
            // during validation.
            public void focusLost(FocusEvent e) {
                // validatorが有効ならば、パラメータの状態を設定する
                if (SJmstTextFieldIP.this.validator != null) {
                    // Skipping this when validator is null matches validade, which treats a
                    // missing validator as valid input.
                    SJmstTextFieldIP.this.chkParam();
                }
                // 親子関係のあるインターフェイスが有効ならば、呼び出す
                if (parent != null) {
                    parent.checkParam();
                }
            }
        });
        // Typing, deleting and attribute changes each run the same two steps; setText over
        // existing text fires a remove and then an insert, so both checks run twice.
        getDocument().addDocumentListener(new DocumentListener() {
            public void removeUpdate(DocumentEvent e) {
                // validatorが有効ならば、パラメータの状態を設定する
                if (SJmstTextFieldIP.this.validator != null) {
                    SJmstTextFieldIP.this.chkParam();
                }
                // 親子関係のあるインターフェイスが有効ならば、呼び出す
                if (parent != null) {
                    parent.checkParam();
                }
            }
            public void insertUpdate(DocumentEvent e) {
                // validatorが有効ならば、パラメータの状態を設定する
                if (SJmstTextFieldIP.this.validator != null) {
                    SJmstTextFieldIP.this.chkParam();
                }
                // 親子関係のあるインターフェイスが有効ならば、呼び出す
                if (parent != null) {
                    parent.checkParam();
                }
            }
            public void changedUpdate(DocumentEvent e) {
                // validatorが有効ならば、パラメータの状態を設定する
                if (SJmstTextFieldIP.this.validator != null) {
                    SJmstTextFieldIP.this.chkParam();
                }
                // 親子関係のあるインターフェイスが有効ならば、呼び出す
                if (parent != null) {
                    parent.checkParam();
                }
            }
        });
        setForeground(SJmstConst.COLOR_DIALOG_TEXT);
        setDisabledTextColor(SJmstConst.COLOR_DIALOG_TEXT_DISABLE);
        // The initial look is set to normal directly rather than through chkParam, so invalid
        // starting text shows no error until the first edit, focus loss or setEnabled(true).
        setViewStatus(STATUS_NORMAL);
        SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
    }

    /**
     * <pre>
     * 入力値の判定処理。
     * </pre>
     * @return true：判定結果が正常、false：判定結果が異常。
     * @see lanvivan.sn2.mst.view.com.parts.SJmstValidatorForm#hasValidInput()
     */
    public boolean hasValidInput() {
        // Because this delegates to validade, a disabled field or one without a validator always
        // reports valid input.
        return validade();
    }

    /**
     * <pre>
     * 判定処理。
     * </pre>
     */
    public void chkParam() {
        // Disabled is tested first because validade returns true for a disabled field, so this
        // branch is the only way to reach the disabled look.
        if (!isEnabled()) {
            setViewStatus(STATUS_DISABLE);
        } else if (validade()) {
            setViewStatus(STATUS_NORMAL);
        } else {
            setViewStatus(STATUS_ERROR);
        }
    }

    /**
     * <pre>
     * 表示状態の設定処理。
     * </pre>
     * @param status 表示状態。
     */
    protected void setViewStatus(int status) {
        SJmstApplicationManager.putViewLog(CLASSNAME, "setViewStatus", "Start(status=" + status + ")");

        // Any status other than the three constants falls back to the normal look.
        switch (status) {
            case STATUS_NORMAL:
                setNormal();
                break;
            case STATUS_ERROR:
                setError();
                break;
            case STATUS_DISABLE:
                setDisable();
                break;
            default:
                setNormal();
                break;
        }

        SJmstApplicationManager.putViewLog(CLASSNAME, "setViewStatus", "End.");
    }

    /**
     * <pre>
     * 有効/無効設定。
     * </pre>
     * @param b true→有効、false→無効
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    public void setEnabled(boolean b) {
        // Editability follows the enabled state. Enabling runs chkParam at once, so invalid text
        // shows its error immediately. Disabling goes straight to the disabled look without
        // validating.
        super.setEnabled(b);
        super.setEditable(b);
        if (b) {
            this.chkParam();
        } else {
            setViewStatus(STATUS_DISABLE);
        }
    }

    /**
     * <pre>
     * 無効時の表示に変更。
     * </pre>
     */
    private void setDisable() {
        SJmstApplicationManager.putViewLog(CLASSNAME, "setDisable", "Start.");
        // A new border is built on every call; the 1-pixel insets are the same in all three
        // states, so only the colours change between them.
        setBorder(new SJmstBorder(new Insets(1, 1, 1, 1), SJmstConst.COLOR_DIALOG_FIELD_BORDER_DISABLE));
        setBackground(SJmstConst.COLOR_DIALOG_FIELD_DISABLE);
        // Clearing the tooltip stops an earlier error message from lingering once the field is no
        // longer in error.
        setToolTipText(null);
        SJmstApplicationManager.putViewLog(CLASSNAME, "setDisable", "End.");
    }

    /**
     * <pre>
     * 通常時の表示に変更。
     * </pre>
     */
    private void setNormal() {
        SJmstApplicationManager.putViewLog(CLASSNAME, "setNormal", "Start.");
        setBorder(new SJmstBorder(new Insets(1, 1, 1, 1), SJmstConst.COLOR_DIALOG_FIELD_BORDER));
        setBackground(SJmstConst.COLOR_DIALOG_FIELD);
        setToolTipText(null);
        SJmstApplicationManager.putViewLog(CLASSNAME, "setNormal", "End.");
    }

    /**
     * <pre>
     * エラー時の表示に変更。
     * </pre>
     */
    private void setError() {
        SJmstApplicationManager.putViewLog(CLASSNAME, "setError", "Start.");
        setBorder(new SJmstBorder(new Insets(1, 1, 1, 1), SJmstConst.COLOR_DIALOG_FIELD_BORDER_ERROR));
        setBackground(SJmstConst.COLOR_DIALOG_FIELD);
        // validator is non-null here, since the error state is only reached when validade returns
        // false, which needs a validator. The message is shown through the tooltip from
        // createToolTip.
        setToolTipText(this.validator.getMessage());
        SJmstApplicationManager.putViewLog(CLASSNAME, "setError", "End.");
    }

    /**
     * <pre>
     * 入力値の判定処理。
     * </pre>
     * @return 判定結果(true：正常/false：異常)
     */
    protected boolean validade() {
        boolean rtn = true;
        // With no validator or a disabled field, the input counts as valid and the validator is
        // never called.
        if ((this.validator == null) || (!this.isEnabled())) {
            return true;
        }

        // A fresh map is built on each call; the validator receives exactly the two keys "ipType"
        // and "param".
        HashMap<String, String> params = new HashMap<String, String>();
        // IPタイプ
        params.put("ipType", getIPType());
        // パラメータ
        params.put("param", getText());

        rtn = this.validator.checkParam(params);

        return rtn;
    }

    /**
     * <pre>
     * IPタイプ(IPv4、IPv6、Identifier)の取得
     * </pre>
     * @return "IPv4" or "IPv6" or "Identifier" 
     */
    public String getIPType() {
        // Any case that does not match falls back to "IPv4": no selected button, or an
        // unrecognised action command. For example, a command of "ipv6" gives "IPv4" because
        // equals is case-sensitive.
        String ip_type = "IPv4";
        ButtonModel bm = ipType.getSelection();
        if (bm != null) {
            String tmp = bm.getActionCommand();
            if ("Identifier".equals(tmp)) {
                ip_type = "Identifier";
            } else if ("IPv6".equals(tmp)) {
                ip_type = "IPv6";
            }
        }
        return ip_type;
    }

    /**
     * <pre>
     * ToolTip生成時の処理。
     * </pre>
     * @return オーバーライドしたカスタムToolTip
     */
    @Override
    public JToolTip createToolTip() {
        // Every tooltip this field shows, including the error message set in setError, is an
        // SJmstValidatorToolTip.
        return new SJmstValidatorToolTip();
    }

}
