/*
 * Runs a MappIniSet command as a fixed sequence, and subclasses supply the function directory
 * name, the argument check and the work itself. calledExternal wraps funcExecute, which does these
 * steps in order: it loads logback, sets system properties from the class path, resolves absolute
 * directories from the jar location, reads the common settings into the word dictionary, detects
 * MPC or MAPP, checks the arguments, empties the wrk directory, runs execute and empties wrk
 * again. Path fields are per-instance state filled by initDirectory and makeNowDirAbsPath, while
 * the MPC/MAPP flag is static. Each outcome that calledExternal catches, and normal completion
 * too, is printed to stdout and ends the JVM with an exit code.
 */
package lanvivan.setmapp;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;

import java.io.File;
import java.net.URL;

import org.slf4j.LoggerFactory;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.setmapp.com.SJcmdMappSetWordDictionary;
import lanvivan.sn2.base.property.SJbaseSystemPropertiesManager;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 *
 *
 *
 * MappIniSet共通モジュールです。<BR>
 *
 *
 *
 */

public abstract class SJcmdMappSetBaseFunction {

    protected static final String LOG_MODULE = "MappIniSet";
    private static final String LOG_FUNCTION = SJcmdMappSetBaseFunction.class.getSimpleName();
    /**
     * Appended to the Start and End log lines of funcExecute; it is empty unless setLogFuncChild
     * is called first.
     */
    protected String str_log_func_child = "";

    // クラスパス Key
    private static final String KEY_JAR_PATH = "java.class.path";

    // 戻り値
    protected static final int NORMAL_END = 0; // 正常終了
    /**
     * Used only when a failure is not a SJcmdMappSetException, because a SJcmdMappSetException
     * that is not a cancel exits with its own message ID as the code.
     */
    protected static final int ERROR_END = 1; // 回復不可能なエラー
    protected static final int CANCEL_END = 2; // キャンセルによる終了

    // Properties Key
    protected static final String KEY_LANGUAGE = "Language";
    protected static final String KEY_VENDER = "VenderID";

    protected static final String MAPP_CONFFILE = "MappSetConf.properties"; // 設定ファイルのファイル名

    protected static final String GUID_NORMALEND = "NORMAL_END";
    protected static final String GUID_ILLEGALEND = "ILLEGAL_END";
    protected static final String GUID_CANCELEND = "CANCEL_END";

    protected static final String STR_MPC = "MPC";
    protected static final String STR_MAPP = "MAPP";

    // Service
    // mapp_ini_set_supervisorのservice名
    protected static final int EXEC_MAPP_INI_SET_SUPERVISOR = 0;

    // Service起動待ち時間（ミリ秒）
    protected static final int SERVICE_START_COMPLETE_WAITE_TIME = 3000; // ミリ秒単位
    protected static final int SERVICE_START_COMPLETE_WAITE_TIME_DKCMAN = 3000; // ミリ秒単位
    // Service起動待ちが成功するか待機時間の3秒でループする回数
    protected static final int CHECK_MAX_COUNT_SERVICE = 180;

    // dirctory
    protected static final String DIR_WK = "wk";
    protected static final String DIR_SUPERVISOR = "supervisor";
    /**
     * Built with File.separator, so on Windows it reads wk\supervisor\ with a trailing separator.
     */
    protected static final String DIR_WK_SUPERVISOR = DIR_WK + File.separator + DIR_SUPERVISOR + File.separator;
    protected static final String DIR_MAPP_INI = "MappIniSet";
    protected static final String DIR_PATH_APACHE_HOME = "OSS\\apache\\";
    protected static final String DIR_PATH_JAVA_HOME = "OSS\\openjdk11\\bin\\";
    protected static final String DIR_PATH_JAVA_LIBS = "OSS\\java_libs\\";

    // file
    protected static final String FILE_NAME_MPC_INI = "mpc.ini";
    /**
     * Relative to strMapDirAbsPath; chkMpcIniExists joins the two to test for the file.
     */
    protected static final String FILE_PATH_MPC_INI = "wk\\supervisor\\mpc.ini";

    // lib
    protected static final String DKC_LIB_PATH = "DKC200" + File.separator + "san" + File.separator + "libs";
    protected static final String JAR_SN2_TOOLS = "JSanSN2Tools.jar";
    protected static final String JAR_JAXB_API = "jaxb-api.jar";
    protected static final String JAR_ACTIVATION = "activation.jar";
    protected static final String JAR_JAXB_CORE = "jaxb-core.jar";
    protected static final String JAR_JAXB_IMPL = "jaxb-impl.jar";
    protected static final String JAR_JAXB_JXC = "jaxb-jxc.jar";
    protected static final String JAR_JAXB_XJC = "jaxb-xjc.jar";
    protected static final String JAR_JTA = "jta-1_1-classes.jar";

    // 絶対パス
    // mappIniSetのディレクトリ
    protected String strMapDirAbsPath = ""; // DataPath
    /**
     * Set by initDirectory to strMapDirAbsPath followed by wk\supervisor\MappIniSet\.
     */
    protected String strModDirAbsPath = ""; // DataPath\wk\supervisor\MappIniSet\ DataPathが存在するPCでのみ使用

    // 下が共通ファイルのディレクトリ
    protected String strCmnDirAbsPath = ""; // DataPath\wk\supervisor\MappIniSet\MpCmn\
    /**
     * The function paths are plain concatenations, so makeStrFncDirName must return a name ending
     * in a backslash; for example "MpDmp\" yields ...\MappIniSet\MpDmp\.
     */
    protected String strFncDirAbsPath = ""; // DataPath\wk\supervisor\MappIniSet\<機能名>\
    protected String strCnfDirAbsPath = ""; // DataPath\wk\supervisor\MappIniSet\<機能名>\cnf\
    protected String strDefDirAbsPath = ""; // DataPath\wk\supervisor\MappIniSet\<機能名>\def\

    /**
     * funcExecute deletes this directory before and after execute.
     */
    protected String strWrkDirAbsPath = ""; // DataPath\wk\supervisor\MappIniSet\<機能名>\wrk\

    // 下がバイナリの存在するディレクトリとする
    protected File[] machineList = new File[0]; // DataPath\wk\相下のディレクトリ

    protected String strMappPropAbsPath = ""; // プロパティーファイルの絶対パス

    // 機能名を格納
    protected String strFncDirName = ""; // DataPath\wk\supervisor\MappIniSet\<機能名>\

    // 操作対象machineの使用ディレクトリ
    protected String strNowModDirAbsPath = "";
    /**
     * The strNow fields describe one machine at a time and are overwritten on every
     * makeNowDirAbsPath call.
     */
    protected String strNowFncDirAbsPath = "";
    protected String strNowCnfDirAbsPath = "";
    protected String strNowDefDirAbsPath = "";
    protected String strNowWrkDirAbsPath = "";
    protected String strMachineDirAbsPath = "";
    protected String strMachineName = "";

    /**
     * Static, so it is shared by all instances; it stays "" until chkMpcIniExists runs.
     */
    private static String strMpcOrMapp = "";

    /**
     * プログラムを指定の順に呼び出し、実行します。
     *
     * @param argv String型の入力引数。
     * @throws SJcmdMappSetException 動作に必要な前提条件が一つでも満たせない場合に発生します。
     */
    protected void calledExternal(String[] argv) throws SJcmdMappSetException {
        // Each branch below prints its guidance, message and measure and then calls System.exit,
        // so the method does not return to its caller in these cases.
        try {
            // MappInisetの処理を走らせる。
            funcExecute(argv);

        } catch (SJcmdMappSetException e) {
            // The cancel flag separates a user cancel, which exits with CANCEL_END, from a real
            // failure.
            if (!e.get_bCancelFlg()) {
                // 異常終了

                /**
                 * 例外発生時のエラーメッセージ表示
                 *
                 * ①ここ以降では例外は出さない<BR>
                 * ②System.out.printlnを使用して出力<BR>
                 */

                String strErrId = e.get_strMsgCode();
                System.out.println(SJcmdMappSetWordDictionary.getGuidance(GUID_ILLEGALEND) + strErrId);
                System.out.println(e.get_strMessage());
                System.out.println(e.get_strMeasure());
                // The exit status is the message ID parsed as an integer, so the ID must be
                // numeric text.
                System.exit(Integer.valueOf(e.get_strMsgID()));

            } else {
                System.out.println(SJcmdMappSetWordDictionary.getGuidance(GUID_CANCELEND));
                System.exit(CANCEL_END);
            }
        } catch (Exception e) {
            // 想定外エラー
            SJcmdMappSetException eIllegalEnd = new SJcmdMappSetException("207009");
            // Any other exception is reported with the fixed code 207009, and the exception's own
            // text is not printed.
            String strErrId = eIllegalEnd.get_strMsgCode();

            System.out.println(SJcmdMappSetWordDictionary.getGuidance(GUID_ILLEGALEND) + strErrId);
            System.out.println(eIllegalEnd.get_strMessage());
            System.out.println(eIllegalEnd.get_strMeasure());
            System.exit(ERROR_END);
        }

        // 正常処理
        SJcmdMappSetException eNormalEnd = new SJcmdMappSetException("200000");
        // On success an exception object with code 200000 is built only to fetch the texts of the
        // normal-end message.
        String strErrId = eNormalEnd.get_strMsgCode();
        System.out.println(SJcmdMappSetWordDictionary.getGuidance(GUID_NORMALEND) + strErrId);
        System.out.println(eNormalEnd.get_strMessage());
        System.out.println(eNormalEnd.get_strMeasure());
        System.exit(NORMAL_END);
    }


    /**
     * プログラムを指定の順に呼び出し、実行します。
     *
     * ①まず、呼び出し元にクラスパスから実行することを明示。<br>
     * ②呼び出し元の優先処理パラメータにしたがって処理を実行。<br>
     * ③共通処理を実行。<br>
     *
     * @param argv   String型の入力引数。
     * @throws SJcmdMappSetException 動作に必要な前提条件が一つでも満たせない場合に発生します。<br>
     */
    protected void funcExecute(String[] argv) throws SJcmdMappSetException {
        // Index 1 of the current thread's stack trace is this method's frame, so LOG_METHOD holds
        // "funcExecute".
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        // ログファイルをMAPPへ出力へ変更
        initLogger();

        // 環境変数設定
        initEnv();

        // initLogger and initEnv run before this try, so their failures skip this logging; the
        // steps inside depend on their order, because initDirectory fills the paths that
        // readSetting, chkMpcIniExists and the subclass's checkArgvParameter read.
        try {
            SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION,LOG_METHOD, "Start "+str_log_func_child);

            // ディレクトリを初期化
            initDirectory();

            // 共通の設定をメモリに読み込む
            readSetting();

            // mpc.iniが存在するか確認
            chkMpcIniExists();

            // 呼び出し元にクラスパス内から実行することを明示。
            checkArgvParameter(argv);

            // ワーキングディレクトリ初期化
            SJcmdMappSetUtility.deleteFile(strWrkDirAbsPath);

            // If execute throws, the second wrk deletion is skipped and the directory is left in
            // place.
            execute();

            // ワーキングディレクトリ削除
            SJcmdMappSetUtility.deleteFile(strWrkDirAbsPath);

            SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,"End " + str_log_func_child);

        } catch (SJcmdMappSetException e) {
            String strErrId = e.get_strMsgID();
            // Message 209501 is treated as a stop request, so it is not logged, but it is still
            // rethrown.
            if (!strErrId.equals("209501")) {
                // Stopがかかった場合以外はログを吐く。
                SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, SJcmdMappSetException.class.getSimpleName() + " is occurred", e);
            }
            throw e;

        } catch (Exception e) {
            SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION,LOG_METHOD, Exception.class.getSimpleName() + " is occurred", e);
            // Any other exception is logged with its stack trace and replaced by code 207000, so
            // calledExternal exits with 207000.
            throw new SJcmdMappSetException("207000");

        }
    }

    /**
     * Loggerを初期化します。
     * @throws SJcmdMappSetException 呼び出し時に何らかのエラーが発生した場合に発生。
     */
    private void initLogger() throws SJcmdMappSetException {
        // Any failure here, including a missing or invalid logback.xml, becomes code 207010.
        try {
            // logback.xmlを読み込み、ロガーを初期化する
            LoggerContext lc = (LoggerContext)LoggerFactory.getILoggerFactory();
            JoranConfigurator configurator = new JoranConfigurator();
            configurator.setContext(lc);
            // Resetting the context before doConfigure drops any appenders configured earlier, so
            // only logback.xml, which is looked up next to this class, takes effect.
            lc.reset();

            URL logurl = SJcmdMappSetBaseFunction.class.getResource("logback.xml");
            configurator.doConfigure(logurl);

        } catch (Exception e) {
            throw new SJcmdMappSetException("207010");
        }
    }

    /**
     * 環境変数、ログ出力先を設定します。<BR>
     *
     * 必要な環境変数の設定を行います。<BR>
     * そしてログ出力先の設定を行います。<BR>
     */
    private void initEnv() {
        // The class path is split on ";", and only its first entry is used.
        String jarPath = System.getProperty(KEY_JAR_PATH);
        String[] jarPathList = jarPath.split(";");

        // Goes two directories above the first entry; for example C:\a\b\c\d\e\f\g.jar gives
        // C:\a\b\c\d\e. The entry needs at least two parent directories, because otherwise
        // getParentFile returns null and the chain throws.
        String strMappIniSetDirAbsPath = new File(jarPathList[0]).getParentFile().getParentFile().getAbsolutePath();

        System.setProperty("SN_DataPath", strMappIniSetDirAbsPath);

        // Both startup property files are resolved under MpCmn inside the directory found above.
        System.setProperty("SN_EnvFile", new File(strMappIniSetDirAbsPath, "MpCmn\\SN2_Startup.properties").getAbsolutePath());
        System.setProperty("SN_EnvFileV", new File(strMappIniSetDirAbsPath, "MpCmn\\SN2_StartupV.properties").getAbsolutePath());
        System.setProperty("SN_LogPath", "MappIniSet");

        // 環境変数設定・設定
        SJbaseSystemPropertiesManager clsEnv = null;
        // The system properties above are set before this manager is created and initialised.
        clsEnv = new SJbaseSystemPropertiesManager();
        clsEnv.initialize(0);
    }

    /**
     * ディレクトリの絶対パスを設定します。<BR>
     *
     * <サーバ上、PC上での相対パスの違い>
     * サーバ上ではjarファイルが配置されている場所はバイナリと同じ。<BR>
     * PC上ではwk\supervisor\MappIniSet\<機能名>\生成物ディレクトリ\にあるため<BR>
     * jarファイルの親階層を見る場合も2段階上になる。<BR>
     *
     * ex)<BR>
     * サーバ上：DataPath\wk\supervisor\MappIniSet\mappSet01.jar<BR>
     * PC　　　：DataPath\wk\supervisor\MappIniSet\mappSet01\生成物ディレクトリ\mappSet01.jar<BR>
     */
    private void initDirectory() {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,"Start");

        /** サーバによってディレクトリは異なるので注意 **/
        /** サーバ上：DataPath\wk\supervisor\MappIniSet\mappSet01.jar **/
        /** PC上：DataPath\wk\supervisor\MappIniSet\mappSet01\生成物ディレクトリ\mappSet01.jar **/

        String jarPath = System.getProperty(KEY_JAR_PATH);
        // strMapDirAbsPath is five directories above the first class-path entry, with a backslash
        // added; for example C:\a\b\c\d\e\f\g.jar gives C:\a\b\.
        String[] jarPathList = jarPath.split(";");

        // 必要なディレクトリ、ファイルの絶対パスを設定
        strMapDirAbsPath = new File(jarPathList[0]).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile().getAbsolutePath() + "\\";

        strModDirAbsPath = strMapDirAbsPath + "wk\\supervisor\\MappIniSet\\";

        // The subclass name is fetched before the function paths are built; with "MpDmp\" the wrk
        // path becomes ...\MappIniSet\MpDmp\wrk\.
        strFncDirName = makeStrFncDirName();
        strCmnDirAbsPath = strModDirAbsPath + "MpCmn\\";
        strFncDirAbsPath = strModDirAbsPath + strFncDirName;
        strCnfDirAbsPath = strModDirAbsPath + strFncDirName + "cnf\\";
        strWrkDirAbsPath = strModDirAbsPath + strFncDirName + "wrk\\";
        strDefDirAbsPath = strModDirAbsPath + strFncDirName + "def\\";

        // listFiles returns files as well as directories under wk, and returns null when wk is
        // missing or is not a directory, which replaces the empty-array default.
        machineList = new File(strMapDirAbsPath, DIR_WK).listFiles();

        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,"End");
    }

    /**
     * 生成物を格納するディレクトリ名を作成します。<BR>
     *
     */
    protected abstract String makeStrFncDirName();

    /**
     * 共通設定ファイルを読み込みます。<BR>
     *
     * 設定ファイルからLanguageとVenderIDを取得し、
     * 辞書を生成します。<BR>
     */
    protected void readSetting() {
        // Reads Language and VenderID from MappSetConf.properties in MpCmn, sets them in the
        // dictionary and then builds it.
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,"Start");

        String filePath = strCmnDirAbsPath + MAPP_CONFFILE;
        String strValue = "";

        try {
            SJcmdMappSetUtility.checkStrExistFilePathParameter(filePath);
        
            // Languageを設定
            strValue = SJcmdMappSetUtility.getPropValue(filePath, KEY_LANGUAGE);
            SJcmdMappSetWordDictionary.setLang(strValue);
        
            // VenderIDを設定
            strValue = SJcmdMappSetUtility.getPropValue(filePath, KEY_VENDER);
            SJcmdMappSetWordDictionary.setOEM(strValue);
        
            // 辞書ファイル生成
            SJcmdMappSetWordDictionary.createDic();
        } catch(SJcmdMappSetException e) {
            // A SJcmdMappSetException is only logged here, so the steps after the failing one are
            // skipped while funcExecute carries on.
            SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "SJcmdMappSetException:" + e);
        }
        
        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,"End");
    }

    /**
     * 引数の値をチェックします。
     *
     * @param argv   String型の入力引数。
     * @throws SJcmdMappSetException 前提条件が満たせない場合に発生します。
     */
    protected abstract void checkArgvParameter(String[] argv) throws SJcmdMappSetException;

    /**
     * 引数の値をnullチェックします。
     *
     * 入力引数のnullチェックを行います。<BR>
     * ただし、nullが許容される引数は設定できません。<BR>
     * 必ず呼び元でnullチェックをして、ある程度呼び先で<BR>
     * nullが許容されるチェックを挟むこと。<BR>
     * @param argv   String型の入力引数。
     * @throws SJcmdMappSetException 前提条件が満たせない場合に発生します。
     */
    protected void checkNullArgvParameter(String[] argv) throws SJcmdMappSetException {
        // Rejects a null array or any null element with 207000; an empty array passes.
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        if (argv == null) {
            SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "argv is null");
            throw new SJcmdMappSetException("207000");
        }

        for (int i = 0; i < argv.length; i++) {
            if (argv[i] == null) {
                SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "argv[" + i + "] is null");
                throw new SJcmdMappSetException("207000");
            }
        }
    }

    /**
     * 機能実行処理を行います。<BR>
     *
     * @throws SJcmdMappSetException 処理が途中で失敗した際に発生。
     */
    protected abstract void execute() throws SJcmdMappSetException;

    /**
     * 使用ディレクトリとファイルを設定します。<BR>
     *
     * ①次のmachineの使用ディレクトリとファイルを作成<BR>
     * ②次の使用ディレクトリとファイルを設定<BR>
     *
     * @param machine machineのFile型変数
     */
    protected void makeNowDirAbsPath(File machine) {
        // For example, a machine at C:\DP\wk\M1 with strFncDirName "MpDmp\" gives the cnf path
        // C:\DP\wk\M1\MappIniSet\MpDmp\cnf\ and the machine name M1.
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,"Start");
        // 操作対象のMachineディレクトリとマシン名を設定
        strMachineDirAbsPath = machine.getAbsolutePath() + "\\";
        strMachineName = machine.getName();

        // 使用ディレクトリとファイルを設定
        strNowModDirAbsPath = strMachineDirAbsPath + DIR_MAPP_INI + "\\";
        strNowFncDirAbsPath = strMachineDirAbsPath + DIR_MAPP_INI + "\\" + strFncDirName;
        strNowCnfDirAbsPath = strMachineDirAbsPath + DIR_MAPP_INI + "\\" + strFncDirName + "cnf\\";
        strNowWrkDirAbsPath = strMachineDirAbsPath + DIR_MAPP_INI + "\\" + strFncDirName + "wrk\\";
        strNowDefDirAbsPath = strMachineDirAbsPath + DIR_MAPP_INI + "\\" + strFncDirName + "def\\";
        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,"End");
    }

    /**
     * mpc.iniファイルの存在確認を行います。<BR>
     *
     * 存在すればMPC、存在しなければMAPPとして判定します。<BR>
     */
    protected void chkMpcIniExists() {
        // Existence of mpc.ini under the DataPath selects MPC, and its absence selects MAPP; the
        // result goes to the static flag that getMappOrMpc reads.
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION,LOG_METHOD, "Start");
        // strMpcIniFilePathを設定
        String strMpcIniFilePath = SJcmdMappSetUtility.concatFilePath(strMapDirAbsPath, FILE_PATH_MPC_INI);

        // mpc.iniファイルの存在確認
        if (new File(strMpcIniFilePath).exists()) {
            strMpcOrMapp = STR_MPC;
        } else {
            strMpcOrMapp = STR_MAPP;
        }

        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION,LOG_METHOD, strMpcOrMapp + " is running.");

        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION,LOG_METHOD, "End");
    }

    /**
     * Returns "" if chkMpcIniExists has not run yet.
     */
    protected static String getMappOrMpc() {
        return strMpcOrMapp;
    }

    /**
     * Must be called before funcExecute for the value to appear in its Start line.
     */
    protected void setLogFuncChild(String str_log_func_child) {
        this.str_log_func_child = str_log_func_child;
    }
}
