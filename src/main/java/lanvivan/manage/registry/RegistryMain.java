/*
 * Starts an RMI registry on the port given as the first argument (default 11099), binds a
 * RegistryController stub under its bind name, then blocks polling a volatile stop flag once per
 * second. A remote stopRegistry call reaches stop() through RegistryControllerImpl and sets the
 * flag, after which main unexports the controller and the registry and clears both static fields.
 */
package lanvivan.manage.registry;

import java.rmi.RMISecurityManager;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;

import lanvivan.manage.server.dataimpl.com.util.DKCManTroubleShootUtility;

public class RegistryMain {
    /** 停止フラグ */
    private static volatile boolean isStopRequested = false;

    /** RMIレジストリ */
    private static Registry reg;
    /** RMIレジストリ終了用のリモートオブジェクト */
    private static RegistryController ctrl;

    /**
     * Registryのlauncher部分
     *
     * パラメータでポートが変更できます
     *
     * @param args ポート
     * @throws Exception 例外
     */
    public static void main(String[] args) throws Exception {
        String dirname = System.getProperty("user.dir");

        // 停止リクエストをリセット
        isStopRequested = false;

        // ガベージコレクション起動間隔
        final int GC_SPAN_IN_SECONDS = 60;

        // 引数ポートの取得
        final int DEFAULT_PORT = 11099;
        String portIn = (args.length > 0) ? args[0] : String.valueOf(DEFAULT_PORT);
        // A non-numeric argument such as "abc" throws NumberFormatException here, before the range
        // check runs.
        int port = Integer.valueOf(portIn);

        // ポート範囲チェック
        if (port < 1 || 65535 < port) {
        	DKCManTroubleShootUtility.errorSupervisor("TRSDLS000004", portIn);
            throw new RuntimeException("Invalid port : " + port);
        }

        System.setProperty("java.security.policy", dirname + "\\java.policy");
        // Set before any export so the stubs created below carry localhost as their host.
        System.setProperty("java.rmi.server.hostname", "localhost");
        System.setSecurityManager(new RMISecurityManager());

        // RMIレジストリ起動
        try {
            // 指定ポート番号で起動
            reg = LocateRegistry.createRegistry(port);
        } catch (ExportException e) {
            // "already in use"メッセージを含む場合はポート番号付きでエラーを通知
            if (e.getMessage().contains("already in use")) {
                // Only the port-in-use case is reported; other export failures are just rethrown.
                DKCManTroubleShootUtility.errorSupervisor("TRSDLS000004", portIn);
            }
            // 捕捉した例外を再スロー
            throw e;
        }

        // RMIレジストリ終了用のリモートオブジェクト作成・登録
        ctrl = new RegistryControllerImpl();
        // Port 0 lets the RMI runtime choose an anonymous port for the controller.
        Remote stub = UnicastRemoteObject.exportObject(ctrl, 0);
        reg.bind(RegistryController.BIND_NAME, stub);

        int milliSec = 0;
        double millisecondsPerSeconds = 1000.0;
        // The flag is volatile so a write from the RMI call thread is seen here, about a second
        // after stop() at most.
        while (!isStopRequested) {
            try {
                Thread.sleep((long)millisecondsPerSeconds);
                // Counts seconds despite its name: after 60 sleeps, 60 % 60 == 0 and a collection
                // is requested.
                milliSec++;

                // GC_SPAN_IN_SECONDS経過で手動でガベージコレクションを実行
                if (milliSec % GC_SPAN_IN_SECONDS == 0) {
                    System.gc();
                }
            } catch (InterruptedException e) {
                // 割り込みは無視して停止フラグの確認を続ける
            }

        }

        // RMIレジストリ終了用のリモートオブジェクト解除
        UnicastRemoteObject.unexportObject(ctrl, true);
        // RMIレジストリ停止
        UnicastRemoteObject.unexportObject(reg, true);

        reg = null;
        ctrl = null;

    }

    /**
     * RMIレジストリ停止の為のメソッド
     */
    public static void stop() {
        // Only sets the flag, so the remote call returns before main unexports the registry it
        // came through.
        isStopRequested = true;
    }
}
