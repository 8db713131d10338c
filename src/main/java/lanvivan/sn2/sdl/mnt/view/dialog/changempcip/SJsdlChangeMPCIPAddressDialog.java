/*
 * Builds the dialog for changing the server IP address, with a guidance message area, an IP form,
 * an apply button and a cancel button. init pre-fills the form from the manager's current server
 * address and then validates it. The IP form is created with this dialog as its owner. checkParam
 * enables apply only when every validator form on the main panel reports valid input. Each getter
 * creates its component on first call and returns the same instance afterwards. Applying runs a
 * SJsdlChangeMPCIPAddressExecuter, which reads the IP form back from this dialog.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.changempcip;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lanvivan.sn2.sdl.mnt.view.base.SJsdlTopFrame;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogBase;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogButtonApply;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogFormMessageArea;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlFormDialogInterface;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlIPForm;
import lanvivan.sn2.sdl.mnt.view.dialog.parts.SJsdlValidatorForm;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * MPCのIPアドレス変更ダイアログ
 *
 */
public class SJsdlChangeMPCIPAddressDialog extends SJsdlDialogBase implements
		SJsdlFormDialogInterface {

	private static final long serialVersionUID = -7173634876371725029L;
	
	private static final String CLASSNAME = "SJsdlChangeMPCIPAddressDialog";

	/** ChangeMPCIPAddressDialogの初期サイズ */
	private static final Dimension SIZE_DIM_CHANGEMPCIP = new Dimension(328, 156);

	/** メッセージエリアの座標 */
	private static final Rectangle BOUNDS_RECT_MSG = new Rectangle(0, 0, 328, 40);

	/**
	 * Places the IP form under the 40-pixel-high message area, starting at y 48 with an 8-pixel
	 * left margin.
	 */
	private static final Rectangle BOUNDS_RECT_IPFORM = new Rectangle(8, 48, 312, 40);

	/** メッセージIDCHANGEMPCIP_TITLE */
	private static final String MESSAGE_ID_CHANGEMPCIP_TITLE = "CHANGEMPCIP_TITLE";

	/** メッセージ ID:CHANGEMPCIP_MESSAGE */
	private static final String MESSAGE_ID_CHANGEMPCIP_MESSAGE = "CHANGEMPCIP_MESSAGE";
	
	/** メッセージエリア */
	private SJsdlDialogFormMessageArea msgArea = null;
	
	/** IP form */
	private SJsdlIPForm ipForm = null;

	/** 適用ボタン */
	private SJsdlDialogButtonApply applyButton = null;
	
	/**
	 * 
	 * コンストラクタ
	 *
	 * @param frame 上位のフレーム
	 */
	public SJsdlChangeMPCIPAddressDialog(SJsdlTopFrame frame) {
		super(frame, SIZE_DIM_CHANGEMPCIP);

		init();
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlChangeMPCIPAddressDialog",
				"Created.");
	}

	/**
	 * ダイアログを初期化します。
	 */
	public void init() {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		setTitle(SJsdlApplicationManager.getGuidance(MESSAGE_ID_CHANGEMPCIP_TITLE));

		getMainPanel().add(getMsgArea());
		getMainPanel().add(getIPForm());

		getFooter().add(getApplyButton());
		getFooter().addCancelButton();
		
		// The array must hold at least two elements. Index 0 and index 1 are passed to setIPData
		// in that order.
		String[] ipAddr = SJsdlApplicationManager.getServerIPAddress();
		getIPForm().setIPData(ipAddr[0], ipAddr[1]);
		// Validates at once so the apply button, which is created disabled, reflects the
		// pre-filled values.
		checkParam();

		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	/**
	 * メッセージエリアを取得します。
	 */
	public SJsdlDialogFormMessageArea getMsgArea() {
		if (msgArea == null) {
			msgArea = new SJsdlDialogFormMessageArea(BOUNDS_RECT_MSG);
			msgArea.setText(SJsdlApplicationManager
					.getGuidance(MESSAGE_ID_CHANGEMPCIP_MESSAGE));
		}
		return msgArea;
	}
	
	/**
	 * IPフォームを取得します。
	 */
	public SJsdlIPForm getIPForm() {
		if (ipForm == null) {
			ipForm = new SJsdlIPForm(BOUNDS_RECT_IPFORM, this);
		}
		return ipForm;
	}

	/**
	 * 適用ボタンを取得します。
	 */
	public SJsdlDialogButtonApply getApplyButton() {
		if (applyButton == null) {
			applyButton = new SJsdlDialogButtonApply(this,
					new SJsdlChangeMPCIPAddressExecuter(this));
			// Stays disabled until checkParam finds all validator forms valid.
			applyButton.setEnabled(false);
		}
		return applyButton;
	}

	/**
	 * @see lanvivan.sn2.sdl.mnt.view.dialog.SJsdlFormDialogInterface#checkParam()
	 */
	@Override
	public void checkParam() {
		boolean check = true;
		
		// メインパネルのコンポーネントリストを取得
		List<Component> componentList = new ArrayList<Component>();
		for (Component c :  getMainPanel().getComponents()) {
			componentList.add(c);
		}
		// A single invalid form leaves check false. If the panel has no validator forms, check
		// stays true and apply is enabled.
		for (Component c : componentList) {
			if (c instanceof SJsdlValidatorForm) {
				SJsdlValidatorForm vf = (SJsdlValidatorForm)c;

				// フォーム内の入力チェック
				if (!vf.hasValidInput()) {
					check = false;
				} 
			}
		}
		getApplyButton().setEnabled(check);
	}

}
