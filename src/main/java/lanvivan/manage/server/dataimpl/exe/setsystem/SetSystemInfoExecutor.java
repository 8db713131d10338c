package lanvivan.manage.server.dataimpl.exe.setsystem;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.DKCSystemInfo;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.com.util.ServiceSettingFileUtility;
import lanvivan.manage.server.dataimpl.com.util.StringParameterValidator;
import lanvivan.manage.server.dataimpl.exe.ServiceExecutorBase;

/**
 * Sets system information of DKC.
 */
public class SetSystemInfoExecutor extends ServiceExecutorBase {

    /** System Logger. */
    private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(SetSystemInfoExecutor.class
        .getSimpleName());

    /**
     * Sets system information of DKC.
     * <p>
     * Results of processing - Sets system information of DKC and outputs the notice file.
     * @param dkcId DKC ID
     * @param dkcSystemInfo DKCSystemInfo [IN]
     * 
     * @throws DKCManServerException If error has occurred within processing.
     */
    public synchronized void setSystemInfo(String dkcId, DKCSystemInfo dkcSystemInfo) throws DKCManServerException {
        // Pre-check
        LOGGER.info("setSystemInfo()", "preCheck");
        preCheck(dkcSystemInfo);

        // Updates the DKC information. (on memory)
        LOGGER.info("setSystemInfo()", "updateDKCInfo");
        updateDKCInfo(dkcId, dkcSystemInfo);

        // Outputs the notice file.
        LOGGER.info("setSystemInfo()", "set outputNoticeFile.");
        ServiceSettingFileUtility.outputNoticeFile(dkcSystemInfo, dkcId);
        
        return;
    }

    /**
     * Checks to make sure if set value of DKCSystemInfo object are correct.
     * 
     * @param dkcSystemInfo DKCSystemInfo
     * @throws DKCManServerException Set value is not correct.
     */
    private void preCheck(DKCSystemInfo dkcSystemInfo) throws DKCManServerException {
        // Extracts value of DKCSystemInfo.
        String name = dkcSystemInfo.getName();
        String description = dkcSystemInfo.getDescription();
        // Checks for each items.
        // name
        chkName(name);
        // description
        chkDescription(description);
    }

    /**
     * Checks to make sure if name is correct.
     * @param name System name of DKC
     * @throws DKCManServerException System name is incorrect.
     */
    private void chkName(String name) throws DKCManServerException {
        StringParameterValidator.validateDKCName(name);
    }

    /**
     * Checks to make sure if description is correct.
     * @param description Description for DKC System Information.
     * @throws DKCManServerException description is incorrect.
     */
    private void chkDescription(String description) throws DKCManServerException {
        StringParameterValidator.validateDescription(description);
    }

    /**
     * Updates DKC Information.
     * @param dkcId DKC ID
     * @param dkcSystemInfo DKCSystemInfo
     * @throws DKCManServerException If an object corresponding to the DKC ID cannot be obtained, an exception will be
     *         thrown.
     */
    private void updateDKCInfo(String dkcId, DKCSystemInfo dkcSystemInfo) throws DKCManServerException {
        ManagedDKCInfo dkcInfo = getManagedDKCInfo(dkcId);
        if (dkcInfo != null) {
            dkcInfo.setSystemInfo(dkcSystemInfo);
        } else {
            DKCManServerUtility.throwDKCManServerException("005001");
        }
    }
}
