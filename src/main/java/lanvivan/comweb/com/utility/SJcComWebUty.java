/*
 * Static helpers for the ComWeb side: loggers from SJcLogUty, path normalisation, an interruptible
 * sleep and the lookup of a storage system's web proxy port. getDkcJettyPort takes the SVP home as
 * the grandparent of Cmn_BasePath. A per-DKC function bit then decides whether the port comes from
 * the port manager or from a properties file under that home. Any failure in that lookup is logged
 * to the ComWeb log and returned as null.
 */
package lanvivan.comweb.com.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import lanvivan.comweb.com.SJcComDefine;
import lanvivan.manage.tools.FuncBitUtility;
import lanvivan.portmanager.SJsncPortManager;
import lanvivan.sn2.com.utility.SJcEnvUty;
import lanvivan.sn2.com.utility.SJcFileUty;
import lanvivan.sn2.com.utility.SJcLogUty;
import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;

/**
 * ComWeb の共通ユーティリティ
 */
public class SJcComWebUty {

	private SJcComWebUty() {
	}

	/**
	 * @return ComWeb のログ (ComWeb.log)
	 */
	public static SJcLoggerInterface getLogger() {
		return getLogger(SJcComDefine.COMWEB_LOG_FILE);
	}

	/**
	 * @param fileName ログファイル名
	 * @return ログ (SN_DataPath\SN_LogPath\ファイル名)
	 */
	public static SJcLoggerInterface getLogger(String fileName) {
		return SJcLogUty.getLogger(fileName);
	}

	/**
	 * @param path パス
	 * @return 末尾に区切り文字を付けたパス
	 */
	public static String concatFileSeparator(String path) {
		return SJcFileUty.setEndPathSeparator(path);
	}

	/**
	 * @param path パス
	 * @return 正規のパス (取得できない場合は絶対パス)
	 */
	public static String getCanonicalPath(String path) {
		try {
			return new File(path).getCanonicalPath();
		} catch (IOException e) {
			// getCanonicalPath resolves "." and ".." and links and can throw IOException; the
			// absolute path is the fallback, which only prefixes the working directory without
			// resolving anything.
			return new File(path).getAbsolutePath();
		}
	}

	/**
	 * 指定時間待ちます。
	 * @param time 待ち時間(ms)
	 * @return 割り込まれた場合は false
	 */
	public static boolean sleepExecutor(long time) {
		try {
			Thread.sleep(time);
			return true;
		} catch (InterruptedException e) {
			// Restores the interrupt flag that the caught exception cleared, so code further up
			// can still see the interruption; the false return tells the caller the wait was cut
			// short.
			Thread.currentThread().interrupt();
			return false;
		}
	}

	/**
	 * DKC の Web アプリケーション(Jetty)のポート番号を取得します。<br>
	 * 動的ポートの DKC はポート管理(DeviceJettyStart)から、それ以外は
	 * wk\DKCID\DKC200\san\SN2\SN2Files\data\webappctrl\webappctrl.properties の SJ_PROXY_PORT_NO から取得します。
	 * @param dkcId DKCID
	 * @return ポート番号、取得できない場合は null
	 */
	public static String getDkcJettyPort(String dkcId) {
		// The SVP home is two levels above Cmn_BasePath, e.g. a base of X\wk\supervisor gives X.
		String svpHome = new File(SJcEnvUty.getCmnBasePath()).getParentFile().getParent();
		try {
			if (FuncBitUtility.getFuncBit(svpHome, SJcComDefine.FUNCBIT_DYNAMIC_PORTEDIT, dkcId)) {
				int port = SJsncPortManager.getOnlyPortNo(SJcComDefine.SJ_PORT_FUNC_KIND_NAME_PROXY, dkcId);
				// A negative number from the port manager is treated as no port and returned as
				// null.
				return port < 0 ? null : String.valueOf(port);
			}
			Properties prop = new Properties();
			// The file is SVP home\wk\<dkcId>\ followed by JETTY_PROPERTY; try-with-resources
			// closes the stream even when load fails.
			try (InputStream in = new FileInputStream(new File(svpHome, "wk" + File.separator + dkcId
					+ File.separator + SJcComDefine.JETTY_PROPERTY))) {
				prop.load(in);
			}
			String port = prop.getProperty(SJcComDefine.PROXY_PORT_KEY);
			// Trimmed because property values keep trailing spaces; a missing key gives null, like
			// the failure paths.
			return port == null ? null : port.trim();
		} catch (Exception e) {
			// Catches every exception, including a missing file, so callers only have to handle
			// null.
			getLogger().error(SJcComDefine.LOG_FUNCTION, "SJcComWebUty", "getDkcJettyPort", "dkcId=" + dkcId, e);
			return null;
		}
	}
}
