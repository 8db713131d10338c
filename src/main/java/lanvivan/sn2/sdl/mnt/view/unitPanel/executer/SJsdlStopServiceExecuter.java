/*
 * Wraps one unit in a confirm executer for stopping it: the unit is kept from construction,
 * getTitle and getMsg return guidance text for the stop-service message IDs, and execute passes
 * that unit to the application manager's stop call.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel.executer;

import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlConfirmExecuter;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * サービス停止実行クラス<br>
 * 
 */
public class SJsdlStopServiceExecuter implements SJsdlConfirmExecuter {
	// クラス名
	private static final String CLASSNAME = "SJsdlStopServiceExecuter";

	// メッセージID：「サービス停止」ダイアログのタイトル
	private static final String MESSAGE_ID_STOPSERVICE_TITLE = "STOPSERVICE_TITLE";
	// メッセージID：「サービス停止」ダイアログの確認メッセージ
	private static final String MESSAGE_ID_STOPSERVICE_MESSAGE_CONFIRM = "STOPSERVICE_MESSAGE_CONFIRM";

	// 対象ユニット
	private SJsdlUnitData unitData;

	/**
	 * コンストラクタ。
	 * 
	 * @param unitData
	 *            対象ユニット
	 */
	public SJsdlStopServiceExecuter(SJsdlUnitData unitData) {

		// Stored without a null check; execute later hands it unchanged to the manager's stop
		// call.
		this.unitData = unitData;
		SJsdlApplicationManager.putLog(CLASSNAME,
				"SJsdlStopServiceExecuter", "Created.");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * lanvivan.sn2.sdl.mnt.view.dialog.SJsdlConfirmExecuter#execute()
	 */
	@Override
	public boolean execute() {

		// Managerに対象ユニットの停止を通知する
		SJsdlApplicationManager.stopUnit(this.unitData);

		// Returns true every time, whatever the stop call did.
		return true;
	}

	@Override
	public String getTitle() {

		return SJsdlApplicationManager.getGuidance(MESSAGE_ID_STOPSERVICE_TITLE);
	}

	@Override
	public String getMsg() {

		return SJsdlApplicationManager
				.getGuidance(MESSAGE_ID_STOPSERVICE_MESSAGE_CONFIRM);
	}
}
