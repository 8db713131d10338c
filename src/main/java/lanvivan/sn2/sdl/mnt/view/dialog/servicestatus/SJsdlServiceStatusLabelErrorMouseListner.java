/*
 * Holds one error code fixed at construction. Every click on the component it is attached to opens
 * the service status error dialog for that code through the application manager.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.servicestatus;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlServiceStatusLabelErrorMouseListner
extends MouseAdapter
{
	/** クラス名 */
	private static final String CLASSNAME = "SJsdlServiceStatusLabelErrorMouseListner";
	
	/** エラーコード */
	private String errCode = null;

	/**
	 * コンストラクタ
	 * @param code エラーコード
	 */
	public SJsdlServiceStatusLabelErrorMouseListner(String code)
	{
		// エラーコードを保持
		errCode = code;
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlServiceStatusLabelErrorMouseListner", "Created.");
	}

	/**
	 * マウス：クリック
	 */
	@Override
	public void mouseClicked(MouseEvent e)
	{
		// ダイアログ表示
		SJsdlApplicationManager.showServiceStatusErrorDialog(errCode);
	}

}
