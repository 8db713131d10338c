package lanvivan.manage.server.dataimpl.exe.setauth;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.com.util.StringParameterValidator;
import lanvivan.manage.server.dataimpl.exe.ServiceExecutorBase;

/**
 * Sets user name, password for authentication to GUM.
 */
public class SetAuthExecutor extends ServiceExecutorBase {

    /** System Logger. */
    private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(SetAuthExecutor.class
        .getSimpleName());

    /**
     * Sets user name, password for authentication to GUM.
     * <p>
     * Precondition - The DKC is stopped.
     * <p>
     * Results of processing - Sets user name, password for authentication.
     * @param dkcId DKC ID
     * @param user User name
     * @param password Password
     * 
     * @throws DKCManServerException If error has occurred within processing.
     */
    public synchronized void setAuth(String dkcId, String user, String password) throws DKCManServerException {
        // Pre-check
        LOGGER.info("SetAuth()", "preCheck");
        preCheck(dkcId, user, password);

        // Updates the DKC authentication file.
        LOGGER.info("SetAuth()", "writeGUMAuthenticationFile");
        DKCManServerUtility.writeGUMAuthenticationFile(dkcId, user, password);

        // Updates the ManagedDKCInfo.
        DKCListManager.getInstance().getManagedDKCInfo(dkcId).setUser(user);
        DKCListManager.getInstance().getManagedDKCInfo(dkcId).setPassword(password);

        return;
    }

    /**
     * Checks the DKC status and makes sure if user name and password are correct.
     * @param dkcId DKC ID
     * @param user User name
     * @param password Password
     * @throws DKCManServerException If the status or the values are invalid, an exception will be thrown.
     */
    private void preCheck(String dkcId, String user, String password) throws DKCManServerException {
        // Status
        int status = getManagedDKCInfo(dkcId).getStatus();
        if ((status != 0) && (status != 4)) {
            DKCManServerUtility.throwDKCManServerException("005021");
        }
        // Checks to make sure if user name is correct.
        StringParameterValidator.validateUser(user);
        // Checks to make sure if Password is correct.
        StringParameterValidator.validatePassword(password);
    }
}
