package lanvivan.sn2.base.property;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * Loads the environment files named by the system properties SN_EnvFile and
 * SN_EnvFileV into the system properties, where SJcEnvUty reads them.
 */
public class SJbaseSystemPropertiesManager {

	private static final String LOG_FUNCTION = "LoggerUtility";
	private static final String LOG_TITLE = SJbaseSystemPropertiesManager.class.getSimpleName();

	/** System properties naming the environment files, in loading order */
	private static final String[] ENV_FILE_KEYS = { "SN_EnvFile", "SN_EnvFileV" };

	/** Keys set by this manager */
	private List<String> keyList = new ArrayList<String>();

	/**
	 * Loads the environment files. A missing file is skipped.
	 * @param mode start mode (not used)
	 */
	public synchronized void initialize(int mode) {
		for (String envKey : ENV_FILE_KEYS) {
			String path = System.getProperty(envKey);
			if (path == null) {
				continue;
			}
			Properties prop = new Properties();
			try (InputStream in = new FileInputStream(path)) {
				prop.load(in);
			} catch (Exception e) {
				SJcLogUty.getLogger().warn(LOG_FUNCTION, LOG_TITLE, "initialize", "Cannot read " + path);
				continue;
			}
			for (String key : prop.stringPropertyNames()) {
				System.setProperty(key, prop.getProperty(key).trim());
				keyList.add(key);
			}
		}
	}

	/**
	 * Removes the entries that initialize set.
	 */
	public synchronized void finish() {
		for (String key : keyList) {
			System.clearProperty(key);
		}
		keyList.clear();
	}
}
