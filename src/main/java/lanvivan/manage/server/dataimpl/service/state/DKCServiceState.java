/*
 * Contract for one service status: the three operations a controller delegates to the object for
 * the current status, plus getState, the status number it is keyed under.
 */
package lanvivan.manage.server.dataimpl.service.state;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.DKCServiceStatusDef;

public interface DKCServiceState extends DKCServiceStatusDef {
    public abstract void startService() throws DKCManServerException;
    public abstract void stopService() throws DKCManServerException;
    public abstract int updateState() throws DKCManServerException;
    public abstract int getState();
}
