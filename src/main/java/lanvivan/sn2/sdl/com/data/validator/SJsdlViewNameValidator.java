/*
 * Accepts a system name of up to 180 characters drawn from NAME_CHARS.
 */
package lanvivan.sn2.sdl.com.data.validator;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * システム名のチェック(180文字以下の英数字と記号)。
 */
public class SJsdlViewNameValidator extends SJsdlValidator {

	/**
	 * The minimum of 0 lets an empty name pass, unlike the user ID check.
	 */
	private static final Pattern PATTERN = Pattern.compile(NAME_CHARS + "{0,180}");

	@Override
	protected boolean check(String param, HashMap<String, String> paramMap) {
		return isMatch(PATTERN, param);
	}

	@Override
	public String getMessage() {
		return "Enter up to 180 characters: alphanumerics and # $ % & ' * + - . / = ? @ ^ _ ` { | } ~";
	}
}
