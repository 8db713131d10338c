/*
 * Base for image buttons: a subclass supplies three resource paths and a guidance message ID, and
 * construction turns them into a borderless, transparent button. The button's normal, rollover and
 * pressed icons come from class-path images, and its tooltip text is looked up from the guidance
 * ID. When Swing shows that tooltip, it is drawn by the custom image-framed tooltip component.
 */
package lanvivan.sn2.sdl.mnt.com;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolTip;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 各種ボタン類の共通設定項目を共通化するベースクラス
 */
public abstract class SJsdlButtonBase extends JButton {

	/** SerialVersionUID */
	private static final long serialVersionUID = -9172329811685811248L;

	/** クラス名 */
	private static final String CLASSNAME = "SJsdlButtonBase";

	/** ボタンのデフォルトイメージ */
	private ImageIcon iconDef = null;

	/** ボタンのロールオーバー時イメージ */
	private ImageIcon iconOver = null;

	/** ボタンのClick時イメージ */
	private ImageIcon iconPush = null;

	/**
	 * ボタンのデフォルトイメージパスを取得するための抽象メソッド
	 * @return デフォルトイメージのパス
	 */
	protected abstract String getDefaultImgPath();

	/**
	 * ボタンのロールオーバー時イメージパスを取得するための抽象メソッド
	 * @return ロールオーバー時イメージのパス
	 */
	protected abstract String getOverImgPath();

	/**
	 * ボタンのClick時イメージパスを取得するための抽象メソッド
	 * @return Click時イメージのパス
	 */
	protected abstract String getDownImgPath();

	/**
	 * ボタンのToolTipID取得用抽象メソッド
	 * @return ToolTipID
	 */
	protected abstract String getToolTipID();

	/**
	 * コンストラクタ<br>
	 */
	public SJsdlButtonBase() {

		// ベースクラスの初期化
		this.initBase();

		// 生成メッセージ出力
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlButtonBase", "Created.");
	}

	/**
	 * 変数の初期化メソッド<br>
	 */
	private void initBase() {

		// 生成開始メッセージ
		SJsdlApplicationManager.putLog(CLASSNAME, "initBase", "Start.");

		// ボタンを押せるようにする
		this.setEnabled(true);

		// ボタンを表示可能にする
		this.setVisible(true);

		// ボタンのボーダーをなくす
		this.setBorder(null);

		// 透明にする
		this.setOpaque(false);

		// 背景を塗りつぶさない
		this.setContentAreaFilled(false);

		// ツールチップの設定
		this.setToolTipText(SJsdlApplicationManager.getGuidance(getToolTipID()));

		// 通常ボタンイメージの取得
		URL surl = this.getClass().getClassLoader().getResource(getDefaultImgPath());
		// The path and tooltip getters are called from this superclass constructor, before any
		// subclass field initializers run, so they must return values that do not depend on
		// subclass instance fields. Each path goes through the class loader, so it is relative to
		// the class-path root and has no leading slash.
		iconDef = new ImageIcon(surl);

		// ボタンにアイコンを設定する
		this.setIcon(iconDef);

		// ロールオーバーボタンイメージの取得
		URL offurl = this.getClass().getClassLoader().getResource(getOverImgPath());
		iconOver = new ImageIcon(offurl);

		// ロールオーバー時のアイコンを設定する
		this.setRolloverIcon(iconOver);

		// クリックボタンイメージの取得
		URL onurl = this.getClass().getClassLoader().getResource(getDownImgPath());
		iconPush = new ImageIcon(onurl);

		// ボタンを押しているときのアイコンを設定する
		this.setPressedIcon(iconPush);

		// 生成完了メッセージ
		SJsdlApplicationManager.putLog(CLASSNAME, "initBase", "End.");
	}

	@Override
	public JToolTip createToolTip() {

		// Swing calls this whenever the tooltip is about to appear, so the text set in initBase is
		// shown inside the image-framed tooltip rather than the standard one.
		return new SJsdlToolTip();
	}
}
