/*
 * Applies the server IP change. execute reads the IP type and address from the owning dialog's IP
 * form and passes them to the manager's changeMPCIP. It always returns true.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.changempcip;

import lanvivan.sn2.sdl.mnt.com.SJsdlExecuter;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * MPCのIPアドレス変更ダイアログの実行処理
 *
 */
public class SJsdlChangeMPCIPAddressExecuter implements SJsdlExecuter {

	private static final String CLASSNAME = "SJsdlChangeMPCIPAddressExecuter";

	/** ダイアログ */
	private SJsdlChangeMPCIPAddressDialog dialog = null;

	/**
	 * コンストラクタ
	 *
	 * @param dialog 適用ボタンを配置しているダイアログ
	 */
	public SJsdlChangeMPCIPAddressExecuter(SJsdlChangeMPCIPAddressDialog dialog) {
		this.dialog = dialog;

		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlChangeMPCIPAddressDialog",
				"Created.");

	}

	/**
	 * MPCのIPアドレス変更ダイアログの実行処理です。
	 * @see lanvivan.sn2.sdl.mnt.com.SJsdlExecuter#execute()
	 */
	@Override
	public boolean execute() {
		SJsdlApplicationManager.putLog(CLASSNAME, "execute", "Start.");
		// The values are read when execute runs, so they match what the form holds at the moment
		// apply is pressed.
		SJsdlApplicationManager.changeMPCIP(dialog.getIPForm().getIPType(), dialog.getIPForm().getIPAddr());
		SJsdlApplicationManager.putLog(CLASSNAME, "execute", "End(True).");

		return true;
	}
}
