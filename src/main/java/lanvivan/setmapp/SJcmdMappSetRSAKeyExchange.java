/*
 * Turns RSA key exchange on or off according to the first argument, where "1" means disable.
 * execute logs the current and the requested state. It then checks for administrator rights and
 * refuses to disable RSA while TLS is on, and both checks run before anything changes. After that
 * it updates the security setting, writes or deletes the cnf RSAKeyExchange.properties that
 * getRSAKeyExchangeStatus reads, and runs mapprestart.bat. Finally it drops an empty reconnect
 * flag file into every machine directory that has an svp_send folder. Each step maps its failures
 * to its own SJcmdMappSetException code.
 */
package lanvivan.setmapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetSecuritySettingFunc;
import lanvivan.setmapp.com.SJcmdMappSetSecurityUtility;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetRSAKeyExchange extends SJcmdMappSetBaseFunction {
    /** クラス名 */
    private static final String LOG_FUNCTION =
        SJcmdMappSetRSAKeyExchange.class.getSimpleName();
    /** 再接続フラグファイルの名称 */
    public static final String FILE_NAME_L7SWFLAG = "l7sw_reconnect.flag";
    /** 再接続フラグファイルを格納するフォルダ名 */
    public static final String PATH_NAME_L7SWFLAG = "svp_send";
    /** supervisorファルダのパース */
    public static final String SUPERVISOR_PATH = "wk" + File.separator + "supervisor" + File.separator;
    /** supervisor.infのパス */
    public static final String SUPERVISOR_INF_PATH = SUPERVISOR_PATH + "supervisor.inf";
    /** HM800機種番号 */
    public static final String HM800_MODEL_NUMBER = "83";
    /** tlsオフのファイルの場所と名称 */
    public static final String SYS_TLSOFF_PATH = SUPERVISOR_PATH +  "MappIniSet" + File.separator + "tls" +
            File.separator + "sys_tlsoff";


    /**
     * Set only by checkArgvParameter; until then it stays false, which means enable.
     */
    private boolean isDisable = false;

    @Override
    protected String makeStrFncDirName() {
        return SJcmdMappSetSecurityUtility.DIR_PATH_MPRSAKEYEX;
    }

    @Override
    protected void checkArgvParameter(String[] argv)
        throws SJcmdMappSetException {

        checkNullArgvParameter(argv);

        // An empty argument array fails with 207000; only argv[0] decides the mode, and any
        // further arguments are ignored.
        if (argv.length < 1) {
            throw new SJcmdMappSetException("207000");
        }
        // Only the exact string "1" disables; "0", " 1" or any other text enables.
        if ("1".equals(argv[0])) {
            isDisable = true;
        } else {
            isDisable = false;
        }

    }

    private boolean isDisable() {
        return isDisable;
    }

    /**
     * メイン関数
     * @param argv 引数
     */
    public static synchronized void main(String[] argv) {
        SJcmdMappSetRSAKeyExchange cls = new SJcmdMappSetRSAKeyExchange();
        cls.calledExternal(argv);
    }

    @Override
    protected void execute()
        throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1]
            .getMethodName();

        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        // Read before any change, so the logged "from" state is the one that held before this run.
        String currentStatus = getRSAKeyExchangeStatus();
        String logString = "RSAKeyExchangeStatus has been changed from " + currentStatus
                +  " to "  + (isDisable() ? "Disable." : "Enable.");
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, logString);

        checkAdministorator();

        boolean tlsDisable = isTLSOffCheck();
        boolean rsaDisable = isDisable();
        checkTLSandRSA(tlsDisable, rsaDisable);

        setCipherKeySuites();
        setRSAKeyExchangeProperties();

        // The restart runs only after both settings are written; if it fails with 208002, no flag
        // file is written.
        executeBat(strCmnDirAbsPath, "mapprestart.bat");

        setL7swReconnectFlag();

        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");

    }

    private void checkAdministorator()
            throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        try {
            // Queries the registry hive of SID S-1-5-19 and treats exit code 0 as administrator
            // rights; a non-zero code or any exception ends in 205032.
            String cmd = "reg query \"HKEY_USERS\\S-1-5-19\"";
            Process process = Runtime.getRuntime().exec(cmd);
            process.waitFor();
            int ret = process.exitValue();
            if (ret == 0) {
                return;
            }
        } catch (Exception e) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, e.getMessage(), e);
        }
        throw new SJcmdMappSetException("205032");
    }

    private void checkTLSandRSA(boolean tlsDisable, boolean rsaDisable)
            throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        // Only TLS on with RSA being disabled is refused: tlsDisable false with rsaDisable true
        // gives 205037, while the other three combinations pass, including enabling RSA while TLS
        // is on.
        if (tlsDisable || !rsaDisable) {
            return;
        } else {
            // TLS = on, RSA = off
         SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "TLS and RSA check error");
         throw new SJcmdMappSetException("205037");
        }
    }

    private void setCipherKeySuites()
            throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        try {
            // Only an SJcmdMappSetException from the utility is caught, and it is replaced with
            // 205034; its original code is kept only in the log.
            if (isDisable()) {
                SJcmdMappSetSecurityUtility.setJavaSecuritySetting(SJcmdMappSetSecuritySettingFunc.RsaKeyExchangeDisable,
                                                                   strMapDirAbsPath);
            } else {
                SJcmdMappSetSecurityUtility.setJavaSecuritySetting(SJcmdMappSetSecuritySettingFunc.RsaKeyExchangeEnable,
                                                                   strMapDirAbsPath);
            }
        } catch (SJcmdMappSetException e) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, e.getMessage(), e);
            throw new SJcmdMappSetException("205034");
        }
    }

    private void setRSAKeyExchangeProperties()
            throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        try {
            String defFilePath = SJcmdMappSetUtility.concatFilePath(strDefDirAbsPath,
               "RSAKeyExchange.properties");
            String cnfFilePath = SJcmdMappSetUtility.concatFilePath(strCnfDirAbsPath,
               "RSAKeyExchange.properties");
            // Disabling copies the default RSAKeyExchange.properties into the cnf directory and
            // stores RSAKeyExchangeStatus=Disable there; enabling deletes the cnf copy. Any
            // exception becomes 207000.
            if (isDisable) {
                SJcmdMappSetUtility.copySingleFile(defFilePath, cnfFilePath);
                SJcmdMappSetUtility.storeProperties(cnfFilePath, "RSAKeyExchangeStatus", "Disable");
            } else {
                SJcmdMappSetUtility.deleteFile(cnfFilePath);
            }
        } catch (Exception e) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, e.getMessage(), e);
            throw new SJcmdMappSetException("207000");
        }
    }

    private Boolean isTLSOffCheck()
            throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        try {
            String supInfPath = SJcmdMappSetUtility.concatFilePath(strMapDirAbsPath, SUPERVISOR_INF_PATH);
            String tlsOffPath = SJcmdMappSetUtility.concatFilePath(strMapDirAbsPath, SYS_TLSOFF_PATH);
            File tlsFlgFile = new File(tlsOffPath);

            // Any model other than "83" counts as TLS off at once; for "83", TLS counts as off
            // only if the sys_tlsoff file exists, whatever it contains. Any exception, such as an
            // unreadable supervisor.inf, becomes 207000.
            String modelNum = getModelNum(supInfPath);
                if (!(HM800_MODEL_NUMBER.equals(modelNum))) {
                    return true;
                }
                if (tlsFlgFile.exists()) {
                    return true;
                }
                return false;
        } catch (Exception e) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, e.getMessage(), e);
            throw new SJcmdMappSetException("207000");
        }
    }

    private String getModelNum(String supervisorInfPath)
            throws Exception {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        String modelNum = "";
        // Opened before the try, so a missing file throws FileNotFoundException straight to the
        // caller without being logged here.
        FileReader fr = new FileReader(supervisorInfPath);
        BufferedReader br = null;
        try {
            br = new BufferedReader(fr);
            modelNum = br.readLine();
            // Keeps only the first two characters of the first line, so "83..." gives "83". An
            // empty file, where readLine returns null, or a one-character line throws, and that
            // exception is logged and rethrown.
            modelNum = modelNum.substring(0, 2);
        } catch (Exception e) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, e.getMessage(), e);
            throw e;
        } finally {
            if (br != null) {
                try {
                    br.close();
                    br = null;
                } catch (IOException e) {
                    SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, e.getMessage(), e);
                    throw e;
                }
            }
        }
        return modelNum;
    }

    private void executeBat(String path, String batName)
            throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        try {
            String batchPath = SJcmdMappSetUtility.concatFilePath(path, batName);
            ArrayList<String> result =  SJcmdMappSetUtility.execExtCommandThread(
                    "cmd /c \"echo|" + batchPath + "\"");
            SJcmdMappSetUtility.checkExtCommandResult(result);
        } catch (Exception e) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, e.getMessage(), e);
            throw new SJcmdMappSetException("208002");
        }
    }

    private void setL7swReconnectFlag()
           throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        try {
            // machineList is inherited. A directory without an svp_send subfolder is skipped, and
            // an exception after some flags are written still ends in 207000, with the files
            // already written left in place.
            for (File file : machineList) {
                // マスの下のsvp_sendフォルダのパスを取得。判定用。
                String path = SJcmdMappSetUtility.concatFilePath(file.getAbsolutePath(), PATH_NAME_L7SWFLAG);
                if (new File(path).exists()) {
                    // マシンのl7sw_reconnect.flagファイルのパスを取得。
                    path = SJcmdMappSetUtility.concatFilePath(path, FILE_NAME_L7SWFLAG);
                    // Written with empty content at <machine
                    // directory>/svp_send/l7sw_reconnect.flag.
                    SJcmdMappSetUtility.writeFile(path, "", false);
                }
            }
        } catch (Exception e) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, e.getMessage(), e);
            throw new SJcmdMappSetException("207000");
        }
    }

    /**
     * Returns "Enable" when the cnf file is absent; otherwise returns the RSAKeyExchangeStatus
     * value as stored. execute uses the result only for its log line.
     */
    protected String getRSAKeyExchangeStatus() {
      String ret = "Enable";
      String path = SJcmdMappSetUtility.concatFilePath(strCnfDirAbsPath,
              "RSAKeyExchange.properties");
      if (new File(path).exists()) {
          ret = SJcmdMappSetUtility.getPropValue(path, "RSAKeyExchangeStatus");
      }
      return ret;
    }
}
