/*
 * Operations each base state object offers; the controller calls them on the object for its
 * current number, and updateState returns the resulting state number.
 */
package lanvivan.manage.server.dataimpl.task.base.state.states;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.DKCServiceStatusDef;

/**
 * DKCの状態を表すインターフェイスです。
 * 
 */
public interface DKCProcessState extends DKCServiceStatusDef
{
	public void startProcess() throws DKCManServerException;

	public void stopProcess() throws DKCManServerException;

	public int updateState();
}
