/*
 * Writes Micro Setup Tool log lines through a single SJsdlLogger for MicroSetupTool_Log.log,
 * created on first use. Each call picks its function name from kind. Debug lines carry a _DBG
 * suffix and are written only while SJsdlTraceUtility reports debug trace.
 */
package lanvivan.sn2.mst.com.util;

import lanvivan.sn2.sdl.com.util.SJsdlSettingUtility;
import lanvivan.sn2.sdl.com.util.SJsdlTraceUtility;
import lanvivan.sn2.sdl.com.util.log.SJsdlLogger;

/**
 * Micro Setup Toolのログ出力。<br>
 * ログの種類は0:ロジック、1:画面。
 */
public class SJmstLogUty {

	/** テキストの文字列を定数化 class name */
	private static final String CLASSNAME = SJmstLogUty.class.getSimpleName();

	/** ログファイル名 */
	private static final String LOG_FILE_NAME = "MicroSetupTool_Log.log";

	/** ログ種類名(ロジック、画面) */
	private static final String[] LOG_FUNCTION = { "SJmstMicroSetupTool", "SJmstMicroSetupTool_View" };

	/** デバッグトレース用のログ種類名の接尾辞 */
	private static final String LOG_FUNCTION_DEBUG = "_DBG";

	/** ログファイルのデフォルトサイズ */
	private static final int LOG_SIZE_DEFAULT = 10;

	/** ログファイルのデフォルト数 */
	private static final int LOG_COUNT_DEFAULT = 12;

	/** ロガー */
	private static SJsdlLogger logger = null;

	/**
	 * Synchronized so that two first callers cannot each create a logger for the same file.
	 */
	private static synchronized SJsdlLogger getLogger() {
		if (logger == null) {
			logger = new SJsdlLogger(LOG_FILE_NAME, LOG_SIZE_DEFAULT, LOG_COUNT_DEFAULT);
		}
		return logger;
	}

	/**
	 * Only kind 1 selects the view name. Every other value, including 5 or -1, falls back to the
	 * logic name at index 0, so the array index stays in range.
	 */
	private static String getFunction(int kind) {
		return LOG_FUNCTION[kind == 1 ? 1 : 0];
	}

	public static void putLog(int kind, String className, String methodName, String log) {
		getLogger().info(getFunction(kind), className, methodName, log);
	}

	/**
	 * デバッグモードで動作しているときのみログを出力する。
	 */
	public static void putDebugLog(int kind, String className, String methodName, String log) {
		if (!SJsdlTraceUtility.isDebugTrace()) {
			return;
		}
		// For example, kind 1 logs under "SJmstMicroSetupTool_View_DBG".
		getLogger().info(getFunction(kind) + LOG_FUNCTION_DEBUG, className, methodName, log);
	}

	public static void putError(int kind, String className, String methodName, String log, Throwable t) {
		getLogger().error(getFunction(kind), className, methodName, log, t);
	}

	public static void putError(int kind, String className, String methodName, String log) {
		getLogger().error(getFunction(kind), className, methodName, log);
	}

	/**
	 * ファイルの更新日時をログに出力する。
	 * @param filePath ファイルのパス
	 */
	public static void putTimeStamp(String filePath) {
		// The line text comes from SJsdlSettingUtility and is always logged with kind 0.
		putLog(0, CLASSNAME, "putTimeStamp", SJsdlSettingUtility.getFileModifyLogString(filePath));
	}
}
