package lanvivan.sn2.sdl.mnt.view.dialog.parts;

/**
 * ダイアログ内に埋め込まれる入力フォームの
 * 使用可・不可を制御するインタフェース
 */
public interface SJsdlInputForm {
	
	/**
	 * 画面部品の使用可・不可制御を実施する
	 * @param enabled 使用可否フラグ
	 */
	void setEnabled(boolean enabled);
}
