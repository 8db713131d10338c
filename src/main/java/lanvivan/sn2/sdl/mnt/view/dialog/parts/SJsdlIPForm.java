/*
 * A null-layout Swing panel that lets the user pick IPv4 or IPv6 with two radio buttons and type
 * an address into a text field below them. Both buttons share one ButtonGroup, and the same group
 * and the parent dialog are handed to the text field, which reports the current type through
 * getIPType. On each button state change, a listener re-checks the field when the type differs
 * from the last one it recorded, then asks the parent dialog to check its parameters. Children are
 * built lazily by their getters, so parent has to be set before the field is first created.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.parts;

import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import lanvivan.sn2.sdl.com.data.validator.SJsdlIPAddressValidator;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlFormDialogInterface;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 「IPv4」、「IPv6」選択フォーム部品
 */
public class SJsdlIPForm extends JPanel implements SJsdlValidatorForm, SJsdlInputForm {
	
	private static final long serialVersionUID = 2534960704169393491L;
	
	private static final String CLASSNAME = "SJsdlIPForm";
	private static final String MESSAGE_ID_ADDSYSTEM_IPV4 = "ADDSYSTEM_IPV4";
	private static final String MESSAGE_ID_ADDSYSTEM_IPV6 = "ADDSYSTEM_IPV6";
	
	// 「IPv4」ラジオボタン表示位置
	private static final Rectangle BOUNDS_RECT_RADIO_IPV4 = new Rectangle(0, 0, 80, 20);
	
	// 「IPv6」ラジオボタン表示位置
	private static final Rectangle BOUNDS_RECT_RADIO_IPV6 = new Rectangle(96, 0, 80, 20);
	
	// IP入力フィールド表示位置
	private static final Rectangle BOUNDS_RECT_IPFIELD = new Rectangle(0, 20, 312, 20);
	
	private ButtonGroup ipGroup = null;
	
	private JRadioButton ipIPV4 = null;
	private JRadioButton ipIPV6 = null;
	
	private SJsdlTextFieldIP ipField = null;
	
	/**
	 * Type seen by the last change event; it stays null until the first event, so that event only
	 * records it and skips chkParam.
	 */
	private String currentIPType = null;
	
	/** 親ダイアログ */
	SJsdlFormDialogInterface parent = null;
	
	/**
	 * コンストラクター（本クラスコンストラクター）
	 * @param rect 表示領域
	 * @param parent 親ダイアログ
	 */
	public SJsdlIPForm(Rectangle rect,SJsdlFormDialogInterface parent) {
		
		// With no layout manager, the fixed rectangles passed to setBounds place each child
		// absolutely.
		super(null);
		
		init(rect,parent);
		SJsdlApplicationManager.putLog(CLASSNAME,"SJsdlIPForm","Created.");
		
	}
	
	/**
	 * 初期化処理
	 * @param rect 表示領域
	 * @param parent 親ダイアログ
	 */
	private void init(Rectangle rect,SJsdlFormDialogInterface parent) {
		
		SJsdlApplicationManager.putLog(CLASSNAME,"init","Start.");
		
		// 表示領域の設定
		setBounds(rect);
		
		// Set before anything else because the field is built with parent, and the setSelected
		// call in initIPGroup fires listeners that call parent.checkParam.
		this.parent = parent;
		
		this.add(this.getIPV4());
		
		this.add(this.getIPV6());
		
		// Runs before the field exists, so the listeners fired by selecting IPv4 skip the field
		// logic and only call parent.checkParam.
		this.initIPGroup();
		
		this.add(this.getIPField());
		
		this.setOpaque(false);
		
		SJsdlApplicationManager.putLog(CLASSNAME,"init","End.");
	}
	
	@Override
	public boolean hasValidInput() {
	
		// Validity comes only from the text field; the radio choice counts only through whatever
		// the field reads from the shared group.
		return getIPField().hasValidInput();
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		
		// Only the three children follow the flag; super.setEnabled is not called, so the panel's
		// own enabled state is unchanged.
		this.getIPV4().setEnabled(enabled);
		this.getIPV6().setEnabled(enabled);
		this.getIPField().setEnabled(enabled);
	}
	
	/**
	 * IPタイプグループ取得
	 * @return IPタイプグループ
	 */
	private ButtonGroup getIPGroup() {
		
		if (ipGroup == null) {
			ipGroup = new ButtonGroup();
		}
		
		return ipGroup;
	}
	
	/**
	 * IPグループの初期化処理
	 */
	private void initIPGroup() {
		
		// Adding both buttons to one group makes them mutually exclusive; this group object is the
		// one passed to the text field.
		this.getIPGroup().add(this.getIPV4());
		this.getIPGroup().add(this.getIPV6());
		// IPv4がデフォルトで選択される
		this.getIPV4().setSelected(true);
		
	}
	
	/**
	 * 「IPv4」ラジオボタン生成
	 * @return 「IPv4」ラジオボタン
	 */
	private JRadioButton getIPV4() {
		
		if (ipIPV4 == null) {
			
			ipIPV4 = new JRadioButton();
			ipIPV4.setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_IPV4));
			ipIPV4.setActionCommand("IPv4");
			ipIPV4.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			ipIPV4.setBounds(BOUNDS_RECT_RADIO_IPV4);
			ipIPV4.setOpaque(false);
			ipIPV4.addChangeListener(new ChangeListener() {
				
				@Override
				public void stateChanged(ChangeEvent e) {
					
					// ChangeListener also fires on rollover, arm and press, not just selection, so
					// comparing with currentIPType limits chkParam to real type switches.
					if(ipField != null) {
						// ボタン選択状態変更前のIPタイプと現在のIPタイプが異なる場合
						if(currentIPType != null && !currentIPType.equals(getIPField().getIPType())) {
							// IPタイプの切り替え処理
							ipField.chkParam();
						}
						
						// IPタイプの更新
						currentIPType = getIPField().getIPType();
					}
					
					// パラメータ不正チェック
					parent.checkParam();
				}
			});
		}
		
		return ipIPV4;
	}
	
	/**
	 * 「IPv6」ラジオボタン生成
	 * @return 「IPv6」ラジオボタン
	 */
	private JRadioButton getIPV6() {
		
		if (ipIPV6 == null) {
			
			ipIPV6 = new JRadioButton();
			ipIPV6.setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_IPV6));
			ipIPV6.setActionCommand("IPv6");
			ipIPV6.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			ipIPV6.setBounds(BOUNDS_RECT_RADIO_IPV6);
			ipIPV6.setOpaque(false);
			ipIPV6.addChangeListener(new ChangeListener() {
				
				@Override
				public void stateChanged(ChangeEvent e) {
					
					// Same logic as the IPv4 listener: re-check the field only when the reported
					// type has changed, then record it.
					if(ipField != null) {
						// ボタン選択状態変更前のIPタイプと現在のIPタイプが異なる場合
						if(currentIPType != null && !currentIPType.equals(getIPField().getIPType())) {
							// IPタイプの切り替え処理
							ipField.chkParam();
						}
						
						// IPタイプの更新
						currentIPType = getIPField().getIPType();
						
					}
					
					// パラメータ不正チェック
					parent.checkParam();
				}
			});
		}
		
		return ipIPV6;
	}
	
	/**
	 * IP入力フィールド生成
	 * @return IP入力フィールド
	 */
	public SJsdlTextFieldIP getIPField() {
		
		if (ipField == null) {
			
			// The field gets the shared button group and the parent dialog, so it is created only
			// after init has set parent.
			ipField = new SJsdlTextFieldIP(new SJsdlIPAddressValidator(),parent,this.getIPGroup());
			ipField.setBounds(BOUNDS_RECT_IPFIELD);
			ipField.setFont(SJsdlViewConst.FONT_DIALOG_CONTENTS);
			
		}
		
		return ipField;
	}
	
	/**
	 * @return IP
	 */
	public String getIPAddr() {
		
		return this.getIPField().getText();
	}
	
	/**
	 * @return IP種別
	 */
	public String getIPType() {
		
		return this.getIPField().getIPType();
	}
	
	/**
	 * フォーム値設定
	 * @param ipType IP種別
	 * @param ipAddr IP
	 */
	public void setIPData(String ipType, String ipAddr) {
		
		// The match is exact and case-sensitive, so null, "ipv6" or any other value selects IPv4.
		if("IPv6".equals(ipType)) {
			this.getIPV6().setSelected(true);
		}else {
			this.getIPV4().setSelected(true);
		}
		
		// The text is set after the selection, so listeners fired by the selection change still
		// see the field's previous text.
		this.getIPField().setText(ipAddr);
	}
	
}
