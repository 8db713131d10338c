/*
 * State 4: start launches the process again through startProcessImpl, stop does nothing, and
 * polling uses the inherited updateState.
 */
package lanvivan.manage.server.dataimpl.task.base.state.states;

import lanvivan.manage.server.dataimpl.task.base.state.ProcessStateController;

/**
 * DKCの状態を表すクラスです。<br/>
 * DKCが障害が発生して停止している場合の状態を表します。
 * 
 *
 */
public class ErrorDKCState extends DKCProcessStateBase
{
	public ErrorDKCState(ProcessStateController controller) {
		super(controller, 4);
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
