package lanvivan.sn2.sdl.mnt.view.dialog;

public interface SJsdlFormUnitDialogInterface extends SJsdlFormDialogInterface {
	
	/**
	 * 自動入力設定の変更処理
	 * @param isAutoInput true = 自動入力 / false = 手動入力
	 */
	public void changeAutoInputSetting(boolean isAutoInput);
	
}
