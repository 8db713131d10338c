/*
 * Applies the IP change: execute reads the IP type and address from the owning panel's form at the
 * moment of the click and passes both to the application manager's changeIPExec.
 */
package lanvivan.sn2.mst.view.main.changeip;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstExecuter;

/**
 * IPアドレス変更画面で「適用」が選ばれたときに実行されるクラスです。<br>
 *
 */
public class SJmstChangeIPExecuter implements SJmstExecuter {

	/** クラス名 */
	private static final String CLASSNAME = SJmstChangeIPExecuter.class.getSimpleName();

	/**
	 * Panel whose IP form is read on each execute, set once in the constructor.
	 */
	private SJmstChangeIPPanel panel = null;

	public SJmstChangeIPExecuter(SJmstChangeIPPanel panel) {
		final String METHOD = CLASSNAME;
		this.panel = panel;
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Created.");
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.com.SJmstExecuter#execute()
	 */
	@Override
	public boolean execute() {
		final String METHOD = "execute";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");
		SJmstApplicationManager.changeIPExec(panel.getIPForm().getIPType(), panel.getIPForm().getIPAddr());
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End(True).");
		// No result from changeIPExec is checked, and true is returned whenever the call
		// completes.
		return true;
	}

}
