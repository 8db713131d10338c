package lanvivan.sn2.mst.view.dialog.button;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.dialog.SJmstDialogBase;

/**
 * 「クローズ」ボタンクラス
 */
public class SJmstDialogButtonClose extends SJmstDialogButtonBase
{
  /**
   * 固定値
   */
  private static final long serialVersionUID = 4139858297639185690L;
  /**
   * クラス情報
   */
  private static final String CLASSNAME = SJmstDialogButtonClose.class.getSimpleName();
  /**
   * メッセージID(ツールチップ)
   */
  private static final String MESSAGE_ID_TOOLTIP = "CLOSE_BUTTON_TOOLTIP";
  /**
   * ダイアログ
   */
  protected SJmstDialogBase  dialogBase = null;
  /**
   * プロセス終了(アプリケーション終了)
   */
  private boolean         exitFrame    = false;

  /**
   * コンストラクタ
   */
  public SJmstDialogButtonClose ( SJmstDialogBase dialog, boolean exitFrame )
  {
    this.init( dialog, exitFrame );

    SJmstApplicationManager.putViewLog (CLASSNAME, "SJmstDialogButtonClose", "Created." );
  }// public SJmstDialogButtonClose() end.

  /**
   * 初期化
   * @param dialog            ダイアログ
   * @param exitFrame         プロセス終了指定
   */
  protected void init ( SJmstDialogBase dialog, boolean exitFrame )
  {
    SJmstApplicationManager.putViewLog( CLASSNAME, "init", "Start." );

    this.dialogBase = dialog;
    this.exitFrame = exitFrame;

    this.addActionListener ( new ActionListener()
                              {
                                /*
                                 * 処理実行
                                 */
                                public void actionPerformed( ActionEvent e )
                                {
                                  //アプリケーション終了
                                  if ( SJmstDialogButtonClose.this.exitFrame )
                                  {
                                    SJmstApplicationManager.exit ();
                                  }

                                  //ダイアログクローズ
                                  else
                                  {
                                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent (new WindowEvent( dialogBase, WindowEvent.WINDOW_CLOSING ));
                                  }
                                }// public void actionPerformed( ActionEvent e ) end.
                              }
                             );// addActionListener() end.

    SJmstApplicationManager.putViewLog( CLASSNAME, "init", "End." );

  }// protected void init( SJmstDialogBase dialog, boolean exitFrame ) end.

  /*
   * デフォルト画像取得
   */
  protected String getDefaultImgPath ()
  {
    return "img/mst/button/close_btn_default.png";
  }// protected String getDefaultImgPath() end.

  /*
   * マウスオーバー画像取得
   */
  protected String getOverImgPath ()
  {
    return "img/mst/button/close_btn_over.png";
  }// protected String getOverImgPath() end.

  /*
   * マウスダウン画像取得
   */
  protected String getDownImgPath ()
  {
    return "img/mst/button/close_btn_down.png";
  }// protected String getDownImgPath() end.

  /*
   * ツールチップメッセージ取得
   */
  protected String getToolTipID ()
  {
    return MESSAGE_ID_TOOLTIP;
  }// protected String getToolTipID () end.

}// public class SJmstDialogButtonClose extends SJmstDialogButtonBase end.
