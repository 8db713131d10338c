/*
 * Loads start-up options into static switches held by other classes. readSettings first calls
 * setDefault, which turns on MPC mode in both word dictionaries and both managers when mpc.ini
 * exists one directory above the working directory, and sets both dictionaries to the JVM's
 * default language. It then reads cnf\MicroSetupSetting.properties under the working directory, so
 * any key found there overrides those defaults. Each on/off key is pushed to the classes that hold
 * that switch, and a Language value replaces the locale default.
 */
package lanvivan.sn2.mst.com.util;

import java.io.File;
import java.util.Locale;
import java.util.Properties;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstUnitDataManager;
import lanvivan.sn2.mst.com.util.localization.SJmstWordDictionary;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.localization.SJsdlWordDictionary;
import lanvivan.sn2.sdl.com.util.SJsdlFileUtility;

public class SJmstSettingUtility {

	private final static String CLASSNAME = SJmstSettingUtility.class.getSimpleName();
	
	//MPC cnf
	private static final String PATH_MPCCHECK = "../mpc.ini";
	
	/* Microsetup cnf */
	//Parameter Key
	private static final String KEY_DEMONSTRATIONMODE = "DemonstrationMode";
	private static final String KEY_SHOWCHANGEIPMODE = "ShowChangeIPMode";
	private static final String KEY_DISGUMACCESSMODE = "DisableGumAccessMode";
	private static final String KEY_EMULATEGUMACCESSMODE = "EmulateGumAccessMode";
	private static final String KEY_OLDGUMMICROMODE = "OldGUMMicroUpdateMode";
	private static final String KEY_LANGUAGE = "Language";
	//Parameter Value
	private static final String PARAM_ON = "on";
	private static final String PARAM_OFF = "off";
	
	/**
	 * Read Setting File.
	 */
	public static void readSettings() {

		// setDefault must run before the file is read, so that a Language key from the file
		// replaces the locale default and a missing key leaves the default in place.
		SJmstApplicationManager.putLog(CLASSNAME, "readSettings", "Start.");

		//Setting Default
		setDefault();

		//Filepath
		String path = System.getProperty("user.dir") + "\\cnf\\";
		
		//Properties Object.
		Properties props = SJsdlFileUtility.readPropertyFile(path + "MicroSetupSetting.properties");
		
		//DemonstrationMode
		String paramDemo = props.getProperty(KEY_DEMONSTRATIONMODE);
		// A missing key leaves the switch untouched; a present key is logged whatever its value,
		// but only "on" or "off" changes anything, so a value like "yes" is logged and then
		// ignored.
		if ( paramDemo != null) {
			SJmstApplicationManager.putLog(CLASSNAME, "readSettings", "DemonstrationMode is settle(" + paramDemo + ")");
			// Matching ignores case, so "ON", "On" and "on" all enable the mode; demo mode is set
			// in both the SDL function manager and the application manager so the two agree.
			if (paramDemo.toLowerCase().equals(PARAM_ON)) {
				//DemonstrationMode On
				SJsdlFunctionManager.setDemoMode(true);
				SJmstApplicationManager.setDemoMode(true);
			}
			if (paramDemo.toLowerCase().equals(PARAM_OFF)) {
				//DemonstrationMode Off
				SJsdlFunctionManager.setDemoMode(false);
				SJmstApplicationManager.setDemoMode(false);
			}
		}

		//ShowChangeIPMode
		String paramChangeIP = props.getProperty(KEY_SHOWCHANGEIPMODE);
		if (paramChangeIP != null) {
			SJmstApplicationManager.putLog(CLASSNAME, "readSettings", "ShowChangeIPMode is settle(" + paramChangeIP + ")");
			if (paramChangeIP.toLowerCase().equals(PARAM_ON)) {
				//ChangeIPMode On
				SJmstApplicationManager.setShowChangeIPMode(true);
			}
			if (paramChangeIP.toLowerCase().equals(PARAM_OFF)) {
				//ChangeIPMode Off
				SJmstApplicationManager.setShowChangeIPMode(false);
			}
		}
		
		//EmulateGumAccess
		String paramEmGumAccess = props.getProperty(KEY_EMULATEGUMACCESSMODE);
		if (paramEmGumAccess != null) {
			SJmstApplicationManager.putLog(CLASSNAME, "readSettings", "EmulateGumAccessMode is settle(" + paramEmGumAccess + ")");
			if (paramEmGumAccess.toLowerCase().equals(PARAM_ON)) {
				//EmulateGumAccessMode On
				SJmstUnitDataManager.setEmulateGumAccress(true);
			}
			if (paramEmGumAccess.toLowerCase().equals(PARAM_OFF)) {
				//EmulateGumAccessMode Off
				SJmstUnitDataManager.setEmulateGumAccress(false);
			}
		}
		
		//DisableGumAccessMode
		String paramDisGumAccess = props.getProperty(KEY_DISGUMACCESSMODE);
		if (paramDisGumAccess != null) {
			SJmstApplicationManager.putLog(CLASSNAME, "readSettings", "DisableGumAccessMode is settle(" + paramDisGumAccess + ")");
			if (paramDisGumAccess.toLowerCase().equals(PARAM_ON)) {
				//DisableGumAccessMode On
				SJmstUnitDataManager.setDisGumAccress(true);
			}
			if (paramDisGumAccess.toLowerCase().equals(PARAM_OFF)) {
				//DisableGumAccessMode Off
				SJmstUnitDataManager.setDisGumAccress(false);
			}
		}
		
		//OldGUMMicroUpdateMode
		String paramOldSpec = props.getProperty(KEY_OLDGUMMICROMODE);
		if (paramOldSpec != null) {
			SJmstApplicationManager.putLog(CLASSNAME, "readSettings", "OldGUMMicroUpdateMode is settle(" + paramOldSpec + ")");
			// Old micro-update mode is set on both GUM micro readers together.
			if (paramOldSpec.toLowerCase().equals(PARAM_ON)) {
				//OldGUMMicroUpdateMode On
				SJmstReadGUMMicroUtility.setOldMicroUpdate(true);
				SJmstReadGUMMicroUtility850.setOldMicroUpdate(true);
			}
			if (paramOldSpec.toLowerCase().equals(PARAM_OFF)) {
				//OldGUMMicroUpdateMode Off
				SJmstReadGUMMicroUtility.setOldMicroUpdate(false);
				SJmstReadGUMMicroUtility850.setOldMicroUpdate(false);
			}
		}
		
		//Language
		String paramLang = props.getProperty(KEY_LANGUAGE);
		if (paramLang != null) {
			SJmstApplicationManager.putLog(CLASSNAME, "readSettings", "Language is settle(" + paramLang + ")");
			// The value is passed as written, with no on/off check; SJmstWordDictionary.setLang
			// also forwards to SJsdlWordDictionary.setLang, so the SDL dictionary receives the
			// value twice.
			SJsdlWordDictionary.setLang(paramLang);
			SJmstWordDictionary.setLang(paramLang);
		}
		
		SJmstApplicationManager.putLog(CLASSNAME, "readSettings", "End.");
	}
	
	/**
	 * Settle DEMO Mode.
	 */
	public static void setDemoMode() {
		//Settle DemoMode.
		SJsdlFunctionManager.setDemoMode(true);
	}
	
	/**
	 * Settle default.
	 */
	public static void setDefault() {
		SJmstApplicationManager.putLog(CLASSNAME, "setDefault", "Start.");
		
		//is Exist MPC.ini ?
		String mpc = System.getProperty("user.dir") + "\\" + PATH_MPCCHECK;
		File mgpFile = new File(mpc);
		if (mgpFile.exists()) {
			SJmstApplicationManager.putLog(CLASSNAME, "setDefault", "MPC Defalut is settle.");
			SJsdlWordDictionary.setMpc(true);
			SJmstWordDictionary.setMpc(true);
			SJsdlFunctionManager.setMpc(true);
			SJmstApplicationManager.setMpc(true);
		}
		
		//Language Default.
		SJmstWordDictionary.setLang(Locale.getDefault().getLanguage());
		// Both dictionaries start from the JVM default language code, such as "en", until
		// readSettings applies a Language key.
		SJsdlWordDictionary.setLang(Locale.getDefault().getLanguage());
		
		SJmstApplicationManager.putLog(CLASSNAME, "setDefault", "End.");
	}
}
