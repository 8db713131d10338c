package lanvivan.sn2.mst.view.dialog.button;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.dialog.SJmstDialogBase;

/**
 * 「キャンセル」ボタンクラス
 */
public class SJmstDialogButtonCancel extends SJmstDialogButtonBase
{
  /**
   * 固定値
   */
  private static final long serialVersionUID      = -5988874491750318482L;
  /**
   * クラス情報
   */
  private static final String CLASSNAME           = SJmstDialogButtonCancel.class.getSimpleName();
  /**
   * メッセージID(ツールチップ)
   */
  private static final String MESSAGE_ID_TOOLTIP  = "CANCEL_BUTTON_TOOLTIP";
  /**
   * ダイアログ
   */
  private SJmstDialogBase dialogBase              = null;

  /**
   * コンストラクタ
   */
  public SJmstDialogButtonCancel ( SJmstDialogBase dialog )
  {
    this.init( dialog );

    SJmstApplicationManager.putViewLog (CLASSNAME, "SJmstDialogButtonCancel", "Created." );

  }// public SJmstDialogButtonCancel( SJmstDialogBase dialog ) end.

  /**
   * 初期化
   * @param dialog            ダイアログ
   */
  private void init ( SJmstDialogBase dialog )
  {
    SJmstApplicationManager.putViewLog( CLASSNAME, "init", "Start." );

    this.dialogBase = dialog;

    this.addActionListener ( new ActionListener()
    {
      /*
       * 処理実行
       */
      public void actionPerformed( ActionEvent e )
      {
        //ダイアログクローズ
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent (new WindowEvent( dialogBase, WindowEvent.WINDOW_CLOSING ));

      }// public void actionPerformed( ActionEvent e ) end.
    }// new ActionListener() end.
    );// addActionListener() end.

    SJmstApplicationManager.putViewLog( CLASSNAME, "init", "End." );

  }// private void init ( SJmstDialogBase dialog ) end.

  /*
   * デフォルト画像取得
   */
  protected String getDefaultImgPath ()
  {
    return "img/mst/button/cancel_btn_default.png";

  }// protected String getDefaultImgPath() end.

  /*
   * マウスオーバー画像取得
   */
  protected String getOverImgPath ()
  {
    return "img/mst/button/cancel_btn_over.png";

  }// protected String getOverImgPath() end.

  /*
   * マウスダウン画像取得
   */
  protected String getDownImgPath ()
  {
    return "img/mst/button/cancel_btn_down.png";

  }// protected String getDownImgPath() end.

  /*
   * ツールチップメッセージ取得
   */
  protected String getToolTipID ()
  {
    return MESSAGE_ID_TOOLTIP;

  }// protected String getToolTipID () end.

}// public class SJmstDialogButtonCancel extends SJmstDialogButtonBase end.
