package lanvivan.sn2.sdl.com.util;

import lanvivan.sn2.sdl.com.util.log.SJsdlLogger;

public class SJsdlLogUty {

	/** ログファイル名 */
	public static String logFileName = "StorageDeviceList_Log.log";

	/** ログ書き込み時に使用するログ種類名 */
	public static String logFunction = "SJsdlStorageDeviceList";

	/** デバッグトレース用のログ種類名の接尾辞 */
	private static final String LOG_FUNCTION_DEBUG = "_DBG";

	/** ロガー */
	private static SJsdlLogger logger = null;

	/** ログファイルのデフォルトサイズ */
	private static final int LOG_SIZE_DEFAULT = 10;

	/** ログファイルのデフォルト数 */
	private static final int LOG_COUNT_DEFAULT = 12;

	public static Boolean isLoggerCreated() {
		if (logger == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * ロガー取得<br/>
	 * 取得できない場合は新規に作成される
	 * 
	 * @return ロガー
	 */
	public static SJsdlLogger getLogger() {
		if (logger == null) {
			logger = new SJsdlLogger(logFileName, LOG_SIZE_DEFAULT, LOG_COUNT_DEFAULT);
		}
		return logger;
	}

	/**
	 * ログ出力 putLog("クラス名", "メソッド名", "メッセージ")形式でログを出すことができます。
	 * 
	 * @param className
	 * @param methodName
	 * @param log
	 */
	public static void putLog(String className, String methodName, String log) {
		getLogger().info(logFunction, className, methodName, log);
	}

	/**
	 * ログ出力 putDebugLog("クラス名", "メソッド名", "メッセージ")形式でデバッグ文字列をログに出すことができます。
	 * デバッグ文字列はデバッグモードで動作しているときのみログに出力されます。
	 * 
	 * @param className
	 * @param methodName
	 * @param log
	 */
	public static void putDebugLog(String className, String methodName, String log) {
		if (!SJsdlTraceUtility.isDebugTrace()) {
			return;
		}
		getLogger().info(logFunction + LOG_FUNCTION_DEBUG, className, methodName, log);
	}

	/**
	 * エラーログ 第四引数にtryで取得したエラーを渡すことで、stackTraceの内容もログに出すことができます。
	 * 
	 * @param className
	 * @param methodName
	 * @param log
	 * @param t
	 */
	public static void putError(String className, String methodName, String log, Throwable t) {
		getLogger().error(logFunction, className, methodName, log, t);
	}

	/**
	 * エラーログ putError("クラス名", "メソッド名", "メッセージ")形式でエラーをログに出力できます。
	 * 
	 * @param className
	 * @param methodName
	 * @param log
	 */
	public static void putError(String className, String methodName, String log) {
		getLogger().error(logFunction, className, methodName, log);
	}
}
