/*
 * Runs the edit-system dialog's action. It reads unit data and firmware product info from the
 * dialog and passes them to editUnit, along with four check box states: micro version, IP info,
 * system info and user info. The firmware version is filled first only when the micro version box
 * is checked and the config version is empty. If that fill throws, an error dialog is shown and
 * false is returned without editing.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.editsystem;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.data.SJsdlProductInfoData;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.com.SJsdlExecuter;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * システム編集ダイアログの実行実処理
 *
 */
public class SJsdlEditSystemExecuter implements SJsdlExecuter {

	private static final String CLASSNAME = "SJsdlEditSystemExecuter";	
	private SJsdlEditSystemDialog dialog = null;
	
	public SJsdlEditSystemExecuter(SJsdlEditSystemDialog dialog)
	{
		this.dialog = dialog;
		SJsdlApplicationManager.putLog(CLASSNAME,
				"SJsdlAddSystemExecuter", "Created.");
	}
	
	@Override
	public boolean execute() {
		final String METHOD_NAME = "execute";
		SJsdlApplicationManager.putLog(CLASSNAME, METHOD_NAME, "Start.");
		
		SJsdlUnitData unitData = dialog.getUnitData();
		SJsdlProductInfoData productInfoData = dialog.getFirmware().getProductInfo();
		if(dialog.getMicroVerCheck().isSelected()) {
			try{
				if(unitData.getConfigVersion().length() == 0){
					unitData = SJsdlApplicationManager.setFirmwareVersion(unitData, productInfoData);
				}			
			} catch (SJsdlException e) {
				SJsdlApplicationManager.showErrorDialog(e);	
				return false;
			}
		}
		
		// Reached when the fill was skipped or succeeded. It returns true after editUnit whether
		// or not any box is checked.
		SJsdlApplicationManager.editUnit(unitData,
										productInfoData,
										dialog.getMicroVerCheck().isSelected(),
										dialog.getIPInfoCheck().isSelected(),
										dialog.getSystemInfoCheck().isSelected(),
										dialog.getUserInfoCheck().isSelected());
		SJsdlApplicationManager.putLog(CLASSNAME, METHOD_NAME, "End(True).");
		
		return true;
	}
}
