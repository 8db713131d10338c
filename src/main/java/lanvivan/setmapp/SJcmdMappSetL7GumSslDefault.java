/*
 * Copies each machine's default certificate over its current certificate, returning it to the
 * initially installed file. It inherits the path constants and makeStrFncDirName from
 * SJcmdMappSetL7GumSslSetting, accepts any number of arguments after the null check, and never
 * uses strCrtFilePath.
 */
package lanvivan.setmapp;

import java.io.File;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * 汎用L7 GUM証明書初期化ユーティリティコマンド(MappSetL7GumSslDefault)
 * 
 *
 */
public class SJcmdMappSetL7GumSslDefault extends SJcmdMappSetL7GumSslSetting
{
    /** 関数名 */
    private static final String LOG_FUNCTION = SJcmdMappSetL7GumSslDefault.class.getSimpleName();

    /**
     * ------------------------------------------------------------
     * 外部呼出しインターフェース（コマンドより呼び出される）・定型
     *
     * @param 第１引数以降：argv[0～（コマンド指定の引数数－１）]
     */
    public static synchronized void main(String[] argv)
    {
        SJcmdMappSetL7GumSslDefault cls = new SJcmdMappSetL7GumSslDefault();
        cls.calledExternal(argv);
    }

    @Override
    protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException
    {
        // 引数のNULLチェック
        this.checkNullArgvParameter(argv);
    }

    @Override
    protected void execute() throws SJcmdMappSetException
    {
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        // For each machine, makeNowDirAbsPath(machine) runs before strMachineDirAbsPath is used. A
        // machine without a file at svp_send\def\l7cert.crt is skipped, and a machine that has one
        // gets that file copied over svp_send\cnf\l7cert.crt with no certificate parse.
        for (File machine : this.machineList)
        {
            makeNowDirAbsPath(machine);

            // 初期インストールされている証明書ファイルの存在チェック
            if (new File(this.strMachineDirAbsPath, FILE_PATH_L7_GUM_CRT_INI).exists())
            {
                SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "execute to:" + machine.getName());

                // 機器配下の証明書ファイルを初期状態に戻す
                SJcmdMappSetUtility.copySingleFile(SJcmdMappSetUtility.concatFilePath(this.strMachineDirAbsPath, FILE_PATH_L7_GUM_CRT_INI), SJcmdMappSetUtility.concatFilePath(this.strMachineDirAbsPath, FILE_PATH_L7_GUM_CRT));
            }
        }
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }
}
