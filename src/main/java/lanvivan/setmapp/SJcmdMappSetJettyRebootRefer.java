/*
 * Prints the restart settings stored in a per-device properties file to standard output, either
 * for the one serial number given as the only argument or, with no arguments, for every device in
 * the managed list. checkArgvParameter accepts zero or one argument, checks that a given serial
 * number resolves to an id, and keeps a copy of the arguments in params. execute reads params, so
 * it depends on that check having run first. For each serial number, executeJettyRebootRefer
 * builds the file path from the map directory, the id and fixed path parts, then prints key=value
 * lines followed by a blank line.
 */
package lanvivan.setmapp;

import java.io.File;

import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * 汎用Jetty再起動表示ユーティリティーコマンド(MappSetJettyRebootRefer)
 * 
 *
 */
public class SJcmdMappSetJettyRebootRefer extends SJcmdMappSetBaseFunction
{
    /** 関数名 */
    private static final String LOG_FUNCTION = SJcmdMappSetJettyRebootRefer.class.getSimpleName();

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

    // 表示キー：再起動時刻
    private static final String FILE_KEY_TIME = "Time";

    // Jetty再起動ファイルキー：再起動パス
    private static final String FILE_KEY_REBOOTPASS = "RebootPath";

    // 表示キー：機器のシリアルナンバー
    private static final String FILE_KEY_SERIALNUMBER = "SerialNumber";

    // Jetty再起動ファイル値：設定(有効)
    private static final String FILE_VALUE_SETTING_ENABLE = "Enable";

    // Jetty再起動ファイル値：設定(無効)
    private static final String FILE_VALUE_SETTING_DISABLE = "Disable";

    // 引数：パラメータ
    private String[] params = null;

    /**
     * ------------------------------------------------------------
     * 外部呼出しインターフェース（コマンドより呼び出される）・定型
     *
     * @param 第１引数以降：argv[0～（コマンド指定の引数数－１）]
     */
    public static synchronized void main(String[] argv)
    {
        // main is static synchronized, so concurrent in-process calls through it run one at a
        // time, and each call gets a fresh instance with its own params.
        SJcmdMappSetJettyRebootRefer cls = new SJcmdMappSetJettyRebootRefer();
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
        // Stack frame 1 is the running method (frame 0 is getStackTrace itself), so its name tags
        // every log line of this method.
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        try
        {
            // 引数のNULLチェック
            this.checkNullArgvParameter(argv);

            // チェック：引数の数
            if (argv.length > 1)
            {
                // More than one argument fails with code 205002; zero arguments pass and mean
                // every managed device is shown.
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv.length:" + argv.length);
                throw new SJcmdMappSetException("205002");
            }
            if (argv.length == 1)
            // チェック：シリアルナンバーに対応するDKC_IDの存在
            {
                // A single argument is a serial number that must resolve to an id under the map
                // directory; when the lookup yields the empty-string literal, the command fails
                // with 207022 and nothing is printed.
                String dkcId = SJcmdMappSetUtility.getDdcId(this.strMapDirAbsPath, argv[0]);
                if (dkcId == "")
                {
                    SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv[0]:" + argv[0]);
                    throw new SJcmdMappSetException("207022");
                }
            }
        }
        catch (SJcmdMappSetException e)
        {
            // Domain exceptions keep their own code; any other failure is logged with its stack
            // trace and reported as the generic 207009.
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

    @Override
    protected void execute() throws SJcmdMappSetException
    {
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        try
        {
            // After the check, params holds zero or one entry, and an empty array means no serial
            // number was given.
            if (this.params.length > 0)
            // シリアルナンバー指定あり
            {
                // Jetty再起動管理情報の表示
                executeJettyRebootRefer(this.params[0]);
            }
            else
            // シリアルナンバー指定なし
            {
                // 操作対象機器リストを取得
                ManagedDKCInfo[] dkcInfos = SJcmdMappSetUtility.getManagedDKCList(this.strMapDirAbsPath);

                // Devices are printed in list order; an exception for one device stops the loop,
                // so later devices are not printed, and an empty list prints nothing.
                for (ManagedDKCInfo dkcInfo : dkcInfos)
                {
                    // Jetty再起動管理情報の表示
                    executeJettyRebootRefer(dkcInfo.getSerialNum());
                }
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
     * Jetty再起動設定を表示します。
     *
     * シリアルナンバーの機器を対象とします。
     *
     * @throws SJcmdMappSetException
     *
     */
    private void executeJettyRebootRefer(String serialNumber) throws SJcmdMappSetException
    {
        // ローカル関数名
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        // ログ機能出力【ログ出力】
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        try
        {
            // DKC_ID取得
            String dkcId = SJcmdMappSetUtility.getDdcId(this.strMapDirAbsPath, serialNumber);
            // The id is looked up again here because the no-argument path never went through the
            // lookup in checkArgvParameter; an empty-string literal result fails with 207022.
            if (dkcId == "")
            {
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "serialNumber:" + serialNumber);
                throw new SJcmdMappSetException("207022");
            }
            // The serial number line is printed before the file is read, so a later failure leaves
            // this line on the output without its settings.
            System.out.println(FILE_KEY_SERIALNUMBER + "=" + serialNumber);

            // The path is the map directory, then wk and a separator, then the id, the fixed
            // backslash segment and the file name; for example, with id D1 it ends in
            // wk\D1\dkc200\mp\pc\JettyRebootSetting.properties on Windows.
            String strJettyRebootFile = this.strMapDirAbsPath + "wk" + File.separator + dkcId + FILE_PATH_JETTY_REBOOT + FILE_NAME_JETTY_REBOOT;
            if (!new File(strJettyRebootFile).exists()) // Jetty再起動設定ファイルがない
            {
                // A missing file is not an error: it is logged at info level and shown as
                // Setting=Disable.
                SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, strJettyRebootFile + " file not found.");
                // Jetty再起動設定(設定なし)を表示
                System.out.println(FILE_KEY_SETTING + "=" + FILE_VALUE_SETTING_DISABLE);
            }
            else
            // Jetty再起動設定ファイルがある
            {
                // The Setting value is printed exactly as stored, in whatever case it was written.
                String strSetting = SJcmdMappSetUtility.getPropValue(strJettyRebootFile, FILE_KEY_SETTING);

                // Jetty再起動設定を表示
                System.out.println(FILE_KEY_SETTING + "=" + strSetting);

                // Only a value matching Enable, ignoring case, prints the schedule lines; any
                // other value prints the Setting line alone.
                if (strSetting.equalsIgnoreCase(FILE_VALUE_SETTING_ENABLE))
                {
                    String strValue = null;
                    // Jetty再起動曜日を表示
                    strValue = SJcmdMappSetUtility.getPropValue(strJettyRebootFile, FILE_KEY_DAYOFWEEK);
                    System.out.println(FILE_KEY_DAYOFWEEK + "=" + strValue);

                    // Jetty再起動時刻を表示
                    strValue = SJcmdMappSetUtility.getPropValue(strJettyRebootFile, FILE_KEY_HOUR) + ":" + SJcmdMappSetUtility.getPropValue(strJettyRebootFile, FILE_KEY_MINUTE);
                    // Time joins the stored Hour and Minute with a colon; for example, Hour 03 and
                    // Minute 30 print Time=03:30.
                    System.out.println(FILE_KEY_TIME + "=" + strValue);

                    // Jetty再起動パスを表示
                    strValue = SJcmdMappSetUtility.getPropValue(strJettyRebootFile, FILE_KEY_REBOOTPASS);
                    System.out.println(FILE_KEY_REBOOTPASS + "=" + strValue);
                }
            }
            // A platform line separator ends each device's block, which leaves a blank line
            // between devices when several are shown.
            System.out.print(System.getProperty("line.separator"));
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
