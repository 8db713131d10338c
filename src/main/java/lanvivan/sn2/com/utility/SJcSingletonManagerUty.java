package lanvivan.sn2.com.utility;

import java.util.HashMap;

/**
 * Holds one instance of each class that asks for it.
 */
public class SJcSingletonManagerUty {

	private static final String LOG_FUNCTION = "LoggerUtility";
	private static final String LOG_TITLE = SJcSingletonManagerUty.class.getSimpleName();

	/** Instances by class */
	private static HashMap<Class<?>, Object> instanceMap = new HashMap<Class<?>, Object>();

	private SJcSingletonManagerUty() {
	}

	/**
	 * @param clazz class with a constructor without parameters
	 * @return the one instance of the class, or null when it can not be made
	 */
	public static synchronized Object getInstance(Class<?> clazz) {
		Object instance = instanceMap.get(clazz);
		if (instance == null) {
			try {
				instance = clazz.getDeclaredConstructor().newInstance();
				instanceMap.put(clazz, instance);
			} catch (Exception e) {
				SJcLogUty.getLogger().error(LOG_FUNCTION, LOG_TITLE, "getInstance", "Cannot create " + clazz.getName(), e);
			}
		}
		return instance;
	}
}
