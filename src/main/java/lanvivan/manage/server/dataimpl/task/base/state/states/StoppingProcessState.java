/*
 * State 3: start and stop both do nothing while the process is stopping, so only the inherited
 * updateState can move the controller on.
 */
package lanvivan.manage.server.dataimpl.task.base.state.states;

import lanvivan.manage.server.dataimpl.task.base.state.ProcessStateController;

/**
 * DKCの状態を表すクラスです。<br/>
 * DKCが停止中の場合の状態を表します。
 * 
 *
 */
public class StoppingProcessState extends DKCProcessStateBase
{
	public StoppingProcessState(ProcessStateController controller) {
		super(controller, 3);
	}

	@Override
	public void startProcess()
	{
	}

	@Override
	public void stopProcess()
	{
	}
}
