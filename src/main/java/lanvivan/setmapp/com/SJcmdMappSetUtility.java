/*
 * Static helpers for a maintenance-package setup tool: path joining, recursive copy and delete,
 * text and properties file I/O, a SHA-256 hex digest, external process execution with a timeout,
 * wildcard and regex searches over files, and lookups of managed DKC lists and function bits
 * through DKCAccessUtility and FuncBitUtility. The public file helpers validate their arguments
 * through a shared chain of check methods that log and throw SJcmdMappSetException with 207000,
 * while I/O failures are logged and rethrown as 207001. Process execution is layered:
 * execExtCommandThread starts an ExecExternalProcessThread that calls execExtCommand2, and a Timer
 * task interrupts that thread once the timeout passes. The list returned by execExtCommand2
 * carries the exit code as element 0, which checkExtCommandResult and getExtCommandReturnCode
 * parse.
 */
package lanvivan.setmapp.com;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.ServerSocket;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.util.DKCAccessUtility;
import lanvivan.manage.tools.FuncBitUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * Holds no instance state; every member is static, and the nested thread classes hand results back
 * to callers only through their own fields, which are read after join.
 */
public class SJcmdMappSetUtility {
	// ログ出力用、モジュール名
	private static final String LOG_MODULE = "MappIniSet";
	// ログ出力用、クラス名
	private static final String LOG_FUNCTION = SJcmdMappSetUtility.class
			.getSimpleName();

	// ======================================================================
	// 共通定数
	// ======================================================================
	public static final String SUPERVISOE_DIR_NAME = "supervisor";	// スーパバイザー配下のディレクトリ名
	
	/**
	 * Exit code expected from external commands; checkExtCommandReturnValue treats any other value
	 * as failure.
	 */
	public static final int NORMAL_END = 0;
	
	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, used by the overloads that take no timeout.
	 */
	private static final long DEFAULT_TIMEOUT_MILLIS = 60 * 60 * 1000;	// 60分

	// Javaパス(保守パッケージのホームディレクトリからの相対パス)
	private static final String DIR_PATH_JAVA_HOME = "OSS" + File.separator
			+ "openjdk11" + File.separator + "bin";
	// ======================================================================

	/**
	 * ファイルパス連結
	 * @param pathList 連結するパスの配列(2要素以上)
	 * @return 連結ファイルパス
	 * @throws SJcmdMappSetException 
	 * 
	 */
	public static String concatFilePath(String ... pathList)
		throws SJcmdMappSetException {
		// getStackTrace()[1] is the frame of the method running this line, so LOG_METHOD holds
		// this method's own name; the same idiom labels log lines throughout the class.
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkNullParameter(pathList);
		// A single element has nothing to join, so at least two are required; one element or an
		// empty array throws 207000.
		if (pathList.length <= 1) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				"pathList element count:" + Integer.toString(pathList.length));
			throw new SJcmdMappSetException("207000");
		}
		String path = pathList[0];
		String pathAdd = "";
		checkStrFilePathParameter(path);
		// Each segment is checked for null and zero length before joining, so an empty segment
		// throws instead of being joined.
		for (int i=1; i<pathList.length; i++) {
			checkStrFilePathParameter(pathList[i]);
			pathAdd = pathList[i];
			// One trailing separator on the left and one leading separator on the right are
			// removed before joining, so on a '/' platform ("a/", "/b", "c") gives "a/b/c".
			if (path.endsWith(File.separator)) {
				path = path.substring(0, path.length() - 1);
			}
			if (pathAdd.startsWith(File.separator)) {
				pathAdd = pathAdd.substring(1);
			}
			path = path + File.separator + pathAdd;
		}
		return path;
	}
	
	/**
	 * 指定したファイルのファイルパスが存在するように、親ディレクトリを作成する
	 * @param strFilePath 指定ファイルパス
	 * @throws SJcmdMappSetException 
	 */
	public static void makeParentDirectory(String strFilePath)
		throws SJcmdMappSetException {
		checkStrFilePathParameter(strFilePath);
		makeParentDirectory(new File(strFilePath));
	}
	
	/**
	 * 指定したファイルのファイルパスが存在するように、親ディレクトリを作成する
	 * @param file 指定ファイル
	 * @throws SJcmdMappSetException 
	 */
	private static void makeParentDirectory(File file)
		throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkFileParameter(file);
		
		boolean bChk = true;
		// Nothing is created when the target itself already exists; otherwise the parent of its
		// absolute path is made, so a relative name like "x.txt" resolves to the working
		// directory, which exists and is left alone.
		if (!file.exists()) {
			file = file.getAbsoluteFile();
			// Backslashes are rewritten to the platform separator first, so a path written as
			// a\b\c.txt still yields the parent directory a/b on a '/' platform.
			File dir = new File(file.getPath().replace('\\', File.separatorChar)).getParentFile();
			if (!dir.exists()) {
				// mkdirs creates every missing ancestor; a false result turns into 207001 below,
				// while an already existing parent leaves bChk true.
				bChk = dir.mkdirs();
			}
		}
		if (!bChk) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				"failed:" + file.getAbsolutePath());
			throw new SJcmdMappSetException("207001");
		}
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
			"succeeded:" + file.getAbsolutePath());
	}
	
	/**
	 * 指定したファイルを削除する
	 * @param strFilePath 指定ファイルパス
	 * @throws SJcmdMappSetException 
	 */
	public static void deleteFile(String strFilePath)
		throws SJcmdMappSetException {
		checkStrFilePathParameter(strFilePath);
		deleteFile(new File(strFilePath));
	}
	
	/**
	 * 指定したファイルを削除する
	 * @param file 指定ファイル
	 * @throws SJcmdMappSetException 
	 */
	private static void deleteFile(File file)
		throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkFileParameter(file);
		
		boolean bChk = true;
		// A missing file counts as success, so deleting the same path twice does not throw.
		if (file.exists()) {
			if (file.isFile()) {
				// &= keeps bChk false once a delete in this call has failed.
				bChk &= file.delete();
			}
			if (file.isDirectory()) {
				// Children are removed first because File.delete fails on a non-empty directory; a
				// child that cannot be deleted throws 207001 from the recursive call and stops the
				// walk.
				for (File eltFile : file.listFiles()) {
					deleteFile(eltFile);
				}
				bChk &= file.delete();
			}
		}
		if (!bChk) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				"failed:" + file.getAbsolutePath());
			throw new SJcmdMappSetException("207001");
		}
		SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
			"succeeded:" + file.getAbsolutePath());
	}
	
	/**
	 * 指定したファイルに文字列を出力する
	 * @param strFilePath 指定ファイルパス
	 * @param strWriteData 出力文字列
	 * @param bWType true:追記、false:上書き
	 * @throws SJcmdMappSetException 
	 */
	public static void writeFile(String strFilePath, String strWriteData, boolean bWType)
		throws SJcmdMappSetException {
		checkStrFilePathParameter(strFilePath);
		writeFile(new File(strFilePath), strWriteData, bWType);
	}
	
	/**
	 * 指定したファイルに文字列を出力する
	 * @param file 指定ファイル
	 * @param strWriteData 出力文字列
	 * @param bWType true:追記、false:上書き
	 * @throws SJcmdMappSetException 
	 */
	private static void writeFile(File file, String strWriteData, boolean bWType)
		throws SJcmdMappSetException {
		
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkFileParameter(file);
		checkStringParameter(strWriteData);
		
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		PrintWriter pw = null;
		
		// Parent directories are created before opening, so writing to a fresh path such as
		// out/new/a.txt succeeds.
		makeParentDirectory(file);
		try {
			// bWType true appends and false truncates; println adds the platform line separator
			// after the data and encodes with the default charset.
			fos = new FileOutputStream(file, bWType);
			osw = new OutputStreamWriter(fos);
			pw = new PrintWriter(osw);
			
			pw.println(strWriteData);
			
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				"succeeded:" + file.getAbsolutePath());
		} catch (IOException e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				IOException.class.getSimpleName() + " is occurred", e);
			
			throw new SJcmdMappSetException("207001");
		} finally {
			// Closing pw flushes the buffered text through osw into fos; the later closes cover
			// the cases where a constructor threw and pw or osw stayed null, which
			// closeIgnoringException only logs.
			closeIgnoringException(pw);
			closeIgnoringException(osw);
			closeIgnoringException(fos);
		}
	}
	
	/**
	 * sendFileをdestFileの場所へコピー(存在しない場合、作成)
	 * 
	 * @param strSendFilePath コピー元のファイル
	 * @param strDestFilePath コピー先のファイル
	 * @throws SJcmdMappSetException 
	 */
	public static void copyFile(String strSendFilePath, String strDestFilePath)
		throws SJcmdMappSetException {
		checkStrFilePathParameter(strSendFilePath);
		checkStrFilePathParameter(strDestFilePath);
		copyFile(new File(strSendFilePath), new File(strDestFilePath));
	}
	
	/**
	 * sendFileをdestFileの場所へコピー(存在しない場合、作成)
	 * 
	 * @param sendFile コピー元のファイル
	 * @param destFile コピー先のファイル
	 * @throws SJcmdMappSetException 
	 */
	private static void copyFile(File sendFile, File destFile)
		throws SJcmdMappSetException {
		
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkFileParameter(sendFile);
		checkFileParameter(destFile);
		
		// A missing source is logged and the method returns, so copying a nonexistent path is not
		// an error.
		if (sendFile.exists()) {
			if (sendFile.isFile()) {
				copySingleFile(sendFile, destFile);
			}
			if (sendFile.isDirectory()) {
				// Directories are mirrored by recursing per child name, giving the destination the
				// same relative layout; files inside go through copySingleFile, which also creates
				// parents.
				if (!destFile.exists()) {
					destFile.mkdirs();
				}
				String[] strFileNames = sendFile.list();
				for (String strFileName : strFileNames) {
					File sF = new File(sendFile, strFileName);
					File dF = new File(destFile, strFileName);
					copyFile(sF, dF);
				}
			}
		} else {
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"sendFile does not exist:" + sendFile.getAbsolutePath());
		}
	}
	
	/**
	 * sendFileをdestFileの場所へコピー(存在しない場合、作成)
	 * 
	 * @param strSendFilePath コピー元のファイル
	 * @param strDestFilePath コピー先のファイル
	 * @throws SJcmdMappSetException 
	 */
	public static void copySingleFile(String strSendFilePath, String strDestFilePath)
		throws SJcmdMappSetException {
		checkStrFilePathParameter(strSendFilePath);
		checkStrFilePathParameter(strDestFilePath);
		copySingleFile(new File(strSendFilePath), new File(strDestFilePath));
	}
	
	/**
	 * sendFileをdestFileの場所へコピー(存在しない場合、作成)
	 * ここではシングルファイルのコピーを実行
	 * 
	 * @param sendFile コピー元のファイル
	 * @param destFile コピー先のファイル
	 * @throws SJcmdMappSetException 
	 */
	private static void copySingleFile(File sendFile, File destFile)
		throws SJcmdMappSetException {
		
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkFileParameter(sendFile);
		checkFileParameter(destFile);
		
		FileChannel fcSrc = null;
		FileChannel fcDst = null;
		FileLock fileLock = null;
		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;
		
		// Parents are made first; the FileOutputStream below then creates destFile or truncates it
		// to zero length.
		makeParentDirectory(destFile);
		
		try {
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"copy sendFile:" + sendFile.getAbsolutePath());
			
			fileInputStream = new FileInputStream(sendFile);
			fileOutputStream = new FileOutputStream(destFile);
			
			fcSrc = fileInputStream.getChannel();
			fcDst = fileOutputStream.getChannel();
			
			// tryLock does not wait and returns null when another program holds an overlapping
			// lock, which is reported as 207001; that exception is not an IOException, so it skips
			// the catch below and only the finally runs.
			fileLock = fcDst.tryLock();
			if (fileLock == null) {
				SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
						"destFile failed to get fileLock:" + destFile.getAbsolutePath());
				throw new SJcmdMappSetException("207001");
			}
			try {
				// The whole source, from byte 0 for fcSrc.size() bytes, is sent in one transferTo
				// call while the lock is held; the inner finally releases the lock before the
				// channels are closed.
				fcSrc.transferTo(0L, fcSrc.size(), fcDst);
			} finally {
				fileLock.release();
			}
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"copy destFile:" + destFile.getAbsolutePath());
		} catch (IOException e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					IOException.class.getSimpleName() + " is occurred", e);
			throw new SJcmdMappSetException("207001");
		} finally {
			closeIgnoringException(fcDst);
			closeIgnoringException(fcSrc);
			closeIgnoringException(fileOutputStream);
			closeIgnoringException(fileInputStream);
			// Gives the copy the source's last-modified time; it runs after all four closes.
			destFile.setLastModified(sendFile.lastModified());
		}
	}
	
	/**
	 * プロパティから指定したキーの値を取得
	 * 
	 * @param strFilePath プロパティファイルの物理パス
	 * @param strKey キー
	 * @return 指定キーの値
	 * @throws SJcmdMappSetException 
	 */
	public static String getPropValue(String strFilePath, String strKey)
		throws SJcmdMappSetException {
		
		// The properties are loaded fresh on every call, and the file must exist or 207000 is
		// thrown.
		Properties prop = loadProperties(strFilePath);
		checkPropertiesParameter(prop);
		checkStringParameter(strKey);
		String strRet = "";
		// Scanning every name returns the same value getProperty would, and an absent key leaves
		// "" instead of null: a file holding a=1 gives "1" for key "a" and "" for key "b".
		for (String key : prop.stringPropertyNames()) {
			if (strKey.equals(key)) {
				strRet = prop.getProperty(key);
			}
		}
		return strRet;
	}
	
	/**
	 * プロパティから指定したキーに該当する値を全て取得
	 * 例)strKey=MachineSeries.、プロパティからMachineSeries.0、MachineSeries.1を取得
	 * 
	 * @param strFilePath プロパティファイルの物理パス
	 * @param strKey キー
	 * @return 指定キーの値
	 * @throws SJcmdMappSetException 
	 */
	public static List<String> getPropValueList(String strFilePath, String strKey)
		throws SJcmdMappSetException {
		
		Properties prop = loadProperties(strFilePath);
		checkPropertiesParameter(prop);
		checkStringParameter(strKey);
		List<String> retList = new ArrayList<String>();
		// Prefix match: strKey "MachineSeries." collects MachineSeries.0, MachineSeries.1 and any
		// other key starting with that text; stringPropertyNames is a Set, so the list order is
		// not guaranteed to follow the numeric suffixes.
		for (String key : prop.stringPropertyNames()) {
			if (key.startsWith(strKey)) {
				retList.add(prop.getProperty(key));
			}
		}
		return retList;
	}
	
	/**
	 * プロパティをロードする
	 * 
	 * @param strFilePath プロパティファイルの物理パス
	 * @return プロパティ
	 * @throws SJcmdMappSetException 
	 */
	public static Properties loadProperties(String strFilePath)
		throws SJcmdMappSetException {
		// Unlike most helpers here, loading requires the file to exist already, so a missing path
		// throws 207000 before any open attempt.
		checkStrExistFilePathParameter(strFilePath);
		return loadProperties(new File(strFilePath));
	}

	/**
	 * プロパティをロードする
	 * 
	 * @param file プロパティファイル
	 * @return プロパティ
	 * @throws SJcmdMappSetException 
	 */
	private static Properties loadProperties(File file)
		throws SJcmdMappSetException {
		
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkFileParameter(file);
		
		Properties prop = new Properties();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// Properties.load reads the stream as ISO 8859-1 and resolves backslash escapes.
			prop.load(fis);
		} catch (IOException e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				IOException.class.getSimpleName() + " is occurred", e);
			
			throw new SJcmdMappSetException("207001");
		} finally {
			closeIgnoringException(fis);
		}
		return prop;
	}
	
	/**
	 * プロパティ(strKey=strVal)を書き込む
	 * 
	 * @param strFilePath 指定ファイルのパス
	 * @param strKey キー
	 * @param strVal 値
	 * @throws SJcmdMappSetException 
	 */
	public static void storeProperties(String strFilePath, String strKey, String strVal)
		throws SJcmdMappSetException {
		
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkStrFilePathParameter(strFilePath);
		checkStringParameter(strVal);
		
		// Existing entries are loaded first and only the one key is set or replaced, so other keys
		// survive the rewrite; a missing file throws 207000 here and is not created.
		Properties prop = loadProperties(strFilePath);
		checkPropertiesParameter(prop);
		
		FileOutputStream fos = null;
		try {
			prop.setProperty(strKey, strVal);
			// The file is truncated and rewritten as a whole; store with a null comment still
			// writes a date comment line, and the original comments, blank lines and key order are
			// not kept.
			fos = new FileOutputStream(strFilePath);
			prop.store(fos, null);
			
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"succeeded:" + strKey + "=" + strVal);
		} catch (IOException e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					IOException.class.getSimpleName() + " is occurred", e);
			
			throw new SJcmdMappSetException("207001");
		} finally {
			closeIgnoringException(fos);
		}
	}
	
	/**
	 * ファイルから文字列へ変換
	 * 
	 * @param strFilePath 指定ファイルのパス
	 * @return 指定ファイルの中身
	 * @throws SJcmdMappSetException 
	 */
	public static String fileToString(String strFilePath)
		throws SJcmdMappSetException {
		checkStrFilePathParameter(strFilePath);
		return fileToString(new File(strFilePath));
	}
	
	/**
	 * ファイルから文字列へ変換
	 * 
	 * @param file 指定ファイル
	 * @return 指定ファイルの中身
	 * @throws SJcmdMappSetException 
	 */
	private static String fileToString(File file)
		throws SJcmdMappSetException {
		
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkFileParameter(file);
		String strRet = "";
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		
		try {
			fis = new FileInputStream(file);
			isr = new InputStreamReader(fis);
			br = new BufferedReader(isr);
			
			// Reading one char at a time keeps the exact content, including every line break and
			// the absence of a final newline, decoded with the default charset.
			StringBuffer sb = new StringBuffer();
			int c;
			while ((c = br.read()) != -1) {
				sb.append((char)c);
			}
			strRet = sb.toString();
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				"succeeded:" + file.getAbsolutePath());
		} catch (IOException e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				IOException.class.getSimpleName() + " is occurred", e);
			
			throw new SJcmdMappSetException("207001");
		} finally {
			closeIgnoringException(br);
			closeIgnoringException(isr);
			closeIgnoringException(fis);
		}
		return strRet;
	}
	
	/**
	 * ダイジェスト文字列を生成する。
	 * 
	 * @param strSeed 作成元となる文字列
	 * @return 生成されたダイジェスト文字列(16進数小文字)。生成に失敗した場合は例外を投げる
	 * @throws SJcmdMappSetException 
	 */
	public static String makeStrDigest(String strSeed)
			throws SJcmdMappSetException {

		String LOG_METHOD = Thread.currentThread().getStackTrace()[1]
				.getMethodName();

		checkStringParameter(strSeed);

		// 入力文字列
		String seedStr = strSeed;

		// 戻り値
		String result = "";

		// ダイジェスト生成用のキーワード
		String suffix = "test";

		// 文字列のダイジェスト値
		String digestHex = new String();

		try {
			// ダイジェストタイプを指定し、インスタンス取得
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

			// 対象となる文字列にキーワードを付加
			String seedWithSuffix = seedStr.concat(suffix);

			// プラットフォームのデフォルトの文字セット(charset)に応じたバイト配列に変換
			byte[] seedBytes = seedWithSuffix.getBytes();

			// 指定されたバイト配列を使って、ダイジェストを更新
			messageDigest.update(seedBytes);

			// 変換後のバイト配列を取得(ダイジェストの計算実行)
			byte[] digestBytes = messageDigest.digest();

			// 文字列に変換
			String hexStr = "";
			byte[] hexChars = new byte[2];
			int[] nibbles = new int[2];

			// SHA-256 yields 32 bytes, so the loop emits 64 hex characters; byte 0x3C gives high
			// nibble 3 → '3' and low nibble 12 → 12 + 'A' - 10 = 'C', i.e. "3C", lowercased later
			// to "3c".
			for (int i = 0; i < digestBytes.length; i++) {

				// 4bitずつ16進数文字(0-9、A-F)に変換する
				// 上位4bit
				nibbles[0] = (digestBytes[i] & 0xff);
				// The & 0xff above turns a negative byte such as -1 into 255, so after keeping the
				// high four bits and dividing by 16 the value is always 0 to 15.
				nibbles[0] &= 0xf0;
				nibbles[0] /= 16;
				// 変換後リミット以上の場合、文字へ変換
				if (nibbles[0] < 0xa) {
					nibbles[0] += '0';
				} else {
					nibbles[0] += 'A' - 0xa;
				}
				// 下位4bit
				nibbles[1] = (digestBytes[i] & 0xff);
				nibbles[1] &= 0xf;
				// 変換後リミット以上の場合、文字へ変換
				if (nibbles[1] < 0xa) {
					nibbles[1] += '0';
				} else {
					nibbles[1] += 'A' - 0xa;
				}

				// バイト配列を文字列に変換
				hexChars[0] = (byte) nibbles[0];
				hexChars[1] = (byte) nibbles[1];
				String hexChar = new String(hexChars);

				// 文字列の末尾に結合
				hexStr += hexChar;

			}
			digestHex = hexStr;

			// a-fに変換
			digestHex = digestHex.toLowerCase();

		} catch (NoSuchAlgorithmException e) {
			SJcLogUty.getLogger().error(
					LOG_MODULE,
					LOG_FUNCTION,
					LOG_METHOD,"NoSuchAlgorithmException is occurred",
					e);
			throw new SJcmdMappSetException("207000");

		} catch (Exception e) {
			// Any other failure while hashing is also reported as 207000.
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION,
					LOG_METHOD,"Exception is occurred", e);
			throw new SJcmdMappSetException("207000");
		}

		result = digestHex;

		return result;

	}
	
	/**
	 * 外部コマンドを実行
	 * 
	 * @param strExtCommand 実行コマンド
	 * @param StrChk チェック正規表現
	 * @return true：出力に正規表現と一致する行あり／false:一致する行なし
	 * @throws SJcmdMappSetException 
	 */
	public static boolean execExtCommand(String strExtCommand, String StrChk)
		throws SJcmdMappSetException {
		checkStringParameter(strExtCommand);
		checkStringParameter(StrChk);
		
		boolean bRet = false;
		
		// The command's output is read completely first; then the first line containing a match of
		// StrChk decides the result.
		ArrayList<String> lines = execExtCommand(strExtCommand);
		Matcher mRet = checkBufferRegex(lines, StrChk);
		if (mRet != null) {
			// find(0) resets the matcher and searches from index 0, so a returned matcher always
			// yields true; with output ["ok 1"] and StrChk "ok" the result is true, and with no
			// matching line it stays false.
			bRet = mRet.find(0);
		}
		return bRet;
	}
	
	/**
	 * 外部コマンドを実行
	 * 
	 * @param strExtCommand 実行コマンド
	 * @return 出力結果
	 * @throws SJcmdMappSetException 
	 */
	public static ArrayList<String> execExtCommand(String strExtCommand)
		throws SJcmdMappSetException {
		
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkStringParameter(strExtCommand);
		BufferedReader br = null;
		InputStream is = null;
		ArrayList<String> retLines = new ArrayList<String>();
		
		Process p = null;
		try
		{
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "External Command Execute Start");
			// exec(String) splits the command on whitespace, so this overload cannot pass an
			// argument that contains spaces.
			p = Runtime.getRuntime().exec(strExtCommand);
			// Standard error is drained on its own thread so the child cannot block on a full
			// error pipe while this thread reads standard output; error lines are only logged.
			InputStreamThread errInStreamThread = new InputStreamThread(p.getErrorStream());
			errInStreamThread.start();
			is = p.getInputStream();

			br = new BufferedReader(new InputStreamReader(is));
			
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"execute command:" + strExtCommand);
			String line = null;
			while ((line = br.readLine()) != null)
			{
				if (0 < line.length()) {
					SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
							"execute result:" + line);
				}
				// Empty lines are kept in the result though not logged, so the list lines up with
				// the command's output.
				retLines.add(line);
			}
			// waitFor and join run only after standard output reaches end of stream; the exit code
			// is not part of this overload's result.
			p.waitFor();
			errInStreamThread.join();
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "External Command Execute End");
		} catch (InterruptedException e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				InterruptedException.class.getSimpleName() + " is occurred", e);
			throw new SJcmdMappSetException("207001");
		} catch (IOException e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				IOException.class.getSimpleName() + " is occurred", e);
			throw new SJcmdMappSetException("207001");
		} finally {
			closeIgnoringException(br);
			if (p != null) {
				// All three process streams are closed whether or not the run succeeded, releasing
				// the pipes.
				closeIgnoringException(p.getInputStream());
				closeIgnoringException(p.getOutputStream());
				closeIgnoringException(p.getErrorStream());
			}
		}
		return retLines;
	}
	
	/**
	 * 外部コマンドを実行。
	 * 実行結果にコマンドの戻り値が含まれる。
	 * 
	 * @param strExtCommand 実行コマンド(1要素の場合は空白で区切る)、または実行コマンドと引数の配列
	 * @return List(0):コマンドの実行結果の戻り値、List(1～)：本メソッドのログ出力にも出力する標準出力
	 * @throws SJcmdMappSetException 
	 */
	public static ArrayList<String> execExtCommand2(String... strExtCommand)
		throws SJcmdMappSetException {
		
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		// Only element 0 is validated here.
		checkStringParameter(strExtCommand[0]);
		BufferedReader br = null;
		InputStream is = null;
		InputStream errIs = null;
		ArrayList<String> retLines = new ArrayList<String>();
		
		Process p = null;
		try
		{
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "External Command Execute Start");
			// A single element goes through exec(String), which splits on whitespace; two or more
			// are passed as an argv array without splitting, so ("java", "-cp", "a b.jar") keeps
			// "a b.jar" as one argument.
			p = (strExtCommand.length == 1) ? Runtime.getRuntime().exec(strExtCommand[0]) : Runtime.getRuntime().exec(strExtCommand);
			
			is = p.getInputStream();
			errIs = p.getErrorStream();
			// Both stdout and stderr get reader threads so neither pipe can fill and stall the
			// child; only stdout's lines are returned.
			InputStreamThread inStreamThread = new InputStreamThread(is);
			InputStreamThread errInStreamThread = new InputStreamThread(errIs);
			inStreamThread.start();
			errInStreamThread.start();
			
			// If this thread is interrupted while waiting, as the timeout task does, waitFor
			// throws InterruptedException, handled below by destroying the process.
			int resultCode = p.waitFor();
			
			// Joining both readers after waitFor ensures every output line has been collected
			// before the list is used.
			inStreamThread.join();
			errInStreamThread.join();
			
			// A read failure in either reader surfaces as that reader's 207015 exception, with
			// stdout's checked first.
			SJcmdMappSetException execIsErr = inStreamThread.getException();
			if (execIsErr != null) throw execIsErr;
			
			SJcmdMappSetException execErrIsErr = errInStreamThread.getException();
			if (execErrIsErr != null) throw execErrIsErr;
			
			// Example: exit code 3 with output lines "a" and "b" returns ["3", "a", "b"] once the
			// code is inserted at index 0.
			retLines = inStreamThread.getStandardOut();
			
			// コマンドの実行結果の戻り値を追加
			retLines.add(0, String.valueOf(resultCode));
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "External Command Execute End");
		} catch (InterruptedException e) {
			if (p != null) {
				// Destroys the child so an interrupted or timed-out command stops running; the
				// caller then sees 207001.
				p.destroy();
			}
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				InterruptedException.class.getSimpleName() + " is occurred", e);
			throw new SJcmdMappSetException("207001");
		} catch (IOException e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				IOException.class.getSimpleName() + " is occurred", e);
			throw new SJcmdMappSetException("207001");
		} finally {
			closeIgnoringException(br);
			if (p != null) {
				closeIgnoringException(p.getInputStream());
				closeIgnoringException(p.getOutputStream());
				closeIgnoringException(p.getErrorStream());
			}
		}
		return retLines;
	}
	
	/**
	 * 外部コマンドを別スレッドで実行
	 * タイムアウト時間：60分
	 * 
	 * @param strExtCommand 実行コマンド
	 * @throws SJcmdMappSetException 
	 */
	public static ArrayList<String> execExtCommandThread(String strExtCommand)
			throws SJcmdMappSetException {
		// The single string becomes a one-element array, so execExtCommand2 splits it on
		// whitespace, and the run is limited by the 60-minute default.
		ArrayList<String> retLines = execExtCommandThread(new String[] {strExtCommand}, DEFAULT_TIMEOUT_MILLIS);
		return retLines;
	}
	
	/**
	 * 
	 * 外部コマンドを別スレッドで実行(タイムアウト機能付き)
	 * 
	 * @param strExtCommand 実行コマンド、または実行コマンドと引数の配列
	 * @param timeOut タイムアウト時間(ミリ秒)
	 * @throws SJcmdMappSetException 
	 */
	public static ArrayList<String> execExtCommandThread(String[] strExtCommand, long timeOut)
			throws SJcmdMappSetException {
		
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkStringParameter(strExtCommand[0]);
		ArrayList<String> retLines = new ArrayList<String>();
		
		// The command runs on its own thread so this one can wait under a deadline; result lines
		// and errors come back through that thread's fields after join.
		ExecExternalProcessThread processThread = new ExecExternalProcessThread(strExtCommand);
		processThread.start();
		
		Timer watchTimer = new Timer();
		// After timeOut ms the task marks the worker as timed out and interrupts it;
		// execExtCommand2 then destroys the process and the worker stores 207014.
		watchTimer.schedule(new ExecExternalProcessWatchThread(processThread), timeOut);

		// プロセス完了まで待機
		try {
			// join returns once the worker ends, normally or through the timeout path, so no
			// separate timed wait is needed; interruption of this caller is reported as 207015.
			processThread.join();
		} catch (InterruptedException e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				InterruptedException.class.getSimpleName() + " is occurred", e);
			throw new SJcmdMappSetException("207015");
		} finally {
			// Cancelling keeps the pending task from interrupting a worker that already finished
			// and ends the Timer's thread, which is not a daemon thread.
			watchTimer.cancel();
		}
		
		// The worker's stored exception is rethrown on the caller's thread; on success the list
		// holds the exit code at index 0 followed by stdout lines.
		SJcmdMappSetException execErr = processThread.getException();
		if (execErr != null) throw execErr;
		retLines = processThread.getResultLines();
		
		return retLines;
	}
	
	/**
	 * クラス名、引数を指定し、外部Javaコマンドを実行(別スレッド実行)
	 * @param strMappDir 保守パッケージのホームディレクトリ
	 * @param jarName クラスパス(実行jarファイル名)
	 * @param className 実行クラス名
	 * @param argument 引数配列
	 * @return 出力結果
	 * @throws SJcmdMappSetException 
	 */
	public static ArrayList<String> execExtJavaCommand(String strMappDir,
			String jarName, String className, String[] argument)
		throws SJcmdMappSetException {
		ArrayList<String> retLines = execExtJavaCommand(strMappDir, jarName, className, argument, DEFAULT_TIMEOUT_MILLIS);
		return retLines;
	}
	
	/**
	 * クラス名、引数を指定し、外部Javaコマンドを実行(別スレッド実行)
	 * タイムアウト機能付き
	 * 
	 * @param strMappDir 保守パッケージのホームディレクトリ
	 * @param jarName クラスパス(実行jarファイル名)
	 * @param className 実行クラス名
	 * @param argument 引数配列
	 * @param timeOut タイムアウト時間
	 * @return 出力結果
	 * @throws SJcmdMappSetException 
	 */
	public static ArrayList<String> execExtJavaCommand(String strMappDir,
			String jarName, String className, String[] argument, long timeOut)
		throws SJcmdMappSetException {	
		
		// Builds <home>/OSS/openjdk11/bin/java from the relative Java directory; concatFilePath
		// throws 207000 for a null or empty home.
		String cmd = SJcmdMappSetUtility.concatFilePath(strMappDir, DIR_PATH_JAVA_HOME, "java");
		ArrayList<String> cmdList = new ArrayList<String>();

		cmdList.add(cmd);				//コマンド名
		cmdList.add("-classpath");	//classオプション
		cmdList.add(jarName);	//実行jarファイル名
		cmdList.add(className); //実行クラス名

		//引数追加
		if (argument != null) {
			// Empty-string arguments are dropped, and because the list is passed as an array, each
			// remaining argument stays one argv entry even if it contains spaces.
			for (String arg: argument) {
				if (!arg.equals("")) {
					cmdList.add(arg);
				}
			}
		}
		// Example: home /m, jar a.jar, class p.Main and args {"x", ""} run
		// [/m/OSS/openjdk11/bin/java, -classpath, a.jar, p.Main, x].
		ArrayList<String> resultLines = SJcmdMappSetUtility.execExtCommandThread(cmdList.toArray(new String[0]), timeOut);
		return resultLines;
	}
	
	/**
	 * 外部コマンドの実行結果を取得し、戻り値0以外を異常終了
	 * 
	 * @param resultLines 外部コマンドの実行結果
	 * @throws SJcmdMappSetException 
	 */
	public static void checkExtCommandResult(ArrayList<String> resultLines) throws SJcmdMappSetException {
		// Throws 207015 for a nonzero exit code, as well as for a missing or non-numeric code from
		// getExtCommandReturnCode.
		boolean result = checkExtCommandReturnValue(resultLines);
		if (!result) {
			throw new SJcmdMappSetException("207015");
		}
	}
	
	/**
	 * 外部コマンドのチェック
	 * @param resultLines 外部コマンドの実行結果
	 * @return false：外部コマンド実行でエラーあり／true:外部コマンド実行でエラー無し
	 */
	public static boolean checkExtCommandReturnValue(ArrayList<String> resultLines) {
		
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		
		// getExtCommandReturnCode can throw SJcmdMappSetException out of this method though none
		// is declared, so a malformed list ends in an exception, not false.
		int resultCode = getExtCommandReturnCode(resultLines);
		
		// Example: ["0", ...] returns true, while ["1", ...] logs code 1 and returns false.
		if (resultCode != NORMAL_END) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
							"Command return code:" + resultCode);
			return false;
		}
		return true;
	}
	
	/**
	 * 外部コマンドの実行結果を取得し、戻り値を取得(取得できない場合は、異常終了)
	 * 
	 * @param resultLines 外部コマンドの実行結果
	 * @throws SJcmdMappSetException 
	 */
	public static int getExtCommandReturnCode(ArrayList<String> resultLines) throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		
		// Element 0 is taken as the exit code added by execExtCommand2; a null or empty list
		// throws 207015 below.
		if (resultLines != null && resultLines.size() != 0) {
			int resultCode = 0;
			try {
				// Example: "0" gives 0 and "-1" gives -1, while " 0" or "abc" throws 207015
				// because parseInt accepts no spaces or letters.
				resultCode = Integer.parseInt(resultLines.get(0));
			} catch (NumberFormatException e) {
				SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
						"Command return code is illegal");
				throw new SJcmdMappSetException("207015");
			}
			return resultCode;
		}
		
		SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				"Command return code is illegal");
		throw new SJcmdMappSetException("207015");
	}
	
	
	/**
	 * ArrayListのデータに対して、指定の正規表現が無いか検索
     * @param resultLines 検索対象の行リスト
     * @param regex 正規表現
     * @return 最初に一致した行のMatcher。一致する行が無い場合はnull
     */
    private static Matcher checkBufferRegex(ArrayList<String> resultLines, String regex) throws SJcmdMappSetException {
    	String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
    	checkNullParameter(resultLines);
    	checkStringParameter(regex);
        Matcher mRet = null;
        try{
        	// A bad regex throws PatternSyntaxException, which the catch below turns into 207001.
        	Pattern p = Pattern.compile(regex);
        	Matcher m = null;
			for (String line :  resultLines) {
				m = p.matcher(line);
				// find looks for the pattern anywhere in the line; the loop stops at the first
				// matching line and returns its Matcher positioned after that match.
				if (m.find()) {
					mRet = m;
					break;
				}
			}
        } catch (Exception e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				IOException.class.getSimpleName() + " is occurred", e);
			throw new SJcmdMappSetException("207001");
		}
        return mRet;
    }
    
    /**
     * ファイルの行を取得し、一致する文字列を置換。
     * Javaは"."は正規表現の"."であるため、正規表現にするにはもう一度追加。
     * @param strFilePath 指定ファイルのパス
     * @param regex 正規表現
     * @param replace 置換文字列
     * @throws SJcmdMappSetException 
     */
	public static void replaceString(String strFilePath, String regex, String replace)
			throws SJcmdMappSetException {
		
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkStrFilePathParameter(strFilePath);
		checkStringParameter(regex);
		checkStringParameter(replace);
        BufferedReader br = null;
        try {
        	
        	// FileReader decodes with the default charset, the same one writeFile uses for the
        	// rewrite.
        	br = new BufferedReader(new FileReader(strFilePath));
            Pattern p = Pattern.compile(regex);
            
            // flg places the platform line separator only between lines, so N lines get N-1
            // separators here and writeFile's println adds the last, leaving platform line endings
            // throughout.
            boolean flg = false;
            StringBuffer str = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null ) {
                if (flg) {
                	str.append(System.getProperty("line.separator"));
                }
                // Lines where the pattern finds no match are copied unchanged.
                Matcher m = p.matcher(line);
                if(m.find()) {
                    line = line.replace(regex, replace);
                }
                str.append(line);
                flg = true;
            }
            // Overwrites the file (bWType false) with the rebuilt text held in str.
            writeFile(strFilePath, str.toString(), false);
        } catch (IOException e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				IOException.class.getSimpleName() + " is occurred", e);
			throw new SJcmdMappSetException("207001");
		} finally {
			closeIgnoringException(br);
		}
    }
	
	/**
	 * ファイルリスト作成
	 * @param strRootPath ディレクトリ階層のルートとなるファイルパス
	 * @param strFilePath ルートディレクトリからの物理ファイルパス
	 */
	public static List<String> makeFileAbsPathList(String strRootPath, String strFilePath) {
		
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		// These checks throw SJcmdMappSetException though the method declares nothing, so a null
		// or empty argument escapes as that exception.
		checkStrFilePathParameter(strRootPath);
		checkStrFilePathParameter(strFilePath);
		
		List<String> retList = new ArrayList<String>();
		File file = new File(strRootPath, strFilePath);
		if (file.exists()) {
			if (file.isFile()) {
				retList.add(strFilePath);
			}
			if (file.isDirectory()) {
				for (String strChildFileName : file.list()) {
					// Each child path is built from the relative path rather than the root,
					// keeping that form through the recursion; order follows File.list, which
					// promises none.
					String strChildFile = new File(strFilePath, strChildFileName).getPath();
					List<String> list = makeFileAbsPathList(strRootPath, strChildFile);
					retList.addAll(list);
				}
			}
		} else {
			// A missing path is logged and yields an empty list.
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"file does not exist:" + file.getAbsolutePath());
		}
		return retList;
	}
	
	/**
	 * 指定したStringリストの再作成
	 * @param strList 対象となる文字列リスト
	 * @param strRegex 置換対象文字列
	 * @param strReplace 置換文字列
	 */
	public static List<String> replaceStrList(List<String> strList, String strRegex, String strReplace) {
		
		checkNullParameter(strList);
		checkStringParameter(strRegex);
		checkStringParameter(strReplace);
		
		List<String> retStrList = new ArrayList<String>();
		for (String strFilePath : strList) {
			// Plain substring replacement, not regex: every occurrence is replaced, so ("a.b.c",
			// ".", "/") gives "a/b/c"; a new list is returned and strList itself is not changed.
			if (strFilePath.contains(strRegex)) {
				strFilePath = strFilePath.replace(strRegex, strReplace);
			}
			retStrList.add(strFilePath);
		}
		return retStrList;
	}
	
	/**
	 * File名に"*"を含む場合、ファイルパス考慮のうえ該当ファイルを抽出
	 * @param strRootPath ルートディレクトリ
	 * @param strFilePath SVMFilePath
	 * @return 指定FilePath(*あり)→(SVMFilePath)→指定FilePath(ルートディレクトリ以降)
	 */
	public static List<String> checkRegexFile(String strRootPath, String strFilePath) {
		checkStrFilePathParameter(strRootPath);
		checkStrFilePathParameter(strFilePath);
		
		List<String> retList = new ArrayList<String>();
		File regexFile = new File(strRootPath, strFilePath);
		// Only the last name component is tested for '*'; a path without one is returned as given,
		// without checking that it exists.
		if (regexFile.getName().contains("*")) {
			String strRegexFileName = regexFile.getName();
			// Dots are escaped and each '*' becomes ".*", so "*.log" turns into the pattern
			// .*\.log, matched case-insensitively against the whole file name.
			strRegexFileName = strRegexFileName.replace(".", "\\.");
			strRegexFileName = strRegexFileName.replace("*", ".*");
			Pattern ptn = Pattern.compile(strRegexFileName, Pattern.CASE_INSENSITIVE);
			File dirParent = regexFile.getParentFile();
			if (dirParent != null && dirParent.exists()) {
				// Only the parent directory's direct entries are tested, not its subdirectories,
				// and a missing parent gives an empty list.
				File[] files = dirParent.listFiles();
				for (File file : files) {
					Matcher mc = ptn.matcher(file.getName());
					if (mc.matches()) {
						// Removing the root's text from the absolute path turns root /r and match
						// /r/logs/a.LOG into /logs/a.LOG, keeping the leading separator.
						String strAddFilePath = file.getAbsolutePath().replace(strRootPath, "");
						retList.add(strAddFilePath);
					}
				}
			}
		} else {
			retList.add(strFilePath);
		}
		return retList;
	}
	
	/**
	 * closeableがnullの場合はclose無しで終了
	 * Exception発生した場合、ログに出力するだけで終了
	 * 
	 * @param closeable クローズ対象
	 */
	public static void closeIgnoringException(Closeable closeable) {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		// A null argument only logs a warning, which lets finally blocks pass variables that were
		// never assigned.
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					 "closeable close is falied", e);
			}
		} else {
			SJcLogUty.getLogger().warn(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"closeable is null");
		}
	}
	
	/**
	 * Fileのnullチェック用
	 * 
	 * @param file チェック対象とするFile
	 * @throws SJcmdMappSetException 
	 */
	public static void checkFileParameter(File file) throws SJcmdMappSetException {
		// Delegates to checkNullParameter, so a null File gives 207000.
		checkNullParameter(file);
	}
	
	/**
	 * Propertiesのnullチェック用
	 * 
	 * @param prop チェック対象とするPropertyObject
	 * @throws SJcmdMappSetException 
	 */
	public static void checkPropertiesParameter(Properties prop) throws SJcmdMappSetException {
		checkNullParameter(prop);
	}
	
	/**
	 * strFilePathのnull,存在しないファイルの場合の
	 * Exceptionを投げるだけのメソッド
	 *
	 * @param strFilePath チェック対象とするファイルのパス
	 * @throws SJcmdMappSetException 
	 */
	public static void checkStrExistFilePathParameter(String strFilePath)
		throws SJcmdMappSetException { 
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkStrFilePathParameter(strFilePath);
		// Tests existence only, so a directory passes as well as a file.
		if (!new File(strFilePath).exists()) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				"file does not exist:" + strFilePath);
			throw new SJcmdMappSetException("207000");
		}
	}
	
	/**
	 * strFilePathのnull、長さが0の場合のExceptionを投げるだけのメソッド
	 * @param strFilePath チェック対象とするファイルのパス
	 * @throws SJcmdMappSetException 
	 */
	private static void checkStrFilePathParameter(String strFilePath) throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		checkStringParameter(strFilePath);
		// Runs after the null check so length() is never called on null; "" throws 207000.
		if (strFilePath.length() == 0) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"strParam length is zero");
			throw new SJcmdMappSetException("207000");
		}
	}
	
	/**
	 * Stringのnullチェック用
	 * 
	 * @param strParam チェック対象とする文字列
	 * @throws SJcmdMappSetException 
	 */
	private static void checkStringParameter(String strParam) throws SJcmdMappSetException {
		checkNullParameter(strParam);
	}
	
	/**
	 * nullチェック用
	 * 
	 * @param param チェック対象とするObject
	 * @throws SJcmdMappSetException 
	 */
	private static void checkNullParameter(Object param) throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		// Shared end point of every parameter check: a null is logged and reported as 207000.
		if (param == null) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
				"param is null");
			throw new SJcmdMappSetException("207000");
		}
	}
	
	/**
	 * シリアル番号からDKC内部IDを取得します。
	 * @param strMapDirAbsPath マッピングディレクトリの絶対パス
	 * @param serial シリアル番号
	 * @return DKC内部ID。該当なしの場合は空文字
	 */
	public static String getDdcId(String strMapDirAbsPath, String serial) {
		String dkcId = "";
		ManagedDKCInfo[] dkcInfos = getManagedDKCList(strMapDirAbsPath);
		// The first DKC whose serial equals the argument wins; with no match the result stays "".
		for(ManagedDKCInfo dkcInfo : dkcInfos) {
			if(dkcInfo.getSerialNum().equals(serial)) {
				dkcId = dkcInfo.getDkcId();
				break;
			}
		}
		return dkcId;
	}
	
	/**
	 * 管理DKCリストを取得
	 * @param strMapDirAbsPath マッピングディレクトリの絶対パス
	 * @return 管理DKCリスト
	 */
	public static ManagedDKCInfo[] getManagedDKCList(String strMapDirAbsPath) {
		// Pure pass-through to DKCAccessUtility.
		ManagedDKCInfo[] dkcInfos = DKCAccessUtility.getManagedDKCList(strMapDirAbsPath);
		
		return dkcInfos;
	}
	
	/**
	 * 管理DKCリスト(dkcid)をシリアル番号順(昇順)で取得
	 * 
	 * @param strMapDirAbsPath マッピングディレクトリの絶対パス
	 * @return 管理DKCリスト
	 */
	public static ArrayList<String> getManagedDKCIDListASC(String strMapDirAbsPath) {
		ManagedDKCInfo[] dkcInfos = DKCAccessUtility.getManagedDKCList(strMapDirAbsPath);
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		ArrayList<String> dkcidList = new ArrayList<String>();

		//TreeMapにシリアル番号をキーとして格納
		for (ManagedDKCInfo dkcInfo : dkcInfos) {
			// TreeMap orders serials as strings, so "100" sorts before "99"; a repeated serial
			// keeps the last dkcId put for it.
			treeMap.put(dkcInfo.getSerialNum(), dkcInfo.getDkcId());
		}
        //シリアル番号順にDKCIDを取得
        Iterator<String> it=treeMap.keySet().iterator();
        // keySet iterates in ascending key order, giving the dkcIds in serial order.
        while(it.hasNext()){
            String key = it.next();
            dkcidList.add(treeMap.get(key));
        }

        return dkcidList;
	}
	
	/**
	 * スーパバイザーのIF仕様を取得する。
	 * @param strMapDirAbsPath マッピングディレクトリの絶対パス
	 * @param funcId スーパバイザーのIF仕様ID
	 * @return IF仕様（true＝ON、false＝OFF）
	 */
	public static boolean getSupervisorFuncBit(String strMapDirAbsPath, String funcId) {
		// Pure pass-through to FuncBitUtility for the supervisor bit.
		boolean isSupport = FuncBitUtility.getSupervisorFuncBit(strMapDirAbsPath, funcId);
		return isSupport;
	}
	
	/**
	 * DKCのIF仕様を取得する。
	 * @param strMapDirAbsPath マッピングディレクトリの絶対パス
	 * @param funcId DKCのIF仕様ID
	 * @param dkcId dkcid
	 * @return IF仕様（true＝ON、false＝OFF）
	 */
	public static boolean getDkcFuncBit(String strMapDirAbsPath, String funcId, String dkcId) {
		// Pure pass-through to FuncBitUtility for the given dkcId.
		boolean isSupport = FuncBitUtility.getFuncBit(strMapDirAbsPath, funcId, dkcId);
		return isSupport;
	}
	
	/**
	 * マシン配下(スーパバイザー以外)のIF情報をチェックします。
	 * @param mapDirAbsPath マッピングディレクトリのパス
	 * @param funcBitId IF情報ID
	 * @param machineList ストレージ情報ディレクトリの一覧
	 * @return 全ディレクトリでフィルビットがONの場合、true。OFFの場合、false。
	 * @throws SJcmdMappSetException
	 */
	public static boolean checkFuncBit(String mapDirAbsPath, String funcBitId, File[] machineList) throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		boolean ret = true;
		
		try {
			//部分パスを絶対パスに修正
			String strMapDirAbsPath = new File(mapDirAbsPath).getAbsolutePath();
			//ストレージ配下の各ディレクトリでIF情報の確認
			for(File machine : machineList) {
				// The supervisor directory, compared case-insensitively, and non-directories are
				// skipped; every other directory name is used as the dkcId.
				if(!machine.getName().equalsIgnoreCase(SUPERVISOE_DIR_NAME) && machine.isDirectory()) {
					SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
							"check FuncBit:dkcId=" + machine.getName());
					
					// The first OFF bit is logged, ends the loop and gives false; an empty list,
					// or one holding only the supervisor, gives true.
					if(!FuncBitUtility.getFuncBit(strMapDirAbsPath, funcBitId, machine.getName())) {
						SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, 
							"FuncBit:" + funcBitId + "=false");
						ret = false;
						break;
					}
				}
			}
			return ret;
		} catch (Exception e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, 
					" is occurred", e);
			// Any exception, including one from a null machineList, is turned into 207009.
			throw new SJcmdMappSetException("207009");
		}
	}
	
	/**
	 * スーパバイザー配下のIF情報をチェックします。
	 * @param mapDirAbsPath マッピングディレクトリのパス
	 * @param funcBitId IF情報ID
	 * @param machineList ストレージ情報ディレクトリの一覧
	 * @return スーパバイザーディレクトリでフィルビットがONの場合、true。OFFの場合、false。
	 * @throws SJcmdMappSetException
	 */
	public static boolean checkSupervisorFuncBit(String mapDirAbsPath, String funcBitId, File[] machineList) throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		boolean ret = true;
		
		try {
			//部分パスを絶対パスに修正
			String strMapDirAbsPath = new File(mapDirAbsPath).getAbsolutePath();
			//ストレージ配下の各ディレクトリでIF情報の確認
			for(File machine : machineList) {
				// The reverse filter of checkFuncBit: only a directory named supervisor is
				// checked, so a list without one gives true.
				if(machine.getName().equalsIgnoreCase(SUPERVISOE_DIR_NAME) && machine.isDirectory()) {
					if(!FuncBitUtility.getFuncBit(strMapDirAbsPath, funcBitId, machine.getName())) {
						SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, 
							"FuncBit:" + funcBitId + "=false");
						ret = false;
						break;
					}
				}
			}
			return ret;
		} catch (Exception e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, 
					" is occurred", e);
			throw new SJcmdMappSetException("207009");
		}
	}
	
	/**
	 * 指定したポートが使用可能か否かを判断
	 * 
	 * @param portNo ポート番号
	 * @return true：ポート未使用／false：ポート使用中
	 */
	public static boolean checkUsedPort(String portNo) throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		boolean bRet = false;
		
		try {
			ServerSocket socket = null;
			// Binding succeeds only when the port is free, and the socket is closed at once to
			// release it; "0" binds any free port and so reports true.
			socket = new ServerSocket(Integer.parseInt(portNo));	// OS(TCP)がポートをロックできないとExceptionが発生
			if (socket != null) {
			    socket.close();
			    
			    bRet = true;
			} else {
				SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Specified PortNumber:" + portNo + " is used.");
			}
		} catch (BindException e) {
			// A port already bound makes the constructor throw BindException, reported as false.
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"Specified PortNumber:" + portNo + " is used.");
		} catch (Exception e) {
			// Non-numeric or out-of-range port text also returns false, after the exception is
			// logged.
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					Exception.class.getSimpleName() + " is occurred", e);
		}
		return bRet;
	}
	
	/**
	 * 引数のメッセージを改行文字(\n)で区切って標準出力する。
	 * @param strMessage 出力メッセージ
	 */
	public static void outputMessage(String strMessage) {
		if (strMessage != null) {
			// Splits on newline characters and split drops trailing empty pieces, so "a\n\nb\n"
			// prints a, a blank line and b; null prints nothing.
			String[] messageArray = strMessage.split("\\n");
			for(String message : messageArray) {
				System.out.println(message);
			}
		}
	}
	
	/**
	 * 引数の絶対パスからファイル名を返す（パス名なし）
	 * 
	 * @param filePathName ファイルパス
	 * @return ファイル名
	 */
	public static String getFileName(String filePathName) {
		File file = new File(filePathName);
		// Example: "/x/y.txt" gives "y.txt".
		String fileName = file.getName();
		return fileName;
	}
	
	/**
	 * スレッドによる標準出力資料取得クラス
	 */
	private static class InputStreamThread extends Thread {
		private static final String LOG_FUNCTION_NAME = InputStreamThread.class.getSimpleName();
		/**
		 * Filled only by run; the owner must join this thread before reading it, since the list is
		 * not synchronised.
		 */
		private ArrayList<String> retLines = new ArrayList<String>();
		private InputStream is = null;
		private SJcmdMappSetException exception = null;
		
		public InputStreamThread(InputStream is) {
			this.is = is;
		}
		@Override
		public void run() {
			String LOG_METHOD =  Thread.currentThread().getStackTrace()[1].getMethodName();
			BufferedReader br = null;
			try {
				String line = null;
				br = new BufferedReader(new InputStreamReader(this.is));
				while ((line = br.readLine()) != null)
				{
					// Logs non-empty lines but keeps empty ones, matching execExtCommand.
					if (0 < line.length()) {
						SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
								"execute result:" + line);
					}
					retLines.add(line);
				}
			} catch (IOException e) {
				SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION_NAME,
						LOG_METHOD,	IOException.class.getSimpleName() + " is occurred", e);
				// Lines read before the failure stay in retLines; owners check getException before
				// using them.
				exception = new SJcmdMappSetException("207015");
				return;
			} finally {
				// Closing the reader also closes the wrapped process stream.
				closeIgnoringException(br);
			}
		}
		
		/**
		 * コマンドの標準出力を取得する。
		 * @return ArrayListオブジェクト
		 */
		public ArrayList<String> getStandardOut() {
			return this.retLines;
		}
		/**
		 * 発生した例外を返却する。
		 * @return SJcmdMappSetExceptionを返却。例外が発生していない場合、null。
		 */
		public SJcmdMappSetException getException() {
			return this.exception;
		}
	}
	
	/**
	 * 監視スレッド。
	 * 別スレッドで実行される外部コマンドプロセスのインスタンスをインターラプトする。
	 */
	private static class ExecExternalProcessWatchThread extends TimerTask {
		private static final String LOG_FUNCTION_NAME = ExecExternalProcessWatchThread.class.getSimpleName();
		private ExecExternalProcessThread processThread = null;
		
		public ExecExternalProcessWatchThread(ExecExternalProcessThread processThread) {
			this.processThread = processThread;
		}
		@Override
		public void run() {
			String LOG_METHOD =  Thread.currentThread().getStackTrace()[1].getMethodName();
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION_NAME, LOG_METHOD,
					"Start");
			
			// Runs on the Timer's thread; the flag is set before the interrupt so the worker, on
			// catching the resulting failure, reports 207014 instead of the generic error.
			this.processThread.setTimeout(true);
			this.processThread.interrupt();
			SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION_NAME, LOG_METHOD,
					"End");
		}
	}
	
	/**
	 * 外部コマンド実行スレッド
	 *
	 */
	static class ExecExternalProcessThread extends Thread {
		private static final String LOG_FUNCTION_NAME = ExecExternalProcessThread.class.getSimpleName();
		private String[] cmd = null;
		/**
		 * Stays an empty list when the command fails.
		 */
		private ArrayList<String> resultLines =  new ArrayList<String>();
		private SJcmdMappSetException exception = null;
		/**
		 * Written from the Timer thread by the watch task and read in run only when
		 * execExtCommand2 has thrown.
		 */
		private boolean isTimeout = false;
		
		public ExecExternalProcessThread(String[] cmd) {
			this.cmd = cmd;
		}
		@Override
		public void run() {
			String LOG_METHOD =  Thread.currentThread().getStackTrace()[1].getMethodName();
			try {
				// cmd is passed as the varargs array, so its element count selects the exec form
				// as in execExtCommand2.
				resultLines = execExtCommand2(cmd);
			} catch (SJcmdMappSetException e) {
				// Any failure seen after the timeout flag is set becomes 207014 whatever its
				// cause; other failures keep their own code.
				if(this.isTimeout) {
					SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION_NAME, LOG_METHOD,
						"Execute external process thread is timeout", e);
					this.exception = new SJcmdMappSetException("207014");
				} else {
					SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION_NAME, LOG_METHOD,
						IOException.class.getSimpleName() + " is occurred", e);
					this.exception = e;
				}
			}
		}
		
		/**
		 * コマンド実行結果を取得します。
		 * @return 先頭に実行結果の戻り値。続いて標準出力結果。
		 */
		public ArrayList<String> getResultLines() {
			return this.resultLines;
		}
		
		/**
		 * 発生した例外を返却する。
		 * @return SJcmdMappSetExceptionを返却。例外が発生していない場合、null。
		 */
		public SJcmdMappSetException getException() {
			return this.exception;
		}
		
		/**
		 * コマンド実行にタイムアウトが発生した場合、trueを設定。
		 * @param isTimeout タイムアウト発生有無
		 */
		public void setTimeout(boolean isTimeout) {
			this.isTimeout = isTimeout;
		}
	}
}
