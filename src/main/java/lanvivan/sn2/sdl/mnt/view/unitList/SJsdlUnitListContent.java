/*
 * Panel with no layout manager that holds the unit panels of the list and places them by absolute
 * bounds. refreshList reloads the panels from the application manager and adds them as children.
 * It then asks the owning scroll pane to redraw, which calls back into redraw and resize to size
 * this panel and position each child. The scroll pane must be set through setScrollPane before
 * either path runs, since resize reads its width.
 */
package lanvivan.sn2.sdl.mnt.view.unitList;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.mnt.view.data.SJsdlUnitListLayout;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlUnitListLayoutManager;
import lanvivan.sn2.sdl.mnt.view.unitPanel.SJsdlUnitPanelBase;

/**
 * サーバ監視用装置表示オブジェクト一覧
 */
public class SJsdlUnitListContent extends JPanel {

  private static final long serialVersionUID = 1958904220994759016L;

  private static final String CLASSNAME = "SJsdlUnitListContent";

  private List<SJsdlUnitPanelBase> units = null;

  private SJsdlUnitListScroll scrollPane = null;

  public SJsdlUnitListContent() {
    // A null layout means children appear only where setBounds places them, which resize does.
    super(null);
    SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlUnitListContent", "Created.");
  }

  public void init() {
    SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

    SJsdlApplicationManager.setUnitListContent(this);

    setOpaque(false);

    SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
  }

  /**
   * リサイズ
   * 
   */
  private void resize() {
    SJsdlApplicationManager.putLog(CLASSNAME, "resize", "Start.");

    int width = scrollPane.getWidth();
    // The layout is chosen from the pane's width and the unit count, and gives the total height
    // and one rectangle per unit.
    SJsdlUnitListLayout layout =
        SJsdlUnitListLayoutManager.getLayout(width, getUnits().size());

    setPreferredSize(new Dimension(width, layout.getHeight()));

    for (int i = 0; i < getUnits().size(); i++) {
      // Units beyond the number of positions are skipped and keep their previous bounds.
      if (i < layout.getUnitPanelPosition().size()) {
        getUnits().get(i).setBounds(layout.getUnitPanelPosition().get(i));
      }
    }

    SJsdlApplicationManager.putLog(CLASSNAME, "resize", "End.");
  }

  /**
   * 一覧の更新<br>
   * 一覧の再取得を行い描画処理
   * 
   * @param reset 更新後にスクロールバーのリセット
   * 
   * @throws SJsdlException
   */
  public synchronized void refreshList(boolean reset) throws SJsdlException {
    SJsdlApplicationManager.putLog(CLASSNAME, "refreshList", "Start.");

    // The cached list is emptied and refilled in place, so getUnits keeps returning the same list
    // object.
    getUnits().removeAll(getUnits());
    getUnits().addAll(SJsdlApplicationManager.getUnitPanelList());
    this.removeAll();

    for (SJsdlUnitPanelBase unit : getUnits()) {
      this.add(unit);
    }

    scrollPane.redraw(reset);

    SJsdlApplicationManager.putLog(CLASSNAME, "refreshList", "End.");
  }

  /**
   * サーバ監視用装置表示オブジェクト一覧を再描画
   */
  public void redraw() {
    SJsdlApplicationManager.putLog(CLASSNAME, "redraw", "Start.");

    resize();

    SJsdlApplicationManager.putLog(CLASSNAME, "redraw", "End.");
  }

  public void setScrollPane(SJsdlUnitListScroll pScrollPane) {
    this.scrollPane = pScrollPane;
  }

  public List<SJsdlUnitPanelBase> getUnits() {
    if (units == null) {
      units = new ArrayList<SJsdlUnitPanelBase>();
    }
    return units;
  }
}
