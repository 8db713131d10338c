/*
 * Upgrades a registered DKC's installed files from a media image while an exclusive environment
 * lock is held. upgradeService takes the lock, runs preCheck on the media and the DKC, disables
 * the backup task with a batch, marks the service state as updating, and then replaces module
 * files and micro files. It then rewrites the stored version info, re-registers task status and
 * runs the port and ASSIST updaters. On a server exception it re-enables the backup task and
 * rethrows. In every case the finally block resets the state, removes the media work folder and
 * releases the lock, and success ends with a checked re-enable.
 */
package lanvivan.manage.server.dataimpl.exe.upgrade;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.DKCServiceVersionInfo;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.EnvHandleLock;
import lanvivan.manage.server.dataimpl.com.MicroInfo;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.com.util.DKCManTroubleShootUtility;
import lanvivan.manage.server.dataimpl.com.util.ServiceSettingFileUtility;
import lanvivan.manage.server.dataimpl.exe.ServiceExecutorBase;
import lanvivan.manage.server.dataimpl.service.ServiceControllerManager;
import lanvivan.manage.server.dataimpl.service.ServiceStateController;
import lanvivan.manage.server.dataimpl.task.TaskControllerManager;
import lanvivan.manage.tools.FuncBitUtility;

public class UpgradeServiceExecutor extends ServiceExecutorBase {

    private static final DKCManServerLogger LOGGER = DKCManServerLogger
            .getLogger(UpgradeServiceExecutor.class.getSimpleName());

    /**
     * This field is created lazily by getInstance and never reset, so every caller shares one
     * executor.
     */
    private static UpgradeServiceExecutor INSTANCE;

    private UpgradeServiceExecutor() {
        // nothing to do
    }

    /**
     * The method is synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static UpgradeServiceExecutor getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UpgradeServiceExecutor();
        }
        return (INSTANCE);
    }

    /**
     * For each listed name, every path getModuleFileList returns for the DKC is deleted before the
     * micro files are copied in. SetPortDkcRegist.bat is re-run after the copy, so it must exist
     * again by then.
     */
    public static final String[] DELETED_MOD_FILE_LIST = new String[] {
            "status.bat", "SetPortDkcRegist.bat", "SetPortDkcStart.bat",
            "ReleasePortDkcStop.bat", "ReleasePortDkcDelete.bat" };

    /**
     * 監視対象ＤＫＣのUpgrade
     *
     * @param serialNum
     *            Upgrade対象の監視対象DKCのシステム識別ID
     * @param info
     *            インストール対象ファイルのバージョン情報
     * @param mediaSN
     *            MP登録されているメディアＩＤ
     * @throws DKCManServerException
     */
    public void upgradeService(String serialNum, DKCServiceVersionInfo info,
            String mediaSN) throws DKCManServerException {
        // The calls run in a required order. The lock must be held before preCheck. The
        // backup-disable batch runs before state 6 is set. hasUpdated is set before changeState so
        // that the finally block restores state 0 even if changeState itself fails.
        LOGGER.info("upgradeService", "Upgrade Start: " + serialNum);

        // This is declared outside the try block so that the finally block can release the lock
        // whenever it was obtained.
        EnvHandleLock handleLock = null;

        // ステートコントローラを取得
        ServiceStateController sControl = ServiceControllerManager
                .getInstance().getController(serialNum);
        // 状態を更新
        sControl.updateState();
        // アップデート状態にするための操作を行ったかのチェック
        boolean hasUpdated = false;
        // バックアップタスク制御用のバッチパス
        final String disableFilePath = DKCManServerUtility.getSvpHome()
                + "wk\\supervisor\\nasbackup\\CheckBackupTask.bat";
        // These paths append "wk\\..." directly to getSvpHome with no separator, so they depend on
        // that value already ending in one.
        final String enableFilePath = DKCManServerUtility.getSvpHome()
                + "wk\\supervisor\\nasbackup\\EnableBackupTask.bat";
        try {
            // 排他ロック取得
            handleLock = EnvHandleLock.getLock();
            // A null lock is reported as code 005031 with "upgradeService" as the message. Nothing
            // needs cleanup at this point except the finally block's media-folder removal.
            if (handleLock == null) {
                DKCManServerUtility.throwDKCManServerException("upgradeService", "005031");
            }

            // 1.preCheck
            preCheck(serialNum, info, mediaSN);

            LOGGER
                    .info(
                            "upgradeService",
                            "old : "
                                    + DKCListManager
                                            .getInstance().getManagedDKCInfo(
                                                    serialNum).getVersionInfo()
                                            .getMicroVer());
            LOGGER.info("upgradeService", "new : " + info.getMicroVer());

            // When the captive bundle is not being updated, its two entries are removed from the
            // media archive before extraction, so copyMicroFiles does not install them. The stored
            // CB version is then kept at step 5.
            boolean isUpdateCB = isUpdateCB(serialNum, mediaSN);
            if (!isUpdateCB) {
                List<String> deleteFileList = new ArrayList<String>();
                deleteFileList
                        .add("DKC200/san/htdocs/download/captivebundle.zip");
                deleteFileList.add("DKC200/mp/pc/cb.inf");
                try {
                    // Any failure while editing the archive, including a runtime exception, is
                    // converted into a server exception with code 005001. The outer handler then
                    // processes it.
                    boolean isDelete = FileAccessUtility.deleteFileInZip(
                            DKCManServerUtility.getMicroPath(mediaSN), deleteFileList);
                    LOGGER.info("upgradeService", "Captive Bundle file Delete  : "
                            + isDelete);
                } catch (Exception e) {
                    LOGGER.error("upgradeService",
                            "Can not delete captive Bundle in Media");
                    throw new DKCManServerException("215",
                            "42", "005001", null);
                }
            }

            // CheckBackupTask実行
            DKCManServerUtility.execBat(disableFilePath, DKCManServerUtility
                    .getSvpHome());
            // アップデート状態をONにして
            hasUpdated = true;
            sControl.changeState(6);

            String rootDirPath = DKCManServerUtility
                    .getDkcRootDirPath(serialNum);

            // 1.5 不要モジュールファイル削除
            for (String targetFile : DELETED_MOD_FILE_LIST) {
                // 対象モジュールのbatファイル削除。
                for (String path : DKCManServerUtility
                        .getModuleFileList(serialNum, targetFile)) {
                    // Deletion errors here are not caught locally, unlike the tmp-directory
                    // cleanup below, so they abort the upgrade.
                    FileAccessUtility.fileDeleteAll(new File(path));
                }
            }
            // 不要ファイル削除
            String delPath = rootDirPath + "\\"
                    + "supervisor2.properties";
            FileAccessUtility.fileDeleteAll(new File(delPath));

            // 2. Extract
            copyMicroFiles(rootDirPath, mediaSN);

            // 3. 作業ディレクトリ削除
            String tmpPath = DKCManServerUtility.getDckTmpDir(serialNum);
            // A failure to delete the work directory is only logged as a warning, and the upgrade
            // continues.
            if (FileAccessUtility.exists(tmpPath)) {
                try {
                    FileAccessUtility.fileDeleteAll(new File(tmpPath));

                } catch (DKCManServerException e) {
                    LOGGER.warn("upgradeService", serialNum
                            + "\\DKC200\\tmp  FileDelete Error.");
                }
            }

            // 4. rmi jar files copy
            DKCManServerUtility.copyRmiApi(rootDirPath);

            // 5. update DKC info
            ManagedDKCInfo info2 = getManagedDKCInfo(serialNum);

            if (!isUpdateCB) {
                // The passed info object itself is changed: its CB version is overwritten with the
                // stored one before it becomes the DKC's new version info.
                String originalCbVer = info2.getVersionInfo().getCbVer();
                info.setCbVer(originalCbVer);
            }
            info2.setVersionInfo(info);

            // The DKC info file is written from the updated managed info together with the new
            // micro version. Task registration then reads the managed info through DKCListManager.
            ServiceSettingFileUtility.outputDKCInfoFile(info2,
                    serialNum, new MicroInfo(info.getMicroVer()));

            // 6. タスクステータスをレジスト。
            TaskControllerManager.getInstance().registTaskStatus(
                    DKCListManager.getInstance().getManagedDKCInfo(
                            serialNum));

            // 7. SetPortDkcRegist実行
            DKCManServerUtility.execModuleBat(serialNum, "SetPortDkcRegist.bat", false);

            // AstStatUpdaterコール
            String command = DKCManServerUtility.getSupervisorHome()
                    + "assist\\AstStatUpdater.exe";
            // パラメータなし。
            final int TOTAL_SUCCESS = 0;
            final int HITACHI_SUCCESS = 1;
            final int HITACHI_FAIL = 2;
            final int DKC_DIR_NOTFOUND_FAIL = 3;
            final int DKCCONFIG_FAIL = 4;
            // The AstStatUpdater executable is run without parameters, and its integer exit code
            // picks the branch below.
            int result = DKCManServerUtility.execBatInt(command,
                    false, null);
            // Results 0 and 1 count as success. Result 2 or 4 raises 005039, result 3 raises
            // 008003, and anything else raises 005001. Each raised code passes through the catch
            // that re-enables the backup task.
            switch (result) {
                case TOTAL_SUCCESS:
                case HITACHI_SUCCESS: {

                    // disptool実行
                    String disptoolPath = DKCManServerUtility.getSvpHome()
                            + "wk\\Supervisor\\disptool\\disptool.bat";

                    String installFolder = DKCManServerUtility
                            .getSvpHome()
                            + "wk\\" + serialNum;
                    // disptool is optional. It runs only if its batch exists, and its failure is
                    // logged without failing the upgrade.
                    if (FileAccessUtility.exists(disptoolPath)) {
                        boolean disp_result = DKCManServerUtility.execBat(
                                disptoolPath, "rebrand", "sn2",
                                installFolder);

                        if (disp_result) {
                            LOGGER.info("upgradeService",
                                    "Success disptool.");
                        } else {
                            LOGGER.error("upgradeService",
                                    "Failed disptool. installfolder ="
                                            + installFolder);
                        }
                    }
                    break;
                }
                case HITACHI_FAIL: {
                    LOGGER.error("upgradeService",
                            "Failed to update ASSIST configuration file.");
                    throw new DKCManServerException("215",
                            "42", "005039", null);
                }
                case DKC_DIR_NOTFOUND_FAIL: {
                    LOGGER.error("upgradeService", "DKC directory not found.");
                    throw new DKCManServerException("215",
                            "42", "008003", null);
                }
                case DKCCONFIG_FAIL: {
                    LOGGER.error("upgradeService",
                            "Failed to update DKC configuration file.");
                    throw new DKCManServerException("215",
                            "42", "005039", null);
                }
                default: {
                    LOGGER.error("upgradeService",
                            "Unknown ReturnCode. AstStatUpdater=" + result);
                    throw new DKCManServerException("215",
                            "42", "005001", null);
                }
            }
            // 制御で例外が発生したときのつじつま合わせ
        } catch (DKCManServerException e) {
            // Only server exceptions reach this handler, and it runs the re-enable batch before
            // rethrowing. If that batch fails, a TRNASB000003 troubleshooting record is filed, but
            // the original exception is still the one thrown. Other exception types skip the
            // re-enable and go straight to finally.
            if (!DKCManServerUtility.execBat(enableFilePath, DKCManServerUtility
                    .getSvpHome())) {
                DKCManTroubleShootUtility.errorSupervisor("TRNASB000003");
            }
            throw e;
        } finally {
            // アップデートを実施していた場合はステートを戻す
            if (hasUpdated) {
                // State 6 is cleared whether the upgrade succeeded or failed, as long as it was
                // set.
                sControl.changeState(0);
            }
            // メディアフォルダ掃除
            String mPath = DKCManServerUtility.getSvpHome()
                    + "wk\\supervisor\\DkcMan\\data\\" + mediaSN;
            // The extracted media folder is removed after every attempt, and deletion errors are
            // ignored so that the lock release below still runs.
            if (FileAccessUtility.exists(mPath)) {
                try {
                    FileAccessUtility.fileDeleteAll(new File(mPath));
                } catch (DKCManServerException e) {

                }
            }
            if (null != handleLock) {
                EnvHandleLock.unlock(handleLock);
            }
        }
        // The success path re-enables the backup task after the lock has been released. A failure
        // here turns a completed upgrade into code 007001 with a TRNASB000003 record.
        boolean enableCleaner = DKCManServerUtility.execBat(enableFilePath,
                DKCManServerUtility.getSvpHome());
        if (!enableCleaner) {
            DKCManTroubleShootUtility.errorSupervisor("TRNASB000003");
            throw new DKCManServerException("215", "42", "007001", null);
        }
    }

    /**
     * The checks run in a fixed order: media presence, checksum, registered ID, N-model file and
     * function bits. After those come the multi-function match, the DKC status and free disk
     * space. The first failing check raises its code.
     */
    private void preCheck(String serialNum, DKCServiceVersionInfo info,
            String mSN) throws DKCManServerException {
        // 1:メディアの存在チェック。

        chkFileExists(mSN);

        // 2:Check Sum チェック。

        checkSumValue(mSN);

        // 3: ID チェック。

        if (!containsId(serialNum)) {

            DKCManServerUtility.throwDKCManServerException(
                    "No such DKC ID", "005001");

        }

        // 4.N-Model Check

        chkNmodelFile(serialNum, mSN);

        // 5.FuncBitチェック。mediastorageからFuncBit抽出

        chkFuncBit(mSN);

        // These are the function-bit properties read from the media, used only for the multi check
        // below.
        Properties p = getMediaFuncBitProp(mSN);

        // マルチ対応DKCの場合、メディアのFuncBitをチェック
        if (FuncBitUtility.getFuncBit(DKCManServerUtility.getSvpHome(),
                "com.hitachi.lanvivan.funcbit.service.multi",
                serialNum)) {
            // A missing property defaults to "false". For example, a DKC with the multi bit on and
            // media that lack the key gives mediaFunc false.
            boolean mediaFunc = Boolean
                    .valueOf(
                            p
                                    .getProperty(
                                            "com.hitachi.lanvivan.funcbit.service.multi",
                                            "false")).booleanValue();

            boolean isEnableService = DKCListManager.getInstance()
                    .getManagedDKCInfo(serialNum).isEnable();

            // The mismatch is rejected (005036) only while the DKC is enabled, so a disabled multi
            // DKC can still take media without the multi bit.
            if ((!mediaFunc) && isEnableService) {
                DKCManServerUtility
                        .throwDKCManServerException("005036");
            }
        }

        // 6. Check DKC status
        ManagedDKCInfo mInfo = getManagedDKCInfo(serialNum);
        int dkcState = mInfo.getStatus();
        // Only statuses 0 and 4 pass. Any other status, such as 2, raises 005021 with "DKC
        // status:2" in the message.
        if ((mInfo.getStatus() != 0)
                && (mInfo.getStatus() != 4)) {
            DKCManServerUtility.throwDKCManServerException("DKC status:"
                    + dkcState, "005021");
        }

        // 7.空き容量チェック
        if (!DKCManServerUtility.checkDiskCapacityForMicroInstoll()) {
            DKCManServerUtility.throwDKCManServerException("005011");
        }
    }
}
