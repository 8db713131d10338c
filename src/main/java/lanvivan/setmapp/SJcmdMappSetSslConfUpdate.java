/*
 * Builds the SSL properties file from two plain-text lists, SslProtocol.txt and
 * SslCipherSuites.txt, found in the directory given as the only argument. checkArgvParameter
 * validates the directory and both files and records their paths for execute to use. execute reads
 * each list through SslParamsToSslSettings, which strips comments and blanks, checks cipher suites
 * against the supported set and joins the entries with commas. The protocol list must be non-empty
 * before the cipher list is read. The config file MpSsl/cnf/MappSsl.properties under
 * strModDirAbsPath is backed up and created if needed, then both joined strings are stored under
 * their property keys.
 */
package lanvivan.setmapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/*
 *
 * Description:
 * Reading the configuration file of each SSL protocol and cipher suite.
 * The contents of the files are written to the SSL settings file.
 *
*/

public class SJcmdMappSetSslConfUpdate extends SJcmdMappSetSslConfSetting {

    //Log function name
    private static final String LOG_FUNCTION = SJcmdMappSetSslConfUpdate.class.getSimpleName();

    /**
     * The command takes exactly one argument, the directory that holds the two list files.
     */
    private static final int PARAM_COUNT = 1;
    private String strSslParamDir = "";

    private String strSslProtocolParamFile = "";
    private String strSslCipherSuitesParamFile = "";

    /**
     * 呼び出し方法:
       引数 <Configurated file directory>
     */
    public static synchronized void main(String[] argv) {
        //インスタンス生成
        SJcmdMappSetSslConfUpdate cls = new SJcmdMappSetSslConfUpdate();
        cls.setLogFuncChild( LOG_FUNCTION );
        cls.calledExternal(argv);
    }


    /**
          引数チェックをする
          引数数 !=　PARAM_COUNT

        @exception 205002
    */
    protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        //check null
        checkNullArgvParameter( argv );

        //引数のチェック
        if( PARAM_COUNT != argv.length ){
            //ログ出力と例外
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                                    "argv.length=" + argv.length );
            throw new SJcmdMappSetException("205002");//引数数が不正です。
        }
        if (!(new File(argv[0])).isDirectory()) {
            //ログ出力と例外
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                          "argv[0]=" + argv[0]);
            // 205022 is raised when the path is not an existing directory, including when it names
            // a plain file.
            throw new SJcmdMappSetException("205022");//引数で指定したディレクトリが存在しません。
        }
        strSslParamDir = argv[0];

        // Reads the last character so that the directory path can be given a trailing separator.
        // The isDirectory check above has passed, so the string is not empty. For example, conf
        // becomes conf plus File.separator, which makes the protocol path conf/SslProtocol.txt on
        // a slash-separated system.
        String strParamDir = strSslParamDir.substring(strSslParamDir.length() - 1);
        if (!strParamDir.equals(File.separator)) {
            strSslParamDir = argv[0] + File.separator;
        }

        strSslProtocolParamFile = strSslParamDir + FILE_NAME_SSL_PROTOCOL_TXT;

        // Both list files are checked up front, the protocol file with 205015 and the cipher file
        // below with 205017, so a missing file is reported before anything is read or written.
        if (!(new File(strSslProtocolParamFile)).isFile()) {
            //ログ出力
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                          "SSL Protocol Paramter not found. file=" + strSslProtocolParamFile);
            throw new SJcmdMappSetException("205015"); //設定ファイルが存在しません。
        }

        strSslCipherSuitesParamFile = strSslParamDir + FILE_NAME_SSL_CIPHERSUITES_TXT;

        if (!(new File(strSslCipherSuitesParamFile)).isFile()) {
            //ログ出力
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                          "SSL Cipher Suites Paramter not found. file=" + strSslCipherSuitesParamFile);
            throw new SJcmdMappSetException("205017"); //設定ファイルが存在しません。
        }


    }

    /**
     *処理実行
     */
    protected void execute() throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        String strProtocol = null;
        try {
            //プロトコル設定の読み込み
            strProtocol = SslParamsToSslSettings(strSslProtocolParamFile, MAX_SSL_PROTOCOL_PARAM_COUNT, false);
        } catch (SJcmdMappSetException e) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                            "SSL Protocol Parameter file read failed. file=" + strSslProtocolParamFile );
            String strErrId = e.get_strMsgID();
            // 207001 from the reader, raised for the entry limit, an invalid suite or a read
            // failure, passes through unchanged. Any other message ID, such as one from the
            // existence check, is reported as 205015.
            if (strErrId.equals("207001")) {
                throw e;
            }
            throw new SJcmdMappSetException("205015"); //設定ファイルが存在しません。
        }
        // An empty protocol list, such as a file with only comments, skips the cipher file
        // entirely and ends in 205016 in the else branch without writing anything.
        if (strProtocol != null && strProtocol.length() != 0) {
            String strCipherSuites = null;
            // Cipher suites are read with bCheck true, so each entry must appear in
            // arrayCipherSuits; protocol names are not validated.
            try {
                //暗号スイート設定を読み込む
                strCipherSuites = SslParamsToSslSettings(strSslCipherSuitesParamFile, MAX_SSL_CIPHERSUITES_PARAM_COUNT, true);
            } catch (SJcmdMappSetException e) {
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                                                                "SSL Cipher Suites parameter file read failed. file="
                                                                                + strSslCipherSuitesParamFile );
                String strErrId = e.get_strMsgID();
                // The same mapping is applied as for protocols: 207001 is rethrown, and any other
                // ID becomes 205017.
                if (strErrId.equals("207001")) {
                    throw e;
                        }
                throw new SJcmdMappSetException("205017"); //設定ファイルが存在しません。
            }

            // An empty cipher list stops with 205018 before the config directory, the backup or
            // the properties are touched.
            if (strCipherSuites == null || strCipherSuites.length() == 0) {
                throw new SJcmdMappSetException("205018"); //セクションの定義が存在しません
            } else {
                //保存
                //1.ディレクトリなければ生成
                String configName = strModDirAbsPath + FILE_NAME_SSL_CONFIG_DIR + FILE_NAME_SSL_CONFIG_PROP;
                // The config file and its backup share the cnf folder under strModDirAbsPath, and
                // the parent directory is created before the backup copy.
                String configBakName = strModDirAbsPath + FILE_NAME_SSL_CONFIG_DIR + FILE_NAME_SSL_CONFIG_PROP_BAK;
                //親階層のディレクトリがなければ作成
                SJcmdMappSetUtility.makeParentDirectory(configName);
                // The backup is taken before the file is created or changed. Any exception from
                // the copy becomes 207019 and stops the command before the properties are stored.
                try {
                    //2.バックアップ作成
                    SJcmdMappSetUtility.copyFile(configName, configBakName);
                } catch (Exception e) {
                    SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "config file backup failed. orig="
                                                                                                + configName + " , back="
                                                                                                + configBakName);
                    throw new SJcmdMappSetException("207019"); //設定ファイルバックアップに失敗しました。
                }

                //3.ファイルがなければ生成
                if ( ! (new File(configName)).isFile()) {
                    FileWriter fw = null;
                    try {
                        fw = new FileWriter(new File(configName));
                    } catch (Exception e) {
                        SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                          "SSL Settings write failed. file=" + configName);
                        throw new SJcmdMappSetException("207001"); //ファイルの生成に失敗。
                    } finally {
                        SJcmdMappSetUtility.closeIgnoringException(fw);
                    }
                }

                //4.プロトコルの設定
                SJcmdMappSetUtility.storeProperties(configName, KEY_SSL_PROTOCOL, strProtocol);
                //5.暗号スイートの設定
                SJcmdMappSetUtility.storeProperties(configName, KEY_SSL_CIPHERSUITES, strCipherSuites);
            }
        } else {
            //No Set
            throw new SJcmdMappSetException("205016"); //セクションの定義が存在しません
        }
        // Reached only after both properties are stored, because every error branch above throws
        // before this End log.
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }


    /*
     * SSL設定パラメーターファイルから設定用文字列を取り出す。
     */
    private String SslParamsToSslSettings(String strParamName, int nMax, boolean bCheck) throws SJcmdMappSetException {
        // Returns the file's entries joined by commas. nMax both sizes the array and caps the
        // entry count, and bCheck turns on cipher-suite validation. A file with no usable entries
        // gives the empty string, which execute treats as a missing section.
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                   "Start");

        // ファイルの存在チェック
        SJcmdMappSetUtility.checkStrExistFilePathParameter(strParamName);

        // The array is sized to nMax so that SslParamsToSslArray fills it without growing it; only
        // the first nParamCnt slots hold entries, and the rest stay null.
        String fstrParamArray[] = new String[nMax];
        int nParamCnt = SslParamsToSslArray(strParamName, fstrParamArray, nMax, bCheck);
        String strParam = join(fstrParamArray, nParamCnt);

        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                   "End");
        return strParam;
    }

    /*
     * StringArrayの各行に","を挿入して、文字列に連結する
     */
    private String join(String[] strParamArray, int nParamCnt) throws SJcmdMappSetException {
        StringBuilder sb = new StringBuilder();
        // For entries TLSv1.2 and TLSv1.3 with a count of 2, the result is TLSv1.2,TLSv1.3, and a
        // count of 0 gives an empty string. Only the first nParamCnt slots are read, so the null
        // tail is never appended.
        if (nParamCnt > 0) {
            for (int n = 0; n < nParamCnt; n++) {
                if (n != 0) {
                    sb.append(SEPARATOR_ITEM);
                }
                sb.append(strParamArray[n]);
            }
        }
        return sb.toString();
    }

    /*
     * SSL設定ファイルから行単位でSTRINGARRAYに格納する
     */
    private int SslParamsToSslArray(String strParamName, String strParamArray[], int nMax, boolean bCheck) throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        File file = null;
        FileReader fr = null;
        BufferedReader br = null;
        int nParamCnt = 0;

        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                   "Start");

        try {
            file = new File(strParamName);
            fr = new FileReader(file);
            br = new BufferedReader(fr);

            // 一行ずつ読み込む
            String str = br.readLine();
            String str_trim = null;
            while (str != null ) {
                // 上限値チェック
                if (nParamCnt >= nMax) {
                    SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                                        nMax + " line over. file=" + strParamName );
                    throw new SJcmdMappSetException("207001");
                }
                // For example, the line "  TLSv1.2 # note" yields TLSv1.2, while "# all" or a
                // blank line yields nothing and is skipped without counting.
                str_trim = del_Comment_Space(str);
                if (str_trim.length() > 0) {
                    // 暗号スイートの有効チェック
                    if (bCheck) {
                        // A single unsupported suite name fails the whole file with 207001, so no
                        // partial list is ever returned.
                        if (!isValidCipherSuites(str_trim)) {
                            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                                                        "error: invalid Cipher Suites. name=" + str_trim );
                            throw new SJcmdMappSetException("207001");
                        }
                    }
                    // Post-increment stores the entry at the current count and then advances it,
                    // so the count returned equals the number of stored entries.
                    strParamArray[nParamCnt++] = str_trim;
                }
                str = br.readLine();
            }
        } catch (SJcmdMappSetException e) {
            // This method's own exceptions are rethrown as they are so that the generic handler
            // below does not rewrite them. Any other failure, such as an IOException while opening
            // or reading, becomes 207001.
            throw e;
        } catch (Exception e){
            throw new SJcmdMappSetException("207001");
        } finally {
            // Both readers are closed in the finally block, so the file is released on every path,
            // including the limit and validation throws.
            SJcmdMappSetUtility.closeIgnoringException(br);
            SJcmdMappSetUtility.closeIgnoringException(fr);
        }
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                   "End");
        return nParamCnt;
    }


    private String del_Comment_Space(String strSrc) throws SJcmdMappSetException {
        String strDelComment = strSrc;
        String strDst = "";

        // Everything from the first # onward is dropped, even a # inside a value, and the
        // surrounding whitespace is then trimmed. Input with no # is only trimmed.
        int comment_col = strDelComment.indexOf(COMMENT);
        if (comment_col >= 0) {
            strDelComment = strDelComment.substring(0, comment_col);
        }
        strDst = strDelComment.trim();
        return strDst;
    }
}
