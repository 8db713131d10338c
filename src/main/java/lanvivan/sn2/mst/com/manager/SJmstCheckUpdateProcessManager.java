/*
 * Keeps one check-update process per unit unique ID in a lazily created static map. createProcess
 * ends any process already stored under that ID, builds a new connection controller and process
 * for the unit, starts it, then stores it under the same ID. Both methods synchronize on the
 * class, so lazy creation and the end, start and replace sequence run under one lock.
 */
package lanvivan.sn2.mst.com.manager;

import java.util.HashMap;
import java.util.Map;

import lanvivan.sn2.mst.com.controller.SJmstGumConnectionController;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.process.SJmstCheckUpdateGUMMicroProcess;

/**
 * チェックアップデートプロセスを管理するクラス。
 */
public class SJmstCheckUpdateProcessManager {

	/**
	 * クラス名。
	 */
	private static final String CLASSNAME = SJmstCheckUpdateProcessManager.class.getSimpleName();

	/**
	 * プロセスマップ。
	 */
	private static Map<String, SJmstCheckUpdateGUMMicroProcess> processMap = null;

	/**
	 * プロセスマップを返却する。
	 *
	 * 存在しない場合は新たに作成する。
	 * [precondition]
	 * なし。
	 * [postcondition]
	 * なし。
	 *
	 * @return processMap プロセスマップ
	 */
	private synchronized static Map<String, SJmstCheckUpdateGUMMicroProcess> getProcessMap() {
		// The map is created on first use and is never cleared in this class, so entries stay
		// until they are replaced.
		if (null == processMap) {
			processMap = new HashMap<String, SJmstCheckUpdateGUMMicroProcess>();
		}
		return processMap;
	}

	/**
	 * プロセスを新規作成する。
	 *
	 * 同じユニークIDのプロセスが既にある場合は終了させてから作成する。
	 *
	 * @param unitData ユニットのデータ
	 */
	public synchronized static void createProcess(SJmstUnitData unitData) {
		SJmstApplicationManager.putLog(CLASSNAME, "createProcess", "Start(UniqueID=" + unitData.getUniqueID() + ")");

		SJmstCheckUpdateGUMMicroProcess ue = getProcessMap().get(unitData.getUniqueID());
		if (null != ue) {
			SJmstApplicationManager.putLog(CLASSNAME, "createProcess", unitData.getUniqueID()
					+  "is already created.");
			// The old process is ended, but its entry stays until the put below overwrites it.
			ue.end();
		}

		SJmstGumConnectionController gcc = new SJmstGumConnectionController(unitData);

		SJmstCheckUpdateGUMMicroProcess newUe = new SJmstCheckUpdateGUMMicroProcess(unitData, gcc);
		newUe.start();
		getProcessMap().put(unitData.getUniqueID(), newUe);

		SJmstApplicationManager.putLog(CLASSNAME, "createProcess", "End.");
	}

}
