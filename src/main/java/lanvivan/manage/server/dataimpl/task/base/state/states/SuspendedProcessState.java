/*
 * State 0: start launches the process through startProcessImpl, stop does nothing since the
 * process is already down, and updateState is inherited.
 */
package lanvivan.manage.server.dataimpl.task.base.state.states;

import lanvivan.manage.server.dataimpl.task.base.state.ProcessStateController;

/**
 * DKCの状態を表すクラスです。<br/>
 * DKCが正常に終了して停止している場合の状態を表します。
 * 
 *
 */
public class SuspendedProcessState extends DKCProcessStateBase
{
	public SuspendedProcessState(ProcessStateController controller) {
		super(controller, 0);
	}

	@Override
	public void startProcess()
	{
		super.startProcessImpl();
	}

	@Override
	public void stopProcess()
	{

	}
}
