/*
 * Shared constants for captive-bundle handling: the reference and upload file names, the class
 * names used for the version check and the upload, separator strings, result and error codes, and
 * start and end positions for version fields.
 */
package lanvivan.setmapp.com;

/**
 * All members are public static final, and the class has only the implicit constructor. Result and
 * error codes are strings, not ints, so they are compared with equals; for example, ERROR_END is
 * "1" and ERR_INTERNAL is "9998". The SVP range ends at 10, where the AIR range starts, so as
 * begin-inclusive, end-exclusive bounds the two ranges cover characters 0 to 13 without overlap.
 * VER_POSI_0 to VER_POSI_8 step by two. The class names are plain strings, so the compiler does
 * not catch a rename of those classes.
 */
public class SJcmdMappSetCbConstants
{
    /*-------------------------------------------*/
    /* 定数                                      */
    /*-------------------------------------------*/
    //! Reference格納ファイル名
    public static final String CBINF_FILE = "cb.inf";
    //! CBバージョンチェッククラス名
    public static final String CB_CLASS_VER_CHECK = "lanvivan.sn2.systemcall.SJcmdGetCaptiveBundleVersion";
    //! CBアップロードクラス名
    public static final String CB_CLASS_UPLOAD = "lanvivan.sn2.systemcall.SJcmdUploadCaptiveBundleFile";
    //! アップロードファイル名
   public static final String CB_UPLOAD_FILE = "captivebundle.zip";
    //! 分解ツール
    public static final String TOOLS_FUNCMAME = "exec";

    /*-------------------------------------------*/
    /* 定数関連                                  */
    /*-------------------------------------------*/
    //! ","
    public static final String STRING_COMMA = ",";
    //! "-"
    public static final String STRING_HAIFUN = "-";
    //! "/"
    public static final String STRING_SLASH = "/";

    /*-------------------------------------------*/
    /* 検証リターン値                            */
    /*-------------------------------------------*/
    //! 正常終了
    public static final String NORMAL_END = "0";
    //! 異常終了
    public static final String ERROR_END = "1";

    /*-------------------------------------------*/
    /* 検証異常                                  */
    /*-------------------------------------------*/
    //! 引数異常
    public static final String ERR_INVALID_PARAM = "0001";
    //! ファイル存在しない
    public static final String ERR_NOT_FILE_EXIST = "0002";
    //! ファイル形式ミスマッチ
    public static final String ERR_FAIL_FORMAT_CHECK = "0003";
    //! ファイルベリファイ異常
    public static final String ERR_FAIL_VERIFY_CHECK = "0004";
    //! システム内部エラー
    public static final String ERR_INTERNAL = "9998";
    //! 未定義エラー
    public static final String ERR_UNKNOWN = "9999";

    /*-------------------------------------------*/
    /* バージョンチェック定数                    */
    /*-------------------------------------------*/
    //! SVP-CBバージョン開始位置
    public static final int SVP_VER_S = 0;
    //! SVP-CBバージョン終了位置
    public static final int SVP_VER_E = 10;
    //! AIR-CBバージョン開始位置
    public static final int AIR_VER_S = 10;
    //! AIR-CBバージョン終了位置
    public static final int AIR_VER_E = 14;

    /*-------------------------------------------*/
    /* 汎用定数                                  */
    /*-------------------------------------------*/
    //! パラメータ 0
    public static final int VER_POSI_0 = 0;
    //! パラメータ 2
    public static final int VER_POSI_2 = 2;
    //! パラメータ 4
    public static final int VER_POSI_4 = 4;
    //! パラメータ 6
    public static final int VER_POSI_6 = 6;
    //! パラメータ 8
    public static final int VER_POSI_8 = 8;
}
