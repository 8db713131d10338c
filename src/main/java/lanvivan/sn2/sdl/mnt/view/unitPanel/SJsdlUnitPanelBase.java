/*
 * Abstract base for the panels shown in the unit list: each is a panel without a layout manager
 * whose preferred size is fixed to a shared constant.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel;

import javax.swing.JPanel;

import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * サーバ監視用装置管理情報の表示オブジェクト基底クラス
 */
public abstract class SJsdlUnitPanelBase extends JPanel {

  private static final long serialVersionUID = -4790549439521016957L;

  private static final String CLASSNAME = "SJsdlUnitPanelBase";

  public SJsdlUnitPanelBase() {
    super(null);
    // Runs during construction, before any subclass constructor body.
    init();
    SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlUnitPanelBase", "Created.");
  }

  private void init() {
    SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

    this.setPreferredSize(SJsdlViewConst.SIZE_DIM_UNITPANEL);

    SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
  }

}
