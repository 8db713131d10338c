/*
 * Changes the address that the management server publishes as its registry host. It takes the
 * environment lock, validates the address, and checks that every managed DKC is in an allowed
 * state. It then updates env.properties and stops all tasks, waiting for them to finish. Only then
 * does it write the file, set the public IP in DKCListManager and copy the address into each
 * ManagedDKCInfo. Tasks are restarted and the lock is released in finally blocks, so both happen
 * even when a step fails.
 */
package lanvivan.manage.server.dataimpl.exe;

import java.io.IOException;
import java.util.Properties;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.EnvHandleLock;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.task.TaskControllerManager;

/**
 * Service executor related to MPC IP address
 *
 */
public class SetMpcIPAddressExecutor extends ServiceExecutorBase {
    private static final DKCManServerLogger LOGGER =
            DKCManServerLogger.getLogger(SetMpcIPAddressExecutor.class.getSimpleName());
    /**
     * change MPC IP address
     *
     * @param ipAddr changed IP address
     * @throws DKCManServerException
     */
    public void setMpcIPAddress(IPAddr ipAddr) throws DKCManServerException {
        final String envPropertiesPath = DKCManServerUtility.getSvpHome() + "wk\\supervisor\\"
            + "DkcMan" + "\\cnf\\" + "env.properties";
        EnvHandleLock envHandleLock = null;

        LOGGER.info("setMpciPAddress", "start");

        try {
            envHandleLock = EnvHandleLock.getLock();
            // A null lock means another holder has the environment, which raises 005031, and the
            // finally below then skips the unlock.
            if (null == envHandleLock) {
                DKCManServerUtility.throwDKCManServerException("setMpciPAddress",
                        "005031");
            }

            // precheck
            preCheck(ipAddr);

            // set env.properties
            try {
                Properties property = FileAccessUtility.getProperties(envPropertiesPath);
                // A mapped address is converted before it is stored, so the properties file,
                // DKCListManager and every ManagedDKCInfo all receive the converted form.
                if (ipAddr.isMappedAddress()) {
                    ipAddr.setAddr(DKCManServerUtility.getMappedAddress(ipAddr.getAddr()));
                }
                property.setProperty("com.hitachi.lanvivan.registry.host",
                        ipAddr.getAddr());
                // Any type other than IPV4 is written as "IPv6".
                property.setProperty("com.hitachi.lanvivan.registry.host.type",
                        ipAddr.getType() == IPAddr.IPV4 ? "IPv4" : "IPv6");
                // stop all tasks
                TaskControllerManager taskControllerManager
                    = TaskControllerManager.getInstance();
                taskControllerManager.stopTasks();
                try {
                    // The file write and the in-memory updates run only after all stopped tasks
                    // have been joined, and the finally restarts tasks and waits until they are
                    // ready even if the write fails.
                    taskControllerManager.joinStoppedAllTasks();
                    // write a file
                    FileAccessUtility.storeProperties(property, envPropertiesPath, "");
                    DKCListManager.getInstance().setPublicIP(ipAddr);
                    // set IP to managedDKCInfo
                    for (ManagedDKCInfo info : getManagedDKCInfoList()) {
                        info.setMpcIP(ipAddr);
                    }
                } finally {
                    // start all tasks
                    taskControllerManager.startTasks();
                    taskControllerManager.joinReadyAllTasks();
                }
            } catch (IOException e) {
                LOGGER.error("setMpciPAddress", "Failed to Access env.properties", e);
                // IOExceptions from reading or storing env.properties become 005001, and the cause
                // is only logged.
                DKCManServerUtility.throwDKCManServerException("005001");
            }
        } finally {
            if (null != envHandleLock) {
                EnvHandleLock.unlock(envHandleLock);
            }
        }

        LOGGER.info("setMpciPAddress", "end");
    }

    private void preCheck(IPAddr ipAddr) throws DKCManServerException {
        // check the correctness of IP address and port number
        if (!ipAddr.isCorrect()) {
            DKCManServerUtility.throwDKCManServerException("005004");
        }

        // check that no DKC is in a state that blocks the change
        for (ManagedDKCInfo info : getManagedDKCInfoList()) {
            // Every managed DKC must have status 0, 4 or 7, otherwise 005027 is raised, and an
            // empty DKC list always passes.
            int status = info.getStatus();
            if ((status != 0)
                    && (status != 4)
                    && (status != 7)) {
                DKCManServerUtility.throwDKCManServerException("005027");
            }
        }
    }
}
