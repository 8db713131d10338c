package lanvivan.sn2.mst.view.dialog;

import lanvivan.sn2.mst.view.com.parts.SJmstFormInterface;

/**
 * ユニットダイアログのフォームに対するInterface.
 *
 */
public interface SJmstFormUnitDialogInterface extends SJmstFormInterface {

	/**
	 * 自動・手動入力を設定する.
	 * @param iAutoFlag 自動処理フラグ(trueなら自動処理を実行する)
	 */
	public void changeAutoInputSetting(boolean iAutoFlag);
}
