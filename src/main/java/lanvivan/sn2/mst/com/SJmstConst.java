/*
 * Gathers the fixed values that the user interface shares: panel identifier strings, device model
 * names and version prefixes, relative paths to the supervisor.inf settings file, a progress
 * maximum, layout sizes, image resource paths, fonts and colors. Every member is a static field
 * set once when the class is loaded, so callers read the values straight from the class and never
 * need an instance. The two supervisor paths join a folder prefix to FILE_SUPERVISOR_INF and use
 * backslash separators, each "\\" in the literal being one backslash. Every image path uses
 * forward slashes under "img/mst/".
 */
package lanvivan.sn2.mst.com;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

/**
 * Declares no constructor, so Java supplies an implicit public no-argument one. An instance would
 * carry no state of its own, because every field is static.
 */
public class SJmstConst {

	// 画面パネルID定義
	public static final String ID_PANEL_START = "StartPanel";
	/**
	 * The panel IDs are plain String values. Two panels given the same text could not be told
	 * apart by an equals comparison, so each new ID needs its own distinct text.
	 */
	public static final String ID_PANEL_CHANGEIP = "ChangeIPPanel";
	public static final String ID_PANEL_UNITLIST = "UnitListPanel";
	public static final String ID_PANEL_PROGRESS = "ProgressPanel";

	// モデル名
	public static final String MODEL_HM800H = "HM800H";
	public static final String MODEL_HM800M = "HM800M";
	public static final String MODEL_HM800S = "HM800S";
	/**
	 * "HM800" is a prefix of "HM800H", "HM800M" and "HM800S". A startsWith test against
	 * MODEL_HM800 therefore matches all four names, while equals matches only this one.
	 */
	public static final String MODEL_HM800 = "HM800";
	public static final String MODEL_HM850L = "HM850L";
	public static final String MODEL_HM850M = "HM850M";
	public static final String MODEL_HM850S = "HM850S";
	/**
	 * The same prefix rule holds here: "HM850" starts "HM850L", "HM850M" and "HM850S". Only an
	 * exact equals comparison separates the bare model name from its three lettered variants.
	 */
	public static final String MODEL_HM850 = "HM850";

	// HM800／HM850のバージョン
	public static final String HM800_VERSION_TU = "83";
	/**
	 * Both version values are two-character strings, "83" for HM800 and "88" for HM850. The
	 * mixture version "83-03-21" begins with HM800_VERSION_TU, so a prefix test against "83" also
	 * matches that mixed configuration.
	 */
	public static final String HM850_VERSION_TU = "88";

	// 83-03-21の混在構成
	public static final String MIXTURE_HM800_VERSION = "83-03-21";

	// Supervisorの設定ファイル名
	public static final String FILE_SUPERVISOR_INF = "supervisor.inf";

	/** Supervisorの設定ファイル名の格納フォルダ(CD) */
	public static final String PATH_SUPERVISOR_INF_MEDIA = "software\\supervisor\\" + FILE_SUPERVISOR_INF;

	/** Supervisorの設定ファイル名の格納フォルダ(インストール先) */
	public static final String PATH_SUPERVISOR_INF_INSTALL = "wk\\supervisor\\" + FILE_SUPERVISOR_INF;

	// プログレス最大値
	public static final int MAX_PROGRESS_SCORE = 100;

	// メインアプリケーション共通のサイズ
	public static final int DEFAULT_SIZE_WIDTH = 1000;
	/**
	 * Sizes are whole pixels. If both SIZE_BANNER_HEIGHT (31) and SIZE_CONTENTS_FOOTER_HEIGHT (39)
	 * are taken off this 700, 630 remains: 700 - 31 - 39 = 630.
	 */
	public static final int DEFAULT_SIZE_HEIGHT = 700;
	/**
	 * The banner height, the dialog title bar height and the dialog footer height all happen to be
	 * 31. They are separate constants, so changing one leaves the other two unchanged.
	 */
	public static final int SIZE_BANNER_HEIGHT = 31;
	/**
	 * The contents padding of 16 is twice SIZE_PADDING (8). Applied on both sides of the
	 * 1000-pixel default width, it takes 32 pixels and leaves 968.
	 */
	public static final int SIZE_PADDING_CONTENTS = 16;
	public static final int SIZE_PADDING = 8;
	public static final int SIZE_CONTENTS_FOOTER_HEIGHT = 39;
	public static final int SIZE_DIALOG_TITLBAR_HEIGHT = 31;
	public static final int SIZE_DIALOG_FOOTER_HEIGHT = 31;
	/**
	 * The two perimeter values are 4 for the dialog title bar and 16 for the dialog message.
	 * PADDING_DIALOG_MESSAGE is a separate 8.
	 */
	public static final int PERIMETER_DIALOG_TITLEBAR = 4;
	public static final int PERIMETER_DIALOG_MESSAGE = 16;
	public static final int PADDING_DIALOG_MESSAGE = 8;

	// ボタンサイズ
	public static final Dimension SIZE_DIM_REFRESHBUTTON = new Dimension(96, 20);
	/**
	 * Each Dimension takes width first, then height. For example, the add button is 56 wide and 20
	 * high.
	 */
	public static final Dimension SIZE_DIM_ADDBUTTON = new Dimension(56, 20);
	/**
	 * At 16 pixels high, the select-all button is shorter than the 20-pixel height shared by the
	 * refresh, add, select-update, edit and remove buttons.
	 */
	public static final Dimension SIZE_DIM_SELECTALLBUTTON = new Dimension(77, 16);
	public static final Dimension SIZE_DIM_SELECTUPDATEBUTTON = new Dimension(148, 20);
	public static final Dimension SIZE_DIM_EDITBUTTON = new Dimension(56, 20);
	public static final Dimension SIZE_DIM_REMOVEBUTTON = new Dimension(73, 20);
	/**
	 * The update button is 17 pixels high, which differs from the other button heights of 20 and
	 * 16.
	 */
	public static final Dimension SIZE_DIM_UPDATEBUTTON = new Dimension(142, 17);
	
	/**
	 * The message, error and confirm dialogs all use 300 by 100. Each constant is its own
	 * Dimension object, so the three sizes can be changed one at a time.
	 */
	public static final Dimension SIZE_DIM_MESSAGEDIALOG = new Dimension(300, 100);
	public static final Dimension SIZE_DIM_ERRORDIALOG = new Dimension(300, 100);
	public static final Dimension SIZE_DIM_CONFIRMDIALOG = new Dimension(300, 100);

	/**
	 * At 400 by 162, the progress dialog is larger than the 300 by 100 of the other dialog sizes.
	 */
	public static final Dimension SIZE_DIM_PROGRESSDIALOG = new Dimension(400, 162);

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
	// メインアプリケーション共通のイメージPATH(img/～)
	// アプリケーションアイコン
	public static final String PATH_ICON_IMAGE = "img/mst/icon.png";
	
	// バナーイメージ
	public static final String PATH_BANNER_TITLE_IMAGE = "img/mst/banner/productname.png";
	/**
	 * The banner is made of four images: product name, logo, key visual and background. They all
	 * sit in the "img/mst/banner/" folder.
	 */
	public static final String PATH_BANNER_LOGO_IMAGE = "img/mst/banner/logo.png";
	public static final String PATH_BANNER_KEYVISUAL_IMAGE = "img/mst/banner/header_keyvisual.png";
	public static final String PATH_BANNER_BG_IMAGE = "img/mst/banner/header_bg.png";

	// コンテンツイメージ
	public static final String PATH_CONTENTS_HEADER_LEFT_IMAGE = "img/mst/main/panel_header_left.png";
	/**
	 * Only left and right pieces are defined for the contents header. The contents footer below
	 * also has a body piece.
	 */
	public static final String PATH_CONTENTS_HEADER_RIGHT_IMAGE = "img/mst/main/panel_header_right.png";

	/**
	 * The footer is a body, left and right triplet. The dialog title bar and the dialog footer
	 * repeat the same three-piece naming.
	 */
	public static final String PATH_CONTENTS_FOOTER_BODY_IMAGE = "img/mst/main/panel_footer_body.png";
	public static final String PATH_CONTENTS_FOOTER_LEFT_IMAGE = "img/mst/main/panel_footer_left.png";
	public static final String PATH_CONTENTS_FOOTER_RIGHT_IMAGE = "img/mst/main/panel_footer_right.png";
	
	/**
	 * The main progress bar has a base image and a "100" image. The mini progress bar and the
	 * dialog progress bar each have their own pair.
	 */
	public static final String PATH_PROGRESS_BASE_IMAGE = "img/mst/main/progressBase.png";
	public static final String PATH_PROGRESS_100_IMAGE = "img/mst/main/progressBar100.png";
	
	/**
	 * Same base and "100" pairing as the main progress bar, with file names prefixed "mini".
	 */
	public static final String PATH_MINIPROGRESS_BASE_IMAGE = "img/mst/main/miniprogressBase.png";
	public static final String PATH_MINIPROGRESS_100_IMAGE = "img/mst/main/miniprogressBar100.png";

	// ダイアログイメージ
	public static final String PATH_DIALOG_TITLEBAR_BODY_IMAGE = "img/mst/dialog/dialog_titlebar_body.png";
	/**
	 * The dialog title bar pieces live in "img/mst/dialog/", apart from the main-window pieces in
	 * "img/mst/main/".
	 */
	public static final String PATH_DIALOG_TITLEBAR_LEFT_IMAGE = "img/mst/dialog/dialog_titlebar_left.png";
	public static final String PATH_DIALOG_TITLEBAR_RIGHT_IMAGE = "img/mst/dialog/dialog_titlebar_right.png";
	
	public static final String PATH_DIALOG_FOOTER_BODY_IMAGE = "img/mst/dialog/dialog_footer_body.png";
	public static final String PATH_DIALOG_FOOTER_LEFT_IMAGE = "img/mst/dialog/dialog_footer_left.png";
	public static final String PATH_DIALOG_FOOTER_RIGHT_IMAGE = "img/mst/dialog/dialog_footer_right.png";
	
	/**
	 * These are dialog backgrounds: one behind the message panel and one behind the progress area.
	 * The progress base and "100" pair follows them.
	 */
	public static final String PATH_DIALOG_MESSAGE_BG_IMAGE = "img/mst/dialog/dialog_messagePanel.png";
	public static final String PATH_DIALOG_PROGRESS_BG_IMAGE = "img/mst/dialog/dialog_progress_bg.png";
	public static final String PATH_DIALOG_PROGRESS_BASE_IMAGE = "img/mst/dialog/dialog_progressBase.png";
	public static final String PATH_DIALOG_PROGRESS_100_IMAGE = "img/mst/dialog/dialog_progressBar100.png";
	
	/**
	 * The dialog icons carry "32" in their file names. The error icon file is "icon_err32.png",
	 * not "icon_error.png", which is the status error icon below.
	 */
	public static final String PATH_DIALOG_ICON_INFO_IMAGE = "img/mst/icon/icon_info32.png";
	public static final String PATH_DIALOG_ICON_WARN_IMAGE = "img/mst/icon/icon_warn32.png";
	public static final String PATH_DIALOG_ICON_ERROR_IMAGE = "img/mst/icon/icon_err32.png";

	// サブシステム／ステータスアイコン
	public static final String PATH_ICON_SUBSYSTEM = "img/mst/icon/icon_subsystem.png";
	/**
	 * The subsystem icon and its "added" variant share the icon folder with the dialog and status
	 * icons.
	 */
	public static final String PATH_ICON_SUBSYSTEM_ADD = "img/mst/icon/icon_subsystem_added.png";

	/**
	 * Constant names and file names differ here. INPROGRESS maps to "icon_running.png", COMPLETED
	 * to "icon_complete.png" and WARN to "icon_warning.png", so search by the file name when
	 * replacing an image.
	 */
	public static final String PATH_STATUS_ICON_WAITING_IMAGE = "img/mst/icon/icon_waiting.png";
	public static final String PATH_STATUS_ICON_INPROGRESS_IMAGE = "img/mst/icon/icon_running.png";
	public static final String PATH_STATUS_ICON_COMPLETED_IMAGE = "img/mst/icon/icon_complete.png";
	public static final String PATH_STATUS_ICON_ERROR_IMAGE = "img/mst/icon/icon_error.png";
	public static final String PATH_STATUS_ICON_WARN_IMAGE = "img/mst/icon/icon_warning.png";

	// 各種ボタンイメージ
	public static final String PATH_REFRESH_BUTTON_IMAGE = "img/mst/button/refresh_btn_default.png";
	/**
	 * Each button has three images: the default one (no state word in its constant name), an
	 * "_OVER_" one and a "_DOWN_" one. The file names end "_default", "_over" and "_down" to
	 * match.
	 */
	public static final String PATH_REFRESH_BUTTON_OVER_IMAGE = "img/mst/button/refresh_btn_over.png";
	public static final String PATH_REFRESH_BUTTON_DOWN_IMAGE = "img/mst/button/refresh_btn_down.png";

	public static final String PATH_SELECTALL_BUTTON_IMAGE = "img/mst/button/selectall_btn_default.png";
	public static final String PATH_SELECTALL_BUTTON_OVER_IMAGE = "img/mst/button/selectall_btn_over.png";
	public static final String PATH_SELECTALL_BUTTON_DOWN_IMAGE = "img/mst/button/selectall_btn_down.png";

	public static final String PATH_ADD_BUTTON_IMAGE = "img/mst/button/add_btn_default.png";
	public static final String PATH_ADD_BUTTON_OVER_IMAGE = "img/mst/button/add_btn_over.png";
	public static final String PATH_ADD_BUTTON_DOWN_IMAGE = "img/mst/button/add_btn_down.png";

	public static final String PATH_SELECTUPDATE_BUTTON_IMAGE = "img/mst/button/selectupdate_btn_default.png";
	public static final String PATH_SELECTUPDATE_BUTTON_OVER_IMAGE = "img/mst/button/selectupdate_btn_over.png";
	public static final String PATH_SELECTUPDATE_BUTTON_DOWN_IMAGE = "img/mst/button/selectupdate_btn_down.png";

	public static final String PATH_EDIT_BUTTON_IMAGE = "img/mst/button/edit_btn_default.png";
	public static final String PATH_EDIT_BUTTON_OVER_IMAGE = "img/mst/button/edit_btn_over.png";
	public static final String PATH_EDIT_BUTTON_DOWN_IMAGE = "img/mst/button/edit_btn_down.png";

	public static final String PATH_REMOVE_BUTTON_IMAGE = "img/mst/button/remove_btn_default.png";
	public static final String PATH_REMOVE_BUTTON_OVER_IMAGE = "img/mst/button/remove_btn_over.png";
	public static final String PATH_REMOVE_BUTTON_DOWN_IMAGE = "img/mst/button/remove_btn_down.png";

	public static final String PATH_UPDATE_BUTTON_IMAGE = "img/mst/button/update_btn_default.png";
	public static final String PATH_UPDATE_BUTTON_OVER_IMAGE = "img/mst/button/update_btn_over.png";
	public static final String PATH_UPDATE_BUTTON_DOWN_IMAGE = "img/mst/button/update_btn_down.png";

	/**
	 * The apply, cancel, close, confirm and OK buttons have image triplets here but no SIZE_DIM
	 * constant in this class.
	 */
	public static final String PATH_APPLY_BUTTON_IMAGE = "img/mst/button/apply_btn_default.png";
	public static final String PATH_APPLY_BUTTON_OVER_IMAGE = "img/mst/button/apply_btn_over.png";
	public static final String PATH_APPLY_BUTTON_DOWN_IMAGE = "img/mst/button/apply_btn_down.png";

	public static final String PATH_CANCEL_BUTTON_IMAGE = "img/mst/button/cancel_btn_default.png";
	public static final String PATH_CANCEL_BUTTON_OVER_IMAGE = "img/mst/button/cancel_btn_over.png";
	public static final String PATH_CANCEL_BUTTON_DOWN_IMAGE = "img/mst/button/cancel_btn_down.png";

	public static final String PATH_CLOSE_BUTTON_IMAGE = "img/mst/button/close_btn_default.png";
	public static final String PATH_CLOSE_BUTTON_OVER_IMAGE = "img/mst/button/close_btn_over.png";
	public static final String PATH_CLOSE_BUTTON_DOWN_IMAGE = "img/mst/button/close_btn_down.png";

	public static final String PATH_CONFIRM_BUTTON_IMAGE = "img/mst/button/confirm_btn_default.png";
	public static final String PATH_CONFIRM_BUTTON_OVER_IMAGE = "img/mst/button/confirm_btn_over.png";
	public static final String PATH_CONFIRM_BUTTON_DOWN_IMAGE = "img/mst/button/confirm_btn_down.png";

	public static final String PATH_OK_BUTTON_IMAGE = "img/mst/button/ok_btn_default.png";
	public static final String PATH_OK_BUTTON_OVER_IMAGE = "img/mst/button/ok_btn_over.png";
	public static final String PATH_OK_BUTTON_DOWN_IMAGE = "img/mst/button/ok_btn_down.png";
	
	/**
	 * The tooltip uses nine pieces: a body, four edges (left, right, top, bottom) and four
	 * corners. All sit under "img/mst/tooltip/".
	 */
	public static final String PATH_TOOLTIP_BODY_IMAGE = "img/mst/tooltip/tooltip_body.png";
	public static final String PATH_TOOLTIP_LEFT_IMAGE = "img/mst/tooltip/tooltip_left.png";
	public static final String PATH_TOOLTIP_RIGHT_IMAGE = "img/mst/tooltip/tooltip_right.png";
	public static final String PATH_TOOLTIP_TOP_IMAGE = "img/mst/tooltip/tooltip_top.png";
	public static final String PATH_TOOLTIP_BOTTOM_IMAGE = "img/mst/tooltip/tooltip_bottom.png";
	public static final String PATH_TOOLTIP_TOPRIGHT_IMAGE = "img/mst/tooltip/tooltip_topright.png";
	public static final String PATH_TOOLTIP_TOPLEFT_IMAGE = "img/mst/tooltip/tooltip_topleft.png";
	public static final String PATH_TOOLTIP_BOTTOMRIGHT_IMAGE = "img/mst/tooltip/tooltip_bottomright.png";
	public static final String PATH_TOOLTIP_BOTTOMLEFT_IMAGE = "img/mst/tooltip/tooltip_bottomleft.png";
	
	/**
	 * The error tooltip mirrors the nine tooltip pieces one for one. Each file name inserts
	 * "_error" after "tooltip".
	 */
	public static final String PATH_TOOLTIP_ERROR_BODY_IMAGE = "img/mst/tooltip/tooltip_error_body.png";
	public static final String PATH_TOOLTIP_ERROR_LEFT_IMAGE = "img/mst/tooltip/tooltip_error_left.png";
	public static final String PATH_TOOLTIP_ERROR_RIGHT_IMAGE = "img/mst/tooltip/tooltip_error_right.png";
	public static final String PATH_TOOLTIP_ERROR_TOP_IMAGE = "img/mst/tooltip/tooltip_error_top.png";
	public static final String PATH_TOOLTIP_ERROR_BOTTOM_IMAGE = "img/mst/tooltip/tooltip_error_bottom.png";
	public static final String PATH_TOOLTIP_ERROR_TOPRIGHT_IMAGE = "img/mst/tooltip/tooltip_error_topright.png";
	public static final String PATH_TOOLTIP_ERROR_TOPLEFT_IMAGE = "img/mst/tooltip/tooltip_error_topleft.png";
	public static final String PATH_TOOLTIP_ERROR_BOTTOMRIGHT_IMAGE = "img/mst/tooltip/tooltip_error_bottomright.png";
	public static final String PATH_TOOLTIP_ERROR_BOTTOMLEFT_IMAGE = "img/mst/tooltip/tooltip_error_bottomleft.png";

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// メインアプリケーション共通のフォント種類
	private final static String DEFAULT_FONT_TYPE = "SansSerif";

	// 各種フォント(メイン)
	public final static Font FONT_CONTENTS_TITLE = new Font(DEFAULT_FONT_TYPE, Font.BOLD, 10);
	/**
	 * "SansSerif" is a Java logical font name that the runtime maps to an installed font. Sizes
	 * are in points, so 10 here and 12 for the large font.
	 */
	public final static Font FONT_CONTENTS = new Font(DEFAULT_FONT_TYPE, Font.PLAIN, 10);
	public final static Font FONT_CONTENTS_LARGE = new Font(DEFAULT_FONT_TYPE, Font.BOLD, 12);
	/**
	 * FONT_CONTENTS_BOLD has the same family, style and size as FONT_CONTENTS_TITLE (SansSerif,
	 * bold, 10). They are still two separate constants, so either can be restyled alone.
	 */
	public final static Font FONT_CONTENTS_BOLD = new Font(DEFAULT_FONT_TYPE, Font.BOLD, 10);
	
	// テーブルタイトルフォント
	public final static Font FONT_TABLE_TITLE = new Font(DEFAULT_FONT_TYPE, Font.BOLD, 16);
	
	// ツールチップフォント(メイン)
	public final static Font FONT_TOOLTIP_TEXT = new Font(DEFAULT_FONT_TYPE, Font.PLAIN, 10);

	// バリデータツールチップフォント(メイン)
	public final static Font FONT_TOOLTIP_VALIDATOR_TEXT = new Font(DEFAULT_FONT_TYPE, Font.PLAIN, 10);

	// 各種フォント（ダイアログ）
	public final static Font FONT_DIALOG_TITLE = new Font(DEFAULT_FONT_TYPE, Font.BOLD, 10);
	/**
	 * The dialog contents font is plain 10. The dialog title and dialog message fonts on either
	 * side of it are both bold 10.
	 */
	public final static Font FONT_DIALOG_CONTENTS = new Font(DEFAULT_FONT_TYPE, Font.PLAIN, 10);
	/**
	 * Messages use bold while the dialog contents use plain, at the same size of 10 points.
	 */
	public final static Font FONT_DIALOG_MESSAGE = new Font(DEFAULT_FONT_TYPE, Font.BOLD, 10);

	// メインアプリケーション共通の表示色
	// メインウィンドウ（コンテンツエリア）の文字色
	public final static Color COLOR_CONTENTS_TEXT = Color.BLACK;
	// メインウィンドウ（コンテンツエリア）の必須文字色
	public final static Color COLOR_CONTENTS_REQ = new Color(210, 32, 32);
	// メインウィンドウ（コンテンツエリア）の無効か文字色
	public final static Color COLOR_CONTENTS_TEXT_DISABLE = Color.GRAY;

	// メインウィンドウの枠色
	public final static Color COLOR_CONTENT_BORDER = new Color(145, 147, 153);
	// コンテンツ テキストフィールド/テーブル 背景色
	public final static Color COLOR_CONTENTS_FIELD = Color.WHITE;
	// メインウィンドウ無効化 テキストフィールド/テーブル専用 背景色
	public final static Color COLOR_CONTENTS_FIELD_DISABLE = Color.LIGHT_GRAY;
	// メインウィンドウの枠色
	public final static Color COLOR_CONTENTS_FIELD_BORDER = Color.BLACK;
	// フィールドバリデータの枠色
	public final static Color COLOR_CONTENTS_FIELD_BORDER_ERROR = Color.RED;
	// メインウィンドウ（コンテンツエリア）無効化 テキストフィールド/テーブル 枠色
	public final static Color COLOR_CONTENTS_FIELD_BORDER_DISABLE = Color.BLACK;

	// メインウィンドウ内のテーブルタイトルエリア項目の枠色
	public final static Color COLOR_TABLE_BORDER = new Color(82, 82, 82);
	// メインウィンドウ内のテーブルタイトルの背景色
	public final static Color COLOR_TABLE_TITLE_BG = new Color(128, 128, 128);
	// メインウィンドウ内のテーブルタイトルの文字色
	public final static Color COLOR_TABLE_TITLE_TEXT = Color.WHITE;
	// メインウィンドウ内のテーブルヘッダ 背景色
	public final static Color COLOR_TABLE_HEADER = new Color(165, 165, 165);
	// メインウィンドウ内のテーブルフッタ 背景色
	public final static Color COLOR_TABLE_FOOTER = new Color(191, 191, 191);
	
	// メインウィンドウ内のテーブルヘッダ 背景色
	public final static Color COLOR_CONTENTS_TABLE_HEADER = new Color(0xD8, 0xD8, 0xD8);
	
	// ダイアログボーダーの色
	public final static Color COLOR_DIALOG_BORDER = new Color(0x26, 0x26, 0x26);

	// ダイアログ メッセージエリアの色
	public final static Color COLOR_DIALOG_MSGAREA = new Color(0xD8, 0xD8, 0xD8);

	// ダイアログ コンテンツエリアの文字色
	public final static Color COLOR_DIALOG_TEXT = Color.BLACK;
	// ダイアログ コンテンツエリアの無効化文字色
	public final static Color COLOR_DIALOG_TEXT_DISABLE = Color.GRAY;
	// ダイアログ コンテンツエリア テキストフィールド/テーブル 背景色
	public final static Color COLOR_DIALOG_FIELD = Color.WHITE;
	// ダイアログ コンテンツエリア 無効化テキストフィールド/テーブル 背景色
	public final static Color COLOR_DIALOG_FIELD_DISABLE = Color.LIGHT_GRAY;
	// ダイアログ コンテンツエリア テキストフィールド/テーブル枠色
	public final static Color COLOR_DIALOG_FIELD_BORDER = Color.BLACK;
	// ダイアログ コンテンツエリア テキストフィールド/テーブル枠色（Error:赤色）
	public final static Color COLOR_DIALOG_FIELD_BORDER_ERROR = Color.RED;
	// ダイアログ コンテンツエリア 無効化テキストフィールド/テーブル 枠色
	public final static Color COLOR_DIALOG_FIELD_BORDER_DISABLE = Color.BLACK;

	// ダイアログのタイトル
	public final static Color COLOR_DIALOG_TITLE = Color.WHITE;

	// ダイアログ パーセント表示
	public static final Font FONT_DIALOG_PROGRESS_RATE = new Font(DEFAULT_FONT_TYPE, Font.PLAIN, 8);

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// メインアプリケーション共通のツールチップ 表示色
	// ツールチップ周囲の影（白色）
	public final static Color COLOR_TOOLTIP_BORDER = Color.WHITE;
	// ツールチップの背景色（紺色）
	public final static Color COLOR_TOOLTIP_MAIN = new Color(56, 71, 92);
	// ツールチップの文字色（黒色）
	public final static Color COLOR_TOOLTIP_TEXT = Color.BLACK;

	// バリデータツールチップ 周囲の影（白色）
	public final static Color COLOR_TOOLTIP_VALIDATOR_BORDER = Color.WHITE;
	// バリデータツールチップ 背景色（赤色）
	public final static Color COLOR_TOOLTIP_VALIDATOR_MAIN = Color.RED;
	// バリデータツールチップ 文字色（白色）
	public final static Color COLOR_TOOLTIP_VALIDATOR_TEXT = Color.WHITE;
}
