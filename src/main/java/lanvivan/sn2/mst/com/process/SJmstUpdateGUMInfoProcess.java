/*
 * Runs one GUM information update task on its own thread and reports the end through the supplied
 * progress handler. run builds a controller, gives it that handler and one SJmstUpdateGumInfoTask
 * for the unit, and passes it to SJmstProcessManager.createProcess. It then calls waitExit. A
 * failure in either call is logged, shown in an error dialog, and ends the thread early.
 */
package lanvivan.sn2.mst.com.process;

import lanvivan.sn2.mst.com.controller.SJmstProcessController;
import lanvivan.sn2.mst.com.data.SJmstProgressHandleInterface;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstProcessManager;
import lanvivan.sn2.mst.com.task.SJmstUpdateGumInfoTask;

/**
 * GUM(VM upd)情報更新プロセス
 *
 */
public class SJmstUpdateGUMInfoProcess extends Thread {

	/** クラス名 */
	private static final String CLASSNAME = SJmstUpdateGUMInfoProcess.class.getSimpleName();

	/** 進捗制御 */
	private SJmstProgressHandleInterface progress = null;

	/** ユニットデータ */
	SJmstUnitData unitData = null;

	/**
	 * コンストラクタ.
	 *
	 * @param progress 進捗制御
	 * @param unitData ユニットデータ
	 */
	public SJmstUpdateGUMInfoProcess(SJmstProgressHandleInterface progress,SJmstUnitData unitData) {

		// メソッド名取得.
		final String METHOD_NAME = CLASSNAME;

		// Both values are only stored here; progress must be non-null by the time run reaches
		// endProcess.
		this.progress = progress;
		this.unitData = unitData;
		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "Created.");
	}

	@Override
	public void run() {

		// メソッド名取得.
		final String METHOD_NAME = "run";

		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "Start");

		// GUM情報更新Task生成.
		SJmstProcessController ctl = new SJmstProcessController(); // コントローラ.
		// The controller gets the same progress handler that endProcess is called on at the end of
		// run.
		ctl.setProgress(progress); // 進捗制御を設定.
		SJmstUpdateGumInfoTask task = new SJmstUpdateGumInfoTask(unitData); // 実行Taskを生成.
		ctl.addTask(task); // 実行Taskを設定.

		// プロセス生成.
		try {
			SJmstProcessManager.createProcess(ctl);
		} catch (SJmstException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, METHOD_NAME, "error occured", e);
			SJmstApplicationManager.showErrorDialog(e, true);
			return;
		}

		// プロセス終了待ち合わせ.
		try {
			SJmstProcessManager.waitExit();
		} catch (SJmstException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, METHOD_NAME, "error occured", e);
			SJmstApplicationManager.showErrorDialog(e, true);
			return;
		}

		// Reached only when both createProcess and waitExit succeed, because the early returns
		// above skip it.
		progress.endProcess();

		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "End");
	}
}
