/*
 * Runs the initial connection as a background job under the progress dialog by calling
 * SJsdlApplicationManager.startupConnect. It registers no completion keys, so success closes the
 * dialog without a message. It sets errorExit, so a failure is shown through showErrorDialog with
 * the exit flag set.
 */
package lanvivan.sn2.sdl.mnt.view.manager.process;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 初期時のConnectionクラス接続を実行する処理。
 * このクラスは下記処理を行う。<br>
 * (1)SJsdlApplicationManagerのstartupConnectの呼び出し。<br>
  * <br>
 * <br>
 * 
 * 処理完了／エラー発生時、
 * 処理完了／エラーの旨のメッセージを保存する。<br>
 * 保存したメッセージは、プログレスダイアログの管理プロセスより進捗表示を終了後、
 * 画面に出力される。<br>
 * <br>
 * 詳細については、{@link SJsdlViewManager}、{@link SJsdlProgressManager}を参照すること。
 *
 */
public class SJsdlStartupConnectionProcess extends SJsdlApplicationProcess {

    // クラス名
    private static final String CLASSNAME = "SJsdlStartupConnectionProcess";

    /**
     * コンストラクタ
     */
    public SJsdlStartupConnectionProcess() {

        super();
        
        // エラー発生時は強制終了させる。
        errorExit = true;

        SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlStartupConnectionProcess", "Created.");
    }

    // アプリケーション処理
    @Override
    protected void process() throws SJsdlException {

        SJsdlApplicationManager.putLog(CLASSNAME, "process", "Start.");
        
        // An SJsdlException from startupConnect propagates to the inherited run, which stores it
        // for the error dialog.
        SJsdlApplicationManager.startupConnect();

        SJsdlApplicationManager.putLog(CLASSNAME, "process", "End.");
    }

    /**
     * アプリケーション処理の完了を見込む時間(秒)を返します。<br>
     * @return 完了予測秒数
     */
    public int getAnticipationTime() {

        // At 30 seconds each one-second tick adds about 3, for example 50 after 15 ticks, capped
        // at 99 until the connection ends.
        return 30;	// 接続の場合の完了予測秒数
    }

}
