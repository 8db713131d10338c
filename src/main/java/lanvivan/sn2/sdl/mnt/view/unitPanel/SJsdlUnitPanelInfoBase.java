/*
 * Builds a Swing panel that shows one unit record as a grid of caption and value labels, plus a
 * unit icon, a status icon and label, and four buttons. Every child is placed by a static
 * rectangle computed once. The constructor stores the record and runs init, which loads the shared
 * background images, creates each child through its lazy getter, fills it from the record or from
 * guidance text, and adds it. Afterwards callers change the look only through setViewMode. It maps
 * a mode number to a background colour, a background image and four button modes, and pushes 1 or
 * 0 into every child that implements the common parts interface. paintComponent then draws the
 * image the last applied mode selected, stretched to the panel.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.com.util.SJsdlUnitListUtility;
import lanvivan.sn2.sdl.mnt.com.SJsdlStatusIcon;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.SJsdlStatusLabel;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.SJsdlUnitPanelLabel;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.SJsdlUnitPanelPartsCommonInterface;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.SJsdlUnitPanelTextArea;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.SJsdlUnitPanelUnitIcon;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button.SJsdlUnitPanelInfoBootButton;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button.SJsdlUnitPanelInfoDeleteButton;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button.SJsdlUnitPanelInfoEditButton;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button.SJsdlUnitPanelInfoStopButton;

/**
 * Children are sized and placed only through explicit bounds taken from the static rectangles
 * below; no layout call is made in this class.
 */
public class SJsdlUnitPanelInfoBase extends SJsdlUnitPanelBase {
	
	private static final long serialVersionUID = 5095872911771640882L;
	
	/**
	 * Tag passed as the first argument of every log, debug log and error call in this class.
	 */
	private static final String CLASSNAME = "SJsdlUnitPanelInfoBase";
	
	/* ViewMode定数 */
	public static final int VIEW_MODE_DISABLE = 0;
	/**
	 * READY, READY_ACTIVATE and READY_DOWN are the only modes for which setViewMode gives child
	 * parts mode 1. Every other mode, including any number outside 0 to 10, gives them 0, and
	 * numbers outside 0 to 10 get the disabled look.
	 */
	public static final int VIEW_MODE_READY = 1;
	public static final int VIEW_MODE_READY_ACTIVATE = 2;
	public static final int VIEW_MODE_READY_DOWN = 3;
	public static final int VIEW_MODE_STOP = 4;
	public static final int VIEW_MODE_STOP_ACTIVATE = 5;
	public static final int VIEW_MODE_STOP_DOWN = 6;
	/**
	 * Processing uses the same button modes and plain image as READY, but still sets the child
	 * parts to mode 0.
	 */
	public static final int VIEW_MODE_PROCESS = 7;
	/**
	 * The three error modes use the same button modes as the stop modes and differ only in taking
	 * their background image from the error set.
	 */
	public static final int VIEW_MODE_ERROR = 8;
	public static final int VIEW_MODE_ERROR_ACTIVATE = 9;
	public static final int VIEW_MODE_ERROR_DOWN = 10;
	
	/* Message ID定数 */
	private static final String MESSAGE_ID_UNITPANEL_USERID	= "UNITPANEL_USERNAME";			// ユーザID
	/**
	 * Keys looked up through getGuidance in init. Each caption gets its text once, at
	 * construction, and nothing later in this class sets the captions again.
	 */
	private static final String MESSAGE_ID_UNITPANEL_MODELTYPE = "UNITPANEL_MODELTYPE";		// 製品種別
	private static final String MESSAGE_ID_UNITPANEL_SERIAL = "UNITPANEL_SERIAL";			// シリアルナンバー
	private static final String MESSAGE_ID_UNITPANEL_GUM0IP = "UNITPANEL_GUM0IP";			// GUM0 IPアドレス
	private static final String MESSAGE_ID_UNITPANEL_GUM1IP = "UNITPANEL_GUM1IP";			// GUM1 IPアドレス
	private static final String MESSAGE_ID_UNITPANEL_FIRMWARE = "UNITPANEL_FIRMWARE";		// ファームウェアバージョン
	private static final String MESSAGE_ID_UNITPANEL_CB = "UNITPANEL_CB";					// CBバージョン
	private static final String MESSAGE_ID_UNITPANEL_CONFIG = "UNITPANEL_CONFIG";			// コンフィグバージョン
	private static final String MESSAGE_ID_UNITPANEL_STARTUP = "UNITPANEL_STARTUP";			// 起動方式
	/**
	 * Only one of these two keys is used per panel. isAutoStart picks it, and the chosen text
	 * serves as both the text and the tooltip of the start-up value label.
	 */
	private static final String MESSAGE_ID_UNITPANEL_STARTUP_AUTO = "UNITPANEL_STARTUP_AUTO";			// 起動方式：自動
	private static final String MESSAGE_ID_UNITPANEL_STARTUP_MANUAL = "UNITPANEL_STARTUP_MANUAL";			// 起動方式：手動
	
	
	/* BOUNDS */
	private static final Rectangle BOUNDS_RECT_UNITICON = new Rectangle(			// アイコン
			16,
			56,
			88,
			156);
	/**
	 * Title row across the top: it starts 16 px from the left and is 268 px wide, so it ends at x
	 * 284.
	 */
	private static final Rectangle BOUNDS_RECT_UNITNAME = new Rectangle(			// ユニット名
			16,
			8,
			268,
			20);
	/**
	 * Anchor of the caption column: the start position's width field supplies x and its height
	 * field supplies y. Every later caption row copies this rectangle's x, width and height, so
	 * changing it moves the whole column.
	 */
	private static final Rectangle BOUNDS_RECT_USERID_LABEL = new Rectangle(		// ユーザーID（テキスト）
			SJsdlViewConst.POSITION_UNITPANEL_START.width,
			SJsdlViewConst.POSITION_UNITPANEL_START.height,
			SJsdlViewConst.SIZE_DIM_UNITPANEL_PARAM_LABEL.width,
			SJsdlViewConst.SIZE_DIM_UNITPANEL_PARAM_LABEL.height);
	/**
	 * Value column. x leaves an 8 px gap after the caption, and the width places the right edge 16
	 * px inside the panel: labelX + labelW + 8 + (panelW - 16 - 8 - labelW - labelX) = panelW -
	 * 16. Every value row below reuses this x and width.
	 */
	private static final Rectangle BOUNDS_RECT_USERID = new Rectangle(				// ユーザーID（値）
			BOUNDS_RECT_USERID_LABEL.x + BOUNDS_RECT_USERID_LABEL.width + 8,
			SJsdlViewConst.POSITION_UNITPANEL_START.height,
			SJsdlViewConst.SIZE_DIM_UNITPANEL.width - 16 - 8 - BOUNDS_RECT_USERID_LABEL.width - BOUNDS_RECT_USERID_LABEL.x,
			SJsdlViewConst.SIZE_DIM_UNITPANEL_PARAM_LABEL.height);
	/**
	 * Each caption row sits one label height plus a 2 px gap below the previous one. With start y
	 * Y and label height H, row n (user ID being row 0) is at Y + n*(H + 2). With Y 40 and H 20,
	 * this row is at 62 and the next at 84.
	 */
	private static final Rectangle BOUNDS_RECT_UNITTYPE_LABEL = new Rectangle(		// ユニット種別（テキスト）
			BOUNDS_RECT_USERID_LABEL.x,
			BOUNDS_RECT_USERID_LABEL.y + BOUNDS_RECT_USERID_LABEL.height + 2,
			BOUNDS_RECT_USERID_LABEL.width,
			BOUNDS_RECT_USERID_LABEL.height);
	/**
	 * Value rows take y from the caption on the same row, and x and width from the user ID value,
	 * so a caption and its value always share a line.
	 */
	private static final Rectangle BOUNDS_RECT_UNITTYPE = new Rectangle(			// ユニット種別（値）
			BOUNDS_RECT_USERID.x,
			BOUNDS_RECT_UNITTYPE_LABEL.y,
			BOUNDS_RECT_USERID.width,
			BOUNDS_RECT_USERID_LABEL.height);
	/**
	 * The chain runs user ID, unit type, serial, GUM0 IP, GUM1 IP, micro version, CB version,
	 * config version, start-up, then description. Each rectangle's y refers to the one before it,
	 * so inserting a row means re-pointing the y of the row that follows.
	 */
	private static final Rectangle BOUNDS_RECT_SERIAL_LABEL = new Rectangle(		// シリアルナンバー（テキスト）
			BOUNDS_RECT_USERID_LABEL.x,
			BOUNDS_RECT_UNITTYPE_LABEL.y + BOUNDS_RECT_USERID_LABEL.height + 2,
			BOUNDS_RECT_USERID_LABEL.width,
			BOUNDS_RECT_USERID_LABEL.height);
	private static final Rectangle BOUNDS_RECT_SERIAL = new Rectangle(				// シリアルナンバー（値）
			BOUNDS_RECT_USERID.x,
			BOUNDS_RECT_SERIAL_LABEL.y,
			BOUNDS_RECT_USERID.width,
			BOUNDS_RECT_USERID_LABEL.height);
	private static final Rectangle BOUNDS_RECT_GUM0IP_LABEL = new Rectangle(		// GUM0 IP（テキスト）
			BOUNDS_RECT_USERID_LABEL.x,
			BOUNDS_RECT_SERIAL_LABEL.y + BOUNDS_RECT_USERID_LABEL.height + 2,
			BOUNDS_RECT_USERID_LABEL.width,
			BOUNDS_RECT_USERID_LABEL.height);
	private static final Rectangle BOUNDS_RECT_GUM0IP = new Rectangle(				// GUM0 IP（値）
			BOUNDS_RECT_USERID.x,
			BOUNDS_RECT_GUM0IP_LABEL.y,
			BOUNDS_RECT_USERID.width,
			BOUNDS_RECT_USERID_LABEL.height);
	private static final Rectangle BOUNDS_RECT_GUM1IP_LABEL = new Rectangle(		// GUM1 IP（テキスト）
			BOUNDS_RECT_USERID_LABEL.x,
			BOUNDS_RECT_GUM0IP_LABEL.y + BOUNDS_RECT_USERID_LABEL.height + 2,
			BOUNDS_RECT_USERID_LABEL.width,
			BOUNDS_RECT_USERID_LABEL.height);
	private static final Rectangle BOUNDS_RECT_GUM1IP = new Rectangle(				// GUM1 IP（値）
			BOUNDS_RECT_USERID.x,
			BOUNDS_RECT_GUM1IP_LABEL.y,
			BOUNDS_RECT_USERID.width,
			BOUNDS_RECT_USERID_LABEL.height);
	/**
	 * This row's caption text comes from the FIRMWARE message key.
	 */
	private static final Rectangle BOUNDS_RECT_MICROVER_LABEL = new Rectangle(		// マイクロバージョン（テキスト）
			BOUNDS_RECT_USERID_LABEL.x,
			BOUNDS_RECT_GUM1IP_LABEL.y + BOUNDS_RECT_USERID_LABEL.height + 2,
			BOUNDS_RECT_USERID_LABEL.width,
			BOUNDS_RECT_USERID_LABEL.height);
	private static final Rectangle BOUNDS_RECT_MICROVER = new Rectangle(			// マイクロバージョン（値）
			BOUNDS_RECT_USERID.x,
			BOUNDS_RECT_MICROVER_LABEL.y,
			BOUNDS_RECT_USERID.width,
			BOUNDS_RECT_USERID_LABEL.height);
	private static final Rectangle BOUNDS_RECT_CBVER_LABEL = new Rectangle(		// CBバージョン（テキスト）
			BOUNDS_RECT_USERID_LABEL.x,
			BOUNDS_RECT_MICROVER_LABEL.y + BOUNDS_RECT_USERID_LABEL.height + 2,
			BOUNDS_RECT_USERID_LABEL.width,
			BOUNDS_RECT_USERID_LABEL.height);
	private static final Rectangle BOUNDS_RECT_CBVER = new Rectangle(			// CBバージョン（値）
			BOUNDS_RECT_USERID.x,
			BOUNDS_RECT_CBVER_LABEL.y,
			BOUNDS_RECT_USERID.width,
			BOUNDS_RECT_USERID_LABEL.height);
	private static final Rectangle BOUNDS_RECT_CONFIGVER_LABEL = new Rectangle(		// コンフィグバージョン（テキスト）
			BOUNDS_RECT_USERID_LABEL.x,
			BOUNDS_RECT_CBVER_LABEL.y + BOUNDS_RECT_USERID_LABEL.height + 2,
			BOUNDS_RECT_USERID_LABEL.width,
			BOUNDS_RECT_USERID_LABEL.height);
	private static final Rectangle BOUNDS_RECT_CONFIGVER = new Rectangle(			// コンフィグバージョン（値）
			BOUNDS_RECT_USERID.x,
			BOUNDS_RECT_CONFIGVER_LABEL.y,
			BOUNDS_RECT_USERID.width,
			BOUNDS_RECT_USERID_LABEL.height);
	private static final Rectangle BOUNDS_RECT_STARTUP_LABEL = new Rectangle(		// 起動方式（テキスト）
			BOUNDS_RECT_USERID_LABEL.x,
			BOUNDS_RECT_CONFIGVER_LABEL.y + BOUNDS_RECT_USERID_LABEL.height + 2,
			BOUNDS_RECT_USERID_LABEL.width,
			BOUNDS_RECT_USERID_LABEL.height);
	private static final Rectangle BOUNDS_RECT_STARTUP = new Rectangle(			// 起動方式（値）
			BOUNDS_RECT_USERID.x,
			BOUNDS_RECT_STARTUP_LABEL.y,
			BOUNDS_RECT_USERID.width,
			BOUNDS_RECT_USERID_LABEL.height);
	/**
	 * Spans both columns: it starts at the caption x and its width is caption width + 8 + value
	 * width, so its right edge matches the value column's at panelW - 16. Its height is five label
	 * heights, and it sits one 2 px gap below the start-up row.
	 */
	private static final Rectangle BOUNDS_RECT_DESCRIPTION = new Rectangle(			// 説明
			BOUNDS_RECT_USERID_LABEL.x,
			BOUNDS_RECT_STARTUP_LABEL.y + BOUNDS_RECT_USERID_LABEL.height + 2,
			BOUNDS_RECT_USERID_LABEL.width + BOUNDS_RECT_USERID.width + 8,
			BOUNDS_RECT_USERID_LABEL.height * 5);
	/**
	 * y is chosen so the icon's vertical centre matches the status text's. The icon centre is
	 * panelH - 16 - iconH + (iconH - H)/2 + iconH/2, which reduces to panelH - 16 - H/2, the
	 * centre of the status label. With iconH 24 and H 20 both centres are at panelH - 26; integer
	 * division can shift odd sizes by a pixel.
	 */
	private static final Rectangle BOUNDS_RECT_STATUS_ICON = new Rectangle(			// ステータスアイコン
			16,
			SJsdlViewConst.SIZE_DIM_UNITPANEL.height - 16 - SJsdlViewConst.SIZE_DIM_UNITPANEL_STATUS_ICON.height + ((SJsdlViewConst.SIZE_DIM_UNITPANEL_STATUS_ICON.height - BOUNDS_RECT_USERID_LABEL.height) / 2),
			SJsdlViewConst.SIZE_DIM_UNITPANEL_STATUS_ICON.width,
			SJsdlViewConst.SIZE_DIM_UNITPANEL_STATUS_ICON.height);
	/**
	 * The status text starts 8 px right of the icon, its bottom is 16 px above the panel's bottom
	 * edge, and its width is fixed at 64 px.
	 */
	private static final Rectangle BOUNDS_RECT_STATUS = new Rectangle(				// ステータス（テキスト）
			BOUNDS_RECT_STATUS_ICON.x + BOUNDS_RECT_STATUS_ICON.width + 8,
			SJsdlViewConst.SIZE_DIM_UNITPANEL.height - 16 - BOUNDS_RECT_USERID_LABEL.height,
			64,
			BOUNDS_RECT_USERID_LABEL.height);
	
	/* ボタン位置 */
	private static final Rectangle BOUNDS_RECT_BUTTON_BOOT = new Rectangle(		// 機器起動ボタン
			SJsdlViewConst.SIZE_DIM_UNITPANEL.width - 8 - SJsdlViewConst.SIZE_DIM_UNITPANEL_START_BUTTON.width,
			BOUNDS_RECT_STATUS.y - 4,
			SJsdlViewConst.SIZE_DIM_UNITPANEL_START_BUTTON.width,
			SJsdlViewConst.SIZE_DIM_UNITPANEL_START_BUTTON.height);
	/**
	 * A copy of the boot rectangle, so the boot and stop buttons occupy the same spot: right edge
	 * 8 px inside the panel, top 4 px above the status text. The mode methods give the two buttons
	 * different modes except in the disabled mode, where both get 0. init inserts all four buttons
	 * at child index 0, which Swing paints last, so buttons are drawn over any child they overlap;
	 * the edit button, inserted last, is frontmost.
	 */
	private static final Rectangle BOUNDS_RECT_BUTTON_STOP = new Rectangle(BOUNDS_RECT_BUTTON_BOOT);	// 機器停止ボタン
	/**
	 * Placed 8 px left of the boot/stop spot, on the same top line.
	 */
	private static final Rectangle BOUNDS_RECT_BUTTON_EDIT = new Rectangle(			// 編集ボタン
			BOUNDS_RECT_BUTTON_BOOT.x - 8 - SJsdlViewConst.SIZE_DIM_UNITPANEL_EDIT_BUTTON.width,
			BOUNDS_RECT_STATUS.y - 4,
			SJsdlViewConst.SIZE_DIM_UNITPANEL_EDIT_BUTTON.width,
			SJsdlViewConst.SIZE_DIM_UNITPANEL_EDIT_BUTTON.height);
	/**
	 * Flush with the panel's top-right corner: x is panel width minus button width, and y is 0.
	 */
	private static final Rectangle BOUNDS_RECT_BUTTON_DELETE = new Rectangle(		// 削除ボタン
			SJsdlViewConst.SIZE_DIM_UNITPANEL.width - SJsdlViewConst.SIZE_DIM_UNITPANEL_DELETE_BUTTON.width,
			0,
			SJsdlViewConst.SIZE_DIM_UNITPANEL_DELETE_BUTTON.width,
			SJsdlViewConst.SIZE_DIM_UNITPANEL_DELETE_BUTTON.height);
	
	/* その他定数 */
	private static final String STR_BAR = "-";					// ハイフン（取得不可時表示文字）
	private static final String STR_INVALID = "?";				// "?"（無効状態ステータス時に表示するテキスト）
	
	/* 背景画像 */
	private static BufferedImage bgImg = null;
	/**
	 * The background images are static, so every panel shares the copy loaded by the first
	 * constructor. A field left null by a failed read is tried again when the next panel is
	 * constructed.
	 */
	private static BufferedImage bgImgActivate = null;
	private static BufferedImage bgImgDown = null;
	private static BufferedImage bgImgError = null;
	private static BufferedImage bgImgErrorActivate = null;
	private static BufferedImage bgImgErrorDown = null;
	/**
	 * Per instance, and null until the first queued mode runnable sets it, so a freshly built
	 * panel paints no background. It only ever points at one of the shared images, which may
	 * themselves be null.
	 */
	private BufferedImage currentBgImg = null;
	
	/* データ */
	private SJsdlUnitData unitData = null;						// ユニットデータ
	
	/* パーツ */
	private SJsdlUnitPanelUnitIcon unitIcon = null;							// ユニットアイコン
	/**
	 * Each part field stays null until its getter first runs and is reused after that; init calls
	 * every getter, so all of them are set once construction ends.
	 */
	private SJsdlUnitPanelLabel unitName = null;							// ユニット名
	private SJsdlUnitPanelLabel userIDTag = null;							// ユーザID（名称表示）
	private SJsdlUnitPanelLabel userID = null;								// ユーザID（値）
	private SJsdlUnitPanelLabel unitTypeTag = null;							// ユニット種別（名称表示）
	private SJsdlUnitPanelLabel unitType = null;							// ユニット種別（値）
	private SJsdlUnitPanelLabel serialNumTag = null;						// シリアルナンバー（名称表示）
	private SJsdlUnitPanelLabel serialNum = null;							// シリアルナンバー（値）
	private SJsdlUnitPanelLabel gum0IPTag = null;							// GUM0 IP（名称表示）
	private SJsdlUnitPanelLabel gum0IP = null;								// GUM0 IP（値）
	private SJsdlUnitPanelLabel gum1IPTag = null;							// GUM1 IP（名称表示）
	private SJsdlUnitPanelLabel gum1IP = null;								// GUM1 IP（値）
	private SJsdlUnitPanelLabel microVerTag = null;							// マイクロバージョン（名称表示）
	private SJsdlUnitPanelLabel microVer = null;							// マイクロバージョン（値）
	private SJsdlUnitPanelLabel cbVerTag = null;							// CBバージョン（名称表示）
	private SJsdlUnitPanelLabel cbVer = null;								// CBバージョン（値）
	private SJsdlUnitPanelLabel configVerTag = null;						// コンフィグバージョン（名称表示）
	private SJsdlUnitPanelLabel configVer = null;							// コンフィグバージョン（値）
	private SJsdlUnitPanelLabel startUpTag = null;							// 起動方式（名称表示）
	private SJsdlUnitPanelLabel startUp = null;								// 起動方式（値）
	private SJsdlUnitPanelTextArea description = null;						// 説明
	private SJsdlStatusIcon statusIcon = null;								// ステータスアイコン
	private SJsdlStatusLabel status = null;									// ステータス
	private SJsdlUnitPanelInfoBootButton bootButton = null;					// 起動ボタン
	private SJsdlUnitPanelInfoStopButton stopButton = null;					// 停止ボタン
	private SJsdlUnitPanelInfoEditButton editButton = null;					// 編集ボタン
	private SJsdlUnitPanelInfoDeleteButton deleteButton = null;				// 削除ボタン
	
	/**
	 * コンストラクタ
	 * @param unitData ユニットデータ
	 */
	public SJsdlUnitPanelInfoBase(SJsdlUnitData unitData){
		
		// データセット
		this.unitData = unitData;
		
		// 初期化処理
		init();
		
		// ログ出力
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlUnitPanelBase", "Created.");
		// init reads the record stored above for every value label and both icons, so the
		// assignment must come first. A null record fails at init's first getStatusNum call.
		return;
	}
	
	/* 初期化処理 */
	private void init(){
		
		// ログ出力
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		// ボーダーを外し、透明にする
		setBorder(null);
		// Non-opaque, so Swing does not fill the background. paintComponent draws only the
		// selected image, so parent components show through wherever no image is drawn.
		setOpaque(false);
		
		// 画像読み込み
		readImage();
		
		// ユニットアイコン
		add(getUnitIcon());
		
		// ステータス番号に応じたアイコン状態
		switch(getUnitData().getStatusNum()){
		// Status numbers 1, 4 and 5 put the unit icon into state 1. Every other number, including
		// unlisted ones, puts it into state 2. This is decided once here, and setViewMode does not
		// revisit it.
		case 1:
		case 4:
		case 5:
			getUnitIcon().setStatus(1);
			break;
		default:
			getUnitIcon().setStatus(2);
			break;
		}
		
		// ユニット名
		add(getUnitName());
		// The unit name is also its tooltip, so the full name can be read on hover even when it
		// does not fit the fixed width. The value labels below follow the same text-and-tooltip
		// pattern.
		getUnitName().setText(unitData.getUnitViewName());
		getUnitName().setToolTipText(unitData.getUnitViewName());
		
		// ユーザID（名称表示）
		add(getUserIDTag());
		// Caption labels get only text from the guidance lookup, no tooltip.
		getUserIDTag().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_UNITPANEL_USERID));
		
		// ユーザID（値）
		add(getUserID());
		getUserID().setText(unitData.getUserID());
		getUserID().setToolTipText(unitData.getUserID());
		
		// ユニット種別（名称表示）
		add(getUnitTypeTag());
		getUnitTypeTag().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_UNITPANEL_MODELTYPE));
		
		// ユニット種別（値）
		add(getUnitType());
		// The model type name is looked up twice with the same argument, once for the text and
		// once for the tooltip.
		getUnitType().setText(SJsdlApplicationManager.getModelTypeName(unitData.getUnitType()));
		getUnitType().setToolTipText(SJsdlApplicationManager.getModelTypeName(unitData.getUnitType()));
		
		// シリアルナンバー（名称表示）
		add(getSerialNumTag());
		getSerialNumTag().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_UNITPANEL_SERIAL));
		
		// シリアルナンバー（値）
		add(getSerialNum());
		getSerialNum().setText(unitData.getSerialNum());
		getSerialNum().setToolTipText(unitData.getSerialNum());
		
		// GUM0 IP（名称表示）
		add(getGum0IPTag());
		getGum0IPTag().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_UNITPANEL_GUM0IP));
		
		// GUM0 IP（値）
		add(getGum0IP());
		// getGumIP is called with index 0 here and 1 below, one index per GUM value row.
		getGum0IP().setText(unitData.getGumIP(0));
		getGum0IP().setToolTipText(unitData.getGumIP(0));
		
		// GUM1 IP（名称表示）
		add(getGum1IPTag());
		getGum1IPTag().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_UNITPANEL_GUM1IP));
		
		// GUM1 IP（値）
		add(getGum1IP());
		getGum1IP().setText(unitData.getGumIP(1));
		getGum1IP().setToolTipText(unitData.getGumIP(1));
		
		// マイクロバージョン（名称表示）
		add(getMicroVerTag());
		getMicroVerTag().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_UNITPANEL_FIRMWARE));
		
		// マイクロバージョン（値）
		add(getMicroVer());
		getMicroVer().setText(unitData.getMicroVersionView());
		getMicroVer().setToolTipText(unitData.getMicroVersionView());
		
		// CBバージョン（名称表示）
		add(getCbVerTag());
		getCbVerTag().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_UNITPANEL_CB));
		
		// CBバージョン（値）
		add(getCbVer());
		// The CB version text is computed once into a local and reused for both text and tooltip,
		// where the other rows call the record getter twice.
		String cbVerView = SJsdlFunctionManager.getCbVerView(unitData);
		getCbVer().setText(cbVerView);
		getCbVer().setToolTipText(cbVerView);
		
		// コンフィグバージョン（名称表示）
		add(getConfigVerTag());
		getConfigVerTag().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_UNITPANEL_CONFIG));
		
		// コンフィグバージョン（値）
		add(getConfigVer());
		getConfigVer().setText(unitData.getConfigVersionView());
		getConfigVer().setToolTipText(unitData.getConfigVersionView());
		
		// 起動方法（名称表示）
		add(getStartUpTag());
		getStartUpTag().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_UNITPANEL_STARTUP));
		
		// 起動方法（値）
		add(getStartUp());
		if(unitData.isAutoStart()){
			getStartUp().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_UNITPANEL_STARTUP_AUTO));
			getStartUp().setToolTipText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_UNITPANEL_STARTUP_AUTO));
		}else{
			getStartUp().setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_UNITPANEL_STARTUP_MANUAL));
			getStartUp().setToolTipText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_UNITPANEL_STARTUP_MANUAL));
		}
		
		// 説明
		add(getDescription());
		getDescription().setText(unitData.getDescription());
		getDescription().setToolTipText(unitData.getDescription());
		
		// ステータスアイコン
		add(getStatusIcon());
		// The status icon gets the raw status number, the same number that chose the unit icon
		// state above and that keys the status tooltip below.
		getStatusIcon().setStatus(unitData.getStatusNum());
		
		// ステータス
		add(getStatus());
		getStatus().setText(unitData.getStatus());
		// The text and tooltip come from different sources: the label shows the record's status
		// string, while the tooltip is a description looked up from the status number.
		getStatus().setToolTipText(SJsdlUnitListUtility.getStatusDescriptionString(unitData.getStatusNum()));
		
		// 機器起動ボタン
		add(getBootButton(), 0);
		
		// 機器停止ボタン
		add(getStopButton(), 0);
		
		// 機器削除ボタン
		add(getDeleteButton(), 0);
		
		// 編集ボタン
		add(getEditButton(), 0);
		
		// ログ出力
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	/* 画像読み込み */
	private void readImage(){
		
		// ログ出力
		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Start.");
		
		// 変数宣言
		@SuppressWarnings("unused")
		InputStream is = null;
		
		// 背景画像
		if(bgImg == null){
			// Each image is read only while its static field is null, so across all panels a
			// resource is read once unless the read fails. getResource returns null for a missing
			// resource, and ImageIO.read then throws IllegalArgumentException; that error and any
			// read error are caught, logged and leave the field null. ImageIO.read can also return
			// null without throwing when no reader recognises the data.
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read BackGroundImage(UnitPanel:Normal)");
			try{
				bgImg = ImageIO.read(getClass().getClassLoader().getResource("img/storage_bkg_default.png"));
			}catch(Exception e){
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				bgImg = null;
			}
		}
		if(bgImgActivate == null){
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read BackGroundImage(UnitPanel:Activate)");
			try{
				bgImgActivate = ImageIO.read(getClass().getClassLoader().getResource("img/storage_bkg_over.png"));
			}catch(Exception e){
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				bgImgActivate = null;
			}
		}
		if(bgImgDown == null){
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read BackGroundImage(UnitPanel:Down)");
			try{
				bgImgDown = ImageIO.read(getClass().getClassLoader().getResource("img/storage_bkg_down.png"));
			}catch(Exception e){
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				bgImgDown = null;
			}
		}
		if(bgImgError == null){
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read BackGroundImage(UnitPanel:Error:Normal)");
			try{
				bgImgError = ImageIO.read(getClass().getClassLoader().getResource("img/error_storage_bkg_default.png"));
			}catch(Exception e){
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				bgImgError = null;
			}
		}
		if(bgImgErrorActivate == null){
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read BackGroundImage(UnitPanel:Error:Activate)");
			try{
				bgImgErrorActivate = ImageIO.read(getClass().getClassLoader().getResource("img/error_storage_bkg_default.png"));
			}catch(Exception e){
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				bgImgErrorActivate = null;
			}
		}
		if(bgImgErrorDown == null){
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read BackGroundImage(UnitPanel:Error:Down)");
			try{
				bgImgErrorDown = ImageIO.read(getClass().getClassLoader().getResource("img/error_storage_bkg_default.png"));
			}catch(Exception e){
				e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
				bgImgErrorDown = null;
			}
		}
		
		// ログ出力
		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "End.");
	}
	
	/**
	 * 描画処理
	 */
	@Override
	protected void paintComponent(Graphics g){
		
		// Only the image chosen by the last applied view mode is drawn, scaled to the panel's
		// current width and height; while it is null nothing is painted. super.paintComponent is
		// not called, so this method does not fill the background colour the mode methods set.
		if(currentBgImg != null){
			g.drawImage(currentBgImg, 0, 0, this.getWidth(), this.getHeight(), this);
		}
		return;
	}
	
	/**
	 * 
	 * 表示モード設定
	 * @param viewMode
	 * 
	 */
	public void setViewMode(int viewMode){
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setViewMode", "Start.(UnitID=" + getUnitData().getUnitID() + ", ViewMode=" + viewMode + ")");
		
		// 変数宣言（パーツモード：準備完了系のみ1、それ以外は0）
		int partsMode = 1;
		
		// 表示モード別処理
		switch(viewMode){
		// Each mode method only logs and queues its changes with invokeLater. The background
		// colour, image and button modes therefore change later on the event dispatch thread, not
		// before setViewMode returns.
		case VIEW_MODE_READY:				// 準備完了
			setReadyMode();
			break;
		case VIEW_MODE_READY_ACTIVATE:		// 準備完了状態、かつカーソルあり時
			setReadyActivateMode();
			break;
		case VIEW_MODE_READY_DOWN:			// 準備完了状態、かつ押下時
			setReadyDownMode();
			break;
		case VIEW_MODE_STOP:				// 停止状態
			setStopMode();
			// partsMode starts at 1, and every non-READY branch must override it to 0; a new
			// branch that omits the assignment would leave the parts in mode 1.
			partsMode = 0;
			break;
		case VIEW_MODE_STOP_ACTIVATE:		// 停止状態、かつカーソルあり時
			setStopActivateMode();
			partsMode = 0;
			break;
		case VIEW_MODE_STOP_DOWN:			// 停止状態、かつ押下時
			setStopDownMode();
			partsMode = 0;
			break;
		// Processing shares the READY button modes but not the READY parts mode.
		case VIEW_MODE_PROCESS:				// 処理中モード
			setProcessingMode();
			partsMode = 0;
			break;
		case VIEW_MODE_ERROR:				// エラーモード
			setErrorMode();
			partsMode = 0;
			break;
		case VIEW_MODE_ERROR_ACTIVATE:		// エラー、かつカーソルあり時
			setErrorActivateMode();
			partsMode = 0;
			break;
		case VIEW_MODE_ERROR_DOWN:			// エラー、かつ押下時
			setErrorDownMode();
			partsMode = 0;
			break;
		case VIEW_MODE_DISABLE:				// 無効モード
		default:
			setDisableMode();
			partsMode = 0;
			break;
		}
		
		// パーツモード設定
		for(Component c : getComponents()){
			// This loop runs at once on the calling thread, before the queued runnable. For any
			// button that also implements the parts interface, the runnable's later setMode is the
			// value left in place. Only direct children are visited.
			if(c instanceof SJsdlUnitPanelPartsCommonInterface){
				((SJsdlUnitPanelPartsCommonInterface) c).setMode(partsMode);
			}
		}
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setViewMode", "End.");
		return;
	}
	
	/**
	 * 準備完了モード設定
	 */
	private void setReadyMode(){
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setReadyMode", "Start.");
		
		// Queued so that Swing state is touched on the event dispatch thread even when setViewMode
		// runs on another thread. The button modes set here (boot 0, stop 1, delete 0, edit 1) are
		// shared by all three READY modes and by processing.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				
				// 背景色、画像
				setBackground(SJsdlViewConst.COLOR_UNITPANEL_NORMAL);
				currentBgImg = bgImg;
				getBootButton().setMode(0);
				getStopButton().setMode(1);
				getDeleteButton().setMode(0);
				getEditButton().setMode(1);
			}
		});
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setReadyMode", "End.");
		return;
	}
	
	/**
	 * 準備完了、有効化モード設定
	 */
	private void setReadyActivateMode(){
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setReadyActivateMode", "Start.");
		
		// Differs from setReadyMode only in the ACTIVATE colour and the activate image.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				
				setBackground(SJsdlViewConst.COLOR_UNITPANEL_ACTIVATE);
				currentBgImg = bgImgActivate;
				getBootButton().setMode(0);
				getStopButton().setMode(1);
				getDeleteButton().setMode(0);
				getEditButton().setMode(1);
			}
		});
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setReadyActivateMode", "End.");
		return;
	}
	
	/**
	 * 準備完了、押下モード設定
	 */
	private void setReadyDownMode(){
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setReadyDownMode", "Start.");
		
		// Same as the activate variant, but with the pressed-state image.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				
				setBackground(SJsdlViewConst.COLOR_UNITPANEL_ACTIVATE);
				currentBgImg = bgImgDown;
				getBootButton().setMode(0);
				getStopButton().setMode(1);
				getDeleteButton().setMode(0);
				getEditButton().setMode(1);
			}
		});
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setReadyDownMode", "End.");
		return;
	}
	
	/**
	 * 停止モード設定
	 */
	private void setStopMode(){
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setStopMode", "Start.");
		
		// Stop pattern: boot 1, stop 0, delete 1, edit 1. It reverses the READY values for boot,
		// stop and delete, and all three stop and all three error modes use it.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				
				// 背景色、画像
				setBackground(SJsdlViewConst.COLOR_UNITPANEL_NORMAL);
				currentBgImg = bgImg;
				getBootButton().setMode(1);
				getStopButton().setMode(0);
				getDeleteButton().setMode(1);
				getEditButton().setMode(1);
			}
		});
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setStopMode", "End.");
		return;
	}
	
	/**
	 * 停止、有効化モード設定
	 */
	private void setStopActivateMode(){
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setStopActivateMode", "Start.");
		
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				
				setBackground(SJsdlViewConst.COLOR_UNITPANEL_ACTIVATE);
				currentBgImg = bgImgActivate;
				getBootButton().setMode(1);
				getStopButton().setMode(0);
				getDeleteButton().setMode(1);
				getEditButton().setMode(1);
			}
		});
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setStopActivateMode", "End.");
		return;
	}
	
	/**
	 * 停止、押下モード設定
	 */
	private void setStopDownMode(){
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setStopDownMode", "Start.");
		
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				
				setBackground(SJsdlViewConst.COLOR_UNITPANEL_ACTIVATE);
				currentBgImg = bgImgDown;
				getBootButton().setMode(1);
				getStopButton().setMode(0);
				getDeleteButton().setMode(1);
				getEditButton().setMode(1);
			}
		});
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setStopDownMode", "End.");
		return;
	}
	
	/**
	 * エラーモード設定
	 */
	private void setErrorMode(){
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setErrorMode", "Start.");
		
		// Same button pattern as the stop modes with the normal colour; only the image switches to
		// the error set.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				
				// 背景色、画像
				setBackground(SJsdlViewConst.COLOR_UNITPANEL_NORMAL);
				currentBgImg = bgImgError;
				getBootButton().setMode(1);
				getStopButton().setMode(0);
				getDeleteButton().setMode(1);
				getEditButton().setMode(1);
			}
		});
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setErrorMode", "End.");
		return;
	}
	
	/**
	 * エラー、有効化モード設定
	 */
	private void setErrorActivateMode(){
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setErrorActivateMode", "Start.");
		
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				
				setBackground(SJsdlViewConst.COLOR_UNITPANEL_ACTIVATE);
				currentBgImg = bgImgErrorActivate;
				getBootButton().setMode(1);
				getStopButton().setMode(0);
				getDeleteButton().setMode(1);
				getEditButton().setMode(1);
			}
		});
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setErrorActivateMode", "End.");
		return;
	}
	
	/**
	 * エラー、押下モード設定
	 */
	private void setErrorDownMode(){
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setErrorDownMode", "Start.");
		
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				
				setBackground(SJsdlViewConst.COLOR_UNITPANEL_ACTIVATE);
				currentBgImg = bgImgErrorDown;
				getBootButton().setMode(1);
				getStopButton().setMode(0);
				getDeleteButton().setMode(1);
				getEditButton().setMode(1);
			}
		});
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setErrorDownMode", "End.");
		return;
	}
	
	/**
	 * 処理中モード設定
	 */
	private void setProcessingMode(){
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setProcessingMode", "Start.");
		
		// Identical to setReadyMode in colour, image and button modes; only the parts mode chosen
		// in setViewMode differs.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				
				// 背景色、画像
				setBackground(SJsdlViewConst.COLOR_UNITPANEL_NORMAL);
				currentBgImg = bgImg;
				getBootButton().setMode(0);
				getStopButton().setMode(1);
				getDeleteButton().setMode(0);
				getEditButton().setMode(1);
			}
		});
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setProcessingMode", "End.");
		return;
	}
	
	/**
	 * 無効化モード設定
	 */
	private void setDisableMode(){
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setDisableMode", "Start.");
		
		// The only state in which boot, stop and edit all get 0 while delete alone gets 1; it uses
		// the plain image.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				
				// 背景色、画像
				setBackground(SJsdlViewConst.COLOR_UNITPANEL_NORMAL);
				currentBgImg = bgImg;
				getBootButton().setMode(0);
				getStopButton().setMode(0);
				getDeleteButton().setMode(1);
				getEditButton().setMode(0);
			}
		});
		
		// ログ出力
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setDisableMode", "End.");
		return;
	}
	/**
	 * ユニット名
	 * @return ユニット名
	 */
	protected SJsdlUnitPanelLabel getUnitName(){
		
		// Created once with the title bounds, the title font and centred text. Later calls return
		// the same instance, so init's add, setText and setToolTipText all act on one label.
		if(unitName == null){
			unitName = new SJsdlUnitPanelLabel(BOUNDS_RECT_UNITNAME);
			unitName.setFont(SJsdlViewConst.FONT_UNITPANEL_TITLE);
			unitName.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return unitName;
	}
	
	/**
	 * ユーザID
	 * @return ユーザID
	 */
	protected SJsdlUnitPanelLabel getUserID(){
		
		// Pattern shared by the getters below: the first call builds the part from its static
		// rectangle, and later calls return it. Because init adds whatever these protected getters
		// return, an override takes effect, but it runs during this class's constructor, before
		// any subclass field initialisers have run.
		if(userID == null){
			userID = new SJsdlUnitPanelLabel(BOUNDS_RECT_USERID);
		}
		return userID;
	}
	
	/**
	 * ユーザID名称タグ
	 * @return ユーザID名称タグ
	 */
	protected SJsdlUnitPanelLabel getUserIDTag(){
		
		if(userIDTag == null){
			userIDTag = new SJsdlUnitPanelLabel(BOUNDS_RECT_USERID_LABEL);
		}
		return userIDTag;
	}
	
	/**
	 * ユニット種別
	 * @return ユニット種別
	 */
	protected SJsdlUnitPanelLabel getUnitType(){
		
		if(unitType == null){
			unitType = new SJsdlUnitPanelLabel(BOUNDS_RECT_UNITTYPE);
		}
		return unitType;
	}
	
	/**
	 * ユニット種別名称タグ
	 * @return ユニット種別名称タグ
	 */
	protected SJsdlUnitPanelLabel getUnitTypeTag(){
		
		if(unitTypeTag == null){
			unitTypeTag = new SJsdlUnitPanelLabel(BOUNDS_RECT_UNITTYPE_LABEL);
		}
		return unitTypeTag;
	}
	
	/**
	 * シリアルナンバー
	 * @return シリアルナンバー
	 */
	protected SJsdlUnitPanelLabel getSerialNum(){
		
		if(serialNum == null){
			serialNum = new SJsdlUnitPanelLabel(BOUNDS_RECT_SERIAL);
		}
		return serialNum;
	}
	
	/**
	 * シリアルナンバー名称タグ
	 * @return シリアルナンバー名称タグ
	 */
	protected SJsdlUnitPanelLabel getSerialNumTag(){
		
		if(serialNumTag == null){
			serialNumTag = new SJsdlUnitPanelLabel(BOUNDS_RECT_SERIAL_LABEL);
		}
		return serialNumTag;
	}
	
	/**
	 * GUM0 IPアドレス
	 * @return GUM0 IPアドレス
	 */
	protected SJsdlUnitPanelLabel getGum0IP(){
		
		if(gum0IP == null){
			gum0IP = new SJsdlUnitPanelLabel(BOUNDS_RECT_GUM0IP);
		}
		return gum0IP;
	}
	
	/**
	 * GUM0 IPアドレス名称タグ
	 * @return GUM0 IPアドレス名称タグ
	 */
	protected SJsdlUnitPanelLabel getGum0IPTag(){
		
		if(gum0IPTag == null){
			gum0IPTag = new SJsdlUnitPanelLabel(BOUNDS_RECT_GUM0IP_LABEL);
		}
		return gum0IPTag;
	}
	
	/**
	 * GUM1 IPアドレス
	 * @return GUM1 IPアドレス
	 */
	protected SJsdlUnitPanelLabel getGum1IP(){
		
		if(gum1IP == null){
			gum1IP = new SJsdlUnitPanelLabel(BOUNDS_RECT_GUM1IP);
		}
		return gum1IP;
	}
	
	/**
	 * GUM1 IPアドレス名称タグ
	 * @return GUM1 IPアドレス名称タグ
	 */
	protected SJsdlUnitPanelLabel getGum1IPTag(){
		
		if(gum1IPTag == null){
			gum1IPTag = new SJsdlUnitPanelLabel(BOUNDS_RECT_GUM1IP_LABEL);
		}
		return gum1IPTag;
	}
	
	/**
	 * マイクロバージョン
	 * @return マイクロバージョン
	 */
	protected SJsdlUnitPanelLabel getMicroVer(){
		
		if(microVer == null){
			microVer = new SJsdlUnitPanelLabel(BOUNDS_RECT_MICROVER);
		}
		return microVer;
	}
	
	/**
	 * CBバージョン
	 * @return CBバージョン
	 */
	protected SJsdlUnitPanelLabel getCbVer(){
		
		if(cbVer == null){
			cbVer = new SJsdlUnitPanelLabel(BOUNDS_RECT_CBVER);
		}
		return cbVer;
	}
	
	/**
	 * マイクロバージョン名称タグ
	 * @return マイクロバージョン名称タグ
	 */
	protected SJsdlUnitPanelLabel getMicroVerTag(){
		
		if(microVerTag == null){
			microVerTag = new SJsdlUnitPanelLabel(BOUNDS_RECT_MICROVER_LABEL);
		}
		return microVerTag;
	}
	
	/**
	 * CBバージョン名称タグ
	 * @return CBバージョン名称タグ
	 */
	protected SJsdlUnitPanelLabel getCbVerTag(){
		
		if(cbVerTag == null){
			cbVerTag = new SJsdlUnitPanelLabel(BOUNDS_RECT_CBVER_LABEL);
		}
		return cbVerTag;
	}
	
	/**
	 * コンフィグバージョン
	 * @return コンフィグバージョン
	 */
	protected SJsdlUnitPanelLabel getConfigVer(){
		
		if(configVer == null){
			configVer = new SJsdlUnitPanelLabel(BOUNDS_RECT_CONFIGVER);
		}
		return configVer;
	}
	
	/**
	 * コンフィグバージョン名称タグ
	 * @return コンフィグバージョン名称タグ
	 */
	protected SJsdlUnitPanelLabel getConfigVerTag(){
		
		if(configVerTag == null){
			configVerTag = new SJsdlUnitPanelLabel(BOUNDS_RECT_CONFIGVER_LABEL);
		}
		return configVerTag;
	}
	
	/**
	 * 起動方式
	 * @return 起動方式
	 */
	protected SJsdlUnitPanelLabel getStartUp(){
		
		if(startUp == null){
			startUp = new SJsdlUnitPanelLabel(BOUNDS_RECT_STARTUP);
		}
		return startUp;
	}
	
	/**
	 * 起動方式名称タグ
	 * @return 起動方式名称タグ
	 */
	protected SJsdlUnitPanelLabel getStartUpTag(){
		
		if(startUpTag == null){
			startUpTag = new SJsdlUnitPanelLabel(BOUNDS_RECT_STARTUP_LABEL);
		}
		return startUpTag;
	}
	
	/**
	 * 説明
	 * @return 説明
	 */
	protected SJsdlUnitPanelTextArea getDescription(){
		
		// A text area rather than a label, sized to five label rows and spanning both columns.
		if(description == null){
			description = new SJsdlUnitPanelTextArea(BOUNDS_RECT_DESCRIPTION);
		}
		return description;
	}
	
	/**
	 * ステータス
	 * @return ステータス
	 */
	protected SJsdlStatusLabel getStatus(){
		
		// A separate status label type, placed beside the status icon at the bottom of the panel.
		if(status == null){
			status = new SJsdlStatusLabel(BOUNDS_RECT_STATUS);
		}
		return status;
	}
	
	/**
	 * 削除ボタン
	 * @return 削除ボタン
	 */
	protected SJsdlUnitPanelInfoDeleteButton getDeleteButton(){
		
		if(deleteButton == null){
			// Buttons receive this panel in their constructor and get their bounds through
			// setBounds afterwards, whereas the labels take their rectangle in the constructor.
			deleteButton = new SJsdlUnitPanelInfoDeleteButton(this);
			deleteButton.setBounds(BOUNDS_RECT_BUTTON_DELETE);
		}
		return deleteButton;
	}
	
	/**
	 * 編集ボタン
	 * @return 編集ボタン
	 */
	protected SJsdlUnitPanelInfoEditButton getEditButton(){
		
		if(editButton == null){
			editButton = new SJsdlUnitPanelInfoEditButton(this);
			editButton.setBounds(BOUNDS_RECT_BUTTON_EDIT);
		}
		return editButton;
	}
	
	/**
	 * 起動ボタン
	 * @return 起動ボタン
	 */
	protected SJsdlUnitPanelInfoBootButton getBootButton(){
		
		if(bootButton == null){
			bootButton = new SJsdlUnitPanelInfoBootButton(this);
			bootButton.setBounds(BOUNDS_RECT_BUTTON_BOOT);
		}
		return bootButton;
	}
	
	/**
	 * 停止ボタン
	 * @return 停止ボタン
	 */
	protected SJsdlUnitPanelInfoStopButton getStopButton(){
		
		if(stopButton == null){
			stopButton = new SJsdlUnitPanelInfoStopButton(this);
			// Given the same bounds as the boot button, so the two share one spot.
			stopButton.setBounds(BOUNDS_RECT_BUTTON_STOP);
		}
		return stopButton;
	}
	
	/**
	 * ステータスアイコン
	 * @return ステータスアイコン
	 */
	public SJsdlStatusIcon getStatusIcon(){
		
		if(statusIcon == null){
			// Built with no arguments, then placed with setBounds; init passes it the record's
			// status number.
			statusIcon = new SJsdlStatusIcon();
			statusIcon.setBounds(BOUNDS_RECT_STATUS_ICON);
		}
		return statusIcon;
	}
	
	/**
	 * ユニットアイコン
	 * @return ユニットアイコン
	 */
	public SJsdlUnitPanelUnitIcon getUnitIcon(){
		
		if(unitIcon == null){
			// Public, like the status icon getter, so code outside this package can reach the
			// icon; init sets its state from the status number.
			unitIcon = new SJsdlUnitPanelUnitIcon();
			unitIcon.setBounds(BOUNDS_RECT_UNITICON);
		}
		return unitIcon;
	}
	
	/**
	 * ユニットデータ
	 * @return ユニットデータ
	 */
	public SJsdlUnitData getUnitData(){
		// Returns the record passed to the constructor; setViewMode reads its unit ID only for the
		// debug log.
		return unitData;
	}
}
