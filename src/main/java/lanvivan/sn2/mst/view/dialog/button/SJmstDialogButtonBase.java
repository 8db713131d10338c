/*
 * Sizes every dialog button from its own default image. The constructor calls init, which loads
 * the image named by getDefaultImgPath through SJmstImageManager and sets the preferred size to
 * that image's width and height. The subclass override runs inside this constructor, before the
 * subclass's own fields are assigned, so it must not depend on them; the shown subclasses return
 * literals.
 */
package lanvivan.sn2.mst.view.dialog.button;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;
import lanvivan.sn2.mst.view.com.button.SJmstButtonBase;

/**
 * ダイアログ用ボタン抽象クラス
 */
public abstract class SJmstDialogButtonBase extends SJmstButtonBase
{
  /**
   * 固定値
   */
  private static final long serialVersionUID  = 1788407436840387749L;
  /**
   * クラス情報
   */
  private static final String CLASSNAME       = SJmstDialogButtonBase.class.getSimpleName();

  /**
   * コンストラクタ
   */
  public SJmstDialogButtonBase ()
  {
    this.init ();

    SJmstApplicationManager.putViewLog (CLASSNAME, "SJmstDialogButtonBase", "Created." );

  }// public SJmstDialogButtonBase() end.

  /**
   * 初期化
   */
  private void init ()
  {
    SJmstApplicationManager.putViewLog (CLASSNAME, "init", "Start." );

    // ボタンサイズ設定
    BufferedImage image = SJmstImageManager.getImage (getDefaultImgPath ());
    // Preferred size equals the default image's pixel size, so an 80×24 image gives an 80×24
    // button.
    this.setPreferredSize (new Dimension ( image.getWidth(), image.getHeight() ));

    SJmstApplicationManager.putViewLog (CLASSNAME, "init", "End." );

  }// private void init() end.

}// public abstract class SJmstDialogButtonBase extends SJmstButtonBase end.
