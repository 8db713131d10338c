/*
 * Central table of look-and-feel constants for the view: relative image paths, pixel sizes and
 * margins, fonts and colors. Each one is a public static final field, so every view class reads
 * the same values. Nothing here is computed from input at run time; the Dimension, Font and Color
 * objects are built once, when the class is first initialized. Button images come in default, over
 * and down triples. Tooltip art comes in nine-piece sets of a body, four edges and four corners,
 * with one plain set and one error set.
 */
package lanvivan.sn2.sdl.mnt.view.def;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

/**
 * Only static members are declared, so callers use the class by name and never need an instance.
 * Java copies static final String and int constants that are set from literals into the classes
 * that read them, so those classes must be rebuilt after a value here changes.
 */
public class SJsdlViewConst {

    /**
     * 画像ファイルパス
     */
    public static final String PATH_ICON_IMAGE = "img/icon.png";
    /**
     * Every path is a relative string with no leading slash; how it is turned into a file or
     * resource is left to the code that loads it.
     */
    public static final String PATH_BG_IMAGE = "img/main_bg.png";
    /**
     * Each button has three images, named default, over and down; a new button that follows the
     * pattern needs all three paths.
     */
    public static final String PATH_REFRESH_BUTTON_IMAGE = "img/button/refresh_btn_default.png";
    public static final String PATH_REFRESH_BUTTON_OVER_IMAGE = "img/button/refresh_btn_over.png";
    public static final String PATH_REFRESH_BUTTON_DOWN_IMAGE = "img/button/refresh_btn_down.png";
    public static final String PATH_ADD_BUTTON_IMAGE = "img/button/add_btn_default.png";
    public static final String PATH_ADD_BUTTON_OVER_IMAGE = "img/button/add_btn_over.png";
    public static final String PATH_ADD_BUTTON_DOWN_IMAGE = "img/button/add_btn_down.png";
    public static final String PATH_DELETE_BUTTON_IMAGE = "img/button/delete_btn_default.png";
    public static final String PATH_DELETE_BUTTON_OVER_IMAGE = "img/button/delete_btn_over.png";
    public static final String PATH_DELETE_BUTTON_DOWN_IMAGE = "img/button/delete_btn_down.png";
    public static final String PATH_EDIT_BUTTON_IMAGE = "img/button/edit_btn_default.png";
    public static final String PATH_EDIT_BUTTON_OVER_IMAGE = "img/button/edit_btn_over.png";
    public static final String PATH_EDIT_BUTTON_DOWN_IMAGE = "img/button/edit_btn_down.png";
    public static final String PATH_START_BUTTON_IMAGE = "img/button/start_btn_default.png";
    public static final String PATH_START_BUTTON_OVER_IMAGE = "img/button/start_btn_over.png";
    public static final String PATH_START_BUTTON_DOWN_IMAGE = "img/button/start_btn_down.png";
    public static final String PATH_STOP_BUTTON_IMAGE = "img/button/stop_btn_default.png";
    public static final String PATH_STOP_BUTTON_OVER_IMAGE = "img/button/stop_btn_over.png";
    public static final String PATH_STOP_BUTTON_DOWN_IMAGE = "img/button/stop_btn_down.png";
    public static final String PATH_APPLY_BUTTON_IMAGE = "img/button/apply_btn_default.png";
    public static final String PATH_APPLY_BUTTON_OVER_IMAGE = "img/button/apply_btn_over.png";
    public static final String PATH_APPLY_BUTTON_DOWN_IMAGE = "img/button/apply_btn_down.png";
    public static final String PATH_CANCEL_BUTTON_IMAGE = "img/button/cancel_btn_default.png";
    public static final String PATH_CANCEL_BUTTON_OVER_IMAGE = "img/button/cancel_btn_over.png";
    public static final String PATH_CANCEL_BUTTON_DOWN_IMAGE = "img/button/cancel_btn_down.png";
    public static final String PATH_CLOSE_BUTTON_IMAGE = "img/button/close_btn_default.png";
    public static final String PATH_CLOSE_BUTTON_OVER_IMAGE = "img/button/close_btn_over.png";
    public static final String PATH_CLOSE_BUTTON_DOWN_IMAGE = "img/button/close_btn_down.png";
    public static final String PATH_CONFIRM_BUTTON_IMAGE = "img/button/confirm_btn_default.png";
    public static final String PATH_CONFIRM_BUTTON_OVER_IMAGE = "img/button/confirm_btn_over.png";
    public static final String PATH_CONFIRM_BUTTON_DOWN_IMAGE = "img/button/confirm_btn_down.png";
    public static final String PATH_BROWSE_BUTTON_IMAGE = "img/button/browse_btn_default.png";
    public static final String PATH_BROWSE_BUTTON_OVER_IMAGE = "img/button/browse_btn_over.png";
    public static final String PATH_BROWSE_BUTTON_DOWN_IMAGE = "img/button/browse_btn_down.png";
    /**
     * The nine tooltip pieces are one body, four edges (left, right, top, bottom) and four
     * corners, which together form a full frame around the centre piece.
     */
    public static final String PATH_TOOLTIP_BODY_IMAGE = "img/tooltip/tooltip_body.png";
    public static final String PATH_TOOLTIP_LEFT_IMAGE = "img/tooltip/tooltip_left.png";
    public static final String PATH_TOOLTIP_RIGHT_IMAGE = "img/tooltip/tooltip_right.png";
    public static final String PATH_TOOLTIP_TOP_IMAGE = "img/tooltip/tooltip_top.png";
    public static final String PATH_TOOLTIP_BOTTOM_IMAGE = "img/tooltip/tooltip_bottom.png";
    public static final String PATH_TOOLTIP_TOPRIGHT_IMAGE = "img/tooltip/tooltip_topright.png";
    public static final String PATH_TOOLTIP_TOPLEFT_IMAGE = "img/tooltip/tooltip_topleft.png";
    public static final String PATH_TOOLTIP_BOTTOMRIGHT_IMAGE = "img/tooltip/tooltip_bottomright.png";
    public static final String PATH_TOOLTIP_BOTTOMLEFT_IMAGE = "img/tooltip/tooltip_bottomleft.png";

    /**
     * The unit panel background uses the same default, over and down state naming as the buttons.
     */
    public static final String PATH_UNITPANEL_BG_NORMAL_IMAGE = "img/storage_bkg_default.png";
    public static final String PATH_UNITPANEL_BG_OVER_IMAGE = "img/storage_bkg_over.png";
    public static final String PATH_UNITPANEL_BG_DOWN_IMAGE = "img/storage_bkg_down.png";

    /**
     * All three error states name the same file, error_storage_bkg_default.png, so changing one of
     * these paths leaves the other two pointing at that image.
     */
    public static final String PATH_UNITPANEL_BG_ERROR_NORMAL_IMAGE = "img/error_storage_bkg_default.png";
    public static final String PATH_UNITPANEL_BG_ERROR_OVER_IMAGE = "img/error_storage_bkg_default.png";
    public static final String PATH_UNITPANEL_BG_ERROR_DOWN_IMAGE = "img/error_storage_bkg_default.png";

    public static final String PATH_ICON_UNIT_NORMAL_IMAGE = "img/icon/storage_image_on.png";
    public static final String PATH_ICON_UNIT_STOP_IMAGE = "img/icon/storage_image_off.png";

    /**
     * INITIAL and WARNING both name status_warning.png, so the two states share one icon until one
     * of the paths is changed.
     */
    public static final String PATH_ICON_STATUS_READY_IMAGE = "img/icon/status_normal.png";
    public static final String PATH_ICON_STATUS_PROCESS_IMAGE = "img/icon/status_processing.png";
    public static final String PATH_ICON_STATUS_INITIAL_IMAGE = "img/icon/status_warning.png";
    public static final String PATH_ICON_STATUS_WARNING_IMAGE = "img/icon/status_warning.png";
    public static final String PATH_ICON_STATUS_STOP_IMAGE = "img/icon/status_stopped.png";
    public static final String PATH_ICON_STATUS_ERROR_IMAGE = "img/icon/status_error.png";
    public static final String PATH_ICON_STATUS_UNKNOWN_IMAGE = "img/icon/status_unknown.png";

    /**
     * Dialog title bar and footer art are each three-piece strips made of a left piece, a body and
     * a right piece.
     */
    public static final String PATH_DIALOG_TITLEBAR_BODY_IMAGE = "img/dialog/dialog_titlebar_body.png";
    public static final String PATH_DIALOG_TITLEBAR_LEFT_IMAGE = "img/dialog/dialog_titlebar_left.png";
    public static final String PATH_DIALOG_TITLEBAR_RIGHT_IMAGE = "img/dialog/dialog_titlebar_right.png";
    public static final String PATH_DIALOG_FOOTER_BODY_IMAGE = "img/dialog/dialog_footer_body.png";
    public static final String PATH_DIALOG_FOOTER_LEFT_IMAGE = "img/dialog/dialog_footer_left.png";
    public static final String PATH_DIALOG_FOOTER_RIGHT_IMAGE = "img/dialog/dialog_footer_right.png";
    public static final String PATH_DIALOG_PROGRESS_BG_IMAGE = "img/dialog/dialog_progress_bg.png";
    public static final String PATH_DIALOG_PROGRESS_BASE_IMAGE = "img/dialog/dialog_progressBase.png";
    public static final String PATH_DIALOG_PROGRESS_100_IMAGE = "img/dialog/dialog_progressBar100.png";
    public static final String PATH_DIALOG_MESSAGE_BG_IMAGE = "img/dialog/dialog_messagePanel.png";
    public static final String PATH_DIALOG_ICON_INFO_IMAGE = "img/icon/icon_info32.png";
    public static final String PATH_DIALOG_ICON_WARN_IMAGE = "img/icon/icon_warn32.png";
    public static final String PATH_DIALOG_ICON_ERROR_IMAGE = "img/icon/icon_err32.png";

    /**
     * The error tooltip set mirrors the nine plain pieces one for one, with the same position
     * suffixes, so code can pick a set by swapping the whole group.
     */
    public static final String PATH_TOOLTIP_ERROR_BODY_IMAGE = "img/tooltip/tooltip_error_body.png";
    public static final String PATH_TOOLTIP_ERROR_LEFT_IMAGE = "img/tooltip/tooltip_error_left.png";
    public static final String PATH_TOOLTIP_ERROR_RIGHT_IMAGE = "img/tooltip/tooltip_error_right.png";
    public static final String PATH_TOOLTIP_ERROR_TOP_IMAGE = "img/tooltip/tooltip_error_top.png";
    public static final String PATH_TOOLTIP_ERROR_BOTTOM_IMAGE = "img/tooltip/tooltip_error_bottom.png";
    public static final String PATH_TOOLTIP_ERROR_TOPRIGHT_IMAGE = "img/tooltip/tooltip_error_topright.png";
    public static final String PATH_TOOLTIP_ERROR_TOPLEFT_IMAGE = "img/tooltip/tooltip_error_topleft.png";
    public static final String PATH_TOOLTIP_ERROR_BOTTOMRIGHT_IMAGE = "img/tooltip/tooltip_error_bottomright.png";
    public static final String PATH_TOOLTIP_ERROR_BOTTOMLEFT_IMAGE = "img/tooltip/tooltip_error_bottomleft.png";

    /**
     * ウィンドウサイズ
     */
    public static final int DEFAULT_SIZE_WIDTH = 1080;
    /**
     * Pairs with DEFAULT_SIZE_WIDTH. If the 80 px title bar area and the 40 px footer area are
     * both laid out within this height, 760 - 80 - 40 = 640 px remain between them.
     */
    public static final int DEFAULT_SIZE_HEIGHT = 760;

    public static final int SIZE_TITLEBAR_AREA = 80;
    /**
     * The 50 px title height fits inside the 80 px title bar area with 30 px to spare.
     */
    public static final int SIZE_TITLEBAR_TITLE = 50;

    /**
     * This is a fraction, not a pixel count. For example, 0.05 of the 1080 default width is 54 and
     * 0.05 of the 760 default height is 38. Java needs an explicit cast or rounding to turn the
     * double result into int pixels.
     */
    public static final double SIZE_RATE_PADDING_AREA = 0.05;

    public static final int SIZE_FOOTER_AREA = 40;
    /**
     * The dialog title bar and footer are each 31 px tall, taking 62 px together. That leaves 100
     * of the 162 px progress dialog height, and 38 of the 100 px message, error and confirm dialog
     * heights.
     */
    public static final int SIZE_DIALOG_TITLBAR_HEIGHT = 31;
    public static final int SIZE_DIALOG_FOOTER_HEIGHT = 31;

    public static final int MARGIN_TITLEBAR_TITLE = 20;
    public static final int MARGIN_REFLESHBUTTON_VERTICAL = 30;
    public static final int MARGIN_REFLESHBUTTON_HORIZONTAL = 8;
    public static final int MARGIN_VERSIONINFO = 32;
    public static final int MARGIN_UNITPANEL = 8;
    /**
     * The PERIMETER values differ from the MARGIN values in the same group: 16 here is twice
     * MARGIN_UNITPANEL, so they are separate settings, not one value repeated.
     */
    public static final int PERIMETER_UNITPANEL = 16;
    public static final int MARGIN_UNITPANEL_LINE = 2;
    public static final int SEPARATER_UNITPANEL = 8;
    public static final int MARGIN_UNITPANEL_STATUS = 16;

    public static final int PERIMETER_DIALOG_TITLEBAR = 4;
    public static final int PERIMETER_DIALOG_MESSAGE = 16;
    public static final int PADDING_DIALOG_MESSAGE = 8;


    /**
     * The fields below are java.awt.Dimension objects. Final fixes only the reference; Dimension's
     * public width and height fields stay assignable, so a change made through any of these fields
     * is seen by every class that reads it.
     */
    public static final Dimension SIZE_DIM_VERINFO = new Dimension( 180, 28 );
    public static final Dimension SIZE_DIM_COPYRIGHT = new Dimension( 320, 20 );
    public static final Dimension SIZE_DIM_UNITPANEL = new Dimension( 300, 260 );
    public static final Dimension SIZE_DIM_UNITPANEL_PARAM_LABEL = new Dimension( 84, 12 );
    public static final Dimension SIZE_DIM_UNITPANEL_STATUS_ICON = new Dimension( 16, 16 );
    public static final Dimension SIZE_DIM_REFRESHBUTTON = new Dimension( 32, 32 );
    public static final Dimension SIZE_DIM_UNITPANEL_DELETE_BUTTON = new Dimension( 21, 18 );
    /**
     * The start and stop buttons have the same 100 by 20 size but are separate objects, so either
     * can be resized alone; the edit button is narrower at 60 by 20.
     */
    public static final Dimension SIZE_DIM_UNITPANEL_START_BUTTON = new Dimension( 100, 20 );
    public static final Dimension SIZE_DIM_UNITPANEL_STOP_BUTTON = new Dimension( 100, 20 );
    public static final Dimension SIZE_DIM_UNITPANEL_EDIT_BUTTON = new Dimension( 60, 20 );

    public static final Dimension SIZE_DIM_DIALOGBUTTON = new Dimension( 80, 20 );

    public static final Dimension SIZE_DIM_PROGRESSDIALOG = new Dimension( 400, 162 );
    /**
     * The message, error and confirm dialogs all start at 300 by 100, each in its own Dimension,
     * so one can change size without the others.
     */
    public static final Dimension SIZE_DIM_MESSAGEDIALOG = new Dimension( 300, 100 );
    public static final Dimension SIZE_DIM_ERRORDIALOG = new Dimension( 300, 100 );
    public static final Dimension SIZE_DIM_CONFIRMDIALOG = new Dimension( 300, 100 );

    /**
     * This Dimension holds a coordinate pair rather than a size: width carries 100 and height
     * carries 48, since the type has no x or y fields of its own.
     */
    public static final Dimension POSITION_UNITPANEL_START = new Dimension( 100, 48 );

    /**
     * フォント設定
     */
    private static final String DEFAULT_FONT_TYPE = "SansSerif";
    /**
     * DEFAULT_FONT_TYPE is a literal constant, so it already holds its value when these Fonts are
     * built, whatever the field order. SansSerif is one of Java's logical font names, which the
     * runtime maps to an installed font. The sizes are in points and range here from 8 to 32.
     */
    public static final Font FONT_TITLEBAR_TITLE = new Font( DEFAULT_FONT_TYPE, Font.BOLD, 32);
    public static final Font FONT_COPYRIGHT = new Font( DEFAULT_FONT_TYPE, Font.PLAIN, 10);
    public static final Font FONT_TOOLTIP_TEXT = new Font( DEFAULT_FONT_TYPE, Font.PLAIN, 10);
    public static final Font FONT_TOOLTIP_VALIDATOR_TEXT = new Font( DEFAULT_FONT_TYPE, Font.PLAIN, 10);
    public static final Font FONT_UNITPANEL_TITLE = new Font( DEFAULT_FONT_TYPE, Font.BOLD, 16);
    public static final Font FONT_UNITPANEL_CONTENTS = new Font( DEFAULT_FONT_TYPE, Font.PLAIN, 10);
    public static final Font FONT_DIALOG_TITLE = new Font( DEFAULT_FONT_TYPE, Font.BOLD, 10);
    public static final Font FONT_DIALOG_CONTENTS = new Font( DEFAULT_FONT_TYPE, Font.PLAIN, 10);
    public static final Font FONT_DIALOG_CONTENTS_LARGE = new Font( DEFAULT_FONT_TYPE, Font.PLAIN, 12);
    public static final Font FONT_DIALOG_MESSAGE = new Font( DEFAULT_FONT_TYPE, Font.BOLD, 10);
    public static final Font FONT_DIALOG_PROGRESS_RATE = new Font( DEFAULT_FONT_TYPE, Font.PLAIN, 8);

    /**
     * 色設定
     */
    public static final Color COLOR_TITLEBAR_TITLE = Color.WHITE;
    public static final Color COLOR_COPYRIGHT = Color.WHITE;
    /**
     * Color(int, int, int) takes red, green and blue from 0 to 255 and gives a fully opaque color;
     * equal parts such as 36, 36, 36 give a dark gray.
     */
    public static final Color COLOR_MAINPANEL_BG = new Color( 36, 36, 36 );
    public static final Color COLOR_TOOLTIP_BORDER = Color.WHITE;
    /**
     * This color and COLOR_UNITPANEL_ACTIVATE share the RGB value 56, 71, 92 but are separate
     * fields, so either can change without affecting the other.
     */
    public static final Color COLOR_TOOLTIP_MAIN = new Color( 56, 71, 92 );
    public static final Color COLOR_TOOLTIP_TEXT = Color.BLACK;
    public static final Color COLOR_TOOLTIP_VALIDATOR_BORDER = Color.WHITE;
    /**
     * The validator tooltip reverses the plain scheme: plain tooltips use black text, while
     * validator tooltips put white text on red.
     */
    public static final Color COLOR_TOOLTIP_VALIDATOR_MAIN = Color.RED;
    public static final Color COLOR_TOOLTIP_VALIDATOR_TEXT = Color.WHITE;
    public static final Color COLOR_UNITPANEL_BORDER = new Color( 128, 128, 128 );
    public static final Color COLOR_UNITPANEL_NORMAL = new Color( 64, 64, 64 );
    public static final Color COLOR_UNITPANEL_ACTIVATE = new Color( 56, 71, 92 );
    public static final Color COLOR_UNITPANEL_TEXT = Color.WHITE;
    public static final Color COLOR_UNITPANEL_TEXT_DISABLE = Color.GRAY;

    public static final Color COLOR_DIALOG_TITLE = Color.WHITE;
    /**
     * The dialog border and the dialog table border share 38, 38, 38, and the message area and the
     * table header share 216, 216, 216; each is its own field.
     */
    public static final Color COLOR_DIALOG_BORDER = new Color( 38, 38, 38 );
    public static final Color COLOR_DIALOG_MSGAREA = new Color(216,216,216);
    public static final Color COLOR_DIALOG_TEXT = Color.BLACK;
    public static final Color COLOR_DIALOG_TEXT_DISABLE = Color.GRAY;
    public static final Color COLOR_DIALOG_FIELD = Color.WHITE;
    public static final Color COLOR_DIALOG_FIELD_DISABLE = Color.LIGHT_GRAY;
    public static final Color COLOR_DIALOG_FIELD_BORDER = Color.BLACK;
    public static final Color COLOR_DIALOG_FIELD_BORDER_ERROR = Color.RED;
    /**
     * The disabled border stays black, like COLOR_DIALOG_FIELD_BORDER, so of the three field
     * border colors only the error state differs.
     */
    public static final Color COLOR_DIALOG_FIELD_BORDER_DISABLE = Color.BLACK;

    public static final Color COLOR_DIALOG_TABLE_BORDER = new Color( 38, 38, 38 );
    public static final Color COLOR_DIALOG_TABLE_CONTENTS_BORDER = new Color( 141, 141, 141 );
    public static final Color COLOR_DIALOG_TABLE_HEADER_BG = new Color( 216, 216, 216 );
    /**
     * Table lines use white, the same as COLOR_DIALOG_FIELD, which sets them apart from the 216
     * gray header above them.
     */
    public static final Color COLOR_DIALOG_TABLE_LINE_BG = Color.WHITE;
}
