/*
 * Builds the stop-service button of a unit information panel, following the same click flow as the
 * start button. A remote update in progress on the parent's unit shows the waiting message titled
 * by STOPSERVICE_TITLE. Otherwise a SJsdlStopServiceExecuter for the parent's unit data is passed
 * to the confirmation dialog. Only the executer, guidance key, images and tooltip ID differ.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;
import lanvivan.sn2.sdl.mnt.view.unitPanel.SJsdlUnitPanelInfoBase;
import lanvivan.sn2.sdl.mnt.view.unitPanel.executer.SJsdlStopServiceExecuter;

/**
 * RAID監視・管理装置一覧パネルのRAID情報パネルのサービス停止機能ボタンクラス。
 *
 *
 */
public class SJsdlUnitPanelInfoStopButton extends SJsdlUnitPanelButtonBase {

	/** シリアルID */
	private static final long serialVersionUID = -4259435590677320230L;

	/** コンポーネント名 */
	private final static String CLASSNAME = "SJsdlUnitPanelInfoStopButton";

	/** 本コンポーネントのtooltip表示メッセージID */
	private static final String MESSAGE_ID_TOOLTIP = "STOPSERVICE_BUTTON_TOOLTIP";

	/** 自身を生成した親の参照 */
	private SJsdlUnitPanelInfoBase parent = null;

	/**
	 * コンストラクタ
	 * @param parent 自身を生成した親の参照
	 */
	public SJsdlUnitPanelInfoStopButton(SJsdlUnitPanelInfoBase parent) {
		super();
		// The listener reads this field at click time; a null parent throws NullPointerException
		// inside isRemoteUpdating on the first click.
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
					// The check runs on every click, since a marker can appear or age past 15
					// minutes between clicks.
					showRemoteUpdatingMessageDialog(
							SJsdlFunctionManager.getGuidance("STOPSERVICE_TITLE"));
					
				}else{
					// サービス停止確認ダイアログ表示
					SJsdlApplicationManager.showConfirmDialog(
							new SJsdlStopServiceExecuter(parent.getUnitData()));				
				}
			}
		});
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	@Override
	protected String getDefaultImgPath() {
		return "img/button/stop_btn_default.png";
	}

	@Override
	protected String getOverImgPath() {
		return "img/button/stop_btn_over.png";
	}

	@Override
	protected String getDownImgPath() {
		return "img/button/stop_btn_down.png";
	}

	@Override
	protected String getToolTipID() {
		return MESSAGE_ID_TOOLTIP;
	}

}
