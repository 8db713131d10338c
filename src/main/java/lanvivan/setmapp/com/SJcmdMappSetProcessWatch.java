/*
 * Reports whether any running process has a command line containing a given text, by querying
 * Windows WMIC and scanning its output.
 */
package lanvivan.setmapp.com;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetProcessWatch {

	/** ログ出力用Module名 */
	private static final String LOG_MODULE = "MappIniSet";

	/** 自クラス名 */
	private static final String LOG_FUNCTION = SJcmdMappSetProcessWatch.class.getSimpleName();

	/** プロセス名(WMIC) */
	private static final String PROCESS_NAME_WMIC = "WMIC";

	/**
	 * 指定のプロセスが起動しているかを確認します。<br>
	 * <br>
	 *
	 * @param processName プロセス名
	 * @return 起動中の場合はtrue、起動していない場合はfalse
	 */
	public static boolean isRun(String processName) {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1]
				.getMethodName();

		Process proc = null;
		BufferedReader br = null;
		String line;

		try {
			// WMIC's LIKE match is case-insensitive, but the check below uses case-sensitive
			// indexOf, so only matches with the exact same case return true.
			proc = new ProcessBuilder("wmic", "process", "where(commandline",
					"like", "\"%" + processName + "%\")", "get", "commandline")
					.start();

			br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			while (true) {
				line = br.readLine();
				if (line == null) {
					break;

				} else {
					// WMIC自身の行は除外する
					if (!(line.regionMatches(true, 0, PROCESS_NAME_WMIC, 0, PROCESS_NAME_WMIC.length()) )) {
						if (line.indexOf(processName) != -1) {
							return true;
						}
					}
				}
			}

			// Also reached when WMIC printed nothing; its error stream is never read.
			return false;

		} catch(IOException e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					"IOException", e);

			return false;

		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException ioe) {
			}

			// Also runs after an early return of true, so WMIC is destroyed even if it has not
			// finished.
			if (proc != null) {
				try {
					proc.getInputStream().close();
				} catch (IOException ioe) {
				}

				try {
					proc.getOutputStream().close();
				} catch (IOException ioe) {
				}

				try {
					proc.getErrorStream().close();
				} catch (IOException ioe) {
				}

				proc.destroy();
			}
		}

	}
}
