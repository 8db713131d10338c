/*
 * Confirm executer for a stop that includes a reboot; it holds no unit, so execute just calls the
 * manager's reboot4Stop, while getTitle shares the stop-service title key and getMsg uses the
 * reboot-specific confirmation key.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel.executer;

import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlConfirmExecuter;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * サービス停止実行クラス（再起動付き）<br>
 * 
 */
public class SJsdlStopServiceRebootExecuter implements SJsdlConfirmExecuter {
	// クラス名
	private static final String CLASSNAME = "SJsdlStopServiceRebootExecuter";

	// メッセージID：「サービス停止」ダイアログのタイトル
	private static final String MESSAGE_ID_STOPSERVICE_TITLE = "STOPSERVICE_TITLE";
	// メッセージID：「サービス停止」ダイアログの確認メッセージ（再起動）
	private static final String MESSAGE_ID_STOPSERVICE_MESSAGE_CONFIRM = "STOPSERVICE_MESSAGE_REBOOT_CONFIRM";

	/**
	 * コンストラクタ。
	 */
	public SJsdlStopServiceRebootExecuter() {

		SJsdlApplicationManager.putLog(CLASSNAME,
				"SJsdlStopServiceRebootExecuter", "Created.");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * lanvivan.sn2.sdl.mnt.view.dialog.SJsdlConfirmExecuter#execute()
	 */
	@Override
	public boolean execute() {

		// Managerに再起動実行を通知する
		SJsdlApplicationManager.reboot4Stop();

		// Always true, regardless of what reboot4Stop did.
		return true;
	}

	@Override
	public String getTitle() {

		return SJsdlApplicationManager.getGuidance(MESSAGE_ID_STOPSERVICE_TITLE);
	}

	@Override
	public String getMsg() {

		// Unlike the plain stop executer, the key looked up here is the REBOOT confirmation
		// variant, though the constant keeps the same name.
		return SJsdlApplicationManager
				.getGuidance(MESSAGE_ID_STOPSERVICE_MESSAGE_CONFIRM);
	}
}
