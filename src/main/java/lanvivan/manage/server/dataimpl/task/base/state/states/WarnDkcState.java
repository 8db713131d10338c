/*
 * State 5: uses every inherited behaviour, so start is ignored and stop and update go through the
 * base class.
 */
package lanvivan.manage.server.dataimpl.task.base.state.states;

import lanvivan.manage.server.dataimpl.task.base.state.ProcessStateController;

/**
 * DKCの状態を表すクラスです。<br/>
 * DKCに警告が発生している場合の状態を表します。
 * 
 *
 */
public class WarnDkcState extends DKCProcessStateBase
{
	public WarnDkcState(ProcessStateController controller) {
		super(controller, 5);
	}
}
