package lanvivan.manage.server.dataimpl.exe.start;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.com.util.ResourceAccessor;
import lanvivan.manage.server.dataimpl.exe.ServiceExecutorBase;
import lanvivan.manage.server.dataimpl.service.ServiceControllerManager;

/**
 * Starts selected DKCs.
 */
public class StartServiceExecutor extends ServiceExecutorBase {

    /** System Logger. */
    private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(StartServiceExecutor.class
        .getSimpleName());

    /** an instance of this class. */
    private static StartServiceExecutor INSTANCE;

    /**
     * Constructor
     */
    private StartServiceExecutor() {
    };

    /**
     * Gets an instance of this class.
     * @return an instance of StartServiceExecutor
     */
    public synchronized static StartServiceExecutor getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new StartServiceExecutor();
        }

        return INSTANCE;
    }

    /**
     * Starts a selected DKC.
     * <p>
     * Precondition - The number of running DKCs is below the maximum number. - Status of selected DKC allows
     * starting.
     * <p>
     * Results of processing - Starts a selected DKC.
     * @param dkcId DKC ID
     * 
     * @throws DKCManServerException If error has occurred within processing.
     */
    public synchronized void startService(String dkcId) throws DKCManServerException {
        // Runs the pre-process.
        this.preCheck(dkcId);

        // Writes log.
        LOGGER.info("startService", "Try to start : " + dkcId);

        // Notifies the service controller of starting DKC.
        ServiceControllerManager.getInstance().getController(dkcId).startService();
    }

    /**
     * In order to start DKC, checks the following list. - Is the DKCInfo object corresponding to the DKC ID registered
     * on the memory? - Is DKC in appropriate current status for starting service? - Is IP address specified by DKCInfo
     * correct? - Is own IP address same with the specified IP address?
     * @param dkcId DKC ID
     * @return If passed check is true, while if checking is failed, an exception will be thrown.
     * @throws DKCManServerException If checking is failed, an exception will be thrown.
     */
    public boolean preCheck(String dkcId) throws DKCManServerException {

        // Checks to see if the DKCInfo object corresponding to the DKC ID is registered.
        if (!containsId(dkcId)) {
            String message = "The specified ID is not registered : " + dkcId;
            LOGGER.info("preCheck()", message);
            DKCManServerUtility.throwDKCManServerException(message, "005001");
        }

        // Current status of specified DKC.
        switch (getServiceState(dkcId)) {
        // Unknown status.
        case -1:
            DKCManServerUtility.throwDKCManServerException("005001");
            break;
        // If the service status does not allow starting, an exception will be thrown.
        case 3:
        case 6:
            DKCManServerUtility.throwDKCManServerException("005021");
            break;
        case 7:
            DKCManServerUtility.throwDKCManServerException("005020");
            break;
        default:
            break;
        }

        // Checks to see if maximum number of running remote services are not exceeded.
        int count = chkStartNum(dkcId);

        // Address for a management terminal
        ManagedDKCInfo dkcInfo = getManagedDKCInfo(dkcId);
        IPAddr mpcIpAddr = dkcInfo.getMpcIP();
        if (!mpcIpAddr.isCorrect()) {
            DKCManServerUtility.throwDKCManServerException("005025");
        }
        // Checks to make sure the IP address is set to the host.
        if (!DKCListManager.getInstance().isNotCheckStartIP()) {
            if (!ResourceAccessor.isSpecifiedIPAddress(mpcIpAddr.getAddr())) {
                DKCManServerUtility.throwDKCManServerException("005026");
            }
        }

        // Checks to make sure there is enough memory to start.
        if (!DKCListManager.getInstance().isNotCheckStatrMem()) {
            if (count > 0) {
                DKCManServerUtility.checkMemoryForStart();
            }
        }

        // Outputs the DKC IP address file.
        try {
            DKCManServerUtility.writeMPCIPAddressFile(dkcInfo);
        } catch (DKCManServerException e) {
            LOGGER.error("preCheck()", "Failed to output own IPAddress : " + dkcId, e);
            throw e;
        }

        // Checks the version if the running DKC is for JAVA1.1 or later.
        if (!DKCManServerUtility.isDKCforJava11orLater(dkcInfo)) {
            DKCManServerUtility.throwDKCManServerException("005041");
        }
        // All of check are passed.
        return true;
    }

    /**
     * Checks to see if the maximum number of DKCs that can start are over.
     * @param dkcId DKC ID
     * @return Number of running DKCs.
     * @throws DKCManServerException Maximum number of DKC are over.
     */
    public int chkStartNum(String dkcId) throws DKCManServerException {
        // Checks to see if the selected DKC can be executed for multiple processing.
        boolean multiSupported = DKCManServerUtility.isMultiSupported(dkcId);
        // The maximum number of processing.
        int maxExe = multiSupported ? DKCListManager.getInstance().getMaxExe() : 1;

        // Current total number of processing of DKC.
        int count = 0;
        for (ManagedDKCInfo mdi : getManagedDKCInfoList()) {
            if (DKCManServerUtility.isProcessing(mdi.getStatus())) {
                // * Internal error check.
                if (multiSupported ^ DKCManServerUtility.isMultiSupported(mdi.getDkcId())) {
                    // The multi process mode differs from the already running DKCs.
                    DKCManServerUtility.throwDKCManServerException("005034");
                }

                if (!dkcId.equals(mdi.getDkcId())) { // Excluding the DKC ID.
                    count++;
                }
            }
        }

        // Checks to see if the number of DKC is over the Maximum number.
        if (count >= maxExe) {
            DKCManServerUtility.throwDKCManServerException("005019");
        }
        return count;
    }
}
