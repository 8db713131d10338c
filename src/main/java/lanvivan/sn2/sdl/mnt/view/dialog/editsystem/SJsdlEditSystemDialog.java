/*
 * Builds a fixed-position Swing dialog for editing one unit's settings. Four sections each sit
 * behind their own checkbox: firmware versions, two IP entries, name and description, and user ID
 * and password; an auto-start checkbox sits outside that gating. initMainPanel creates every
 * widget lazily through its getter, fills the forms from the passed SJsdlUnitData, and starts all
 * four sections disabled. Unless the unit's status number is 3 or 6, it also turns off and
 * disables the four section checkboxes. Toggling a section checkbox enables that panel's input
 * forms and re-runs checkParam, which enables the apply button only when every validator form in
 * the four panels reports valid input. getUnitData then builds a new record from checked sections'
 * forms and the original values elsewhere, while changeAutoInputSetting switches between two
 * layouts that differ by 76 pixels in the firmware area.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.editsystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.com.data.validator.SJsdlDescriptionValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlPasswordValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlUserIDValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlViewNameValidator;
import lanvivan.sn2.sdl.mnt.com.SJsdlBorder;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogBase;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonApply;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogFormMessageArea;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlFormUnitDialogInterface;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlFirmwareForm;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlGumIPForm;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlInputForm;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlPasswordField;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlTextArea;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlTextField;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlValidatorForm;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * システム編集ダイアログ のMainクラスです。<br>
 * <br>
 * @see SJsdlDialogBase
 * @see SJsdlFormUnitDialogInterface
 */
public class SJsdlEditSystemDialog extends SJsdlDialogBase implements SJsdlFormUnitDialogInterface {
    private static final long serialVersionUID = -5942353150188965721L;

    /**
     * クラス名定義定数
     */
    private static final String CLASSNAME = "SJsdlEditSystemDialog";

    /**
     * ガイダンスメッセージID<br>
     * ダイアログタイトル
     */
    private static final String MESSAGE_ID_EDITSYSTEM_TITLE = "EDITSYSTEM_TITLE";
    /**
     * ガイダンスメッセージID<br>
     * 説明メッセージ
     */
    private static final String MESSAGE_ID_EDITSYSTEM_MESSAGE = "EDITSYSTEM_MESSAGE";
    /**
     * ガイダンスメッセージID<br>
     * ファームウェアバージョン更新 チェックボックス
     */
    private static final String MESSAGE_ID_EDITSYSTEM_MICROVER = "EDITSYSTEM_FIRMWAREVERSION";
    /**
     * ガイダンスメッセージID<br>
     * システム情報 チェックボックス
     */
    private static final String MESSAGE_ID_EDITSYSTEM_SYSTEMINFORMATION = "EDITSYSTEM_SYSTEMINFORMATION";
    /**
     * ガイダンスメッセージID<br>
     * 接続情報 チェックボックス
     */
    private static final String MESSAGE_ID_EDITSYSTEM_IPINFORMATION = "EDITSYSTEM_CONNECTINFORMATION";
    /**
     * ガイダンスメッセージID<br>
     * ０系IPアドレス
     */
    private static final String MESSAGE_ID_EDITSYSTEM_GUMIP0 = "EDITSYSTEM_GUMIP0";
    /**
     * ガイダンスメッセージID<br>
     * １系IPアドレス
     */
    private static final String MESSAGE_ID_EDITSYSTEM_GUMIP1 = "EDITSYSTEM_GUMIP1";
    /**
     * ガイダンスメッセージID<br>
     * ユーザ情報 チェックボックス
     */
    private static final String MESSAGE_ID_EDITSYSTEM_USERINFORMATION = "EDITSYSTEM_USERINFORMATION";
    /**
     * ガイダンスメッセージID<br>
     * システム名称
     */
    private static final String MESSAGE_ID_EDITSYSTEM_SYSTEMNAME = "EDITSYSTEM_SYSTEMNAME";
    /**
     * ガイダンスメッセージID<br>
     * システム名称 説明
     */
    private static final String MESSAGE_ID_EDITSYSTEM_SYSTEMNAME_DESC = "EDITSYSTEM_SYSTEMNAME_DESC";
    /**
     * ガイダンスメッセージID<br>
     * システム詳細説明
     */
    private static final String MESSAGE_ID_EDITSYSTEM_DESCRIPTION = "EDITSYSTEM_DESCRIPTION";
    /**
     * ガイダンスメッセージID<br>
     * システム詳細説明 説明
     */
    private static final String MESSAGE_ID_EDITSYSTEM_DESCRIPTION_DESC = "EDITSYSTEM_DESCRIPTION_DESC";
    /**
     * ガイダンスメッセージID<br>
     * ユーザID
     */
    private static final String MESSAGE_ID_EDITSYSTEM_USERID = "EDITSYSTEM_USERID";
    /**
     * ガイダンスメッセージID<br>
     * ユーザID 説明
     */
    private static final String MESSAGE_ID_EDITSYSTEM_USERID_DESC = "EDITSYSTEM_USERID_DESC";
    /**
     * ガイダンスメッセージID<br>
     * パスワード
     */
    private static final String MESSAGE_ID_EDITSYSTEM_PASS = "EDITSYSTEM_PASSWORD";
    /**
     * ガイダンスメッセージID<br>
     * パスワード 説明
     */
    private static final String MESSAGE_ID_EDITSYSTEM_PASS_DESC = "EDITSYSTEM_PASSWORD_DESC";
    /**
     * ガイダンスメッセージID<br>
     * 自動起動
     */
    private static final String MESSAGE_ID_EDITSYSTEM_STARTUP = "EDITSYSTEM_STARTUP";

    /**
     * ウィンドウサイズ
     */
    private static final Dimension SIZE_DIM_EDITSYSTEM = new Dimension(504, 674);
    /**
     * Taller window size used when changeAutoInputSetting receives false. Its height of 750 is 674
     * + 76, the same 76 pixels that every _NOCOM rectangle adds, either to the top panel's height
     * or to the y of each panel below it.
     */
    private static final Dimension SIZE_DIM_EDITSYSTEM_NOCOM = new Dimension(504, 750);

    /**
     * メッセージ領域エリア配置矩形
     */
    private static final Rectangle BOUNDS_RECT_MSG = new Rectangle(0, 0, 504, 24);

    /**
     * スクロールペイン上フォームパネルエリア配置矩形
     */
    private static final Rectangle BOUNDS_RECT_TOP = new Rectangle(16, 24, 472, 96);
    /**
     * IP情報フォームパネルエリア配置矩形
     */
    private static final Rectangle BOUNDS_RECT_IP = new Rectangle(16, 24 + 96, 472, 132);
    /**
     * スクロールペイン中フォームパネルエリア配置矩形
     */
    private static final Rectangle BOUNDS_RECT_MIDDLE = new Rectangle(16, 24 + 96 + 132, 472, 172);
    /**
     * スクロールペイン下フォームパネルエリア配置矩形
     */
    private static final Rectangle BOUNDS_RECT_BOTTOM = new Rectangle(16, 24 + 96 + 132 + 172, 472, 140);
    /**
     * 自動起動フォームパネルエリア配置矩形
     */
    private static final Rectangle BOUNDS_RECT_CHECK = new Rectangle(16, 24 + 96 + 132 + 172 + 140, 472, 48);

    /**
     * スクロールペイン上フォームパネルエリア配置矩形
     */
    private static final Rectangle BOUNDS_RECT_TOP_NOCOM = new Rectangle(16, 24, 472, 96 + 76);
    /**
     * IP情報フォームパネルエリア配置矩形
     */
    private static final Rectangle BOUNDS_RECT_IP_NOCOM = new Rectangle(16, 24 + 96 + 76, 472, 132);
    /**
     * スクロールペイン中フォームパネルエリア配置矩形
     */
    private static final Rectangle BOUNDS_RECT_MIDDLE_NOCOM = new Rectangle(16, 24 + 96 + 132 + 76, 472, 172);
    /**
     * スクロールペイン下フォームパネルエリア配置矩形
     */
    private static final Rectangle BOUNDS_RECT_BOTTOM_NOCOM = new Rectangle(16, 24 + 96 + 132 + 172 + 76, 472, 140);
    /**
     * 自動起動フォームパネルエリア配置矩形
     */
    private static final Rectangle BOUNDS_RECT_CHECK_NOCOM = new Rectangle(16, 24 + 96 + 132 + 172 + 140 + 76, 472, 48);

    /**
     * マイクロバージョン更新 チェックボックス配置矩形
     */
    private static final Rectangle BOUNDS_RECT_MICROVER_CHECK = new Rectangle(0, 12, 150, 20);
    /**
     * マイクロバージョン更新 配置矩形
     */
    private static final Rectangle BOUNDS_RECT_FIRMWARE = new Rectangle(24, 32, 448, 52);
    /**
     * Firmware form bounds for the taller layout: height 52 + 76 = 128, so inside the 172-high top
     * panel the form spans y 32 to 160, leaving 12 pixels above the bottom border.
     */
    private static final Rectangle BOUNDS_RECT_FIRMWARE_NOCOM = new Rectangle(24, 32, 448, 128);

    /**
     * ユニットIP情報 チェックボックス配置矩形
     */
    private static final Rectangle BOUNDS_RECT_IPINFO_CHECK = new Rectangle(0, 12, 150, 20);
    /**
     * ０系IPアドレス ラベル配置矩形
     */
    private static final Rectangle BOUNDS_RECT_GUMIP0_LABEL = new Rectangle(24, 32, 118, 20);
    /**
     * ０系IPアドレス 配置矩形
     */
    private static final Rectangle BOUNDS_RECT_GUMIP0 = new Rectangle(24 + 126, 32, 312, 40);
    /**
     * １系IPアドレス ラベル配置矩形
     */
    private static final Rectangle BOUNDS_RECT_GUMIP1_LABEL = new Rectangle(24, 32 + 48, 118, 20);
    /**
     * １系IPアドレス 配置矩形
     */
    private static final Rectangle BOUNDS_RECT_GUMIP1 = new Rectangle(24 + 126, 32 + 48, 312, 40);

    /**
     * システム情報 チェックボックス配置矩形
     */
    private static final Rectangle BOUNDS_RECT_SYSTEMINFO_CHECK = new Rectangle(0, 14, 150, 20);
    /**
     * システム名称 ラベル配置矩形
     */
    private static final Rectangle BOUNDS_RECT_VIEWNAME_LABEL = new Rectangle(24, 48, 118, 16);
    /**
     * システム名称 配置矩形
     */
    private static final Rectangle BOUNDS_RECT_VIEWNAME = new Rectangle(24 + 126, 48, 312, 16);
    /**
     * システム名称 説明 ラベル配置矩形
     */
    private static final Rectangle BOUNDS_RECT_VIEWNAME_DESC = new Rectangle(24 + 126, 64, 312, 16);
    /**
     * システム詳細説明 ラベル配置矩形
     */
    private static final Rectangle BOUNDS_RECT_DESC_LABEL = new Rectangle(24, 96, 118, 16);
    /**
     * システム詳細説明 配置矩形
     */
    private static final Rectangle BOUNDS_RECT_DESC = new Rectangle(24 + 126, 96, 312, 48);
    /**
     * システム詳細説明 説明 ラベル配置矩形
     */
    private static final Rectangle BOUNDS_RECT_DESC_DESC = new Rectangle(24 + 126, 96 + 48, 312, 16);

    /**
     * ユーザ情報 チェックボックス配置矩形
     */
    private static final Rectangle BOUNDS_RECT_USERINFO_CHECK = new Rectangle(0, 14, 150, 20);
    /**
     * ユーザID ラベル配置矩形
     */
    private static final Rectangle BOUNDS_RECT_USERID_LABEL = new Rectangle(24, 48, 118, 16);
    /**
     * ユーザID 配置矩形
     */
    private static final Rectangle BOUNDS_RECT_USERID = new Rectangle(24 + 126, 48, 312, 16);
    /**
     * ユーザID 説明 ラベル配置矩形
     */
    private static final Rectangle BOUNDS_RECT_USERID_DESC = new Rectangle(24 + 126, 48 + 16, 312, 16);

    /**
     * パスワード ラベル配置矩形
     */
    private static final Rectangle BOUNDS_RECT_PASS_LABEL = new Rectangle(24, 96, 118, 16);
    /**
     * パスワード 配置矩形
     */
    private static final Rectangle BOUNDS_RECT_PASS = new Rectangle(24 + 126, 96, 312, 16);
    /**
     * パスワード 説明 ラベル配置矩形
     */
    private static final Rectangle BOUNDS_RECT_PASS_DESC = new Rectangle(24 + 126, 96 + 16, 312, 16);

    /**
     * 自動起動 配置矩形
     */
    private static final Rectangle BOUNDS_RECT_STARTUP_CHECK = new Rectangle(0, 14, 472, 20);

    /**
     * ダイアログのメッセージエリアです。<br>
     */
    private SJsdlDialogFormMessageArea msgArea = null;

    /**
     * マイクロバージョン更新 隠しパネル
     */
    private JPanel topArea = null;
    /**
     * IP情報 隠しパネル
     */
    private JPanel ipArea = null;
    /**
     * システム情報 隠しパネル
     */
    private JPanel middleArea = null;
    /**
     * ユーザ情報 隠しパネル
     */
    private JPanel bottomArea = null;

    /**
     * 自動起動 パネル
     */
    private JPanel checkArea = null;

    /**
     * マイクロバージョン更新 チェックボックス
     */
    private JCheckBox microVerCheck = null;
    /**
     * マイクロバージョン更新 フォームパネル
     */
    private SJsdlFirmwareForm firmware = null;

    /**
     * ユニットIP情報 チェックボックス
     */
    private JCheckBox ipInfoCheck = null;
    /**
     * ０系IPアドレス ラベル
     */
    private JLabel gumIP0Label = null;
    /**
     * ０系IPアドレス 入力パネル
     */
    private SJsdlGumIPForm gumIP0 = null;
    /**
     * １系IPアドレス ラベル
     */
    private JLabel gumIP1Label = null;
    /**
     * １系IPアドレス 入力パネル
     */
    private SJsdlGumIPForm gumIP1 = null;

    /**
     * システム情報 チェックボックス
     */
    private JCheckBox systemInfoCheck = null;
    /**
     * システム名称 ラベル
     */
    private JLabel viewNameLabel = null;
    /**
     * システム名称 テキストフィールド
     */
    private SJsdlTextField viewName = null;
    /**
     * システム名称 説明 ラベル
     */
    private JLabel viewNameDesc = null;

    /**
     * システム詳細説明 ラベル
     */
    private JLabel descriptionLabel = null;
    /**
     * システム詳細説明 テキストフィールド
     */
    private SJsdlTextArea description = null;
    /**
     * システム詳細説明 説明 ラベル
     */
    private JLabel descriptionDesc = null;

    /**
     * ユーザ情報 チェックボックス
     */
    private JCheckBox userInfoCheck = null;
    /**
     * ユーザID ラベル
     */
    private JLabel userIDLabel = null;
    /**
     * ユーザID テキストフィールド
     */
    private SJsdlTextField userID = null;
    /**
     * ユーザID 説明 ラベル
     */
    private JLabel userIDDesc = null;

    /**
     * パスワード ラベル
     */
    private JLabel passLabel = null;
    /**
     * パスワード テキストフィールド
     */
    private SJsdlPasswordField pass = null;
    /**
     * パスワード 説明 ラベル
     */
    private JLabel passDesc = null;

    /**
     * 自動起動 チェックボックス
     */
    private JCheckBox startupCheck = null;

    /**
     * 適用ボタン
     */
    private SJsdlDialogButtonApply applyButton = null;

    /**
     * ユニット情報
     */
    private SJsdlUnitData unitData = null;

    /**
     * コンストラクタ
     * @param frame  親フレーム
     * @param data ユニット情報
     */
    public SJsdlEditSystemDialog(JFrame frame, SJsdlUnitData data) {
        // The dialog opens at the compact size, and every getter places its part with the compact
        // rectangles; only changeAutoInputSetting(false) moves them to the _NOCOM set.
        super(frame,SIZE_DIM_EDITSYSTEM);
        init(data);
        SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlEditSystemDialog","Created.");
    }

    /**
     * 初期化
     */
    private void init(SJsdlUnitData data) {
        SJsdlApplicationManager.putLog(CLASSNAME, "init","Start.");
        // 画面タイトル
        setTitle(SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_TITLE));
        // メインパネルに画面を構成するパーツを追加する
        initMainPanel(data);

        // ダイアログのボタン配置領域へ各種ボタンを追加します
        getFooter().add(getApplyButton());
        // The apply button is added to the footer before the base class adds its cancel button.
        getFooter().addCancelButton();
        SJsdlApplicationManager.putLog(CLASSNAME, "init","End.");

    }

    /**
     * 画面を構成するコンポーネントを構築し、メインパネルに追加します。<br>
     */
    private void initMainPanel(SJsdlUnitData unitData) {
        SJsdlApplicationManager.putLog(CLASSNAME, "initMainPanel","Start.");
        // メインパネルへGUIパーツを追加
        this.unitData = unitData;
        // From here the parameter and the field refer to the same object. The field is what
        // getUnitData reads later for the unit ID, serial number and type, and for every section
        // whose checkbox is not selected.
        getMainPanel().add(getMsgArea());

        // Each section panel is added to the main panel and then filled with its checkbox and
        // forms. The panels use null layouts, so every child appears only where the bounds set in
        // its getter put it.
        getMainPanel().add(getTopArea());
        getTopArea().add(getMicroVerCheck());
        getTopArea().add(getFirmware());

        getMainPanel().add(getIPArea());
        getIPArea().add(getIPInfoCheck());
        getIPArea().add(getGumIP0Label());
        getIPArea().add(getGumIP0());
        // Slots 0 and 1 are filled with the stored IP type and address; getUnitData reads back
        // exactly these two slots.
        getGumIP0().setIPData(unitData.getGumIPType(0), unitData.getGumIP(0));
        getIPArea().add(getGumIP1Label());
        // The slot 1 form is filled before it is added to its panel, which works because the lazy
        // getter already created it.
        getGumIP1().setIPData(unitData.getGumIPType(1), unitData.getGumIP(1));
        getIPArea().add(getGumIP1());

        getMainPanel().add(getMiddleArea());
        getMiddleArea().add(getSystemInfoCheck());
        getMiddleArea().add(getViewNameLabel());
        getMiddleArea().add(getViewName());
        // The name and description fields start with the stored values. If the system section is
        // checked and left untouched, getUnitData reads these same texts back.
        getViewName().setText(unitData.getUnitViewName());
        getMiddleArea().add(getViewNameDesc());
        getMiddleArea().add(getDescriptionLabel());
        getMiddleArea().add(getDescription());
        getDescription().setText(unitData.getDescription());
        getMiddleArea().add(getDescriptionDesc());

        getMainPanel().add(getBottomArea());
        getBottomArea().add(getUserInfoCheck());
        getBottomArea().add(getUserIDLabel());
        getBottomArea().add(getUserID());
        // Only the user ID is prefilled here. The password field is not filled from the data, so
        // checking the user section takes the password from whatever the field then holds.
        getUserID().setText(unitData.getUserID());
        getBottomArea().add(getUserIDDesc());
        getBottomArea().add(getPassLabel());
        getBottomArea().add(getPass());
        getBottomArea().add(getPassDesc());

        getMainPanel().add(getCheckArea());
        getCheckArea().add(getStartupCheck());
        // Auto-start is the only setting shown as checked from the data, and nothing in this
        // method disables it.
        getStartupCheck().setSelected(unitData.isAutoStart());

        // All four sections start disabled, matching their unselected checkboxes and each
        // listener's initial check value of false. The auto-start panel is not passed to
        // setAreaEnable.
        setAreaEnable(getTopArea(), false);
        setAreaEnable(getIPArea(), false);
        setAreaEnable(getMiddleArea(), false);
        setAreaEnable(getBottomArea(), false);

        // The firmware form receives the unit type and current config version after it has been
        // added to its panel and before the first checkParam call below.
        getFirmware().setModelName(unitData.getUnitType());
        getFirmware().setCurrentCnfVer(unitData.getConfigVersion());

        // ステータスが 3, 6 以外の場合は編集不可
        if( unitData.getStatusNum() != 3 &&
                unitData.getStatusNum() != 6 ) {
            // For any status number other than 3 or 6, for example 4, all four section checkboxes
            // are forced off and disabled. Their panels then cannot be enabled from the dialog, so
            // getUnitData keeps the original values for those sections; auto-start stays editable.
            getMicroVerCheck().setSelected(false);
            getMicroVerCheck().setEnabled(false);
            getIPInfoCheck().setSelected(false);
            getIPInfoCheck().setEnabled(false);
            getSystemInfoCheck().setSelected(false);
            getSystemInfoCheck().setEnabled(false);
            getUserInfoCheck().setSelected(false);
            getUserInfoCheck().setEnabled(false);
        }

        // 初期入力チェック
        checkParam();
        SJsdlApplicationManager.putLog(CLASSNAME, "initMainPanel","End.");

    }

    /**
     * 適用ボタンを返します。<br>
     * @return 適用ボタン
     */
    public SJsdlDialogButtonApply getApplyButton() {
        // Created once and left disabled until checkParam finds every validator form valid; the
        // executer is given this dialog.
        if (applyButton == null) {
            applyButton = new SJsdlDialogButtonApply(this,
                    new SJsdlEditSystemExecuter(this));
            applyButton.setEnabled(false);
        }
        return applyButton;
    }

    /**
     * メッセージエリア
     * を返します。<br>
     * @return ダイアログのメッセージエリア
     */
    public SJsdlDialogFormMessageArea getMsgArea() {
        // Built on the first call and cached, so initMainPanel and any later caller share the same
        // message area with the guidance text already set.
        if( msgArea == null ) {
            msgArea = new SJsdlDialogFormMessageArea(BOUNDS_RECT_MSG);
            msgArea.setText(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_MESSAGE ));
        }
        return msgArea;
    }

    /**
     * マイクロバージョン更新 チェックボックス
     * を返します。<br>
     * @return マイクロバージョン更新 チェックボックス
     */
    public JCheckBox getMicroVerCheck() {
        // Like the other getters, builds the checkbox on the first call and returns the cached one
        // afterwards, so its listener is registered only once.
        if( microVerCheck == null ) {
            microVerCheck = new JCheckBox(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_MICROVER));
            microVerCheck.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            microVerCheck.setSelected(false);
            microVerCheck.setBounds(BOUNDS_RECT_MICROVER_CHECK);
            microVerCheck.setOpaque(false);
            // A ChangeListener on a button fires for every model change, such as rollover, arming
            // or pressing, not only selection. The listener therefore compares against the last
            // selection it saw.
            microVerCheck.addChangeListener(new ChangeListener() {

                // Last selection this listener saw; it starts false to match setSelected(false)
                // above.
                boolean check = false;

                @Override
                public void stateChanged(ChangeEvent e) {
                    // Only a real toggle enables or disables the firmware panel's input forms and
                    // re-validates. Hovering, for example, fires stateChanged but leaves
                    // isSelected() equal to check, so nothing happens.
                    if( check != getMicroVerCheck().isSelected() ) {
                        check = getMicroVerCheck().isSelected();
                        setAreaEnable(getTopArea(), getMicroVerCheck().isSelected());
                        checkParam();
                    }
                }});
        }
        return microVerCheck;
    }

    /**
     * Checkbox that gates the IP panel, with the same lazy creation and toggle-filtering listener
     * as the firmware checkbox.
     */
    public JCheckBox getIPInfoCheck() {
        if( ipInfoCheck == null ) {
            ipInfoCheck = new JCheckBox(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_IPINFORMATION));
            ipInfoCheck.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            ipInfoCheck.setSelected(false);
            ipInfoCheck.setBounds(BOUNDS_RECT_IPINFO_CHECK);
            ipInfoCheck.setOpaque(false);
            ipInfoCheck.addChangeListener(new ChangeListener() {

                // Starts false, matching setSelected(false) above, so the first real selection is
                // seen as a change.
                boolean check = false;

                @Override
                public void stateChanged(ChangeEvent e) {
                    // On a real toggle, enables or disables the IP forms' inputs and re-runs
                    // checkParam so the apply button follows the new state.
                    if( check != getIPInfoCheck().isSelected() ) {
                        check = getIPInfoCheck().isSelected();
                        setAreaEnable(getIPArea(), getIPInfoCheck().isSelected());
                        checkParam();
                    }
                }});
        }
        return ipInfoCheck;
    }

    /**
     * システム情報 チェックボックス
     * を返します。<br>
     * @return システム情報 チェックボックス
     */
    public JCheckBox getSystemInfoCheck() {
        // Checkbox that gates the name and description panel, built and filtered the same way as
        // the other section checkboxes.
        if( systemInfoCheck == null ) {
            systemInfoCheck = new JCheckBox(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_SYSTEMINFORMATION));
            systemInfoCheck.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            systemInfoCheck.setSelected(false);
            systemInfoCheck.setBounds(BOUNDS_RECT_SYSTEMINFO_CHECK);
            systemInfoCheck.setOpaque(false);
            systemInfoCheck.addChangeListener(new ChangeListener() {

                boolean check = false;

                @Override
                public void stateChanged(ChangeEvent e) {
                    // A true toggle switches the middle panel's input forms, then validation runs
                    // again across all four panels, not just this one.
                    if( check != getSystemInfoCheck().isSelected() ) {
                        check = getSystemInfoCheck().isSelected();
                        setAreaEnable(getMiddleArea(), getSystemInfoCheck().isSelected());
                        checkParam();
                    }
                }});
        }
        return systemInfoCheck;
    }

    /**
     * ユーザ情報 チェックボックス
     * を返します。<br>
     * @return ユーザ情報 チェックボックス
     */
    public JCheckBox getUserInfoCheck() {
        // Checkbox that gates the user ID and password panel.
        if( userInfoCheck == null ) {
            userInfoCheck = new JCheckBox(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_USERINFORMATION));
            userInfoCheck.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            userInfoCheck.setSelected(false);
            userInfoCheck.setBounds(BOUNDS_RECT_USERINFO_CHECK);
            userInfoCheck.setOpaque(false);
            userInfoCheck.addChangeListener(new ChangeListener() {

                boolean check = false;

                @Override
                public void stateChanged(ChangeEvent event) {
                    // Same last-seen comparison as the other listeners; disabling this checkbox in
                    // initMainPanel fires a change event, but the selection stays false, so this
                    // branch is skipped.
                    if( check != getUserInfoCheck().isSelected() ) {
                        check = getUserInfoCheck().isSelected();
                        setAreaEnable(getBottomArea(), getUserInfoCheck().isSelected());
                        checkParam();
                    }
                }});
        }
        return userInfoCheck;
    }

    /**
     * 自動起動 チェックボックス
     * を返します。<br>
     * @return 自動起動 チェックボックス
     */
    public JCheckBox getStartupCheck() {
        // Not gated and has no listener. Its state enables no panel and triggers no validation,
        // and getUnitData copies it in every case.
        if( startupCheck == null ) {
            startupCheck = new JCheckBox(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_STARTUP));
            startupCheck.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            startupCheck.setBounds(BOUNDS_RECT_STARTUP_CHECK);
            startupCheck.setOpaque(false);
        }
        return startupCheck;
    }

    /**
     * ファームウェアバージョン更新 配置パネルを返します。<br>
     * @return ファームウェアバージョン更新 配置パネル
     */
    public SJsdlFirmwareForm getFirmware() {
        // Constructed with the compact bounds; changeAutoInputSetting resizes it later to the
        // 128-high variant or back.
        if( firmware == null ) {
            firmware = new SJsdlFirmwareForm(
                    BOUNDS_RECT_FIRMWARE, this);
        }
        return firmware;
    }

    /**
     * Label for IP slot 0, placed left of the form: the label runs from x 24 to 142, and the form
     * starts at x 150, leaving an 8-pixel gap.
     */
    public JLabel getGumIP0Label() {
        if( gumIP0Label == null ) {
            gumIP0Label = new JLabel(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_GUMIP0));
            gumIP0Label.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            gumIP0Label.setBounds(BOUNDS_RECT_GUMIP0_LABEL);
        }
        return gumIP0Label;
    }

    /**
     * IP form for slot 0; getUnitData reads its type and address back when the IP checkbox is
     * selected.
     */
    public SJsdlGumIPForm getGumIP0() {
        if( gumIP0 == null ) {
            gumIP0 = new SJsdlGumIPForm(BOUNDS_RECT_GUMIP0, this);
        }
        return gumIP0;
    }

    /**
     * Label for slot 1, 48 pixels below slot 0 (y 80 versus 32), which covers the 40-pixel form
     * height plus an 8-pixel gap.
     */
    public JLabel getGumIP1Label() {
        if( gumIP1Label == null ) {
            gumIP1Label = new JLabel(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_GUMIP1));
            gumIP1Label.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            gumIP1Label.setBounds(BOUNDS_RECT_GUMIP1_LABEL);
        }
        return gumIP1Label;
    }

    /**
     * IP form for slot 1, laid out at the same x and width as slot 0 and 48 pixels lower.
     */
    public SJsdlGumIPForm getGumIP1() {
        if( gumIP1 == null ) {
            gumIP1 = new SJsdlGumIPForm(BOUNDS_RECT_GUMIP1, this);
        }
        return gumIP1;
    }

    /**
     * ユニット名 ラベルを返します。<br>
     * @return ユニット名 ラベル
     */
    public JLabel getViewNameLabel() {
        if( viewNameLabel == null ) {
            viewNameLabel = new JLabel(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_SYSTEMNAME));
            viewNameLabel.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            viewNameLabel.setBounds(BOUNDS_RECT_VIEWNAME_LABEL);
        }
        return viewNameLabel;
    }

    /**
     * ユニット名 テキストフィールドを返します。<br>
     * @return ユニット名 テキストフィールド
     */
    public SJsdlTextField getViewName() {
        if( viewName == null ) {
            // The field carries the name validator; if the field is a SJsdlValidatorForm,
            // checkParam reaches that check through hasValidInput.
            viewName = new SJsdlTextField(new SJsdlViewNameValidator(), this);
            viewName.setBounds(BOUNDS_RECT_VIEWNAME);
            viewName.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
        }
        return viewName;
    }

    /**
     * ユニット名 説明 ラベルを返します。<br>
     * @return ユニット名 説明 ラベル
     */
    public JLabel getViewNameDesc() {
        if( viewNameDesc == null ) {
            // Hint label placed directly under the name field, at y 48 + 16 = 64.
            viewNameDesc = new JLabel(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_SYSTEMNAME_DESC));
            viewNameDesc.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            viewNameDesc.setBounds(BOUNDS_RECT_VIEWNAME_DESC);
        }
        return viewNameDesc;
    }

    /**
     * ユニット詳細説明 ラベルを返します。<br>
     * @return ユニット詳細説明 ラベル
     */
    public JLabel getDescriptionLabel() {
        if( descriptionLabel == null ) {
            descriptionLabel = new JLabel(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_DESCRIPTION));
            descriptionLabel.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            descriptionLabel.setBounds(BOUNDS_RECT_DESC_LABEL);
        }
        return descriptionLabel;
    }

    /**
     * ユニット詳細説明 テキストフィールドを返します。<br>
     * @return ユニット詳細説明 テキストフィールド
     */
    public SJsdlTextArea getDescription() {
        if( description == null ) {
            // Multi-line area 48 pixels high, so its hint label sits at y 96 + 48 = 144 and the
            // middle panel's content ends at 160, within its 172-pixel height.
            description = new SJsdlTextArea(
                    new SJsdlDescriptionValidator(), this);
            description.setBounds(BOUNDS_RECT_DESC);
            description.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
        }
        return description;
    }

    /**
     * ユニット詳細説明 説明 ラベルを返します。<br>
     * @return ユニット詳細説明 説明 ラベル
     */
    public JLabel getDescriptionDesc() {
        if( descriptionDesc == null ) {
            descriptionDesc = new JLabel(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_DESCRIPTION_DESC));
            descriptionDesc.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            descriptionDesc.setBounds(BOUNDS_RECT_DESC_DESC);
        }
        return descriptionDesc;
    }

    /**
     * ユーザID ラベルを返します。<br>
     * @return ユーザID ラベル
     */
    public JLabel getUserIDLabel() {
        if( userIDLabel == null ) {
            userIDLabel = new JLabel(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_USERID));
            userIDLabel.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            userIDLabel.setBounds(BOUNDS_RECT_USERID_LABEL);
        }
        return userIDLabel;
    }

    /**
     * ユーザID テキストフィールドを返します。<br>
     * @return ユーザID テキストフィールド
     */
    public SJsdlTextField getUserID() {
        if( userID == null ) {
            // User ID field at y 48 in the bottom panel; its hint label sits 16 pixels lower, at
            // 64, and the password row starts at 96.
            userID = new SJsdlTextField(new SJsdlUserIDValidator(), this);
            userID.setBounds(BOUNDS_RECT_USERID);
            userID.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
        }
        return userID;
    }

    /**
     * ユーザID 説明 ラベルを返します。<br>
     * @return ユーザID 説明 ラベル
     */
    public JLabel getUserIDDesc() {
        if( userIDDesc == null ) {
            userIDDesc = new JLabel(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_USERID_DESC));
            userIDDesc.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            userIDDesc.setBounds(BOUNDS_RECT_USERID_DESC);
        }
        return userIDDesc;
    }

    /**
     * パスワード ラベルを返します。<br>
     * @return パスワード ラベル
     */
    public JLabel getPassLabel() {
        if( passLabel == null ) {
            passLabel = new JLabel(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_PASS));
            passLabel.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            passLabel.setBounds(BOUNDS_RECT_PASS_LABEL);
        }
        return passLabel;
    }

    /**
     * パスワード テキストフィールドを返します。<br>
     * @return パスワード テキストフィールド
     */
    public SJsdlPasswordField getPass() {
        if( pass == null ) {
            // Password field with its own validator; getUnitData turns its char array into a
            // String only when the user section is checked.
            pass = new SJsdlPasswordField(new SJsdlPasswordValidator(), this);
            pass.setBounds(BOUNDS_RECT_PASS);
            pass.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
        }
        return pass;
    }

    /**
     * パスワード 説明 ラベルを返します。<br>
     * @return パスワード 説明 ラベル
     */
    public JLabel getPassDesc() {
        if( passDesc == null ) {
            passDesc = new JLabel(
                    SJsdlApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_PASS_DESC));
            passDesc.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
            passDesc.setBounds(BOUNDS_RECT_PASS_DESC);
        }
        return passDesc;
    }

    /**
     * ファームウェアバージョン更新 隠しパネルを返します。<br>
     * @return 隠しパネル
     */
    public JPanel getTopArea() {
        if( topArea == null ) {
            // Null layout: children are positioned only by the rectangles their getters set.
            topArea = new JPanel(null);
            topArea.setBounds(BOUNDS_RECT_TOP);
            // Insets with only a bottom value of 1 draw a single rule under the panel, separating
            // it from the next section.
            topArea.setBorder(new SJsdlBorder(
                      new Insets(0, 0, 1, 0),
                      SJsdlViewConst.COLOR_DIALOG_BORDER));
            topArea.setOpaque(false);
        }
        return topArea;
    }

    /**
     * IP panel, 132 pixels high, starting at y 24 + 96 = 120 in the compact layout and at 196 in
     * the taller one.
     */
    public JPanel getIPArea() {
        if( ipArea == null ) {
            ipArea = new JPanel(null);
            ipArea.setBounds(BOUNDS_RECT_IP);
            ipArea.setBorder(new SJsdlBorder(
                    new Insets(0, 0, 1, 0),
                    SJsdlViewConst.COLOR_DIALOG_BORDER));
            ipArea.setOpaque(false);
        }
        return ipArea;
    }

    /**
     * システム情報入力エリア 隠しパネルを返します。<br>
     * @return 隠しパネル
     */
    public JPanel getMiddleArea() {
        // Middle panel, starting at y 24 + 96 + 132 = 252 in the compact layout and at 328 in the
        // taller one.
        if( middleArea == null ) {
            middleArea = new JPanel(null);
            middleArea.setBounds(BOUNDS_RECT_MIDDLE);
            middleArea.setBorder(new SJsdlBorder(
                      new Insets(0, 0, 1, 0),
                      SJsdlViewConst.COLOR_DIALOG_BORDER));
            middleArea.setOpaque(false);
        }
        return middleArea;
    }

    /**
     * ユーザ情報入力エリア 隠しパネルを返します。<br>
     * @return 隠しパネル
     */
    public JPanel getBottomArea() {
        // Bottom panel, starting at y 424 in the compact layout and at 500 in the taller one, 140
        // pixels high in both.
        if( bottomArea == null ) {
            bottomArea = new JPanel(null);
            bottomArea.setBounds(BOUNDS_RECT_BOTTOM);
            bottomArea.setBorder(new SJsdlBorder(
                      new Insets(0, 0, 1, 0),
                      SJsdlViewConst.COLOR_DIALOG_BORDER));
            bottomArea.setOpaque(false);
        }
        return bottomArea;
    }

    /**
     * 自動起動 パネルを返します。<br>
     * @return 自動起動パネル
     */
    public JPanel getCheckArea() {
        // Has no border, unlike the four section panels, and neither checkParam nor initMainPanel
        // passes it on for scanning or disabling.
        if( checkArea == null ) {
            checkArea = new JPanel(null);
            checkArea.setBounds(BOUNDS_RECT_CHECK);
            checkArea.setOpaque(false);
        }
        return checkArea;
    }

    /**
     * 入力されたユニット情報を返します。<br>
     * @return ユニット情報
     */
    public SJsdlUnitData getUnitData() {
        // Returns a fresh object on every call and leaves the stored unitData unmodified.
        SJsdlUnitData data = new SJsdlUnitData();
        // Identity fields are copied from the stored data whatever the checkboxes say.
        data.setUnitID(unitData.getUnitID());
        data.setSerialNum(unitData.getSerialNum());
        data.setUnitType(unitData.getUnitType());

        // Each section is all-or-nothing. With the firmware box checked, all three versions come
        // from the form; otherwise all three stay as stored.
        if( getMicroVerCheck().isSelected() ) {
            data.setMicroVersion(getFirmware().getMicroVerName());
            data.setCbVersion(getFirmware().getCbVerName());
            data.setConfigVersion(getFirmware().getConfigVerName());
        } else {
            data.setMicroVersion(unitData.getMicroVersion());
            data.setCbVersion(unitData.getCbVersion());
            data.setConfigVersion(unitData.getConfigVersion());
        }

        // Name and description are taken from the fields together, or both kept as stored.
        if( getSystemInfoCheck().isSelected() ) {
            data.setUnitViewName(getViewName().getText());
            data.setDescription(getDescription().getText());
        } else {
            data.setUnitViewName(unitData.getUnitViewName());
            data.setDescription(unitData.getDescription());
        }

        // The password char array becomes a String here; an unchecked section keeps the stored
        // password unchanged.
        if( getUserInfoCheck().isSelected() ) {
            data.setUserID(getUserID().getText());
            data.setPass(new String(getPass().getPassword()));
        } else {
            data.setUserID(unitData.getUserID());
            data.setPass(unitData.getPass());
        }

        // Both IP slots are replaced together or both kept. For example, with the box checked,
        // slot 0 and slot 1 each take their form's type and address.
        if( getIPInfoCheck().isSelected() ) {
            data.setGumIPType(0, getGumIP0().getIPType());
            data.setGumIP(0, getGumIP0().getIPAddr());
            data.setGumIPType(1, getGumIP1().getIPType());
            data.setGumIP(1, getGumIP1().getIPAddr());
        } else {
            data.setGumIPType(0, unitData.getGumIPType(0));
            data.setGumIP(0, unitData.getGumIP(0));
            data.setGumIPType(1, unitData.getGumIPType(1));
            data.setGumIP(1, unitData.getGumIP(1));
        }

        // Auto-start is taken from its checkbox in every case, since it has no gating checkbox.
        data.setAutoStart(getStartupCheck().isSelected());

        return data;
    }

    /**
     * 画面入力された値の妥当性（必須項目が全て入力されているか、適切な値が入力されているか）をチェックします。<br>
     * 適用ボタンの押下制御も実施します。<br>
     */
    @Override
    public void checkParam() {
        // Starts true and only turns false when some validator form reports invalid input.
        // Checkbox state is not consulted, so the result depends only on hasValidInput.
        boolean result = true;

        List list = new ArrayList();

        // Children of the four section panels are gathered into one list. The auto-start panel is
        // left out, since its checkbox has nothing to validate.
        Component[] list1 = getTopArea().getComponents();
        for(Component child: list1) {
            list.add(child);
        }

        Component[] list3 = getIPArea().getComponents();
        for(Component child: list3) {
            list.add(child);
        }

        Component[] list4 = getMiddleArea().getComponents();
        for(Component child: list4) {
            list.add(child);
        }

        Component[] list5 = getBottomArea().getComponents();
        for(Component child: list5) {
            list.add(child);
        }

        // The cast is unchecked but holds, as only Component values were added. Every form is
        // checked even after one fails: one invalid IP form among otherwise valid ones still
        // leaves result false.
        for(Component child: (List<Component>)list) {
            if( child instanceof SJsdlValidatorForm ) {
                if( !((SJsdlValidatorForm)child).hasValidInput() ) {
                    result = false;
                }
            }
        }

        // Both enables and disables the button, so running checkParam after any change keeps it in
        // step with the forms.
        getApplyButton().setEnabled(result);
    }

    /**
     * 入力有効化・無効化設定
     */
    public void setAreaEnable(JPanel panel, boolean enable) {
        // Looks only at direct children. Checkboxes and labels here are plain JCheckBox and JLabel
        // instances, not SJsdlInputForm, so they keep their state, and a section's checkbox stays
        // clickable while its panel is disabled.
        Component[] comp = panel.getComponents();
        for( Component child: comp ) {
            if( child instanceof SJsdlInputForm) {
                ((SJsdlInputForm)child).setEnabled(enable);
            }
        }
    }

    /**
     * 修正画面のレイアウトを自動取得項目がある場合のレイアウトに変更します。<br>
     * @param auto true：自動取得設定あり<br>
     *             false：自動取得設定なし
     */
    @Override
    public void changeAutoInputSetting(boolean auto) {
        // True picks the compact layout and false the taller one. Compact panels start at y 24,
        // 120, 252, 424 and 564 (the last ending at 612); taller ones start at 24, 196, 328, 500
        // and 640 (ending at 688).
        if( auto ) {
            setSize(SIZE_DIM_EDITSYSTEM,false);
            getTopArea().setBounds(BOUNDS_RECT_TOP);
            getFirmware().setBounds(BOUNDS_RECT_FIRMWARE);
            getIPArea().setBounds(BOUNDS_RECT_IP);
            getMiddleArea().setBounds(BOUNDS_RECT_MIDDLE);
            getBottomArea().setBounds(BOUNDS_RECT_BOTTOM);
            getCheckArea().setBounds(BOUNDS_RECT_CHECK);
            // The footer is pinned 31 pixels high at the bottom, using the height after resizing;
            // with a height of 674 it starts at y 643.
            getFooter().setBounds(0, (getHeight() - 31),
                    SIZE_DIM_EDITSYSTEM.width, 31);
        } else {
            // Switches to the 750-high window before repositioning, so the footer calculation
            // below uses the new height.
            setSize(SIZE_DIM_EDITSYSTEM_NOCOM,false);
            getTopArea().setBounds(BOUNDS_RECT_TOP_NOCOM);
            getFirmware().setBounds(BOUNDS_RECT_FIRMWARE_NOCOM);
            getIPArea().setBounds(BOUNDS_RECT_IP_NOCOM);
            getMiddleArea().setBounds(BOUNDS_RECT_MIDDLE_NOCOM);
            getBottomArea().setBounds(BOUNDS_RECT_BOTTOM_NOCOM);
            getCheckArea().setBounds(BOUNDS_RECT_CHECK_NOCOM);
            // With a height of 750, the footer starts at y 719, below the auto-start panel's end
            // at 688.
            getFooter().setBounds(0, (getHeight() - 31),
                    SIZE_DIM_EDITSYSTEM_NOCOM.width, 31);
        }
    }
}
