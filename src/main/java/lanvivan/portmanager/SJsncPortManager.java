/*
 * Hands out, records and releases TCP port numbers for named services in properties files under a
 * supervisor directory derived from this class's code location, and keeps matching inbound Windows
 * firewall rules through netsh. Public methods first run setLogInf and setMngFileInf to build the
 * shared logger and every file path. They then hold a JVM monitor plus a lock file: syncObject for
 * the static service settings file, syncDynamicObject for the port number and port range files.
 * Allocation fills a 65536-entry availability array from the range file, drops ports other keys
 * hold, starts after the last port handed out, and takes the first bindable port.
 */
package lanvivan.portmanager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lanvivan.portmanager.com.SJsncPortManagerException;
import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * Holds only static state and static methods. The path fields and the logger are filled by the
 * public entry points, so every private helper assumes setLogInf and setMngFileInf have already
 * run in the current call.
 */
public class SJsncPortManager {

	//##################################################
	//##################################################
	//   Definitions
	//##################################################
	//##################################################
	public static final int PORTMAN_PORT_MIN = 1;
	/**
	 * Besides bounding port parsing, this sets the size of every availability array,
	 * PORTMAN_PORT_MAX + 1 = 65536 entries, so a port number is used directly as its own index.
	 */
	public static final int PORTMAN_PORT_MAX = 65535;

	/**
	 * Returned by renumPortNo, releasePortNo and releaseDKCPortNo instead of throwing. Internal
	 * code -26 maps to PORTMAN_ERR_DEL_ADD_FW, -9 to PORTMAN_ERR_NO_AVAILABLE_PORTNUMBER, -25 to
	 * PORTMAN_ERR_DEL_FW, and any other failure to PORTMAN_ERR_ABNORMAL.
	 */
	public static final int PORTMAN_ERR_ABNORMAL =                  -1;
	public static final int PORTMAN_ERR_DEL_FW =                    -2;
	public static final int PORTMAN_ERR_NO_AVAILABLE_PORTNUMBER =   -3;
	public static final int PORTMAN_ERR_DEL_ADD_FW =                -4;

	/**
	 * Passed once to SJcLogUty.getLogger; LOG_FUNCTION also becomes the SN_LogPath system property
	 * when that property is unset.
	 */
	private final static String LOG_FILE_NAME = "portmng.log";
	private final static String LOG_FUNCTION = "PortManager";
	private final static String LOG_TITLE = SJsncPortManager.class.getSimpleName();

	public static final String PORTMAN_STR = "portmanager";
	public static final String PORTMAN_CNF = "cnf";
	private static final String PORTMAN_DEFAULT = "default";
	private static final String PORTMAN_RANGE_PROPERTIES_FILE = "MappPortRangeManage.properties";
	private static final String PORTMAN_NUMBER_PROPERTIES_FILE = "MappPortNoManage.properties";
	private static final String PORTMAN_DEF_PERIOD_BAK = ".bak";
	private static final String PORTMAN_LOCK = "PortManager.lock";
	/**
	 * Relative paths joined to the supervisor directory by setMngFileInf. With /x/wk/supervisor/
	 * the port number file becomes /x/wk/supervisor/portmanager/cnf/MappPortNoManage.properties,
	 * and the default range file becomes
	 * /x/wk/supervisor/portmanager/cnf/default/MappPortRangeManage.properties.
	 */
	private static final String PORTMAN_BASE_DIR = PORTMAN_STR + File.separator;
	private static final String PORTMAN_CNF_DIR = PORTMAN_BASE_DIR + PORTMAN_CNF + File.separator;
	private static final String PORTMAN_CNF_DEFAULT_DIR = PORTMAN_CNF_DIR + PORTMAN_DEFAULT + File.separator;
	private static final String PORTMAN_RANGE_PROPERTIES_FILE_FULL_PASS = PORTMAN_CNF_DIR + PORTMAN_RANGE_PROPERTIES_FILE;
	private static final String PORTMAN_RANGE_PROPERTIES_FILE_DEFAULT_FULL_PASS = PORTMAN_CNF_DEFAULT_DIR + PORTMAN_RANGE_PROPERTIES_FILE;
	private static final String PORTMAN_NUMBER_PROPERTIES_FILE_FULL_PASS = PORTMAN_CNF_DIR + PORTMAN_NUMBER_PROPERTIES_FILE;
	/**
	 * The backup path is the cnf directory plus ".bak", so it names a file called .bak beside the
	 * port number file. writeProperties creates it before each store and deletes it afterwards.
	 */
	private static final String PORTMAN_MAPP_NUM_FILE_BAK_FULL_PASS = PORTMAN_CNF_DIR + PORTMAN_DEF_PERIOD_BAK;
	private static final String PORTMAN_ROCK_FILE_FULL_PASS = PORTMAN_CNF_DIR + PORTMAN_LOCK;

	private static final String MAPPINISET_CNF = "cnf";
	private static final String MAPPINISET_DEF = "def";
	private static final String MAPPINISET_MPPRT = "mpprt";
	private static final String MAPPINISET_MAPP_NO_PROP_FILE = "mappsetportset.properties";
	private static final String MAPPINISET_SERVICE_PORTMAN_LOCK_FILE = "MappSetServicePortManager.lock";
	private static final String MAPPINISET_PORTSET_BASE_DIR = "mappiniset" + File.separator;
	private static final String MAPPINISET_PORTSET_CNF_DIR = MAPPINISET_PORTSET_BASE_DIR + MAPPINISET_MPPRT + File.separator + MAPPINISET_CNF + File.separator;
	private static final String MAPPINISET_PORTSET_DEF_DIR = MAPPINISET_PORTSET_BASE_DIR + MAPPINISET_MPPRT + File.separator + MAPPINISET_DEF + File.separator;
	private static final String MAPPINISET_MAPP_NO_PROP_FILE_FULL_PASS = MAPPINISET_PORTSET_CNF_DIR + MAPPINISET_MAPP_NO_PROP_FILE;
	private static final String MAPPINISET_MAPP_NO_PROP_FILE_DEFAULT_FULL_PASS = MAPPINISET_PORTSET_DEF_DIR + MAPPINISET_MAPP_NO_PROP_FILE;
	private static final String MAPPINISET_SERVICE_PORTMAN_LOCK_FILE_FULL_PASS = PORTMAN_CNF_DIR + MAPPINISET_SERVICE_PORTMAN_LOCK_FILE;
	/**
	 * Per-DKC file listing dynamically numbered services. refPortNo resolves this relative path
	 * under a DKC directory, not under the supervisor directory.
	 */
	private static final String MAPP_PORT_DYNAMIC_SERVICE_FILE_FULL_PASS = PORTMAN_CNF_DIR + "MappPortDynamicService.properties";
	/**
	 * Key parts of the settings file. A key starting "port.setting.itemname" has a service name as
	 * its value, "port.setting.<name>.localport" holds that service's port, and "version" is
	 * compared during version-up.
	 */
	private static final String MAPPINISET_SERVICE_PORT_KEY_PORT_SETTING = "port.setting";
	private static final String MAPPINISET_SERVICE_PORT_KEY_ITEMNAME = ".itemname";
	private static final String MAPPINISET_SERVICE_PORT_KEY_LOCALPORT = ".localport";
	private static final String MAPPINISET_SERVICE_PORT_KEY_VERSION = "version";

	/**
	 * Firewall rule names are this prefix plus the port key, for example portmng.web.A1.portno.
	 * The regex in getFireWallRuleListSpecifiedString expects this same shape when it collects
	 * rules to delete.
	 */
	private static final String FIRE_WALL_RULLNAME_PRE = "portmng.";
	private static final String FIRE_WALL_RULL_DIR_IN = "in";
	private static final String FIRE_WALL_RULL_ACTION_ALLOW = "allow";
	private static final String FIRE_WALL_RULL_PROTOCOL_TCP = "TCP";

	/**
	 * supervisor.properties is read from a DKC directory. The funcbit key enables dynamic ports
	 * only when its value equals FUNCBIT_TRUE exactly.
	 */
	private static final String FUNCBIT_PROP_PATH = "supervisor.properties";
	public static final String FUNCBIT_KEY_DYNAMICPORT = "com.hitachi.lanvivan.funcbit.mappiniset.dynamicport";
	private static final String FUNCBIT_TRUE = "true";
	/**
	 * getSupervisorDirPath searches the code location for this segment case-insensitively, using
	 * the platform separator.
	 */
	private static final String MAPP_SUPERVISOR_DIR_PATH = "wk" + File.separator + "supervisor" + File.separator;

	/**
	 * Range used when neither the service-specific key nor the shared available key yields a range
	 * that passes the check, in either the working or the default range file. A port taken from it
	 * advances the nokey.lastset counter.
	 */
	private static final String PORTMAN_DEFUALT_RANGE = "1024-65535";

	// Period on the contact of the properties key.
	public static final String PORTMAN_PERIOD = ".";

	// Properties key.
	public static final String PORTMAN_KEY_AVAILABLE = "available";
	/**
	 * The unavailable key is read only from the working range file, and its ranges are applied
	 * after the permitted range.
	 */
	public static final String PORTMAN_KEY_UNAVAILABLE = "unavailable";
	/**
	 * Suffix of the per-range counter key, for example web.lastset. Keys ending in it are skipped
	 * when used ports are collected, so a counter never blocks a port.
	 */
	private static final String PORTMAN_KEY_LAST_SET = "lastset";
	/**
	 * A range value of "rm" makes setPortRange remove the key instead of storing it.
	 */
	public static final String PORTMAN_KEY_RM = "rm";
	/**
	 * Range key recorded when the built-in range is used; its counter is nokey.lastset.
	 */
	private static final String PORTMAN_KEY_DEFUALT_LAST_SET = "nokey";
	/**
	 * Port keys have the form <csFunc>.<csSubFunc>.portno, for example web.A1.portno.
	 */
	public static final String PORTMAN_KEY_ADD_PORT_NO = ".portno";

	private static final String SYSTEM_PROPERTIES_KEY_LINE_SEPARATOR = "line.separator";
	private static final String SYSTEM_PROPERTIES_KEY_OS_NAME = "os.name";

	/**
	 * "=" splits a settings line into key and value, and lines whose trimmed text starts with "#"
	 * are copied unchanged during line rewrites.
	 */
	private static final String DEF_EQUAL = "=";
	private static final String DEF_SHARPE = "#";

	/**
	 * Used as a wildcard in the search strings given to findstr, as in portmng.*.A1.portno.
	 */
	private static final String DEF_ASTERISK = "*";

	/**
	 * os.name is lowercased and tested for this prefix. On a match, command output is decoded with
	 * the MS932 charset.
	 */
	private static final String DEF_OS_NAME_WINDOWS = "windows";
	private static final String DEF_OS_WINDOWS_LANG = "MS932";

	/**
	 * Search start used when no last-set value exists or it cannot be parsed.
	 */
	private static final int PORTMAN_DEFAULT_SET_START_NUMBER = 49152;

	/**
	 * Flags passed to SJsncPortManagerCheckFormat.chkPortRange. PORT_NUM_PERMIT is used for
	 * permitted ranges and PORT_NUM_NOT_PERMIT for the unavailable range.
	 */
	private static final boolean PORT_NUM_PERMIT = true;
	private static final boolean PORT_NUM_NOT_PERMIT = false;

	/**
	 * Value placed in refPortNo results for a service with no recorded port.
	 */
	public static final String STR_NOT_DEFINED = "Not Defined";

	//##################################################
	//##################################################
	//   Variables
	//##################################################
	//##################################################
	private static SJcLoggerInterface logger = null;

	/**
	 * These absolute paths, like the logger declared above them, are static and shared by every
	 * call. setMngFileInf rebuilds them at the start of each public method, and private helpers
	 * read them directly.
	 */
	private static String portman_Mapp_Range_File = null;
	private static String portman_Mapp_Range_File_Default = null;
	private static String portman_Mapp_No_File = null;
	private static String portman_Mapp_No_File_Bak = null;
	private static String portman_Rock_File = null;
	
	private static String mappIniSet_Mapp_No_File = null;
	private static String mappIniSet_Mapp_No_File_Default = null;
	private static String mappIniSet_Service_Portman_Rock_File = null;

	/**
	 * Guards the mappiniset settings file in this JVM, always together with the mappiniset lock
	 * file.
	 */
	private static Object syncObject = new Object();
	/**
	 * Guards the port number and port range files in this JVM, always together with the
	 * PortManager lock file.
	 */
	private static Object syncDynamicObject = new Object();

	//##################################################
	//##################################################
	//##################################################
	//##################################################
	//
	//   for MappIniSet
	//
	//
	//##################################################
	//##################################################
	//##################################################
	//##################################################

	//##################################################################################
	//   Method:getMappPortNo
	//##################################################################################
	//##################################################################################
	// [Name]                               got service port number for Mappiniset.
	//
	// [Function]
	//   Method that got specified service port number from version up setting file.
	//
	// [Return]
	//           int :port not exist -1 .
	//##################################################################################
	public static int getMappPortNo(String csFunc){

		// Any exception, including one from setLogInf itself, ends as -1. A caller therefore
		// cannot tell a missing setting from a bad value or an I/O error.
		final String LOG_SUBTITLE = "getMappPortNo";

		int iRet = -1;

		try {
			// setLogInf runs first because every later step logs through the shared logger.
			// setMngFileInf then fills the absolute paths that getMappPortNo_private reads.
			setLogInf();	// Setting Log information
			setMngFileInf();
			logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

			iRet = getMappPortNo_private( csFunc );

		} catch (SJsncPortManagerException e){
			iRet = -1;

		} catch (Exception e) {
			//It records [ERROR] log.
			if(null != logger){
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
			}
			iRet = -1;

		}finally{
			if(null != logger){
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "iRet=" + iRet);
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
			}

		}

		return iRet;

	}	/* End of getMappPortNo */
	
	//##################################################################################
	// Method:versionUpServicePortSetFile
	//##################################################################################
	//##################################################################################
	// [Name]                     version up distination port setting property file
	//
	// [Function]
	//  Method that version up file.
	//  When the setting file does not exist, the default file is copied.
	//
	// [Return]
	//           int 0(success).
	//##################################################################################
	public static int versionUpServicePortSetFile() throws SJsncPortManagerException{
		
		// Runs under syncObject and the mappiniset lock file, the same pair taken by
		// initServicePortSetFile, editMappPortNo and refMappPortNo. Within this JVM it therefore
		// never interleaves with them.
		final String LOG_SUBTITLE = "versionUpServicePortSetFile";
		
		SJsncMappSetServicePortFileLockUty pfLock = null;
		
		int iRet = -1;
		
		synchronized(syncObject) {
			try {
				
				setLogInf();	// Setting Log information
				setMngFileInf();
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
			
				pfLock = new SJsncMappSetServicePortFileLockUty();
				
				//File Lock
				lockFile(pfLock);
				
				versionUpServicePortSetFile_private(mappIniSet_Mapp_No_File,
						mappIniSet_Mapp_No_File_Default);
		
				iRet = 0;
			
			} catch (SJsncPortManagerException e) {
				// Codes from the merge pass through unchanged; any other exception is logged and
				// replaced by -99.
				throw e;
			
			} catch (Exception e) {
				//It records [ERROR] log.
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
						" is occurred", e);
				throw new SJsncPortManagerException(-99);
		
			} finally{
				
				// Releasing in finally frees the lock even when the merge throws. pfLock is
				// non-null whenever construction succeeded, including when lockFile itself failed.
				if (pfLock != null) {
					pfLock.releaseFile();
					pfLock = null;
				}
				
				if(null != logger){
			    	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "iRet=" + iRet);
			    	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
			    }
		
			}
			
					
		}
		
		return iRet;
		
	} /*End of versionUpServicePortSetFile */

	//##################################################################################
	// Method:initServicePortSetFile
	//##################################################################################
	//##################################################################################
	// [Name]                     initialize distination port setting property file
	//
	// [Function]
	//  Method that deletes the port setting file.
	//
	// [Return]
	//           int 0(success).
	//##################################################################################
	public static int initServicePortSetFile() throws SJsncPortManagerException{

		// Deletes the working settings file so that the next version-up copies the default again.
		// A file that is already absent counts as success and returns 0.
		final String LOG_SUBTITLE = "initServicePortSetFile";

		SJsncMappSetServicePortFileLockUty pfLock = null;

		int iRet = -1;

		synchronized(syncObject) {
			try {

				setLogInf();	// Setting Log information
				setMngFileInf();
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

				pfLock = new SJsncMappSetServicePortFileLockUty();

				//File Lock
				lockFile(pfLock);

				File dstFile = null;
				boolean bRet = true;

				try {
					dstFile = new File(mappIniSet_Mapp_No_File);

					if(dstFile != null && dstFile.exists() && dstFile.isFile()){
						bRet = dstFile.delete();
					}

					// delete returning false for an existing file throws -4. The surrounding catch
					// also reports that case, and any other failure here, as -4.
					if( !bRet ){
						logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
								"File delete failed. path=" + mappIniSet_Mapp_No_File);
						throw new SJsncPortManagerException(-4);
					}

				}catch(Exception e){
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
					throw new SJsncPortManagerException(-4);

				}finally {
					dstFile = null;
				}

				iRet = 0;

			} catch (SJsncPortManagerException e) {
				throw e;

			} catch (Exception e) {
				//It records [ERROR] log.
				if(null != logger){
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							" is occurred", e);
				}
				throw new SJsncPortManagerException(-99);

			} finally{

				if (pfLock != null) {
					pfLock.releaseFile();
					pfLock = null;
				}

				if(null != logger){
			    	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "iRet=" + iRet);
			    	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
			    }

			}

		}

		return iRet;

	} /*End of initServicePortSetFile */
		
	//##################################################################################
	// Method:editMappPortNo
	//##################################################################################
	//##################################################################################
	// [Name]                   Save the port number of the distination file in migration
	//
	// [Function]
	//  Method of saving the port number of distination file in migration and 
	// Method to save arbitrary key value.
	//                         
	// [Explanation]Key array and port string array are mapped by index.
	//                                      
	// [Return]
	//           int 0(success).
	//##################################################################################
	public static int editMappPortNo(String[] csKey, String[] csPortNo)
			throws SJsncPortManagerException{
		
		// Overwrites values of keys that already exist in the settings file, giving csKey[i] the
		// value csPortNo[i]. Null, empty or length-mismatched arrays and empty elements give -1. A
		// key not present in the file gives -22, and then nothing is written.
		final String LOG_SUBTITLE = "editMappPortNo";
		
		SJsncMappSetServicePortFileLockUty pfLock = null;
		HashMap<String, String> mapKeyValue = null;
		
		int iRet = -1;
		
		synchronized(syncObject) {
			try {
				
				setLogInf();	// Setting Log information
				setMngFileInf();
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
				
				// Check arguments
				if( csKey == null || csKey.length < 1 ){
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "csKey=null");
					throw new SJsncPortManagerException(-1);
				}
				
				if( csPortNo == null || csPortNo.length < 1 ){
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "csPort=null");
					throw new SJsncPortManagerException(-1);
				}
				
				if( csKey.length != csPortNo.length ){
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							"csKey.length != csPort.length csKey.length=" + csKey.length + 
							" csPort.length=" + csPortNo.length);
					throw new SJsncPortManagerException(-1);
				}
				
				for( int i = 0; i < csKey.length; i++ ){
					if( csKey[i] == null || csKey[i].length() < 1 ){
						logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "csKey[" + i + "]=null");
						throw new SJsncPortManagerException(-1);
					}
				}
				
				for( int i = 0; i < csPortNo.length; i++ ){
					if( csPortNo[i] == null || csPortNo[i].length() < 1 ){
						logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "csPort[" + i + "]=null");
						throw new SJsncPortManagerException(-1);
					}
				}
				
		
				pfLock = new SJsncMappSetServicePortFileLockUty();
		
				//File Lock
				lockFile(pfLock);
		
				// Version-up first guarantees the file exists, copied from the default if missing,
				// and has the current default layout. The keys being edited can then be found as
				// lines.
				versionUpServicePortSetFile_private(mappIniSet_Mapp_No_File,
						mappIniSet_Mapp_No_File_Default);
		
				//Write file
		        mapKeyValue = new HashMap<String, String>();
		        for( int i = 0; i < csKey.length; i++ ){
		        	mapKeyValue.put(csKey[i], csPortNo[i]);
		        }
		        writeportSetPropertiesMultiKeys(mappIniSet_Mapp_No_File, mapKeyValue);
				
				iRet = 0;
			
			} catch (SJsncPortManagerException e) {
				throw e;
			
			} catch (Exception e) {
				//It records [ERROR] log.
				if(null != logger){
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							" is occurred", e);
				}
				throw new SJsncPortManagerException(-99);
		
			} finally{
				
				if (pfLock != null) {
					pfLock.releaseFile();
					pfLock = null;
				}
				
				if(null != logger){
			    	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "iRet=" + iRet);
			    	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
			    }
		
			}
			
					
		}
		
		return iRet;
		
	} /* End of editMappPortNo */
	
	//##################################################################################
	//   Method:getMappPortNo_private
	//##################################################################################
	private static int getMappPortNo_private(String csFunc) throws SJsncPortManagerException{
		
		// Finds the service whose itemname value equals csFunc and returns its localport. An empty
		// csFunc gives -1, no matching localport gives -7, and a value rejected by
		// changePortNoNumeric for 1..65535 gives -6.
		final String LOG_SUBTITLE = "getMappPortNo_private";
	
		int iRetPortNo = 0;
		String strPort = null;
		
		Properties mappsetStaticPortProperties = null;
	
		// The public versionUpServicePortSetFile is called below. The merge therefore runs under
		// syncObject and the mappiniset lock, both released again before the file is read.
		try{
			logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
	
			// Check arguments
			if( csFunc == null || csFunc.length() < 1 )
			{
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "csFunc=" + csFunc);
				throw new SJsncPortManagerException(-1);
			}
			
			//Version up portSet file
			versionUpServicePortSetFile();
			
			//Properties file read
			mappsetStaticPortProperties = readProperties(mappIniSet_Mapp_No_File,
					mappIniSet_Mapp_No_File_Default);
			
			// Any key beginning with port.setting.itemname qualifies. port.setting.itemname.1=web
			// matches csFunc "web", and the port is then read from port.setting.web.localport; the
			// suffix of the itemname key plays no part. The first match in Hashtable order ends
			// the scan.
			if (mappsetStaticPortProperties != null) {
				Iterator<?> it = mappsetStaticPortProperties.keySet().iterator();
				while(it.hasNext()) {
					String key = (String) it.next();
					String value = mappsetStaticPortProperties.getProperty(key);
					if(key != null && key.startsWith(MAPPINISET_SERVICE_PORT_KEY_PORT_SETTING + MAPPINISET_SERVICE_PORT_KEY_ITEMNAME)) {
						if(csFunc.equals(value)) {
							strPort = mappsetStaticPortProperties.getProperty(MAPPINISET_SERVICE_PORT_KEY_PORT_SETTING + PORTMAN_PERIOD
									+ csFunc + MAPPINISET_SERVICE_PORT_KEY_LOCALPORT);
							break;
						}
						
					}
					
				}
				
			}
			
			// key does not exist.
			if( strPort == null || strPort.length() < 1 )
			{
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
					"key not exist." + " File=[" + mappIniSet_Mapp_No_File + "]" +
					" Key=" + csFunc);
				throw new SJsncPortManagerException(-7);
			}
	
			// port Range number
			iRetPortNo = SJsncPortManagerCheckFormat.changePortNoNumeric( strPort, PORTMAN_PORT_MIN, PORTMAN_PORT_MAX);
			// changePortNoNumeric signals rejection with a negative result, and only that sign is
			// tested here.
			if( iRetPortNo < 0 )
			{
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
					"port number error." + " File=[" + mappIniSet_Mapp_No_File + "]" +
					" Key=" + csFunc + " Port=" + strPort);
				throw new SJsncPortManagerException(-6);
			}			
		
		}catch (SJsncPortManagerException e) {
			throw e;
		
		}catch (Exception e) {
			//Record [ERROR] log
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
			throw new SJsncPortManagerException(-99);
		
		}finally{
	    	if(null != logger){
	    		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
	    				"csFunc=" + csFunc + " iRetPortNo=" + iRetPortNo);
	    		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
	    	}
	
		}
	
		return iRetPortNo;
	
	} /* End of getMappPortNo_private */
	
	//##################################################################################
	//   Method:versionUpServicePortSetFile_private
	//##################################################################################
	private static void versionUpServicePortSetFile_private(String path, String defaultPath) 
			throws SJsncPortManagerException{
		// Brings the file at path up to date with defaultPath. An existing file is merged by
		// portSetPropertiesVersionUpMerge, and a missing one becomes a copy of the default. Empty
		// paths give -99, and a missing default for a missing file gives -2. Callers hold
		// syncObject and the mappiniset lock.
		final String LOG_SUBTITLE = "versionUpServicePortSetFile_private";
		
		File pFile = null;
		File defaultFile = null;
		
		try{
			logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
			
			//Judge empty of argument
			if(path == null || path.length() < 1 ||
					defaultPath == null || defaultPath.length() < 1) {
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
						"path=" + path + " defaultPath=" + defaultPath);
				
				throw new SJsncPortManagerException(-99);
			}
			
			pFile = new File(path);
			if(pFile.exists() && pFile.isFile()) {
				//version up
				portSetPropertiesVersionUpMerge(defaultPath,
						path);
				
			}else {
				
				//When properties files are missed, copy the default file
				defaultFile = new File(defaultPath);
				if(!defaultFile.exists() || !defaultFile.isFile()) {
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							"default file not exist. defaultFilePath=" + defaultPath);
					throw new SJsncPortManagerException(-2);
				}
				
				copyFile(defaultPath, path);
				
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
						"default file copy. defaultFilePath=" + defaultPath);
			}
			
		} catch (SJsncPortManagerException e) {
			throw e;
			
		} catch (Exception e) {
			//Record [ERROR] log
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,	" is occurred", e);
			throw new SJsncPortManagerException(-99);
			
		} finally{
			pFile = null;
			defaultFile = null;
		
			if(null != logger){
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
			}
		
		}
		
	} /* End of versionUpServicePortSetFile_private */
		
	//##################################################################################
	//   Method:lockFile
	//##################################################################################
	private static void lockFile(SJsncMappSetServicePortFileLockUty pfLock) throws SJsncPortManagerException{
		// Creates the lock file's directory when absent, then locks through the helper. Any
		// exception along the way is logged and reported as -3, and the caller's finally still
		// calls releaseFile.
		final String LOG_SUBTITLE = "lockFile";
		
		File dir = null;
	
		try{
			try {
				dir = new File(new File(mappIniSet_Service_Portman_Rock_File).getParent());
				if( !dir.exists() ){
					dir.mkdirs();
				}
				pfLock.lockFile(mappIniSet_Service_Portman_Rock_File);
	
			}catch(Exception e){
				//It records [ERROR] log.
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
				throw new SJsncPortManagerException(-3);
	
			}
		}
		finally{
			dir = null;
		}
	
	}   /*End of lockFile*/
	
	//##################################################################################
	//   Method:readProperties
	//##################################################################################
	private static Properties readProperties(String path, String defaultPath) throws SJsncPortManagerException{
		
		// Loads path, first copying defaultPath over it when path is missing and a default file
		// exists. Unlike readProperties2, a file that is still missing is an error:
		// FileInputStream throws FileNotFoundException, reported as -2. Other read errors give -3.
		final String LOG_SUBTITLE = "readProperties";
		
		Properties prop = null;
		FileInputStream inStream = null;
		File pFile = null;
		File defaultFile = null;
		
		try{
			
			pFile = new File(path);
			if(!pFile.exists() || !pFile.isFile()) {
				
				// Copy the default file when the properties file are missed
				if(defaultPath != null && 0 < defaultPath.length()) {
					
					defaultFile = new File(defaultPath);
					if(defaultFile.exists() && defaultFile.isFile()) {
						
						copyFile(defaultPath, path);
						
						logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
								"default file copy. defaultFilePath=" + defaultPath);
					}
					
				}
			}
			
			// Properties.load treats the bytes as ISO-8859-1 with escape sequences, which is the
			// standard java.util.Properties stream format.
			prop = new Properties();
			inStream = new FileInputStream(path);
			prop.load(inStream);
		
		}catch(FileNotFoundException e) {
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
					"path=" + path + " is occurred", e);
			throw new SJsncPortManagerException(-2);
			
		}catch(IOException e) {
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
					"path=" + path + " is occurred", e);
			throw new SJsncPortManagerException(-3);
			
		} catch(SJsncPortManagerException e) {
			throw e;
			
		} catch(Exception e) {
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
					"path=" + path + " is occurred", e);
			throw new SJsncPortManagerException(-99);
		} finally {
			
			try {
				if(inStream != null) {
					inStream.close();
					inStream = null;
				}
			}catch(Exception e) {
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
						"path=" + path + " is occurred", e);
				throw new SJsncPortManagerException(-99);
				
			}
			
			pFile = null;
			defaultFile = null;
			
		}
		
		return prop;
						
	}
	
	//##################################################################################
	//   Method:readProperties2
	//##################################################################################
	private static Properties readProperties2(String path, String defaultPath) throws SJsncPortManagerException{
		
		// Same copy-from-default step as readProperties, but a missing file with no usable default
		// yields an empty Properties instead of an error. The first allocation, with no port
		// number file yet, depends on reading it as empty.
		final String LOG_SUBTITLE = "readProperties2";
		
		Properties prop = null;
		FileInputStream inStream = null;
		File pFile = null;
		File defaultFile = null;

		try{
			pFile = new File(path);
			if(!pFile.exists() || !pFile.isFile()) {
				//When a properties file is missed, copy the default file
				if(defaultPath == null || 0 >= defaultPath.length()) {
					
	                // Because a properties file does not exist 
	                // and there is no default file, end a process.
	                
	                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "cnf not exist.");
	    			
	                prop = new Properties();
					return prop;
				}
				
				defaultFile = new File(defaultPath);
				if(!defaultFile.exists() || !defaultFile.isFile()) {
					
					//Because a properties file and the default file do not exist,
					//end a process.
					
					logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "cnf and default not exist.");
		        	
		        	prop = new Properties();
					return prop;
				}
				
				copyFile(defaultPath, path);
				
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
						"default file copy. defaultFilePath=" + defaultPath);
	            
			}
			
			prop = new Properties();
			inStream = new FileInputStream(path);
			prop.load(inStream);
		
		}catch(FileNotFoundException e) {
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
			throw new SJsncPortManagerException(-2);
			
		}catch(IOException e) {
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
			throw new SJsncPortManagerException(-3);
			
		} catch(SJsncPortManagerException e) {
			throw e;
			
		} catch(Exception e) {
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
			throw new SJsncPortManagerException(-99);
			
		} finally {
			
			try {
				if(inStream != null) {
					inStream.close();
					inStream = null;
				}
			}catch(Exception e) {
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
				throw new SJsncPortManagerException(-99);
			}
			
			pFile = null;
			defaultFile = null;
			
		}
		
		return prop;
	}
	
	//##################################################################################
	//   Method:portSetPropertiesVersionUpMerge
	//##################################################################################
	private static void portSetPropertiesVersionUpMerge(String defFilePath, 
			String cnfFilePath) throws SJsncPortManagerException{
		// Rewrites the working settings file from the default file's lines when the default
		// carries a newer version, keeping the working file's localport values. Both files are
		// read through readProperties without a default, so either file missing raises -2.
		final String LOG_SUBTITLE = "portSetPropertiesVersionUpMerge";
		
		BufferedReader br = null;
		String line = null;
		StringBuffer writeBf = null;
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		PrintWriter pw = null;
		File cnfFile = null;

		try {
			
			Properties propDefFile = readProperties(defFilePath, null);
			Properties propCnfFile = readProperties(cnfFilePath, null);
			
			//Check version up
			boolean versionUpFlg = false;
			// Version strings are trimmed and lowercased before comparison. A missing version
			// stays null.
			String versionDefFile = propDefFile.getProperty(MAPPINISET_SERVICE_PORT_KEY_VERSION);
			if(versionDefFile != null && 0 < versionDefFile.length()) {
				versionDefFile = versionDefFile.trim().toLowerCase();
			}
			String versionCnfFile = propCnfFile.getProperty(MAPPINISET_SERVICE_PORT_KEY_VERSION);
			if(versionCnfFile != null && 0 < versionCnfFile.length()) {
				versionCnfFile = versionCnfFile.trim().toLowerCase();
			}
			
			if(versionCnfFile != null && 1 <= versionCnfFile.length()) {
				
				if(versionDefFile != null && 0 < versionDefFile.length()) {

					// Pad the shorter version with leading zeros before comparing
					if(versionDefFile.length() < versionCnfFile.length()) {
						int iDiffLen = versionCnfFile.length() - versionDefFile.length();
						for(int i = 0; i < iDiffLen; i++) {
							versionDefFile = "0" + versionDefFile;
						}
					}else if(versionDefFile.length() > versionCnfFile.length()) {
						int iDiffLen = versionDefFile.length() - versionCnfFile.length();
						for(int i = 0; i < iDiffLen; i++) {
							versionCnfFile = "0" + versionCnfFile;
						}
					}
					
					// After the padding above, a default "10" and a working "9" compare as "10"
					// and "09". Since "09" < "10", the merge runs; unpadded, "9" > "10" would have
					// skipped it. Equal versions, or a newer working file, leave the file
					// untouched.
					if(versionCnfFile.compareToIgnoreCase(versionDefFile) < 0) {
						
						//Normal, go to merge.
						
						versionUpFlg = true;
					}else if(versionCnfFile.compareToIgnoreCase(versionDefFile) == 0) {
						
						//When Version are same, process is ended.
						
						logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
								"file same version def-version=" +
								versionDefFile + " cnf-versione=" + versionCnfFile);
					}else {
						
						//The cnf file is newer than the default file.
						
						logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
								"file alow version def-version=" +
								versionDefFile + " cnf-versione=" + versionCnfFile);
					}
					
				}else {
					//default file does not have version, doesn't version up
					
					logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							"file does not version up(2) def-version=" +
							versionDefFile + " cnf-versione=" + versionCnfFile);
					
				}
			}else {
				//cnf setting file does not have version, version up when default file has one
				
				if(versionDefFile != null && 0 < versionDefFile.length()) {
					// A working file with no version counts as older than any default that has
					// one.
					versionUpFlg = true;
				}else {
					logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							"file does not version up(1) def-version=" +
							versionDefFile + " cnf-versione=" + versionCnfFile);
				}
			}
			
			//Version up
			if(versionUpFlg) {
				
				try {
					// The output is built from the default file, so new keys, comments and
					// ordering come from the default. Only lines whose key starts with
					// "port.setting." and ends with ".localport" take the working file's value.
					br = new BufferedReader(new FileReader(defFilePath));
					writeBf = new StringBuffer();
				
					while((line = br.readLine()) != null) {
						
						// Separators go only between lines; the final println adds the one after
						// the last line.
						if(0 < writeBf.length()) {
							writeBf.append(System.getProperty(SYSTEM_PROPERTIES_KEY_LINE_SEPARATOR));
						}
						
						if(line == null || line.length() <= 0) {
							
						}else if(line.trim().startsWith(DEF_SHARPE)) {
							
						}else {
							
							// Only the text before the first "=" is used, trimmed, as the key. The
							// whole line is replaced when it matches, so a "=" inside the value
							// does not matter.
							String[] lineKey = line.split(DEF_EQUAL);
							if(lineKey != null && 0 < lineKey.length && lineKey[0] != null &&
									lineKey[0].trim().startsWith(MAPPINISET_SERVICE_PORT_KEY_PORT_SETTING + PORTMAN_PERIOD) &&
									lineKey[0].trim().endsWith(MAPPINISET_SERVICE_PORT_KEY_LOCALPORT)) {
								
								String portNoCnfFile = propCnfFile.getProperty(lineKey[0].trim());
								
								// Integer.valueOf serves only as a check. A working value such as
								// "abc" throws, the exception is dropped, and the default's line
								// is kept.
								try {
									if(portNoCnfFile != null && 0 < portNoCnfFile.length()) {
										Integer.valueOf(portNoCnfFile.trim());
										
										line = lineKey[0].trim() + DEF_EQUAL + portNoCnfFile.trim();
										
										logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
												"line update=" + line);
									}
								}catch(Exception e) {
								}
							}
						}
						
						writeBf.append(line);
						
					}
					
				} catch (SJsncPortManagerException e) {
					throw e;
					
				} catch (IOException e) {
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							"defFilePath=" + defFilePath + " cnfFilePath=" + cnfFilePath + " is occurred", e);
					throw new SJsncPortManagerException(-3);
					
				} catch (Exception e) {
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							"defFilePath=" + defFilePath + " cnfFilePath=" + cnfFilePath + " is occurred", e);
					throw new SJsncPortManagerException(-99);
					
				}
				
				//Update file (Override with def)
				try {
					// makeFile creates the file and its directories if needed. Opening with append
					// false truncates, so the rebuilt text fully replaces the old content.
					cnfFile = new File(cnfFilePath);
					makeFile(cnfFile);
					
					fos = new FileOutputStream(cnfFile, false);
					osw = new OutputStreamWriter(fos);
					pw = new PrintWriter(osw);
					
					pw.println(writeBf.toString());
					
				} catch (SJsncPortManagerException e) {
					throw e;
					
				} catch (IOException e) {
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							"defFilePath=" + defFilePath + " cnfFilePath=" + cnfFilePath + " is occurred", e);
					throw new SJsncPortManagerException(-4);
					
				} catch (Exception e) {
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							"defFilePath=" + defFilePath + " cnfFilePath=" + cnfFilePath + " is occurred", e);
					throw new SJsncPortManagerException(-99);
					
				}
				
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
						"file version up def-version=" +
						versionDefFile + " cnf-versione=" + versionCnfFile);
				
			}
		
		} catch (SJsncPortManagerException e) {
			throw e;
			
		} catch (Exception e) {
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
					"defFilePath=" + defFilePath + " cnfFilePath=" + cnfFilePath + " is occurred", e);
			throw new SJsncPortManagerException(-99);
			
		} finally {
			
			try {
				if(br != null) {
					br.close();
				}
				if(pw != null) {
					pw.close();
				}
				if(osw != null) {
					osw.close();
				}
				if(fos != null) {
					fos.close();
				}
			}catch(Exception e) {
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
						"defFilePath=" + defFilePath + " cnfFilePath=" + cnfFilePath + " is occurred", e);
				throw new SJsncPortManagerException(-99);
				
			}
			
			writeBf = null;
			cnfFile = null;
			
		}
		
	} /* End of portSetPropertiesVersionUpMerge */
	
	//##################################################################################
	//   Method:writeportSetPropertiesMultiKeys
	//##################################################################################
	private static List<String> writeportSetPropertiesMultiKeys(String filePath, HashMap<String, String> mapKeyValue) 
			throws SJsncPortManagerException{
		// Rewrites filePath in place, replacing the value on each line whose trimmed key is in
		// mapKeyValue. All other lines, comments and blank lines are kept. It returns the keys
		// actually updated, and a null or empty map writes nothing.
		final String LOG_SUBTITLE = "writeportSetPropertiesMultiKeys";
		
		List<String> retSetKeyList = null;
		BufferedReader br = null;
		StringBuffer writeBf = null;
		String line = null;
		File cnfFile = null;
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		PrintWriter pw = null;
		
		try {
			retSetKeyList = new ArrayList<String>();
			
			if(mapKeyValue == null || mapKeyValue.size() < 1) {
				
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
						"mapKeyValue=null");
				
			}else {
				//Update set file content
				try {
					br = new BufferedReader(new FileReader(filePath));
					writeBf = new StringBuffer();
					
					while((line = br.readLine()) != null) {
						
						if(0 < writeBf.length()) {
							writeBf.append(System.getProperty(SYSTEM_PROPERTIES_KEY_LINE_SEPARATOR));
						}
						
						if(line == null || line.length() <= 0) {
							
						}else if(line.trim().startsWith(DEF_SHARPE)) {
							
						}else {
							String[] lineKey = line.split(DEF_EQUAL);
							// The rewritten line drops spacing around "=". "  a = 1" with a mapped
							// to 5 becomes "a=5".
							if(lineKey != null && 0 < lineKey.length &&
									mapKeyValue.containsKey(lineKey[0].trim())) {
								
								String mapValue = mapKeyValue.get(lineKey[0].trim());
								// A null or empty map value leaves the line unchanged and the key
								// uncounted, which then fails the count check below.
								if(mapValue != null && 0 < mapValue.length()) {
									
									line = lineKey[0].trim() + DEF_EQUAL + mapValue;
									
									// The contains check keeps a key that appears on two lines
									// from being counted twice, so the count matches distinct map
									// keys.
									if(!retSetKeyList.contains(lineKey[0].trim())) {
										retSetKeyList.add(lineKey[0].trim());
									}
									
									logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
											"line update=" + line);
								}
							}
						}
						
						writeBf.append(line);
					}
					
				} catch(SJsncPortManagerException e) {
					throw e;
					
				} catch(IOException e) {
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							"filePath=" + filePath + " is occurred", e);
					throw new SJsncPortManagerException(-3);
					
				} catch(Exception e) {
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							"filePath=" + filePath + " is occurred", e);
					throw new SJsncPortManagerException(-99);
					
				}
				
				//Update file
				try {
					// The file is written only when every map key was found. With map keys {a, b}
					// and only a in the file, the counts 1 and 2 differ: both key lists are logged
					// and -22 is thrown before the output stream is opened.
					if(retSetKeyList == null || retSetKeyList.size() < 1
							|| retSetKeyList.size() != mapKeyValue.size()) {
							
						String s1 = "";
						for(String s : mapKeyValue.keySet()) {
							if(0 < s1.length()) {
								s1 = s1 + ",";
							}
							s1 = s1 + s;
						}
						
						String s2 = "";
						for(String s : retSetKeyList) {
							if(0 < s2.length()) {
								s2 = s2 + ",";
							}
							s2 = s2 + s;
						}
						
						logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
								"param key NG input key=[" + s1 + "] update key=[" + s2 + "]");
						throw new SJsncPortManagerException(-22);
					}
					
					cnfFile = new File(filePath);
					
					// append false truncates, and the buffered text, read fully before this point,
					// replaces the file.
					fos = new FileOutputStream(cnfFile, false);
					osw = new OutputStreamWriter(fos);
					pw = new PrintWriter(osw);
					
					pw.println(writeBf.toString());
					
				} catch (SJsncPortManagerException e) {
					throw e;

				} catch (IOException e) {
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							"filePath=" + filePath + " is occurred", e);
					throw new SJsncPortManagerException(-4);

				} catch (Exception e) {
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
							"filePath=" + filePath + " is occurred", e);
					throw new SJsncPortManagerException(-99);

				}
				
			}
		
		} catch (SJsncPortManagerException e) {
			throw e;
		
		} catch (Exception e) {
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
					"filePath=" + filePath + " is occurred", e);
			throw new SJsncPortManagerException(-99);
		
		} finally {
			try {
				if(br != null) {
					br.close();
				}
				if(pw != null) {
					pw.close();
				}
				if(osw != null) {
					osw.close();
				}
				if(fos != null) {
					fos.close();
				}
			}catch(Exception e) {
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
						"filePath=" + filePath + " is occurred", e);
				throw new SJsncPortManagerException(-99);
			}
			
			writeBf = null;
			cnfFile = null;
			
		}
		
		return retSetKeyList;
		
	}/* End of writeportSetPropertiesMultiKeys */

	//##################################################################################
	//   Method:getLogger
	//##################################################################################
	public static SJcLoggerInterface getLogger(){
		// Returns the shared logger, which stays null until some public method has run setLogInf.
		return logger;
	}
	
	//##################################################################################
	//   Method:setLogInf
	//##################################################################################
	private static void setLogInf()throws SJsncPortManagerException {
		// Creates the logger on the first call and reuses it afterwards. The system properties are
		// set only while SN_LogPath is absent, so a value already set in the JVM is left alone.
		final String LOG_SUBTITLE = "setLogInf";
		String strStartUpDirAbsPath = null;
		String logDir = null;

		try{
			strStartUpDirAbsPath = getSupervisorDirPath();
			
            // Check SN_LogPath
            logDir = System.getProperty("SN_LogPath");
            
            // Both properties are JVM-wide and are set before getLogger runs. With
            // /x/wk/supervisor/, SN_DataPath becomes /x/wk/supervisor/portmanager/ and SN_LogPath
            // becomes PortManager.
            if (logDir == null) {
                // Set System property for logging
                String strSN_DataPath = pathCombine(
                        strStartUpDirAbsPath, PORTMAN_BASE_DIR);
                System.setProperty("SN_DataPath", strSN_DataPath);
                System.setProperty("SN_LogPath", LOG_FUNCTION);
            }
			
			if(logger == null){
				logger = SJcLogUty.getLogger(LOG_FILE_NAME);
			}
			
		}catch (SJsncPortManagerException e) {
			throw e;
		
		}catch(Exception e){
			if(logger != null){
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
			}
			
			throw new SJsncPortManagerException(-99);
				
		}
	
	} /* End of setLogInf */

	//##################################################################################
	//   Method:setMngFileInf
	//##################################################################################
	private static void setMngFileInf()throws SJsncPortManagerException {
		// Recomputes every absolute path from the supervisor directory on each call. With
		// /x/wk/supervisor/ the settings file is
		// /x/wk/supervisor/mappiniset/mpprt/cnf/mappsetportset.properties and its lock is
		// /x/wk/supervisor/portmanager/cnf/MappSetServicePortManager.lock. A code from
		// getSupervisorDirPath passes through unchanged.
		final String LOG_SUBTITLE = "setMngFileInf";
		String strStartUpDirAbsPath = null;
		try{
			strStartUpDirAbsPath = getSupervisorDirPath();
			
			mappIniSet_Service_Portman_Rock_File = pathCombine(
					strStartUpDirAbsPath,
					MAPPINISET_SERVICE_PORTMAN_LOCK_FILE_FULL_PASS);
			
			mappIniSet_Mapp_No_File = pathCombine(
					strStartUpDirAbsPath,
					MAPPINISET_MAPP_NO_PROP_FILE_FULL_PASS);

			mappIniSet_Mapp_No_File_Default = pathCombine(
					strStartUpDirAbsPath,
					MAPPINISET_MAPP_NO_PROP_FILE_DEFAULT_FULL_PASS);
			
			// Set file path
	        // Port range file name
	        portman_Mapp_Range_File = pathCombine(
	                        strStartUpDirAbsPath, PORTMAN_RANGE_PROPERTIES_FILE_FULL_PASS);
	        
	        portman_Mapp_Range_File_Default = pathCombine(
	                        strStartUpDirAbsPath, PORTMAN_RANGE_PROPERTIES_FILE_DEFAULT_FULL_PASS);
	
	        // Port No file name
	        portman_Mapp_No_File = pathCombine(
	                        strStartUpDirAbsPath, PORTMAN_NUMBER_PROPERTIES_FILE_FULL_PASS);
	
	        // Port No file backup name
	        portman_Mapp_No_File_Bak = pathCombine(
	                        strStartUpDirAbsPath, PORTMAN_MAPP_NUM_FILE_BAK_FULL_PASS);        
	        
	        // File lock file name
	        portman_Rock_File = pathCombine(
	                        strStartUpDirAbsPath, PORTMAN_ROCK_FILE_FULL_PASS);
	        
		}catch (SJsncPortManagerException e) {
			throw e;
		
		}catch(Exception e){
			if(logger != null){
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
			}
			
			throw new SJsncPortManagerException(-99);
				
		}
	
	} /* End of setMngFileInf */
	
	//##################################################################################
	//   Method:   getSupervisorDirPath
	//## Path of supervisor Dir
	// 
	//##################################################################################
	private static String getSupervisorDirPath()throws SJsncPortManagerException {
		// Derives the supervisor directory from where this class was loaded. The location's path
		// is URL-decoded, then cut right after the last occurrence of wk/supervisor/, matched
		// case-insensitively. /x/WK/Supervisor/lib/pm.jar gives /x/WK/Supervisor/. A location
		// without that segment gives -10, and any other failure gives -99.
		File currentJavaJarFile = null;
		String currentJavaJarFilePath =  null;
		String strSupervisorpDirAbsPath = null;

		try {
			// "+" is escaped to %2b first because URLDecoder turns a bare "+" into a space. A
			// directory named a+b would otherwise decode as "a b" and not be found.
			currentJavaJarFile = new File(URLDecoder.decode(
					SJsncPortManager.class.getProtectionDomain()
							.getCodeSource().getLocation().getPath()
							.replaceAll("\\+", "%2b"), "UTF-8"));
			currentJavaJarFilePath = currentJavaJarFile
					.getAbsolutePath();
			int pathGetIndex;

			String pathGetKey = MAPP_SUPERVISOR_DIR_PATH;

			pathGetIndex = currentJavaJarFilePath.toLowerCase().lastIndexOf(
					pathGetKey.toLowerCase());
			if (-1 >= pathGetIndex) {
				if (isWindows()) {
					throw new SJsncPortManagerException(-10);
				} else {
					throw new SJsncPortManagerException(-10);
				}
			}

			// The index was found in a lowercased copy, but the substring is taken from the
			// original path, so the returned directory keeps its real letter case.
			strSupervisorpDirAbsPath = currentJavaJarFilePath.substring(0,
					pathGetIndex + pathGetKey.length());

		} catch (SJsncPortManagerException e) {
			throw e;

		} catch (Exception e) {
			throw new SJsncPortManagerException(-99);
		}

		return strSupervisorpDirAbsPath;

	} /* End of getSupervisorDirPath */
	
	//##################################################################################
	//   Method:copyFile
	//##################################################################################
	private static void copyFile(String srcFilePath, String dstFilePath) throws IOException{

		// Replaces dstFilePath with the bytes of srcFilePath. makeFile creates the destination and
		// its parent directories, and FileOutputStream then truncates it. Bytes are transferred
		// only while an exclusive tryLock on the destination is held, and that lock is released
		// right after the transfer.
		File dstFile = new File(dstFilePath);

		makeFile(dstFile);

		FileChannel srcChannel = null;
		FileChannel dstChannel = null;
		FileLock dstFileLock = null;

		try {
			srcChannel = new FileInputStream(srcFilePath).getChannel();
			dstChannel = new FileOutputStream(dstFilePath).getChannel();

			dstFileLock = dstChannel.tryLock();
			if(dstFileLock != null) {
				try {
					srcChannel.transferTo(0, srcChannel.size(), dstChannel);

				}finally {
					//Release lock
					dstFileLock.release();
				}

			}

		}finally {
			if(srcChannel != null) {
				srcChannel.close();
				srcChannel = null;
			}

			if(dstChannel != null) {
				dstChannel.close();
				dstChannel = null;
			}

			dstFile = null;

		}

	}	/* End of copyFile */

	//##################################################################################
	//   Method:copyFileNoSrcFileNop
	//##################################################################################
	private static void copyFileNoSrcFileNop(String srcFilePath, String dstFilePath) throws IOException{

		//When the source file does not exist, nothing is done
		if(checkExistFile(srcFilePath)) {
			// Used for backup and restore. With no source file there is nothing to save or bring
			// back, so the first write of a port number file makes no backup.
			copyFile(srcFilePath, dstFilePath);
		}

	}	/* End of copyFileNoSrcFileNop */

	//##################################################################################
	//   Method:makeFile
	//##################################################################################
	private static void makeFile(File file) throws IOException{
		// An existing file is left as is, content included. Otherwise missing parent directories
		// and an empty file are created.
		File dir = null;

		try {
			if( !file.exists() ){
				dir = new File(file.getParent());
				if( !dir.exists() ){
					dir.mkdirs();
				}
				file.createNewFile();
			}

		}finally{
			dir = null;
		}

	}	/* End of makeFile */

	//##################################################################################
	//   Method:isWindows
	//##################################################################################
	private static boolean isWindows(){
		
		// Case-insensitive test that os.name starts with "windows". The initial true is what is
		// returned if reading the property throws.
		final String LOG_SUBTITLE = "isWindows";
		
	    boolean ret = true;
	    
	    try{
	    	if( System.getProperty(SYSTEM_PROPERTIES_KEY_OS_NAME) != null &&
	    			System.getProperty(SYSTEM_PROPERTIES_KEY_OS_NAME).toLowerCase().startsWith(DEF_OS_NAME_WINDOWS) ){
	    		ret = true;
	    	}else {
	    		ret = false;
	    	}
	    	
	    }catch(Exception e){
	    	if(logger != null){
	    		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
	    	}
	    	
	    }
	    
	    return ret;
	
	}/* End of isWindows */
	
	//##################################################################################
	//   Method:pathCombine
	//##################################################################################
	private static String pathCombine(String basePath, String fileName){
		
		// Joins with exactly one separator. ("/x/wk/supervisor/", "a") gives /x/wk/supervisor/a,
		// ("/x/wk", "a") gives /x/wk/a, ("/x/wk", null) gives "/x/wk/", and an empty base returns
		// fileName alone or "".
		if(basePath != null && 0 < basePath.length()) {
			
			if(basePath.endsWith(File.separator)) {
				
				if(fileName != null && 0 < fileName.length()) {
					return basePath + fileName;
				}else {
					return basePath;
				}
			}else {
				
				if(fileName != null && 0 < fileName.length()) {
					return basePath + File.separator + fileName;
				}else {
					return basePath + File.separator;
				}
			}
		}else {
			
			if(fileName != null && 0 < fileName.length()) {
				return fileName;
			}else {
				return "";
			}
		}
		
	}/* End of pathCombine */
	
	//##################################################################################
	//##################################################################################
	//
	// Method
	//
	//##################################################################################
	//##################################################################################
	
	//##################################################################################
	//   Method:getPortNo
	//##################################################################################
	public static int getPortNo(String csFunc , String csSubFunc,boolean bFwPort) {

		// Returns the port already recorded for <csFunc>.<csSubFunc>.portno, or allocates one.
		// Every failure, including having no free port, becomes -1. A firewall rule is added only
		// when a new port is allocated and bFwPort is true.
		final String LOG_SUBTITLE = "getPortNo";

		int iRet = -1;

		try {
			setLogInf();    // Setting Log information
			logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

			//Check args
        	if(csFunc == null || csFunc.length() < 1
                	|| csSubFunc == null || csSubFunc.length() < 1
                	){
        		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
            			"csFunc=" + csFunc + ", csSubFunc=" + csSubFunc);
        		throw new SJsncPortManagerException(-1);

        	}

        	setMngFileInf();
        	iRet = getPortNo_private( csFunc, csSubFunc, bFwPort );


        } catch (SJsncPortManagerException e) {
                iRet = -1;

        } catch (Exception e) {
            //It records [ERROR] log.
            if(null != logger){
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
            }
            iRet = -1;

        } finally{
            if(null != logger){
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "iRet=" + iRet);
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
            }

        }

        return iRet;

    }   /* End of getPortNo */

	//##################################################################################
	//   Method:regetPortNo
	//##################################################################################
	public static int regetPortNo(String csFunc, String csSubFunc, boolean bFwPort)
			throws SJsncPortManagerException{

		// Replaces the recorded port with a different free one, keeping the current port only when
		// nothing else is free; see resetPortNo_private. Firewall failures are only logged on this
		// path, and any other failure returns -1.
		final String LOG_SUBTITLE = "regetPortNo";

		int iRet = -1;

        try {
             setLogInf();    // Setting Log information
             logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

             //Check args
             if(csFunc == null || csFunc.length() < 1
                     || csSubFunc == null || csSubFunc.length() < 1
                     ){
                         logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                                         "csFunc=" + csFunc + ", csSubFunc=" + csSubFunc);
                         throw new SJsncPortManagerException(-1);
             }

             setMngFileInf();
             iRet = regetPortNo_private( csFunc, csSubFunc, bFwPort );


        } catch (SJsncPortManagerException e) {
            iRet = -1;

        } catch (Exception e) {
            //It records [ERROR] log.
        	if(null != logger){
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
        	}
            iRet = -1;

        } finally{
        	if(null != logger){
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "iRet=" + iRet);
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
            }

        }

        return iRet;

    }   /* End of regetPortNo */

	//##################################################################################
	//   Method:renumPortNo
	//##################################################################################
    public static int renumPortNo( String csFunc, String csSubFunc,boolean bFwPort )
    throws SJsncPortManagerException{

  		// Keeps the recorded port when it can still be bound and lies in the current range,
  		// otherwise allocates a new one. Unlike getPortNo it distinguishes failures: no free port
  		// and firewall errors each have their own return value.
  		final String LOG_SUBTITLE = "renumPortNo";

  		int iRet = -1;

        try {
             setLogInf();    // Setting Log information
             logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

             //Check args
             if(csFunc == null || csFunc.length() < 1
                     || csSubFunc == null || csSubFunc.length() < 1
                     ){
                         logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                                         "csFunc=" + csFunc + ", csSubFunc=" + csSubFunc);
                         throw new SJsncPortManagerException(-1);
             }

             setMngFileInf();
             iRet = renumPortNo_private( csFunc, csSubFunc, bFwPort );

        }catch (SJsncPortManagerException e) {
        	int iErr = e.getErrCode();
        	if(iErr == -26) {
        		iRet = PORTMAN_ERR_DEL_ADD_FW;
        		
        	}else if(iErr == -9) {
        		iRet = PORTMAN_ERR_NO_AVAILABLE_PORTNUMBER;
        		
        	}else {
        		iRet = PORTMAN_ERR_ABNORMAL;
        		
        	}
        	
        }catch (Exception e) {
        	//It records [ERROR] log.
        	if(null != logger){
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
            }
        	iRet = PORTMAN_ERR_ABNORMAL;

        } finally{
             if(null != logger){
                 logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "iRet=" + iRet);
                 logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
             }

        }

        return iRet;

  	}   /* End of renumPortNo */

	//##################################################################################
	//   Method:renumPortNo_private
	//##################################################################################
	private static int renumPortNo_private( String csFunc, String csSubFunc,boolean bFwPort )
    throws SJsncPortManagerException{

  		// Decides between keeping and renumbering under syncDynamicObject and the PortManager
  		// lock. Renumbering runs inside the same lock, so no other call in this JVM sees the file
  		// between the check and the write.
  		final String LOG_SUBTITLE = "renumPortNo_private";

  		int iRetPortNo = -1;
		SJsncPortFileLockUty pfLock = null;

        // csFunc "web" and csSubFunc "A1" give the key web.A1.portno and the firewall rule name
        // portmng.web.A1.portno.
        String strKey = csFunc + PORTMAN_PERIOD  + csSubFunc + PORTMAN_KEY_ADD_PORT_NO;
        String strPort = null;
        Properties propNo = null;

        // Filled only in the branch that has a stored port, to test whether that port is still in
        // range. resetPortNo_private builds its own array.
        boolean[] blPortList = new boolean[ PORTMAN_PORT_MAX + 1 ];

        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

        synchronized( syncDynamicObject ){

        	try {

        		// Check args
        		if(csFunc == null || csFunc.length() < 1
        				|| csSubFunc == null || csSubFunc.length() < 1
        		){
                	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                			"csFunc=" + csFunc + ", csSubFunc=" + csSubFunc);
                	throw new SJsncPortManagerException(-1);
                }

        		pfLock = new SJsncPortFileLockUty();
        		
        		// File Lock
        		lockFile(pfLock);

        		// With no default, a missing port number file reads as empty, so the key counts as
        		// absent and a port is allocated.
        		propNo = readProperties2( portman_Mapp_No_File, null );
        		strPort = propNo.getProperty(strKey);

        		boolean isRenumPort = false;
        		//Port does not exist
        		if(strPort == null || strPort.length() < 1) {
        			isRenumPort = true;

        		// Port exist
        		}else {

        			// Get port number of available area
        			getPortRangeList( csFunc, csSubFunc, blPortList );

        			// Integer.parseInt reads the stored value, which is then used directly as an
        			// index into blPortList.
        			iRetPortNo = Integer.parseInt(strPort);
        			// Port is used by another program,
        			// or port is not in the available area.
        			if(chkOpenPort(iRetPortNo) == false || blPortList[iRetPortNo] == false){
                    	// chkOpenPort binds a ServerSocket to the port. A port that something is
                    	// already listening on, including the service it was assigned to, counts
                    	// as taken and leads to renumbering.
                    	isRenumPort = true;
                    }
        		}

        		// renumber
                if(isRenumPort){
    				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
    				"reset port. csFunc=" + csFunc + "Port=" + strPort);
    				// Passing true makes firewall failures throw -26, which renumPortNo turns into
    				// PORTMAN_ERR_DEL_ADD_FW. regetPortNo_private passes false.
    				iRetPortNo = resetPortNo_private( csFunc, csSubFunc, bFwPort, true );

    			// keep current port
    			}else  if(bFwPort){
        			// Keeping the port still refreshes its firewall rule by deleting and re-adding
        			// it, and a failure there surfaces as -26.
        			setFireWallRuleAfterDeleteThrowException(strKey, iRetPortNo);
        		}

        	}catch (SJsncPortManagerException e) {
        		throw e;

            }catch (Exception e) {
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
                throw new SJsncPortManagerException(-99);

            }finally {

                if( null != pfLock ){
                    pfLock.releaseFile();
                }

                if(null != logger){
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                    "csFunc=" + csFunc+ " csSubFunc=" + csSubFunc
                                    +  " iRetPortNo=" + iRetPortNo);
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
                }

            }

        }

        return iRetPortNo;

    }   /* End of renumPortNo_private */

    //##################################################################################
    //   Method:getDkcIDPath
    //##################################################################################
    private static String getDkcIDPath( String dkcID ){

        // Resolves dkcID against the parent of the supervisor directory. For /x/wk/supervisor/,
        // File.getParent gives /x/wk, so "A1" becomes /x/wk/A1. A supervisor directory that does
        // not exist throws -1, and a missing parent returns "".
        final String LOG_SUBTITLE = "getDkcIDPath";

        String dkcIDPath = "";

        String strStartUpDirAbsPath = getSupervisorDirPath();
        File fileStartUpDirAbsPath = new File(strStartUpDirAbsPath);

        if( !fileStartUpDirAbsPath.exists() ){
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "DKC Notfound DKC ID: " + dkcID);
            throw new SJsncPortManagerException(-1);
        }

        // DKC directory is placed next to the supervisor directory
        String dkcIDBaseDir = fileStartUpDirAbsPath.getParent();
        if( dkcIDBaseDir != null ){
            dkcIDPath = pathCombine(dkcIDBaseDir, dkcID);
        }

        return dkcIDPath;

    }   /* End of getDkcIDPath */

    //##################################################################################
    //   Method:getPortNo_private
    //##################################################################################
    private static int getPortNo_private( String csFunc, String csSubFunc, boolean bFwPort )
    throws SJsncPortManagerException{

		// A stored value is checked only against 1..65535 and returned without binding or touching
		// the firewall. Only an absent key leads to setPortNo_private, which runs while this lock
		// is still held.
		final String LOG_SUBTITLE = "getPortNo_private";

		int iRetPortNo = 0;
		SJsncPortFileLockUty pfLock = null;

		String strKey = csFunc + PORTMAN_PERIOD  + csSubFunc + PORTMAN_KEY_ADD_PORT_NO;
		String strPort = null;
		Properties propNo = null;

    	synchronized( syncDynamicObject ){
            try {
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

                // Check args
                if(csFunc == null || csFunc.length() < 1
                		|| csSubFunc == null || csSubFunc.length() < 1
                		){
                	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                			"csFunc=" + csFunc + ", csSubFunc=" + csSubFunc);
                	throw new SJsncPortManagerException(-1);
                }

                pfLock = new SJsncPortFileLockUty();
                //File Lock
                lockFile(pfLock);
                propNo = readProperties2( portman_Mapp_No_File, null );
                strPort = propNo.getProperty(strKey);

                // port exist.
                if(strPort != null && strPort.length() >= 1) {
                    iRetPortNo = SJsncPortManagerCheckFormat.changePortNoNumeric( strPort, PORTMAN_PORT_MIN, PORTMAN_PORT_MAX);
                    if( iRetPortNo < 0 ){
                    	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                        		"port number error." + " File=[" + portman_Mapp_No_File + "]" +
                        		"Key=" + strKey + "Port=" + strPort);
                    	throw new SJsncPortManagerException(-6);
                    }

                // port does not exist
                }else {
                    iRetPortNo = setPortNo_private(csFunc, csSubFunc, bFwPort);

                }


            }catch (SJsncPortManagerException e) {
            	throw e;

            }catch (Exception e) {
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
                throw new SJsncPortManagerException(-99);

            }finally {

                if( null != pfLock ){
                    pfLock.releaseFile();
                }

                if(null != logger){
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                    		"csFunc=" + csFunc + " csSubFunc=" + csSubFunc
                                                        + " bFwPort=" + bFwPort
                                                        + " iRetPortNo=" + iRetPortNo);
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
                }

            }

    	}

    	return iRetPortNo;

    }   /* End of getPortNo_private */

    //##################################################################################
    //   Method:setPortNo_private
    //##################################################################################
    private static int setPortNo_private( String csFunc, String csSubFunc, boolean bFwPort )
    	throws SJsncPortManagerException{

    	// Allocates a port for a key with no stored port; the caller holds syncDynamicObject and
    	// the lock file. The order matters: the range fills blPortList, recorded ports are removed
    	// from it, the last-set value picks the start, the search binds candidates, and only then
    	// is the file written.
    	final String LOG_SUBTITLE = "setPortNo_private";

    	int iRetPortNo = 0;
    	Properties propNo = null;
    	String strKey = csFunc + PORTMAN_PERIOD  + csSubFunc + PORTMAN_KEY_ADD_PORT_NO;

    	boolean[] blPortList = null;

    	String rangeGetKey = null;
    	try {
    		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

    		// create port availability list. ( index = port No. ; value : true = available port. )
    		blPortList = new boolean[ PORTMAN_PORT_MAX + 1 ];

    		// Check args
    		if(csFunc == null || csFunc.length() < 1
    				|| csSubFunc == null || csSubFunc.length() < 1
    		){
    			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
    					"csFunc=" + csFunc + ", csSubFunc=" + csSubFunc);
    			throw new SJsncPortManagerException(-1);
    		}

    		// Get port number of available area
    		rangeGetKey = getPortRangeList( csFunc, csSubFunc, blPortList );

    		// Read port property file
    		propNo = readProperties2( portman_Mapp_No_File, null );

    		// Set port number already in use not available.
    		excludeUsedPortFromPortList( strKey, propNo, blPortList );

    		// Decide Search start port
    		int iSearchStartPort = getSearchStartPort( csFunc, propNo, rangeGetKey );

    		// getOpenPort throws -9 when no candidate is both marked available and bindable, and
    		// nothing is written in that case.
    		iRetPortNo = getOpenPort( strKey, iSearchStartPort, blPortList );

    		// Write port No file
    		writePropertiesSetPort( strKey, iRetPortNo, propNo, rangeGetKey, portman_Mapp_No_File, portman_Mapp_No_File_Bak );

    		// The port is already stored when the firewall step runs. setFireWallRuleAfterDelete
    		// only logs its failures, so a firewall error still returns the new port.
    		if(bFwPort){
    			setFireWallRuleAfterDelete( strKey, iRetPortNo );
    		}


    	}catch (SJsncPortManagerException e) {
    		throw e;

        }catch (Exception e) {
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
            throw new SJsncPortManagerException(-99);

        }finally {
            if(null != logger){
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                		"csFunc=" + csFunc + " csSubFunc=" + csSubFunc
                                                    + " bFwPort=" + bFwPort
                                                    + " iRetPortNo=" + iRetPortNo);
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
            }
            blPortList = null;

        }

        return iRetPortNo;

    }   /* End of setPortNo_private */

    //##################################################################################
    //   Method:regetPortNo_private
    //##################################################################################
    private static int regetPortNo_private( String csFunc, String csSubFunc, boolean bFwPort )
    throws SJsncPortManagerException
    {

		// Takes the PortManager lock and delegates with fireWallerrorFlg false. Argument checks
		// happen inside resetPortNo_private.
		final String LOG_SUBTITLE = "regetPortNo_private";

		int iRetPortNo = 0;
		SJsncPortFileLockUty pfLock = null;

    	synchronized( syncDynamicObject ){
    		try {
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

                pfLock = new SJsncPortFileLockUty();
                // File Lock
                lockFile(pfLock);

                iRetPortNo = resetPortNo_private( csFunc, csSubFunc, bFwPort, false );

            } catch (SJsncPortManagerException e) {
				throw e;

            }catch (Exception e) {
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
                throw new SJsncPortManagerException(-99);

            }finally {
                if( null != pfLock ){
                	pfLock.releaseFile();
                	pfLock = null;
                }

                if(null != logger){
                	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                			"csFunc=" + csFunc + " csSubFunc=" + csSubFunc
                                                            + " bFwPort=" + bFwPort
                                                            + " iRetPortNo=" + iRetPortNo);
                	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
                }

            }

        }

        return iRetPortNo;

    }   /* End of regetPortNo_private */

    //##################################################################################
    //   Method:resetPortNo_private
    //##################################################################################
    private static int resetPortNo_private( String csFunc, String csSubFunc, boolean bFwPort, boolean fireWallerrorFlg )
	throws SJsncPortManagerException{

		// Chooses a new port for strKey, preferring any port other than its current one, and
		// records it with the range's last-set value.
		final String LOG_SUBTITLE = "resetPortNo_private";

		int iRetPortNo = 0;
		Properties propNo = null;
		String strKey = csFunc + PORTMAN_PERIOD  + csSubFunc + PORTMAN_KEY_ADD_PORT_NO;

		boolean[] blPortList = null;

		String rangeGetKey = null;
		try {
            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

            // Check args
            if(csFunc == null || csFunc.length() < 1
                    || csSubFunc == null || csSubFunc.length() < 1
                    ){
            	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
            			"csFunc=" + csFunc + ", csSubFunc=" + csSubFunc);
            	throw new SJsncPortManagerException(-1);
            }

            // create port availability list. ( index = port No. ; value : true = available port. )
            blPortList = new boolean[ PORTMAN_PORT_MAX + 1 ];


            // Get port number of available area
            rangeGetKey = getPortRangeList( csFunc, csSubFunc, blPortList );

            boolean bDisableSelfPort = false;
            int iSearchStartPort = PORTMAN_DEFAULT_SET_START_NUMBER;
            int iSelfPortNo = -1;

            // With no port number file there are no used ports or last-set value to consult. The
            // search then starts at PORTMAN_DEFAULT_SET_START_NUMBER over the range alone, and an
            // empty Properties gains the new keys.
            if(checkExistFile(portman_Mapp_No_File)) {

            	// Read port property file
            	propNo = readProperties( portman_Mapp_No_File, null );

            	// Set port number already in use not available.
            	excludeUsedPortFromPortList( strKey, propNo, blPortList );

            	// The existing check guarantees the file is present, so readProperties without a
            	// default does not hit its missing-file error here.
            	String value = (String)propNo.getProperty(strKey);
            	// A missing or rejected value gives a negative result, which skips the
            	// self-exclusion below.
            	iSelfPortNo = SJsncPortManagerCheckFormat.changePortNoNumeric( value, PORTMAN_PORT_MIN, PORTMAN_PORT_MAX );

            	if( iSelfPortNo >= 0 && blPortList[iSelfPortNo] == true ){ // Exclude the current own port so that another one is chosen
            		blPortList[iSelfPortNo] = false;  // temporarily
            		bDisableSelfPort = true;
            	}

            	// Decide Search start port
            	iSearchStartPort = getSearchStartPort( csFunc, propNo, rangeGetKey );

            // When file doesn't exist, initialize properties
            }else {
            	propNo = new Properties();
            }

            try {
            	iRetPortNo = getOpenPort( strKey, iSearchStartPort, blPortList );

            }catch( SJsncPortManagerException e ){  //retry
            	// Range 50000-50001, own port 50000, and 50001 held by another key: the first
            	// search finds nothing. A fresh array with only 50000 true is searched, and 50000
            	// is kept if it still binds. Without self-exclusion there is nothing to retry, so
            	// -9 is thrown.
            	if( bDisableSelfPort && iSelfPortNo >= 0 ){
            		// reset available port.
            		boolean[] blPortListRecheck = new boolean[ PORTMAN_PORT_MAX + 1 ];
            		blPortListRecheck[iSelfPortNo] = true; // Only the own previous port is allowed on retry

            		iRetPortNo = getOpenPort( strKey, iSearchStartPort, blPortListRecheck );

            	}else{
            		throw new SJsncPortManagerException( -9 );

            	}

            }

            // Set property
            writePropertiesSetPort( strKey, iRetPortNo, propNo, rangeGetKey, portman_Mapp_No_File, portman_Mapp_No_File_Bak );

            if(bFwPort){
            	// renumPortNo_private passes true so firewall failures raise -26.
            	// regetPortNo_private passes false so they are only logged.
            	if(fireWallerrorFlg) {
            		setFireWallRuleAfterDeleteThrowException( strKey, iRetPortNo );
            	}else {
            		setFireWallRuleAfterDelete( strKey, iRetPortNo );
            	}

            }

        } catch (SJsncPortManagerException e) {
	            throw e;
	
		}catch (Exception e) {
	        logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
	        throw new SJsncPortManagerException(-99);
	
		}finally {
	        if(null != logger){
	            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
	            		"csFunc=" + csFunc + " csSubFunc=" + csSubFunc
	                                                + " bFwPort=" + bFwPort
	                                                + " iRetPortNo=" + iRetPortNo);
	            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
	        }
	        blPortList = null;
	
	    }
	
	    return iRetPortNo;
	
	}   /* End of resetPortNo_private */
	
    //##################################################################################
    //   Method:getSearchStartPort
    //##################################################################################
    private static int getSearchStartPort( String csFunc, Properties propNo, String rangeGetKey ){

        // Looks up the last port handed out under the range key getPortRange chose, and starts one
        // past it.
        int iSearchStartPort;

        String strLastValue = getPreNumberingPortno( csFunc, propNo, rangeGetKey );
        iSearchStartPort = findSearchStartPort( strLastValue );

        return iSearchStartPort;

    }   /* End of getSearchStartPort */

    //##################################################################################
    //   Method:getPreNumberingPortno
    //##################################################################################
    private static String getPreNumberingPortno(
                    String csFunc, Properties propNo, String rangeGetKey )
            throws SJsncPortManagerException{

        // Maps the range key to its counter key: csFunc gives <csFunc>.lastset, "available" gives
        // available.lastset, and anything else, nokey from getPortRange, gives nokey.lastset.
        // Ports from different range keys therefore advance separate counters. A missing key
        // returns null.
        final String LOG_SUBTITLE = "getPreNumberingPortno";

        String strKeyLast_nokey = PORTMAN_KEY_DEFUALT_LAST_SET + PORTMAN_PERIOD + PORTMAN_KEY_LAST_SET;
        String strKeyLast_available = PORTMAN_KEY_AVAILABLE + PORTMAN_PERIOD + PORTMAN_KEY_LAST_SET;
        String strKeyLast_func = csFunc + PORTMAN_PERIOD + PORTMAN_KEY_LAST_SET;
        String strRetLastValue = "";
        try {
            if(csFunc.equals(rangeGetKey)){
                strRetLastValue = (String)propNo.getProperty( strKeyLast_func );

            }else if(PORTMAN_KEY_AVAILABLE.equals(rangeGetKey)){
                strRetLastValue = (String)propNo.getProperty( strKeyLast_available );

            }else{
                strRetLastValue = (String)propNo.getProperty( strKeyLast_nokey );

            }

        }catch (Exception e) {
            if(logger != null){
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                		" is occurred", e);
            }
            throw new SJsncPortManagerException(-99);
        }

        return strRetLastValue;

    }   /* End of getPreNumberingPortno */

    //##################################################################################
    //   Method:findSearchStartPort
    //##################################################################################
    private static int findSearchStartPort( String strLastValue )
            throws SJsncPortManagerException{

        // A last value of 50000 gives 50001, and 65535 wraps to 1. Null, empty, or a value
        // changePortNoNumeric rejects gives PORTMAN_DEFAULT_SET_START_NUMBER.
        final String LOG_SUBTITLE = "findSearchStartPort";

        int iSearchStartPort = PORTMAN_DEFAULT_SET_START_NUMBER;

        if( strLastValue != null && strLastValue.length() >= 1 ){
            try {
                int iLastPort = SJsncPortManagerCheckFormat.changePortNoNumeric( strLastValue, PORTMAN_PORT_MIN, PORTMAN_PORT_MAX);
                if( 0 <= iLastPort ){
                    if(iLastPort == PORTMAN_PORT_MAX){
                        iSearchStartPort = PORTMAN_PORT_MIN;

                    }else{
                        iSearchStartPort = iLastPort + 1;

                    }

                }else{
                    iSearchStartPort = PORTMAN_DEFAULT_SET_START_NUMBER;

                }

            }catch (Exception e) {
                if(logger != null){
                    logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                    		" is occurred", e);
                }
                throw new SJsncPortManagerException(-99);
            }

        }

        return iSearchStartPort;

    }   /* End of findSearchStartPort */

    //##################################################################################
    //   Method:releasePortNo
    //##################################################################################
    public static int releasePortNo( String csFunc, String csSubFunc )
            throws SJsncPortManagerException{

        // Removes the recorded port for <csFunc>.<csSubFunc>.portno and its firewall rule. Returns
        // 0 on success, PORTMAN_ERR_DEL_FW when the firewall delete fails (-25), or
        // PORTMAN_ERR_ABNORMAL for anything else.
        final String LOG_SUBTITLE = "releasePortNo";

        int iRet = -1;

        try {
            setLogInf();    // Setting Log information
            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

            //Check args
            if(csFunc == null || csFunc.length() < 1
                    || csSubFunc == null || csSubFunc.length() < 1
                    ){
            	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
            			"csFunc=" + csFunc + ", csSubFunc=" + csSubFunc);
            	throw new SJsncPortManagerException(-1);
            }

            setMngFileInf();
            iRet = releasePortNo_private( csFunc, csSubFunc );

        } catch (SJsncPortManagerException e) {
        	int iErr = e.getErrCode();
        	if(iErr == -25) {
        		iRet = PORTMAN_ERR_DEL_FW;
        		
        	}else {
        		iRet = PORTMAN_ERR_ABNORMAL;
        		
        	}
        	
        } catch (Exception e) {
            //It records [ERROR] log.
        	if(null != logger){
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
        	}
            iRet = PORTMAN_ERR_ABNORMAL;

        } finally{
        	if(null != logger){
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "iRet=" + iRet);
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
            }

        }

        return iRet;

    }   /* End of releasePortNo */

    //##################################################################################
    //   Method:releasePortNo_private
    //##################################################################################
    private static int releasePortNo_private( String csFunc, String csSubFunc )
            throws SJsncPortManagerException{

        // The file is rewritten only if it exists, but the firewall delete runs either way.
        // Last-set keys stay, so later allocations still start after the last port handed out.
        final String LOG_SUBTITLE = "releasePortNo_private";

        int iRet = 0;
        SJsncPortFileLockUty pfLock = null;
        Properties propNo = null;
        String strKey = csFunc + PORTMAN_PERIOD  + csSubFunc + PORTMAN_KEY_ADD_PORT_NO;

        // Delete port No file
        synchronized( syncDynamicObject ){
            try {
            	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

                // Check args
                if(csFunc == null || csFunc.length() < 1
                        || csSubFunc == null || csSubFunc.length() < 1
                        ){
                	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                			"csFunc=" + csFunc + ", csSubFunc=" + csSubFunc);
                	throw new SJsncPortManagerException(-1);
                }

                pfLock = new SJsncPortFileLockUty();
                // File Lock
                lockFile(pfLock);

                if(checkExistFile(portman_Mapp_No_File)){

                    propNo = readProperties( portman_Mapp_No_File, null );
                    writePropertiesDeletePort( strKey, propNo, portman_Mapp_No_File, portman_Mapp_No_File_Bak );

                }

                //Delete firewall rule
                delFireWallRuleAddPortMngKey(strKey);

            } catch (SJsncPortManagerException e) {
            	throw e;

            }catch (Exception e) {
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
                throw new SJsncPortManagerException(-99);

            }finally {
                if( null != pfLock ){
                    pfLock.releaseFile();
                }

                if(null != logger){
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "csFunc=" + csFunc + " csSubFunc=" + csSubFunc +
                                                    " iRet=" + iRet);
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
            	}
        	}

        }

        return iRet;

    }   /* End of releasePortNo_private */

    //##################################################################################
    //   Method:setPortRange
    //##################################################################################
    public static int setPortRange( String[] csKey, String[] csRange )
            throws SJsncPortManagerException{

        // Applies key/value pairs to the working range file under syncDynamicObject and the
        // PortManager lock, the same pair allocation uses, so a range never changes in the middle
        // of an allocation in this JVM. Failures are thrown rather than returned as codes.
        final String LOG_SUBTITLE = "setPortRange";

        int iRet = -1;

        SJsncPortFileLockUty pfLock = null;

        synchronized( syncDynamicObject ){
            try {
            	setLogInf();    // Setting Log information
            	setMngFileInf();
            	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

            	pfLock = new SJsncPortFileLockUty();
            	// File Lock
            	lockFile(pfLock);

            	setPortRange_private( portman_Mapp_Range_File,
            			portman_Mapp_Range_File_Default, csKey, csRange );
            	iRet = 0;

            } catch (SJsncPortManagerException e) {
            	throw e;

            } catch (Exception e) {
                //It records [ERROR] log.
            	if(null != logger){
            		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
            				" is occurred", e);
            	}
                throw new SJsncPortManagerException(-99);

            } finally{

                if( null != pfLock ){
                    pfLock.releaseFile();
                }

                if(null != logger){
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "iRet=" + iRet);
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
                }

            }

        }

        return iRet;

    }   /* End of setPortRange */

    //##################################################################################
    //   Method:initPortRangeFile
    //##################################################################################
    public static int initPortRangeFile()
            throws SJsncPortManagerException{

        // Deletes the working range file; the next readPortRangeProperties call copies the default
        // back. An absent file counts as success, and a failed delete throws -99.
        final String LOG_SUBTITLE = "initPortRangeFile";

        int iRet = -1;

        SJsncPortFileLockUty pfLock = null;

        synchronized( syncDynamicObject ){
            try {
                setLogInf();    // Setting Log information
                setMngFileInf();
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

                pfLock = new SJsncPortFileLockUty();
                // File Lock
                lockFile(pfLock);

                deleteFileErrorThrow(portman_Mapp_Range_File);
                iRet = 0;

            } catch (SJsncPortManagerException e) {
                throw e;

            } catch (Exception e) {
                //It records [ERROR] log.
                if(null != logger){
                    logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                    		" is occurred", e);
                }
                throw new SJsncPortManagerException(-99);

            } finally{

                if( null != pfLock ){
                    pfLock.releaseFile();
                }

                if(null != logger){
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "iRet=" + iRet);
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
                }

            }

        }

        return iRet;

    }   /* End of initPortRangeFile */

    //##################################################################################
    //   Method:initPortManageFile
    //##################################################################################
    //##################################################################################
    // [Return]
    //     0 : success
    //##################################################################################
    public static int initPortManageFile()
            throws SJsncPortManagerException{

        // Discards every allocation: the port number file and all firewall rules matching
        // portmng.*.*.portno.
        final String LOG_SUBTITLE = "initPortManageFile";

        int iRet = -1;

        try {
        	setLogInf();    // Setting Log information
        	setMngFileInf();
            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

            iRet = initPortManageFile_private();

        } catch (SJsncPortManagerException e) {
        	throw e;

        } catch (Exception e) {
            //It records [ERROR] log.
        	if(null != logger){
        		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
        				" is occurred", e);
        	}
            throw new SJsncPortManagerException(-99);

        } finally{
        	if(null != logger){
        		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "iRet=" + iRet);
        		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
        	}

        }

        return iRet;

    }   /* End of initPortManageFile */

    //##################################################################################
    //   Method:setPortRange_private
    //##################################################################################
    private static void setPortRange_private( String path,
			String defaultPath,
            String[] csKey, String[] csRange )
            throws SJsncPortManagerException{

        // Reads the working range file, copying the default if it is missing, so untouched keys
        // survive. It then applies the arguments and stores the result without a backup. Keys
        // {web.available, unavailable} with values {50000-50100, rm} set the first key and remove
        // the second.
        final String LOG_SUBTITLE = "setPortRange_private";

        Properties propRange = null;

        try {
        	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

            // Check argument
            chkPortRangeArg(csKey, csRange);
            // Read property
            propRange = readProperties2( path, defaultPath );
            // Set property arguments.
            setPropetyPortRange(csKey, csRange, propRange);

            // Write property file
            writePropertiesNoBackup(propRange, path);

        }catch (SJsncPortManagerException e) {
        	throw e;

        }catch (Exception e) {
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
            throw new SJsncPortManagerException(-99);

        } finally{
            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
        }

    }   /* End of setPortRange_private */

	//##################################################################################
	//   Method chkPortRangeArg
	//##################################################################################
    private static void chkPortRangeArg( String[] csKey, String[] csRange ){

        // chkPortRangeArgCount throws -21 before anything is logged as valid.
        // SJsncPortManagerException is unchecked, since methods such as getDkcIDPath throw it
        // without declaring it, so no throws clause is needed here.
        final String LOG_SUBTITLE = "chkPortRangeArg";
                
        chkPortRangeArgCount( csKey, csRange );

        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
        		"param ok. length=" + csKey.length +
        		" csKey=" + Arrays.asList(csKey) +
                        " csRange=" + Arrays.asList(csRange));

    }   /* End of chkPortRangeArg */

    /**
     * Rejects the whole call with -21 if either array is null or empty, any element is null or
     * blank after trimming, or the lengths differ. Range values are not parsed here.
     */
    private static void chkPortRangeArgCount( String[] csKey, String[] csRange )
            throws SJsncPortManagerException{

        final String LOG_SUBTITLE = "chkPortRangeArgCount";

        if( csKey == null || csKey.length < 1 ){
        	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
        			"csKey is null");
        	throw new SJsncPortManagerException(-21);
        }

        if( csRange == null || csRange.length < 1 ){
        	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
        			"csRange is null");
        	throw new SJsncPortManagerException(-21);
        }

        for( int i = 0; i < csKey.length; i++ ){
            if( csKey[i] == null || csKey[i].trim().length() < 1 ){
                    logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                    		"csKey[" + i + "] is null. count=" + csKey.length +
                    		" param=" + Arrays.asList(csKey));
                    throw new SJsncPortManagerException(-21);
            }
        }

        for( int i = 0; i < csRange.length; i++ ){
            if( csRange[i] == null || csRange[i].trim().length() < 1 ){

                    logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                    		"csRange[" + i + "] is null. count=" + csRange.length +
                    		" param=" + Arrays.asList(csRange));
                    throw new SJsncPortManagerException(-21);
            }
        }

        if( csKey.length != csRange.length ){

                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                		"Key length is not equal RangeValue length. " +
                				"Key length=" + csKey.length + " RangeValue length=" + csRange.length);
                throw new SJsncPortManagerException(-21);
        }

    }   /* End of chkPortRangeArgCount */

    /**
     * Keys and values are trimmed before use, and a trimmed value of "rm" deletes the key. Pairs
     * apply in array order, so a key given twice ends with its last value.
     */
    private static void setPropetyPortRange( String[] csKey, String[] csRange, Properties propRange ){

        final String LOG_SUBTITLE = "setPropetyPortRange";

        for( int i = 0; i < csKey.length; i++ ){
            if( PORTMAN_KEY_RM.equals( csRange[i].trim() ) ){
                // remove.
                propRange.remove( csKey[i].trim() );
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "remove key=" + csKey[i].trim());

            }else{
                // set.
                propRange.setProperty( csKey[i].trim(), csRange[i].trim() );
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                		"set key=" + csKey[i].trim() + " value=" + csRange[i].trim());

            }

        }

    }   /* End of setPropetyPortRange */

    //##################################################################################
    //   Method:initPortManageFile_private
    //##################################################################################
    private static int initPortManageFile_private()
            throws SJsncPortManagerException{

        // The port number file is deleted before the firewall cleanup, so a firewall failure (-25)
        // still leaves the allocations removed.
        final String LOG_SUBTITLE = "initPortManageFile_private";

        int iRet = -1;

        SJsncPortFileLockUty pfLock = null;

        synchronized( syncDynamicObject ){
            try {
            	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

            	pfLock = new SJsncPortFileLockUty();
            	// File Lock
            	lockFile(pfLock);

            	// Init port number file.
            	deleteFileErrorThrow( portman_Mapp_No_File );
            	// Delete firewall rules of all managed ports
            	String strSerch = FIRE_WALL_RULLNAME_PRE + DEF_ASTERISK + PORTMAN_PERIOD + DEF_ASTERISK + PORTMAN_KEY_ADD_PORT_NO; 
            	// The search string portmng.*.*.portno goes to findstr, and the rule-name regex
            	// narrows the results before each rule is deleted.
            	delFireWallRuleSpecifiedString(strSerch);
            	iRet = 0;

            }catch (SJsncPortManagerException e) {
            	throw e;

            }catch (Exception e) {
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
                throw new SJsncPortManagerException(-99);

            } finally{

                if( null != pfLock ){
                    pfLock.releaseFile();
                }

                if(null != logger){
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
                }

            }

        }

        return iRet;

    }   /* End of initPortManageFile_private */

    //##################################################################################
    //   Method:lockFile
    //##################################################################################
    private static void lockFile(SJsncPortFileLockUty pfLock)
    		throws SJsncPortManagerException{

		// Same as the mappiniset overload but on the PortManager lock file, which guards both the
		// port number file and the range file.
		final String LOG_SUBTITLE = "lockFile";

		File dir = null;

		try {
			try {
				dir = new File(new File(portman_Rock_File).getParent());
				if( !dir.exists() ){
					dir.mkdirs();
				}
				pfLock.lockFile(portman_Rock_File);
			}catch(Exception e){
				//It records [ERROR] log.
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
						" is occurred", e);
				throw new SJsncPortManagerException(-3);
			}
		}
		finally {
			dir = null;
		}

    }   /* End of lockFile */

    //##################################################################################
    //   Method:writePropertiesSetPort
    //##################################################################################
    private static void writePropertiesSetPort( String strKey, int iPort, Properties prop, String rangeGetKey, String path, String backupPath )
            throws SJsncPortManagerException{

        // Returns without writing when strKey, prop, path or backupPath is missing. Otherwise it
        // sets the port and last-set keys in prop, then stores prop with a backup.
        try{
        	final String LOG_SUBTITLE = "writePropertiesSetPort";

            if( strKey == null || strKey.length() < 1 ||
                            prop == null ||
                            path == null || path.length() < 1 ||
                            backupPath == null || backupPath.length() < 1 ){

            	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "arguments invalid.");
            	return;
            }
            
            setPropertyKeyPort( strKey, iPort, prop, rangeGetKey );
            
            writeProperties( prop, path, backupPath );
        }catch (SJsncPortManagerException e) {
        	throw e;

        }
    }   /* End of writePropertiesSetPort */

    //##################################################################################
    //   Method:writePropertiesDeletePort
    //##################################################################################
    private static void writePropertiesDeletePort( String strKey, Properties prop, String path, String backupPath )
            throws SJsncPortManagerException{

    	// backupPath is not checked here, but writeProperties returns without storing when it is
    	// missing. In that case the key is removed only from prop in memory.
    	try{
    		final String LOG_SUBTITLE = "writePropertiesDeletePort";

    		if( strKey == null || strKey.length() < 1 ||
    				prop == null ||
    				path == null || path.length() < 1 ){
    			logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "arguments invalid.");
    			return;
    		}

    		prop.remove( strKey );
    		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "delete key. key=" + strKey);

    		writeProperties( prop, path, backupPath );

        }catch (SJsncPortManagerException e) {
        	throw e;

        }

    }   /* End of writePropertiesDeletePort */

    //##################################################################################
    //   Method:writeProperties
    //##################################################################################
    private static void writeProperties( Properties prop, String path, String backupPath )
            throws SJsncPortManagerException{

        // Stores prop over path with a safety copy. path is copied to backupPath first, the backup
        // is deleted after a successful store, and if the store fails the backup is copied back
        // and deleted. Properties.store writes its own layout, so comments and the original key
        // order are not kept.
        final String LOG_SUBTITLE = "writeProperties";

        if( prop == null || path == null || path.length() < 1 || backupPath == null || backupPath.length() < 1){
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "arguments invalid.");
                return;
        }

        boolean result = false;

        // Back up properties file
        try {
            // A backup failure aborts with -4 before path is opened.
            copyFileNoSrcFileNop( path, backupPath );
        }catch( IOException e ){
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
            		"path=" + portman_Mapp_No_File_Bak + " is occurred", e);
            throw new SJsncPortManagerException(-4);
        }

	    FileOutputStream outputStream = null;
	    try {
	        outputStream = new FileOutputStream(path);
	        prop.store(outputStream, null);
	
	        // result becomes true only after store returns, so any exception leaves it false and
	        // triggers the restore in finally.
	        result = true;
	        deleteFile( backupPath );
	
	    }catch(IOException e) {
	        logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
	        throw new SJsncPortManagerException(-4);
				
	    }catch(ClassCastException e){
	        logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
	        		"path=" + path + " is occurred", e);
	        throw new SJsncPortManagerException(-4);
	
	    }catch(NullPointerException e){
	         logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
	         throw new SJsncPortManagerException(-4);
	
	    }catch(SJsncPortManagerException e){
	         throw e;
	    
	    }catch(Exception e){
	         logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
	         throw new SJsncPortManagerException(-99);
	
	    }finally {
	    	try {
	    		if(outputStream != null) {
	    			outputStream.close();
	    			outputStream = null;
	    		}
	    		
	    	}catch(Exception e) {
	    		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
	    		throw new SJsncPortManagerException(-99);
	    		
	    	}
	    	
	    	// The restore runs after the stream is closed so the copy can overwrite the file. When
	    	// path did not exist before the call there is no backup, and the restore copies
	    	// nothing.
	    	if( !result ){
	            restoreFile( backupPath, path );
	        }
	    	
	    }

    }   /* End of writeProperties */
    
    //##################################################################################
    //   Method:writePropertiesNoBackup
    //##################################################################################
    private static void writePropertiesNoBackup( Properties prop, String path )
            throws SJsncPortManagerException{

        // Used for the range file. No copy is taken before the store, so nothing is restored if it
        // fails partway.
        final String LOG_SUBTITLE = "writePropertiesNoBackup";

        if( prop == null || path == null || path.length() < 1){
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "arguments invalid.");
                return;
        }

        FileOutputStream outputStream = null;
        try {
            
            outputStream = new FileOutputStream(path);
            prop.store(outputStream, null);

        }catch( IOException e ){
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
            throw new SJsncPortManagerException(-4);

        }catch(ClassCastException e){
             logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
             throw new SJsncPortManagerException(-4);

        }catch(NullPointerException e){
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
            throw new SJsncPortManagerException(-4);

        }catch(Exception e){
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
            throw new SJsncPortManagerException(-99);
            
        }finally {
        	try {
        		if(outputStream != null) {
        			outputStream.close();
        			outputStream = null;
        		}
        		
        	}catch(Exception e) {
        		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
        		throw new SJsncPortManagerException(-99);
        		
        	}
        	
        }

    }   /* End of writePropertiesNoBackup */

    //##################################################################################
    //   Method:getPortRangeList
    //##################################################################################
    private static String getPortRangeList( String csFunc, String csSubFunc, boolean[] blPortList )
            throws SJsncPortManagerException{

        // Fills blPortList for the service and returns the range key used: csFunc, "available" or
        // "nokey". The working file's unavailable range is applied afterwards with
        // PORT_NUM_NOT_PERMIT, on top of whichever permitted range was chosen.
        final String LOG_SUBTITLE = "getPortRangeList";
        String rangeGetKey = "";
        try {
            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

            // Acquire port Range
            Properties propRange = readPortRangeProperties();
            Properties propRangeDef = readPortRangeDefaultProperties();

            //Acquire port Range
            rangeGetKey = getPortRange( csFunc, csSubFunc, propRange, propRangeDef, blPortList );

            // set unavailable port
            getPortRangeUnavailable( propRange, blPortList );

        }catch (SJsncPortManagerException e) {
        	throw e;

        }catch (Exception e) {
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
            throw new SJsncPortManagerException(-99);
        }

        return rangeGetKey;

    }   /* End of getPortRangeList */

    //##################################################################################
    //   Method:readPortRangeProperties
    //##################################################################################
    private static Properties readPortRangeProperties() {

        // The working range file, copied from the default when missing. It reads as an empty
        // Properties if neither file exists.
        Properties prop = null;

        prop = readProperties2( portman_Mapp_Range_File, portman_Mapp_Range_File_Default );

        return prop;
    }

    //##################################################################################
    //   Method:readPortRangeDefaultProperties
    //##################################################################################
    private static Properties readPortRangeDefaultProperties() {

        // The shipped default range file, read directly. It serves as the fallback for keys whose
        // working value is missing or fails the range check.
        Properties prop = null;

        prop = readProperties2( portman_Mapp_Range_File_Default, null );

        return prop;
    }

    //##################################################################################
    //   Method:getPortRange
    //##################################################################################
    private static String getPortRange( String csFunc, String csSubFunc, Properties prop, Properties defaultProp, boolean[] blPortList )
            throws SJsncPortManagerException{

        // Tries three sources in order. First <csFunc>.available, then available, each looked up
        // in the working file and then the default file; then the built-in 1024-65535. If the
        // working file has web.available=abc and the default has web.available=50000-50100, the
        // default value is used and "web" is returned. A failing built-in range throws -5.
        final String LOG_SUBTITLE = "getPortRange";

        String strPortAva = "";
        String strRet = csFunc;
        String strKey = csFunc + PORTMAN_PERIOD + PORTMAN_KEY_AVAILABLE;
        try{
            strPortAva = getRangeCheckCompletePortRangeString( strKey, prop, defaultProp, blPortList );
            // The returned key is csFunc rather than the property key because
            // getPreNumberingPortno and setPropertyKeyPort build <csFunc>.lastset from it.
            strKey = csFunc;
            if( strPortAva == null || strPortAva.length() < 1 ){
                // csFunc key does not exist
                // next check
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "key not exist. " + " FuncKey=" + strKey);
                strKey = PORTMAN_KEY_AVAILABLE;
                strPortAva = getRangeCheckCompletePortRangeString( strKey, prop, defaultProp, blPortList );
                if(strPortAva == null || strPortAva.length() < 1){
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "key not exist. " + " FuncKey=" + PORTMAN_KEY_AVAILABLE);
                    strKey = PORTMAN_KEY_DEFUALT_LAST_SET;
                    strPortAva = PORTMAN_DEFUALT_RANGE;
                    int iRet = SJsncPortManagerCheckFormat.chkPortRange( strPortAva, blPortList, PORT_NUM_PERMIT );
                    if( iRet < 0 ){
                    	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "port range is occurred. " + " FuncKey=" + strKey + " Value=" + strPortAva);
                        throw new SJsncPortManagerException(-5);
                    }
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "used defaultKey=" + strKey + " used defaultValue=" + strPortAva);
                }
            }

        }catch (SJsncPortManagerException e) {
        	throw e;

        }catch( Exception e ){
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
            throw new SJsncPortManagerException(-99);
        }

        strRet = strKey;

        return strRet;

    }   /* End of getPortRange */
    
    //##################################################################################
    //   Method:getRangeCheckCompletePortRangeString
    //##################################################################################
   private static String getRangeCheckCompletePortRangeString( String strKey, Properties prop, Properties defaultProp, boolean[] blPortList )
            throws SJsncPortManagerException{

        // Returns the range string for strKey that chkPortRange accepts with result 0, trying the
        // working properties and then the defaults, or null if neither passes. A missing key
        // leaves the result at -1, which moves on to the next source.
        final String LOG_SUBTITLE = "getRangeCheckCompletePortRangeString";

        String strRet = null;
        int iRangeCheckResult = -1;
        try {
                strRet = (String)prop.getProperty(strKey);
                if(strRet != null && strRet.length() > 0) {
                    // port range check
                    iRangeCheckResult = SJsncPortManagerCheckFormat.chkPortRange( strRet, blPortList, PORT_NUM_PERMIT );
                }

                if( iRangeCheckResult != 0 ){
                    // next search keyword
                    logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "cnf directory port range format is occurred. " +
                                                    " Key=" + strKey + " RangeFormatCheckResult=" + iRangeCheckResult);

                    // use default port range string
                    strRet = (String)defaultProp.getProperty(strKey);
                    if(strRet != null && strRet.length() > 0) {
                        // port range check
                        iRangeCheckResult = SJsncPortManagerCheckFormat.chkPortRange( strRet, blPortList, PORT_NUM_PERMIT );
                    }


                    if( iRangeCheckResult != 0 ){
                        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "default directory port range format is occurred. " +
                                                        " Key=" + strKey + " RangeFormatCheckResult=" + iRangeCheckResult);
                        strRet = null;
                    }
                }

        }catch (SJsncPortManagerException e) {
        	throw e;

        }catch( Exception e ){
        	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
        	throw new SJsncPortManagerException(-99);
        }

        return strRet;

    }   /* End of getRangeCheckCompletePortRangeString */

    //##################################################################################
    //   Method:getPortRangeUnavailable
    //##################################################################################
    private static String getPortRangeUnavailable( Properties prop, boolean[] blPortList )
            throws SJsncPortManagerException{
        // Only the working file's unavailable key is read; the default file's value is not
        // consulted.
        String strPortRange = null;
        try {
        	strPortRange = chkPortRangeUnavailable( (String)prop.getProperty(PORTMAN_KEY_UNAVAILABLE), blPortList);

        }catch (SJsncPortManagerException e) {
        	throw e;
        }

        return strPortRange;

    }   /* End of getPortRangeUnavailable */

    //##################################################################################
    //   Method:chkPortRangeUnavailable
    //##################################################################################
    private static String chkPortRangeUnavailable( String strUnAvaPortRange, boolean[] blPortList )
            throws SJsncPortManagerException{

        // A missing, empty or malformed unavailable value is logged and otherwise ignored, and
        // allocation goes on with the permitted range alone.
        final String LOG_SUBTITLE = "chkPortRangeUnavailable";

        int iCheckResult = 0;

        try {

            if( strUnAvaPortRange == null ){
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "key not exist." + " File=[" + portman_Mapp_Range_File + "]," +
                                                        "Key=" + PORTMAN_KEY_UNAVAILABLE );

            }else if(strUnAvaPortRange.length() < 1){
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "key-value undefine." + " File=[" + portman_Mapp_Range_File + "]," +
                                                        "Key=" + PORTMAN_KEY_UNAVAILABLE );
                
            }else{
                // key exists.
                iCheckResult = SJsncPortManagerCheckFormat.chkPortRange( strUnAvaPortRange, blPortList, PORT_NUM_NOT_PERMIT );
                if( iCheckResult < 0 ){
                    logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "file format error." + " File=[" + portman_Mapp_Range_File + "]," +
                                                    "Key=" + PORTMAN_KEY_UNAVAILABLE );
                }else{
                	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "key exist." + " File=[" + portman_Mapp_Range_File + "]," +
                                                    "Key=" + PORTMAN_KEY_UNAVAILABLE + " value=" + strUnAvaPortRange);
                }

            }
        }catch (SJsncPortManagerException e) {
        	throw e;

        }catch (Exception e) {
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
            throw new SJsncPortManagerException(-99);
        }

        return strUnAvaPortRange;

    }   /* End of chkPortRangeUnavailable */

    //##################################################################################
    //   Method:excludeUsedPortFromPortList
    //##################################################################################
    private static void excludeUsedPortFromPortList( String strKey, Properties prop, boolean[] blPortList )
            throws SJsncPortManagerException{

        // Clears every port recorded under any key other than strKey, skipping keys that end in
        // lastset. With web.A1.portno=50001 and web.lastset=50001, a search for web.B2.portno
        // clears 50001 through the first key only.
        final String LOG_SUBTITLE = "excludeUsedPortFromPortList";

        int iRetPortNo = 0;
        ArrayList<Integer> alTmp = new ArrayList<Integer>();
        try {
                // Search property file
                Iterator<?> it = prop.keySet().iterator();
                while(it.hasNext()) {
                        String key = (String) it.next();
                        if(!key.equals(strKey)){
                                if(!key.endsWith(PORTMAN_KEY_LAST_SET)){
                                        // Acquire port number from port number property file
                                        String value = (String)prop.getProperty(key);
                                        iRetPortNo = SJsncPortManagerCheckFormat.changePortNoNumeric( value, PORTMAN_PORT_MIN, PORTMAN_PORT_MAX );
                                        // Values that changePortNoNumeric rejects, such as text,
                                        // are skipped rather than failing the allocation.
                                        if(0 <= iRetPortNo && iRetPortNo < blPortList.length){
                                            // Set to port number.
                                            blPortList[iRetPortNo] = false; // use port.
                                            alTmp.add(iRetPortNo);
                                        }

                                }
                        }
                }

                // Sorting only makes the logged list readable; blPortList is already updated.
                if(alTmp != null && 0 < alTmp.size()){
                	Collections.sort(alTmp);
                	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "excludeUsedPort=" + alTmp.toString());
                }

        }catch (SJsncPortManagerException e) {
        	throw e;

        }catch (Exception e) {
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
            throw new SJsncPortManagerException(-99);

        }finally {
            alTmp = null;

            // port number zero is never available.
            blPortList[0] = false;
        }

    }   /* End of excludeUsedPortFromPortList */

    //##################################################################################
    //   Method:getOpenPort
    //##################################################################################
    private static int getOpenPort( String strKey, int iSearchStartPort, boolean[] blPortList )
            throws SJsncPortManagerException{

        // Searches upward from iSearchStartPort, then wraps to 0 through iSearchStartPort - 1, so
        // candidates are tried in circular order. With start 65000 and range 1024-65535,
        // 65000..65535 are tried first, then 1024..64999. Neither pass finding a port throws -9.
        final String LOG_SUBTITLE = "getOpenPort";

        int iRet = -1;
        try {
            // Passing blPortList.length, 65536, as the inclusive end of the first pass is harmless
            // because getOpenPortNumber skips indexes outside the array.
            if( 0 < iSearchStartPort ){
                // search start to maximum.
                iRet = getOpenPortNumber( iSearchStartPort, blPortList.length, blPortList );
                if(iRet < 0){
                    // search minimum to start - 1.
                    iRet = getOpenPortNumber(0, iSearchStartPort - 1, blPortList);
                }

            }else{
                iRet = getOpenPortNumber( 0, blPortList.length, blPortList );

            }

            if( iRet < 0 ){
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
                		"open port not exist. strKey=" + strKey + " iSearchStartPort=" + iSearchStartPort);
                throw new SJsncPortManagerException(-9);
            }

            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
            		"open port exist. strKey=" + strKey + " iSearchStartPort=" + iSearchStartPort + " port=" + iRet);

        }catch(SJsncPortManagerException e){
            throw e;

        }catch(Exception e){
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
            throw new SJsncPortManagerException(-99);

        }

        return iRet;

    }   /* End of getOpenPort */

    //##################################################################################
    //   Method:getOpenPortNumber
    //##################################################################################
    private static int getOpenPortNumber( int iSearchStartPort, int iSearchEndPort, boolean[] blPortList ){

        // Returns the first index from start to end, inclusive, that is true in blPortList and
        // bindable, or -1. Each true entry before the hit is bound and closed once, so a wide
        // range with many busy ports costs many socket attempts.
        int iRet = -1;
        int iCnt = 0;

        for( iCnt = iSearchStartPort; iCnt <= iSearchEndPort; iCnt++ ){
        if(blPortList.length > iCnt && blPortList[iCnt]){
            if(chkOpenPort(iCnt)){
                    iRet = iCnt;
                    break;
            }

        }
        }

        return iRet;

    }   /* End of getOpenPortNumber */

    //##################################################################################
    //   Method:chkOpenPort
    //##################################################################################
    private static boolean chkOpenPort( int iPortNo ){

        // Tests a port by binding a ServerSocket on all local addresses and closing it at once.
        // BindException means another listener holds the port, and any other exception also yields
        // false. The answer can change as soon as this returns, because the socket is released
        // before the caller uses the port.
        final String LOG_SUBTITLE = "chkOpenPort";

        logger.trace(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

        boolean blRet = false;

        ServerSocket sock = null;
        try{
            // ServerSocket(int) binds immediately, so a successful construction is the whole test.
            sock = new ServerSocket( iPortNo );

            blRet = true;

        }catch(BindException e){
                //already used in another program.
            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Port already used portno=" + iPortNo );

        }catch(Exception e){
            //It records [ERROR] log.
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);

        }finally{
            try {
                if(sock != null){
                    sock.close();
                }

            }catch(IOException e){
                //It records [ERROR] log.
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " Socket Close Error", e);
                // Because SJsncPortManagerException is unchecked, a close failure escapes this
                // method without a throws clause and ends the port search.
                throw new SJsncPortManagerException(-99);

            }

        }

        logger.trace(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");

        return blRet;

    }   /* End of chkOpenPort */

    //##################################################################################
    //   Method:deleteFile
    //##################################################################################
    private static void deleteFile( String dstFilePath ){

        // Best-effort delete used for the backup file. A missing file counts as success, and a
        // failed delete is only logged.
        final String LOG_SUBTITLE = "deleteFile";

        File dstFile = null;

        boolean bRet = true;

        try {
            dstFile = new File(dstFilePath);

            if(dstFile != null && dstFile.exists() && dstFile.isFile()){
                    bRet = dstFile.delete();
            }

            if( !bRet ){
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "File delete failed. path=" + dstFilePath);
            }

        }catch(Exception e){
        	if(logger != null){
        		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
        	}

        }finally {
            dstFile = null;
        }

    }   /* End of deleteFile */
    
    //##################################################################################
    //   Method:deleteFileErrorThrow
    //##################################################################################
    private static void deleteFileErrorThrow( String dstFilePath )
    		throws SJsncPortManagerException{

    	// Like deleteFile, but a failed delete of an existing file throws -99; a missing file
    	// still succeeds.
    	final String LOG_SUBTITLE = "deleteFile";

    	File dstFile = null;

    	boolean bRet = true;

    	try {
    		dstFile = new File(dstFilePath);

    		if(dstFile != null && dstFile.exists() && dstFile.isFile()){
    			bRet = dstFile.delete();
    		}

    		if( !bRet ){
    			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "File delete failed. path=" + dstFilePath);
    			throw new SJsncPortManagerException(-99);
    		}

    	}catch(Exception e){
    		if(logger != null){
    			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
    			throw new SJsncPortManagerException(-99);
    		}

    	}finally {
    		dstFile = null;
    	}

    }   /* End of deleteFileErrorThrow */


    //##################################################################################
    //   Method:setFireWallRuleAfterDelete
    //##################################################################################
    private static void setFireWallRuleAfterDelete(String strKey, int port){
    	// Deletes any existing rule for strKey before adding one, so re-adding replaces the rule
    	// for a new port rather than adding a second. Every failure is logged and swallowed.
    	final String LOG_SUBTITLE = "setFireWallRuleAfterDelete";

    	try {
    		delFireWallRuleAddPortMngKey(strKey);
    		setFireWallRule(strKey, port);

    	}catch(SJsncPortManagerException e) {
    		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);

    	}catch(Exception e) {
    		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);

    	}

    }   /* End of setFireWallRuleAfterDelete */

    //##################################################################################
    //   Method:setFireWallRuleAfterDeleteThrowException
    //##################################################################################
     private static int setFireWallRuleAfterDeleteThrowException(String strKey, int port){
    	// Same delete-then-add sequence, but any failure, from the delete (-25) or the add, is
    	// rethrown as -26. When it returns, the result is 0.
    	final String LOG_SUBTITLE = "setFireWallRuleAfterDelete";

    	int result = 0;
    	try {
    		delFireWallRuleAddPortMngKey(strKey);
    		setFireWallRule(strKey, port);
    		return result;

    	}catch(SJsncPortManagerException e) {
    		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
    		e.setErrCode(-26);

    		throw e;

    	}catch(Exception e) {
    		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
    		throw new SJsncPortManagerException(-26);

    	}

    }   /* End of setFireWallRuleAfterDeleteThrowException */
	
	//##################################################################################
	//   Method:setFireWallRule
	//##################################################################################
    private static void setFireWallRule(String strKey, int port)
    		throws SJsncPortManagerException{

		// For strKey web.A1.portno and port 50001 this runs: netsh advfirewall firewall add rule
		// name=portmng.web.A1.portno dir=in action=allow protocol=TCP localport=50001.
		// Runtime.exec splits the string on whitespace without a shell.
		final String LOG_SUBTITLE = "setFireWallRule";

		String strCmd = "netsh advfirewall firewall add rule";
		String name = FIRE_WALL_RULLNAME_PRE + strKey;
		String dir =  FIRE_WALL_RULL_DIR_IN;
		String action = FIRE_WALL_RULL_ACTION_ALLOW;
		String protocol = FIRE_WALL_RULL_PROTOCOL_TCP;
		String localport = String.valueOf(port);

		StringBuilder sb = new StringBuilder();
		try{
			sb.append(strCmd);
			sb.append(" name=" + name);
			sb.append(" dir=" + dir);
			sb.append(" action=" + action);
			sb.append(" protocol=" + protocol);
			sb.append(" localport=" + localport);

			execExtCommand(sb.toString());

		}catch(SJsncPortManagerException e) {
		    	throw e;

		}catch(Exception e) {
			if(logger != null){
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
			}
			throw new SJsncPortManagerException(-99);

		}finally{
			sb = null;

		}

    }   /* End of setFireWallRule */


    //##################################################################################
    //   Method:delFireWallRule
    //##################################################################################
    private static void delFireWallRule(String strKey)
		throws SJsncPortManagerException{

	    // strKey must already be the full rule name. execExtCommand throws only when the process
	    // cannot be run or waited on. A non-zero netsh exit, as when no rule has that name, is
	    // only logged, so deleting an absent rule succeeds.
	    final String LOG_SUBTITLE = "delFireWallRule";

	    String strCmd = "netsh advfirewall firewall delete rule name=" + strKey;

	    try{
	    	execExtCommand(strCmd);

	    }catch(SJsncPortManagerException e) {
	        e.setErrCode(-25);
	        throw e;

	    }catch(Exception e) {
	        if(logger != null){
	            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
	        }
	        throw new SJsncPortManagerException(-25);

	    }

	}   /* End of delFireWallRule */

    //##################################################################################
    //   Method:execExtCommand
    //##################################################################################
    private static int execExtCommand(String strExtCommand)
			throws SJsncPortManagerException{

		// Runs the command, waits for it, then reads its standard output into the log, decoding
		// with MS932 on Windows. Returns the exit code; any exception becomes -11.
		final String LOG_SUBTITLE = "execExtCommand";

		BufferedReader br = null;
		InputStream is = null;
		InputStreamReader isReader = null;

		Process p = null;
		StringBuilder retSb = new StringBuilder();

		int iRetExitValue = 0;
		try{
			// Runtime.exec with a single string tokenizes it on whitespace and starts the first
			// token directly, without a command shell.
			p = Runtime.getRuntime().exec(strExtCommand);
			iRetExitValue = p.waitFor();

			is = p.getInputStream();
			if(isWindows()){
				isReader = new InputStreamReader(is, DEF_OS_WINDOWS_LANG);
			}else{
				isReader = new InputStreamReader(is);
			}

			br = new BufferedReader(isReader);
			String Line = null;
			while((Line = br.readLine()) != null){
				retSb.append(Line);
			}

			logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "command:" + strExtCommand);
			logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "result:" + retSb.toString());

			if(iRetExitValue != 0){
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "exitValue:" + iRetExitValue);
			}

		}catch(InterruptedException e){
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
			throw new SJsncPortManagerException(-11);

		}catch(IOException e){
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
			throw new SJsncPortManagerException(-11);

		}catch(Exception e){
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
			throw new SJsncPortManagerException(-11);

		}finally{
			try{
				if(br != null){
					br.close();
					br = null;
				}
				if(isReader != null){
					isReader.close();
					isReader = null;
				}

				if(is != null){
					is.close();
					is = null;
				}

			}catch(Exception e){
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
					" is occurred", e);
				throw new SJsncPortManagerException(-99);

			}finally{
				p =null;
			}
			retSb = null;
		}

		return iRetExitValue;

	}	/* End of execExtCommand */

    //##################################################################################
    //   Method:delFireWallRuleAddPortMngKey
    //##################################################################################
    private static void delFireWallRuleAddPortMngKey(String strKey)
		throws SJsncPortManagerException{

	    // Turns a port key into its rule name by adding the portmng. prefix, and reports every
	    // failure as -25.
	    final String LOG_SUBTITLE = "delFireWallRuleAddPortMngKey";
	    strKey =  FIRE_WALL_RULLNAME_PRE + strKey;
	    try{
	        delFireWallRule(strKey);

	    }catch(SJsncPortManagerException e){
	    	e.setErrCode(-25);
	    	throw e;

	    }catch(Exception e) {
	        if(logger != null){
	            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
	        }
	        throw new SJsncPortManagerException(-25);

	    }

	} /* End of delFireWallRuleAddPortMngKey */

    //##################################################################################
    //   Method:getOnlyPortNo
    //##################################################################################
    public static int getOnlyPortNo( String csFunc, String csSubFunc )
            throws SJsncPortManagerException{

        // Read-only lookup that returns the recorded port without allocating, binding or touching
        // the firewall. A missing key or file, or any other failure, gives -1.
        final String LOG_SUBTITLE = "getOnlyPortNo";

        int iRet = -1;

        try {
            setLogInf();    // Set Log information
            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

            // Check args
            if(csFunc == null || csFunc.length() < 1
                    || csSubFunc == null || csSubFunc.length() < 1
                    ){
            	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
            			"csFunc=" + csFunc + ", csSubFunc=" + csSubFunc);
                throw new SJsncPortManagerException(-1);
            }

            setMngFileInf();
            iRet = getOnlyPortNo_private( csFunc, csSubFunc );


        } catch (SJsncPortManagerException e) {
                iRet = -1;

        } catch (Exception e) {
            //It records [ERROR] log.
        	if(null != logger){
                logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
        	}
            iRet = -1;

        } finally{
        	if(null != logger){
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "iRet=" + iRet);
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
        	}
        }

        return iRet;

    }   /* End of getOnlyPortNo */

    //##################################################################################
    //   Method:getOnlyPortNo_private
    //##################################################################################
    private static int getOnlyPortNo_private( String csFunc, String csSubFunc )
            throws SJsncPortManagerException{

        final String LOG_SUBTITLE = "getOnlyPortNo_private";

        int iRetPortNo = -1;
        SJsncPortFileLockUty pfLock = null;
        String strKey = csFunc + PORTMAN_PERIOD  + csSubFunc + PORTMAN_KEY_ADD_PORT_NO;
        String strPort = null;
        Properties propNo = null;

        synchronized( syncDynamicObject ){
            try {
            	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

            	// Check args
            	if(csFunc == null || csFunc.length() < 1
            			|| csSubFunc == null || csSubFunc.length() < 1
            			){
            		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
            				"csFunc=" + csFunc + ", csSubFunc=" + csSubFunc);
            		throw new SJsncPortManagerException(-1);
            	}

            	pfLock = new SJsncPortFileLockUty();
            	// File Lock
            	lockFile(pfLock);

            	// With no default, a missing port number file throws -2 here instead of reading as
            	// empty.
            	propNo = readProperties( portman_Mapp_No_File, null );
            	strPort = propNo.getProperty(strKey);

            	if(strPort != null && strPort.length() >= 1) {
            		// OK
            	}else {
            		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
            				"port number error." + " File=[" + portman_Mapp_No_File + "]" +
            						"Key=" + strKey + "Port=" + strPort);
            		throw new SJsncPortManagerException(-7);
            	}

            	// A non-numeric stored value makes parseInt throw, which the catch below reports
            	// as -99.
            	iRetPortNo = Integer.parseInt(strPort);

            } catch (SJsncPortManagerException e) {
            	throw e;

            }catch (Exception e) {
            	//It records [ERROR] log.
            	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
            	throw new SJsncPortManagerException(-99);

            }finally {

            	if( null != pfLock ){
            		pfLock.releaseFile();
            	}

            	if(null != logger){
            		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
            				"csFunc=" + csFunc+ " csSubFunc=" + csSubFunc
            				+  " iRetPortNo=" + iRetPortNo);
            		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
            	}
            }
        }

        return iRetPortNo;

    }   /* End of getOnlyPortNo_private */

	//##################################################################################
	//   Method:releaseDKCPortNo
	//##################################################################################
    public static int releaseDKCPortNo( String csSubFunc ){
        // Releases every port recorded for one DKC id across all services, meaning all keys ending
        // in .<csSubFunc>.portno, together with their firewall rules. Return values follow
        // releasePortNo.
        final String LOG_SUBTITLE = "releaseDKCPortNo";

        int iRet = -1;

        try {
        	setLogInf();    // Setting Log information
        	logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

        	//Check args
        	if(csSubFunc == null || csSubFunc.length() < 1
        			){
        		logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " + csSubFunc");
        		throw new SJsncPortManagerException(-1);
        	}

  			setMngFileInf();
  			iRet = releaseDKCPortNo_private( csSubFunc );

  		} catch (SJsncPortManagerException e) {
  			int iError = e.getErrCode();
  			if(iError == -25){
  				iRet = PORTMAN_ERR_DEL_FW;

  			}else{
  				iRet = PORTMAN_ERR_ABNORMAL;

  			}

  		} catch (Exception e) {
  			//It records [ERROR] log.
  			if(null != logger){
  				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
  			}
  			iRet = PORTMAN_ERR_ABNORMAL;

  		} finally{
  			if(null != logger){
  				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "iRet=" + iRet);
  				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
  			}

  		}

  		return iRet;

  	}	/* End of releaseDKCPortNo */

	//##################################################################################
	// Method:releaseDKCPortNo_private
	//##################################################################################
    private static int releaseDKCPortNo_private( String csSubFunc )
            throws SJsncPortManagerException{

        // The argument check is repeated here before locking, so this method can be called without
        // the public wrapper's check.
        final String LOG_SUBTITLE = "releaseDKCPortNo_private";

        if(csSubFunc == null || csSubFunc.length() < 1
                ){
            logger.error( LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " + csSubFunc");
            throw new SJsncPortManagerException(-1);
    	}

        int iRet = 0;
        SJsncPortFileLockUty pfLock = null;
        Properties propNo = null;

        // Delete port No file
        synchronized( syncDynamicObject ){
            try {
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Start.");

                pfLock = new SJsncPortFileLockUty();
                // File Lock
                lockFile(pfLock);

                // The file is rewritten only if it exists, while the firewall cleanup below runs
                // in both cases.
                if(checkExistFile(portman_Mapp_No_File)){

                    propNo = readProperties( portman_Mapp_No_File, null );
                    deleteKeySpecifiedProperty( csSubFunc, propNo );
                    // write
                    writeProperties( propNo, portman_Mapp_No_File, portman_Mapp_No_File_Bak );

                }

                //Delete firewall rule
                delFireWallRuleSpecifiedDkcId( csSubFunc );

            } catch (SJsncPortManagerException e) {
            	throw e;

            }catch (Exception e) {
                logger.error( LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e );
                throw new SJsncPortManagerException(-99);

            }finally {
                if( null != pfLock ) {
                    pfLock.releaseFile();
                }

                if(null != logger){
                    logger.info( LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " csSubFunc=" + csSubFunc +
                    		" iRet=" + iRet );
                    logger.info( LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End." );
                }

            }

        }

        return iRet;

    }	/* End of releaseDKCPortNo_private */

    //##################################################################################
    //   Method:delFireWallRuleSpecifiedDkcId
    //##################################################################################
    private static void delFireWallRuleSpecifiedDkcId( String csSubFunc )
	    	throws SJsncPortManagerException{

		// Builds the search string for every service of one DKC id: "A1" gives
		// portmng.*.A1.portno.
		final String LOG_SUBTITLE = "delFireWallRuleSpecifiedDkcId";

		if(csSubFunc == null || csSubFunc.length() < 1
				){
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "csSubFunc=" + csSubFunc);
			throw new SJsncPortManagerException(-1);
		}

		String strKey = FIRE_WALL_RULLNAME_PRE + DEF_ASTERISK + PORTMAN_PERIOD + csSubFunc
				+ PORTMAN_KEY_ADD_PORT_NO;
		try{
			delFireWallRuleSpecifiedString(strKey);

		}catch(SJsncPortManagerException e){
			e.setErrCode(-25);
			throw e;

		}catch(Exception e) {
			if(logger != null){
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);

			}
			throw new SJsncPortManagerException(-25);
		}

	} /* End of delFireWallRuleSpecifiedDkcId */

	//##################################################################################
	//   Method:delFireWallRuleSpecifiedString
	//##################################################################################
    private static void delFireWallRuleSpecifiedString( String delString )
	    	throws SJsncPortManagerException{

		// Lists matching rules, then deletes each one. A failure in either step is reported as
		// -25.
		final String LOG_SUBTITLE = "delFireWallRuleSpecifiedString";
		if(delString == null || delString.length() < 1){
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
					"delString=" + delString);
			throw new SJsncPortManagerException(-1);

		}

		try{
			ArrayList<String> fireWallRuleList = getFireWallRuleListSpecifiedString(delString);
			delFireWallRuleSpecifiedList(fireWallRuleList);

		}catch(SJsncPortManagerException e){
			e.setErrCode(-25);
			throw e;

		}catch(Exception e) {
			if(logger != null){
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);

			}

			throw new SJsncPortManagerException(-25);

		}

	} /* End of delFireWallRuleSpecifiedString */

	//##################################################################################
	//   Method:getFireWallRuleListSpecifiedString
	//##################################################################################
    private static ArrayList<String> getFireWallRuleListSpecifiedString(String strKey)
    		throws SJsncPortManagerException{

		// The netsh listing of inbound rules is piped through findstr with strKey. Each output
		// line must then contain a match of portmng.<word chars>.<letters/digits>.portno, and its
		// first match becomes one entry. "Rule Name: portmng.web.A1.portno" yields
		// portmng.web.A1.portno.
		final String LOG_SUBTITLE = "getFireWallRuleListSpecifiedString";

		if(strKey == null || strKey.length() < 1){
        	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
        			"strKey=" + strKey);
        	throw new SJsncPortManagerException(-1);
        }

		ArrayList<String> ruleList = new ArrayList<String>();

		// The key is passed to cmd.exe inside double quotes; characters that cmd.exe
		// still interprets there can not be part of a managed rule name.
		if(strKey.indexOf('"') >= 0 || strKey.indexOf('%') >= 0){
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,
					"strKey contains invalid character. strKey=" + strKey);
			return ruleList;
		}

		// cmd.exe /C is required because the pipe to findstr is shell syntax, which Runtime.exec
		// does not interpret itself.
		String strCmd = "cmd.exe /C netsh advfirewall firewall show rule name=all dir=in | findstr \"" + strKey + "\"";

        ArrayList<String> propertyDataList = new ArrayList<String>();
		try{
			propertyDataList = getstrCmdResultList(strCmd);

			// The last segment before .portno must consist of letters and digits only, so rule
			// names whose sub-function part has other characters are not collected.
			Pattern pattern = Pattern.compile("(portmng\\.\\w+\\.[0-9A-Za-z]+\\.portno)");
			for( String propertyData : propertyDataList){
			    Matcher matcher = pattern.matcher(propertyData);
			    if(matcher.find()){
			    	// The pattern has one capturing group, so each matching line adds exactly one
			    	// name.
			    	int matchCount = matcher.groupCount();
				    for(int count = 1; count <= matchCount; count++){
				    	ruleList.add(matcher.group(count));
				    }
			    }
			}

			return ruleList;

		}catch(IOException e){
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
			throw new SJsncPortManagerException(-11);

		}catch(Exception e){
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
			throw new SJsncPortManagerException(-11);

		}

	} /* End of getFireWallRuleListSpecifiedString */

	//##################################################################################
	//   Method:getstrCmdResultList
	//##################################################################################
    private static ArrayList<String> getstrCmdResultList(String strCmd)
    		throws IOException{

		// Reads all standard output lines before waiting for exit; the exit code is only logged.
		// IOException is declared, but failures are rethrown as SJsncPortManagerException -11.
		final String LOG_SUBTITLE = "getPropertyDataList";

		BufferedReader br = null;
		InputStream is = null;
		InputStreamReader isReader = null;
		Process p = null;

        ArrayList<String> propertyDataList = new ArrayList<String>();
		try {
	        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "command:" + strCmd);
	        p = Runtime.getRuntime().exec(strCmd);
	        is = p.getInputStream();
	        if(isWindows()){
				isReader = new InputStreamReader(is, DEF_OS_WINDOWS_LANG);
			}else{
				isReader = new InputStreamReader(is);
			}

			br = new BufferedReader(isReader);
	        String strLine = null;
	        while((strLine =br.readLine()) != null){
	            propertyDataList.add(strLine);

	        }

	        int exitValue = p.waitFor();
	        if(exitValue != 0){
	            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "exitValue:" + exitValue);
	        }


		}catch(IOException e){
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
			throw new SJsncPortManagerException(-11);

		}catch(Exception e){
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
			throw new SJsncPortManagerException(-11);

		}finally{
			try{
				if(br != null){
					br.close();
					br = null;
				}
				if(isReader != null){
					isReader.close();
					isReader = null;
				}
				if(is != null){
					is.close();
					is = null;
				}
			}catch(Exception e){
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " is occurred", e);
				throw new SJsncPortManagerException(-99);

			}finally{
				p = null;
			}

		}

        return propertyDataList;

	} /* End of getstrCmdResultList */

	//##################################################################################
	//   Method:delFireWallRuleSpecifiedList
	//##################################################################################
    private static void delFireWallRuleSpecifiedList(ArrayList<String> decideStringRuleList)
    		throws SJsncPortManagerException{

		// Attempts every deletion even after one fails, then throws a single -25. An empty list
		// deletes nothing and succeeds.
		final String LOG_SUBTITLE = "delFireWallRuleSpecifiedList";

		boolean deleteErrorFlg = false;
		for(String delRuleKey:decideStringRuleList){
		    try{
		    	delFireWallRule(delRuleKey);

		    }catch(SJsncPortManagerException e){
		    	deleteErrorFlg = true;

		    }
		}
		if(deleteErrorFlg){
		    if(logger != null){
		        logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, " FireWall Rule Delete occurred");
		    }
		    throw new SJsncPortManagerException(-25);
		}

	} /* End of delFireWallRuleSpecifiedList */

	//##################################################################################
	//   Method:deleteKeySpecifiedProperty
	//#################################################################################
   private static void deleteKeySpecifiedProperty(String delKey, Properties prop){
        // Removes every key ending in .<delKey>.portno. delKey "A1" removes web.A1.portno and
        // db.A1.portno but not web.lastset.
        final String LOG_SUBTITLE = "deleteKeySpecifiedProperty";

        Set<Object> propertiesKeySet = prop.keySet();
        // Iterating a copied array lets prop.remove run inside the loop. Removing entries while
        // iterating the live Hashtable key set would raise ConcurrentModificationException.
        Object[] work = propertiesKeySet.toArray();
        for( Object key : work ){
            String strPropertiesKey = (String)key;
            if( strPropertiesKey.endsWith( PORTMAN_PERIOD + delKey + PORTMAN_KEY_ADD_PORT_NO ) ){

                prop.remove( strPropertiesKey );

                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "delete key. key=" + strPropertiesKey );
            }
        }

    }	/* End of deleteKeySpecifiedProperty */

   //##################################################################################
   //   Method:checkExistFile
   //#################################################################################
  private static boolean checkExistFile(String path) throws SJsncPortManagerException{

	   // True only for an existing regular file; a directory at path counts as absent.
	   final String LOG_SUBTITLE = "checkExistFile";

	   boolean result = false;

	   File pFile = null;

	   try {

		   pFile = new File(path);
		   if(pFile.exists() && pFile.isFile()) {
			   logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "path=" + path + " file exist");
			   result = true;
		   }else {
			   logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "path=" + path + " file not exist");
		   }

	   } catch (Exception e) {
		   logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + path + " is occurred", e);
		   throw new SJsncPortManagerException(-99);

	   }finally{
		   pFile = null;
	   }

	   return result;

   }	/* End of checkExistFile */

	//##################################################################################
	//   Method:setPropertyKeyPort
	//#################################################################################
    private static void setPropertyKeyPort( String strKey, int iPort, Properties prop, String rangeGetKey ){

        // Records the port under strKey and under <rangeGetKey>.lastset. strKey web.A1.portno,
        // rangeGetKey web and port 50001 set web.A1.portno=50001 and web.lastset=50001, so the
        // next allocation under web starts at 50002. Missing arguments leave prop unchanged.
        final String LOG_SUBTITLE = "setPropertyKeyPort";

        if( strKey == null || strKey.length() < 1
        		|| prop == null || rangeGetKey == null || rangeGetKey.length() < 1){
            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "arguments invalid.");
            return;
        }

        String strSetValue = Integer.toString(iPort);

        prop.setProperty( strKey, strSetValue ); // port number

        String lastSetKey = rangeGetKey + PORTMAN_PERIOD + PORTMAN_KEY_LAST_SET;
        prop.setProperty( lastSetKey, strSetValue ); // last set port number

        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "set key. key=" + strKey + " value=" + strSetValue );

    }	/* End of setPropertyKeyPort */

	//##################################################################################
	//   Method:restoreFile
	//#################################################################################
   private static void restoreFile( String backupFilePath, String restoreFilePath )
           throws SJsncPortManagerException{

       // Copies the backup over restoreFilePath when a backup exists, and deletes the backup in
       // every case.
       final String LOG_SUBTITLE = "restoreFile";

       try {
           copyFileNoSrcFileNop( backupFilePath, restoreFilePath );

       }catch( IOException e ){
           logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + backupFilePath + " is occurred", e);
           throw new SJsncPortManagerException(-4);

       }catch(SJsncPortManagerException e){
           throw e;

       }catch(Exception e){
           logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "path=" + backupFilePath + " is occurred", e);
           throw new SJsncPortManagerException(-99);

       }finally{
           deleteFile( backupFilePath );

       }

   }	/* End of restoreFile */

	public static HashMap<String, HashMap<String, String>> refPortNo(String[] scKey){
		// setLogInf and setMngFileInf run outside any try here, so their exceptions reach the
		// caller directly.
		final String LOG_SUBTITLE = "refPortNo";

		setLogInf();
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

		setMngFileInf();

		HashMap<String, HashMap<String, String>> retMap = refPortNo_private(scKey);

		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
		return retMap;
	}

	private static HashMap<String, HashMap<String, String>> refPortNo_private(String[] scKey){
		// Checks each id's supervisor.properties for the dynamic port bit. If set, every service
		// in that DKC's dynamic service file maps <func>.<id>.portno to its recorded port or Not
		// Defined; if not, the id gets an empty map. A failure in the port lookup maps the id to
		// null and continues.
		final String LOG_SUBTITLE = "refPortNo";
		Properties supervisorProp = null;
		SJsncPortFileLockUty pfLock = null;

		HashMap<String, HashMap<String, String>> retMap = new HashMap<String, HashMap<String, String>>();
		synchronized( syncDynamicObject ){
			try {
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

				// File Lock
				pfLock = new SJsncPortFileLockUty();
				lockFile(pfLock);

				for(String dkcId : scKey) {
					HashMap<String, String> portMap = new HashMap<String, String>();
					// A missing supervisor.properties reads as empty through readProperties2, so
					// that DKC is treated as static.
					supervisorProp = readSupervisorProperties(dkcId);
					if(getDynamicPortFuncBit(supervisorProp)){

						List<String> funcList = getDynamicServiceFuncList(dkcId);

						try {
							// The port number file comes from this manager's own supervisor
							// directory, not from the DKC's, and it is read again for each id.
							String superVisorPathBase = getSupervisorDirPath();
							String propertiesPath = pathCombine(superVisorPathBase,
									PORTMAN_NUMBER_PROPERTIES_FILE_FULL_PASS);
							Properties prop = readProperties2(propertiesPath, null);

							for(String func : funcList) {
								String portNumKey = func + PORTMAN_PERIOD + dkcId + PORTMAN_KEY_ADD_PORT_NO;
								// get returns null for a missing key, which is replaced by the Not
								// Defined marker.
								String portNum = (String)prop.get(portNumKey);
								if(portNum == null) {
									portMap.put(portNumKey, STR_NOT_DEFINED);

								}else {
									portMap.put(portNumKey, portNum);

								}

							}
							retMap.put(dkcId, portMap);

						}catch(SJsncPortManagerException e) {
							// continue with the next DKC on error
							logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Port Setting Error",e);
							retMap.put(dkcId, null);

						}

					}else {
						// Static Port
						retMap.put(dkcId, portMap);

					}
				}


			} catch (SJsncPortManagerException e) {
				throw e;

			}catch (Exception e) {
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
				throw new SJsncPortManagerException(-99);

			}finally {
				if( null != pfLock ){
					pfLock.releaseFile();
				}

				if(null != logger){
					logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
				}

			}

		}

		return retMap;

	}

	public static HashMap<String, String> refMappPortNo(){

		// Returns every service name mapped to its localport from the settings file, after
		// bringing that file up to date.
		final String LOG_SUBTITLE = "refMappPortNo";

		HashMap<String, String> retAllMap = null;

		setLogInf();
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

		setMngFileInf();
		retAllMap = refMappPortNo_private();
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");

		return retAllMap;

	}

	private static HashMap<String, String> refMappPortNo_private(){
		// Version-up and the read run under syncObject and the mappiniset lock. No other call in
		// this JVM that takes syncObject can change the file between the merge and the read.
		final String LOG_SUBTITLE = "refMappPortNo_private";
		HashMap<String, String> retAllMap = null;

		SJsncMappSetServicePortFileLockUty pfLock = null;
		synchronized(syncObject) {
			try {
				//File Lock
				pfLock = new SJsncMappSetServicePortFileLockUty();
		        lockFile(pfLock);

		        //Version up portSet file
		        versionUpServicePortSetFile_private(mappIniSet_Mapp_No_File,
		        		mappIniSet_Mapp_No_File_Default);

		        Properties cnfProp = null;
		        cnfProp = readProperties2(mappIniSet_Mapp_No_File,
		        		null);

		        if(cnfProp == null) {
		        	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "Properties null");
		        	throw new SJsncPortManagerException(-99);
		        }

		        retAllMap = propConvertMap(cnfProp);

			} catch (SJsncPortManagerException e) {
				throw e;

			}catch (Exception e) {
				logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  " is occurred", e);
				throw new SJsncPortManagerException(-99);

			}finally {
				if( null != pfLock ){
					pfLock.releaseFile();
					pfLock = null;
				}

				if(null != logger){
					logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  "End.");
				}

			}

		}

		return retAllMap;

	}

	private static HashMap<String, String> propConvertMap(Properties prop){
		// Each item name comes from a key starting port.setting.itemname. The value "web" is
		// looked up as port.setting.web.localport, and a missing localport maps the name to null.
		final String LOG_SUBTITLE = "propConvertMap";
		HashMap<String, String> retMap = new HashMap<String, String>();

		String localPortKey = "";
		String localPortValue = "";

		if(prop == null) {
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Properties null");
        	throw new SJsncPortManagerException(-99);
		}

		List<String> itemNameList = getPropValueList(prop,
				MAPPINISET_SERVICE_PORT_KEY_PORT_SETTING +
				MAPPINISET_SERVICE_PORT_KEY_ITEMNAME);

		for(String itemName:itemNameList) {
			localPortKey = MAPPINISET_SERVICE_PORT_KEY_PORT_SETTING
					+ PORTMAN_PERIOD + itemName + MAPPINISET_SERVICE_PORT_KEY_LOCALPORT;

			localPortValue = (String)prop.get(localPortKey);
			retMap.put(itemName, localPortValue);

		}

		return retMap;
	}

	private static List<String> getDynamicServiceFuncList(String dkcId){

		// Collects the values of keys starting with port.dynamic.setting.itemname, in Hashtable
		// order rather than file order. A null or empty id throws -99, and a missing file gives an
		// empty list.
		final String LOG_SUBTITLE = "getDynamicServiceFuncList";

		List<String> retList = new ArrayList<String>();
		Properties prop = null;

		if(dkcId == null || dkcId.length() < 1) {
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "DKC Not Found. DKC ID: " + dkcId);
        	throw new SJsncPortManagerException(-99);
		}
		prop = readDynamicServiceProperties(dkcId);

		// Search property file
		Iterator<?> it = prop.keySet().iterator();
		while(it.hasNext()) {
			String key = (String) it.next();
			String value;
			if(key != null && key.startsWith("port.dynamic.setting.itemname")) {
				value = (String) prop.get(key);
				retList.add(value);
			}
		}

		return retList;

	}

	private static boolean getDynamicPortFuncBit(Properties supervisorProp){
		// Only the exact value "true" enables dynamic ports; "True", another value or a missing
		// key all mean static.
		final String LOG_SUBTITLE = "getDynamicPortFuncBit";
		boolean ret = false;

		String bitValue = supervisorProp.getProperty(FUNCBIT_KEY_DYNAMICPORT);
		if(FUNCBIT_TRUE.equals(bitValue)) {
			ret = true;

		}else {
			logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Dynamic Port not Support.");

		}

		return ret;

	}

    private static Properties readSupervisorProperties(String dkcIDPath){
		// The argument is resolved by getDkcIDPath as a DKC id, so "A1" reads
		// /x/wk/A1/supervisor.properties.
		Properties retProp = null;
		String dkcPath = getDkcIDPath(dkcIDPath);

		String readPropPath = pathCombine(dkcPath, FUNCBIT_PROP_PATH);

		retProp = readProperties2(readPropPath, null);

		return retProp;
	}

    private static Properties readDynamicServiceProperties(String dkcIDPath) {

    	// "A1" resolves to /x/wk/A1/portmanager/cnf/MappPortDynamicService.properties. A missing
    	// file reads as empty.
    	Properties retProp = null;
		String dkcPath = getDkcIDPath(dkcIDPath);
		String readPropPath = pathCombine(dkcPath, MAPP_PORT_DYNAMIC_SERVICE_FILE_FULL_PASS);
		retProp = readProperties2(readPropPath, null);

		return retProp;
	}

	/**
	 * Returns the values of all properties whose key starts with the given key.
	 */
	public static List<String> getPropValueList(Properties prop, String strKey) {
		// stringPropertyNames includes keys from any default Properties and only entries whose key
		// and value are both strings. Result order follows that set, not the file, and equal
		// values from different keys all appear.
		String key;

		List<String> retList = new ArrayList<String>();

		Set<String> keySet = prop.stringPropertyNames();

		Iterator<String> ite = keySet.iterator();
		while(ite.hasNext()) {
			key = (String) ite.next();
			if(key.startsWith(strKey)) {
				retList.add(prop.getProperty(key));

			}
		}

		return retList;
	}

}   /* End of SJsncPortManager */
