/*
 * Walks the units from SJmstUnitDataManager.getUnitList on a background thread and handles them
 * one at a time. Each unit is either registered or has its SVP micro updated. For a unit that
 * needs work, its status handler is set to 2, and a controller gets that handler as progress plus
 * one task. The process is created, and waitExit is called before the next unit. Units matching
 * neither case are only logged. Any SJmstException stops the whole loop.
 */
package lanvivan.sn2.mst.com.process;

import lanvivan.sn2.mst.com.controller.SJmstProcessController;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstProcessManager;
import lanvivan.sn2.mst.com.manager.SJmstUnitDataManager;
import lanvivan.sn2.mst.com.task.SJmstAddUnitTask;
import lanvivan.sn2.mst.com.task.SJmstUpdateSVPMicroTask;

/**
 * SVP Micro更新プロセス
 *
 */
public class SJmstUpdateSVPMicroProcess extends Thread {

	/** クラス名 */
	private static final String CLASSNAME = SJmstUpdateSVPMicroProcess.class.getSimpleName();

	/**
	 * コンストラクタ.
	 */
	public SJmstUpdateSVPMicroProcess() {

		// メソッド名取得.
		final String METHOD_NAME = CLASSNAME;

		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "Created.");
	}

	/**
	 * スレッド実行.
	 */
	@Override
	public void run() {

		// メソッド名取得.
		final String METHOD_NAME = "run";

		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "Start");

		// Units are handled in list order, and waitExit is called for each unit's process before
		// the next unit's process is created.
		for (SJmstUnitData unitData : SJmstUnitDataManager.getUnitList()) {

			SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "Update Start(uniqueID=" + unitData.getUniqueID() + ")");

			// The attr check comes first, so a unit with attr 1 and the SVP micro change flag on
			// runs only SJmstAddUnitTask.
			if (unitData.getAttr() == 1) {
				// VM新規登録時.

				SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "Add Unit Execute(uniqueID=" + unitData.getUniqueID() + ")");

				// Status変更.
				unitData.getSVPUpdateStatusHandler().setStatus(2);

				// VM登録Task生成.
				SJmstAddUnitTask task = new SJmstAddUnitTask(unitData);

				// コントローラ生成.
				SJmstProcessController ctl = new SJmstProcessController(); // コントローラ.
				ctl.setProgress(unitData.getSVPUpdateStatusHandler()); // 進捗制御を設定.
				ctl.addTask(task);

				// プロセス生成.
				try {
					SJmstProcessManager.createProcess(ctl);
				} catch (SJmstException e) {
					e.printStackTrace();
					SJmstApplicationManager.putError(CLASSNAME, METHOD_NAME, "error occured", e);
					SJmstApplicationManager.showErrorDialog(e, true);
					// Returning ends run, so units after the failed one are skipped and the final
					// End log is not written; the same holds for the three returns below.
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
			} else if (unitData.isSvpMicroChange() == true) {
				// SVP Micro更新フラグON時.

				SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "Update SVP Micro Execute(uniqueID=" + unitData.getUniqueID() + ")");

				// Status変更.
				unitData.getSVPUpdateStatusHandler().setStatus(2);

				// SVP Micro更新Task生成.
				SJmstUpdateSVPMicroTask task = new SJmstUpdateSVPMicroTask(unitData);

				// コントローラ生成.
				SJmstProcessController ctl = new SJmstProcessController(); // コントローラ.
				ctl.setProgress(unitData.getSVPUpdateStatusHandler()); // 進捗制御を設定.
				ctl.addTask(task);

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
			}

			// Logged for every unit, including those with neither attr 1 nor the change flag, for
			// which no task runs.
			SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "Update End(uniqueID=" + unitData.getUniqueID() + ")");
		}

		// 全UNIT処理完了.
		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "End");
	}
}
