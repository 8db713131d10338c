/*
 * Updates SVP micro for one unit as a task: the constructor keeps the unit record and logs its
 * unique ID, and process passes it to SJmstMicroManager.updateSVPMicro between Start and End log
 * lines. Failure handling matches the add-unit task: log the error, abort, return early.
 */
package lanvivan.sn2.mst.com.task;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstMicroManager;

/**
 * SVP Micro更新時に実行するタスク
 * 
 */
public class SJmstUpdateSVPMicroTask extends SJmstTaskBase {

	/** クラス名 */
	private static final String CLASSNAME = SJmstUpdateSVPMicroTask.class.getSimpleName();

	/** ユニットデータ */
	private SJmstUnitData unitData = null;

	/**
	 * コンストラクタ
	 * @param unitData ユニットデータ
	 */
	public SJmstUpdateSVPMicroTask(SJmstUnitData unitData) {

		// メソッド名取得.
		final String METHOD_NAME = CLASSNAME;

		this.unitData = unitData;
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD_NAME, "Created(uniqueID=" + unitData.getUniqueID() + ")");
	}


	/**
	 * 処理時間を取得.
	 * 
	 * @return 処理時間
	 */
	@Override
	public int getAnticipationTime() {

		// Fixed estimate of 60, the same as the add-unit task.
		return 60;
	}


	/**
	 * タスクを実行.
	 */
	@Override
	public void process() {

		// メソッド名取得.
		final String METHOD_NAME = "init";

		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "Start.");

		try {
			// microへSVP MICRO更新.
			SJmstMicroManager.updateSVPMicro(unitData);
		} catch (Exception e) {
			// The return after abort keeps End from being logged for a failed update.
			SJmstApplicationManager.putError(CLASSNAME, METHOD_NAME, "error occured", e);
			this.abort();
			return;
		}

		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "End.");
	}
}
