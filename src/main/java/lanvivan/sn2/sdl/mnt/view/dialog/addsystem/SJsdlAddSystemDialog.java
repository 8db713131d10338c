/*
 * Builds a Swing dialog for entering a new unit: a firmware form, two IP address forms, an
 * optional serial number, a display name, a description, a user ID, a password and a start
 * checkbox. These sit at absolute positions in three stacked panels above a footer. Each component
 * is created lazily by its getter and cached, and init reaches every getter once, so all component
 * fields are set when construction returns. changeAutoInputSetting switches between two fixed
 * geometries: a compact one with the serial row hidden, and a taller one where the top panel grows
 * to show it. checkParam enables the apply button only while every validating form in the three
 * panels reports valid input, and getUnitData copies the current inputs into a new SJsdlUnitData.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.addsystem;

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

import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.com.data.validator.SJsdlDescriptionValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlPasswordValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlSerialNumberValidator;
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
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlPasswordField;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlTextArea;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlTextField;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlValidatorForm;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 装置追加設定ダイアログ
 */
public class SJsdlAddSystemDialog extends SJsdlDialogBase implements SJsdlFormUnitDialogInterface {

	private static final long serialVersionUID = 6623554011993965602L;

	/**
	 * Passed as the first argument of every putLog call in this class, so this dialog's log lines
	 * share one source tag.
	 */
	private static final String CLASSNAME = "SJsdlAddSystemDialog";

	/**
	 * Keys handed to SJsdlApplicationManager.getGuidance to fetch the display text for the title,
	 * the header message, each label, each description line and the checkbox.
	 */
	private static final String MESSAGE_ID_ADDSYSTEM_TITLE = "ADDSYSTEM_TITLE";
	private static final String MESSAGE_ID_ADDSYSTEM_MESSAGE = "ADDSYSTEM_MESSAGE";
	private static final String MESSAGE_ID_ADDSYSTEM_GUMIP0 = "ADDSYSTEM_GUMIP0";
	private static final String MESSAGE_ID_ADDSYSTEM_GUMIP1 = "ADDSYSTEM_GUMIP1";
	private static final String MESSAGE_ID_ADDSYSTEM_SERIAL = "ADDSYSTEM_SERIALNUMBER";
	private static final String MESSAGE_ID_ADDSYSTEM_SERIAL_DESC = "ADDSYSTEM_SERIALNUMBER_DESC";
	private static final String MESSAGE_ID_ADDSYSTEM_SYSTEMNAME = "ADDSYSTEM_SYSTEMNAME";
	private static final String MESSAGE_ID_ADDSYSTEM_SYSTEMNAME_DESC = "ADDSYSTEM_SYSTEMNAME_DESC";
	private static final String MESSAGE_ID_ADDSYSTEM_DESCRIPTION = "ADDSYSTEM_DESCRIPTION";
	private static final String MESSAGE_ID_ADDSYSTEM_DESCRIPTION_DESC = "ADDSYSTEM_DESCRIPTION_DESC";
	private static final String MESSAGE_ID_ADDSYSTEM_USERID = "ADDSYSTEM_USERID";
	private static final String MESSAGE_ID_ADDSYSTEM_USERID_DESC = "ADDSYSTEM_USERID_DESC";
	private static final String MESSAGE_ID_ADDSYSTEM_PASS = "ADDSYSTEM_PASSWORD";
	private static final String MESSAGE_ID_ADDSYSTEM_PASS_DESC = "ADDSYSTEM_PASSWORD_DESC";
	private static final String MESSAGE_ID_ADDSYSTEM_STARTSERVICE = "ADDSYSTEM_STARTSERVICE";

	/**
	 * Dialog sizes for the two layouts: the compact one for auto-recognition and the taller one
	 * with the serial row. The 112-pixel height difference equals the extra height given to the
	 * top panel in the taller layout.
	 */
	private static final Dimension SIZE_DIM_ADDSYSTEM = new Dimension(480, 550);
	private static final Dimension SIZE_DIM_ADDSYSTEM_NOCOM = new Dimension(480, 662);

	/**
	 * Panel bounds for the compact layout. The panels stack with no gap: top ends at y=200 where
	 * middle starts, and middle ends at 344 where bottom starts. Bottom ends at 488.
	 */
	private static final Rectangle BOUNDS_RECT_MSG = new Rectangle(0, 0, 480, 24);
	private static final Rectangle BOUNDS_RECT_TOP = new Rectangle(16, 24, 448, 176);
	private static final Rectangle BOUNDS_RECT_MIDDLE = new Rectangle(16, 200, 448, 144);
	private static final Rectangle BOUNDS_RECT_BOTTOM = new Rectangle(16, 344, 448, 144);

	/**
	 * Panel bounds for the serial layout. Top grows from 176 to 288 pixels tall, and middle and
	 * bottom move down by the same 112 pixels: middle starts at 24+288=312 and bottom at
	 * 312+144=456.
	 */
	private static final Rectangle BOUNDS_RECT_TOP_NOCOM = new Rectangle(16, 24, 448, 288);
	private static final Rectangle BOUNDS_RECT_MIDDLE_NOCOM = new Rectangle(16, 312, 448, 144);
	private static final Rectangle BOUNDS_RECT_BOTTOM_NOCOM = new Rectangle(16, 456, 448, 144);

	/**
	 * Top-panel child bounds for the compact layout. Labels span x 0 to 118 and inputs start at x
	 * 126, an 8-pixel gap, ending at 126+312=438 inside the 448-wide panel.
	 */
	private static final Rectangle BOUNDS_RECT_FIRMWARE = new Rectangle(0, 16, 448, 52);
	private static final Rectangle BOUNDS_RECT_GUMIP0_LABEL = new Rectangle(0, 76, 118, 20);
	private static final Rectangle BOUNDS_RECT_GUMIP0 = new Rectangle(126, 76, 312, 40);
	private static final Rectangle BOUNDS_RECT_GUMIP1_LABEL = new Rectangle(0, 120, 118, 20);
	private static final Rectangle BOUNDS_RECT_GUMIP1 = new Rectangle(126, 120, 312, 40);

	/**
	 * Top-panel child bounds for the serial layout. The firmware form grows from 52 to 128 pixels
	 * tall, the serial row sits directly under it at y=144, and both IP rows move down by 116
	 * pixels. The serial label starts at x 32 with width 86, so its right edge meets the other
	 * labels' at 118.
	 */
	private static final Rectangle BOUNDS_RECT_FIRMWARE_NOCOM = new Rectangle(0, 16, 448, 128);
	private static final Rectangle BOUNDS_RECT_SERIAL_LABEL_NOCOM = new Rectangle(32, 144, 86, 20);
	private static final Rectangle BOUNDS_RECT_SERIAL_NOCOM = new Rectangle(126, 144, 312, 20);
	private static final Rectangle BOUNDS_RECT_SERIAL_DESC_NOCOM = new Rectangle(126, 160, 312, 20);
	private static final Rectangle BOUNDS_RECT_GUMIP0_LABEL_NOCOM = new Rectangle(0, 192, 118, 20);
	private static final Rectangle BOUNDS_RECT_GUMIP0_NOCOM = new Rectangle(126, 192, 312, 40);
	private static final Rectangle BOUNDS_RECT_GUMIP1_LABEL_NOCOM = new Rectangle(0, 236, 118, 20);
	private static final Rectangle BOUNDS_RECT_GUMIP1_NOCOM = new Rectangle(126, 236, 312, 40);

	/**
	 * Middle-panel bounds, used unchanged in both layouts because only the panel itself moves.
	 * Each description line starts 16 pixels below the top of its input.
	 */
	private static final Rectangle BOUNDS_RECT_VIEWNAME_LABEL = new Rectangle(0, 16, 118, 20);
	private static final Rectangle BOUNDS_RECT_VIEWNAME = new Rectangle(126, 16, 312, 20);
	private static final Rectangle BOUNDS_RECT_VIEWNAME_DESC = new Rectangle(126, 32, 312, 20);
	private static final Rectangle BOUNDS_RECT_DESC_LABEL = new Rectangle(0, 64, 118, 20);
	private static final Rectangle BOUNDS_RECT_DESC = new Rectangle(126, 64, 312, 48);
	private static final Rectangle BOUNDS_RECT_DESC_DESC = new Rectangle(126, 108, 312, 20);

	/**
	 * Bottom-panel bounds on the same grid as the middle panel, also shared by both layouts. The
	 * checkbox sits under the password row at y=112.
	 */
	private static final Rectangle BOUNDS_RECT_USERID_LABEL = new Rectangle(0, 16, 118, 20);
	private static final Rectangle BOUNDS_RECT_USERID = new Rectangle(126, 16, 312, 20);
	private static final Rectangle BOUNDS_RECT_USERID_DESC = new Rectangle(126, 32, 312, 20);
	private static final Rectangle BOUNDS_RECT_PASS_LABEL = new Rectangle(0, 64, 118, 20);
	private static final Rectangle BOUNDS_RECT_PASS = new Rectangle(126, 64, 312, 20);
	private static final Rectangle BOUNDS_RECT_PASS_DESC = new Rectangle(126, 80, 312, 20);

	private static final Rectangle BOUNDS_RECT_START_CHECK = new Rectangle(0, 112, 300, 20);

	/**
	 * Each component field is assigned only inside its own getter, which creates it on first call;
	 * the rest of the class reaches components through these getters.
	 */
	private SJsdlDialogFormMessageArea msgArea = null;
	private JPanel topArea = null;
	private JPanel middleArea = null;
	private JPanel bottomArea = null;

	/**
	 * Top-panel contents. The three serial components are added to the panel once and only their
	 * visibility changes between layouts.
	 */
	private SJsdlFirmwareForm firmware = null;
	private JLabel serialLabel = null;
	private SJsdlTextField serial = null;
	private JLabel serialDesc = null;
	private JLabel gumIP0Label = null;
	private SJsdlGumIPForm gumIP0 = null;
	private JLabel gumIP1Label = null;
	private SJsdlGumIPForm gumIP1 = null;

	private JLabel viewNameLabel = null;
	private SJsdlTextField viewName = null;
	private JLabel viewNameDesc = null;
	private JLabel descriptionLabel = null;
	private SJsdlTextArea description = null;
	private JLabel descriptionDesc = null;

	private JLabel userIDLabel = null;
	private SJsdlTextField userID = null;
	private JLabel userIDDesc = null;
	private JLabel passLabel = null;
	private SJsdlPasswordField pass = null;
	private JLabel passDesc = null;

	/**
	 * Starts disabled; checkParam is the only method here that sets its enabled state afterwards.
	 */
	private JCheckBox startCheck = null;
	private SJsdlDialogButtonApply applyButton = null;

	/**
	 * コンストラクタ
	 * @param owner 親ウィンドウ
	 */
	public SJsdlAddSystemDialog(JFrame owner) {
		// Sized for the compact layout, which matches the hidden serial row that initMainPanel
		// sets up.
		super(owner, SIZE_DIM_ADDSYSTEM);
		init();
		// Logged after init returns, so this line appears only if building the components did not
		// throw.
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlAddSystemDialog", "Created.");
	}

	/**
	 * 画面の初期化を行う。
	 */
	private void init() {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

		setTitle( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_TITLE) );
		// The main panel is filled before the footer gets its buttons.
		initMainPanel();

		// The apply button is created disabled in its getter, then the base class's cancel button
		// is added after it.
		this.getFooter().add(this.getApplyButton());
		this.getFooter().addCancelButton();

		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	/**
	 * フォームパネルを初期化する。
	 */
	private void initMainPanel() {
		SJsdlApplicationManager.putLog(CLASSNAME, "initMainPanel", "Start.");

		// The three panels have no layout manager, so their children are placed by bounds alone.
		// The add order below only sets the order in which getComponents returns them to
		// checkParam.
		this.getMainPanel().add(this.getMsgArea());

		this.getMainPanel().add(this.getTopArea());
		this.getTopArea().add(this.getFirmware());
		this.getTopArea().add(this.getGumIP0Label());
		this.getTopArea().add(this.getGumIP0());
		this.getTopArea().add(this.getGumIP1Label());
		this.getTopArea().add(this.getGumIP1());

		// The serial row starts hidden and disabled to match the compact size given to the
		// constructor; changeAutoInputSetting flips the same flags. It is still added now, so
		// switching layouts never adds or removes components.
		this.getSerialLabel().setVisible(false);
		this.getSerial().setVisible(false);
		this.getSerial().setEnabled(false);
		this.getSerialDesc().setVisible(false);
		this.getTopArea().add(this.getSerialLabel());
		this.getTopArea().add(this.getSerial());
		this.getTopArea().add(this.getSerialDesc());

		this.getMainPanel().add(this.getMiddleArea());
		this.getMiddleArea().add(this.getViewNameLabel());
		this.getMiddleArea().add(this.getViewName());
		this.getMiddleArea().add(this.getViewNameDesc());
		this.getMiddleArea().add(this.getDescriptionLabel());
		this.getMiddleArea().add(this.getDescription());
		this.getMiddleArea().add(this.getDescriptionDesc());

		this.getMainPanel().add(this.getBottomArea());
		this.getBottomArea().add(this.getUserIDLabel());
		this.getBottomArea().add(this.getUserID());
		this.getBottomArea().add(this.getUserIDDesc());
		this.getBottomArea().add(this.getPassLabel());
		this.getBottomArea().add(this.getPass());
		this.getBottomArea().add(this.getPassDesc());
		this.getBottomArea().add(this.getStartCheck());

		SJsdlApplicationManager.putLog(CLASSNAME, "initMainPanel", "End.");
	}

	/**
	 * 適用ボタンを取得する。
	 * @return 適用ボタン
	 */
	public SJsdlDialogButtonApply getApplyButton() {
		// Built once. The executer is given this dialog, and the button stays disabled until
		// checkParam finds every validating form valid.
		if (this.applyButton == null) {
			this.applyButton = new SJsdlDialogButtonApply(this, new SJsdlAddSystemExecuter(this));
			this.applyButton.setEnabled(false);
		}
		return this.applyButton;
	}

	/**
	 * メッセージエリアを取得する。
	 * @return メッセージエリア
	 */
	public SJsdlDialogFormMessageArea getMsgArea() {
		if (this.msgArea == null) {
			// Spans the full 480-pixel dialog width above the top panel.
			this.msgArea = new SJsdlDialogFormMessageArea(BOUNDS_RECT_MSG);
			this.msgArea.setText( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_MESSAGE) );
		}
		return msgArea;
	}

	/**
	 * ファームバージョン入力フォーム取得
	 * @return ファームバージョン入力フォーム
	 */
	public SJsdlFirmwareForm getFirmware() {
		if (this.firmware == null) {
			// The dialog passes itself to the form, as it does to the IP forms and to each
			// validated input below.
			this.firmware = new SJsdlFirmwareForm(BOUNDS_RECT_FIRMWARE, this);
		}
		return this.firmware;
	}

	/**
	 * 商材IPアドレスの説明ラベルを取得する。
	 * @return 商材IPアドレスの説明ラベル
	 */
	public JLabel getGumIP0Label() {
		if (this.gumIP0Label == null) {
			this.gumIP0Label = new JLabel( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_GUMIP0) );
			this.gumIP0Label.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			this.gumIP0Label.setBounds(BOUNDS_RECT_GUMIP0_LABEL);
		}
		return this.gumIP0Label;
	}

	/**
	 * 商材IPアドレス入力フォームを取得する。
	 * @return 商材IPアドレス入力フォーム
	 */
	public SJsdlGumIPForm getGumIP0() {
		if (this.gumIP0 == null) {
			this.gumIP0 = new SJsdlGumIPForm(BOUNDS_RECT_GUMIP0, this);
		}
		return this.gumIP0;
	}

	/**
	 * 商材IPアドレスの説明ラベルを取得する。
	 * @return 商材IPアドレスの説明ラベル
	 */
	public JLabel getGumIP1Label() {
		if (this.gumIP1Label == null) {
			this.gumIP1Label = new JLabel( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_GUMIP1) );
			this.gumIP1Label.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			this.gumIP1Label.setBounds(BOUNDS_RECT_GUMIP1_LABEL);
		}
		return this.gumIP1Label;
	}

	/**
	 * 商材IPアドレス入力フォームを取得する。
	 * @return 商材IPアドレス入力フォーム
	 */
	public SJsdlGumIPForm getGumIP1() {
		if (this.gumIP1 == null) {
			this.gumIP1 = new SJsdlGumIPForm(BOUNDS_RECT_GUMIP1, this);
		}
		return this.gumIP1;
	}

	/**
	 * シリアルナンバー入力ラベル
	 * @return シリアルナンバー入力ラベル
	 */
	public JLabel getSerialLabel() {
		if (this.serialLabel == null) {
			this.serialLabel = new JLabel( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_SERIAL) );
			this.serialLabel.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			// Serial bounds use only the serial-layout values and are never changed, because the
			// serial row is visible only in that layout.
			this.serialLabel.setBounds(BOUNDS_RECT_SERIAL_LABEL_NOCOM);
		}
		return this.serialLabel;
	}

	/**
	 * シリアルナンバー入力フォーム
	 * @return シリアルナンバー入力フォーム
	 */
	public SJsdlTextField getSerial() {
		if (this.serial == null) {
			// Each text input is created with its own validator; checkParam reads the result
			// through hasValidInput.
			this.serial = new SJsdlTextField(new SJsdlSerialNumberValidator(), this);
			this.serial.setBounds(BOUNDS_RECT_SERIAL_NOCOM);
			this.serial.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
		}
		return this.serial;
	}

	/**
	 * シリアルナンバー説明ラベル
	 * @return シリアルナンバー説明ラベル
	 */
	public JLabel getSerialDesc() {
		if (this.serialDesc == null) {
			this.serialDesc = new JLabel( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_SERIAL_DESC) );
			this.serialDesc.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			this.serialDesc.setBounds(BOUNDS_RECT_SERIAL_DESC_NOCOM);
		}
		return this.serialDesc;
	}

	/**
	 * 装置表示名の説明ラベルを取得する。
	 * @return 装置表示名の説明ラベル
	 */
	public JLabel getViewNameLabel() {
		if (this.viewNameLabel == null) {
			this.viewNameLabel = new JLabel( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_SYSTEMNAME) );
			this.viewNameLabel.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			this.viewNameLabel.setBounds(BOUNDS_RECT_VIEWNAME_LABEL);
		}
		return this.viewNameLabel;
	}

	/**
	 * 装置表示名の入力フォームを取得する。
	 * @return 装置表示名の入力フォーム
	 */
	public SJsdlTextField getViewName() {
		if (this.viewName == null) {
			this.viewName = new SJsdlTextField(new SJsdlViewNameValidator(), this);
			this.viewName.setBounds(BOUNDS_RECT_VIEWNAME);
			this.viewName.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
		}
		return this.viewName;
	}

	/**
	 * 装置表示名の説明ラベルを取得する。
	 * @return 装置表示名の説明ラベル
	 */
	public JLabel getViewNameDesc() {
		if (this.viewNameDesc == null) {
			this.viewNameDesc = new JLabel( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_SYSTEMNAME_DESC) );
			this.viewNameDesc.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			this.viewNameDesc.setBounds(BOUNDS_RECT_VIEWNAME_DESC);
		}
		return this.viewNameDesc;
	}

	/**
	 * 装置概要の説明ラベルを取得する。
	 * @return 装置概要の説明ラベル
	 */
	public JLabel getDescriptionLabel() {
		if (this.descriptionLabel == null) {
			this.descriptionLabel = new JLabel( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_DESCRIPTION) );
			this.descriptionLabel.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			this.descriptionLabel.setBounds(BOUNDS_RECT_DESC_LABEL);
		}
		return this.descriptionLabel;
	}

	/**
	 * 装置概要を入力するためのテキストエリアを取得する。
	 * @return 装置概要を入力するためのテキストエリア
	 */
	public SJsdlTextArea getDescription() {
		if (this.description == null) {
			this.description = new SJsdlTextArea(new SJsdlDescriptionValidator(), this);
			this.description.setBounds(BOUNDS_RECT_DESC);
			this.description.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
		}
		return this.description;
	}

	/**
	 * 装置概要の説明ラベルを取得する。
	 * @return 装置概要の説明ラベル
	 */
	public JLabel getDescriptionDesc() {
		if (this.descriptionDesc == null) {
			this.descriptionDesc = new JLabel( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_DESCRIPTION_DESC) );
			this.descriptionDesc.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			this.descriptionDesc.setBounds(BOUNDS_RECT_DESC_DESC);
		}
		return this.descriptionDesc;
	}

	/**
	 * ユーザーIDの説明ラベルを取得する。
	 * @return ユーザーIDの説明ラベル
	 */
	public JLabel getUserIDLabel() {
		if (this.userIDLabel == null) {
			this.userIDLabel = new JLabel( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_USERID) );
			this.userIDLabel.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			this.userIDLabel.setBounds(BOUNDS_RECT_USERID_LABEL);
		}
		return this.userIDLabel;
	}

	/**
	 * ユーザーIDの入力フォームを取得する。
	 * @return ユーザーIDの入力フォーム
	 */
	public SJsdlTextField getUserID() {
		if (this.userID == null) {
			this.userID = new SJsdlTextField(new SJsdlUserIDValidator(), this);
			this.userID.setBounds(BOUNDS_RECT_USERID);
			this.userID.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
		}
		return this.userID;
	}

	/**
	 * ユーザーIDの説明ラベルを取得する。
	 * @return ユーザーIDの説明ラベル
	 */
	public JLabel getUserIDDesc() {
		if (this.userIDDesc == null) {
			this.userIDDesc = new JLabel( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_USERID_DESC) );
			this.userIDDesc.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			this.userIDDesc.setBounds(BOUNDS_RECT_USERID_DESC);
		}
		return this.userIDDesc;
	}

	/**
	 * パスワードの説明ラベルを取得する。
	 * @return パスワードの説明ラベル
	 */
	public JLabel getPassLabel() {
		if (this.passLabel == null) {
			this.passLabel = new JLabel( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_PASS) );
			this.passLabel.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			this.passLabel.setBounds(BOUNDS_RECT_PASS_LABEL);
		}
		return this.passLabel;
	}

	/**
	 * パスワードの入力フォームを取得する。
	 * @return パスワードの入力フォーム
	 */
	public SJsdlPasswordField getPass() {
		if (this.pass == null) {
			// A password field rather than a text field; getUnitData reads it through getPassword.
			this.pass = new SJsdlPasswordField(new SJsdlPasswordValidator(), this);
			this.pass.setBounds(BOUNDS_RECT_PASS);
			this.pass.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
		}
		return this.pass;
	}

	/**
	 * パスワードの説明ラベルを取得する。
	 * @return パスワードの説明ラベル
	 */
	public JLabel getPassDesc() {
		if (this.passDesc == null) {
			this.passDesc = new JLabel( SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_PASS_DESC) );
			this.passDesc.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			this.passDesc.setBounds(BOUNDS_RECT_PASS_DESC);
		}
		return this.passDesc;
	}

	/**
	 * サービス開始チェック
	 * @return サービス開始チェックボックス
	 */
	public JCheckBox getStartCheck() {
		if (this.startCheck == null) {
			this.startCheck = new JCheckBox();
			this.startCheck.setBounds(BOUNDS_RECT_START_CHECK);
			this.startCheck.setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_STARTSERVICE));
			this.startCheck.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			// Non-opaque, like the panels, so the background beneath shows through.
			this.startCheck.setOpaque(false);
		}
		return this.startCheck;
	}

	/**
	 * 上段エリア
	 * @return 上段エリア
	 */
	public JPanel getTopArea() {
		if (this.topArea == null) {
			// A null layout means children appear only where their setBounds calls place them, so
			// every child getter sets bounds before the child is added here.
			this.topArea = new JPanel(null);
			this.topArea.setBounds(BOUNDS_RECT_TOP);
			// A border with insets of one pixel at the bottom only, in the dialog border colour.
			// The bottom panel is given no border.
			this.topArea.setBorder( new SJsdlBorder(new Insets(0, 0, 1, 0), SJsdlViewConst.COLOR_DIALOG_BORDER) );
			this.topArea.setOpaque(false);
		}
		return this.topArea;
	}

	/**
	 * 中段エリア
	 * @return 中段エリア
	 */
	public JPanel getMiddleArea() {
		if (this.middleArea == null) {
			this.middleArea = new JPanel(null);
			// Starts at the compact bounds; changeAutoInputSetting moves it to
			// BOUNDS_RECT_MIDDLE_NOCOM and back.
			this.middleArea.setBounds(BOUNDS_RECT_MIDDLE);
			this.middleArea.setBorder( new SJsdlBorder(new Insets(0, 0, 1, 0), SJsdlViewConst.COLOR_DIALOG_BORDER) );
			this.middleArea.setOpaque(false);
		}
		return this.middleArea;
	}

	/**
	 * 下段エリア
	 * @return 下段エリア
	 */
	public JPanel getBottomArea() {
		if (this.bottomArea == null) {
			this.bottomArea = new JPanel(null);
			// Starts at the compact bounds; changeAutoInputSetting moves it to
			// BOUNDS_RECT_BOTTOM_NOCOM and back.
			this.bottomArea.setBounds(BOUNDS_RECT_BOTTOM);
			this.bottomArea.setOpaque(false);
		}
		return this.bottomArea;
	}


	/**
	 * 入力内容から装置データを生成する。
	 * @return 装置データ
	 */
	public SJsdlUnitData getUnitData() {
		// Builds a new object from the current widget state on each call. Nothing is validated
		// here; values are copied as they stand.
		SJsdlUnitData unitData = new SJsdlUnitData();

		// The three version names are copied in both modes.
		unitData.setMicroVersion(this.getFirmware().getMicroVerName());
		unitData.setCbVersion(this.getFirmware().getCbVerName());
		unitData.setConfigVersion(this.getFirmware().getConfigVerName());

		// Model and serial are set only when auto-recognition is off; otherwise they keep whatever
		// SJsdlUnitData starts with. For example, with auto-recognition on, any text left in the
		// hidden serial field is ignored.
		if (!this.getFirmware().isAutoRecognize()) {
			unitData.setUnitType(this.getFirmware().getModelName());
			unitData.setSerialNum(this.getSerial().getText());
		}

		unitData.setDescription(this.getDescription().getText());
		// Index 0 holds the first IP form and index 1 the second; each form's address and type are
		// stored under the same index.
		unitData.setGumIP(0, this.getGumIP0().getIPAddr());
		unitData.setGumIP(1, this.getGumIP1().getIPAddr());
		unitData.setGumIPType(0, this.getGumIP0().getIPType());
		unitData.setGumIPType(1, this.getGumIP1().getIPType());
		// getPassword yields a char array, which is turned into a String here.
		unitData.setPass(new String(this.getPass().getPassword()));

		unitData.setUnitViewName(this.getViewName().getText());
		unitData.setUserID(this.getUserID().getText());

		return unitData;
	}

	/**
	 * 全入力フォームが有効な場合のみ適用ボタンを有効にする。
	 */
	@Override
	public void checkParam() {
		// Starts true and is cleared by any failing form, so if no validating form is found the
		// button ends up enabled.
		boolean hasFinished = true;
		// Merges the children of the three panels in top, middle, bottom order. Only direct
		// children are collected; components nested inside a child are not walked.
		List<Component> targetComponentList = new ArrayList<Component>();
		for ( Component target : this.getTopArea().getComponents() ) {
			targetComponentList.add(target);
		}
		for ( Component target : this.getMiddleArea().getComponents() ) {
			targetComponentList.add(target);
		}
		for ( Component target : this.getBottomArea().getComponents() ) {
			targetComponentList.add(target);
		}
		for ( Component component : targetComponentList ) {
			// Labels and the checkbox fail this test and are skipped. Visibility and enabled state
			// are not checked, so the hidden serial field counts exactly as its own hasValidInput
			// reports.
			if (component instanceof SJsdlValidatorForm) {
				SJsdlValidatorForm target = (SJsdlValidatorForm) component;
				if ( !target.hasValidInput() ) {
					hasFinished = false;
				}
			}
		}
		// For example, a valid view name and password with an invalid user ID leave hasFinished
		// false, so apply stays disabled.
		this.getApplyButton().setEnabled(hasFinished);
	}

	/**
	 * 自動認識の有無に応じてシリアルナンバー欄の表示とレイアウトを切り替える。
	 * @param isAutoRecognize 自動認識する場合 true
	 */
	@Override
	public void changeAutoInputSetting(boolean isAutoRecognize) {
		// true restores the compact geometry and false applies the taller one. Only the top
		// panel's children and the three panels' positions change; middle and bottom children keep
		// their panel-relative bounds.
		if (isAutoRecognize) {
			this.setSize(SIZE_DIM_ADDSYSTEM, false);
			this.getTopArea().setBounds(BOUNDS_RECT_TOP);
			this.getFirmware().setBounds(BOUNDS_RECT_FIRMWARE);
			this.getGumIP0Label().setBounds(BOUNDS_RECT_GUMIP0_LABEL);
			this.getGumIP0().setBounds(BOUNDS_RECT_GUMIP0);
			this.getGumIP1Label().setBounds(BOUNDS_RECT_GUMIP1_LABEL);
			this.getGumIP1().setBounds(BOUNDS_RECT_GUMIP1);

			this.getSerialLabel().setVisible(false);
			// The serial field is disabled as well as hidden here, and in the other branch it is
			// enabled as well as shown.
			this.getSerial().setEnabled(false);
			this.getSerial().setVisible(false);
			this.getSerialDesc().setVisible(false);
			this.getMiddleArea().setBounds(BOUNDS_RECT_MIDDLE);
			this.getBottomArea().setBounds(BOUNDS_RECT_BOTTOM);
			// Pins the footer to the last 31 pixels of the height read after setSize. If that
			// height equals the dimension's, the footer sits at 550-31=519 here and 662-31=631 in
			// the other branch. Both dimensions are 480 wide.
			this.getFooter().setBounds(0, this.getHeight() - 31, SIZE_DIM_ADDSYSTEM_NOCOM.width, 31);
		} else {
			this.setSize(SIZE_DIM_ADDSYSTEM_NOCOM, false);
			// The top panel grows by 112 pixels to make room for the serial row between the
			// firmware form and the IP rows.
			this.getTopArea().setBounds(BOUNDS_RECT_TOP_NOCOM);
			this.getFirmware().setBounds(BOUNDS_RECT_FIRMWARE_NOCOM);
			this.getGumIP0Label().setBounds(BOUNDS_RECT_GUMIP0_LABEL_NOCOM);
			this.getGumIP0().setBounds(BOUNDS_RECT_GUMIP0_NOCOM);
			this.getGumIP1Label().setBounds(BOUNDS_RECT_GUMIP1_LABEL_NOCOM);
			this.getGumIP1().setBounds(BOUNDS_RECT_GUMIP1_NOCOM);

			this.getSerialLabel().setVisible(true);
			this.getSerial().setEnabled(true);
			this.getSerial().setVisible(true);
			this.getSerialDesc().setVisible(true);
			// Moves middle and bottom down by the top panel's extra 112 pixels so the three panels
			// still stack without gaps.
			this.getMiddleArea().setBounds(BOUNDS_RECT_MIDDLE_NOCOM);
			this.getBottomArea().setBounds(BOUNDS_RECT_BOTTOM_NOCOM);
			this.getFooter().setBounds(0, this.getHeight() - 31, SIZE_DIM_ADDSYSTEM_NOCOM.width, 31);
		}
	}

}
