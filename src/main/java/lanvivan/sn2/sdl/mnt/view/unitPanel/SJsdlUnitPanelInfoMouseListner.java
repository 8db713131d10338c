/*
 * Mouse listener that forwards enter and exit events to its unit panel in every case, and forwards
 * clicks only when built with processing enabled.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * サーバ監視用装置表示オブジェクト構成物マウスイベントリスナー<br>
 * マウスイベントを制御し親の有するマウスイベントを実行する。
 */
public class SJsdlUnitPanelInfoMouseListner extends MouseAdapter {

  private static final String CLASSNAME =
      "SJsdlUnitPanelInfoMouseListner";

  private SJsdlUnitPanelInfo parent = null;

  private boolean processEnable = false;

  public SJsdlUnitPanelInfoMouseListner(
    SJsdlUnitPanelInfo pParent,
    boolean pProcessEnable) {
    parent = pParent;
    processEnable = pProcessEnable;

    SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlUnitPanelInfoMouseListner", "Created.");
  }

  @Override
  public void mouseEntered(MouseEvent e) {
    parent.onFocus(e);
  }

  @Override
  public void mouseExited(MouseEvent e) {
    parent.onFocusout(e);
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    // Disabled listeners sit on buttons, status labels and icons, so clicking them still updates
    // focus but does not start the unit's process.
    if (processEnable) {
      parent.onClicked(e);
    }
  }

}
