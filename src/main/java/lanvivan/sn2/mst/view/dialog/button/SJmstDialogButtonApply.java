package lanvivan.sn2.mst.view.dialog.button;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstExecuter;
import lanvivan.sn2.mst.view.dialog.SJmstDialogBase;

/**
 * 「適用」ボタンクラス
 */
public class SJmstDialogButtonApply extends SJmstDialogButtonBase
{
  /**
   * 固定値
   */
  private static final long serialVersionUID      = -5095355077842542816L;
  /**
   * クラス情報
   */
  private static final String CLASSNAME           = SJmstDialogButtonApply.class.getSimpleName();
  /**
   * メッセージID(ツールチップ)
   */
  private static final String MESSAGE_ID_TOOLTIP  = "APPLY_BUTTON_TOOLTIP";
  /**
   * 実行オブジェクト
   */
  private SJmstExecuter exec;
  /**
   * ダイアログ
   */
  private SJmstDialogBase dialogBase              = null;

  /**
   * コンストラクタ
   */
  public SJmstDialogButtonApply ( SJmstDialogBase dialog, SJmstExecuter exec )
  {
    this.init( dialog, exec );

    SJmstApplicationManager.putViewLog (CLASSNAME, "SJmstDialogButtonApply", "Created." );
  }

  /**
   * 初期化
   * @param dialog            ダイアログ
   * @param executer          実行オブジェクト
   */
  private void init ( SJmstDialogBase dialog, SJmstExecuter executer )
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
        //適用処理実行
        boolean isApply = exec.execute ();

        //ダイアログクローズ
        if ( isApply )
        {
          Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent (new WindowEvent( dialogBase, WindowEvent.WINDOW_CLOSING ));
        }// if ( isApply ) end.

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
    return "img/mst/button/apply_btn_default.png";

  }// protected String getDefaultImgPath() end.

  /*
   * マウスオーバー画像取得
   */
  protected String getOverImgPath ()
  {
    return "img/mst/button/apply_btn_over.png";

  }// protected String getOverImgPath() end.

  /*
   * マウスダウン画像取得
   */
  protected String getDownImgPath ()
  {
    return "img/mst/button/apply_btn_down.png";

  }// protected String getDownImgPath() end.

  /*
   * ツールチップメッセージ取得
   */
  protected String getToolTipID ()
  {
    return MESSAGE_ID_TOOLTIP;

  }// protected String getToolTipID () end.

}// public class SJmstDialogButtonApply extends SJmstDialogButtonBase end.
