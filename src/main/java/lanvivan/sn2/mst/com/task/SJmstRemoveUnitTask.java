/*
 * Task that deletes one unit by its unique ID through SJmstUnitDataManager.removeUnit, with a
 * fixed estimate of 30. A failure is logged, aborts the controller, and is shown as a dialog with
 * false as its second argument. The error is not kept in e, so getError stays null.
 */
package lanvivan.sn2.mst.com.task;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstUnitDataManager;
import lanvivan.sn2.sdl.com.SJsdlException;

/**
 * UNITデータ削除時に実行するタスク
 * 
 */
public class SJmstRemoveUnitTask extends SJmstTaskBase {

	/** クラス名 */
	private static final String CLASSNAME = SJmstRemoveUnitTask.class.getSimpleName();

	/** ユニットデータ */
	private SJmstUnitData unitData = null;

	/**
	 * コンストラクタ
	 * @param unitData ユニットデータ
	 */
	public SJmstRemoveUnitTask(SJmstUnitData unitData) {

		// メソッド名取得.
		final String METHOD_NAME = CLASSNAME;

		this.unitData = unitData;
		// The unit's ID is read here, so unitData must be non-null when the task is built.
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD_NAME, "Created(uniqueID=" + unitData.getUniqueID() + ")");
	}


	/**
	 * 処理時間を取得.
	 *
	 * @return 処理時間
	 */
	@Override
	public int getAnticipationTime() {

		return 30;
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
			// 選択したUNITを削除.
			SJmstUnitDataManager.removeUnit(unitData.getUniqueID());
		} catch (SJsdlException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, METHOD_NAME, "error occured", e);
			this.abort();
			SJmstApplicationManager.showErrorDialog(SJmstApplicationManager.convertException(e), false);
			// The return skips the End log, so that log appears only after a successful removal.
			return;
		}

		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "End.");
	}
}
