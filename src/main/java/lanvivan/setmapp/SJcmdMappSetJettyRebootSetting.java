/*
 * Writes a device's restart settings file from command-line arguments: a serial number, then
 * Enable or Disable, and for Enable also a day, an hour and a minute. checkArgvParameter picks a
 * validator by the second argument. Each validator checks the argument count and resolves the
 * serial number to an id kept in the dkcId field; the Enable validator also checks the schedule
 * values. execute then reads params and dkcId, so it must follow a successful check, and it
 * branches the same way to rewrite the file, first with empty content and then one key per call.
 */
package lanvivan.setmapp;

import java.io.File;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * 汎用Jetty再起動設定ユーティリティーコマンド(MappSetJettyRebootSetting)
 * 
 *
 */
public class SJcmdMappSetJettyRebootSetting extends SJcmdMappSetBaseFunction
{
    /** 関数名 */
    private static final String LOG_FUNCTION = SJcmdMappSetJettyRebootSetting.class.getSimpleName();

    /**
     * ――定数 ----------------------------------------------------
     */
    // ファイル名：Jetty再起動管理ファイル
    private static final String FILE_NAME_JETTY_REBOOT = "JettyRebootSetting.properties";

    // ファイルパス：Jetty再起動管理ファイル
    private static final String FILE_PATH_JETTY_REBOOT = "\\dkc200\\mp\\pc\\";

    // Jetty再起動ファイルキー：設定
    private static final String FILE_KEY_SETTING = "Setting";

    // Jetty再起動ファイルキー：再起動曜日
    private static final String FILE_KEY_DAYOFWEEK = "Dayofweek";

    // Jetty再起動ファイルキー：再起動時
    private static final String FILE_KEY_HOUR = "Hour";

    // Jetty再起動ファイルキー：再起動分
    private static final String FILE_KEY_MINUTE = "Minute";

    // Jetty再起動ファイルキー：再起動パス
    private static final String FILE_KEY_REBOOTPASS = "RebootPath";

    // Jetty再起動ファイル値：設定(有効)
    private static final String FILE_VALUE_SETTING_ENABLE = "Enable";

    // Jetty再起動ファイル値：設定(無効)
    private static final String FILE_VALUE_SETTING_DISABLE = "Disable";

    // Jetty再起動ファイル値：再起動曜日(毎日)
    private static final String FILE_VALUE_DAYOFWEEK_DAILY = "Daily";

    // Jetty再起動ファイル値：再起動曜日(日曜日)
    private static final String FILE_VALUE_DAYOFWEEK_SUNDAY = "Sunday";

    // Jetty再起動ファイル値：再起動曜日(月曜日)
    private static final String FILE_VALUE_DAYOFWEEK_MONDAY = "Monday";

    // Jetty再起動ファイル値：再起動曜日(火曜日)
    private static final String FILE_VALUE_DAYOFWEEK_TUESDAY = "Tuesday";

    // Jetty再起動ファイル値：再起動曜日(水曜日)
    private static final String FILE_VALUE_DAYOFWEEK_WEDNESDAY = "Wednesday";

    // Jetty再起動ファイル値：再起動曜日(木曜日)
    private static final String FILE_VALUE_DAYOFWEEK_THURSDAY = "Thursday";

    // Jetty再起動ファイル値：再起動曜日(金曜日)
    private static final String FILE_VALUE_DAYOFWEEK_FRIDAY = "Friday";

    // Jetty再起動ファイル値：再起動曜日(土曜日)
    private static final String FILE_VALUE_DAYOFWEEK_SATURDAY = "Saturday";

    // Jetty再起動ファイル値：再起動パス(無効)
    private static final String FILE_VALUE_REBOOTPASS_DISABLE = "0";

    // 正規表現、時間のパターン
    private static final String REGEX_PATTERN_HOUR = "[0-1][0-9]|[2][0-3]";

    // 正規表現、分のパターン
    private static final String REGEX_PATTERN_MINUTE = "[0-5][0-9]";

    // 引数：パラメータ
    private String[] params = null;
    /**
     * Set by whichever validator runs and read by both writers to build the file path; it stays
     * null until a validator reaches the lookup.
     */
    String dkcId = null;

    /**
     * ------------------------------------------------------------
     * 外部呼出しインターフェース（コマンドより呼び出される）・定型
     *
     * @param 第１引数以降：argv[0～（コマンド指定の引数数－１）]
     */
    public static synchronized void main(String[] argv)
    {
        // A new instance per call keeps params and dkcId from one run out of the next, and the
        // synchronized static main serialises in-process calls.
        SJcmdMappSetJettyRebootSetting cls = new SJcmdMappSetJettyRebootSetting();
        cls.calledExternal(argv);
    }

    /*
     * -----------------------------------------------------------
     * 機能用fnc_名ディレクトリ名作成・定型 ---
     */
    @Override
    protected String makeStrFncDirName()
    {
        // An empty string is returned, so this command supplies no function directory name.
        return "";
    }

    /*
     * -----------------------------------------------------------
     * 引数パラメータチェック ---
     */
    @Override
    protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException
    {
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        try
        {
            // 引数のNULLチェック
            this.checkNullArgvParameter(argv);

            // チェック：引数の数
            if (argv.length < 2)
            {
                // Fewer than two arguments fails with 205002 before argv[1] is read, so the mode
                // tests below never index past the end of the array.
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv.length:" + argv.length);
                throw new SJcmdMappSetException("205002");
            }
            else if (argv[1].equalsIgnoreCase(FILE_VALUE_SETTING_ENABLE))
            // Jetty再起動設定の設定値は有効の場合
            {
                // Enable in any case, such as enable or ENABLE, goes to the five-argument check.
                checkArgvParameterEnable(argv);
            }
            else if (argv[1].equalsIgnoreCase(FILE_VALUE_SETTING_DISABLE))
            // Jetty再起動設定の設定値は無効の場合
            {
                // Disable in any case goes to the two-argument check.
                checkArgvParameterDisable(argv);
            }
            else
            {
                // Any other mode word, such as On, fails with 205024.
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv[1]:" + argv[1]);
                throw new SJcmdMappSetException("205024");
            }
        }
        catch (SJcmdMappSetException e)
        {
            // Domain exceptions from the validators pass through unchanged; any other failure is
            // logged and becomes 207009.
            throw e;
        }
        catch (Exception e)
        {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
            throw new SJcmdMappSetException("207009");
        }

        // 各実行引数を保存・定型
        this.params = argv.clone();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }

    /***
     * Jetty再起動設定の設定値は有効の場合、引数パラメータチェック
     * 
     * @param argv
     *            引数
     * @throws SJcmdMappSetException
     *             処理異常時
     */
    private void checkArgvParameterEnable(String[] argv) throws SJcmdMappSetException
    {
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");
        // Checks run in a fixed order (count, serial number, day, hour, minute), and the first
        // failure throws, so only one error code is ever reported.
        try
        {
            // チェック：引数の数
            if (argv.length != 5)
            {
                // Enable needs exactly five arguments: serial, mode, day, hour and minute; any
                // other count fails with 205002.
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv.length:" + argv.length);
                throw new SJcmdMappSetException("205002");
            }
            // チェック：シリアルナンバーに対応するDKC_IDの存在
            dkcId = SJcmdMappSetUtility.getDdcId(this.strMapDirAbsPath, argv[0]);
            // The id is kept in the dkcId field for the writer; a lookup result equal to the
            // empty-string literal fails with 207022.
            if (dkcId == "")
            {
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv[0]:" + argv[0]);
                throw new SJcmdMappSetException("207022");
            }
            if (!argv[2].equalsIgnoreCase(FILE_VALUE_DAYOFWEEK_DAILY) && !argv[2].equalsIgnoreCase(FILE_VALUE_DAYOFWEEK_SUNDAY) && !argv[2].equalsIgnoreCase(FILE_VALUE_DAYOFWEEK_MONDAY)
                    && !argv[2].equalsIgnoreCase(FILE_VALUE_DAYOFWEEK_TUESDAY) && !argv[2].equalsIgnoreCase(FILE_VALUE_DAYOFWEEK_WEDNESDAY) && !argv[2].equalsIgnoreCase(FILE_VALUE_DAYOFWEEK_THURSDAY)
                    && !argv[2].equalsIgnoreCase(FILE_VALUE_DAYOFWEEK_FRIDAY) && !argv[2].equalsIgnoreCase(FILE_VALUE_DAYOFWEEK_SATURDAY))
            {
                // The day must be Daily or one of the seven English weekday names, in any case;
                // anything else fails with 205025.
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv[2]:" + argv[2]);
                throw new SJcmdMappSetException("205025");
            }
            else if (!argv[3].matches(REGEX_PATTERN_HOUR))
            {
                // matches tests the whole string against [0-1][0-9]|[2][0-3], so the hour must be
                // two digits from 00 to 23; for example, 7 and 24 fail with 205026, while 07
                // passes.
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv[3]:" + argv[3]);
                throw new SJcmdMappSetException("205026");
            }
            else if (!argv[4].matches(REGEX_PATTERN_MINUTE))
            {
                // The minute must be two digits from 00 to 59; for example, 5 or 60 fail with
                // 205027.
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv[4]:" + argv[4]);
                throw new SJcmdMappSetException("205027");
            }
        }
        catch (SJcmdMappSetException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
            throw new SJcmdMappSetException("207009");
        }
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }

    /***
     * Jetty再起動設定の設定値は無効の場合、引数パラメータチェック
     * 
     * @param argv
     *            引数
     * @throws SJcmdMappSetException
     *             処理異常時
     */
    private void checkArgvParameterDisable(String[] argv) throws SJcmdMappSetException
    {
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");
        try
        {
            // チェック：引数の数
            if (argv.length != 2)
            {
                // Disable takes only the serial number and the mode; extra schedule arguments fail
                // with 205002 rather than being ignored.
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv.length:" + argv.length);
                throw new SJcmdMappSetException("205002");
            }
            // チェック：シリアルナンバーに対応するDKC_IDの存在
            dkcId = SJcmdMappSetUtility.getDdcId(this.strMapDirAbsPath, argv[0]);
            // Disable also needs a known serial number, and its id goes into dkcId for the writer.
            if (dkcId == "")
            {
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv[0]:" + argv[0]);
                throw new SJcmdMappSetException("207022");
            }
        }
        catch (SJcmdMappSetException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
            throw new SJcmdMappSetException("207009");
        }
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }

    @Override
    protected void execute() throws SJcmdMappSetException
    {
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        try
        {
            // After the check, params[1] is Enable or Disable in some case, so the else branch is
            // reached only for Disable.
            if (this.params[1].equalsIgnoreCase(FILE_VALUE_SETTING_ENABLE))
            // Jetty再起動設定の設定値は有効の場合
            {
                // Jetty再起動管理情報の更新
                executeJettyRebootSettingEnable();
            }
            else
            // Jetty再起動設定の設定値は無効の場合
            {
                // Jetty再起動管理情報の更新
                executeJettyRebootSettingDisable();
            }
        }
        catch (SJcmdMappSetException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
            throw new SJcmdMappSetException("207009");
        }

        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }

    /***
     * Jetty再起動設定の設定値有効の場合、Jetty再起動管理情報の更新
     * 
     * @throws SJcmdMappSetException
     *             処理異常時
     */
    private void executeJettyRebootSettingEnable() throws SJcmdMappSetException
    {
        // ローカル関数名
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        // ログ機能出力【ログ出力】
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        // The path is built in the same form the display command reads. The file is written with
        // empty content, then the five keys are stored by separate calls in the order Setting,
        // Dayofweek, Hour, Minute, RebootPath, so a failure stops at that key. Setting keeps the
        // case the user typed, which the reader accepts because it ignores case, and RebootPath is
        // always stored as 0.
        try
        {
            // Jetty再起動ファイルパス
            String strJettyRebootFile = this.strMapDirAbsPath + "wk" + File.separator + dkcId + FILE_PATH_JETTY_REBOOT + FILE_NAME_JETTY_REBOOT;
            // Jetty再起動ファイル作成
            SJcmdMappSetUtility.writeFile(strJettyRebootFile, "", false);
            // Jetty再起動設定を書き込む
            SJcmdMappSetUtility.storeProperties(strJettyRebootFile, FILE_KEY_SETTING, this.params[1]);
            // Jetty再起動曜日を書き込む
            SJcmdMappSetUtility.storeProperties(strJettyRebootFile, FILE_KEY_DAYOFWEEK, this.params[2]);
            // Jetty再起動時を書き込む
            SJcmdMappSetUtility.storeProperties(strJettyRebootFile, FILE_KEY_HOUR, this.params[3]);
            // Jetty再起動分を書き込む
            SJcmdMappSetUtility.storeProperties(strJettyRebootFile, FILE_KEY_MINUTE, this.params[4]);
            // Jetty再起動パス(無効)を書き込む
            SJcmdMappSetUtility.storeProperties(strJettyRebootFile, FILE_KEY_REBOOTPASS, FILE_VALUE_REBOOTPASS_DISABLE);
        }
        catch (SJcmdMappSetException e)
        {
            // Domain exceptions from the file utilities pass through; anything else is logged and
            // reported as 207009.
            throw e;
        }
        catch (Exception e)
        {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
            throw new SJcmdMappSetException("207009");
        }
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }

    /***
     * Jetty再起動設定の設定値無効の場合、Jetty再起動管理情報の更新
     * 
     * @throws SJcmdMappSetException
     *             処理異常時
     */
    private void executeJettyRebootSettingDisable() throws SJcmdMappSetException
    {
        // ローカル関数名
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        // ログ機能出力【ログ出力】
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        // After the empty write only Setting is stored, so this call writes no day, hour, minute
        // or RebootPath, and the display command prints just the Setting line for it.
        try
        {
            // Jetty再起動ファイルパス
            String strJettyRebootFile = this.strMapDirAbsPath + "wk" + File.separator + dkcId + FILE_PATH_JETTY_REBOOT + FILE_NAME_JETTY_REBOOT;
            // Jetty再起動ファイル作成
            SJcmdMappSetUtility.writeFile(strJettyRebootFile, "", false);
            // Jetty再起動設定を書き込む
            SJcmdMappSetUtility.storeProperties(strJettyRebootFile, FILE_KEY_SETTING, this.params[1]);
        }
        catch (SJcmdMappSetException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
            throw new SJcmdMappSetException("207009");
        }
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }
}
