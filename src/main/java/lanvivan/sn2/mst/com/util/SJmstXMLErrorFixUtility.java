/*
 * Escapes stray ampersands in XML text line by line: fixXML splits the input on newlines, runs
 * each line through every REGEX_FIX_PARAM entry in array order, and rejoins the lines. An entry's
 * first pattern must match the whole line before replace applies its search regex and replacement.
 */
package lanvivan.sn2.mst.com.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

public class SJmstXMLErrorFixUtility {

	/** テキストの文字列を定数化 class name */
	private final static String CLASSNAME = SJmstXMLErrorFixUtility.class.getSimpleName();
	
	/**
	 * 正規表現ﾊﾟﾀｰﾝ 仮パターン、検索文字列、置換文字
	 */
	private static final String[][] REGEX_FIX_PARAM = new String[][] {
		{
			"(?s).*&.*",	//仮パターン1
			"&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)",	//検索文字列
			"&amp;"	//置換え文字列
		},//仮パターン2等必要に応じて追記
	};
	
	/**
	 * XMLConfの各行に対して置換パターンに従った置換処理を行う
	 * @param str 補完XMLString
	 * @return 補完済みXMLString
	 */
	public static String fixXML(String str) {
		
		SJmstApplicationManager.putLog(CLASSNAME, "fixXML", "Start.");
		StringBuffer cngData = new StringBuffer();
		// A null str throws here, and the result always ends with a newline, so "a" becomes "a\n".
		for (String chkData : str.split("\n")) {
			//正規表現でﾊﾟﾀｰﾝをﾁｪｯｸ
			for (String[] check : REGEX_FIX_PARAM) {

				//パターン照合
				Pattern pattern = Pattern.compile(check[0]);
				Matcher matcher = pattern.matcher(chkData);

				// matches() needs the whole line, so (?s).*&.* accepts "a & b" but not "a b".
				if (matcher.matches()) {
					//仮パターンにﾏｯﾁした場合、検索文字列を置換え文字列に置き換える
					chkData = replace(chkData, check);
				}
			}
			cngData.append(chkData).append("\n");
		}
		SJmstApplicationManager.putLog(CLASSNAME, "fixXML", "End.");
		return cngData.toString();
	}
	
	/**
	 * ラインに対して置換処理を行う
	 * @param line 1行のﾃﾞｰﾀ
	 * @param param 正規表現ﾊﾟﾀｰﾝ 仮パターン、検索文字列、置換文字
	 * @return 置換え済み1行のﾃﾞｰﾀ
	 */
	private static String replace(String line, String[] param) {
		// Example: "x & y &amp; z" becomes "x &amp; y &amp; z", because the lookahead skips
		// existing entity references.
		SJmstApplicationManager.putLog(CLASSNAME, "replace", "Start(line=" + line + ", param[1]" + param[1] + ", param[2]=" + param[2] + ")" );
		StringBuffer newLine = new StringBuffer();
		// 検索文字列を置換え文字列に置換
		String ret = line.replaceAll(param[1], param[2]);
		// stringﾊﾞｯﾌｧｰに追加
		newLine.append(ret);
		SJmstApplicationManager.putLog(CLASSNAME, "replace", "End(ret=" + newLine.toString() + ")" );
		return newLine.toString();
	}
}
