/*
 * Builds the button that opens the add-system dialog when clicked, and supplies its image paths
 * and tooltip message ID through overrides of SJsdlButtonBase. It extends SJsdlButtonBase
 * directly, so it has no setMode and makes no remote-update check before acting.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanvivan.sn2.sdl.mnt.com.SJsdlButtonBase;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 作成ボタンクラス
 * 
 *
 */
public class SJsdlUnitPanelCreateButton extends SJsdlButtonBase{

	/** シリアルID */
	private static final long serialVersionUID = -5178389166437775706L;
	
	/** コンポーネント名 */
	private static final String CLASSNAME = "SJsdlUnitPanelCreateButton";
	
	/** 本コンポーネントのtooltip表示メッセージID */
	private static final String MESSAGE_ID_TOOLTIP = "ADDSYSTEM_BUTTON_TOOLTIP";

	/**コンストラクタ */
	public SJsdlUnitPanelCreateButton(){
		init();
		SJsdlApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
	}
	
	/**
	 * 自身の初期化メソッド
	 */
	private void init(){
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		// The click needs no unit data, so the dialog opens with no arguments.
		addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// システム追加ダイアログ表示
				SJsdlApplicationManager.showAddSystemDialog();
			}
		});
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	@Override
	protected String getDefaultImgPath() {
		return "img/button/add_btn_default.png";
	}

	@Override
	protected String getOverImgPath() {
		return "img/button/add_btn_over.png";
	}

	@Override
	protected String getDownImgPath() {
		return "img/button/add_btn_down.png";
	}

	@Override
	protected String getToolTipID() {
		// This is a message ID, not the tooltip text itself.
		return MESSAGE_ID_TOOLTIP;
	}

}
