/*
 * Registers a new managed unit from an AddedServiceInfo. addService first validates the request in
 * preCheck and derives the DKC ID from the micro version and serial number. It then builds a
 * ManagedDKCInfo, creates and fills the unit's folder, runs the setup batch files, and registers
 * the unit with the managed list and the task controller. The whole sequence runs under the
 * singleton's monitor and an EnvHandleLock, and a finally block releases that lock and deletes the
 * uploaded micro file. If any setup step fails, the entry is still registered when absent and its
 * status is set to 7 before an exception reaches the caller.
 */
package lanvivan.manage.server.dataimpl.exe.add;

import java.io.File;
import java.io.IOException;

import lanvivan.manage.server.data.AddedServiceInfo;
import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.DKCSystemInfo;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.EnvHandleLock;
import lanvivan.manage.server.dataimpl.com.MicroInfo;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.com.util.ResourceAccessor;
import lanvivan.manage.server.dataimpl.com.util.ServiceSettingFileUtility;
import lanvivan.manage.server.dataimpl.com.util.StringParameterValidator;
import lanvivan.manage.server.dataimpl.exe.ServiceExecutorBase;
import lanvivan.manage.server.dataimpl.exe.startup.SetEnableExecutor;
import lanvivan.manage.server.dataimpl.task.TaskControllerManager;

/**
 * Lazily created singleton, so every caller shares one instance; addService is synchronized on it,
 * so additions run one at a time.
 */
public class AddServiceExecutor extends ServiceExecutorBase {

    /** ロガー */
    private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(AddServiceExecutor.class.getSimpleName());

    /** シングルトンインスタンス */
    private static AddServiceExecutor INSTANCE;

    /** コンストラクタ */
    private AddServiceExecutor() {
    };

    /**
     * インスタンスを取得する
     * 
     * @return インスタンス
     */
    public synchronized static AddServiceExecutor getInstance() {

        // getInstance is synchronized, so concurrent first calls still create only one instance.
        if (INSTANCE == null) {
            INSTANCE = new AddServiceExecutor();
        }
        return INSTANCE;
    }

    /**
     * サービスを追加する
     * 
     * @param addedServiceInfo
     * @return DKCID
     * @throws DKCManServerException
     */
    public synchronized String addService(AddedServiceInfo addedServiceInfo) throws DKCManServerException {

        // Kept null until a lock is obtained, so the finally block unlocks only a lock that was
        // actually taken.
        EnvHandleLock envHandleLock = null;
        // Stays empty unless the ID is derived; because every failure throws, callers only ever
        // receive a derived ID.
        String dkcId = "";
        ManagedDKCInfo managedDKCInfo = new ManagedDKCInfo();

        try {
            envHandleLock = EnvHandleLock.getLock();
            // getLock can return null; the exception is then thrown before any checks or file
            // changes, and the finally block skips unlocking.
            if (envHandleLock == null) {
                DKCManServerUtility.throwDKCManServerException("addService()","005031");
            }

            LOGGER.info("addService()", "preCheck");
            // Validation runs before anything is written, so a rejected request creates no folder
            // or registration; the uploaded micro file is still deleted in finally.
            preCheck(addedServiceInfo);

            // DKCIDを取得する
            LOGGER.info("addService()", "getDkcId");
            // Same derivation preCheck uses for its duplicate check, so the ID checked for
            // duplicates is the one registered.
            dkcId = DKCManServerUtility.getDkcId(addedServiceInfo.getVersionInfo()
                .getMicroVer(), addedServiceInfo.getSerialNum());
            // Parsed once here and reused by writeDKCConnectionFile and outputDKCInfoFile.
            MicroInfo microInfo = new MicroInfo(addedServiceInfo.getVersionInfo().getMicroVer());
            LOGGER.info("addService()", dkcId + " : " + addedServiceInfo.getVersionInfo().getMicroVer());

            // ManagedDKCを生成する
            LOGGER.info("addService()", "addManagedDKC");
            managedDKCInfo.setDkcId(dkcId);
            managedDKCInfo.setGumIP1(addedServiceInfo.getGumIP1());
            managedDKCInfo.setGumIP2(addedServiceInfo.getGumIP2());
            managedDKCInfo.setUser(addedServiceInfo.getUser());
            managedDKCInfo.setPassword(addedServiceInfo.getPassword());
            managedDKCInfo.setSerialNum(addedServiceInfo.getSerialNum());
            managedDKCInfo.setVersionInfo(addedServiceInfo.getVersionInfo());
            managedDKCInfo.setSystemInfo(new DKCSystemInfo());
            managedDKCInfo.setRootDir(DKCManServerUtility.getRootDir(dkcId));
            // Starts disabled; the auto-startup step below tries to enable it with
            // SetEnableExecutor.
            managedDKCInfo.setEnable(false);
            // preCheck has already rejected the request if this public IP does not pass isCorrect.
            managedDKCInfo.setMpcIP(DKCListManager.getInstance().getPublicIP());

            try {

                // Configureフォルダディレクトリ作成
                LOGGER.info("addService()", "mkDir");
                String dirPath = DKCManServerUtility.getDkcRootDirPath(dkcId);
                // A failed folder creation is logged and thrown; the catch below still registers
                // the entry with status 7.
                if (FileAccessUtility.mkDir(dirPath) == Boolean.FALSE) {
                    LOGGER.error("addService()", "Failed to mkDir : " + dirPath);
                    DKCManServerUtility.throwDKCManServerException("005016");
                }

                // microフォルダをコピーする
                copyMicroFiles(dirPath, addedServiceInfo.getMicroFileName());
                // mpc.ini is copied only on an MPC host; elsewhere the step is skipped.
                if (DKCManServerUtility.isMPC()) {
                    LOGGER.info("addService()", "copy mpc.ini.");
                    copyMpcIniFile(dirPath);
                }

                // ファイルを出力する
                LOGGER.info("addService()", "set GUM IPAddress.");
                // The setting files are written only after the folder and micro files are in
                // place, because they go under the DKC root folder.
                DKCManServerUtility.writeGUMIPAddressFile(dkcId, addedServiceInfo.getGumIP1(), addedServiceInfo
                    .getGumIP2());
                LOGGER.info("addService()", "set MPC/MApp IPAddress.");
                DKCManServerUtility.writeMPCIPAddressFile(managedDKCInfo);
                LOGGER.info("addService()", "set GUM Authentication.");
                DKCManServerUtility.writeGUMAuthenticationFile(dkcId, addedServiceInfo.getUser(), addedServiceInfo
                    .getPassword());
                LOGGER.info("addService()", "set DKC Connection.");
                DKCManServerUtility.writeDKCConnectionFile(dkcId, addedServiceInfo, microInfo);
                // RMIAPI
                DKCManServerUtility.copyRmiApi(dirPath);
                // ExAuthConf Bat Exec
                execExAuthConfBat(dkcId);
                
                // Runs the port registration script for this DKC after the connection and
                // authentication files have been written.
                DKCManServerUtility.execModuleBat(dkcId, "SetPortDkcRegist.bat", false);

                // System Info
                LOGGER.info("addService()", "set SystemInfoFile.");
                ServiceSettingFileUtility.outputSystemtypeFile(managedDKCInfo.getVersionInfo(), dkcId);
                // DKC Info
                LOGGER.info("addService()", "set DKCInfoFile.");
                ServiceSettingFileUtility.outputDKCInfoFile(managedDKCInfo, dkcId, microInfo);

                // ManagedDKCに登録する
                addManagedDKC(dkcId, managedDKCInfo);

                // disptool.bat実行
                String filePath = DKCManServerUtility.getSvpHome()
                    + "wk\\Supervisor\\disptool\\disptool.bat";
                // disptool is optional: it runs only if the batch file exists, and a failed run is
                // only logged and never aborts the addition.
                String folderPath = DKCManServerUtility.getSvpHome() + "wk\\" + dkcId;

                if (FileAccessUtility.exists(filePath)) {
                    boolean result = DKCManServerUtility.execBat(filePath, "rebrand", "sn2", folderPath);
                    if (result) {
                        LOGGER.info("addService()", "Success disptool.");
                    } else {
                        LOGGER.error("addService()", "Failed disptool. installfolder =" + folderPath);
                    }
                }

                // Auto startup
                SetEnableExecutor sp = new SetEnableExecutor();
                // Enabling failures are swallowed, so registration and monitoring still happen and
                // the entry just stays disabled.
                try {
                    sp.setEnable(dkcId, true);
                } catch (DKCManServerException dse) {
                    // 失敗しても処理を継続する
                }

                // 監視登録
                TaskControllerManager.getInstance().addService(dkcId, managedDKCInfo);

                // タスクステータス登録
                TaskControllerManager.getInstance().registTaskStatus(managedDKCInfo);

            } catch (DKCManServerException dse) {
                // ManagedDKCに登録する
                if (!containsId(dkcId)) {
                    // containsId stops a second registration when the failure happened after
                    // addManagedDKC had already run.
                    addManagedDKC(dkcId, managedDKCInfo);
                }

                // ステータス更新
                managedDKCInfo.setStatus(7);
                LOGGER.error(dse);
                // The caller's DKCManServerException is rethrown unchanged after logging.
                throw dse;

            } catch (Exception e) {

                // ManagedDKCに登録する
                if (!containsId(dkcId)) {
                    // Same registration guard as the other catch branch.
                    addManagedDKC(dkcId, managedDKCInfo);
                }

                // ステータス更新
                managedDKCInfo.setStatus(7);
                LOGGER.error(e);
                // Any other exception is logged and replaced by a DKCManServerException with code
                // 005001, so callers only deal with that type.
                DKCManServerUtility.throwDKCManServerException("005001");

            }
        } finally {

            // 後始末1(一時領域のファイルや展開したフォルダ等の削除)
            // MicroFilePath+File削除
            String dataDirPath = DKCManServerUtility.getSvpHome()
                + "wk\\supervisor\\DkcMan\\data\\";
            // The path is built from the caller-supplied micro file name and is deleted whether
            // the addition succeeded or failed.
            String filePath = dataDirPath
                + addedServiceInfo.getMicroFileName();
            // isInDirectory limits deletion to entries inside the data folder. A name such as
            // "..\\x" resolves outside it, so nothing is deleted.
            if (FileAccessUtility.exists(filePath)
                && isInDirectory(new File(dataDirPath), new File(filePath))) {
                try {
                    // A deletion failure is ignored so that the lock below is still released.
                    FileAccessUtility.fileDeleteAll(new File(filePath));
                } catch (DKCManServerException dse) {

                }
            }

            // 後始末2(ロックのリリース)
            if (null != envHandleLock) {
                EnvHandleLock.unlock(envHandleLock);
            }
        }

        return dkcId;
    }

    /**
     * 事前チェック処理を行う
     * 
     * @param addedServiceInfo
     * @throws DKCManServerException エラー発生時
     */
    private void preCheck(AddedServiceInfo addedServiceInfo) throws DKCManServerException {
        // Each check throws on its first failure, so later checks run only when all earlier ones
        // pass.
        LOGGER.info("preCheck()", "Start");

        // 1. 指定されたMicroファイルが存在しているか確認する。
        chkFileExists(addedServiceInfo.getMicroFileName());

        // 2. 指定されたMicroファイルのチェックサムを確認する。
        checkSumValue(addedServiceInfo.getMicroFileName());

        // 3. 最大登録数を超えているかチェックする。
        int registedService = getManagedDKCID().size();
        // A request is rejected once the count reaches the limit: with a maximum of 8 and 8
        // registered, the ninth is refused.
        if (registedService >= DKCListManager.getInstance().getMaxEntry()) {
            DKCManServerUtility.throwDKCManServerException("005010");
        }

        // 4. マイクロ取り込みの為のディスク容量が存在するか確認する
        if (!DKCManServerUtility.checkDiskCapacityForMicroInstoll()) {
            DKCManServerUtility.throwDKCManServerException("005011");
        }

        // 5. SerialNumの正当性をチェックする。
        chkSerialNum(addedServiceInfo.getSerialNum());

        // 6. シリアルナンバーが重複していないかチェックする。
        String dkcId = DKCManServerUtility.getDkcId(addedServiceInfo.getVersionInfo().getMicroVer(), addedServiceInfo
            .getSerialNum());
        // The ID combines micro version and serial number, so only the same pair counts as a
        // duplicate.
        if (DKCListManager.getInstance().containsId(dkcId)) {
            DKCManServerUtility.throwDKCManServerException("005002");
        }

        // 7. IPアドレスの正当性をチェックする
        chkIpAddress(addedServiceInfo.getGumIP1(), addedServiceInfo.getGumIP2());

        // 8. ユーザIDの正当性をチェックする
        chkUserName(addedServiceInfo.getUser());

        // 9. パスワードの正当性をチェックする。
        chkPassword(addedServiceInfo.getPassword());

        // 10. MicroファイルのFuncBitをチェックする
        chkFuncBit(addedServiceInfo.getMicroFileName());

        // 11. 起動時IPアドレスチェックを行う
        IPAddr startIP = DKCListManager.getInstance().getPublicIP();
        // The public IP checked here is the same value later stored as the MPC IP.
        if (startIP.isCorrect() == false) {
            DKCManServerUtility.throwDKCManServerException("005025");
        }

        // 12. 関係IPアドレスチェックを行う
        if (DKCListManager.getInstance().isNotCheckStartIP() == false) {
            // This check is skipped when isNotCheckStartIP is true.
            if (ResourceAccessor.isSpecifiedIPAddress(startIP.getAddr()) == false) {
                DKCManServerUtility.throwDKCManServerException("005026");
            }
        }

        LOGGER.info("preCheck()", "End");
    }

    /**
     * 対象が指定フォルダ配下にあるか判定する
     * 
     * @param baseDir フォルダ
     * @param target 対象
     * @return 配下にある場合true
     */
    private static boolean isInDirectory(File baseDir, File target) {
        try {
            // Canonical paths resolve "." and ".." segments before comparing.
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // The trailing separator stops prefix matches on sibling folders: with base "C:\\d\\",
            // the target "C:\\d2\\x" fails while "C:\\d\\f.bin" passes.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            // The length check rejects a target equal to the folder itself.
            return targetPath.startsWith(basePath) && targetPath.length() > basePath.length();
        } catch (IOException e) {
            // If a path cannot be resolved, the answer is "not inside", so nothing gets deleted.
            return false;
        }
    }

    /**
     * パスワードのチェックを行う
     * 
     * @param password
     * @throws DKCManServerException
     */
    private void chkPassword(String password) throws DKCManServerException {
        // Validation rules live in StringParameterValidator; any violation surfaces as its
        // DKCManServerException.
        StringParameterValidator.validatePassword(password);
    }

    /**
     * ユーザIDのチェックを行う
     * 
     * @param user
     * @throws DKCManServerException
     */
    private void chkUserName(String user) throws DKCManServerException {
        StringParameterValidator.validateUser(user);
    }

    /**
     * シリアルナンバーのチェックを行う
     * 
     * @param serialNum
     * @throws DKCManServerException
     */
    private void chkSerialNum(String serialNum) throws DKCManServerException {
        StringParameterValidator.validateSerialNum(serialNum);
    }
    
    /**
     * mpcフォルダにmpc.iniをコピーする
     *
     * @param dirPath コピー先フォルダパス
     */
    private void copyMpcIniFile(String dirPath) throws DKCManServerException {
        
        // The source is the shared supervisor mpc.ini; the copy goes into the unit's
        // dkc200\\mp\\pc folder.
        String mpcIniPath = DKCManServerUtility.getSvpHome() + "wk\\supervisor\\mpc.ini";
        String dstIniPath = dirPath + "\\" + "dkc200\\mp\\pc\\mpc.ini";
        File srcFile = new File(mpcIniPath);
        File destFile = new File(dstIniPath);
        // mpc.iniをコピーする
        try {
            FileAccessUtility.copyFiles(srcFile, destFile);
        } catch (IOException e) {
            LOGGER.error("copyMpcIniFile", "IOException : ", e);
            // The IOException is converted to code 005016 with the original attached as cause.
            DKCManServerUtility.throwDKCManServerException("005016", e);
        }
    }
    
    /**
     * 外部認証設定スクリプト実行
     * 
     * @param dkcId
     * @throws DKCManServerException
     */
    private void execExAuthConfBat(String dkcId) throws DKCManServerException {

        String spvFile = DKCManServerUtility.getSupervisorHome() + 
                "MappIniSet\\mpcmn\\MappDeployExAuthConf.bat";
        
        // A missing script is only a warning, so hosts without it can still add services.
        if (!FileAccessUtility.exists(spvFile)) {
            LOGGER.warn("execExAuthConfBat", "Not exists: " + spvFile);//存在しないが処理は継続。
            return;
        }

        String MicroFolder = DKCManServerUtility.getDkcRootDirPath(dkcId);
        // A false result from the batch run becomes a DKCManServerException with code 005001,
        // which stops the addition.
        if (!DKCManServerUtility.execBat(spvFile, MicroFolder)) {
            DKCManServerUtility.throwDKCManServerException("005001");
        }
    }    
}
