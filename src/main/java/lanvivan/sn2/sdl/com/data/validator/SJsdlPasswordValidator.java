/*
 * Accepts any password of 0 to 256 characters, empty included.
 */
package lanvivan.sn2.sdl.com.data.validator;

import java.util.HashMap;

/**
 * パスワードのチェック(256文字以下)。
 */
public class SJsdlPasswordValidator extends SJsdlValidator {

	@Override
	protected boolean check(String param, HashMap<String, String> paramMap) {
		return isLength(param, 0, 256);
	}

	@Override
	public String getMessage() {
		return "Enter up to 256 characters.";
	}
}
