/*
 * Defines the unchecked exception that carries a numbered message through the setup tools,
 * together with the catalogue of message IDs its callers use, grouped as 200xxx internal, 205xxx
 * argument, 207xxx setup, 208xxx clean-install and 209xxx update errors. An ID such as 205002
 * becomes a code by adding the fixed module and function digits and a hyphen in front of it. The
 * one- and two-argument constructors then look up the display message and the remedy for that code
 * in SJcmdMappSetWordDictionary, while the three-argument constructor takes both texts from the
 * caller. Because the class extends RuntimeException, methods can throw it without declaring it,
 * and a surrounding catch (Exception) block will intercept it.
 */
package lanvivan.setmapp.com;

/**
 * 業務例外クラス
 * <br>業務で発生する例外を通知するために用いる例外クラスです。
 */
public class SJcmdMappSetException extends RuntimeException {
	/** モジュールID */
	private static final String FUNC_MAPPSET = "214";

	/** 機能ID */
	private static final String MOD_MAPPSET = "40";

    /*-------------------------------------------*/
    /* 内部エラー                                */
    /*-------------------------------------------*/
    /** システムエラー */
    public static final String MSG_200000 = "200000";
    /** 予期せぬエラー */
    public static final String MSG_200001 = "200001";
    /** 必須引数を指定してください */
    public static final String MSG_200002 = "200002";
    /** 引数に指定した値が正しくありません */
    public static final String MSG_200003 = "200003";
    /** 指定されたファイル（ディレクトリ）のアクセス権がありません */
    public static final String MSG_200004 = "200004";
    /** メッセージリソースのアクセスに失敗しました */
    public static final String MSG_200005 = "200005";
    /** 外部プログラムのコマンド実行に失敗しました */
    public static final String MSG_200008 = "200008";
    /** ファイルの入出力に失敗しました */
    public static final String MSG_200009 = "200009";
    /** ファイルの削除に失敗しました */
    public static final String MSG_200010 = "200010";
    
    /*-------------------------------------------*/
    /* 慣用句                                    */
    /*-------------------------------------------*/
    // 2xxxxxは共通となる慣用句のエラーメッセージ
    //--- 引数関連
    /** パラメータ引数が存在しません。 */
    public static final String MSG_205001 = "205001";
    /** パラメータ引数に指定した値が正しくありません。 */
    public static final String MSG_205002 = "205002";
    /** ＠でパラメータ指定されたファイルが存在しません。ファイル=[ファイル名] */
    public static final String MSG_205003 = "205003";
    /** パラメータエラー バージョンの前の文字数が不正です。バージョン=[バージョン] */
    public static final String MSG_205004 = "205004";
    /** パラメータエラー バージョンの後ろの文字数が不正です。バージョン=[バージョン] */
    public static final String MSG_205005 = "205005";
    /** パラメータエラー バージョンの文字が不正です。バージョン=[バージョン] */
    public static final String MSG_205006 = "205006";
    /** パラメータエラー バージョンの上限桁が不正です。バージョン=[バージョン] */
    public static final String MSG_205007 = "205007";
    /** パラメータエラー バージョンの下限桁が不正です。バージョン=[バージョン] */
    public static final String MSG_205008 = "205008";
    /** パラメータエラー CA Certificates Issuer 名が不正です。ファイル=[ファイル名] */
    public static final String MSG_205009 = "205009";
    /** パラメータエラー CA Certificates Issuer Domain名が不正です。ファイル=[ファイル名] */
    public static final String MSG_205010 = "205010";
    /** パラメータエラー [Tuning Manager情報]ファイルがクリーンインストール環境上にあります。ファイル=[ファイル名] */
    public static final String MSG_205011 = "205011";
    /** パラメータエラー [SN2情報]ファイルがクリーンインストール環境上にあります。ファイル=[ファイル名] */
    public static final String MSG_205012 = "205012";
    /** パラメータエラー 設定ファイル名に指定できない文字が含まれています。 */
    public static final String MSG_205013 = "205013";
    /** パラメータエラー CNAの個数が不正です */
    public static final String MSG_205014 = "205014";
    /** 指定されたポート情報ファイルが不正です。ファイル=[ファイル名] */
    public static final String MSG_205015 = "205015";
    /** 指定されたIPアドレスが不正です。パラメータ=[パラメータ名] */
    public static final String MSG_205016 = "205016";
    /** 指定されたポート番号が既に使用されています。ポート番号=[ポート番号] */
    public static final String MSG_205017 = "205017";
    /** 異常な状態です。 */
    public static final String MSG_205018 = "205018";
    /** SSL設定ファイルが存在しません。ディレクトリ=[MAPP_HOME]\MAPP\vx.x.x\config、file=MappSsl.properties */
    public static final String MSG_205019 = "205019";
    /** 既にSSLプロトコルファイルが存在しています。ディレクトリ=[MAPP_HOME]\mods\setmapp\SSL、file=SslProtocol.txt */
    public static final String MSG_205020 = "205020";
    /** 既にSSL暗号化方式ファイルが存在しています。ディレクトリ=[MAPP_HOME]\mods\setmapp\SSL、file=SslCipherSuites.txt */
    public static final String MSG_205021 = "205021";
    /** SSLパラメータファイルの出力先ディレクトリが存在しません。ディレクトリ=[SSLパラメータファイルの出力先ディレクトリ] */
    public static final String MSG_205022 = "205022";
    /** 入力されたMAPP URLが不正です。 */
    public static final String MSG_205023 = "205023";
    /** 既にSSL一時ファイル配置用ディレクトリが存在しています。ディレクトリ=[MAPP_HOME]\mods\setmapp\SSL\tmp。以前のインストールログが残っている可能性があります。 */
    public static final String MSG_205024 = "205024";
    /** client.keystoreファイルが存在しません。 */
    public static final String MSG_205025 = "205025";
    /** キーストアファイルがJKS形式ではありません。ファイル=client.keystore */
    public static final String MSG_205026 = "205026";
    /** truststoreファイルが存在しません。 */
    public static final String MSG_205027 = "205027";
    /** キーストアファイルがJKS形式ではありません。ファイル=truststore */
    public static final String MSG_205028 = "205028";
    /** CA証明書ファイルが存在しません。 */
    public static final String MSG_205029 = "205029";
    /** 認証局の証明書ファイルの形式が不正です。 */
    public static final String MSG_205030 = "205030";
    /** 適用するクライアント証明書の形式が不正です。 */
    public static final String MSG_205031 = "205031";
    /** client.keystoreファイルへの証明書の設定に失敗しました。(*=client.keystoreまたは下記にてWARNされているファイル名) */
    public static final String MSG_205032 = "205032";
    /** truststoreファイルへの証明書の設定に失敗しました。(*=truststoreまたは下記にてWARNされているファイル名) */
    public static final String MSG_205033 = "205033";
    /** genuine.keystoreファイルへの証明書の設定に失敗しました。(*=genuine.keystoreまたは下記にてWARNされているファイル名) */
    public static final String MSG_205034 = "205034";
    /** genuine.truststoreファイルへの証明書の設定に失敗しました。(*=genuine.truststoreまたは下記にてWARNされているファイル名) */
    public static final String MSG_205035 = "205035";
    /** クライアント証明書の形式が不正です。 */
    public static final String MSG_205036 = "205036";
    /** SVP CN名が不正です。 */
    public static final String MSG_205037 = "205037";
    /** REST Client 証明書ファイルが存在しません。MAPP_AGENT は REST Client 証明書を検証できません。MAPP_AGENT を使用する場合は、サンプルファイルからファイルを配置し、接続先 SVP IP の情報を変更後 REST Client サービスを再起動してください。 */
    public static final String MSG_205038 = "205038";

    /*-------------------------------------------*/
    /* セットアップ、アンセットアップで利用する   */
    /*-------------------------------------------*/
    // 20700xは一般エラーとして利用
    /** 予期せぬエラー */
    public static final String MSG_207000 = "207000";
    /** system callにて問題発生 */
    public static final String MSG_207001 = "207001";
    
    // 信頼性ツールにて検出した異常
    
    /** ホストマシンの秒単位の時刻を取得する。エラーが発生しました。ファイル=[サンプル設定ファイルのディレクトリ]\[サンプル設定ファイル名] */
    public static final String MSG_207002 = "207002";
    /** ホストマシンの秒単位の時刻を取得する。取得値が不正です。取得値=[取得値] */
    public static final String MSG_207003 = "207003";
    /** テストパターンファイルのポート番号が規定以外の値です。ファイル=[サンプル設定ファイルのディレクトリ]\[サンプル設定ファイル名]、パラメータ=ポート番号、ポート番号=[ポート番号] */
    public static final String MSG_207004 = "207004";
    /** テストパターンファイルのCNA番号が規定以外の値です。ファイル=[サンプル設定ファイルのディレクトリ]\[サンプル設定ファイル名]、パラメータ=CNA番号、CNA番号=[CNA番号] */
    public static final String MSG_207005 = "207005";
    /** テストパターンファイルのHost CAPD Addrs. R/O(HEX)[Byte]が規定以外の値です。ファイル=[サンプル設定ファイルのディレクトリ]\[サンプル設定ファイル名]、パラメータ=Host CAPD Addrs. R/O(HEX)[Byte]、パラメータ値=[Host CAPD Addrs. R/O(HEX)[Byte]] */
    public static final String MSG_207006 = "207006";
    /** テストパターンファイルのHost CAPD Addrs. R/W(HEX)[Byte]が規定以外の値です。ファイル=[サンプル設定ファイルのディレクトリ]\[サンプル設定ファイル名]、パラメータ=Host CAPD Addrs. R/W(HEX)[Byte]、パラメータ値=[Host CAPD Addrs. R/W(HEX)[Byte]] */
    public static final String MSG_207007 = "207007";
    /** テストパターンファイルのプライマリLDEV番号 Hex(Default)が範囲外の値です。ファイル=[サンプル設定ファイルのディレクトリ]\[サンプル設定ファイル名]、パラメータ=プライマリLDEV番号 Hex(Default)、パラメータ値=[プライマリLDEV番号 Hex(Default)] */
    public static final String MSG_207008 = "207008";
    /** ポートセットファイルのバージョンアップ処理に失敗しました。 */
    public static final String MSG_207009 = "207009";
    /** インストールログベースで動作する外部エンジンのstatus情報を取得する。getStatusAsPlainTextの呼出しに失敗しました。returnStatusInstallLog=[returnStatusInstallLog] */
    public static final String MSG_207010 = "207010";
    /** インストールログベースで動作する外部エンジンのstatus情報を取得する。getStatusAsPlainTextの呼出しに失敗しました。returnStatusInstallLog=[returnStatusInstallLog] */
    public static final String MSG_207011 = "207011";
    /** features.xmlの作成に失敗しました。 */
    public static final String MSG_207012 = "207012";
    /** updatelist.xmlの作成に失敗しました。 */
    public static final String MSG_207013 = "207013";
    /** API使用量格納ファイルを更新に失敗しました。 */
    public static final String MSG_207014 = "207014";
    /** ライセンスファイルの削除に失敗しました。 */
    public static final String MSG_207015 = "207015";
    /** 指定されたIPアドレスが不正です。パラメータ=[パラメータ名] */
    public static final String MSG_207016 = "207016";
    /** SSL設定ファイルが存在しません。ディレクトリ=[SSL設定ファイルのディレクトリ]、file=[SSL設定ファイル名] */
    public static final String MSG_207017 = "207017";
    /** 指定されたポート番号が規定以外の値です。ポート番号=[ポート番号] */
    public static final String MSG_207018 = "207018";
    /** 指定されたポート番号が既に使用されています。ポート番号=[ポート番号]。利用状況を確認してください。 */
    public static final String MSG_207019 = "207019";
    /** SSL設定ファイルが不正です。ディレクトリ=[MAPP_HOME]\MAPP\vx.x.x\config、file=MappSsl.properties */
    public static final String MSG_207020 = "207020";
    /** SSL設定ファイルが不正です。ディレクトリ=[SSL設定ファイルのディレクトリ]、file=[SSL設定ファイル名] */
    public static final String MSG_207021 = "207021";
    /** SSLパラメータファイルが不正です */    
    public static final String MSG_207022 = "207022";
    /** SSLパラメータファイルが不正です。ディレクトリ=[MAPP_HOME]\mods\setmapp\SSL\param、file=SslProtocol.txt */   
    public static final String MSG_207023 = "207023";
    /** SSLパラメータファイルが不正です。ディレクトリ=[MAPP_HOME]\mods\setmapp\SSL\param、file=SslCipherSuites.txt */   
    public static final String MSG_207024 = "207024";
    /** Webサーバの起動に失敗しました */   
    public static final String MSG_207025 = "207025";
    /** Webサービスの起動に失敗しました */
    public static final String MSG_207026 = "207026";

    /*-------------------------------------------*/
    /* クリーンインストール  208xxx               */
    /*-------------------------------------------*/
    /** システムエラー */
    public static final String MSG_208000 = "208000";
    /** AIR仕様と同意できないためセットアップを異常終了します。[Air設定ファイル名]ファイルの[parameter名]を見直してからセットアップを実行して下さい */
    public static final String MSG_208001 = "208001";
    /** AIR仕様と同意できないためセットアップを異常終了します。 */
    public static final String MSG_208002 = "208002";
    /** 内部エラー */
    public static final String MSG_208003 = "208003";
    /** SVP仕様と同意できないためセットアップを異常終了します。[SVP設定ファイル名]ファイルの[parameter名]を見直してからセットアップを実行して下さい */
    public static final String MSG_208004 = "208004";
    /** SVP仕様と同意できないためセットアップを異常終了します。 */
    public static final String MSG_208005 = "208005";
    /** SVP＆AIR仕様と同意できないためセットアップを異常終了します。 */
    public static final String MSG_208006 = "208006";

    /*-------------------------------------------*/
    /* アップデート関連  209xxx                   */
    /*-------------------------------------------*/
    /** Window AD同期処理に失敗しました */
    public static final String MSG_209501 = "209501";

    //! モジュールID・機能IDとメッセージIDの区切り文字
    private static final String FUNC_MNG_SEP = "-";

    /**
     * The bare ID exactly as the caller passed it, with no check that a matching MSG_ constant or
     * dictionary entry exists. Each constant equals its own suffix, so passing "205002" and
     * passing MSG_205002 give the same result.
     */
    private String _strMsgId = "";      // 例外メッセージID
    /**
     * Full code used as the dictionary key; for ID 207001 it is "214" + "40" + "-" + "207001",
     * which gives "21440-207001".
     */
    private String _strMsgCode = "";    // 例外メッセージコード
    /**
     * Display text kept apart from Throwable's own message. No constructor passes text to the
     * superclass, so getMessage() on this exception returns null.
     */
    private String _strMessage = "";    // 例外メッセージ
    /**
     * Remedy text shown with the message, filled the same way as _strMessage.
     */
    private String _strMeasure = "";    // 対処方法
    /**
     * Set only through the two-argument constructor; the other constructors leave it false.
     */
    private boolean _bCancelFlg = false;       // 例外キャンセルされたか？

    /**
     * コンストラクタ
     * <br>呼び出し元で指定するメッセージIDに対応した例外を生成します。
     * @param strMsgId 例外メッセージID
     */
    public SJcmdMappSetException(String strMsgId){
        // Every constructor assigns all the fields it uses, and nothing in this class reassigns
        // them afterwards, so an instance does not change after construction.
        _strMsgId = strMsgId;
        // Builds the code with the fixed prefixes; both lookups below use this code, not the bare
        // ID.
        _strMsgCode = FUNC_MAPPSET + MOD_MAPPSET + FUNC_MNG_SEP + strMsgId;
        // Both dictionary lookups run during construction, so creating the exception already
        // relies on the message resources. What comes back for an unknown code depends on
        // SJcmdMappSetWordDictionary.
        _strMessage = SJcmdMappSetWordDictionary.getMessage(_strMsgCode);
        _strMeasure = SJcmdMappSetWordDictionary.getMeasure(_strMsgCode);
    }

    /**
     * コンストラクタ
     * <br>呼び出し元で指定するメッセージID、及びキャンセルフラグに対応した例外を生成します。
     * @param strMsgId 例外メッセージID
     * @param bCancelFlg キャンセルフラグ
     */
    public SJcmdMappSetException(String strMsgId, boolean bCancelFlg){
        // Delegates so that the ID, code, message and remedy are filled exactly as in the
        // one-argument form; the flag is set afterwards.
        this(strMsgId);
        // Callers read this value back through get_bCancelFlg; nothing in this class acts on it.
        _bCancelFlg = bCancelFlg;
    }

    /**
     * コンストラクタ
     * <br>呼び出し元で指定するメッセージID、メッセージ、対処方法に対応した例外を生成します。
     * @param strMsgId 例外メッセージID
     * @param strMessage メッセージ
     * @param strMeasure 対処方法
     */
    public SJcmdMappSetException(String strMsgId, String strMessage, String strMeasure){
        // Builds the same code format but skips the dictionary, so the caller's texts are used
        // exactly as given, including null.
        _strMsgId = strMsgId;
        _strMsgCode = FUNC_MAPPSET + MOD_MAPPSET + FUNC_MNG_SEP + strMsgId;
        _strMessage = strMessage;
        _strMeasure = strMeasure;
    }

    /**
     * メッセージID取得
     * <br>例外に格納されているメッセージIDを返します。
     * @return 例外メッセージID
     */
    public String get_strMsgID(){
        // Returns the bare ID, such as "205002", without the prefix.
        return _strMsgId;
    }

    /**
     * メッセージコード取得
     * <br>例外に格納されているメッセージコードを返します。
     * @return 例外メッセージコード
     */
    public String get_strMsgCode() {
        // Returns the prefixed code, such as "21440-205002", which is the key used for the
        // dictionary lookups.
        return _strMsgCode;
    }

    /**
     * メッセージ取得
     * <br>例外に格納されているメッセージを返します。
     * @return 例外メッセージ
     */
    public String get_strMessage() {
        // Returns the display text; use this instead of getMessage(), which stays null.
        return _strMessage;
    }

    /**
     * 対処方法取得
     * <br>例外に格納されている対処方法を返します。
     * @return 対処方法
     */
    public String get_strMeasure() {
        // Returns the remedy, taken either from the dictionary or from the three-argument
        // constructor.
        return _strMeasure;
    }

    /**
     * キャンセル有無取得
     * <br>キャンセル有無を返します。
     * @return キャンセルされた場合true
     */
    public boolean get_bCancelFlg() {
        // False unless the two-argument constructor was called with true.
        return _bCancelFlg;
    }
}
