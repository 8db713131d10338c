package lanvivan.sn2.mst.view.dialog.button;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter;
import lanvivan.sn2.mst.view.dialog.SJmstDialogBase;

/**
 * 「OK」ボタンクラス
 */
public class SJmstDialogButtonOK extends SJmstDialogButtonBase
{
  /**
   * 固定値
   */
  private static final long serialVersionUID       = -1058387094935349443L;
  /**
   * クラス情報
   */
  private static final String CLASSNAME            = SJmstDialogButtonOK.class.getSimpleName();
  /**
   * メッセージID(ツールチップ)
   */
  private static final String MESSAGE_ID_TOOLTIP   = "OK_BUTTON_TOOLTIP";
  /**
   * 実行オブジェクト
   */
  private SJmstConfirmExecuter   exec;
  /**
   * ダイアログ
   */
  private SJmstDialogBase  dialogBase = null;

  /**
   * コンストラクタ
   */
  public SJmstDialogButtonOK ( SJmstDialogBase dialog, SJmstConfirmExecuter executer )
  {
    this.init( dialog, executer );

    SJmstApplicationManager.putViewLog (CLASSNAME, CLASSNAME, "Created." );
  }// public SJmstDialogButtonOK() end.

  /**
   * 初期化
   * @param dialog            ダイアログ
   * @param executer          実行オブジェクト
   */
  private void init ( SJmstDialogBase dialog, SJmstConfirmExecuter executer )
  {
    SJmstApplicationManager.putViewLog( CLASSNAME, "init", "Start." );

    this.dialogBase = dialog;
    this.exec = executer;

    this.addActionListener ( new ActionListener()
                              {
                                /*
                                 * 処理実行
                                 */
                                public void actionPerformed( ActionEvent e )
                                {
                                  //実行処理実行
                                  exec.execute ();

                                  //ダイアログクローズ
                                  Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent (new WindowEvent( dialogBase, WindowEvent.WINDOW_CLOSING ));
                                  dialogBase.setVisible ( false );
                                }// public void actionPerformed( ActionEvent e ) end.
                              }// new ActionListener() end.
                              );// addActionListener() end.

    SJmstApplicationManager.putViewLog( CLASSNAME, "init", "End." );

  }// private void init () end.

  /*
   * デフォルト画像取得
   */
  protected String getDefaultImgPath ()
  {
    return "img/mst/button/ok_btn_default.png";

  }// protected String getDefaultImgPath() end.

  /*
   * マウスオーバー画像取得
   */
  protected String getOverImgPath ()
  {
    return "img/mst/button/ok_btn_over.png";

  }// protected String getOverImgPath() end.

  /*
   * マウスダウン画像取得
   */
  protected String getDownImgPath ()
  {
    return "img/mst/button/ok_btn_down.png";

  }// protected String getDownImgPath() end.

  /*
   * ツールチップメッセージ取得
   */
  protected String getToolTipID ()
  {
    return MESSAGE_ID_TOOLTIP;

  }// protected String getToolTipID () end.

}// public class SJmstDialogButtonOK extends SJmstDialogButtonBase end.
