/*
 * Builds the start-service button of a unit information panel. On click it asks isRemoteUpdating
 * whether the parent's unit is being updated remotely. If so, it shows the waiting message under
 * the STARTSERVICE_TITLE guidance; otherwise it hands a SJsdlStartServiceExecuter for the parent's
 * unit data to the confirmation dialog. Image paths and the tooltip message ID come from the
 * overridden getters.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;
import lanvivan.sn2.sdl.mnt.view.unitPanel.SJsdlUnitPanelInfoBase;
import lanvivan.sn2.sdl.mnt.view.unitPanel.executer.SJsdlStartServiceExecuter;

/**
 * RAID監視・管理装置一覧パネルのRAID情報パネルのスタートアップ実行ボタンクラス。
 * 
 *
 */
public class SJsdlUnitPanelInfoBootButton extends SJsdlUnitPanelButtonBase {

	/** シリアルID */
	private static final long serialVersionUID = 8094876780005976619L;

	/** コンポーネント名 */
	private static final String CLASSNAME = "SJsdlUnitPanelInfoBootButton";

	/** 本コンポーネントのtooltip表示メッセージID */
	private static final String MESSAGE_ID_TOOLTIP = "STARTSERVICE_BUTTON_TOOLTIP";

	/** 自身を生成した親の参照 */
	private SJsdlUnitPanelInfoBase parent = null;

	/**
	 * コンストラクタ。
	 * @param parent 生成を行う親の参照
	 */
	public SJsdlUnitPanelInfoBootButton(SJsdlUnitPanelInfoBase parent) {
		super();
		// The listener reads this field when clicked, not when it is registered. A null parent
		// throws NullPointerException inside isRemoteUpdating on the first click.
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
				// 更新中か否かをチェックする
				if(isRemoteUpdating(parent)){
					// The title text is looked up through SJsdlFunctionManager by its guidance
					// key.
					showRemoteUpdatingMessageDialog(
							SJsdlFunctionManager.getGuidance("STARTSERVICE_TITLE"));
					
				}else{
					// スタートアップ実行確認ダイアログ表示
					SJsdlApplicationManager.showConfirmDialog(
							new SJsdlStartServiceExecuter(parent.getUnitData()));
				}
				
			}
		});
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	@Override
	protected String getDefaultImgPath() {
		return "img/button/start_btn_default.png";
	}

	@Override
	protected String getOverImgPath() {
		return "img/button/start_btn_over.png";
	}

	@Override
	protected String getDownImgPath() {
		return "img/button/start_btn_down.png";
	}

	@Override
	protected String getToolTipID() {
		return MESSAGE_ID_TOOLTIP;
	}

}
