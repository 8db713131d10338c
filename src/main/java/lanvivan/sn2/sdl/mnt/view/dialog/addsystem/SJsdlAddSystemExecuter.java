/*
 * Runs the add-system dialog's action. It reads the unit data and the firmware's product info from
 * the dialog. It fills in system info when the unit type is empty, and the firmware version when
 * the config version is empty. It then registers the unit through the application manager. If
 * either fill step throws, an error dialog is shown and false is returned, so no unit is added.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.addsystem;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.data.SJsdlProductInfoData;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.com.SJsdlExecuter;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 *  システム追加ダイアログの実行実処理
 *
 */
public class SJsdlAddSystemExecuter implements SJsdlExecuter {

	private static final String CLASSNAME = "SJsdlAddSystemExecuter";
	
	private SJsdlAddSystemDialog dialog = null;
	
	public SJsdlAddSystemExecuter(SJsdlAddSystemDialog dialog)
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
		
		try{
			if(unitData.getUnitType().length() == 0){
				// Each fill step replaces unitData with the object the manager returns, so the
				// next check and addUnit see the filled values.
				unitData = SJsdlApplicationManager.setSystemInfo(unitData);
			}
			if(unitData.getConfigVersion().length() == 0){
				unitData = SJsdlApplicationManager.setFirmwareVersion(unitData, productInfoData);
			}

		} catch (SJsdlException e) {
			SJsdlApplicationManager.showErrorDialog(e);
			
			return false;

		}
		
		// This is reached only when each fill step either succeeded or was skipped. The start
		// check box state is passed as a flag alongside the data.
		SJsdlApplicationManager.addUnit(unitData, productInfoData, dialog.getStartCheck().isSelected());
		SJsdlApplicationManager.putLog(CLASSNAME, METHOD_NAME, "End(True).");
		
		return true;
	}
}
