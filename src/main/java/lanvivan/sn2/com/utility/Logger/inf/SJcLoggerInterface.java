/*
 * Contract for the loggers SJcLogUty.getLogger returns: trace, info, warn and error each take
 * module, class, method and message, and every level except trace also has an overload with a
 * Throwable. Callers pass the module first, e.g. MappIniSet, then the class and method names.
 */
package lanvivan.sn2.com.utility.Logger.inf;

/**
 * Application logger: one line per call, made of the module, class, method and message.
 */
public interface SJcLoggerInterface {

	public void trace(String module, String className, String method, String msg);

	public void info(String module, String className, String method, String msg);

	public void info(String module, String className, String method, String msg, Throwable t);

	public void warn(String module, String className, String method, String msg);

	public void warn(String module, String className, String method, String msg, Throwable t);

	public void error(String module, String className, String method, String msg);

	public void error(String module, String className, String method, String msg, Throwable t);
}
