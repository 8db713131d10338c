/*
 * Adds an X.509 certificate, named by the single command-line argument, to the GumAuth JKS
 * keystore under the controller directory of every machine in machineList. checkArgvParameter
 * validates the argument and stores its path in strCrtFilePath. execute reads that field later, so
 * the check has to succeed first. For each machine, a missing controller keystore is first seeded
 * from the base init keystore, and a machine with neither file is skipped. The keystore is then
 * loaded, the certificate read, and the keystore written back with the certificate under the alias
 * sn2_gumauth.
 */
package lanvivan.setmapp;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.Certificate;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetKeyStoreUtility;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/*
 *
 * Description: Register the given certificate into the GumAuth keystore of each machine.
 *
*/

public class SJcmdMappSetSn2GumSslSetting extends SJcmdMappSetBaseFunction {

    //Log function name
    private static final String LOG_FUNCTION = SJcmdMappSetSn2GumSslSetting.class.getSimpleName();

    protected static final String FILE_NAME_SN2_GUM_KEYSTORE = "GumAuth.keystore";
    /**
     * Path of the live keystore relative to a machine directory, written with backslash separators
     * and joined to strMachineDirAbsPath wherever it is used.
     */
    protected static final String FILE_PATH_SN2_GUM_KEYSTORE =
                                  "dkc200\\san\\sn2\\sn2files\\data\\controller\\" +
                                  FILE_NAME_SN2_GUM_KEYSTORE;

    protected static final String FILE_NAME_SN2_GUM_KEYSTORE_INI = "BaseGumAuth.keystore";
    /**
     * Base copy of the keystore, used to create the controller keystore when it is missing; the
     * default-reset subclass also copies it to the controller path.
     */
    protected static final String FILE_PATH_SN2_GUM_KEYSTORE_INI =
                                  "dkc200\\san\\sn2\\sn2files\\data\\base\\init\\" +
                                  FILE_NAME_SN2_GUM_KEYSTORE_INI;

    protected static final String KEYSTORE_TYPE = "JKS";
    /**
     * Serves both as the password for loading the keystore and as the password passed when the
     * updated keystore is saved.
     */
    protected static final String KEY_PASS = "KEYSTORE_PASSWORD_PLACEHOLDER";
    protected static final String KEY_ALIAS = "sn2_gumauth";
    protected static final String CRT_TYPE = "X.509";

    /**
     * Stays empty until checkArgvParameter accepts the argument; execute reads the certificate
     * from this path for every machine.
     */
    private String strCrtFilePath = "";


    /**
     * 呼び出し方法:
       引数 <crt filepath>
     */
    public static synchronized void main(String[] argv) {
        //インスタンス生成
        SJcmdMappSetSn2GumSslSetting cls = new SJcmdMappSetSn2GumSslSetting();
        cls.calledExternal(argv);
    }

    /**
      ＜説明＞
          ログフォルダ名として返す文字列
    */
    protected String makeStrFncDirName(){
        // Returned as the log folder name; the default-reset subclass inherits it, so both
        // commands log under the same folder.
        return "MpSn2GumSsl\\";
    }

    /**
          引数チェックをする

          @exception SJcmdMappSetException
              205001:引数で指定されたファイルが存在しない場合
              205002:引数数が不正な場合
    */
    protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        //check null
        checkNullArgvParameter( argv );

        //check count
        if( 1 != argv.length ){
            //ログ出力と例外
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                            "argv.length:" + argv.length);
            // Exactly one argument is required; for example, zero or two arguments fail here with
            // 205002 before any file check is made.
            throw new SJcmdMappSetException("205002");//引数数が不正です。
        }

        //check file
        if (!(new File(argv[0])).isFile()) {
            //ログ出力と例外
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                            "argv.length:" + argv.length);
            // The argument must name an existing regular file, so a directory path is rejected
            // with 205001 as well.
            throw new SJcmdMappSetException("205001"); //対象ファイルが存在しません。
        }
        // Assigned only after both checks pass, so a rejected call leaves strCrtFilePath empty.
        this.strCrtFilePath = argv[0];
    }


    /**
     *処理実行
     */
    protected void execute()throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        // Machines are processed one after another with no rollback: if a later machine throws,
        // the machines before it keep their updated keystores.
        for (File machine : machineList) {
            this.makeNowDirAbsPath(machine);

            //now GumAuth keystore exists ?
            File fileGumAuth = new File(strMachineDirAbsPath, FILE_PATH_SN2_GUM_KEYSTORE);
            // When the controller keystore is absent, it is created by copying the init keystore,
            // so that the read below has a file to load.
            if (!fileGumAuth.exists()) {
                File fileGumAuth_inifile = new File(strMachineDirAbsPath, FILE_PATH_SN2_GUM_KEYSTORE_INI);
                if (!fileGumAuth_inifile.exists()) {
                    //inifile is not exist. nop.
                    continue;
                }
                //init file -> configure file
                SJcmdMappSetUtility.copySingleFile(SJcmdMappSetUtility.concatFilePath(this.strMachineDirAbsPath,
                                                                                      FILE_PATH_SN2_GUM_KEYSTORE_INI),
                                                   SJcmdMappSetUtility.concatFilePath(this.strMachineDirAbsPath,
                                                                                      FILE_PATH_SN2_GUM_KEYSTORE));
            }
            // Reached only once the controller keystore exists, either already or through the copy
            // above. The certificate is then read again from strCrtFilePath for each machine
            // before the keystore is updated and written back to the same path.
            SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                            "execute to:" + machine.getName());

            //read keystore
            KeyStore keyStore =
                SJcmdMappSetKeyStoreUtility.readKeyStore(SJcmdMappSetUtility.concatFilePath(this.strMachineDirAbsPath,
                                                                                            FILE_PATH_SN2_GUM_KEYSTORE),
                                                         KEYSTORE_TYPE, KEY_PASS);
            //load CRT file
            Certificate keyCer = SJcmdMappSetKeyStoreUtility.readCertificate(this.strCrtFilePath, CRT_TYPE);

            //upgrade keystore
            SJcmdMappSetKeyStoreUtility.updateKeyStore(
                    SJcmdMappSetUtility.concatFilePath(this.strMachineDirAbsPath, FILE_PATH_SN2_GUM_KEYSTORE),
                    keyStore, keyCer,
                    KEY_ALIAS, KEY_PASS);

        }
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }

}
