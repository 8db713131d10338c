/*
 * Stops the service of a registered DKC. stopService runs preCheck, which checks the ID, the
 * service state, the stop function bit and the base task status, and takes the SVP lock on only
 * one of its paths. The state controller is told to stop even when preCheck returns early without
 * locking. svpLock and svpUnlock turn the helper's numeric lock results into log entries,
 * exceptions or a boolean, and stopService calls svpUnlock on every failure before passing the
 * exception on.
 */
package lanvivan.manage.server.dataimpl.exe.stop;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.com.util.DKCManTroubleShootUtility;
import lanvivan.manage.server.dataimpl.exe.ServiceExecutorBase;
import lanvivan.manage.server.dataimpl.helper.DkcManHelper;
import lanvivan.manage.server.dataimpl.service.ServiceControllerManager;
import lanvivan.manage.server.dataimpl.service.ServiceStateController;
import lanvivan.manage.server.dataimpl.task.TaskControllerManager;
import lanvivan.manage.tools.FuncBitUtility;

public class StopServiceExecutor extends ServiceExecutorBase {
    private static final DKCManServerLogger LOGGER = DKCManServerLogger
            .getLogger(StopServiceExecutor.class.getSimpleName());

    /**
     * Both catch blocks call svpUnlock, even when preCheck failed before svpLock was reached. That
     * is workable because svpUnlock returns true on its "Already Unlocked" result and never throws
     * from its own switch. Checked server exceptions are rethrown unchanged; any other exception
     * is wrapped with the serial number in the message.
     */
    public void stopService(String serialNum) throws DKCManServerException {
        try {
            preCheck(serialNum);
            LOGGER.info("stopService", "Target:" + serialNum);

            ServiceStateController controller = ServiceControllerManager
                    .getInstance().getController(serialNum);
            controller.stopService();

        } catch (DKCManServerException dme) {
            svpUnlock(serialNum);
            throw dme;
        } catch (Exception e) {
            svpUnlock(serialNum);
            throw new DKCManServerException("Failed to stop service; "
                    + serialNum, e);
        }
    }

    /**
     * There are three outcomes. preCheck can raise a coded server exception, return without
     * locking (an unlisted service state, or base task status 0 or 4), or return after svpLock
     * succeeded. Callers cannot tell which of the two returns happened.
     */
    public void preCheck(String serialNum) throws DKCManServerException {
        // 1) check ID
        if (!containsId(serialNum)) {
            String tmpMsg = "The specified DKC is not registered : "
                    + serialNum;
            LOGGER.info("preCheck()", tmpMsg);
            // No such DKC ID. ErrorCode:005001
            DKCManServerUtility
                    .throwDKCManServerException(tmpMsg, "005001");
        }

        // 2) Check ServiceState.
        int svrStat = getServiceState(serialNum);
        // States 1, 2, 3 and 5 continue to the task check, but only when the DKC's stop function
        // bit is set. State 6 is the value UpgradeServiceExecutor passes to changeState during its
        // work.
        switch (svrStat) {
            case 1:
            case 2:
            case 3:
            case 5:
                if (!FuncBitUtility.getFuncBit(DKCManServerUtility
                        .getSvpHome(), "com.hitachi.lanvivan.funcbit.service.stop",
                        serialNum)) {
                    LOGGER
                            .error("preCheck()", "Stop is unsupported:"
                                    + serialNum);
                    // The serial number for the troubleshooting record comes from the managed DKC
                    // info, not from the caller's argument.
                    String strSN = DKCListManager.getInstance()
                            .getManagedDKCInfo(serialNum).getSerialNum();
                    DKCManTroubleShootUtility.errorSupervisor("TRSDLS000010",
                            strSN);
                    DKCManServerUtility
                            .throwDKCManServerException("005030");
                }
                break;
            case 6:
                // Under Update.ErrorCode:005029
                DKCManServerUtility.throwDKCManServerException("005029");
                break;

            // Returning here skips both the task check and the lock, yet stopService still calls
            // the controller's stopService.
            default:
                // Not necessary to call Setting Module.
                return;
        }

        // 3) Check BaseTaskStatus.
        int tskStat = TaskControllerManager.getInstance()
                .getController("BASE").updateServiceState(serialNum);
        // The base task controller's status decides whether a lock is needed. For example, a
        // status of 4 returns here with no lock taken, and any value other than 0 or 4 falls
        // through to svpLock.
        if ((tskStat == 0)
                || (tskStat == 4)) {
            // Already Stopped:Base
            LOGGER.info("preCheck()", "Already Stopped:Base");
            return;
        }

        // 4) Lock SVP.
        svpLock(serialNum);
    }

    /**
     * Only results 16 and 17 return normally. Every other result raises code 005028, and the catch
     * below files a TRSDLS000011 troubleshooting record before rethrowing.
     */
    public void svpLock(String serialNum) throws DKCManServerException {
        DkcManHelper help = getHelper();
        String strSn = "";
        // The helper receives the managed DKC's serial number only for multi-supported DKCs.
        // Otherwise it receives the initial value.
        if (DKCManServerUtility.isMultiSupported(serialNum)) {
            strSn = DKCListManager.getInstance().getManagedDKCInfo(
                    serialNum)
                    .getSerialNum();
        }
        int lockStat = help.svpLock(strSn);
        try {
            switch (lockStat) {
                case 16:
                    LOGGER.info("svpLock", "Success:" + serialNum);
                    break;

                case 17:
                    LOGGER.info("svpLock", "Already Locked:" + serialNum);
                    break;

                case 18:
                    LOGGER
                            .error("svpLock", "Locked by others:"
                                    + serialNum);
                    DKCManServerUtility.throwDKCManServerException(
                            "Failed to get Lock:" + serialNum, "005028");
                    break;

                case 19:
                    LOGGER.error("svpLock", "Failed:" + serialNum);
                    DKCManServerUtility.throwDKCManServerException(
                            "Failed to get Lock:" + serialNum, "005028");
                    break;

                // For result 240 the helper's unlock is called with the caller's serialNum before
                // the exception is raised.
                case 240:
                    LOGGER.error("svpLock", "Error:" + serialNum);
                    help.svpUnlock(serialNum);
                    DKCManServerUtility.throwDKCManServerException(
                            "Failed to get Lock:" + serialNum, "005028");
                    break;

                default:
                    LOGGER.error("svpLock", "Unknown Result(" + lockStat
                            + "):" + serialNum);
                    DKCManServerUtility.throwDKCManServerException(
                            "Failed to get Lock:" + serialNum, "005028");
                    break;
            }
        } catch (DKCManServerException dme) {
            // This catch only sees exceptions raised by the switch, because help.svpLock runs
            // outside the try block.
            String strSN = DKCListManager.getInstance()
                    .getManagedDKCInfo(serialNum).getSerialNum();
            DKCManTroubleShootUtility.errorSupervisor("TRSDLS000011", strSN);
            throw dme;
        }
    }

    /**
     * svpUnlock builds the helper argument the same way svpLock does. It returns true when the
     * lock can be treated as released or not held by this side (results 0, 1 and 2), and false for
     * 3, 240 or any unknown result. It logs instead of throwing, so it can run inside
     * stopService's catch blocks.
     */
    public boolean svpUnlock(String serialNum) {
        DkcManHelper help = getHelper();
        String strSn = "";
        if (DKCManServerUtility.isMultiSupported(serialNum)) {
            strSn = DKCListManager.getInstance().getManagedDKCInfo(
                    serialNum)
                    .getSerialNum();
        }
        int lockStat = help.svpUnlock(strSn);
        switch (lockStat) {
            case 0:
                LOGGER.info("svpUnlock", "Success:" + serialNum);
                return true;

            case 1:
                LOGGER.info("svpUnlock", "Already Unlocked:" + serialNum);
                return true;

            case 2:
                LOGGER.error("svpUnlock", "Locked by others:" + serialNum);
                return true;

            case 3:
                LOGGER.error("svpUnlock", "Failed:" + serialNum);
                return false;

            case 240:
                LOGGER.error("svpUnlock", "Error:" + serialNum);
                return false;

            default:
                return false;
        }
    }
}
