/*
 * Builds the edit button of a unit information panel. On click it runs the shared remote-update
 * check on the parent's unit. While an update is in progress it shows the waiting message titled
 * with the EDITSYSTEM_TITLE guidance. Otherwise it opens the edit-system dialog directly with the
 * parent's unit data, with no confirmation step.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;
import lanvivan.sn2.sdl.mnt.view.unitPanel.SJsdlUnitPanelInfoBase;

/**
 * RAID監視・管理装置一覧パネルのRAID情報パネル内の編集ボタンクラス
 *
 *
 */
public class SJsdlUnitPanelInfoEditButton extends SJsdlUnitPanelButtonBase {

	/** シリアルID */
	private static final long serialVersionUID = 3062023227773463037L;
	
	/** コンポーネント名 */
	private static final String CLASSNAME = "SJsdlUnitPanelInfoEditButton";

	/** 本コンポーネントのtooltip表示メッセージID */
	private static final String MESSAGE_ID_TOOLTIP = "EDITSYSTEM_BUTTON_TOOLTIP";

	/** 自身を生成した親の参照 */
	private SJsdlUnitPanelInfoBase parent = null;

	/**
	 * コンストラクタ。
	 * @param parent 自身を生成した親の参照
	 */
	public SJsdlUnitPanelInfoEditButton(SJsdlUnitPanelInfoBase parent) {
		super();
		// The parent is kept for click time, when both the update check and the edit dialog read
		// its unit data.
		this.parent = parent;
		init();
		SJsdlApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
	}

	/**
	 * 自身を初期化するメソッド。
	 */
	private void init() {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// RAID更新中か否かの判定
				if(isRemoteUpdating(parent)){
					// Unlike the start and stop buttons, this button takes its title from
					// SJsdlApplicationManager.getGuidance.
					showRemoteUpdatingMessageDialog(
							SJsdlApplicationManager.getGuidance("EDITSYSTEM_TITLE"));
					
				}else{
					// 親のRAID設定編集画面表示
					SJsdlApplicationManager.showEditSystemDialog(parent.getUnitData());
				}
			}
		});
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	@Override
	protected String getDefaultImgPath() {
		return "img/button/edit_btn_default.png";
	}

	@Override
	protected String getOverImgPath() {
		return "img/button/edit_btn_over.png";
	}

	@Override
	protected String getDownImgPath() {
		return "img/button/edit_btn_down.png";
	}

	@Override
	protected String getToolTipID() {
		return MESSAGE_ID_TOOLTIP;
	}
}
