/*
 * Removes a registered unit. deleteService checks registration and status, runs a backup check
 * script and deletes the DKC info file. It then stops monitoring, releases ports, deletes the
 * unit's folders and unregisters it, and finally runs a script that re-enables NAS backup. If a
 * removal step fails, it sets status 7, tries the re-enable script and rethrows. If re-enabling
 * fails after a successful removal, it throws a new exception even though the unit is already
 * gone.
 */
package lanvivan.manage.server.dataimpl.exe.del;

import java.io.File;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.com.util.DKCManTroubleShootUtility;
import lanvivan.manage.server.dataimpl.exe.ServiceExecutorBase;
import lanvivan.manage.server.dataimpl.task.TaskControllerManager;

public class DeleteServiceExecutor extends ServiceExecutorBase {

    /** ロガー */
    private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(DeleteServiceExecutor.class.getSimpleName());


    /**
     * サービスを削除する
     * 
     * @param dkcId
     * @throws DKCManServerException
     */
    public void deleteService(String dkcId) throws DKCManServerException {
    	    	
    	boolean isBackupTaskExec = false;

        LOGGER.info("deleteService()", "preCheck");
        preCheck(dkcId);

    	// Takes the last six characters as the serial number, so "...123456" gives "123456".
    	String serialNumber = dkcId.substring(dkcId.length()-6);
    	String checkBat = DKCManServerUtility.getSvpHome() + "wk\\supervisor\\nasbackup\\CheckBackupTask.bat";
    	String enableBat = DKCManServerUtility.getSvpHome() + "wk\\supervisor\\nasbackup\\EnableBackupTask.bat";

        // CheckBackupTask.bat実行(結果は判定しない)
        DKCManServerUtility.execBat(checkBat, DKCManServerUtility.getSvpHome(), serialNumber);

        // DKC情報ファイル削除
        String dkcInfoPath = DKCManServerUtility.getDKCInfoPath(dkcId);
        // Deleted outside the try, so a failure here propagates without the status change or the
        // backup re-enable.
        if (FileAccessUtility.exists(dkcInfoPath)) {
            FileAccessUtility.fileDeleteAll(new File(dkcInfoPath));
        }

        try {
        	
            // 監視解除
            TaskControllerManager.getInstance().removeService(dkcId);
            
            DKCManServerUtility.execModuleBat(dkcId, "ReleasePortDkcDelete.bat", true);
            
            // Configureフォルダ削除
            LOGGER.info("deleteService()", "FileAccessUtility.fileDeleteAll");
            FileAccessUtility.fileDeleteAll(new File(DKCManServerUtility.getDkcRootDirPath(dkcId)));
            FileAccessUtility.fileDeleteAll(new File(DKCManServerUtility.getCaptiveBundleDirPath(dkcId)));

            // ManagedDKC登録解除
            LOGGER.info("deleteService()", "deleteManagedDKC");
            deleteManagedDKC(dkcId);
        } catch (DKCManServerException dsex) {
            // ステータス更新
            changeServiceStatus(dkcId, 7);
            //Backup処理(NAS)再開
    	    if (!DKCManServerUtility.execBat(enableBat, DKCManServerUtility.getSvpHome())) {
    	    	// A failed re-enable is only reported to the supervisor, and the original
    	    	// exception is still thrown.
    	    	DKCManTroubleShootUtility.errorSupervisor("TRNASB000003");
    	    }
            // エラー
            throw dsex;
        }
	    //Backup処理(NAS)再開
	    if (DKCManServerUtility.execBat(enableBat, DKCManServerUtility.getSvpHome())) {
	    	// Backup re-enable is attempted only after a successful removal.
	    	isBackupTaskExec = true;
	    }else{
	    	DKCManTroubleShootUtility.errorSupervisor("TRNASB000003");
	    	isBackupTaskExec = false;
	    }
	    // An exception is thrown only when re-enabling fails, and by then the unit is already
	    // unregistered.
	    if (isBackupTaskExec == false){
	    	//Backup処理(NAS)を再開できない場合はエラー
	        throw new DKCManServerException("215","42","007001",null);
	    }
    }

    /**
     * 事前チェックを行う
     * 
     * @param dkcId
     * @throws DKCManServerException
     */
    private void preCheck(String dkcId) throws DKCManServerException {
        // 登録されているかチェックする。
        if (containsId(dkcId) == Boolean.FALSE) {
            // An unregistered ID is rejected before any script runs or anything is deleted.
            DKCManServerUtility.throwDKCManServerException("005001");
        }

        // ステータスをチェックする。
        int serviceStatus = getServiceState(dkcId);
        // Only statuses 0, 4 and 7 may be deleted; any other, such as 1, is logged and rejected
        // with code 005021.
        if (serviceStatus != 0
            && serviceStatus != 7
            && serviceStatus != 4) {
            LOGGER.info("preCheck", "Status : " + serviceStatus);
            DKCManServerUtility.throwDKCManServerException("005021");
        }

    }


}
