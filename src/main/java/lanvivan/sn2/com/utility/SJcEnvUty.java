package lanvivan.sn2.com.utility;

/**
 * Reads the environment of the sn2 programs: the system properties, with the
 * entries of the SN_EnvFile files that SJbaseSystemPropertiesManager loads.
 */
public class SJcEnvUty {

	private SJcEnvUty() {
	}

	/**
	 * @return the supervisor folder (Cmn_BasePath)
	 */
	public static String getCmnBasePath() {
		return System.getProperty("Cmn_BasePath");
	}

	/**
	 * @return the data folder (Cmn_DataPath)
	 */
	public static String getCmnDataPath() {
		return System.getProperty("Cmn_DataPath");
	}

	/**
	 * @param key key
	 * @return the value, or null
	 */
	public static String getProperty(String key) {
		return System.getProperty(key);
	}

	/**
	 * @param key key
	 * @param def default value
	 * @return the value, or def
	 */
	public static String getProperty(String key, String def) {
		return System.getProperty(key, def);
	}

	/**
	 * @param key key
	 * @param def default value
	 * @return the value as an int, or def when it is missing or not a number
	 */
	public static int getProperty2int(String key, int def) {
		String value = getProperty(key);
		if (value == null) {
			return def;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
