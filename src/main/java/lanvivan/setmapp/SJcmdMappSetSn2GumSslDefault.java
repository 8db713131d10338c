/*
 * For every machine in machineList that has the base init GumAuth keystore, copies that file to
 * the controller keystore path in the same machine directory, putting the machine back on its
 * initial keystore. It extends the certificate-setting command only for its path constants and its
 * log folder name. It overrides argument checking so that no argument is required, and it replaces
 * execute so that no certificate is read. Machines without the init file are skipped without any
 * log entry.
 */
package lanvivan.setmapp;

import java.io.File;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/*
 *
 * Description:
 * Copies the initial GumAuth keystore of each machine to the controller directory.
 *
*/

public class SJcmdMappSetSn2GumSslDefault extends SJcmdMappSetSn2GumSslSetting {

    //Log function name
    private static final String LOG_FUNCTION = SJcmdMappSetSn2GumSslDefault.class.getSimpleName();

    /**
     * 呼び出し方法:
       引数なし
     */
    public static synchronized void main(String[] argv) {
        //インスタンス生成
        SJcmdMappSetSn2GumSslDefault cls = new SJcmdMappSetSn2GumSslDefault();
        cls.calledExternal(argv);
    }


    /**
          引数チェックをする

          @exception SJcmdMappSetException
    */
    protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
        // Only the null check from the base class runs, so unlike the parent no argument count is
        // enforced, and nothing in execute reads the arguments.
        checkNullArgvParameter(argv);
    }


    /**
     *処理実行
     */
    protected void execute() throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        for (File machine : machineList) {
            // Runs before the paths below are built from strMachineDirAbsPath, which has to refer
            // to the current machine.
            this.makeNowDirAbsPath(machine);

            //init file for copy
            File fileGumInit = new File(strMachineDirAbsPath, FILE_PATH_SN2_GUM_KEYSTORE_INI);
            // A machine whose init keystore is absent is passed over without an error, so one
            // missing file does not stop the remaining machines.
            if (!fileGumInit.exists()) {
                continue;
            }

            //copy initialize file to configure directory.
            SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                       "execute to:" + machine.getName());
            SJcmdMappSetUtility.copySingleFile(SJcmdMappSetUtility.concatFilePath(this.strMachineDirAbsPath,
                                                                                  FILE_PATH_SN2_GUM_KEYSTORE_INI),
                                               SJcmdMappSetUtility.concatFilePath(this.strMachineDirAbsPath,
                                                                                  FILE_PATH_SN2_GUM_KEYSTORE));
        }

        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }

}
