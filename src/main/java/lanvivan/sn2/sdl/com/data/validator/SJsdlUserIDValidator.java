/*
 * Accepts a user ID of 1 to 256 characters drawn from NAME_CHARS.
 */
package lanvivan.sn2.sdl.com.data.validator;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * ユーザIDのチェック(1～256文字の英数字と記号)。
 */
public class SJsdlUserIDValidator extends SJsdlValidator {

	/**
	 * The minimum of 1 rejects an empty ID.
	 */
	private static final Pattern PATTERN = Pattern.compile(NAME_CHARS + "{1,256}");

	@Override
	protected boolean check(String param, HashMap<String, String> paramMap) {
		return isMatch(PATTERN, param);
	}

	@Override
	public String getMessage() {
		return "Enter 1 to 256 characters: alphanumerics and # $ % & ' * + - . / = ? @ ^ _ ` { | } ~";
	}
}
