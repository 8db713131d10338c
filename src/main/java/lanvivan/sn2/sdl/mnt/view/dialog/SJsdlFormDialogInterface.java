package lanvivan.sn2.sdl.mnt.view.dialog;

/**
 * 各ダイアログ共通インターフェイス。
 *
 */
public interface SJsdlFormDialogInterface {
	/**
	 * 指定されたパラメータが現在のSDL情報に矛盾した値とならないかどうかをチェックする。
	 */
	public void checkParam();
}
