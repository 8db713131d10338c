/*
 * Maps the texts "Disable" and "Enable" to constants and back; getFunc scans values() for an exact
 * match.
 */
package lanvivan.setmapp.com;

public enum SJcmdMappSetSecuritySettingFunc {
	
	/** 有効・無効フラグ */
	RsaKeyExchangeDisable ("Disable"),
	RsaKeyExchangeEnable ("Enable");

	private String  strVal = null;

	private SJcmdMappSetSecuritySettingFunc(String strval) {
		strVal = strval;
	}
	
	public String getStrValue() {
		return strVal;
	}

	public static SJcmdMappSetSecuritySettingFunc getFunc(String strVal) {

		for (SJcmdMappSetSecuritySettingFunc func : SJcmdMappSetSecuritySettingFunc.values()) {
			if ( func.getStrValue().equals(strVal)) {
				return func;
			}
		}

		// Matching is case-sensitive, so unknown, differently cased or null text ends here with
		// null rather than an exception.
		return null;
	}
	
}
