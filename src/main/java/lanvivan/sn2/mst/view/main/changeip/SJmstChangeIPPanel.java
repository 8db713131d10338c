/*
 * Builds the IP address change screen: a guidance header, a label and IP form at fixed
 * coordinates, and a footer with Apply and Cancel buttons. The form is created with this panel as
 * its SJmstFormInterface, and checkParam enables Apply only while every validator form among the
 * panel's direct children reports valid input. Apply runs SJmstChangeIPExecuter, which reads the
 * form's current type and address, and Cancel runs SJmstChangeIPCancelExecuter.
 */
package lanvivan.sn2.mst.view.main.changeip;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.button.SJmstButtonApply;
import lanvivan.sn2.mst.view.com.button.SJmstButtonCancel;
import lanvivan.sn2.mst.view.com.parts.SJmstContentsLabel;
import lanvivan.sn2.mst.view.com.parts.SJmstFormInterface;
import lanvivan.sn2.mst.view.com.parts.SJmstIPForm;
import lanvivan.sn2.mst.view.com.parts.SJmstSvpIPForm;
import lanvivan.sn2.mst.view.com.parts.SJmstValidatorForm;
import lanvivan.sn2.mst.view.main.SJmstContentsPanel;

/**
 * IPアドレス変更機能のコンテントパネルです。<br>
 *
 */
public class SJmstChangeIPPanel extends SJmstContentsPanel implements SJmstFormInterface {

	/** SerialVersionUID */
	private static final long serialVersionUID = -5304175304963298497L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstChangeIPPanel.class.getSimpleName();

	/** メッセージID：変更機能の説明文 */
	private static final String MESSAGE_ID = "CHANGEIP_MESSAGE";
	/** メッセージID：入力フォームの文字列 */
	private static final String MESSAGE_ID_LABEL = "CHANGEIP_LABEL";

	/** 座標(固定)[IPフォームのラベル] */
	private static final Rectangle	BOUNDS_RECT_IPFORM_LABEL = new Rectangle(8, 28, 100, 16);
	/** 座標(固定)[IPフォーム] */
	private static final Rectangle	BOUNDS_RECT_IPFORM = new Rectangle(8+100, 28, 312, 40);

	//////////////////////////////////////////////////////////////////////////////
	// フィールド
	//////////////////////////////////////////////////////////////////////////////

	/** IPアドレス入力フォーム */
	private SJmstIPForm ipForm = null;

	/** 「適用」ボタン */
	private SJmstButtonApply applyButton = null;

	/**
	 * The base constructor runs first, so null layout and the background colour are already set
	 * when init adds children.
	 */
	public SJmstChangeIPPanel() {
		final String METHOD = CLASSNAME;
		this.init();
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Created.");
	}

	/**
	 * コンポーネントの初期化を行います。
	 */
	private void init() {
		final String METHOD = "init";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");

		// ヘッダ部分
		this.setHeaderHeight(20);
		// Fetching the header here, before any setBounds, matters because the base layout only
		// positions a header that already exists.
		this.getHeader().setText(SJmstApplicationManager.getGuidance(MESSAGE_ID));
		this.add(this.getHeader());

		// フッタ部分
		this.add(this.getFooter());
		// Footer add inserts at the front, so Cancel, added second, sits rightmost with Apply to
		// its left.
		this.getFooter().add(this.getApplyButton());
		this.getFooter().add(new SJmstButtonCancel(new SJmstChangeIPCancelExecuter()));

		// IPフォーム
		this.add(this.getIPForm());

		// 入力チェック
		this.checkParam();

		// ****************************************
		// 設定パネル配置
		// ****************************************
		// ラベル
		this.add(new SJmstContentsLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_LABEL), BOUNDS_RECT_IPFORM_LABEL));

		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
	}

	public SJmstIPForm getIPForm() {
		if (this.ipForm == null) {
			// Fixed bounds place the form right of the 100-pixel-wide label at y=28, which is 8
			// pixels below the 20-pixel header.
			this.ipForm = new SJmstSvpIPForm(BOUNDS_RECT_IPFORM, this);
		}
		return this.ipForm;
	}

	public SJmstButtonApply getApplyButton() {
		if (this.applyButton == null) {
			this.applyButton = new SJmstButtonApply(new SJmstChangeIPExecuter(this));
			// Starts disabled, and the checkParam call in init, made after the IP form is added,
			// then sets it from the form's input.
			this.applyButton.setEnabled(false);	// 初期状態では無効にしておく
		}
		return this.applyButton;
	}

	@Override
	public void checkParam() {
		// Starts true, so with no validator forms among the children Apply is enabled.
		boolean bool = true;

		List<Component> list = new ArrayList<Component>();
		Component[] comps = this.getComponents();
		for (Component comp : comps) {
			list.add(comp);
		}
		for (Component component : list) {
			// Only direct children are checked, so components inside the header or footer are not
			// searched.
			if (component instanceof SJmstValidatorForm) {
				if (!((SJmstValidatorForm)component).hasValidInput()) {
					bool = false;
				}
			}
		}

		this.getApplyButton().setEnabled(bool);

		return;
	}

	/**
	 * Children keep their fixed bounds, measured from the panel's top, so the content area
	 * computed by the base class is not used.
	 */
	@Override
	protected void recalculateContents(Rectangle bounds) {
		// Do Nothing Here.
	}
}
