/*
 * Accepts any description from 0 to 180 characters, empty included.
 */
package lanvivan.sn2.sdl.com.data.validator;

import java.util.HashMap;

/**
 * 説明のチェック(180文字以下)。
 */
public class SJsdlDescriptionValidator extends SJsdlValidator {

	@Override
	protected boolean check(String param, HashMap<String, String> paramMap) {
		// Length counts UTF-16 char units, so a character outside the BMP counts as two.
		return isLength(param, 0, 180);
	}

	@Override
	public String getMessage() {
		return "Enter up to 180 characters.";
	}
}
