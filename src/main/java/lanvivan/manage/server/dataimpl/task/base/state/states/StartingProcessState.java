/*
 * State 2: inherits everything, so start is ignored while the process comes up, and stop and
 * update behave as in the base class.
 */
package lanvivan.manage.server.dataimpl.task.base.state.states;

import lanvivan.manage.server.dataimpl.task.base.state.ProcessStateController;

/**
 * DKCの状態を表すクラスです。<br/>
 * DKCが起動中の状態を表します。<br/>
 * または、何らかのアクションを行う前の遷移中の状態を表します。
 * 
 *
 */
public class StartingProcessState extends DKCProcessStateBase
{
	public StartingProcessState(ProcessStateController controller) {
		super(controller, 2);
	}

}
