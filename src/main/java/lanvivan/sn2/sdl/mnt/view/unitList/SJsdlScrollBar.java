/*
 * Scroll bar whose changeValue stores a requested value and applies it later on the Swing event
 * thread.
 */
package lanvivan.sn2.sdl.mnt.view.unitList;

import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

/**
 * サーバ監視用装置表示オブジェクト一覧のスクロールバー
 */
public class SJsdlScrollBar extends JScrollBar {

  private static final long serialVersionUID = 43447686151122418L;

  private int value = 0;

  /**
   * バーの変更
   * 
   * @param pValue 変更値
   */
  public void changeValue(int pValue) {
    value = pValue;

    // The runnable reads the field when it runs, so several quick calls all end with the last
    // value.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        setValue(value);
      }
    });
  }

}
