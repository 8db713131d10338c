/*
 * Non-blocking progress dialog that callers drive through SJmstProgressHandleInterface. During
 * construction it installs a progress main panel, sets a guidance-based title and shows the
 * caller's message. setScore clamps the percentage and passes it to both the rate label and the
 * bar panel. endProcess hides the dialog and posts a window-closing event so that close listeners
 * run on the event queue.
 */
package lanvivan.sn2.mst.view.dialog;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.data.SJmstProgressHandleInterface;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * プログレス管理用ダイアログです。
 */
public class SJmstProgressDialog extends SJmstDialogBase implements SJmstProgressHandleInterface {

	/**
	* シリアルIDです。
	*/
	private static final long serialVersionUID = 8037960356119680599L;


	/**
	 * このクラスのクラス名です。
	 */
	private static final String CLASSNAME = SJmstProgressDialog.class
			.getSimpleName();


	/**
	 * ガイダンスIDです。
	 */
	private static final String MESSAGE_ID_PROGRESS_TITLE = "PROGRESS_TITLE";

	/**
	 * プログレスダイアログ用メイン要素です。
	 */
	private SJmstProgressDialogMainPanel progMain = null;

	/**
	 * コンストラクタです。
	 */
	public SJmstProgressDialog(JFrame auther,String message) {
		// Passes false as the third constructor argument of SJmstDialogBase, unlike the message
		// dialog, which passes true.
		super(auther,SJmstConst.SIZE_DIM_PROGRESSDIALOG,false);
		String methodName = CLASSNAME;
		init(message);
		SJmstApplicationManager.putViewLog(CLASSNAME, methodName, "Created.");
	}


	// Private Methods.-------------------------------------------------------------------->>
	/**
	 * 初期化します。
	 */
	private void init(String message) {
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		// This first call creates the progress panel using getMainPanelBounds of a dialog built at
		// SIZE_DIM_PROGRESSDIALOG, and it replaces the base main panel before any text is set.
		this.setMainPanel(getProgMainPanel());


		// The title is looked up by guidance ID and does not come from the caller.
		this.setTitle(SJmstApplicationManager.getGuidance(MESSAGE_ID_PROGRESS_TITLE));

		// The constructor's message goes onto the panel's upper label; it is never re-sized to
		// fit, unlike in the message dialog.
		this.getProgMainPanel().getMSGLabel().setText(message);

		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	};
	// Private Methods.--------------------------------------------------------------------<<


	// Public Methods.-------------------------------------------------------------------->>
	/**
	 * プログレスの割合を表示します。
	 */
	@Override
	public void setScore(int score){
		SJmstApplicationManager.putViewLog(CLASSNAME, "setScore", "Start(rate="+score+")");
		// Clamps to 0..100, for example 150 becomes 100 and -5 becomes 0, which keeps both the
		// text and the bar width in range.
		if(score> 100)score=100;
		if(score<   0)score=0;
		// In int arithmetic, 100*score/100 equals score for 0..100, so 42 shows as "42%".
		this.getProgMainPanel().getRateLabel().setText(100*score/100+"%");
		this.getProgMainPanel().setScore(score);
		SJmstApplicationManager.putViewLog(CLASSNAME, "setScore", "End.");
	}

	/**
	 * プログレスダイアログ用メイン要素を返します。
	 */

	private SJmstProgressDialogMainPanel getProgMainPanel(){
		// Lazily created on the first call, which happens in init, and reused after that so all
		// updates reach one panel.
		if(progMain==null){
			progMain = new SJmstProgressDialogMainPanel(this.getMainPanelBounds());
		}
		return progMain;
	};
	// Public Methods.--------------------------------------------------------------------<<


	// Override Methods.-------------------------------------------------------------------->>
	/**
	 * ダイアログを非表示にし、クローズイベントを通知します。
	 */
	@Override
	public void endProcess(){
		// Hiding first removes the dialog from view at once. The closing event is queued and
		// handled later by the event dispatch thread.
		this.setVisible(false);
		Toolkit bee = Toolkit.getDefaultToolkit();
		EventQueue q = bee.getSystemEventQueue();
		WindowEvent closeevent = new WindowEvent(this,WindowEvent.WINDOW_CLOSING);
		q.postEvent(closeevent);
	}
	// Override Methods.--------------------------------------------------------------------<<

}
