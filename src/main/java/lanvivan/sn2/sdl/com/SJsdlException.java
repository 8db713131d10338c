/*
 * Error carried to the Storage Device List error dialog, with its message, remedy, icon ID and
 * code held as settable fields that default to "".
 */
package lanvivan.sn2.sdl.com;

/**
 * Storage Device Listの例外。<br>
 * エラーダイアログに表示するメッセージ、対処、アイコン、エラーコードを持つ。
 */
public class SJsdlException extends Exception {

	private static final long serialVersionUID = 1L;

	/** メッセージ */
	private String message = "";

	/** 対処 */
	private String subMessage = "";

	/** アイコンID(INFORMATION/WARNING/ERROR) */
	private String iconID = "";

	/** エラーコード(表示形式 "( 21041-007013 )") */
	private String code = "";

	/**
	 * Returns the field instead of the Throwable message, so getLocalizedMessage and toString also
	 * show "" until setMessage is called.
	 */
	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSubMessage() {
		return subMessage;
	}

	public void setSubMessage(String subMessage) {
		this.subMessage = subMessage;
	}

	public String getIconID() {
		return iconID;
	}

	public void setIconID(String iconID) {
		this.iconID = iconID;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
