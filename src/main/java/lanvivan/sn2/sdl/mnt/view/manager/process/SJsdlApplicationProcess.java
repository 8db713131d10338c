/*
 * Base thread for a job run under the progress dialog: a subclass supplies process and an expected
 * duration. run executes process, captures any failure, then hands control to SJsdlProgressManager
 * in a fixed order. Subclasses set the protected completion keys and the error-exit flag in their
 * constructors, and the manager reads them back through the getters in applicationFinish. The
 * thread must be the one passed to createProgressProcess, because applicationFinish reads its
 * results from the stored instance rather than from the thread that calls it.
 */
package lanvivan.sn2.sdl.mnt.view.manager.process;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlProgressManager;

/**
 * 各種処理を行う、ProcessThreadの抽象概念クラス。
 * 本クラスは、以下の基本機能を備える。<br>
 * <ul>
 * <li>ビューアプリケーション管理クラスを使って各種処理を行う。</li>
 * <li>処理終了時、Wait表示外しと、メッセージダイアログの表示処理を呼び出す。</li>
 * </ul>
 * <br>
 * 本クラスを継承し、各処理の内容を実装する。&#47;&#47;スレッド処理。<br>
 * <br>
 * 詳細は以下を参照すること。<br>
 * <br>
 * {@link SJsdlViewManager}<br>
 * {@link SJsdlProgressManager}<br>
 *
 */
public abstract class SJsdlApplicationProcess extends Thread {

    // クラス名
    private static final String CLASSNAME = "SJsdlApplicationProcess";

    /**
     * Stays null on success; set in run when process throws.
     */
    protected SJsdlException e = null;					// エラー保存
    /**
     * Handed to showErrorDialog together with the stored error; the startup connection job sets it
     * to true.
     */
    protected boolean errorExit = false;				// エラー終了フラグ
    protected String compTitleKey = null;				// 完了メッセージ取得用キー（タイトル）
    protected String compMsgKey = null;					// 完了メッセージ取得用キー（メッセージ）

    /**
     * 本スレッドの実処理を代行するサブクラスにおいて、本処理を実装する。<br>
     */
    protected abstract void process() throws SJsdlException;

    /**
     * プログレスダイアログの管理プロセスに本処理の完了予測秒数を返します。<br>
     * 秒数で1以上の整数値を返した場合、それを基に0-100%の進捗計算をします。<br>
     * 0以下の数値を返した場合は非同期処理とみなし、終了時以外、計算実行しません。<br>
     * @return 完了予測秒数
     */
    public abstract int getAnticipationTime();

    // アプリケーション処理
    @Override
    public void run() {

        SJsdlApplicationManager.putLog(CLASSNAME, "run", "Start");

        try {

            process();

        } catch (SJsdlException ae) {
            // 発生したエラー情報を保存する。
            e = ae;
            SJsdlApplicationManager.putLog(CLASSNAME, "run", "store error information");

        } catch (Exception ex) {
            // 想定外の例外処理
            ex.printStackTrace();
            // Any other exception is logged with its stack trace and replaced by a generic error
            // built by createException(null), so the finish path still reports a failure.
            SJsdlApplicationManager.putError(CLASSNAME, "run", "Error Occured", ex);
            // 汎用のエラー情報を生成して保存する。
            e = SJsdlApplicationManager.createException(null);
            SJsdlApplicationManager.putLog(CLASSNAME, "run", "store error information");

        } finally {

            // アプリケーションの処理が完了したことを、進捗ダイアログの管理プロセスに通知
            SJsdlProgressManager.applicationFinish();

            // 進捗ダイアログの表示終了・メッセージダイアログ表示処理を呼び出すのを1秒だけ猶予する。
            try {
                // applicationFinish has just copied this job's results and cleared appAlive. The
                // one-second pause matches the progress thread's one-second tick before
                // progressFinish hides the dialog and shows the stored message. An interrupted
                // sleep is ignored and the finish still proceeds.
                sleep(1000);
            } catch (Exception sle) {
            }

            // プログレスダイアログの管理プロセスに、進捗ダイアログの表示終了を通知
            // および、表示完了の旨のメッセージダイアログを表示
            SJsdlProgressManager.progressFinish();

            SJsdlApplicationManager.putLog(CLASSNAME, "run", "End");

        }

    }

    /**
     * 本スレッドの処理結果を返します。<br>
     * @return {@link SJsdlException} ただし、エラーが無かった場合、｢null｣を返すものとする｡
     */
    public SJsdlException getError() {

        return e;
    }

    /**
     * 本スレッドの処理の完了メッセージを取得します。<br>
     * 完了メッセージ用のキーが本スレッドに登録され、
     * さらに、その登録に対応するメッセージが登録されていれば、処理完了時のタイトルを返します。<br>
     * @return 処理完了時のタイトル
     */
    public String getCompleteTitle() {

        String retStr = null;

        // A null key gives a null title; the text itself is looked up through getGuidance only at
        // finish time.
        if (compTitleKey != null) {
            retStr = SJsdlApplicationManager.getGuidance(compTitleKey);
        }
        return retStr;
    }

    /**
     * 本スレッドの処理の完了メッセージを取得します。<br>
     * 完了メッセージ用のキーが本スレッドに登録され、
     * さらに、その登録に対応するメッセージが登録されていれば、処理完了時のメッセージを返します。<br>
     * @return 処理完了時のメッセージ
     */
    public String getCompleteMsg() {

        String retStr = null;

        // A job with no key, such as the startup connection, yields null, and progressFinish then
        // shows no completion message on success.
        if (compMsgKey != null) {
            retStr = SJsdlApplicationManager.getGuidance(compMsgKey);
        }
        return retStr;
    }

    /**
     * エラー終了フラグを返します。<br>
     * @return エラー終了： ｢{@code true}｣, 通常終了 ： ｢{@code false}｣
     */
    public boolean getErrorExit() {

        return errorExit;
    }

}
