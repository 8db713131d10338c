/*
 * Task that refreshes the registered unit list through SJmstUnitDataManager.updateUnitList. On an
 * SJsdlException it logs and aborts the controller. It then shows a dialog built from the
 * converted exception, passing the isExit flag given at construction. The exception is not stored
 * in e, so getError stays null.
 */
package lanvivan.sn2.mst.com.task;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstUnitDataManager;
import lanvivan.sn2.sdl.com.SJsdlException;

/**
 * 登録済みUNITデータ取得時に実行するタスク
 * 
 */
public class SJmstGetRegUnitListTask extends SJmstTaskBase {

	/** クラス名 */
	private static final String CLASSNAME = SJmstGetRegUnitListTask.class.getSimpleName();

	/** エラー時に終了するかどうか */
	private boolean isExit = false;

	/**
	 * コンストラクタ
	 * @param isExit エラー時の終了フラグ
	 */
	public SJmstGetRegUnitListTask(boolean isExit) {

		// メソッド名取得.
		final String METHOD_NAME = CLASSNAME;

		this.isExit = isExit;
		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "Created.");
	}


	/**
	 * 処理時間を取得.
	 * 
	 * @return 処理時間
	 */
	@Override
	public int getAnticipationTime() {

		// Fixed estimate, smaller than the 10 of the initial task and the 30 of the remove task.
		return 1;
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
			// 登録済みのUNITデータ一覧を取得.
			SJmstUnitDataManager.updateUnitList();
		} catch (SJsdlException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, METHOD_NAME, "error occured", e);
			// No return follows the dialog, so the End log below is still written after a failure.
			this.abort();
			SJmstApplicationManager.showErrorDialog(SJmstApplicationManager.convertException(e), isExit);
		}

		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "End.");
	}
}
