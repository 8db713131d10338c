/*
 * Follows the same reg query, token cleanup and SharedSection lookup as the base class, but reads
 * the current desktop heap value first and writes the registry only when it is below 2560. An
 * unparsable value raises the 207026 exception, and so does a missing SharedSection or a failed
 * command. Message id "21440-200001" is printed after a rewrite; when the value is already 2560 or
 * more, "21440-200000" is printed and no reg add runs.
 */
package lanvivan.setmapp;

import java.util.ArrayList;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.setmapp.com.SJcmdMappSetWordDictionary;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * メモリ領域の拡張.
 *
 */

public class SJcmdMappSetHeapMemoryExpand extends SJcmdMappSetHeapMemoryBase {
	private static final String LOG_FUNCTION = SJcmdMappSetHeapMemoryExpand.class.getSimpleName();

	//メッセージID用使用定数
	private static final String FUNC_MAPPSET = "214";
	private static final String MOD_MAPPSET = "40";
	private static final String FUNC_MNG_SEP = "-";

	public static synchronized void main(String[] argv) {
		final SJcmdMappSetHeapMemoryExpand cls = new SJcmdMappSetHeapMemoryExpand();
		cls.setLogFuncChild(LOG_FUNCTION);
		cls.calledExternal(argv);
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
			String setValue = retLines.get(REGQUERY_DISP_INDEX);

			//スペースで区切る
			String[] setValueSplit = setValue.split(" ");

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

			//メモリ領域が2560未満の時、設定
			int heapMemory = getHeapMemValue(sharedSectionArgs);

			//メモリ値が取得できない場合エラー
			if(heapMemory == STATUS_INVALID){
				SJcLogUty.getLogger().error(LOG_FUNCTION, LOG_FUNCTION, LOG_METHOD, "Desktop Heap value is invalid");
				throw new SJcmdMappSetException("207026");
			}
			// For example, 768 is below 2560 so it is set to 2560 and written, while 3072 is left
			// alone and only the 200000 message is printed.
			if(heapMemory < CHECK_HEAP_VALUE){
				// Only the third value changes; the first two SharedSection numbers keep what the
				// query returned.
				sharedSectionArgs[DESKTOPHEAP_INDEX] = HEAP_MEMORY_EXP_VALUE_2560;

				//拡張値で上書きする
				String sharedSectionExp = SHARED_SECTION_STR + EQUAL_STR + connectString(sharedSectionArgs, COMMA_STR);

				//変更値に上書き
				cmdParam[sharedSectionIndex] = sharedSectionExp;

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

				System.out.println(SJcmdMappSetWordDictionary.getMeasure(FUNC_MAPPSET + MOD_MAPPSET + FUNC_MNG_SEP + "200001"));
			}else{
				System.out.println(SJcmdMappSetWordDictionary.getMeasure(FUNC_MAPPSET + MOD_MAPPSET + FUNC_MNG_SEP + "200000"));
			}
		} catch (SJcmdMappSetException e) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
			throw new SJcmdMappSetException("207026");
		}

		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "end");
	}

}
