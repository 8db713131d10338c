/*
 * Unit list entry that shows only a create button, drawn transparent and without a border.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel;

import java.awt.Rectangle;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button.SJsdlUnitPanelCreateButton;

/**
 * サーバ監視用装置表示新規作成用オブジェクト
 */
public class SJsdlUnitPanelCreate extends SJsdlUnitPanelBase {

  private static final long serialVersionUID = -4755376858926785972L;

  private static final String CLASSNAME = "SJsdlUnitPanelCreate";

  private static final Rectangle BOUNDS_CREATE_BUTTON =
      new Rectangle(0, 50, 160, 160);

  private SJsdlUnitPanelCreateButton addButton = null;

  public SJsdlUnitPanelCreate() {
    // The base constructor has already set the preferred size; this private init is separate from
    // the base one and adds the button.
    init();
    SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlUnitPanelCreate", "Created.");
  }

  private void init() {
    SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

    setOpaque(false);

    setBorder(null);
    add(getAddButton());

    SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
  }

  private SJsdlUnitPanelCreateButton getAddButton() {
    if (addButton == null) {
      addButton = new SJsdlUnitPanelCreateButton();
      // Explicit bounds are required because the base panel has no layout manager; the button sits
      // 50 pixels down at 160 by 160.
      addButton.setBounds(BOUNDS_CREATE_BUTTON);
    }
    return addButton;
  }
}
