/*
 * Confirm button for a dialog. On a click it posts a WINDOW_CLOSING event for its dialog to the
 * system event queue, hides the dialog at once, and then runs the SJmstConfirmExecuter without
 * checking any result. The constructor's init stores the dialog and executer that the listener
 * later reads, and the overridden getters supply image paths and a tooltip ID to the superclass.
 */
package lanvivan.sn2.mst.view.dialog.button;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter;
import lanvivan.sn2.mst.view.dialog.SJmstDialogBase;

/**
 * The superclass constructor sizes this button from confirm_btn_default.png before init runs here.
 */
public class SJmstDialogButtonConfirm extends SJmstDialogButtonBase
{
  /**
   * 固定値
   */
  private static final long   serialVersionUID     = -970475537557835250L;
  /**
   * クラス情報
   */
  private static final String CLASSNAME            = SJmstDialogButtonConfirm.class.getSimpleName();
  /**
   * メッセージID(ツールチップ)
   */
  private static final String MESSAGE_ID_TOOLTIP   = "CONFIRM_BUTTON_TOOLTIP";
  /**
   * 実行オブジェクト
   */
  private SJmstConfirmExecuter exec;
  /**
   * ダイアログ
   */
  private SJmstDialogBase dialogBase = null;

  public SJmstDialogButtonConfirm (SJmstDialogBase dialog, SJmstConfirmExecuter exec)
  {
    init (dialog, exec);

    SJmstApplicationManager.putViewLog (CLASSNAME, "SJmstDialogButtonConfirm", "Created.");
  }

  /**
   * 初期化
   * @param dialog            ダイアログ
   * @param exec              実行オブジェクト
   */
  private void init (SJmstDialogBase dialog, SJmstConfirmExecuter exec)
  {
    SJmstApplicationManager.putViewLog (CLASSNAME, "init", "Start.");

    dialogBase = dialog;
    this.exec = exec;

    this.addActionListener (new ActionListener ()
    {
      /*
       * 処理実行
       */
      public void actionPerformed (ActionEvent e)
      {
        //ダイアログクローズ
        Toolkit.getDefaultToolkit ().getSystemEventQueue ().postEvent (new WindowEvent (dialogBase, WindowEvent.WINDOW_CLOSING));

        // Posting only queues the close request, so this hides the dialog right away; execute
        // therefore runs with the dialog already hidden, while the closing event is handled later
        // on the event thread.
        dialogBase.setVisible (false);

        //実行
        SJmstDialogButtonConfirm.this.exec.execute ();
      }
    }
                           );// addActionListener() end.

    SJmstApplicationManager.putViewLog (CLASSNAME, "init", "End.");
  }

  /*
   * デフォルト画像取得
   */
  @Override
  protected String getDefaultImgPath ()
  {
    return "img/mst/button/confirm_btn_default.png";
  }

  /*
   * マウスオーバー画像取得
   */
  @Override
  protected String getOverImgPath ()
  {
    return "img/mst/button/confirm_btn_over.png";
  }

  /*
   * マウスダウン画像取得
   */
  @Override
  protected String getDownImgPath ()
  {
    return "img/mst/button/confirm_btn_down.png";
  }

  /*
   * ツールチップメッセージ取得
   */
  @Override
  protected String getToolTipID ()
  {
    return MESSAGE_ID_TOOLTIP;
  }// protected String getToolTipID () end.
}
