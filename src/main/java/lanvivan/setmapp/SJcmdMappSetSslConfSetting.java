/*
 * Holds the constants and helpers shared by the SSL configuration commands. These are the folder
 * layout under MpSsl, the file names of the protocol and cipher-suite lists, the per-file entry
 * limit, the comment marker, the property keys and the separator. The class also caches the cipher
 * suites supported by the default SSLServerSocketFactory, taken once when the class is loaded, and
 * checks names against that list. Its own execute is empty and its argument check only rejects
 * null, so main performs no settings work here.
 */
package lanvivan.setmapp;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLServerSocketFactory;

import lanvivan.setmapp.com.SJcmdMappSetException;

/*
 *
 * Description:
 * Base class of the SSL settings commands.
 *
*/
public class SJcmdMappSetSslConfSetting extends SJcmdMappSetBaseFunction {

    //対象設定の親フォルダ名
    protected static final String FILE_NAME_MAPP_SSL_DIR = "MpSsl" + File.separator;

    //プロパティファイル定義位置：Defaultフォルダ
    protected static final String FILE_NAME_SSL_DEFAULT_DIR = FILE_NAME_MAPP_SSL_DIR + "def" + File.separator;
    //Default値設定ファイル名
    protected static final String FILE_NAME_SSL_DEFAULT_PROP = "MappSsl.properties";

    //プロパティファイル定義位置：SSL設定値ファイル
    protected static final String FILE_NAME_SSL_CONFIG_DIR = FILE_NAME_MAPP_SSL_DIR + "cnf" + File.separator;
    //SSL設定ファイル名
    protected static final String FILE_NAME_SSL_CONFIG_PROP = "MappSsl.properties";
    //SSL設定ファイルバックアップファイル名
    protected static final String FILE_NAME_SSL_CONFIG_PROP_BAK = "MappSsl.properties.bak";

    //プロトコル・設定ファイル名
    protected static final String FILE_NAME_SSL_PROTOCOL_TXT = "SslProtocol.txt";
    //プロトコル・設定ファイル最大数
    protected static final int MAX_SSL_PROTOCOL_PARAM_COUNT = 1000;

    //暗号スイート・設定ファイル名
    protected static final String FILE_NAME_SSL_CIPHERSUITES_TXT = "SslCipherSuites.txt";
    //暗号スイート・設定ファイル最大数
    protected static final int MAX_SSL_CIPHERSUITES_PARAM_COUNT = 1000;

    //コメント文字
    protected static final String COMMENT = "#";

    //プロトコル・キー文字列
    protected static final String KEY_SSL_PROTOCOL  = "com.hitachi.lanvivan.ssl.protocols";
    //暗号スイート・キー文字列
    protected static final String KEY_SSL_CIPHERSUITES  = "com.hitachi.lanvivan.ssl.ciphersuites";
    //暗号スイート・区切り文字列
    protected static final String SEPARATOR_ITEM = ",";

    //同時実行を防ぐためので排他用：staticを付けることによって他インスタンス間でも情報を参照することが可能
    protected static Object syncObject = new Object();

    //サポートされている暗号スイート一覧
    protected static List<String> arrayCipherSuits
                = Arrays.asList(
                    ((SSLServerSocketFactory)SSLServerSocketFactory.getDefault()).getSupportedCipherSuites()
            );

    /**
     * 呼び出し方法:
       引数なし
     */
    public static synchronized void main(String[] argv) {
        //インスタンス生成
        SJcmdMappSetSslConfSetting cls = new SJcmdMappSetSslConfSetting();
        // main is static synchronized, so concurrent calls to this class's main run one at a time;
        // each subclass's main locks its own class instead.
        cls.calledExternal(argv);
    }



    /**
      ＜説明＞
          ログフォルダ名として返す文字列
    */
    @Override
    protected String makeStrFncDirName(){
        // Built with File.separator, so the folder name ends in the platform separator; the def
        // and cnf paths are appended to it, and the subclass prefixes them with strModDirAbsPath.
        return FILE_NAME_MAPP_SSL_DIR;
    }

    /**
          引数チェックをする
    */
    @Override
    protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
        // Only a null argument array is rejected here; subclasses add their own count and path
        // checks.
        checkNullArgvParameter( argv );
    }

    /**
     *処理実行
     */
    @Override
    protected void execute() {
    }

    /**
     *	暗号スイートが存在していること確認のためのメソッド
     *	+引数１：暗号スイート
     *	+戻り値：暗号スイートが存在している場合はtrue,　存在しない場合はfalse
     */
    protected boolean isValidCipherSuites(String strCipherSuites) throws SJcmdMappSetException
    {
        // Uses an exact, case-sensitive match against the supported suites, not only the enabled
        // ones, as captured at class load. For example, a name with different case or extra spaces
        // returns false.
        return arrayCipherSuits.contains(strCipherSuites);
    }

}
