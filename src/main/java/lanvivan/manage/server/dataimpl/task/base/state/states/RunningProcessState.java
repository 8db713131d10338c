/*
 * State 1: keeps every inherited behaviour, so start is ignored, stop requests a process stop and
 * update polls it.
 */
package lanvivan.manage.server.dataimpl.task.base.state.states;

import lanvivan.manage.server.dataimpl.task.base.state.ProcessStateController;

/**
 * DKCの状態を表すクラスです。<br/>
 * DKCが動いている場合の状態を表します。
 * 
 *
 */
public class RunningProcessState extends DKCProcessStateBase
{
	public RunningProcessState(ProcessStateController controller) {
		super(controller, 1);

	}

}
