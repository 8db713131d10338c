/*
 * Carries out the add-system action for its dialog. It fills a new SJmstUnitData from the dialog's
 * unit data. If the unit type is empty, it looks up system information, and if the configuration
 * version is empty, it looks up the firmware version using SVP product info. It then registers the
 * system along with the dialog's start-check state. Any lookup error is shown in an error dialog,
 * and false is returned without registering.
 */
package lanvivan.sn2.mst.view.dialog.addsystem;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstMicroManager;
import lanvivan.sn2.mst.com.manager.SJmstUnitDataManager;
import lanvivan.sn2.mst.view.com.SJmstExecuter;
import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.data.SJsdlProductInfoData;

/**
 * システム追加ダイアログの実行処理です。
 */
public class SJmstAddSystemExecuter implements SJmstExecuter {

	/**
	 * このクラスのクラス名を表します。
	 */
	private static final String CLASSNAME = SJmstAddSystemExecuter.class.getSimpleName();

	/**
	 * 呼び出し元のダイアログ
	 */
	private SJmstAddSystemDialog dialog;

	/**
	 * 本クラスのインスタンスを生成します。
	 * @param dialog 呼び出し元のダイアログ
	 */
	public SJmstAddSystemExecuter(SJmstAddSystemDialog dialog) {
		String methodName = CLASSNAME;
		this.dialog = dialog;
		SJmstApplicationManager.putViewLog(CLASSNAME, methodName,"Created.");
	}

	/**
	 * Returns true only after the system has been registered, and false after showing an error.
	 */
	@Override
	public boolean execute() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "execute","Start.");
		// Later steps change this new instance and reassign ud, never the dialog's own unit data
		// object.
		SJmstUnitData ud = new SJmstUnitData();
		ud.update(dialog.getUnitData());
		// SVP info is fetched before the checks, even when the firmware lookup ends up skipped.
		SJsdlProductInfoData svpInfo = SJmstMicroManager.getSVPInfo();
		try{
			// ユニット種別が未設定ならシステム情報を取得します。
			if(ud.getUnitType().length()==0){
				// The returned object replaces ud, so the version check below sees the filled-in
				// data.
				ud = SJmstUnitDataManager.setSystemInfo(ud);
			}

			// 構成バージョンが未設定ならファームウェアバージョンを取得します。
			if(ud.getConfigVersion().length()==0){
				ud = SJmstUnitDataManager.setFirmwareVersion(ud,svpInfo);
			}
		} catch (SJmstException e) {
			// An SJmstException from either lookup stops the action before addSystem is called.
			SJmstApplicationManager.showErrorDialog(e);
			return false;
		} catch (SJsdlException e) {
			// An SJsdlException is first converted to an SJmstException so that the same error
			// dialog can show it.
			SJmstException se = SJmstApplicationManager.convertException(e);
			SJmstApplicationManager.showErrorDialog(se);
			return false;
		}

		// システムを登録します。
		SJmstApplicationManager.addSystem( ud, dialog.getStartCheck().isSelected());
		SJmstApplicationManager.putViewLog(CLASSNAME, "execute","End"+"(True).");
		return true;
	}

}
