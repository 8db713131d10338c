package lanvivan.sn2.sdl.mnt.view.unitPanel.parts;

/**
 * サービスパネルの構成要素の共通インタフェース<br>
 * 
 */
public interface SJsdlUnitPanelPartsCommonInterface {

	/**
	 * モード。<br>
	 * 通常。
	 */
	public static final int MODE_NORMAL = 1;

	/**
	 * モード。<br>
	 * 無効。
	 */
	public static final int MODE_DISABLE = 0;

	/**
	 * モードを設定する。<br>
	 * 
	 * @param mode モード
	 */
	public void setMode(int mode);
}
