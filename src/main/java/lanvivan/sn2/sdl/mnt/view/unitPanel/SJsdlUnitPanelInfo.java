/*
 * Unit list entry that chooses its view mode from the unit's status number and wires mouse
 * listeners that route events back into it. For status numbers 1, 4 and 5, the panel and each
 * child forward enter and exit events to onFocus and onFocusout, which switch between modes 2 and
 * 1. Clicks on these reach onClicked, except from buttons, status labels and status icons. The
 * status text and status icon always open the service status through their own listener.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel;

import java.awt.Component;
import java.awt.event.MouseEvent;

import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.com.SJsdlStatusIcon;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.SJsdlStatusLabel;
import lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button.SJsdlUnitPanelButtonBase;

/**
 * サーバ監視用装置管理情報の表示オブジェクト
 */
public class SJsdlUnitPanelInfo extends SJsdlUnitPanelInfoBase {

  private static final long serialVersionUID = -5124974724548681963L;

  private static final String CLASSNAME = "SJsdlUnitPanelInfo";

  /**
   * Counts enter events minus exit events received from the panel and all its children.
   */
  private int focusFlag = 0;

  /**
   * True while mode 2 is shown, so the mode is switched only when the state changes.
   */
  private boolean activate = false;

  public SJsdlUnitPanelInfo(SJsdlUnitData pUnitData) {
    super(pUnitData);
    init();

    SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlUnitPanelInfo", "Created.");
  }

  private void init() {
    SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

    /* ステータスとステータスアイコンにはステータス表示画面起動のイベントを設定する */
    getStatus().addMouseListener(new SJsdlUnitPanelStatusMouseListner(this));
    getStatusIcon().addMouseListener(new SJsdlUnitPanelStatusMouseListner(this));

    /* 装置のステータス番号に応じて表示モードを切り替える */
    switch (getUnitData().getStatusNum()) {
    case 1:
    case 4:
    case 5:
      setViewMode(1);

      /* 装置起動処理のイベントを設定する */
      this.addMouseListener(new SJsdlUnitPanelInfoMouseListner(this, true));

      /* サーバ監視用装置管理情報の表示オブジェクトの各コンポーネントにイベントを設定する */
      for (Component component : getComponents()) {
        // This local flag, separate from the activate field, only decides whether this child's
        // listener forwards clicks.
        boolean activate = true;

        /* ボタン、ステータス、アイコンではクリック処理を行わない */
        if (component instanceof SJsdlUnitPanelButtonBase || //
            component instanceof SJsdlStatusLabel || //
            component instanceof SJsdlStatusIcon) {
          activate = false;
        }
        component.addMouseListener(new SJsdlUnitPanelInfoMouseListner(
            this,
            activate));
      }

      break;
    case 2:
      setViewMode(7);
      break;
    case 3:
      setViewMode(4);
      break;
    case 6:
      setViewMode(4);
      break;
    default:
      setViewMode(0);
      break;
    }

    SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
  }

  /**
   * フォーカスイベント処理
   * 
   * @param e マウスイベント
   */
  public void onFocus(MouseEvent e) {
    focusFlag++;
    // Example: entering the panel gives 1 and mode 2, entering a child gives 2 with no change,
    // leaving the child gives 1, and leaving the panel gives 0 and mode 1.
    if (focusFlag > 0 && !activate) {
      activate = true;
      setViewMode(2);
    }
  }

  /**
   * フォーカスアウトイベント処理
   * 
   * @param e マウスイベント
   */
  public void onFocusout(MouseEvent e) {
    focusFlag--;
    if (focusFlag <= 0 && activate) {
      activate = false;
      setViewMode(1);
    }
  }

  /**
   * クリックイベント処理<br>
   * マウスボタンクリックによるアプリケーション処理
   * 
   * @param e マウスイベント
   */
  public void onClicked(MouseEvent e) {
    // While a remote update is running for this panel, a message dialog is shown instead of
    // starting the unit's process.
    if (SJsdlUnitPanelButtonBase.isRemoteUpdating(this)) {
      SJsdlUnitPanelButtonBase
          .showRemoteUpdatingMessageDialog("Start Storage Navigator");
    } else {
      SJsdlApplicationManager.doProcess(getUnitData());
    }
  }

  /**
   * ステータステキストエリアのクリックイベント<br>
   * クリック時にステータス表示画面を表示する。
   * 
   * @param e マウスイベント
   */
  public void onStausClicked(MouseEvent e) {
    SJsdlApplicationManager.showServiceStatus(getUnitData());
  }

}
