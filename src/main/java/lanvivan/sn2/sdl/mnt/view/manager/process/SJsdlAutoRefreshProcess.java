/*
 * Once started, refreshes the unit list and service status every minute for the rest of the
 * program's life. Each pass sleeps AUTOREFRESH_WAIT milliseconds, then calls
 * refreshUnitList(false) and refreshServiceStatus on SJsdlApplicationManager. The loop has no exit
 * condition.
 */
package lanvivan.sn2.sdl.mnt.view.manager.process;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 自動リフレッシュを行うスレッドを実現するクラス。
 * 本クラスは、以下の機能を備える。<br>
 * <ul>
 * <li>{@link SJsdlViewManager} の保守リフレッシュ指示を、指定されたインターバル毎にコールする。</li>
 * <li>{@link SJsdlViewManager} のサービス状態リフレッシュ指示を、指定されたインターバル毎にコールする。</li>
 * </ul>
 * <br>
 * 詳細については、{@link SJsdlViewProperty}、{@link SJsdlViewManager}を参照すること。
 *
 */
public class SJsdlAutoRefreshProcess extends Thread {

    // クラス名
    private static final String CLASSNAME = "SJsdlAutoRefreshProcess";

    public static final long AUTOREFRESH_WAIT = 60000;					// 処理実行のインターバルを1分間と決める。

    // アプリケーション処理
    @Override
    public void run() {

        SJsdlApplicationManager.putLog(CLASSNAME, "run", "Start");

        // 自動リフレッシュが正常に行えるよう、永久ループを行う。
        while (true) {
            try {
                // インターバル分待ち合わせる。
                Thread.sleep(SJsdlAutoRefreshProcess.AUTOREFRESH_WAIT);

            } catch (InterruptedException e) {
                // An interrupt is only logged. The refresh below still runs, just sooner than a
                // full minute, and the loop continues, so interrupting does not stop this thread.
                e.printStackTrace();
                SJsdlApplicationManager.putError(CLASSNAME, "run", "error occured", e);	// ログ出力のみを行う。
            }

            SJsdlApplicationManager.putLog(CLASSNAME, "run", "AutoRefresh");

            // 構成ユニットの維持情報を再取得しない。
            // サービスステータスを更新しておく。
            SJsdlApplicationManager.refreshUnitList(false);
            SJsdlApplicationManager.refreshServiceStatus();
        }

    }

}
