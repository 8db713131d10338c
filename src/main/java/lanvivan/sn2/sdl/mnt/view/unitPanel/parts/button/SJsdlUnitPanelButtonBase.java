/*
 * Gives the unit-panel buttons a visibility switch and a shared check before acting.
 * isRemoteUpdating looks for a recent marker file named after the parent unit's serial number.
 * Subclasses call it in their click listeners and show showRemoteUpdatingMessageDialog instead of
 * acting when it returns true.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel.parts.button;

import java.io.File;

import lanvivan.sn2.sdl.mnt.com.SJsdlButtonBase;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;
import lanvivan.sn2.sdl.mnt.view.unitPanel.SJsdlUnitPanelInfoBase;

/**
 * ユニットパネルのボタン機能の基底クラス
 * 
 *
 */
public abstract class SJsdlUnitPanelButtonBase extends SJsdlButtonBase {

	/** シリアルID */
	private static final long serialVersionUID = 3675749833425923019L;
	
	/** ボタンのモード： 表示 */
	public static final int MODE_NORMAL = 1;
	
	/** ボタンのモード： 非表示 */
	public static final int MODE_DISABLE = 0;
	
	/**
	 * コンストラクタ
	 */
	public SJsdlUnitPanelButtonBase(){
	}
	
	/**
	 * ボタンのモードを変更するメソッド
	 * @param mode ボタンのモード
	 */
	public void setMode(int mode){
		// Only MODE_DISABLE (0) hides the button; any other value, such as 2, shows it.
		if(mode == MODE_DISABLE){
			setVisible(false);
		}else{
			setVisible(true);
		}
	}
	
	/**
	 * SVPマイクロプログラムの遠隔更新実行中か否かを判断するメソッド
	 * @param parent 実行を行う親
	 * @return true=更新中 / false=更新中でない
	 */
	public static boolean isRemoteUpdating(SJsdlUnitPanelInfoBase parent){
		// 更新チェック
		boolean isUpdate = false;
		
		// These are resolved at run time for the log entries: this class's fully qualified name
		// and the method name isRemoteUpdating.
		final String CLASSNAME = (new Object(){}.getClass().getEnclosingClass()).getName();
		final String METHODNAME = (new Object(){}.getClass().getEnclosingMethod()).getName();

		// Markers are looked up one directory above the process working directory.
		String path = System.getProperty("user.dir") + "\\..\\";     	
    	File file = new File(path + "\\RMAPI\\updating_SVP_" + parent.getUnitData().getSerialNum());
		if(file.exists()){
			// A marker counts only if it was modified less than 15*60*1000 = 900000 ms ago. One
			// touched 10 minutes ago (600000 ms) means an update is running, while one from 20
			// minutes ago (1200000 ms) is only logged as too old.
			long time = System.currentTimeMillis() - file.lastModified();
			
			// 15分未満であれば実行中とみなす
			if(time < 15 * 60 * 1000){
				SJsdlApplicationManager.putLog(CLASSNAME, METHODNAME, parent.getUnitData().getSerialNum() + " is remotely updating SVP micro-program.");
				// A fresh RMAPI marker returns at once, so the RMAPICgi marker is then not
				// checked.
				return true;
			}else{
				SJsdlApplicationManager.putLog(CLASSNAME, METHODNAME,  file.getPath() + " is too old. (" + file.lastModified() + ")");
			}
		}
    	
    	// This is reached only when the RMAPI marker is missing or stale, and the same name and
    	// 15-minute rule are applied under RMAPICgi.
    	file = new File(path + "\\RMAPICgi\\updating_SVP_" + parent.getUnitData().getSerialNum());
		if(file.exists()){
			long time = System.currentTimeMillis() - file.lastModified();
			
			// 15分未満であれば実行中とみなす
			if(time < 15 * 60 * 1000){
				isUpdate = true;
				SJsdlApplicationManager.putLog(CLASSNAME, METHODNAME, parent.getUnitData().getSerialNum() + " is remotely updating SVP micro-program.");
			}else{
				SJsdlApplicationManager.putLog(CLASSNAME, METHODNAME,  file.getPath() + " is too old. (" + file.lastModified() + ")");
			}
		}
		
		// The result is false when neither marker exists or both are stale.
		return isUpdate;
	}
	
	/**
	 * 遠隔更新の為ダイアログを表示するメソッド
	 * @param title ダイアログのタイトル
	 */
	public static void showRemoteUpdatingMessageDialog(String title){
		SJsdlApplicationManager.showMessageDialog(title
				, "Remotely updating micro-program.\nPlease try later.");
	}
}
