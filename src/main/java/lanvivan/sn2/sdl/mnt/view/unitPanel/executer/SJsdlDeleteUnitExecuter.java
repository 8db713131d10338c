/*
 * Wraps one unit in a confirm executer for deletion: the constructor stores the unit, getTitle and
 * getMsg look up guidance text by the two message IDs, and execute passes the stored unit to the
 * application manager's delete call.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel.executer;

import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlConfirmExecuter;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * ユニット削除実行クラス<br>
 * 
 */
public class SJsdlDeleteUnitExecuter implements SJsdlConfirmExecuter {
	// クラス名
	private static final String CLASSNAME = "SJsdlDeleteUnitExecuter";

	// メッセージID：「システム削除」ダイアログのタイトル
	private static final String MESSAGE_ID_DELSYSTEM_TITLE = "DELETESYSTEM_TITLE";
	// メッセージID：「システム削除」ダイアログの確認メッセージ
	private static final String MESSAGE_ID_DELSYSTEM_MESSAGE_CONFIRM = "DELETESYSTEM_MESSAGE_CONFIRM";

	// 対象ユニット
	private SJsdlUnitData unitData;

	/**
	 * コンストラクタ。
	 * 
	 * @param unitData
	 *            対象ユニット
	 */
	public SJsdlDeleteUnitExecuter(SJsdlUnitData unitData) {

		// The unit is kept as given, without a null check, and is used only later when execute
		// passes it to the manager.
		this.unitData = unitData;
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDeleteUnitExecuter",
				"Created.");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * lanvivan.sn2.sdl.mnt.view.dialog.SJsdlConfirmExecuter#execute()
	 */
	@Override
	public boolean execute() {

		// Managerに対象ユニットの削除を通知する
		SJsdlApplicationManager.deleteUnit(this.unitData);

		// Always reports true; the result does not depend on what the manager's delete call did.
		return true;
	}

	@Override
	public String getTitle() {

		return SJsdlApplicationManager.getGuidance(MESSAGE_ID_DELSYSTEM_TITLE);
	}

	@Override
	public String getMsg() {

		return SJsdlApplicationManager
				.getGuidance(MESSAGE_ID_DELSYSTEM_MESSAGE_CONFIRM);
	}
}
