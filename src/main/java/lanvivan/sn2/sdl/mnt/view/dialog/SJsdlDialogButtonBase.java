/*
 * Abstract base for dialog buttons that gives each one the preferred size
 * SJsdlViewConst.SIZE_DIM_DIALOGBUTTON, so all buttons placed in a footer's flow layout come out
 * at one size. Concrete buttons add their action listener and override the image-path and
 * tooltip-ID methods.
 */
package lanvivan.sn2.sdl.mnt.view.dialog;

import lanvivan.sn2.sdl.mnt.com.SJsdlButtonBase;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * ダイアログ内のボタンの基本となるクラス。
 *
 */
public abstract class SJsdlDialogButtonBase extends SJsdlButtonBase {
	private static final long serialVersionUID = 4039617914041301150L;
	private static final String CLASSNAME = "SJsdlDialogButtonBase";

	/**
	 * コンストラクタ
	 */
	public SJsdlDialogButtonBase() {
		// 初期化
		init();

		// アプリログ書き込み
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDialogButtonBase", "Created.");
	}
	
	/**
	 * SJsdlDialogButtonBase の初期化を行う。
	 */
	private void init() {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

		// サイズ設定
		setPreferredSize(SJsdlViewConst.SIZE_DIM_DIALOGBUTTON);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
}
