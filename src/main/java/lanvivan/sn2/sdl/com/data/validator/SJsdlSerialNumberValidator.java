/*
 * Accepts a serial number of exactly six ASCII digits.
 */
package lanvivan.sn2.sdl.com.data.validator;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * シリアル番号のチェック(6桁の数字)。
 */
public class SJsdlSerialNumberValidator extends SJsdlValidator {

	/**
	 * The match covers the whole string, so "12345" and "1234567" both fail.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{6}");

	@Override
	protected boolean check(String param, HashMap<String, String> paramMap) {
		return isMatch(PATTERN, param);
	}

	@Override
	public String getMessage() {
		return "Enter 6 digits.";
	}
}
