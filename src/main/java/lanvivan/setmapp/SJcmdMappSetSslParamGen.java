/*
 * Turns the SSL protocol and cipher-suite settings in a MappSsl.properties file into two
 * plain-text parameter files, SslProtocol.txt and SslCipherSuites.txt, with one value per line.
 * checkArgvParameter validates the two arguments and fills the path fields. execute then reads the
 * two comma-separated settings and passes each list to SslSettingsToSslParams, which checks the
 * count and hands the writing to SSLArrayToSslParam. execute and the writers rely only on fields
 * set during argument checking, so that check has to complete first. Every failure surfaces as an
 * SJcmdMappSetException whose message ID identifies the failing step.
 */
package lanvivan.setmapp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetSslParamGen extends SJcmdMappSetSslConfSetting {

	/** 自クラス名 */
	private static final String LOG_FUNCTION = SJcmdMappSetSslParamGen.class.getSimpleName();
	
	/** パラメータ数 */
	private static final int PARAM_COUNT = 2;
	
	/** パラメータ(デフォルト) */
	private static final String PARAM_DEF = "def";
	
	/** パラメータ(ユーザ) */
	private static final String PARAM_CONF = "user";
	
	/** パラメータディレクトリ */
	private String strSslParamDir = "";
	
	/** SSLプロトコルパラメータファイル */
	private String strSslProtocolParamFile = "";
	
	/** SSL暗号化方式パラメータファイル */
	private String strSslCipherSuitesParamFile = "";
	
	/** パラメータSSL設定ファイル */
	private String strParamSslSettings = "";
	
	/** SSL設定ファイル */
	private String strSslSettingsFile = "";
	
	/**
	 * メインメソッド
	 *
	 * @param argv コマンドライン引数
	 * <br>以下の２つのパラメータを指定します。
	 * <br>１. SSL設定パラメータ
	 * <br>２. パラメータファイルの出力先ディレクトリ
	 */
	public static synchronized void main(String[] argv) {
		// main is a synchronized static method, so concurrent calls within one JVM run one after
		// another, each on its own fresh instance.
		SJcmdMappSetSslParamGen cls = new SJcmdMappSetSslParamGen();
		cls.setLogFuncChild(LOG_FUNCTION);
		cls.calledExternal(argv);
	}
	
	/**
	 * パラメータのチェック処理
	 * <br>コマンドライン引数の必要数、内容、ファイル・ディレクトリの存在チェックを行う
	 * 
	 * @param argv コマンドライン引数
	 * @throws SJcmdMappSetException 入力パラメータエラー
	 * @throws SJcmdMappSetException 設定ファイルが存在しない
	 */
	@Override
	protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
		// Index 1 of the current thread's stack trace is this method's own frame, so this yields
		// the method name for the log.
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		
		// [A-1]パラメータの必須チェック
		checkNullArgvParameter(argv);
		
		// [A-2]パラメータの必要数チェック
		if (argv.length != PARAM_COUNT) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv.length:" + argv.length);
			throw new SJcmdMappSetException("205002");
		}
		
		// [A-3]出力SSL設定パラメータのチェック
		if (argv[0].equals(PARAM_DEF)) {
			strSslSettingsFile = strModDirAbsPath + FILE_NAME_SSL_DEFAULT_DIR + "MappSsl.properties";
			// isFile is false both for a missing path and for a directory, so either case is
			// reported as a missing settings file.
			if (!new File(strSslSettingsFile).isFile()) {
				SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "SSL Settings=" + strSslSettingsFile);
				throw new SJcmdMappSetException("207017");
			}
		} else if (argv[0].equals(PARAM_CONF)) {
			strSslSettingsFile = strModDirAbsPath + FILE_NAME_SSL_CONFIG_DIR + "MappSsl.properties";
			if (!new File(strSslSettingsFile).isFile()) {
				SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "SSL Settings=" + strSslSettingsFile);
				throw new SJcmdMappSetException("205019");
			}
		} else {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv[0]=" + argv[0]);
			throw new SJcmdMappSetException("205002");
		}
		strParamSslSettings = argv[0];
		
		// [A-4]出力パラメータファイル格納ディレクトリのチェック
		if (!new File(argv[1]).isDirectory()) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv[1]=" + argv[1]);
			throw new SJcmdMappSetException("205022");
		}
		strSslParamDir = argv[1];
		// Adds a trailing separator when there is none, so the file names below can be appended
		// directly; for example, C:\out becomes C:\out\ on Windows. argv[1] cannot be empty here,
		// because an empty path is not an existing directory.
		if (!strSslParamDir.substring(strSslParamDir.length()-1).equals(File.separator)) {
			strSslParamDir = argv[1] + File.separator;
		}
		
		// [A-5]出力SSLプロトコルファイルの存在チェック
		strSslProtocolParamFile = strSslParamDir + "SslProtocol.txt";
		// exists is true for files and directories alike, so the run refuses to overwrite either
		// and leaves any earlier parameter file as it was.
		if (new File(strSslProtocolParamFile).exists()) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "SSL Protocol Parameter=" + strSslProtocolParamFile);
			throw new SJcmdMappSetException("205020");
		}
		
		// [A-6]出力SSL暗号化方式ファイルの存在チェック
		strSslCipherSuitesParamFile = strSslParamDir + "SslCipherSuites.txt";
		if (new File(strSslCipherSuitesParamFile).exists()) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "SSL Cipher Suites Parameter=" + strSslCipherSuitesParamFile);
			throw new SJcmdMappSetException("205021");
		}
	}
	
	/**
	 * 処理実行メソッド
	 * <br>・コンフィグファイルを読込み、SSLプロトコルパラメータファイルを作成する。
	 * <br>・コンフィグファイルを読込み、SSL暗号化方式パラメータファイルを作成する。
	 *
	 * @throws SJcmdMappSetException 設定値不正
	 * @throws SJcmdMappSetException ファイルI/O異常
	 */
	@Override
	protected void execute() throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");
		
		// [A-1]コンフィグファイルを読込み、SSLプロトコル、SSL暗号化方式の設定値を取得する。
		String strProtocol = SJcmdMappSetUtility.getPropValue(strSslSettingsFile, "com.hitachi.lanvivan.ssl.protocols");
		String strCipherSuites = SJcmdMappSetUtility.getPropValue(strSslSettingsFile, "com.hitachi.lanvivan.ssl.ciphersuites");
		
		// [A-2]SSLプロトコルパラメータファイルを作成する。
		try {
			// Protocol names are written without filtering; the limit of 1000 entries applies to
			// both lists.
			SslSettingsToSslParams(strSslProtocolParamFile, 1000, strProtocol, false);
		} catch (SJcmdMappSetException e) {
			// Rethrown unchanged so that its own message ID survives; only other exceptions are
			// mapped to 207001.
			throw e;
		} catch (Exception e) {
			throw new SJcmdMappSetException(SJcmdMappSetException.MSG_207001);
		}
		
		// [A-3]SSL暗号化方式パラメータファイルを作成する。
		try {
			// Runs only after the protocol file has been written; if this step fails,
			// SslProtocol.txt stays on disk.
			SslSettingsToSslParams(strSslCipherSuitesParamFile, 1000, strCipherSuites, true);
		} catch (SJcmdMappSetException e) {
			throw e;
		} catch (Exception e) {
			throw new SJcmdMappSetException(SJcmdMappSetException.MSG_207001);
		}
		
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
	}
	
	/**
	 * SSL設定値からパラメータファイルを生成する。
	 * <br>
	 * 
	 * @param strParamName パラメータファイル
	 * @param nMax 設定値の最大件数
	 * @param strParam 設定値
	 * @param bCheck true:すること false:しない(SSL暗号化方式以外はチェックしない)
	 * @throws SJcmdMappSetException ファイルI/O異常
	 * @throws SJcmdMappSetException 設定値不正
	 */
	private void SslSettingsToSslParams(String strParamName, int nMax, String strParam, boolean bCheck) throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");
		
		String[] strParamArray = null;
		
		// split drops trailing empty strings, so a value made only of commas, such as ",,,",
		// yields an empty array and is handled like a missing value.
		if (strParam == null || strParam.length() == 0 || strParam.split(",").length == 0) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "SSL Parameter File=" + strParamName);

			if (strParamSslSettings.equals(PARAM_DEF)) {
				// SSL設定ファイルが不正です。ディレクトリ=[SSL設定ファイルのディレクトリ]、file=[SSL設定ファイル名]
				throw new SJcmdMappSetException("207020");
			} else {
				// SSL設定ファイルが不正です。ディレクトリ=[MAPP_HOME]\MAPP\vx.x.x\config、file=MappSsl.properties
				throw new SJcmdMappSetException("207021");
			}
		}

		// Entries are neither trimmed nor de-duplicated: "TLSv1.2, TLSv1.3" gives a second entry
		// with a leading space, and "a,,b" keeps the empty middle entry.
		strParamArray = strParam.split(",");
		
		// With nMax at 1000, a list of 1001 entries is rejected before any file is created.
		if (strParamArray.length > nMax) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, nMax + " line over. file=" + strSslSettingsFile);
			throw new SJcmdMappSetException(SJcmdMappSetException.MSG_207001);
		}

		// SSL設定値からパラメータファイルを生成する。
		SSLArrayToSslParam(strParamName, strParamArray, bCheck);

		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
	}
	
	/**
	 * SSL設定値からパラメータファイルを生成する。
	 * <br>SSL設定値を１行１設定でパラメータファイルに書き込む
	 * 
	 * @param strParamName パラメータファイル
	 * @param strParamArray SSL設定値配列
	 * @param bCheck true:すること false:しない(SSL暗号化方式以外はチェックしない)
	 * @throws SJcmdMappSetException ファイルI/O異常
	 */
	private void SSLArrayToSslParam(String strParamName, String[] strParamArray, boolean bCheck) throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		
		File file = null;
		FileWriter fw = null;
		BufferedWriter bw = null;
		
		try {
			file = new File(strParamName);
			
			// パラメータファイルが存在していないことをチェック。
			if (file.exists()) {
				SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Ssl Parameter file=" + strParamName);
				throw new SJcmdMappSetException(SJcmdMappSetException.MSG_207001);
			}

			// １行１設定でパラメータファイルを出力
			fw = new FileWriter(file);
			bw = new BufferedWriter(fw);
			for (int n = 0; n < strParamArray.length; n++) {
				if (bCheck) {
					// SSL暗号化方式のチェック。想定されない名称は読み飛ばす。
					if (!isValidCipherSuites(strParamArray[n])) {
						SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
								"skip: invalid Cipher Suites. name=" + strParamArray[n]);
						// A skipped cipher name is logged and left out; if every name is skipped,
						// the file is still created, but it is empty.
						continue;
					}
				}
				bw.write(strParamArray[n]);
				bw.newLine();
			}
		} catch(SJcmdMappSetException e) {
			throw e;
		} catch (Exception e) {
			// The file is not removed after a write failure, so a later run stops at the existence
			// check in checkArgvParameter.
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "SSL Parameter files write failed. file=" + strParamName);
			throw new SJcmdMappSetException(SJcmdMappSetException.MSG_207001);
		} finally {
			// リソースを解放
			SJcmdMappSetUtility.closeIgnoringException(bw);
			SJcmdMappSetUtility.closeIgnoringException(fw);
		}
	}
}
