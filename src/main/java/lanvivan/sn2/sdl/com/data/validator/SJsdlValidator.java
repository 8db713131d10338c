package lanvivan.sn2.sdl.com.data.validator;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 入力値チェックの基底クラス。<br>
 * チェック対象の値はパラメータのキー"param"に入れて渡す。<br>
 * ルールはDKCManサーバ(StringParameterValidator)のチェックと同じ。
 */
public abstract class SJsdlValidator {

	/** パラメータのキー: チェック対象の値 */
	protected static final String KEY_PARAM = "param";

	/** ユーザID、システム名に使える文字 */
	protected static final String NAME_CHARS = "[a-zA-Z0-9#$%&'*+\\-./=?@^_`{|}~]";

	/**
	 * 入力値をチェックする。
	 * @param paramMap "param"(と種別によっては"ipType")を持つパラメータ
	 * @return 正しい場合{@code true}
	 */
	public boolean checkParam(HashMap<String, String> paramMap) {
		String param = paramMap.get(KEY_PARAM);
		if (param == null) {
			return false;
		}
		return check(param, paramMap);
	}

	/**
	 * @return 正しい入力値の説明
	 */
	public abstract String getMessage();

	/**
	 * @param param チェック対象の値
	 * @param paramMap パラメータ
	 * @return 正しい場合{@code true}
	 */
	protected abstract boolean check(String param, HashMap<String, String> paramMap);

	/**
	 * @return 文字数が範囲内の場合{@code true}
	 */
	protected static boolean isLength(String param, int min, int max) {
		return min <= param.length() && param.length() <= max;
	}

	/**
	 * @return 全体が正規表現に一致する場合{@code true}
	 */
	protected static boolean isMatch(Pattern pattern, String param) {
		return pattern.matcher(param).matches();
	}
}
