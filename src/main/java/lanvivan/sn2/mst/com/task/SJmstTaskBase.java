/*
 * Base for tasks run by a process controller. Subclasses supply a time estimate and a process
 * body, may store a failure in e for getError, and call abort to disable the controller.
 */
package lanvivan.sn2.mst.com.task;

import lanvivan.sn2.mst.com.controller.SJmstProcessController;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * タスク基底クラス
 *
 */
public abstract class SJmstTaskBase {

	/** クラス名 */
	private static final String CLASSNAME = SJmstTaskBase.class.getSimpleName();

	/** 例外 */
	protected SJmstException e = null;

	/** コントローラ */
	private SJmstProcessController ctl = null;


	/**
	 * 処理時間を取得.
	 *
	 * @return 処理時間
	 */
	public abstract int getAnticipationTime();

	/**
	 * タスクを実行.
	 */
	public abstract void process();


	/**
	 * 例外取得.
	 * @return 例外
	 */
	public SJmstException getError() {

		// Null unless a subclass stored an exception; of the tasks shown, only SJmstInitialTask
		// does.
		return e;
	}

	/**
	 * タスクを中断(コントローラを無効化).
	 */
	protected void abort() {

		// メソッド名取得.
		final String METHOD_NAME = "abort";

		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "Start.");

		// If setController was never called, abort only writes its two logs.
		if (ctl != null) {
			ctl.setEnable(false);
		}

		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "End.");
	}


	/**
	 * コントローラを設定.
	 * @param ctl コントローラ
	 */
	public void setController(SJmstProcessController ctl) {

		this.ctl = ctl;
	}
}
