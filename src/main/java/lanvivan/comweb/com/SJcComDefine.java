/*
 * Shared constants kept as static fields of an interface: relative directory and property-file
 * paths built with the platform separator, property keys, URL pieces, request attribute names,
 * status and phase strings, and default port numbers. Most tunable settings come as a pair, a _KEY
 * name and a _DEF or _DEFAULT value that a reader can fall back on when the key is absent.
 */
package lanvivan.comweb.com;

import java.io.File;

public interface SJcComDefine {
	// Directory Structure
	public static final String SUPERVISOR_PATH = "wk" + File.separator + "supervisor" + File.separator;
	/**
	 * Built on SUPERVISOR_PATH, so both end with a separator and a file name can be appended
	 * directly, giving for example "wk/supervisor/comweb/" on a system whose separator is "/".
	 */
	public static final String COMWEB_PATH     = SUPERVISOR_PATH + "comweb" + File.separator;
	// property file path
	public static final String ENV_FILE_PATH   = "cnf" + File.separator + "properties" + File.separator + "SN2_Startup.properties";
    /**
     * Unlike the directory constants above, the two tls paths end without a separator and differ
     * only in their last segment, under the same MappIniSet/tls directory.
     */
    public static final String SYS_TLSOFF_PATH = SUPERVISOR_PATH + "MappIniSet" + File.separator + "tls" + File.separator + "sys_tlsoff";
    public static final String SYS_TLSON_PATH  = SUPERVISOR_PATH + "MappIniSet" + File.separator + "tls" + File.separator + "sys_tlson";

	// property key
	public static final String CMN_BASE_PATH_KEY = "Cmn_BasePath";
	/**
	 * Only property names are held here; their values come from the properties read at run time.
	 */
	public static final String CMN_DATA_PATH_KEY = "Cmn_DataPath";

	public static final String JETTY_HOME_KEY    = "jetty.home";

	// ComWeb log
	public static final String COMWEB_LOG_DIR  = "web";
	public static final String COMWEB_LOG_FILE = "ComWeb.log";
	public static final String STDOUT_LOG_FILE = "StdOut.log";

	public static final String LOG_FUNCTION = "ComWeb";

	/**
	 * A relative path with no leading separator that ends in a file name; it is resolved against
	 * whatever base directory a caller joins it to.
	 */
	public static final String JETTY_PROPERTY = 
		"DKC200" + File.separator + 
			"san" + File.separator + 
			"SN2" + File.separator + 
			"SN2Files" + File.separator + 
			"data" + File.separator + 
			"webappctrl" + File.separator + 
			"webappctrl.properties";
	public static final String PROXY_PORT_KEY = "SJ_PROXY_PORT_NO";

	// Other ComWeb
	public static final String RMI_SCHEME     = "rmi://";
	/**
	 * URL_SCHEME already carries "://" for string concatenation, while the two below are bare
	 * scheme names, the form java.net.URL takes as a separate protocol argument.
	 */
	public static final String URL_SCHEME     = "http://";
	public static final String URL_HTTP_SCHEME = "http";
	public static final String URL_HTTPS_SCHEME = "https";
	public static final String URL_HOST       = "localhost";
	public static final String URL_DEV        = "/dev";
	public static final String URL_STORAGE    = "/storage";
	public static final String URL_LANVIVAN = "/lanvivan";
	public static final String URL_HTDOCS     = "/htdocs";
	/**
	 * Composed from URL_HTDOCS, so it evaluates to "/htdocs/san/help".
	 */
	public static final String URL_HELP       = URL_HTDOCS + "/san/help";
	public static final String URL_CGI        = "/cgi-bin";
	public static final String URL_RAIDINF    = "/raidinf";
	public static final String URL_APACHE_TEST= "/test.html";
	/**
	 * The only URL path here that also ends with a slash.
	 */
	public static final String URL_SDL_WEB    = "/devlist/";
	public static final String IP_ALL         = "0.0.0.0";
	public static final String IP_ROOPBACK    = "127.0.0.1";

	public static final String RMI_RETRY_INTERVAL_KEY = "RMI_RETRY_INTERVAL";
	/**
	 * SJcDKCManager.initialize reads this as the pause handed to sleepExecutor between failed
	 * registry lookups.
	 */
	public static final int RMI_RETRY_INTERVAL_DEF = 3000;

	public static final String RMI_CONNECT_RETRY_COUNT_KEY = "RMI_CONNECT_RETRY_COUNT";
	/**
	 * The lookup thread stops once its failure count exceeds this value, so the default 3 allows
	 * up to 4 lookups with 3 pauses between them.
	 */
	public static final int RMI_CONNECT_RETRY_COUNT_DEF = 3;

	public static final String RMI_GET_RETRY_COUNT_KEY = "RMI_GET_RETRY_COUNT";
	/**
	 * The default 1 allows up to two getServiceInfo attempts: the first call and one more after a
	 * reconnect.
	 */
	public static final int RMI_GET_RETRY_COUNT_DEF = 1;

	// Jetty
	public static final String KEY_SERIAL_NUMBER = "sn";
	public static final String HTTP_CHAR_CODE = "UTF-8";

	public static final String HTTP_ATTR_KEY_DKCID  = "COMWEB_DKCID";
	public static final String HTTP_ATTR_KEY_PORT   = "COMWEB_PORT";
	public static final String HTTP_ATTR_KEY_ATTACH = "COMWEB_ATTACH";
	public static final String HTTP_ATTR_KEY_COOKIE = "COMWEB_COOKIE";
	public static final String X_FORWARDED_FOR      = "X-Forwarded-For";
	public static final int PROXY_WAIT = -1;

	public static final String SN_STATUS_URL         = "/serverSts.do?Type=xml";

	public static final String SN_STATUS_ALLGREEN    = "STATUS_ALLGREEN";

	public static final String SN_PHASE_PRESTART     = "PRESTART";
	public static final String SN_PHASE_START        = "START";
	public static final String SN_PHASE_ALREADY      = "ALREADY";
	public static final String SN_PHASE_STOPEND      = "STOPEND";
	public static final String SN_PHASE_STOP         = "STOP";

	public static final String SN_STATUS_DEFAULT     = "-";
	public static final String SN_STATUS_ERROR       = "Ready (Error)";
	public static final String SN_STATUS_INITIALIZING= "Initializing";
	public static final String SN_STATUS_STARTING    = "Starting";
	public static final String SN_STATUS_ALREADY     = "Ready (Normal)";

	public static final String SN_RELOAD_TIME_KEY = "SN_RELOAD_TIME";
	public static final int    SN_RELOAD_TIME_DEF = 3;

	public static final String SN_WAIT_START_MESSAGE_KEY = "SN_WAIT_START_MESSAGE";
	public static final String SN_WAIT_START_MESSAGE_DEF = "Please wait... Storage Navigator is starting up.";

	public static final String SN_WAIT_LOADING_MESSAGE_KEY = "SN_WAIT_LOADING_MESSAGE";
	public static final String SN_WAIT_LOADING_MESSAGE_DEF = "Please wait... Storage Navigator is loading.";
	public static final String SN_WAIT_TROUBLE_SHOOTING = "SN_WAIT_TROUBLE_SHOOTING";
	/**
	 * Contains <br> line breaks, so the text reads as intended only where it is inserted as HTML
	 * rather than as escaped text.
	 */
	public static final String SN_WAIT_TROUBLE_SHOOTING_DEF = "Storage Navigator start-up may take up to 30 minutes.<br>If services do not become Ready (Normal) after 30 minutes, there may be a problem in the network connection between the SVP and the storage system. Please verify that:<br><br>- The environment allows accesses from the SVP to the IP address of the storage system specified at storage system registration.<br>- The user name or password of the storage system specified at storage system registration is correct, and <br>- GUM of the storage system specified at system registration is not rebooting.<br>";

	// Web Port Environment
	public static final String MAPP_WEB_SERVER_HTTPS_KEY = "MAPPWebServerHttps";
	/**
	 * 443 is the standard HTTPS port.
	 */
	public static final int    MAPP_WEB_SERVER_HTTPS_DEFAULT = 443;

	public static final String APACHE_FUNC_NAME = "MAPPWebServer";
	/**
	 * Holds the same text as MAPP_WEB_SERVER_HTTPS_KEY.
	 */
	public static final String APACHE_FUNC_HTTPS = "MAPPWebServerHttps";
	public static final String APACHE_FUNC_RMI = "RMIClassLoader";
	public static final String APACHE_FUNC_RMI_HTTPS = "RMIClassLoaderHttps";

	public static final String JETTY_FUNC_NAME = "CommonJettyStart";
	public static final String JETTY_FUNC_STOP = "CommonJettyStop";

	/**
	 * 80 is the standard HTTP port; the defaults below are the fixed ports used when no other
	 * value is configured.
	 */
	public static final int DEFAULT_HTTP_PORT = 80;
	public static final int DEFAULT_RMI_CLASS_LOADER_PORT = 51099;
	public static final int DEFAULT_RMI_CLASS_LOADER_HTTPS_PORT = 5443;
	public static final int DEFAULT_COMMON_JETTY_PORT = 8080;
	public static final int DEFAULT_COMMON_STOP_PORT = 8210;

	public static final String SJ_PORT_FUNC_KIND_NAME_PROXY = "DeviceJettyStart";

	public static final String FUNCBIT_INTERNAL_PORTEDIT     = "com.hitachi.lanvivan.funcbit.mappiniset.internalportedit";
	public static final String FUNCBIT_DYNAMIC_PORTEDIT      = "com.hitachi.lanvivan.funcbit.mappiniset.dynamicport";

	public static final String HTTP_RETRY_INTERVAL_KEY = "HTTP_RETRY_INTERVAL";
	/**
	 * Together with HTTP_RETRY_COUNT_DEF, the defaults span up to 60 × 1000 = 60000 in the
	 * interval's unit.
	 */
	public static final int HTTP_RETRY_INTERVAL_DEF = 1000;

	public static final String HTTP_RETRY_COUNT_KEY = "HTTP_RETRY_COUNT";
	public static final int HTTP_RETRY_COUNT_DEF = 60;

	public static final String HTTP_CONNECT_TIMEOUT_KEY = "HTTP_CONNECT_TIMEOUT";
	/**
	 * Both timeout defaults are 1000, the same value as the HTTP retry interval.
	 */
	public static final int HTTP_CONNECT_TIMEOUT_DEF = 1000;

	public static final String HTTP_READ_TIMEOUT_KEY = "HTTP_READ_TIMEOUT";
	public static final int HTTP_READ_TIMEOUT_DEF = 1000;

	public static final String COMMAND_RETRY_INTERVAL_KEY = "COMMAND_RETRY_INTERVAL";
	/**
	 * Same interval and count defaults as the HTTP pair above.
	 */
	public static final int COMMAND_RETRY_INTERVAL_DEF = 1000;

	public static final String COMMAND_RETRY_COUNT_KEY = "COMMAND_RETRY_COUNT";
	public static final int COMMAND_RETRY_COUNT_DEF = 60;

	/**
	 * The only key here with no matching default constant.
	 */
	public static final String COMMAND_EXPORT_DIR_KEY = "COMMAND_EXPORT_DIR";

    public static final String SDL_WEB = "sdlweb";
}
