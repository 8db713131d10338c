package lanvivan.sn2.sdl.mnt.view.dialog.parts;

/**
 * パラメータの有効性を確認する
 *
 */
public interface SJsdlValidatorForm {
	/**
	 * パラメータの有効性を確認して返す
	 * @return true:有効 / false:無効
	 */
	public boolean hasValidInput();
}
