/*
 * Coordinates one background job with its progress dialog through static state.
 * createProgressProcess starts the job thread and a progress thread, then shows the dialog. The
 * progress thread polls applicationAlive and pushes rates through setRate. When the job ends, its
 * run method calls applicationFinish, which copies the error and completion texts and clears
 * appAlive. It then calls progressFinish, which hides and closes the dialog and shows the stored
 * error or message. The two alive flags allow one job at a time.
 */
package lanvivan.sn2.sdl.mnt.view.manager;

import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.util.SJsdlLogUty;
import lanvivan.sn2.sdl.mnt.view.dialog.progress.SJsdlProgressDialog;
import lanvivan.sn2.sdl.mnt.view.manager.process.SJsdlApplicationProcess;
import lanvivan.sn2.sdl.mnt.view.manager.process.SJsdlProgressProcess;

/**
 * {@link SJsdlView} の進捗ダイアログを管理するマネージャークラス。
 * 本クラスは、以下の機能を備える。<br>
 * <ul>
 * <li>Wait表示指示／非表示指示の受付、及び、パーセンテージ設定。</li>
 * </ul>
 * <br>
 * 詳細については、{@link SJsdlView}、{@link SJsdlViewManager}を参照すること。
 *
 */
public class SJsdlProgressManager {

    private static final String CLASSNAME 		= "SJsdlProgressManager";
    private static final String ERROR_ID 		= "206000";						    // エラーID
	
	private static SJsdlProgressProcess progProc= null;		// 進捗表示状態の比率更新処理

	private static SJsdlApplicationProcess appProc = null;	// 進捗管理処理
	private static SJsdlProgressDialog progDlg = null;		// 進捗ダイアログ
	private static boolean appAlive = false;				// 処理生存フラグ
	private static boolean progAlive = false;				// 進捗管理処理生存フラグ
	
	/**
	 * Copied from the finished job by applicationFinish so that progressFinish can still report it
	 * after appProc has been cleared.
	 */
	private static SJsdlException err = null;				// エラー情報
	
	private static boolean errorExit = false;				// エラー終了フラグ
	private static String compTitle = null;					// 完了メッセージ（タイトル）
	private static String compMsg = null;					// 完了メッセージ（メッセージ）

	/**
	 * 進捗ダイアログ管理プロセスを生成します。<br>
	 * @param pDlg 進捗ダイアログ
     * @param aProc ApplicationProcessオブジェクト
	 */
	public synchronized static void createProgressProcess(SJsdlProgressDialog pDlg, SJsdlApplicationProcess aProc) {
		
	    SJsdlApplicationManager.putLog(CLASSNAME, "createProgressProcess", "Start");
	    
		// A request made while either thread is still alive shows the error for ERROR_ID and
		// returns, leaving the running job, its dialog and the flags untouched.
		if (appAlive || progAlive) {
		    SJsdlApplicationManager.showErrorDialog(ERROR_ID, false);
			return;
		}
		
		// アプリケーション・進捗管理の処理生成
		appProc = aProc;
		progProc = new SJsdlProgressProcess(appProc.getAnticipationTime());
		progDlg = pDlg;
		
		// スレッド生存開始
		appAlive = true;
		appProc.start();
		// appAlive is already true before progProc starts, so the progress loop, which runs only
		// while that flag is true, does not end at once, and a second call made now is refused.
		progAlive = true;
		progProc.start();
		
		// 進捗ダイアログの表示を開始する。これ以降表示がされるが、自分で非表示にすること！
        progDlg.setVisible(true);
		
		SJsdlLogUty.putLog(CLASSNAME, "createProgressProcess", "End.");
	}
	
	public static boolean applicationAlive() {
		return appAlive;
	}
	
	public static boolean progressAlive() {
		return progAlive;
	}
	
	public static void applicationFinish() {
        
        SJsdlApplicationManager.putLog(CLASSNAME, "applicationFinish", "Start");
		
		// Must run before appProc is cleared, because the error, completion texts and exit flag
		// are read from it here.
		err = appProc.getError();
		compTitle = appProc.getCompleteTitle();
		compMsg = appProc.getCompleteMsg();
		errorExit = appProc.getErrorExit();
		
		// 進捗率も100％とする。
		setRate(100);
		
		// スレッド生存停止
		appProc = null;
		// Cleared only after setRate(100), because setRate drops rates once appAlive is false;
		// clearing it also ends the progress thread's loop.
		appAlive = false;
		
        SJsdlLogUty.putLog(CLASSNAME, "applicationFinish", "End.");
	}

	public static void progressFinish() {
        
		SJsdlApplicationManager.putLog(CLASSNAME, "progressFinish", "Start");
		
		// 進捗ダイアログの表示を終了する。
		progDlg.setVisible(false);
		// Posting WINDOW_CLOSING through the system event queue delivers the close to the dialog's
		// window listeners on the event dispatch thread after it has been hidden.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(progDlg, WindowEvent.WINDOW_CLOSING));
		progDlg = null;
		
		// メッセージダイアログを表示
		if (err != null) {
		    // An error takes precedence over the completion message; with no error and no
		    // completion text, no dialog is shown.
		    SJsdlApplicationManager.showErrorDialog(err, errorExit);
		} else if (compMsg != null) {
		    SJsdlApplicationManager.showMessageDialog(compTitle, compMsg);
		}

		// スレッド生存停止
		progProc = null;
		// Cleared last, so a new createProgressProcess call is refused until this method has
		// reached this point.
		progAlive = false;
		
        SJsdlLogUty.putLog(CLASSNAME, "progressFinish", "End.");
	}

	public static void setRate(int rate) {
        
        SJsdlApplicationManager.putDebugLog(CLASSNAME, "setRate", "set as "+rate);
		
		// アプリが生存している場合のみ、値をセットする。（処理終了後はセットしない）
		if (progDlg != null && appAlive) {
			progDlg.setProgress(rate);
		}

        SJsdlLogUty.putDebugLog(CLASSNAME, "setRate", "End.");
	}

}
