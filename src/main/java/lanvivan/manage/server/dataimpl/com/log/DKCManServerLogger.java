/*
 * Wraps log4j loggers and configures log4j once when the class loads: properties are read from a
 * file under the SVP_HOME system property, the file appender path is forced to manageServer.log,
 * and log4j is configured. getLogger caches one wrapper per class name, so a repeated name returns
 * the same wrapper, and every coded method prefixes the message with its code in brackets, e.g.
 * "[E1]failed".
 */
package lanvivan.manage.server.dataimpl.com.log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class DKCManServerLogger{
	private final Logger LOGGER;//log4j loggerクラス
	private static Map<String, DKCManServerLogger> loggerMap = new HashMap<String, DKCManServerLogger>();
	/**
	 * Paths are joined with backslashes, so every file location here is in Windows form.
	 */
	private static final String SVP_HOME = System.getProperty("SVP_HOME") + "\\";

	static {
		FileInputStream fs = null;
		Properties pro = new Properties();
		try {
			fs = new FileInputStream(SVP_HOME + "wk\\supervisor\\DkcMan\\log4j.properties");
			pro.load(fs);
			fs.close();
			// Clearing fs after closing keeps the finally block from closing it a second time.
			fs = null;

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}finally {
			if(fs != null){
				try {
					fs.close();
				} catch (IOException e) {
				}
			}
		}
		// Runs even when the file was missing or unreadable, so the appender path is always set;
		// with no file loaded, log4j gets only this one property.
		pro.put("log4j.appender.file.File", DKCManServerLogger.getLogFilePath());
		PropertyConfigurator.configure(pro);
	}

	public static String getLogFilePath(){
		return SVP_HOME + "wk\\supervisor\\DkcMan\\log\\manageServer.log";
	}

	public Level getLogLevel(){
		return LOGGER.getLevel();
	}

	private DKCManServerLogger(String className){
		LOGGER = Logger.getLogger(className);
	}

	public static DKCManServerLogger getLogger(String className){
		DKCManServerLogger  logger = loggerMap.get(className);
		if(logger == null){
			logger = new DKCManServerLogger(className);
			loggerMap.put(className, logger);
		}
		return logger;
	}

	public void trace(String msgCode, String msg) {
		LOGGER.trace("[" + msgCode + "]" + msg);
	}

	/**
	 * The throwable is passed as the message object, unlike the three-argument forms that pass it
	 * as the throwable argument.
	 */
	public void trace(Throwable t) {
		LOGGER.trace(t);
	}

	public void debug(String msgCode, String msg) {
		LOGGER.debug("[" + msgCode + "]" + msg);
	}

	public void debug(Throwable t) {
		LOGGER.debug(t);
	}

	public void info(String msgCode, String msg) {
		LOGGER.info("[" + msgCode + "]" + msg);
	}

	public void info(Throwable t) {
		LOGGER.info(t);
	}

	public void warn(String msgCode, String msg) {
		LOGGER.warn("[" + msgCode + "]" + msg);
	}

	public void warn(Throwable t) {
		LOGGER.warn(t);
	}

	public void warn(String msgCode, String msg, Throwable t) {
		LOGGER.warn("[" + msgCode + "]" + msg, t);
	}

	public void error(String msgCode, String msg) {
		LOGGER.error("[" + msgCode + "]" + msg);
	}

	public void error(Throwable t) {
		LOGGER.error(t);
	}

	public void error(String msgCode, String msg, Throwable t) {
		LOGGER.error("[" + msgCode + "]" + msg, t);
	}
}
