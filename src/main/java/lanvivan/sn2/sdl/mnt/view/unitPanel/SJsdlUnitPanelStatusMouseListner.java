/*
 * Mouse listener for the status text and status icon that forwards every click to its unit panel,
 * so the panel opens the service status view.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * ステータス領域マウスイベントリスナー
 */
public class SJsdlUnitPanelStatusMouseListner extends MouseAdapter {
  private static final String CLASSNAME = "SJsdlUnitPanelInfoMouseListner";

  private SJsdlUnitPanelInfo parent = null;

  public SJsdlUnitPanelStatusMouseListner(SJsdlUnitPanelInfo pParent) {
    parent = pParent;

    SJsdlApplicationManager.putLog(
        CLASSNAME,
        "SJsdlUnitPanelInfoMouseListner",
        "Created.");
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    // Enter and exit are not handled here; focus tracking comes from the panel's other listener.
    parent.onStausClicked(e);
  }
}
