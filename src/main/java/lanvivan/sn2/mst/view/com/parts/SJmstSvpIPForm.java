/*
 * Builds a transparent panel for entering an IP address, with IPv4 and IPv6 radio buttons side by
 * side on the top row and a text field. init places and groups the controls with IPv4 selected,
 * setIPData picks the button and fills the field, and setEnabled switches all three controls
 * together.
 */
package lanvivan.sn2.mst.view.com.parts;

import java.awt.Rectangle;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * IPアドレス入力フォームクラス
 */
public class SJmstSvpIPForm extends SJmstIPForm{

	/**シリアルバージョンID*/
	private static final long serialVersionUID = -7998029246541250950L;
    /**クラス名*/
	private static final String CLASSNAME = SJmstSvpIPForm.class.getSimpleName();

	/**
     * コンストラクタ
     * @param bounds Rectangle
     * @param sjfi SJmstFormInterface
     */
	public SJmstSvpIPForm(Rectangle bounds, SJmstFormInterface sjfi) {
		super(bounds , sjfi);
	}

    /**
     * 初期化
     * @param bounds Rectangle
     * @param sjfi SJmstFormInterface
     */
    protected void init(Rectangle bounds, SJmstFormInterface sjfi) {
        String method = "init";
        SJmstApplicationManager.putViewLog(CLASSNAME,method,"Start.");
        // IPv4 sits at x 0 and IPv6 at x 96, both 80 by 20 on the top row, leaving a 16 pixel gap
        // between them.
        BOUNDS_RECT_RADIO_IPV4 = new Rectangle(0, 0, 80, 20);
        BOUNDS_RECT_RADIO_IPV6 = new Rectangle(96, 0, 80, 20);
        setBounds(bounds);
       	this.parent = sjfi;
        add(getIPV4());
        add(getIPV6());

        initIPGroup();

        add(getIPField());

        setOpaque(false);
        SJmstApplicationManager.putViewLog(CLASSNAME,method,"End.");
    }

    /**
     * 有効/無効化を設定する。
     * @param enabled 有効化フラグ
     */
	public void setEnabled(boolean enabled){
		getIPV4().setEnabled(enabled);
		getIPV6().setEnabled(enabled);
		getIPField().setEnabled(enabled);
	}

	/**
	 * グループ化されたラジオボタンの初期化
	 */
    protected void initIPGroup(){
    	getIPGroup().add(getIPV4());
    	getIPGroup().add(getIPV6());
    	getIPV4().setSelected(true);
    }


    /**
     * データーのセット
     * @param ipType String
     * @param ipValue String
     */
    public void setIPData(String ipType , String ipValue){
    	// Only the exact string "IPv6" selects IPv6; null, "ipv6" or any other value falls back to
    	// IPv4.
    	if("IPv6".equals(ipType)){
    		getIPV6().setSelected(true);
    	}else{
    		getIPV4().setSelected(true);
    	}
    	// The value is written whatever type was chosen, without checking that it matches.
    	getIPField().setText(ipValue);
    }

}
