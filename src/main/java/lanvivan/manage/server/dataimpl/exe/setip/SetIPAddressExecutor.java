package lanvivan.manage.server.dataimpl.exe.setip;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.exe.ServiceExecutorBase;

/**
 * Sets IP addresses for GUM.
 */
public class SetIPAddressExecutor extends ServiceExecutorBase {

    /** System Logger. */
    private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(SetIPAddressExecutor.class
        .getSimpleName());

    /**
     * Sets the IP addresses for GUM.
     * <p>
     * Precondition - The DKC is stopped.
     * <p>
     * Results of processing - Specifies the IP addresses for GUM.
     * @param dkcId DKC ID
     * @param gumIp1 First IP address for GUM
     * @param gumIp2 Second IP address for GUM
     * 
     * @throws DKCManServerException If error has occurred within processing.
     */
    public synchronized void setIPAddress(String dkcId, IPAddr gumIp1, IPAddr gumIp2) throws DKCManServerException {
        // Pre-check
        LOGGER.info("setIPAddress()", "preCheck");
        preCheck(dkcId, gumIp1, gumIp2);

        // Updates the DKCInfo object.
        LOGGER.info("setIPAddress()", "updateDKCInfo");
        updateDKCInfo(dkcId, gumIp1, gumIp2);

        // Updates the DKC properties files.
        LOGGER.info("setIPAddress()", "writeGUMIPAddressFile");
        DKCManServerUtility.writeGUMIPAddressFile(dkcId, gumIp1, gumIp2);

        return;
    }

    /**
     * Checks to make sure if set IP addresses are correct.
     * @param dkcId DKC ID
     * @param gumIp1 First IP address for GUM
     * @param gumIp2 Second IP address for GUM
     * @throws DKCManServerException If IP addresses are invalid, an exception will be thrown.
     */
    private void preCheck(String dkcId, IPAddr gumIp1, IPAddr gumIp2) throws DKCManServerException {
        // Status
        int status = getManagedDKCInfo(dkcId).getStatus();
        if ((status != 0) && (status != 4)) {
            DKCManServerUtility.throwDKCManServerException("005021");
        }
        // Specified IP address.
        chkIpAddress(gumIp1, gumIp2);
    }

    /**
     * Updates the DKC information. (on memory)
     * @param dkcId DKC ID
     * @param gumIp1 First IP address for GUM
     * @param gumIp2 Second IP address for GUM
     * @throws DKCManServerException If an object corresponding to the DKC ID cannot be obtained, an exception will be
     *         thrown.
     */
    private void updateDKCInfo(String dkcId, IPAddr gumIp1, IPAddr gumIp2) throws DKCManServerException {
        ManagedDKCInfo dkcInfo = getManagedDKCInfo(dkcId);
        if (dkcInfo != null) {
            dkcInfo.setGumIP1(gumIp1);
            dkcInfo.setGumIP2(gumIp2);
        } else {
            DKCManServerUtility.throwDKCManServerException("005001");
        }
    }
}
