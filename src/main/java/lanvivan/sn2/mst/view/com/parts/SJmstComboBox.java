/*
 * Styles a JComboBox with two display states and remembers the editable and enabled values wanted
 * in the normal state. setEditableNormal and setEnableNormal record those values. setEnabled
 * switches between the normal look, which reapplies the recorded values, and the disabled look.
 * hasValidInput reports an enabled box that is still on its first entry as invalid. The
 * constructor leaves the box in the normal state, not editable and disabled.
 */
package lanvivan.sn2.mst.view.com.parts;

import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;

/**
 * マスター共通プルダウンオブジェクトです。<br>
 * コンストラクタ引数はなし。使用する際はこのクラスを継承してください。
 * 
 * @param <E> 項目オブジェクト
 */
public class SJmstComboBox<E> extends JComboBox<E> implements SJmstValidatorForm, SJmstInputForm {

    /** serialVersionUID */
    private static final long serialVersionUID = -6275398554989784841L;

    /** クラス名 */
    private static final String CLASSNAME = SJmstComboBox.class.getSimpleName();

    /** 表示ステータス:通常 */
    public static final int STATUS_NORMAL = 0;

    /** 表示ステータス:無効 */
    public static final int STATUS_DISABLE = 2;

    /** 通常時の編集権 */
    protected boolean editable = false;

    /** 通常時の操作可否 */
    protected boolean enable = false;

    /**
     * Constructor
     */
    public SJmstComboBox() {
        init();
        SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /**
     * 初期化処理
     */
    private void init() {
        SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");

        this.setFont(SJmstConst.FONT_DIALOG_CONTENTS);

        // 表示ステータス設定
        setViewStatus(STATUS_NORMAL);

        setEditableNormal(false);
        setEnableNormal(false);

        SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
    }

    /**
     * プルダウンをnormal時のeditableを設定する
     * 
     * @param editable editableの値
     * @see javax.swing.JComboBox#setEditable(boolean)
     */
    public void setEditableNormal(boolean editable) {
        super.setEditable(editable);
        // Recorded so that setNormalStatus can restore it after the disabled look has forced
        // editing on.
        this.editable = editable;
    }

    /**
     * プルダウンのnormal時のenableを設定する
     * 
     * @param enable enableの値
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    public void setEnableNormal(boolean enable) {
        super.setEnabled(enable);
        // Recorded as the enabled value that the normal state restores; setEnabled(true) ends with
        // this value, which is not necessarily true.
        this.enable = enable;
    }

    /**
     * JComboBoxのEnableを設定する。
     * 
     * @param b 活性/非活性フラグ
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean b) {
        // super reaches JComboBox.setEnabled and not this override, so the call does not recurse.
        super.setEnabled(b);

        // setEnabledが呼ばれた場合、表示ステータスも変える
        if (b) {
            // setNormalStatus then reapplies the stored enable value, so that value decides the
            // final state: with enable false, as after construction, setEnabled(true) leaves the
            // box disabled.
            setViewStatus(SJmstComboBox.STATUS_NORMAL);

        }
        else {
            // The call above has already disabled the box; setDisableStatus changes only
            // editability and colours and leaves the stored normal values untouched.
            setViewStatus(SJmstComboBox.STATUS_DISABLE);

        }
    }

    /**
     * 表示ステータスを切り替える。
     * 
     * @param labelStatus 表示ステータス
     */
    protected void setViewStatus(int labelStatus) {
        SJmstApplicationManager.putViewLog(CLASSNAME, "setViewStatus", "Start(status=" + labelStatus + ")");

        switch (labelStatus) {

            // Every status other than STATUS_DISABLE, including STATUS_NORMAL and unknown values
            // such as 1, gets the normal look.
            default: // ステータス指定なしの場合と同じ ステータスは一つ定義
                setNormalStatus();
                break;

            case STATUS_DISABLE: // ステータス無効
                setDisableStatus();
                break;
        }

        SJmstApplicationManager.putViewLog(CLASSNAME, "setViewStatus", "End.");
    }

    /**
     * 無効時の場合の色や枠線・background表示。
     * 
     */
    private void setDisableStatus() {
        SJmstApplicationManager.putViewLog(CLASSNAME, "setDisableStatus", "Start.");

        // 無効時は択一不可の文字を色を変更するために一度Editableにして表示。
        super.setEditable(true);
        setBorder(new SJmstBorder(new Insets(1, 1, 1, 1), SJmstConst.COLOR_DIALOG_FIELD_BORDER_DISABLE));
        // The cast assumes the combo box editor's component is a JTextField; any other editor
        // component makes this throw ClassCastException.
        JTextField combobox = (JTextField) this.getEditor().getEditorComponent();
        combobox.setDisabledTextColor(SJmstConst.COLOR_DIALOG_TEXT_DISABLE);
        combobox.setBackground(SJmstConst.COLOR_DIALOG_FIELD_DISABLE);

        setBackground(SJmstConst.COLOR_DIALOG_FIELD_DISABLE);
        setForeground(SJmstConst.COLOR_DIALOG_TEXT_DISABLE);

        // 非活性の場合ツールチップは出さないようにする。
        setToolTipText(null);

        SJmstApplicationManager.putViewLog(CLASSNAME, "setDisableStatus", "End.");
    }

    /**
     * 通常状態にする。
     * 
     */
    private void setNormalStatus() {
        SJmstApplicationManager.putViewLog(CLASSNAME, "setNormalStatus", "Start.");

        // Both super calls bypass this class's setters, so the stored normal values are applied
        // without being overwritten.
        super.setEditable(editable);
        super.setEnabled(enable);
        setBorder(new SJmstBorder(new Insets(1, 1, 1, 1), SJmstConst.COLOR_DIALOG_FIELD_BORDER));
        JTextField combobox = (JTextField) this.getEditor().getEditorComponent();
        combobox.setDisabledTextColor(SJmstConst.COLOR_DIALOG_TEXT);
        combobox.setBackground(SJmstConst.COLOR_DIALOG_FIELD);

        setBackground(SJmstConst.COLOR_DIALOG_FIELD);
        setForeground(SJmstConst.COLOR_DIALOG_TEXT);

        // ツールチップは出さないようにする。
        setToolTipText(null);

        SJmstApplicationManager.putViewLog(CLASSNAME, "setNormalStatus", "End.");
    }

    /**
     * 現在の状態で有効な入力値を更新しているかを判定する。 ドロップダウンが有効かつ初期値から選択させられているかで判定する。
     * 
     * @see lanvivan.sn2.mst.view.com.parts.SJmstValidatorForm#hasValidInput()
     */
    @Override
    public boolean hasValidInput() {
        // An enabled box with selected index 0 is the only invalid case: index 0 gives false,
        // while -1 with nothing selected, any later index, or a disabled box gives true.
        boolean ret = true;

        if (this.isEnabled()) {
            // 使用可能状況で、選択値が1つ目になっている場合がエラー。
            if (this.getSelectedIndex() == 0) {
                ret = false;
            }

        }

        // 使えない状態だったら判定無し。
        return ret;
    }

}
