/*
 * Lays out an IP address input. Three radio buttons for the address type, Identifier, IPv4 and
 * IPv6, share one ButtonGroup above an SJmstTextFieldIP, which receives the same group, the parent
 * form and an IP address validator. Each component is built lazily by its getter and placed with
 * absolute bounds; positions and Identifier's visibility depend on
 * SJmstApplicationManager.isMpc(). Each type button has a change listener that rechecks the box
 * when its reported type changes and then asks the parent to check its values. setIPData selects a
 * type and fills the box, and any type other than "Identifier" or "IPv6", including null, selects
 * IPv4.
 */
package lanvivan.sn2.mst.view.com.parts;

import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.sdl.com.data.validator.SJsdlIPAddressValidator;

/**
 * IPパターンを入れるパネルです。
 */
public class SJmstIPForm extends JPanel implements SJmstValidatorForm, SJmstInputForm {

    /** serialVersionUID */
    private static final long serialVersionUID = 454451834075606098L;

    /** クラス名 */
    private static final String CLASSNAME = SJmstIPForm.class.getSimpleName();

    /** MESSAGE ID：”Identifier” */
    protected static final String MESSAGE_ID_IPFORM_IDENTIFIER = "IPFORM_IDENTIFIER";

    /** MESSAGE ID：”IPv4” */
    protected static final String MESSAGE_ID_IPFORM_IPV4 = "IPFORM_IPV4";

    /** MESSAGE ID：”IPformIPv6” */
    protected static final String MESSAGE_ID_IPFORM_IPV6 = "IPFORM_IPV6";

    /** IDENTIFIERラベル位置(非MPC対応時) */
    protected Rectangle BOUNDS_RECT_RADIO_IDENTIFIER = new Rectangle(0, 0, 80, 20);

    /** IDENTIFIERラベル位置(MPC対応時) */
    private static final Rectangle BOUNDS_RECT_RADIO_IDENTIFIER_MPC = new Rectangle(192, 0, 80, 20);

    /** IPv4ラベル位置(非MPC対応時) */
    protected Rectangle BOUNDS_RECT_RADIO_IPV4 = new Rectangle(96, 0, 80, 20);

    /** IPv4ラベル位置(MPC対応時) */
    private static final Rectangle BOUNDS_RECT_RADIO_IPV4_MPC = new Rectangle(0, 0, 80, 20);

    /** IPv6ラベル位置(非MPC対応時) */
    protected Rectangle BOUNDS_RECT_RADIO_IPV6 = new Rectangle(192, 0, 80, 20);

    /** IPv6ラベル位置(MPC対応時) */
    private static final Rectangle BOUNDS_RECT_RADIO_IPV6_MPC = new Rectangle(96, 0, 80, 20);

    /** IPFieldボックス位置 */
    protected Rectangle BOUNDS_RECT_IPFIELD = new Rectangle(0, 20, 312, 20);

    /** IPラジオボタングループ */
    protected ButtonGroup ipGroup = null;

    /** "Identifier"ラジオボタン */
    protected JRadioButton ipIDENTIFIER = null;

    /** "IPv4"ラジオボタン */
    protected JRadioButton ipIPV4 = null;

    /** "IPv6"ラジオボタン */
    protected JRadioButton ipIPV6 = null;

    /** IPボックス */
    protected SJmstTextFieldIP ipField = null;

    /** IPタイプを退避 */
    protected String currentIPType = null;

    /** 親コンポーネント */
    protected SJmstFormInterface parent = null;

    /**
     * Constructor
     * 
     * @param bounds 置き場所
     * @param parent 親コンポーネント（値チェックを通知するため）
     */
    public SJmstIPForm(Rectangle bounds, SJmstFormInterface parent) {
        // With a null layout manager, each child's setBounds decides its place, and the rectangles
        // below rely on this.
        super(null);

        init(bounds, parent);
        SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /**
     * 初期化処理（ボーダーなしパネル）
     * 
     * @param bounds 置き場所
     * @param parent 親コンポーネント（値チェックを通知するため）
     */
    protected void init(Rectangle bounds, SJmstFormInterface parent) {
        SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");

        // パネルを割り出した場所として設置
        setBounds(bounds);

        // This must come before the buttons are built and selected. Selecting IPv4 in initIPGroup
        // fires a listener that calls parent.checkParam(), and getIPField passes parent to the
        // box. A null parent makes that first listener call throw NullPointerException.
        this.parent = parent;

        // ラジオボタンを追加
        add(getIDENTIFIER());
        add(getIPV4());
        add(getIPV6());
        // Grouping and the default IPv4 selection happen before the box exists. That first
        // listener call therefore skips the type check and leaves currentIPType null; only
        // parent.checkParam() runs.
        initIPGroup();

        // IPフィールドを追加
        add(getIPField());

        // 透明設定
        setOpaque(false);

        SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
    }

    /**
     * 現在の状態で有効な入力値を更新しているかを判定する。<br>
     * IPボックス部分のhasValidInput()を参照
     * 
     * @see lanvivan.sn2.mst.view.com.parts.SJmstValidatorForm#hasValidInput()
     */
    public boolean hasValidInput() {
        // The panel adds no check of its own, so the result is the box's.
        return getIPField().hasValidInput();
    }

    /**
     * 表示状態を切り替える。
     * 
     * @param isEnable 表示状態
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean isEnable) {

        // IDENTIFIERだけはMPCの場合に使えないようにする。
        if (SJmstApplicationManager.isMpc()) {
            // Under MPC, Identifier stays disabled and hidden whatever isEnable is, as
            // getIDENTIFIER built it.
            getIDENTIFIER().setEnabled(false);
            // 選択不可のため、非表示にしてしまう。
            getIDENTIFIER().setVisible(false);
        }
        else {
            getIDENTIFIER().setEnabled(isEnable);
        }

        // ラジオ・IP形式の使用状況を変更
        getIPV4().setEnabled(isEnable);
        getIPV6().setEnabled(isEnable);
        getIPField().setEnabled(isEnable);
    }

    /**
     * IPタイプを選択するラジオボタンをグループ化するbuttongroupを取得
     * 
     * @return buttongroup IPタイプを選択するラジオボタン
     */
    protected ButtonGroup getIPGroup() {
        if (ipGroup == null) {
            // Created on first use and shared: all three buttons and the IP box receive this same
            // instance, so only one type can be selected at a time.
            ipGroup = new ButtonGroup();
        }
        return ipGroup;
    }

    /**
     * IPタイプ選択グループを初期設定。 IPv4を初期選択とする。
     */
    protected void initIPGroup() {
        // IPのタイプを選択するためのラジオボタンを同じグループ内に追加
        getIPGroup().add(getIDENTIFIER());
        getIPGroup().add(getIPV4());
        getIPGroup().add(getIPV6());

        // デフォルトでIPv4を指定
        getIPV4().setSelected(true);
    }

    /**
     * IPタイプ：Identifierラジオボタンを取得する。
     * 
     * @return Identifier選択ラジオボタン
     */
    protected JRadioButton getIDENTIFIER() {
        // Built once, and later calls return the same button, so its listener is attached only
        // once.
        if (ipIDENTIFIER == null) {
            ipIDENTIFIER = new JRadioButton();
            ipIDENTIFIER.setText(SJmstApplicationManager.getGuidance(MESSAGE_ID_IPFORM_IDENTIFIER));
            // The action commands "Identifier", "IPv4" and "IPv6" are the same strings that
            // setIPData matches against.
            ipIDENTIFIER.setActionCommand("Identifier");
            ipIDENTIFIER.setFont(SJmstConst.FONT_DIALOG_CONTENTS);

            // MPCの場合は、設定位置を変更。
            if (SJmstApplicationManager.isMpc()) {
                // Under MPC the order is IPv4 at x=0, IPv6 at x=96 and a hidden Identifier at
                // x=192; otherwise Identifier, IPv4 and IPv6 sit at x=0, 96 and 192.
                ipIDENTIFIER.setBounds(BOUNDS_RECT_RADIO_IDENTIFIER_MPC);

                // IDENTIFIERだけはMPCの場合に使えないようにする。
                ipIDENTIFIER.setEnabled(false);

                // 選択不可のため、非表示にしてしまう。
                ipIDENTIFIER.setVisible(false);

            }
            else {
                // The non-MPC rectangles are instance fields read only here, when the button is
                // first built during the constructor, so changing them later does not move an
                // existing button.
                ipIDENTIFIER.setBounds(BOUNDS_RECT_RADIO_IDENTIFIER);
            }
            ipIDENTIFIER.setOpaque(false);

            // IPに関するトグルボタン変更時に、入力チェックを行う。
            // (ToggleButtonは、非選択状態→選択時のみchangeStateになる)
            // ラジオボタンとですが、非選択→選択後に非選択になることは無いので、考慮しない。
            ipIDENTIFIER.addChangeListener(new ChangeListener() {

                // Swing passes every model change of the button to this listener, including press,
                // selection and deselection by the group, so it can run several times for one
                // click. Once the box exists, chkParam runs only if a type was recorded and the
                // box now reports a different one. For example, with "IPv4" recorded and the box
                // reporting "IPv6", it rechecks and records "IPv6". A later event while the type
                // is still IPv6 finds the two equal and skips the recheck. parent.checkParam()
                // runs on every event.
                public void stateChanged(ChangeEvent e) {
                    // IPタイプがまだ無い場合は設定する
                    if (ipField != null) {

                        // ボックスにIPタイプが既に設定されていて、現在IPタイプと異なる場合
                        if ((currentIPType != null) && !(currentIPType.equals(getIPField().getIPType()))) {
                            // 入力チェック
                            ipField.chkParam();
                        }
                        // The type is recorded on every event once the box exists; the first
                        // recording only sets the baseline and never triggers chkParam.
                        currentIPType = getIPField().getIPType();
                    }

                    // 値チェック実行
                    parent.checkParam();
                }

            });
        }
        return ipIDENTIFIER;
    }

    /**
     * IPタイプ:IPv4ラジオボタンを取得する。
     * 
     * @return IPv4選択ラジオボタン
     */
    protected JRadioButton getIPV4() {
        if (ipIPV4 == null) {
            ipIPV4 = new JRadioButton();
            ipIPV4.setText(SJmstApplicationManager.getGuidance(MESSAGE_ID_IPFORM_IPV4));
            ipIPV4.setActionCommand("IPv4");
            ipIPV4.setFont(SJmstConst.FONT_DIALOG_CONTENTS);

            // MPCの場合は、設定位置を変更。
            if (SJmstApplicationManager.isMpc()) {
                ipIPV4.setBounds(BOUNDS_RECT_RADIO_IPV4_MPC);

            }
            else {
                ipIPV4.setBounds(BOUNDS_RECT_RADIO_IPV4);
            }
            ipIPV4.setOpaque(false);

            // IPに関するトグルボタン変更時に、入力チェックを行う。
            // (ToggleButtonは、非選択状態→選択時のみchangeStateになる)
            // ラジオボタンとですが、非選択→選択後に非選択になることは無いので、考慮しない。
            ipIPV4.addChangeListener(new ChangeListener() {

                // The logic matches the Identifier listener. All three listeners share
                // currentIPType, so a change seen by any one of them becomes the baseline for the
                // others.
                public void stateChanged(ChangeEvent e) {
                    // IPタイプがまだ無い場合は設定する
                    if (ipField != null) {
                        // ボックスにIPタイプが既に設定されていて、現在IPタイプと異なる場合
                        if ((currentIPType != null) && !(currentIPType.equals(getIPField().getIPType()))) {
                            // 入力チェック
                            ipField.chkParam();
                        }
                        currentIPType = getIPField().getIPType();
                    }

                    // 値チェック実行
                    parent.checkParam();
                }

            });
        }
        return ipIPV4;
    }

    /**
     * IPタイプ：IPv6ラジオボタンを取得する。
     * 
     * @return IPv6選択ラジオボタン
     */
    protected JRadioButton getIPV6() {
        if (ipIPV6 == null) {
            ipIPV6 = new JRadioButton();
            ipIPV6.setText(SJmstApplicationManager.getGuidance(MESSAGE_ID_IPFORM_IPV6));
            ipIPV6.setActionCommand("IPv6");
            ipIPV6.setFont(SJmstConst.FONT_DIALOG_CONTENTS);

            // MPCの場合は、設定位置を変更。
            if (SJmstApplicationManager.isMpc()) {
                ipIPV6.setBounds(BOUNDS_RECT_RADIO_IPV6_MPC);

            }
            else {
                ipIPV6.setBounds(BOUNDS_RECT_RADIO_IPV6);
            }
            ipIPV6.setOpaque(false);

            // IPに関するトグルボタン変更時に、入力チェックを行う。
            // (ToggleButtonは、非選択状態→選択時のみchangeStateになる)
            // ラジオボタンとですが、非選択→選択後に非選択になることは無いので、考慮しない。
            ipIPV6.addChangeListener(new ChangeListener() {

                // Identical to the other two listeners; selecting IPv6 also deselects the previous
                // button, whose listener then runs against the same shared currentIPType.
                public void stateChanged(ChangeEvent e) {
                    // IPタイプがまだ無い場合は設定する
                    if (ipField != null) {
                        // ボックスにIPタイプが既に設定されていて、現在IPタイプと異なる場合
                        if ((currentIPType != null) && !(currentIPType.equals(getIPField().getIPType()))) {
                            // 入力チェック
                            ipField.chkParam();
                        }
                        currentIPType = getIPField().getIPType();

                    }

                    // 値チェック実行
                    parent.checkParam();
                }

            });
        }
        return ipIPV6;
    }

    /**
     * IP入力ボックスを取得する。
     * 
     * @return IPフィールド
     */
    public SJmstTextFieldIP getIPField() {
        if (ipField == null) {
            // パネルを割り出した場所として設置
            ipField = new SJmstTextFieldIP(new SJsdlIPAddressValidator(), parent, getIPGroup());
            // The box sits under the radio row at y=20 and is 312 wide, covering the whole row,
            // whose last button ends at x=192+80=272.
            ipField.setBounds(BOUNDS_RECT_IPFIELD);
            ipField.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        }
        return ipField;
    }

    /**
     * ボックスに入力された、または取得済みのIPアドレスを取得する。
     * 
     * @return IPアドレス文字列
     */
    public String getIPAddr() {
        return getIPField().getText();
    }

    /**
     * ボックスに設定されている、または設定中のIPタイプを取得する。
     * 
     * @return IPタイプ
     */
    public String getIPType() {
        return getIPField().getIPType();
    }

    /**
     * IPデータで各コンポーネントを初期化
     * 重いのでIP検証を行う場合は、パネル表示時なおどにsetVisible(true);前で行う。
     * 
     * @param ipType IPタイプ
     * @param ipAddr IPアドレス
     */
    public void setIPData(String ipType, String ipAddr) {
        // ボタン設定
        if ("Identifier".equals(ipType)) {
            // "IDENTIFIER"
            getIDENTIFIER().setSelected(true);

        }
        else if ("IPv6".equals(ipType)) {
            // "IPv6"
            getIPV6().setSelected(true);

        }
        else {
            // それ以外はIPv4
            getIPV4().setSelected(true);

        }

        // ボックスに設定
        getIPField().setText(ipAddr);

    }

}
