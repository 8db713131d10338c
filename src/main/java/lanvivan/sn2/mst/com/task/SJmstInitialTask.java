/*
 * Startup task that resolves the install media path, reads the media through
 * SJmstMicroManager.readInstallMedia, and then starts the SDL connection. Errors are not shown
 * here: they are logged, the controller is aborted, and the exception is kept in the inherited
 * field e for getError.
 */
package lanvivan.sn2.mst.com.task;

import java.util.List;

import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstMicroManager;
import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;

/**
 * ツール起動時に実行するタスク
 *
 */
public class SJmstInitialTask extends SJmstTaskBase {

	/** クラス名 */
	private static final String CLASSNAME = SJmstInitialTask.class.getSimpleName();

	/** 引数 */
	private List<String> args = null;

	/**
	 * コンストラクタ
	 * @param args 引数
	 */
	public SJmstInitialTask(List<String> args) {

		// メソッド名取得.
		final String METHOD_NAME = CLASSNAME;

		this.args = args;
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD_NAME, "Created.");
	}


	/**
	 * 処理時間を取得.
	 *
	 * @return 処理時間
	 */
	@Override
	public int getAnticipationTime() {

		return 10;
	}


	/**
	 * タスクを実行.
	 */
	@Override
	public void process() {

		// メソッド名取得.
		final String METHOD_NAME = "init";

		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "Start.");

		try {
			String mediaPath = null;
			// CLIモードでない場合.
			if (SJmstApplicationManager.getCommandLine().isCli == false) {
				// 引数チェック.
				if (args.size() != 1) {
					// The throw is caught by the SJmstException handler below, so argument errors
					// also end up in e.
					throw SJmstApplicationManager.createException("21841-006001");
				}

				mediaPath = args.get(0);
			} else {
				mediaPath = SJmstApplicationManager.getCommandLine().mpath;
			}

			// インストールメディアを読み込む.
			SJmstMicroManager.readInstallMedia(mediaPath);
			// SDL接続開始.
			SJsdlFunctionManager.startupConnect();
		} catch (SJmstException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, METHOD_NAME, "error occured", e);
			this.abort();
			this.e = e;
			return;
		} catch (SJsdlException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, METHOD_NAME, "error occured", e);
			this.abort();
			// SDL exceptions are converted so that callers of getError see both kinds of failure
			// as an SJmstException.
			this.e = SJmstApplicationManager.convertException(e);
			return;
		}

		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "End.");
	}
}
