/*
 * Replaces the certificate file under each machine directory with the certificate file given as
 * the only argument. checkArgvParameter requires exactly one argument naming an existing regular
 * file and keeps its path in strCrtFilePath. execute then walks machineList, and for each machine
 * that has a default certificate under svp_send\def it reads the given file as an X.509
 * certificate and copies it over svp_send\cnf\l7cert.crt. Machines lacking the default file are
 * left untouched.
 */
package lanvivan.setmapp;

import java.io.File;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetKeyStoreUtility;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * 汎用L7 GUM証明書アップロードユーティリティコマンド(MappSetL7GumSslSetting)
 * 
 *
 */
public class SJcmdMappSetL7GumSslSetting extends SJcmdMappSetBaseFunction
{
    /** 関数名 */
    private static final String LOG_FUNCTION = SJcmdMappSetL7GumSslSetting.class.getSimpleName();

    /**
     * ――定数 ----------------------------------------------------
     */
    // ファイル名：証明書ファイル
    protected static final String FILE_NAME_L7_GUM_CRT = "l7cert.crt";

    // ファイルパス：証明書ファイル
    protected static final String FILE_PATH_L7_GUM_CRT = "svp_send\\cnf\\l7cert.crt";

    // ファイル名：初期導入証明書ファイル
    protected static final String FILE_NAME_L7_GUM_CRT_INI = "l7cert.crt";

    // ファイルパス：初期導入証明書ファイル
    protected static final String FILE_PATH_L7_GUM_CRT_INI = "svp_send\\def\\l7cert.crt";

    // 証明書ファイルタイプ
    protected static final String CRT_TYPE = "X.509";

    // 証明書ファイルパス
    private String strCrtFilePath = "";

    /**
     * ------------------------------------------------------------
     * 外部呼出しインターフェース（コマンドより呼び出される）・定型
     *
     * @param 第１引数以降：argv[0～（コマンド指定の引数数－１）]
     */
    public static synchronized void main(String[] argv)
    {
        SJcmdMappSetL7GumSslSetting cls = new SJcmdMappSetL7GumSslSetting();
        cls.calledExternal(argv);
    }

    @Override
    protected String makeStrFncDirName()
    {
        // MpL7GumSsl\ is the function directory name, and the default-restoring subclass inherits
        // it unchanged.
        return "MpL7GumSsl\\";
    }

    @Override
    protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException
    {
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        // チェック：引数のNULL存在チェック
        this.checkNullArgvParameter(argv);

        // チェック：引数の数
        if (argv.length != 1)
        {
            // Exactly one argument, the certificate path, is accepted; any other count fails with
            // 205002.
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv.length:" + argv.length);
            throw new SJcmdMappSetException("205002");
        }

        // チェック：指定した証明書ファイルが存在しているかチェック
        if (!new File(argv[0]).isFile())
        {
            // A path that does not exist or names a directory fails with 205001, since isFile is
            // false for both.
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv.length:" + argv.length);
            throw new SJcmdMappSetException("205001");
        }

        // The path is stored only after both checks pass, and execute copies from it.
        this.strCrtFilePath = argv[0];
    }

    @Override
    protected void execute() throws SJcmdMappSetException
    {
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        // A machine gets the new certificate only if it already holds a default certificate file;
        // an empty machine list copies nothing.
        for (File machine : this.machineList)
        {
            makeNowDirAbsPath(machine);
            // 初期インストールされている証明書ファイルの存在チェック
            if (new File(this.strMachineDirAbsPath, FILE_PATH_L7_GUM_CRT_INI).exists())
                {
                    // The given file is read as an X.509 certificate before each copy, so the read
                    // is repeated for every machine that qualifies.
                    SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "execute to:" + machine.getName());
                    // 証明書ファイルとしての正当性チェック
                    SJcmdMappSetKeyStoreUtility.readCertificate(this.strCrtFilePath, CRT_TYPE);
                    // 機器配下に証明書ファイルを置き換える(上書きによる置き換え)
                    SJcmdMappSetUtility.copySingleFile(this.strCrtFilePath, SJcmdMappSetUtility.concatFilePath(this.strMachineDirAbsPath, FILE_PATH_L7_GUM_CRT));

                }
        }
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }
}
