/*
 * Sends trouble shoot log entries through a batch script: a message pattern is looked up by code
 * in trb.properties, filled with the caller's arguments, and passed with a level of "0" error, "1"
 * warn or "2" info and the source "DKCMan".
 */
package lanvivan.manage.server.dataimpl.com.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Properties;

import lanvivan.manage.server.data.util.FileAccessUtility;

/**
 * Trouble Shoot information operation Utility.
 */
public class DKCManTroubleShootUtility {
	public static final String INFO = "2";
	public static final String WARN = "1";
	public static final String ERROR = "0";
	private static Properties trbMessageProp = new Properties();

	static {
		final String strSvpHome = System.getProperty("SVP_HOME");
		final String msgCodeTrbFile = strSvpHome
				+ "\\wk\\supervisor\\dkcman\\trb.properties";
		try {
			// If the file is missing or unreadable the exception is ignored and the empty
			// Properties set above stays in use.
			trbMessageProp = FileAccessUtility.getProperties(msgCodeTrbFile);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	public static void errorSupervisor(String msgCode, String... args) {
		// An unknown code yields an empty pattern and so an empty message; a known pattern "Disk
		// {0} full" with argument "C" gives "Disk C full".
		execBat(DKCManTroubleShootUtility.ERROR, "DKCMan", msgCode, MessageFormat.format(trbMessageProp.getProperty(msgCode, ""), (Object[])args));
	}

	public static void warnSupervisor(String msgCode, String... args) {
		execBat(DKCManTroubleShootUtility.WARN, "DKCMan", msgCode, MessageFormat.format(trbMessageProp.getProperty(msgCode, ""), (Object[])args));
	}

	public static void infoSupervisor(String msgCode, String... args) {
		execBat(DKCManTroubleShootUtility.INFO, "DKCMan", msgCode, MessageFormat.format(trbMessageProp.getProperty(msgCode, ""), (Object[])args));
	}

	private static void execBat(String target, String src, String msgCode, String message){
		DKCManServerUtility.execBat(
				DKCManServerUtility.getSvpHome()
				+ "wk\\Supervisor\\trlog\\bat\\"
				+ "TroubleshootLogOperation.bat",
				target,
				"\"" + src + "\"",
				"\"" + msgCode + "\"",
				"\"" + message + "\"");
	}
}
