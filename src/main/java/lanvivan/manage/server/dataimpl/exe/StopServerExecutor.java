package lanvivan.manage.server.dataimpl.exe;

import lanvivan.manage.server.DKCManServerMain;
import lanvivan.manage.server.data.DKCManServerException;

/**
 * class to process stop server
 *
 */
public class StopServerExecutor extends ServiceExecutorBase {

    /**
     * This API is used to stop the DKC management server.
     *
     * @throws DKCManServerException
     */
    public void stopServer() throws DKCManServerException {
        DKCManServerMain.stopServer();
    }
}
