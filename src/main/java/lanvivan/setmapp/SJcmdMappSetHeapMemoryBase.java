/*
 * Reads the Windows value under the Session Manager SubSystems registry key with reg query, finds
 * its SharedSection token, sets that token's third comma-separated value to 768 and writes the
 * whole value back with reg add. execute runs that flow, and the static helpers split and filter
 * the tokens, locate SharedSection, parse and rejoin its values and read the heap number;
 * subclasses reuse them. An empty or "1"-first command result and a missing SharedSection are
 * raised as SJcmdMappSetException, which the catch block replaces with a new one carrying code
 * "207026".
 */
package lanvivan.setmapp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.setmapp.com.SJcmdMappSetWordDictionary;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * メモリ領域の拡張のベースクラス
 *
 */

public class SJcmdMappSetHeapMemoryBase extends SJcmdMappSetBaseFunction {
	private static final String LOG_FUNCTION = SJcmdMappSetHeapMemoryBase.class.getSimpleName();

	//メッセージID用使用定数
	private static final String FUNC_MAPPSET = "214";
	private static final String MOD_MAPPSET = "40";
	private static final String FUNC_MNG_SEP = "-";

	public static final String REG_QUERY_CMD = "reg query ";
	public static final String REG_ADD_CMD = "reg add ";
	public static final String REG_QUERY_SETTING_PATH = "\"HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Control\\Session Manager\\SubSystems\"";
	public static final String REG_QUERY_CMD_V = " /v Windows";
	/**
	 * Full query command: reg query, the quoted key path, then /v Windows.
	 */
	public static final String REG_QUERY_CMD_EXEC = REG_QUERY_CMD + REG_QUERY_SETTING_PATH + REG_QUERY_CMD_V;
	public static final String REG_ADD_CMD_OPT = " /t REG_EXPAND_SZ /f /d ";
	/**
	 * Tokens dropped from the split query line (the value name and its type), leaving only the
	 * value's data tokens.
	 */
	public static final String[] REMOVE_STR = { "Windows", "REG_EXPAND_SZ" };
	public static final String DOUBLE_QUOTATION_STR = "\"";
	public static final String SHARED_SECTION_STR = "SharedSection";
	public static final String HEAP_MEMORY_EXP_VALUE_2560 = "2560";
	public static final String MEMORY_EXP_VALUE_DEFAULT_768 = "768";
	public static final int CHECK_HEAP_VALUE = 2560;
	public static final String EQUAL_STR = "=";
	public static final String COMMA_STR = ",";

	public static final String COMMAND_RETURN_CHECK_DISABLE_STR = "1";

	/**
	 * Index of the command-output line read as the value line; output with fewer than four lines
	 * makes get throw IndexOutOfBoundsException, which the catch in execute does not handle.
	 */
	public static final int REGQUERY_DISP_INDEX = 3;
	public static final int SHARED_SECTION_VALUE_AREA = 3;
	/**
	 * Position of the third SharedSection number, the one both the Base and Expand flows rewrite.
	 */
	public static final int DESKTOPHEAP_INDEX = 2;
	/**
	 * Shared sentinel: the SharedSection index when not found and the heap value when it cannot be
	 * parsed.
	 */
	public static final int STATUS_INVALID = -1;

	/**
	 * Builds an instance, sets its log function name and hands argv to calledExternal.
	 */
	public static synchronized void main(String[] argv) {
		final SJcmdMappSetHeapMemoryBase cls = new SJcmdMappSetHeapMemoryBase();
		cls.setLogFuncChild(LOG_FUNCTION);
		cls.calledExternal(argv);
	}

	/**
	 * Left empty, so no argument is checked before the flow runs.
	 */
	@Override
	protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {

	}

	@Override
	protected String makeStrFncDirName(){
		return "MpCmn" + File.separator;
	}

	@Override
	protected void execute() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "start");

		//処理実装
		try {
			//「reg query」コマンド実行
			//reg query "HKEY_LOCAL_MACHINE\System\CurrentControlSet\Control\Session Manager\SubSystems" /v Windows
			final ArrayList<String> retLines = SJcmdMappSetUtility.execExtCommand2(REG_QUERY_CMD_EXEC);

			//コンソールのdisableチェック
			if(retLines.size() == 0 || COMMAND_RETURN_CHECK_DISABLE_STR.equals(retLines.get(0))){
				SJcLogUty.getLogger().error(LOG_FUNCTION, LOG_FUNCTION, LOG_METHOD, "reg query Failed");
				throw new SJcmdMappSetException("207026");
			}

			//設定ファイルのWindows配下文字列を取得
			String regQueryResult = retLines.get(REGQUERY_DISP_INDEX);

			//スペースで区切る
			String[] setValueSplit = regQueryResult.split(" ");

			//コマンド引数の整形(スペースの修正、余計なコマンド部分の削除)
			String[] cmdParam = createCommandArrangement(setValueSplit, REMOVE_STR);

			//SharedSectionの検索
			int sharedSectionIndex = getSharedSectionIndex(cmdParam, SHARED_SECTION_STR);

			//SharedSectionが抽出できなかった場合、エラーとする
			if(sharedSectionIndex == STATUS_INVALID){
				SJcLogUty.getLogger().error(LOG_FUNCTION, LOG_FUNCTION, LOG_METHOD, "SharedSection Not Found");
				throw new SJcmdMappSetException("207026");
			}

			//SharedSectionの設定値の取得
			String sharedSection = cmdParam[sharedSectionIndex];

			//設定値から各メモリ値の取得
			String[] sharedSectionArgs = getChangeMemoryArgs(sharedSection);

			//デフォルト値設定
			sharedSectionArgs[DESKTOPHEAP_INDEX] = MEMORY_EXP_VALUE_DEFAULT_768;

			//デフォルト値を上書きする
			String sharedSectionChangeStr = SHARED_SECTION_STR + EQUAL_STR + connectString(sharedSectionArgs, COMMA_STR);

			//変更値に上書き
			cmdParam[sharedSectionIndex] = sharedSectionChangeStr;

			//配列を連結して文字列に変換
			String cmdParamStr = connectString(cmdParam, " ");

			//reg add コマンドの作成
			//reg add "HKEY_LOCAL_MACHINE\System\CurrentControlSet\Control\Session Manager\SubSystems" /v Windows /t REG_EXPAND_SZ /f /d (コマンド変更文字列)
			String execcmd = REG_ADD_CMD + REG_QUERY_SETTING_PATH + REG_QUERY_CMD_V + REG_ADD_CMD_OPT + DOUBLE_QUOTATION_STR + cmdParamStr;
			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "execcmd:" + execcmd);

			//コマンド実行
			final ArrayList<String> retLinesResult = SJcmdMappSetUtility.execExtCommand2(execcmd);

			//コンソールのdisableチェック
			if(retLinesResult.size() == 0 || COMMAND_RETURN_CHECK_DISABLE_STR.equals(retLinesResult.get(0))){
				SJcLogUty.getLogger().error(LOG_FUNCTION, LOG_FUNCTION, LOG_METHOD, "reg add Failed");
				throw new SJcmdMappSetException("207026");
			}

			// Prints the dictionary message whose id is "21440-200001".
			System.out.println(SJcmdMappSetWordDictionary.getMeasure(FUNC_MAPPSET + MOD_MAPPSET + FUNC_MNG_SEP + "200001"));

		} catch (SJcmdMappSetException e) {
			// The caught exception is only logged; callers get a new exception with code 207026 in
			// its place.
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
			throw new SJcmdMappSetException("207026");
		}

		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "end");
	}

	/**
	 * コマンド引数から余計な引数を謝って取得されたら削除し、文字列の配列を予め用意しておく.
	 *
	 * @param cmdSplitValue コマンドの引数(寄せる前)
	 * @param removeStrArg 追加しない文字列配列
	 * @return コマンド実行用の文字列配列
	 */
	public static String[] createCommandArrangement(String[] cmdSplitValue, final String[] removeStrArg) {
		String[] result = new String[cmdSplitValue.length];

		//要素が途中で変わるので、リストに配列の各値を放り込む
		List<String> cmdList = new ArrayList<String>();
		//文字列の配列をリストに放り込む
		cmdList.addAll(Arrays.asList(cmdSplitValue));

		//リスト要素の削除と詰め
		Iterator<String> itr = cmdList.iterator();
		// Removing through the iterator keeps the list walk valid while entries are deleted.
		while(itr.hasNext()){
			String arrayStr = itr.next();
			//空文字と長さ0以下は削除
			if(arrayStr == null || arrayStr.length() < 1){
				itr.remove();
				continue;
			}

			for(String removeStr : removeStrArg){
				//文字列を参照し、一致したら削除対象
				if(removeStr.equals(arrayStr)){
					itr.remove();
					break;
				}
			}
		}

		// For example, ["", "Windows", "", "REG_EXPAND_SZ", "a", "SharedSection=1,2,3"] becomes
		// ["a", "SharedSection=1,2,3"].
		result = cmdList.toArray(new String[cmdList.size()]);

		return result;
	}

	/**
	 * コマンド引数から、SharedSectionを検索して抽出する.
	 *
	 * @param cmdParam コマンドの引数
	 * @param checkStr 検索するSharedSection文字列
	 * @return コマンド引数内でSharedSectionが何番目かを取得 見つからない場合は-1
	 */
	public static int getSharedSectionIndex(String[] cmdParam, String checkStr) {
		int index = -1;

		for(int i = 0; i < cmdParam.length; i++){
			// Prefix match: the first token that starts with checkStr wins, and null tokens are
			// skipped.
			if(cmdParam[i] != null && cmdParam[i].startsWith(checkStr)){
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * SharedSectionの値からメモリ値を取得.
	 *
	 * @param sharedSection SharedSectionの値
	 * @return SharedSection内の各メモリ値
	 */
	public static String[] getChangeMemoryArgs(String sharedSection) {
		String[] memValue = new String[3];

		//SharedSection=のされている文字列の抜き出し
		//SharedSection=768,12288,512
		String memory = sharedSection.substring(sharedSection.indexOf(EQUAL_STR) + 1);

		//抜き出し文字列をカンマで分割
		String[] cmdMemValue = memory.split(COMMA_STR);

		//それぞれを返す値に変換
		for(int i = 0; i < cmdMemValue.length; i++){
			memValue[i] = cmdMemValue[i];
		}

		return memValue;
	}

	/**
	 * 文字列をの要素を連結する.
	 *
	 * @param orgConnectStr 連結する文字列
	 * @param connectStr 連結したい間に挟む文字列
	 * @return 各要素を連結して一つの文字列とした文字列
	 */
	public static String connectString(String[] orgConnectStr, String connectStr){
		String result = "";

		StringBuilder builder = new StringBuilder();

		for(String orgConnectStrDiv : orgConnectStr){
			builder.append(orgConnectStrDiv).append(connectStr);
		}

		// Drops exactly one trailing character, so the separator is meant to be one character
		// long, e.g. ["a","b"] with "," builds "a,b," and returns "a,b"; an empty array makes
		// substring(0, -1) throw.
		result = builder.substring(0, builder.length() - 1);

		return result;
	}

	/**
	 * メモリ領域の拡張比較用のメモリサイズの取得
	 * SharedSectionの第三値(デスクトップヒープ)をint値に変換して取得。
	 *
	 * @param sharedSectionArgs メモリ領域の設定値
	 * @return メモリサイズ. 値が空のとき0、数値でないとき-1が返ります。
	 */
	public static int getHeapMemValue (String[] sharedSectionArgs) {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		int heapMem = -1;

		//値が空なら0
		if(sharedSectionArgs[DESKTOPHEAP_INDEX] == null || sharedSectionArgs[DESKTOPHEAP_INDEX].length() < 1) {
			heapMem = 0;
		} else {
			try {
				heapMem = Integer.parseInt(sharedSectionArgs[DESKTOPHEAP_INDEX]);
			} catch (NumberFormatException e) {
				SJcLogUty.getLogger().error(LOG_FUNCTION, LOG_FUNCTION, LOG_METHOD, "Desktop Heap value is invalid. Memory Value: " + sharedSectionArgs[DESKTOPHEAP_INDEX]);
				heapMem = STATUS_INVALID;
			}
		}

		return heapMem;
	}
}
