/*
 * Keeps one shared RMI stub for a management agent in a static field, and creates it lazily by
 * looking it up in the RMI registry on the local host. startupConnect and getAccessAgent each call
 * lookUpRMISrv only when the field is null. The startup path also retries when the supervisor file
 * is missing or the connection is refused, while the later path fails at once on a refused
 * connection. discon clears the field, so the next getAccessAgent call looks the stub up again. A
 * directory given to setSupervisorDir replaces the SJsdlFunctionManager path for every lookup that
 * starts after it.
 */
package lanvivan.sn2.sdl.com;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.rmi.AccessException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import lanvivan.manage.server.data.DKCAccessAgent;
import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.util.DKCAccessUtility;
import lanvivan.sn2.sdl.com.util.SJsdlLogUty;

public class SJsdlRMIConnectionManager {

	/**
	 * <p><b>[概要]<br></b>
	 * 本クラスは、DKCMANAGER(ICA)への接続制御を行うためのクラスです。
	 */

	/** クラス名. */
	private static final String CLASSNAME = "SJsdlRMIConnectionManager";

	/** RMIエージェントクラスオブジェクト. */
	private static DKCAccessAgent accessAgent = null;

	/** RMIのスキーマ名. */
	private static final String PROTO_RMI = "rmi://";

	/** IPとポート番号の区切り文字. */
	private static final String IP_PORT_SEPARATER = ":";

	/** 区切り文字. */
	private static final String SEPARATER = "/";
		
	/** supervisorディレクトリ */
	private static String svDir = null;

	/**
	 * sdlサービス起動時にRMI接続処理を行います.<br>
	 * リトライ処理中のスローされた例外は破棄し、次の処理に進みます.
	 */
	public static void startupConnect() throws SJsdlException {
        final String METHOD_NAME = "startupConnect()";
        // 開始ログ
        SJsdlLogUty.putLog(CLASSNAME, METHOD_NAME, "Start.");

        // RMIでの接続処理（失敗してもリトライ処理中は例外を破棄）
        if (accessAgent == null) {
            lookUpRMISrv(true);
        }

        // 終了ログ
        SJsdlLogUty.putLog(CLASSNAME, METHOD_NAME, "finish.");
	}
	
    /**
     * RMIエージェントクラスオブジェクト取得.<br>
     * @throws SJsdlException
     */
    public static DKCAccessAgent getAccessAgent() throws SJsdlException {
    	final String METHOD_NAME = "getAccessAgent";
    	// 開始ログ
    	SJsdlLogUty.putLog(CLASSNAME, METHOD_NAME, "Start.");
    	if (accessAgent == null) { // 再接続
    		// In non-startup mode, a refused connection or an unreadable supervisor file throws at
    		// once, with no retries.
    		SJsdlRMIConnectionManager.lookUpRMISrv(false);
    	}
    	// 終了ログ
    	SJsdlLogUty.putLog(CLASSNAME, METHOD_NAME, "finish.");
		// lookUpRMISrv returns only after storing a non-null stub, and otherwise throws, so a
		// normal return here carries a connected stub unless discon runs in between.
		return accessAgent;
    }

	/**
	 * DKCMANAGER(ICA)へRMI接続します.
	 * @param isStartup 起動時の接続処理かどうか
	 * @throws SJsdlException
	 */
	private static void lookUpRMISrv(boolean isStartup) throws SJsdlException {
		final String METHOD_NAME = "lookUpRMISrv";
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, METHOD_NAME, "Start");
		
		// リトライ回数(負数の場合は成功orエラーとなる処理まで接続する)
		int retry = SJsdlConst.CONNECT_RETRY_COUNT;

		
		int count = 0;
		String host;
		int port;
		// The host is fixed to loopback, and the port is replaced on each pass by the value read
		// from the supervisor directory.
		host = "127.0.0.1";
		port = 11099;

		while (true)
		{
			String url = PROTO_RMI + host + IP_PORT_SEPARATER + port + SEPARATER + DKCAccessAgent.BIND_NAME;
			
			// ポート番号の取得
			try {
				String svDirStr = null;
				if (svDir != null) {
					svDirStr = svDir;
				} else {
					svDirStr = SJsdlFunctionManager.getSupervisorPath();
				}
				
				// The port is read again on every loop pass, so a supervisor file that appears or
				// changes during retries is picked up.
				port = DKCAccessUtility.getServerPort(svDirStr);
			} catch (DKCManServerException e) {
				// Only a missing file during startup is retried. Any other cause, or a missing
				// file after startup, ends in the exception below.
				if (isStartup && e.getCause() instanceof FileNotFoundException) {
					// 起動時にsupervisorファイルがない場合は例外キャッチ後リトライ
					e.printStackTrace();
					SJsdlLogUty.putError(CLASSNAME, METHOD_NAME, "retry occured:" + count, e);
					if (retry < 0) {
						// リトライ設定が負数の場合
						// リトライ間隔を少し広めにとる
						waitRetry(SJsdlConst.CONNECT_RETRY_WAIT);
						// Together with the call above, this waits twice the retry interval before
						// the next pass.
						waitRetry();
					} else if (retry <= count) { // リトライ回数をオーバーした場合
						throw SJsdlFunctionManager.createException("21041-006005");
					} else {
						// リトライ回数に１を加算
						++count;
						
						// リトライ間隔を少し広めにとる
						waitRetry(SJsdlConst.CONNECT_RETRY_WAIT);
						waitRetry();
					}
					// This skips the lookup and the shared retry block below, so the counter is
					// advanced only once per failed pass.
					continue;
				}
				e.printStackTrace();
				SJsdlLogUty.putError(CLASSNAME, METHOD_NAME, "error occured", e);
				// 例外を返す
				throw SJsdlFunctionManager.createException("21041-006005");
			}
			
			// 最終的なポート番号
			url = PROTO_RMI + host + IP_PORT_SEPARATER + port + SEPARATER + DKCAccessAgent.BIND_NAME;

			try {
				SJsdlLogUty.putDebugLog(CLASSNAME, METHOD_NAME, "loockuppath=" + url);
				accessAgent = (DKCAccessAgent) Naming.lookup(url);
				
				if (accessAgent != null) {
					// Leaving the loop is the only way to return normally, and it happens only
					// with a non-null stub stored in the field.
					break;
				}
			} catch (ConnectException e) {
				// At startup, control falls through to the retry block below after logging.
				if (isStartup) { // 起動時
					// 起動時にconnectExceptionが発生した場合はリトライ処理を行う
					e.printStackTrace();
					SJsdlLogUty.putError(CLASSNAME, METHOD_NAME, "retry occured:" + count, e);
				} else { // 起動時以外
			        // サービス未作成やICA未起動の可能性があるので、
					// リトライ無しで例外を返却します
					e.printStackTrace();
					SJsdlLogUty.putError(CLASSNAME, METHOD_NAME, "error occured", e);
					// 例外を返す
					throw SJsdlFunctionManager.createException("21041-006005");
				}
			} catch (AccessException e) {
				e.printStackTrace();
				SJsdlLogUty.putError(CLASSNAME, METHOD_NAME, "error occured", e);
				// 例外を返す
				throw SJsdlFunctionManager.createException("21041-006005");
			} catch (MalformedURLException e) {
				e.printStackTrace();
				SJsdlLogUty.putError(CLASSNAME, METHOD_NAME, "error occured", e);
				// 例外を返す
				throw SJsdlFunctionManager.createException("21041-006005");
			} catch (NotBoundException e) {
				// An unbound name is retried in both startup and non-startup mode, under the same
				// retry limit.
				e.printStackTrace();
				SJsdlLogUty.putError(CLASSNAME, METHOD_NAME, "retry occured:" + count, e);
			} catch (RemoteException e) {
				e.printStackTrace();
				SJsdlLogUty.putError(CLASSNAME, METHOD_NAME, "error occured", e);
				// 例外を返す
				throw SJsdlFunctionManager.createException("21041-006005");
			}
			
			// This is reached only after a retryable lookup failure.
			if (retry < 0) {
				// リトライ設定が負数の場合
				waitRetry();
			} else if (retry <= count) { // リトライ回数をオーバーした場合
				throw SJsdlFunctionManager.createException("21041-006005");
			} else {
				// リトライ回数に１を加算
				++count;
				
				waitRetry();
			}
		}
		
		// 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, METHOD_NAME, "finish");
	}
	
	/**
	 *  DKCMANAGER(ICA)との接続を切断します.
	 * @throws SJsdlException
	 */
	public static synchronized void discon() throws SJsdlException {
		if (accessAgent != null) {
			// The stub is only dropped here, so the next getAccessAgent call performs a fresh
			// lookup.
			accessAgent = null;
		}
	}

	/**
	 * ICA接続のリトライ処理を行います.<br>
	 * リトライ間隔は１秒です.<br>
	 * リトライ処理中はクライアントからのリクエストを行いません.
	 * @throws SJsdlException
	 */
	private static synchronized void waitRetry() throws SJsdlException {
		try {
			// The method is static synchronized, so it holds the class lock while sleeping. A
			// discon call waits until the sleep ends.
			Thread.sleep(SJsdlConst.CONNECT_RETRY_WAIT);
		} catch (InterruptedException e) {
			e.printStackTrace();
			SJsdlLogUty.putError(CLASSNAME, "waitRetry()", "error occured", e);
			// An interrupted wait ends the whole connection attempt with an SJsdlException.
			throw SJsdlFunctionManager.createException();
		}
	}

	/**
	 * ICA接続のリトライ処理を行います.<br>
	 * リトライ間隔はwaitTimeで指定されたミリ秒です.<br>
	 * リトライ処理中はクライアントからのリクエストを行いません.
	 * @param waitTime リトライ間隔
	 * @throws SJsdlException
	 */
	private static synchronized void waitRetry(long waitTime) throws SJsdlException {
		try {
			Thread.sleep(waitTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
			SJsdlLogUty.putError(CLASSNAME, "waitRetry()", "error occured", e);
			throw SJsdlFunctionManager.createException();
		}
	}

	/**
	 * supervisorディレクトリ設定
	 * @param svDir
	 */
	public static void setSupervisorDir(String svDir) {
		SJsdlRMIConnectionManager.svDir = svDir;
	}
}
