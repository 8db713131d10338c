/*
 * Adds a passphrase to an unencrypted Apache server private key by driving the bundled openssl
 * executable. checkAndAddPassPhraseToApacheServerPrivateKey first reads the server certificate to
 * learn whether the key is RSA or EC. It then runs openssl on the key with a fixed passin value
 * and treats the key as unencrypted when that algorithm's PEM header appears on standard output.
 * After that it reruns openssl to rewrite the key file in place with AES-256, using a passphrase
 * decrypted from a file below the install directory. Each openssl run goes through executeCommand,
 * which starts the process, polls for its exit for up to 40 seconds, optionally checks the exit
 * status and collects standard output.
 */
package lanvivan.setmapp.com;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lanvivan.sn2.com.utility.SJcLogUty;
import lanvivan.sn2.com.utility.SJcSecureUty;
import lanvivan.sn2.com.utility.fileuty.SJcFileOnDisk;

/**
 * Holds only static final fields and static methods, so calls share no mutable state; each call
 * builds its own command list and output buffer.
 */
public class SJcmdMappSetSSLPassPhrase {

	/** ユーティリティ名 */
	protected static final String LOG_MODULE = "MappIniSet";
	
	/* ログID用 */
	private static final String LOG_FUNCTION = SJcmdMappSetSSLPassPhrase.class.getSimpleName();
	
	/** Apacheホームディレクトリ */
	protected static final String DIR_PATH_APACHE_HOME = "OSS\\apache\\";
	
	/** Apache SSL秘密鍵名 */
	protected static final String FILE_NAME_APC_SSL_KEY = "server.key";

	/** Apache SSL秘密鍵一時ファイル名 */
	protected static final String FILE_NAME_APC_SSL_KEY_TEMP = "bak_" + FILE_NAME_APC_SSL_KEY;

	/** Apache SSL秘密鍵ファイルパス(Apache相対) */
	protected static final String FILE_PATH_APC_SSL_KEY = DIR_PATH_APACHE_HOME
												+ "conf\\ssl.key\\" + FILE_NAME_APC_SSL_KEY;

	/** Apache SSL秘密鍵一時退避ファイルパス(Apache相対) */
	protected static final String FILE_PATH_APC_SSL_KEY_TMP = DIR_PATH_APACHE_HOME
												+ "conf\\ssl.key\\" + FILE_NAME_APC_SSL_KEY;

	/** パスフレーズファイル名 */
	protected static final String FILE_NAME_ENC_PHRASE = "encryptedphrase";

	/** パスフレーズファイルパス(インストールディレクトリ相対) */
	protected static final String FILE_PATH_ENC_PHRASE = "\\wk\\supervisor\\mappiniset\\mpcrt\\def\\";

	/** CertificateFactoryアルゴリズムX509(証明書ファイルタイプX509) */
	private static final String CERTIFICATE_FACTORY_TYPE_X509 = "X.509";

    /** 実行ファイル名 */
	private static final String OPENSSL_COMMAND_PATH_NAME = "\\OSS\\apache\\bin\\openssl.exe";

	/** サブコマンド用 オプション -in */
	private static final String OPENSSL_COMMAND_OPTION_IN = "-in";

	/** サブコマンド用 オプション -passin */
	private static final String OPENSSL_COMMAND_OPTION_PASSIN = "-passin";

	/** サブコマンド用 オプション -passin オペランド接頭辞 */
	private static final String OPENSSL_COMMAND_OPTION_PASSIN_OPERAND_PREFIX = "pass:";

	/** サブコマンド用 オプション -out */
	private static final String OPENSSL_COMMAND_OPTION_OUT = "-out";

	/** サブコマンド用 オプション -passout */
	private static final String OPENSSL_COMMAND_OPTION_PASSOUT = "-passout";

	/** サブコマンド用 オプション -passout オペランド接頭辞 */
	private static final String OPENSSL_COMMAND_OPTION_PASSOUT_OPERAND_PREFIX = "pass:";

	/** サブコマンド用 オプション -passout 受け渡し用環境変数名 */
	private static final String OPENSSL_PASSOUT_ENV_NAME = "MAPP_SSL_PASSOUT";

	/** サブコマンド用 オプション -passout オペランド(環境変数指定) */
	private static final String OPENSSL_COMMAND_OPTION_PASSOUT_OPERAND_ENV = "env:" + OPENSSL_PASSOUT_ENV_NAME;

	/** サブコマンド用 オプション -aes256 */
	private static final String OPENSSL_COMMAND_OPTION_AES256 = "-aes256";

	/** 復号失敗時文字列 */
	private static final String BAD_DECRYPT = ":bad decrypt:";

	/** 公開鍵アルゴリズム対応一覧 */
	private static final String[][] KEY_ALGORITHM_ARRAY = {
		// 公開鍵アルゴリズム                   サブコマンド  ヘッダ
		{"RSA", "rsa", "BEGIN RSA PRIVATE KEY"},
		{"EC", "ec", "BEGIN EC PRIVATE KEY"},
	};

	/**
	 * Column indexes into each KEY_ALGORITHM_ARRAY row: the algorithm name as
	 * PublicKey.getAlgorithm() returns it, the openssl subcommand, and the header text searched
	 * for in unencrypted output; a new algorithm needs a row with all three columns.
	 */
	private static final int ELEMENT_ALGORITHM = 0;
	private static final int ELEMENT_SUBCOMMAND = 1;
	private static final int ELEMENT_HEADER = 2;

    /** 最大待ち数 */
	private static final int COMMAND_EXIT_WAIT_COUNT = 3;

	/** 待ち時間(秒) */
	private static final long COMMAND_EXIT_WAIT_TIMEOUT = 10;

	/** 正常終了時終了ステータスコード */
	private static final int EXPECTED_EXIT_STATUS_SUCCESS = 0;

	/** 終了ステータスチェックなしを表す定数 */
	private static final int EXPECTED_EXIT_STATUS_DONT_CARE = -1;

    /** 待ち間隔(100msec) */
	private static final long COMMAND_EXIT_CHECK_INTERVAL = 100;

	/** 行区切り文字列 */
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/* 戻り値 */
	private static final int SETTING_SUCCESS = 0;
	/**
	 * SETTING_FAILURE (1) means the searched string was absent from the command output, while
	 * SETTING_INTERNAL_ERROR (2) covers unknown algorithms, unreadable certificates and failed
	 * command runs.
	 */
	private static final int SETTING_FAILURE = 1;
	private static final int SETTING_INTERNAL_ERROR = 2;

	/** 文字列が見つからない */
	private static final int STR_NOT_FOUND = -1;

	/**
	 * Added to the retry count when computing the total wait, so 3 retries of 10 seconds give a
	 * limit of (3 + 1) * 10 = 40 seconds.
	 */
	private static final int RETRY_COUNTUP = 1;

	/**
	 * Returns null and logs an error when the file is missing or cannot be parsed, so callers must
	 * check for null; the stream is closed in finally on every path and a failure to close is
	 * ignored.
	 */
	public static Certificate loadCertificateFromFile(String path) {
		Certificate certificate = null;
		CertificateFactory cf = null;
		FileInputStream is = null;
		final String LOG_METHOD = "loadCertificateFromFile";

		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "Start.");

		try {
			is = new FileInputStream(path);
			cf = CertificateFactory.getInstance(CERTIFICATE_FACTORY_TYPE_X509);
			// generateCertificate reads one certificate from the stream, so only the first
			// certificate in the file is used.
			certificate = cf.generateCertificate(is);
		} catch (CertificateException e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Certificate parsing error.", e);
		} catch (FileNotFoundException e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Certificate file is not found." ,e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioe) {
					//	何も実施しない
				}
			}
		}
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "End.");

		return certificate;
	}

    /**
     * 非暗号化の秘密鍵にパスフレーズを付与する。
     * @return  0:パスフレーズ付与成功
     *                   1:秘密鍵が非暗号化でない
     *                   2:内部異常
     */

	public static int checkAndAddPassPhraseToApacheServerPrivateKey(String keyFilePath, String certFilePath) {
		// The steps must run in this order: the algorithm selects the openssl subcommand and
		// expected header for both later steps, and encryption runs only after the key is shown to
		// be unencrypted. Example: an RSA certificate with a plain key gives 0, while a key whose
		// openssl output lacks the header gives 1 and the file is left untouched.
		final String LOG_METHOD = "checkAndAddPassPhraseToApacheServerPrivateKey";
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "Start.");

		// サーバ証明書から公開鍵アルゴリズムを取得する。以降の処理で使用する。失敗時内部異常。
		String algorithm = getKeyAlgorithm(certFilePath);
		if (algorithm == null) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Obtaining key algorithm from server certificate failed.");
			return SETTING_INTERNAL_ERROR;
		}

		// 秘密鍵が非暗号化であることを確認する。
		// 非暗号化でない場合や異常時はそのステータスを返す。
		int plain = checkKeyFile(keyFilePath, algorithm, true);
		if (plain != SETTING_SUCCESS) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Server private key is encrypted or error occurred");
			// Passes 1 or 2 from checkKeyFile through unchanged, so the caller can tell a key
			// whose output lacks the plain header (1) from an internal error (2).
			return plain;
		}

		// 非暗号化の鍵ファイルを暗号化鍵ファイルにする。失敗時は内部異常を返す
		boolean result = encryptKeyFileByPassphrase(keyFilePath, algorithm);
		if (result == false) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Encrypting server private key file failed.");
			return SETTING_INTERNAL_ERROR;
		}

		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "End.");
		return SETTING_SUCCESS;
	}

	/**
	 * サーバ証明書ファイルから公開鍵アルゴリズムを取得する。
	 * @param certFilePath	証明書ファイルパス
	 * @return	公開鍵アルゴリズム、失敗時null
	 */
	private static String getKeyAlgorithm(String certFilePath) {
		// Returns the table's own name, which equals the certificate's PublicKey.getAlgorithm()
		// value, so the result is always "RSA", "EC" or null; a DSA certificate, for example,
		// yields null, which the caller turns into internal error 2.
		final String LOG_METHOD = "getKeyAlgorithm";
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "Start.");

		String result = null;

		// サーバ証明書を読み込む。失敗時はエラーログを出しnull返却。
		Certificate cert = loadCertificateFromFile(certFilePath);
		if (cert == null) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Loading server private key file failed.");
			result = null;
			return result;
		}

		PublicKey key = cert.getPublicKey();
		// Matching below is exact and case sensitive against the first column of
		// KEY_ALGORITHM_ARRAY.
		String algorithm = key.getAlgorithm();

		for (String[] KEY_ALGORITHM : KEY_ALGORITHM_ARRAY) {
			if (algorithm.equals(KEY_ALGORITHM[ELEMENT_ALGORITHM])) {
				result = KEY_ALGORITHM[ELEMENT_ALGORITHM];
				break;
			}
		}

		if (result == null) {
			// 一覧にない→異常状態
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Unknown key algorithm : " + algorithm);
			return result;
		}
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "End.");
		return result;
	}


	/**
	 * 与えられた鍵ファイルをopensslで読み込み、出力に指定条件の文字列があるか検査する。
	 *
	 * @param keyFilePath	秘密鍵ファイルパス
	 * @param algorithm		秘密鍵ファイル方式
	 * @param plain			鍵ファイルのタイプ true:非暗号化 false:暗号化
	 * @return				0:成功(指定条件に一致)
	 * 						1:失敗(一致しない)
	 * 						2:内部異常
	 */
	private static int checkKeyFile(String keyFilePath, String algorithm, boolean plain) {
		// With plain true the search string is the algorithm's unencrypted header and stderr stays
		// out of the buffer. With plain false it searches for the bad decrypt marker, and stderr
		// is merged in because executeCommandAndCheckStdOut passes !plain as redirectErrorStream.
		final String LOG_METHOD = "checkKeyFile";

		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "Start.");

		ArrayList<String> commandLine = new ArrayList<String>();
		StringBuffer sbStdOut = new StringBuffer();

		// 検査用のコマンドラインを生成する。未対応アルゴリズムの場合は内部異常
		commandLine = getCommandLine(keyFilePath, algorithm);
		if (commandLine == null) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Failed to get command line.");
			return SETTING_INTERNAL_ERROR;
		}

		String searchStr = null;

		if (plain) {
			searchStr = getHeader(algorithm);
			if (searchStr == null) {
				SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
						"Unknown key algorithm.");
				return SETTING_INTERNAL_ERROR;
			}
		} else {
			searchStr = BAD_DECRYPT;
		}

		return executeCommandAndCheckStdOut(commandLine, plain, sbStdOut, searchStr);
	}

	/**
	 * 鍵ファイルをパスフレーズで暗号化する。
	 *
	 * @param keyFilePath	秘密鍵ファイルパス
	 * @param algorithm		秘密鍵ファイル方式
	 * @return	true:成功　false:失敗
	 */
	private static boolean encryptKeyFileByPassphrase(String keyFilePath,  String algorithm) {
		// Builds openssl <subcommand> -in key -out key -passout env:MAPP_SSL_PASSOUT -aes256, so
		// the passphrase travels in the child's environment rather than as an argument. The
		// subcommand and passphrase are resolved before anything runs, so no command starts when
		// either is missing.
		final String LOG_METHOD = "encryptKeyFileByPassphrase";
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "Start.");

		ArrayList<String> commandLine = new ArrayList<String>();

		// サブコマンドを取得する。未対応アルゴリズムの場合は失敗
		String OPENSSL_SUBCOMMAND = getSubCommand(algorithm);
		if (OPENSSL_SUBCOMMAND == null) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Invalid key algorithm.");
			return false;
		}

		// readEncryptedFile returns null on any read or decrypt failure; encryption is then
		// skipped and false returned, which the caller reports as internal error 2.
		String OPENSSL_PASSPHRASE = readEncryptedFile();
		if (OPENSSL_PASSPHRASE == null) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Failed to get pass phrase.");
			return false;
		}

		commandLine.add(getInstallDirPath() + OPENSSL_COMMAND_PATH_NAME);
		commandLine.add(OPENSSL_SUBCOMMAND);
		commandLine.add(OPENSSL_COMMAND_OPTION_IN);
		commandLine.add(keyFilePath);
		commandLine.add(OPENSSL_COMMAND_OPTION_OUT);
		// Output path equals input path, so on success the key file is rewritten in place with its
		// encrypted form.
		commandLine.add(keyFilePath);
		commandLine.add(OPENSSL_COMMAND_OPTION_PASSOUT);
		commandLine.add(OPENSSL_COMMAND_OPTION_PASSOUT_OPERAND_ENV);
		commandLine.add(OPENSSL_COMMAND_OPTION_AES256);

		boolean result = processKeyFileByPassphrase(commandLine, OPENSSL_PASSPHRASE);
		if (result == false) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Encrypting failed.");
			return false;
		}

		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "End.");

		return true;
	}

	/**
	 * 与えられたコマンドライン引数でopensslコマンドを実行して鍵ファイルを変換する。
	 * 成否は終了ステータスにより判定する。
	 *
	 * @param commandLine	openssl実行時のコマンドライン引数
	 * @param passOut		-passoutに環境変数で渡すパスフレーズ
	 * @return	true:成功 false:失敗
	 */
	private static boolean processKeyFileByPassphrase(ArrayList<String> commandLine, String passOut) {
		// Success rests only on the process exiting with status 0 within the wait limit; the
		// collected stdout is discarded, but a buffer is still passed because executeCommand
		// returns false when sbStdOut is null.
		final String LOG_METHOD = "processKeyFileByPassphrase";
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "Start.");

		StringBuffer sbStdOut = new StringBuffer();

		boolean result = executeCommand(commandLine, null, sbStdOut, COMMAND_EXIT_WAIT_COUNT,
				COMMAND_EXIT_WAIT_TIMEOUT, EXPECTED_EXIT_STATUS_SUCCESS, false, passOut);
		if (!result) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Running command failed.");
			return false;
		}

		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "End.");
		return true;
	}

	/**
	 * コマンドライン引数で与えられたコマンドを実行する。
	 * 実行成否は終了待ちの結果、終了ステータスおよび標準出力の読み込み結果で決める。
	 * @param commandLine				コマンドライン引数
	 * @param workDirectory				作業ディレクトリ(null指定時なし)
	 * @param sbStdOut					標準出力読み込み用(null指定時は失敗)
	 * @param waitRetryMax				リトライ回数
	 * @param waitTimeout				タイムアウト時間(秒)
	 * @param expectedExitValue			期待終了ステータス(EXPECTED_EXIT_STATUS_DONT_CARE指定時チェックなし)
	 * @param redirectErrorStream		標準エラー出力を標準出力にまとめるか
	 * @param passOut					-passoutに環境変数で渡すパスフレーズ(null指定時なし)
	 * @return true:成功 false:失敗
	 */
	private static boolean executeCommand(List<String> commandLine, File workDirectory,
			StringBuffer  sbStdOut, final int waitRetryMax, final long waitTimeout, 
			final int expectedExitValue, boolean redirectErrorStream, String passOut) {
		// Returns false on a start failure, no exit within the wait limit, an exit status other
		// than expectedExitValue (unless it is -1), a null sbStdOut, or an IOException while
		// reading stdout. Stdout is read only after the process has exited, and the finally block
		// closes all three process streams on every path.
		final String LOG_METHOD = "executeCommand(stdout)";
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "Start.");

		Process process = null;
		ProcessBuilder pb = new ProcessBuilder(commandLine);
		boolean processExited = false;

		if (workDirectory != null) {
			pb.directory(workDirectory);
		}

		pb.redirectErrorStream(redirectErrorStream);

		// The passphrase goes only into this ProcessBuilder's environment copy, so it reaches the
		// child as MAPP_SSL_PASSOUT for the env: operand and leaves this process's environment
		// unchanged.
		if (passOut != null) {
			pb.environment().put(OPENSSL_PASSOUT_ENV_NAME, passOut);
		}

		try {
			try {
				process = pb.start();
			} catch (IOException e) {
				SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
						"Running command failed.", e);
				return false;
			}

			long start = System.currentTimeMillis();
			// With the defaults, duration is (3 + 1) * 10 = 40; waitTimeout is in seconds, so
			// elapsed milliseconds are converted to seconds before comparing.
			final long duration = (waitRetryMax + RETRY_COUNTUP) * waitTimeout;

			while (true) {
				// Sleeps 100 ms before every poll, including the first, so each run waits at least
				// one interval; an interrupt only cuts that sleep short.
				try {
					// リトライ間隔を設ける
					Thread.sleep(COMMAND_EXIT_CHECK_INTERVAL);
				} catch (InterruptedException e) {
					//	何もしない
				}

				try {
					// exitValue throws IllegalThreadStateException while the process is still
					// running, which lets this loop poll without blocking.
					process.exitValue();
					processExited = true;
				} catch (IllegalThreadStateException e) {
					// 未終了
					long now = System.currentTimeMillis();
					// Elapsed seconds are truncated, so waiting continues while fewer than
					// duration whole seconds have passed: at 39.9 s, 39 < 40 and the loop
					// continues; at 40.0 s the process is destroyed and the call fails.
					if (duration > TimeUnit.MILLISECONDS.toSeconds(now - start)) {
						// 待つべし
						continue;
					}
					// 時間アウト
					process.destroy();
					processExited = false;
				}
				break;
			}

			if (!processExited) {
				SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
						"Command wait retry out. ");
				return false;
			}

			// The value -1 skips this check, letting executeCommandAndCheckStdOut inspect the
			// output of a run that exits non-zero.
			if (expectedExitValue != EXPECTED_EXIT_STATUS_DONT_CARE) {
				int exitValue = process.exitValue();
				if (exitValue != expectedExitValue) {
					SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
							"Command exited with unexpected exit status code.");
					return false;
				}
			}

			if (sbStdOut != null) {
				BufferedReader br = null;
				try {
					// Decodes stdout with the platform default charset and appends each line plus
					// the system line separator, so text spanning several lines stays searchable
					// in sbStdOut.
					br = new BufferedReader(new InputStreamReader(process.getInputStream()));
					while (true) {
						String line = br.readLine();
						if (line == null) {
							break;
						}
						sbStdOut.append(line);
						sbStdOut.append(LINE_SEPARATOR);
					}
				} catch (IOException e) {
					SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
							"Reading stdout failed.", e);
					return false;
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (IOException ioe) {
							// 何もしない
						}
					}
				}
			} else {
				SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "No stdout.");
				return false;
			}
		} catch (Exception e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Running command failed.", e);
			return false;
		} finally {
			// Runs for every started process, including failed and timed-out runs, so the stream
			// handles are released; a close failure only logs a warning.
			if (process != null) {
				try {
					if (process.getInputStream() != null){
						process.getInputStream().close();
					}
				} catch (IOException ioe) {
					SJcLogUty.getLogger().warn(LOG_MODULE, LOG_FUNCTION, "updateRepository",
							"process.getInputStream().close() append Error", ioe);
				}
				try {
					if (process.getOutputStream() != null){
						process.getOutputStream().close();
					}
				} catch (IOException ioe) {
					SJcLogUty.getLogger().warn(LOG_MODULE, LOG_FUNCTION, "updateRepository",
							"process.getOutputStream().close() append Error", ioe);
				}
				try {
					if (process.getErrorStream() != null){
						process.getErrorStream().close();
					}
				} catch (IOException ioe) {
					SJcLogUty.getLogger().warn(LOG_MODULE, LOG_FUNCTION, "updateRepository",
							"process.getErrorStream().close() append Error", ioe);
				}
			}
		}
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "End.");
		return true;
	}

	/**
	 * 公開鍵アルゴリズムからサブコマンドを取得する。
	 * @param algorithm	公開鍵アルゴリズム
	 * @return	サブコマンド、未対応時null
	 */
	private static String getSubCommand(String algorithm) {
		// Linear search of KEY_ALGORITHM_ARRAY that returns the second column on an exact match,
		// so "EC" gives "ec".
		final String LOG_METHOD = "getSubCommand";
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "Start.");
		String command = null;
		for (String[] KEY_ALGORITHM : KEY_ALGORITHM_ARRAY) {
			if (algorithm.equals(KEY_ALGORITHM[ELEMENT_ALGORITHM])) {
				command = KEY_ALGORITHM[ELEMENT_SUBCOMMAND];
				break;
			}
		}
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "End.");
		return command;
	}

	/**
	 * 公開鍵アルゴリズムからヘッダ情報を取得する。
	 * @param algorithm	公開鍵アルゴリズム
	 * @return	ヘッダ、未対応時null
	 */
	private static String getHeader(String algorithm) {
		// Same lookup as getSubCommand but returns the third column, so "RSA" gives "BEGIN RSA
		// PRIVATE KEY"; the text has no dashes, so it matches inside a PEM boundary line.
		final String LOG_METHOD = "getHeader";
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "Start.");
		String header = null;
		for (String[] KEY_ALGORITHM : KEY_ALGORITHM_ARRAY) {
			if (algorithm.equals(KEY_ALGORITHM[ELEMENT_ALGORITHM])) {
				header = KEY_ALGORITHM[ELEMENT_HEADER];
				break;
			}
		}
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "End.");
		return header;
	}

	/**
	 * 公開鍵アルゴリズムからopenssl実行時のコマンドライン引数を生成する。
	 * @param keyFilePath	秘密鍵ファイルパス
	 * @param algorithm		秘密鍵アルゴリズム
	 * @return	コマンドライン引数、未対応時null
	 */
	private static ArrayList<String> getCommandLine(String keyFilePath, String algorithm) {
		// Builds openssl <subcommand> -in key -passin pass:AAAA with no -out, so openssl writes
		// the key it read to stdout, where executeCommandAndCheckStdOut searches for the header.
		final String LOG_METHOD = "getCommandLine";
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "Start.");

		ArrayList<String> commandLine = new ArrayList<String>();

		String subCommand = getSubCommand(algorithm);
		if (subCommand == null) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Unknown key algorithm.");
			return null;
		}

		// The install directory is resolved again on each call, and the executable constant
		// already starts with a backslash.
		commandLine.add(getInstallDirPath() + OPENSSL_COMMAND_PATH_NAME);
		commandLine.add(subCommand);
		commandLine.add(OPENSSL_COMMAND_OPTION_IN);
		commandLine.add(keyFilePath);
		commandLine.add(OPENSSL_COMMAND_OPTION_PASSIN);
		// ダミーのパスフレーズ
		commandLine.add(OPENSSL_COMMAND_OPTION_PASSIN_OPERAND_PREFIX + "AAAA");

		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "End.");
		return commandLine;
	}

	/**
	 * opensslコマンドを実行して出力から指定文字列を探す。
	 * 入力ファイルが非暗号化前提でない場合は標準エラー出力も対象とする。
	 *
	 * @param commandLine	openssl実行時のコマンドライン引数
	 * @param plain			入力ファイルは非暗号化前提か
	 * @param sbStdOut		コマンド出力保存先
	 * @param searchStr		探す文字列
	 * @return	0:成功(指定文字列出力あり) 1:失敗(指定文字列出力なし) 2:内部異常
	 */
	private static int executeCommandAndCheckStdOut(ArrayList<String> commandLine,
				boolean plain, StringBuffer sbStdOut, String searchStr) {
		// Internal error 2 covers only a failed run. A completed run yields 0 or 1 from a plain
		// substring search of the collected output, whatever the exit status; for example, output
		// containing "BEGIN EC PRIVATE KEY" searched for that header gives 0.
		final String LOG_METHOD = "executeCommandAndCheckStdOut";
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "Start.");

		int status = SETTING_SUCCESS;

		boolean result = executeCommand(commandLine,
				null, sbStdOut, COMMAND_EXIT_WAIT_COUNT,
				COMMAND_EXIT_WAIT_TIMEOUT, EXPECTED_EXIT_STATUS_DONT_CARE, !plain, null);
		if (!result) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Running command failed.");
			return SETTING_INTERNAL_ERROR;
		}

		if (sbStdOut.indexOf(searchStr) != STR_NOT_FOUND) {
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Specified string is found.");
			status = SETTING_SUCCESS;
		} else {
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Specified string is not found.");
			status = SETTING_FAILURE;
		}

		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "End.");
		return status;
	}

	/**
	 * 暗号化PassPhraseファイルから平文を読み込む
	 *
	 * @return String 平文パスワード、失敗時null
	 */
	public static String readEncryptedFile() {
		// Reads <install dir>\wk\supervisor\mappiniset\mpcrt\def\encryptedphrase in full and
		// decrypts it with SJcSecureUty.decryptString. Any exception, including a missing file or
		// an unset SN_DataPath, is logged and yields null.
		String ret = null;
		final String LOG_METHOD = "readEncryptedFile";

		try {
			byte[] readBytes = loadBinary(getInstallDirPath() + FILE_PATH_ENC_PHRASE + FILE_NAME_ENC_PHRASE);
			ret = SJcSecureUty.decryptString(readBytes);
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Succeed to decrypt file.");
		} catch (Exception e){
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Failed to read binary file.");
		}

		return ret;
	}

	/**
	 * バイナリファイルをロードします。
	 *
	 * @param file 読み込むバイナリファイルの名前
	 * @return 読み込んだデータのバイト配列
	 * @throws Exception
	 */
	private static byte[] loadBinary(String file) throws Exception {
		// Reads the whole file from offset 0 using the length reported by SJcFileOnDisk, cast to
		// int for readBytes; a null name throws a bare Exception, which readEncryptedFile catches.
		if (file == null){
			throw new Exception();
		}

		SJcFileOnDisk sFile = new SJcFileOnDisk(file);
		long size = sFile.getLength();
		byte[] data = sFile.readBytes(0, (int)size);

		return data;
	}

	/**
	 * Mappインストールベースパスを返す
	 * @return インストールディレクトリパス
	 */
	private static String getInstallDirPath(){
		// Climbs three levels above the SN_DataPath system property, so C:\inst\a\b\c yields
		// C:\inst. The property must be set and have at least three ancestors; otherwise new File
		// or a null parent raises NullPointerException.
		String installDir = new File(System.getProperty("SN_DataPath")).getParentFile()
				.getParentFile().getParent();
		return installDir;
	}
}
