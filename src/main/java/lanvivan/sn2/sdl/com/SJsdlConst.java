/*
 * Shared constants for the SDL common package, all public static final values with no logic: a
 * marker string for invalid values, a default maximum unit count, an RMI connection retry count
 * and interval, keys and identifiers used by validators, message icon identifiers, lookup keys for
 * data, log and base paths, parts for assembling HTTP or HTTPS URLs together with port keys and a
 * base path, fixed error code strings, and version strings plus a file name and a media-relative
 * path.
 */
package lanvivan.sn2.sdl.com;

/**
 * Every field is a static final primitive or String set from a literal, so each is a compile-time
 * constant that Java copies into every class reading it; after changing a value, the classes that
 * use it must be recompiled as well. The error codes here have the same shape that
 * SJsdlRMIFunctionManager.createErrCode produces: five characters, a hyphen, then six characters.
 * PATH_SUPERVISOR_INF_MEDIA holds a literal backslash as its separator.
 */
public class SJsdlConst {

    /** 無効値の場合の設定値 */
    public static final String INVALID = "N/A";
    
    /** MAX台数(デフォルトない場合). */
    public static final int MAX_UNIT_NUMBER_DEFAULT = 256;

    
    
    /**
     * ConnectRetryCount <br>
     * RMI 接続リトライ回数.
     */
    public static final int CONNECT_RETRY_COUNT = 90;

    /**
     * ConnectRetryInterval <br>
     * RMI 接続リトライ間隔.
     */
    public static final long CONNECT_RETRY_WAIT = 1000;


    
    
    /** チェック処理引数刻み. */
    public static final String KEY_VALIDATOR_PARAM = "param";

    /** チェック処理IDタイプ. */
    public static final String KEY_VALIDATOR_IPTYPE = "ipType";

    /** 範囲チェック処理識別子. */
    public static final String KEY_IPTYPE_IDENTIFIER = "Identifier";

    /** IPv4判別識別子. */
    public static final String KEY_IPTYPE_IPV4 = "IPv4";

    /** IPv6判別識別子. */
    public static final String KEY_IPTYPE_IPV6 = "IPv6";

    
    
    
    
    
    /** 情報アイコン. */
    public static final String ICONID_INFORMATION = "INFORMATION";

    /** 警告アイコン. */
    public static final String ICONID_WARNING = "WARNING";

    /** エラーアイコン. */
    public static final String ICONID_ERROR = "ERROR";

    
    
    
    /** ログファイル・フォルダ名取得用キー(SN_DataPath). */
    public static final String KEY_JSANTOOLS_DATA = "SN_DataPath";

    /** ログファイル・フォルダ名取得用キー(SN_LogPath). */
    public static final String KEY_JSANTOOLS_LOG = "SN_LogPath";

    /** コマンドベースパス定義ログフォルダ名取得用キー(Cmn_BasePath). */
    public static final String KEY_CMN_BASEPATH = "Cmn_BasePath";

    /** SDLログフォルダ名取得用キー(Sdl_LogPath). */
    public static final String KEY_SDL_LOGPATH = "Sdl_LogPath";

    
    
    
    /** URL構成スキーマ. */
    public static final String URL_HTTP_SCHEME = "http";
    
    /** URL構成スキーマ. */
    public static final String URL_HTTPS_SCHEME = "https";
    
    /** BPM緊急制御コントロールURL. */
    public static final String TARGET_EN = "/emergency.do";
    
    /** BPM緊急制御コントロールURL. */
    public static final String TARGET_JA = "/index.do";
    
    /** BPM強制URL. */
    public static final String CONFIG_EN = "00";
    
    /** BPM強制URL. */
    public static final String CONFIG_JA = "60";
    
    /** ポート番号キー. */
    public static final String KEY_HTTP_PORT = "MAPPWebServer";
    
    /** セキュアポート番号キー. */
    public static final String KEY_HTTPS_PORT = "MAPPWebServerHttps";
    
    /** ベースURLパス. */
    public static final String URL_PATH = "/dev/storage/";

    
    
    
    
    /** エラーコード：ストレージ情報無し. */
    public static final String ERR_STORAGE_NOT_FOUND = "21041-007012";

    /** エラーコード：LOCK FILE作成失敗エラー. */
    public static final String ERR_STORAGE_LOCKED = "21041-007013";

    /** エラーコード：stop処理タイムアウトエラー. */
    public static final String ERR_STOP_SERVICE_TIMEOUT = "21041-007014";

    /** エラーコード：ストレージステータス異常. */
    public static final String ERR_STORAGE_STATUS_ABNORMAL = "21041-007015";

    /** エラーコード：start処理タイムアウトエラー. */
    public static final String ERR_START_SERVICE_TIMEOUT = "21041-007016";

    /** エラーコード：コマンドベースパス未定義. */
    public static final String ERR_CMN_BASEPATH_UNDEFINED = "21041-007017";

    /** エラーコード：ストレージロック(GUIから呼び出し時のメッセージ). */
    public static final String ERR_STORAGE_LOCKED_GUI = "21041-007018";

    /** エラーコード：ストレージロック(GUIから呼び出し時の確認メッセージ). */
    public static final String ERR_STORAGE_LOCKED_GUI_CONFIRM = "21041-007019";

    
    
    
    
    /**	HM800(HM850)対応バージョンTU. */ 
    public static final String HM800_VERSION_TU = "83";

    /**	HM800(HM850)対応バージョンTU. */ 
    public static final String HM850_VERSION_TU = "88";

    /**	MIXTURE用HM800バージョンTU. */ 
    public static final String MIXTURE_HM800_VERSION = "83-03-21";

    /**	Supervisor.inf ファイル名.  */ 
    public static final String FILE_SUPERVISOR_INF = "supervisor.inf";

    /**	Supervisor.inf ファイルパス.  */ 
    public static final String PATH_SUPERVISOR_INF_MEDIA = "supervisor\\supervisor.inf";

}
