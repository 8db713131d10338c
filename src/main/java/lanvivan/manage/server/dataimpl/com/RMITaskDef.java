/*
 * String keys, remote function names and parameter values shared by the RMI task code, plus the
 * NO_ERROR code 0.
 */
package lanvivan.manage.server.dataimpl.com;

public interface RMITaskDef {
	int NO_ERROR = 0;

	String KEY_NEW_DATA = "GeneralParameter";
	String KEY_CLIENT_NEW_OBJ = "ClientInfo";
	String KEY_REQUEST_NEW_OBJ = "StorageManagementServer";
	String KEY_REQUEST_NEW_LIST = "StorageManagementServers";
	String KEY_HOST_NAME = "HostName";
	String KEY_DKC_LIST = "DkcIdList";
	String KEY_MODEL = "Model";
	String KEY_SERIAL_NUM = "SerialNumber";
	String KEY_STARTUP = "Startup";
	/**
	 * Has the same value as KEY_REQUEST_NEW_LIST, so the two keys address the same entry in any
	 * map.
	 */
	String KEY_ID_LIST = "StorageManagementServers";
	String KEY_STATUS = "Status";
	String KEY_ERROR_INFO = "ErrorInfo";
	String KEY_ERROR_CODE = "ErrorCode";
	String KEY_MESSAGE_ID = "MessageId";

	String FUNCTION_ADD = "SANaddStorageManagementServer";
	String FUNCTION_REMOVE = "SANremoveStorageManagementServer";
	String FUNCTION_START = "SANstartStorageManagementServer";
	String FUNCTION_READ_INFO = "SANreadStorageManagementServer";
	String FUNCTION_UPDATE_PROP = "SANupdateStorageManagementServerProperties";
	String FUNCTION_STOP = "SANstopStorageManagementServer";
	String FUNCTION_STOP_SERVER = "SANstopServer";
	/**
	 * Unlike the other constants in this group, this is a parameter value, not a function name.
	 */
	String PARAM_CLIENT_NAME = "DkcMan";

	String PARAM_STATE_RUNNING = "Running";
	String PARAM_STATE_STOPPED = "Stopped";
}
