/*
 * Wraps one unit in a confirm executer for starting it: the constructor keeps the unit, getTitle
 * and getMsg fetch guidance text for the start-service message IDs, and execute hands the kept
 * unit to the application manager's boot call.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel.executer;

import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlConfirmExecuter;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * サービス開始実行クラス<br>
 * 
 */
public class SJsdlStartServiceExecuter implements SJsdlConfirmExecuter {
	// クラス名
	private static final String CLASSNAME = "SJsdlStartServiceExecuter";

	// メッセージID：「サービス開始」ダイアログのタイトル
	private static final String MESSAGE_ID_STARTSERIVICE_TITLE = "STARTSERVICE_TITLE";
	// メッセージID：「サービス開始」ダイアログの確認メッセージ
	private static final String MESSAGE_ID_STARTSERVICE_MESSAGE_CONFIRM = "STARTSERVICE_MESSAGE_CONFIRM";

	// 対象ユニット
	private SJsdlUnitData unitData;

	/**
	 * コンストラクタ。
	 * 
	 * @param unitData
	 *            対象ユニット
	 */
	public SJsdlStartServiceExecuter(SJsdlUnitData unitData) {

		// Stored without a null check; execute later passes it straight to the manager's boot
		// call.
		this.unitData = unitData;
		SJsdlApplicationManager.putLog(CLASSNAME,
				"SJsdlStartServiceExecuter", "Created.");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * lanvivan.sn2.sdl.mnt.view.dialog.SJsdlConfirmExecuter#execute()
	 */
	@Override
	public boolean execute() {

		// Managerに対象ユニットの起動を通知する
		SJsdlApplicationManager.bootUnit(this.unitData);

		// Returns true every time, whatever the boot call did.
		return true;
	}

	@Override
	public String getTitle() {

		return SJsdlApplicationManager.getGuidance(MESSAGE_ID_STARTSERIVICE_TITLE);
	}

	@Override
	public String getMsg() {

		return SJsdlApplicationManager
				.getGuidance(MESSAGE_ID_STARTSERVICE_MESSAGE_CONFIRM);
	}
}
