/*
 * Scroll pane that wraps the unit list panel with a vertical bar only and sizes itself from the
 * main panel. redraw recomputes its bounds and has the list panel recompute its size and child
 * positions. It then restores the previous scroll position, clamped to the bar's new range, or
 * uses the minimum when reset is requested. The list panel is created lazily and given a link back
 * to this pane, so the two refer to each other.
 */
package lanvivan.sn2.sdl.mnt.view.unitList;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * サーバ監視用装置表示オブジェクト一覧スクロールペイン
 */
public class SJsdlUnitListScroll extends JScrollPane {

  private static final long serialVersionUID = -4745652134212406619L;

  private static final String CLASSNAME = "SJsdlUnitListScroll";

  private SJsdlUnitListContent unitList = null;

  private SJsdlScrollBar scrollBar = null;

  public SJsdlUnitListScroll() {
    init();
    SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlUnitListScroll", "Created.");
  }

  public void init() {
    SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

    setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    setBorder(null);

    this.setViewportView(getUnitListContent());
    setVerticalScrollBar(getScrollBar());

    getViewport().setOpaque(false);
    setOpaque(false);

    SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
  }

  /**
   * 再描画
   * 
   * @param reset リセットの有無
   */
  public void redraw(boolean reset) {
    SJsdlApplicationManager.putLog(CLASSNAME, "redraw", "Start.");

    // Captured before the resize so the position can be restored afterwards.
    int scrollValue = getScrollBar().getValue();
    SJsdlApplicationManager.putDebugLog(CLASSNAME, "redraw",
        "ScrollValue = " + scrollValue);

    /* List領域の再計算 */
    setBounds(recalculateBounds());

    /* SJsdlUnitListContentの再描画 (サイズ再計算等) */
    getUnitListContent().redraw();

    /* スクロールバーの再設定 */
    if (reset || scrollValue < getScrollBar().getMinimum()) {
      scrollValue = getScrollBar().getMinimum();
    }

    // Clamp to the last position that still fills the view: with minimum 0, maximum 1000 and
    // visible amount 400, a saved value of 750 becomes 600.
    if (scrollValue > (getScrollBar().getMaximum() - getScrollBar().getVisibleAmount())) {
      scrollValue = getScrollBar().getMaximum() - getScrollBar().getVisibleAmount();
    }

    getScrollBar().changeValue(scrollValue);
    getScrollBar().repaint();

    update();

    // Because changeValue applies the value later on the event thread, this logged value may still
    // be the old one.
    SJsdlApplicationManager.putDebugLog(
        CLASSNAME,
        "redraw",
        "SetScrollValue = " + getScrollBar().getValue());

    SJsdlApplicationManager.putLog(CLASSNAME, "redraw", "End.");
  }

  /**
   * List領域の再計算
   * 
   * @return リストサイズ
   */
  private Rectangle recalculateBounds() {
    SJsdlApplicationManager.putLog(CLASSNAME, "recalculateBounds", "Start.");

    Rectangle bounds = new Rectangle(0, 0, 0, 0);
    Dimension dim = SJsdlApplicationManager.getMainPanelSize();
    // With a 1000 by 700 main panel this gives x 50, y 80, width 900 and height 580.
    bounds.x = (int) (dim.getWidth() * 0.05);
    bounds.y = 80;
    bounds.width = (int) (dim.getWidth() * 0.90);
    /* 上端80、下端40の余白を除いた高さ */
    bounds.height =
        (int) (dim.getHeight() - 80.0 - 40.0);

    SJsdlApplicationManager.putLog(CLASSNAME, "recalculateBounds", "End.");

    return bounds;
  }

  /* ########## <Getter/Setter> ########## */

  private SJsdlScrollBar getScrollBar() {
    if (scrollBar == null) {
      scrollBar = new SJsdlScrollBar();
    }
    return scrollBar;
  }

  private SJsdlUnitListContent getUnitListContent() {
    if (unitList == null) {
      unitList = new SJsdlUnitListContent();
      // The back link must exist before any redraw, since the content's resize reads this pane's
      // width.
      unitList.setScrollPane(this);
      unitList.init();
    }

    return unitList;
  }

  public void update() {
    this.invalidate();
    this.repaint();
    this.validate();
  }
}
