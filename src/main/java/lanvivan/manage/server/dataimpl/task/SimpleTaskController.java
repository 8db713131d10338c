/*
 * Base controller for a module task: it builds and launches the module's Java process, and it
 * tracks each DKC's service status by running that module's status.bat. Start settings come from
 * the env folder's cnf\default\setting.properties, which is loaded lazily into taskProperties and
 * shared by getStartCommand and getBindName. The java executable path is read once from the DkcMan
 * folder and cached for every instance. Status output flows from execStatusCLI into
 * getServiceStatus, which turns bracket-tagged lines into a map. That map feeds
 * registCLIProcessStatus at registration and updateCLIServiceState on later polls.
 * updateCLIServiceState only changes a status already stored on the DKC's ManagedDKCInfo, so
 * registration must come first.
 */
package lanvivan.manage.server.dataimpl.task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Level;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.ServiceProcessStatus;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.TaskDef;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.tools.FuncBitUtility;

public abstract class SimpleTaskController implements TaskDef, TaskController {

	private static DKCManServerLogger LOGGER = DKCManServerLogger
			.getLogger(SimpleTaskController.class.getSimpleName());

	/**
	 * The module id. 
	 */
	protected String moduleId;
	protected String envFolderName;
	protected TaskSurveilAgent surveilAgent;
	/**
	 * Set by startTaskProcess; it stays null until a process has been started.
	 */
	protected Process taskProcess;
	/**
	 * @see #getTaskState()
	 */
	protected int taskState; 
	
	/**
	 * タスクの動作に関して設定した属性情報
	 */
	protected Properties taskProperties;
	
	/**
	 * Bind name of this task's service.
	 */
	protected String bindName;
	/**
	 * The thread object writes log file for this task's process.
	 */
	protected LoggingThread thread;
	/**
	 * Cached java executable path shared by every controller instance; it is filled on the first
	 * successful getCommonJavaCommand call.
	 */
	private static String javaCommand = null;
	/**
	 * Display names keyed by DKC ID, filled by setDispName during registration; getDispName falls
	 * back to the module ID when an entry is missing or empty.
	 */
	private final Map<String, String> dispNameMap;
	
	/**
	 * constructor
	 * @param moduleId モジュールのID
	 * @param envFolderName envフォルダ名
	 */
	protected SimpleTaskController(String moduleId, String envFolderName) {
		this.moduleId = moduleId;
		this.envFolderName = envFolderName;
		taskState = 0;
		dispNameMap = new HashMap<String, String>();
	}
	
	
	////////////////////////////////////////////////
	// task controller method
	////////////////////////////////////////////////	
	
	@Override
	public String getModuleId() {
		return moduleId;
	}

	@Override
	public int getTaskState() {
		return taskState;
	}
	
	/**
	 * Start Script Task's Process
	 * @throws IOException Job Can't Start. Task's Process Can't Exec.
	 */
	protected void startTaskProcess() throws IOException {
		List<String> command = getStartCommand();
		ProcessBuilder builder = new ProcessBuilder( command );
		//カレントディレクトリ→envフォルダ直下
		builder.directory(new File(DKCManServerUtility.getSvpHome()+"wk\\supervisor\\"+envFolderName));
		
		//標準エラー出力と標準出力を統合
		builder.redirectErrorStream(true);		
		// The process's merged stdout and stderr are copied by LoggingThread into log\process.log
		// under the env folder, which is also the working directory.
		String logPath = DKCManServerUtility.getSvpHome()+ "wk\\supervisor\\"+ envFolderName + "\\"+ "log\\process.log";
		try {
			//プロセスの起動
			taskProcess = builder.start();

			//プロセスの出力を読み取り、ログファイル出力
			thread = new LoggingThread(taskProcess.getInputStream(),logPath, getModuleId());
			// The output stream is read continuously, so the child process does not block once its
			// pipe buffer fills, as can happen with processes started through ProcessBuilder.
			thread.start();
		} catch (IOException e) {
			throw e;
		} 
	}

	/**
	 * Builds the command in this order: the cached java path, then any of the param1 to param9
	 * properties that are present, then -cp and the classpath, then the main class. Gaps are
	 * skipped, so setting only param1 and param3 adds two options.
	 */
	protected List<String> getStartCommand() throws DKCManServerException{
		String methodName = "getStartCommand";
		Properties taskProperties = getTaskProperties();		
		ArrayList<String> list = new ArrayList<String>();

		// Java Command
		list.add(getCommonJavaCommand());

		// Option Parameter
		for (int i = 1; i <= 9; i++) {
			String param = taskProperties.getProperty("com.hitachi.lanvivan.command.param" + i);
			if (param != null) {
				list.add(param);
			}
		}
		
		//class path
		list.add("-cp");
		// Both the classpath key and the main class key must exist; the check runs after -cp is
		// already in the list.
		if( ! taskProperties.containsKey("com.hitachi.lanvivan.command.cp") ||
			! taskProperties.containsKey("com.hitachi.lanvivan.command.class")) {
			LOGGER.error(methodName, "No classpath or Main class property");
			DKCManServerUtility.throwDKCManServerException("005015");
		}
		list.add(taskProperties.getProperty("com.hitachi.lanvivan.command.cp"));
	
		//Main class
		list.add(taskProperties.getProperty("com.hitachi.lanvivan.command.class"));

		//trace
		if(Level.TRACE == LOGGER.getLogLevel()){
			for(String cmd : list){
				LOGGER.trace(methodName, "cmd : " + cmd);
			}
		}
		
		return list;
	}
	
	/**
	 * Get Task's Property that is used when start a task.
	 * @return タスクの動作に関して設定した属性情報
	 * @throws DKCManServerException error of job
	 */
	protected synchronized Properties getTaskProperties() throws DKCManServerException{
		// Loaded once per instance, under the lock, so concurrent callers read the file only once;
		// if reading fails the field stays null and the next call tries again.
		if(taskProperties == null){
			readTaskProportiesFromFile();
		}
		return taskProperties;
	}

	/**
	 * Reads cnf\default\setting.properties under the module's env folder; a missing or unreadable
	 * file is logged and raised as a DKCManServerException carrying the module ID.
	 */
	private void readTaskProportiesFromFile() throws DKCManServerException {
		String settingPath =
			DKCManServerUtility.getSvpHome()+
			"wk\\supervisor\\" + envFolderName + "\\"+
			"cnf\\default\\setting.properties"; 

		try {
			LOGGER.info("readTaskPropertiesFromFile", "get default property : " + settingPath);
			taskProperties = FileAccessUtility.getProperties(settingPath);
		} catch (FileNotFoundException e) {
			LOGGER.error("readTaskPropertiesFromFile", "File Not Found", e);
			throw new DKCManServerException("215", moduleId, "005015", e);
		} catch (IOException e) {
			LOGGER.error("readTaskPropertiesFromFile", "Faild to Read.",e);
			throw new DKCManServerException("215", moduleId, "005015", e);
		}
	}

	/**
	 * このタスクがenableになっているかを調べる。
	 * @param dkcId DKC-ID
	 * @return　enableの場合はtrue
	 */
	@Override
	public boolean isEnable(String dkcId) {
		// The DKC-specific cnf\setting.properties under the DKC root's module folder wins over the
		// shared default file.
		String settingPath = DKCManServerUtility.getDkcRootDirPath(dkcId)
				+ "\\"
				+ getModuleId()
				+ "\\"
				+ "cnf\\setting.properties";
		
		if(!FileAccessUtility.exists(settingPath)){
			//DKC固有のsetting.propertiesがない場合は、DKC汎用の設定ファイルを参照する
			settingPath = DKCManServerUtility.getDkcRootDirPath(dkcId) + "\\"
					+ getModuleId() + "\\cnf\\default\\setting.properties";
		}
		
		// Defaults to enable, so an unreadable file or a missing service key counts as enabled.
		String serviceState = "enable";
		Properties prop = null;;
		try {
			prop = FileAccessUtility.getProperties(settingPath);
			serviceState = prop.getProperty("com.hitachi.lanvivan.service", serviceState);
		} catch (IOException e) {
			//ignore
		}
		// Only a value equal to enable, ignoring case, gives true; for example, ENABLE gives true,
		// while Enabled or disable gives false.
		if ("enable".equalsIgnoreCase(serviceState)) {
			return true;
		}			
		return false;
	}
	
	/**
	 * Get Bind Name of the Task's Service.
	 * @return Bind Name
	 */
	protected String getBindName(){
		// Returns null when the properties can't be loaded or the bind name key is absent; a load
		// failure is only logged.
		String bindName = null;
		try {
			bindName = getTaskProperties().getProperty("com.hitachi.lanvivan.registry.bindname");
		} catch (DKCManServerException e) {
			LOGGER.error("getBindName", "fail to read property file.", e);
		}
		return bindName;
	}

	/**
	 * setting.propertiesをもとに起動用のjavaコマンド文字列を取得する
	 * <br>javaコマンドは全モジュール共通
	 * @return javaコマンド
	 * @throws DKCManServerException exception
	 */
	protected static String getCommonJavaCommand() throws DKCManServerException
	{
		// Resolved once for the whole JVM; the configured value is appended to the svp home path,
		// so it is taken relative to it.
		if(javaCommand == null)
		{
			String settingPath =
				DKCManServerUtility.getSvpHome()+
				"wk\\supervisor\\"
				+ "DkcMan\\"			//DkcManはメインモジュール名(envフォルダ名)
				+ "cnf\\setting.properties"; 

			try {
				Properties prop = FileAccessUtility.getProperties(settingPath);
				javaCommand = DKCManServerUtility.getSvpHome() + prop.getProperty("com.hitachi.lanvivan.command.java");
			} catch (FileNotFoundException e) {
				LOGGER.error("readJavaCommandFromFile", "File Not Found", e);
				DKCManServerUtility.throwDKCManServerException("005015");
			} catch (IOException e) {
				LOGGER.error("readJavaCommandFromFile", "Faild to Read.",e);
				DKCManServerUtility.throwDKCManServerException("005015");
			}
		}
		return javaCommand;
	}
	
	/**
	 * プロセス状態確認用スクリプトファイルのパスを取得
	 * @param dkcId DKCMの識別ID
	 * @return status.batのパス
	 */
	protected String getStatusBat(String dkcId) {
		String dkcRootDirPath = DKCManServerUtility
				.getDkcRootDirPath(dkcId);
		// The path is <DKC root>\<moduleId>\status.bat.
		String statusBat = dkcRootDirPath + "\\" + this.moduleId + "\\"
				+ "status.bat";
		return statusBat;
	}

	/**
	 * プロセス状態確認コマンドをサポートするか否かを返す.
	 * @param dkcId DKC ID
	 * @return プロセス状態確認コマンドをサポートするならtrue
	 */
	protected boolean isStatusBatSupported(String dkcId) {
		String statusBat = getStatusBat(dkcId);
		// True only when the surveil function bit is on for this DKC and its status.bat exists.
		return FuncBitUtility.getFuncBit(null,
				"com.hitachi.lanvivan.funcbit.service.surveil", dkcId)
				&& FileAccessUtility.exists(statusBat);
	}

	/**
	 * ステータス確認用バッチを実行して出力結果を返す
	 * 
	 * @return バッチを実行した結果の表示
	 * @throws DKCManServerException
	 *             Internal Error
	 */
	protected Map<String, String> getServiceStatus(String dkcId)
			throws DKCManServerException {
		List<String> lines = execStatusCLI(dkcId);

		// 出力結果の解析
		Map<String, String> statusMap = new HashMap<String, String>();
		// Stays 4 unless a [StatusCode] line appears; this local value only drives the override
		// below, and the map gets no [StatusCode] entry when that line is missing.
		int statusCode = 4;
		String trbId = "";
		for (String line : lines) {
			String key = "";
			String value = "";
			// Each recognised tag is stripped and the rest of the line is stored under the tag; a
			// later line with the same tag overwrites the earlier one, and untagged lines are
			// dropped.
			if (line.startsWith("[DisplayName]")) {
				key = "[DisplayName]";
				value = line.substring(key.length());
			} else if (line.startsWith("[Status]")) {
				key = "[Status]";
				value = line.substring(key.length());
			} else if (line.startsWith("[Hidden]")) {
				key = "[Hidden]";
				value = line.substring(key.length());
			} else if (line.startsWith("[StatusCode]")) {
				key = "[StatusCode]";
				value = line.substring(key.length());
				// A non-numeric code throws NumberFormatException out of this method.
				statusCode = Integer.valueOf(value);
			} else if (line.startsWith("[TrbId]")) {
				key = "[TrbId]";
				value = line.substring(key.length());
				trbId = value;
			}

			if (!"".equals(key)) {
				statusMap.put(key, value);
			}
		}
		// Example: output with [StatusCode]0 and [TrbId]X ends with [StatusCode]=4 and
		// [Status]=Error in the map, while [TrbId] stays X.
		if (statusCode == 0 && !"".equals(trbId)) {
			// statuscode=0でもTrbIdが出力されている場合はエラー状態として扱う
			statusMap.put("[StatusCode]", String.valueOf(4));
			statusMap.put("[Status]", "Error");
		}

		return statusMap;
	}

	/**
	 * statusCLIを現在のDKCMに対して実行する。
	 * @param dkcId DKCMのID
	 * @return　出力結果のリスト
	 * @throws DKCManServerException statusCLI実行失敗
	 */
	protected List<String> execStatusCLI(String dkcId)
			throws DKCManServerException {
		String statusBat = getStatusBat(dkcId);
		if (!FileAccessUtility.exists(statusBat)) {
			LOGGER.error("execStatusCLI", "Not Found:" + statusBat);
			DKCManServerUtility.throwDKCManServerException("005001");
		}

		// The batch runs with no arguments, and its output lines are collected into output.
		String[] cmds = {};
		ArrayList<String> output = new ArrayList<String>();
		int result = DKCManServerUtility.execBatInt(statusBat, false, output,
				cmds);
		// Only a positive exit code counts as failure; zero or negative results return the
		// collected lines.
		if (result > 0) {
			LOGGER.error("execStatusCLI", "Failed:" + moduleId + "(" + dkcId
					+ ")=" + result);
			DKCManServerUtility.throwDKCManServerException("005001");
		}
		return output;
	}

	protected void setDispName(String dkcId, String dispName) {
		dispNameMap.put(dkcId, dispName);
	}

	@Override
	public String getDispName(String dkcId) {
		String dispName = dispNameMap.get(dkcId);
		if (null == dispName || "".equals(dispName)) {
			dispName = getDefaultDispName();
		}
		return dispName;
	}

	@Override
	public String getDefaultDispName() {
		return getModuleId();
	}

	@Override
	public void registProcessStatus(ManagedDKCInfo dkcInfo) {
		String dkcId = dkcInfo.getDkcId();
		String statusBat = getStatusBat(dkcId);

		// 無効なサービスの場合は登録しない
		if (!isEnable(dkcId)) {
			return;
		}

		if (isStatusBatSupported(dkcId) && FileAccessUtility.exists(statusBat)) {
			registCLIProcessStatus(dkcInfo);
		} else {
			// Without status.bat support, the stored status is 0 with error code "0", and the
			// module ID is used as the display name.
			ServiceProcessStatus status = new ServiceProcessStatus();
			setDispName(dkcId, getDefaultDispName());
			status.setModuleID(getDefaultDispName());
			status.setStatus(0);
			status.setErrCode("0");
			dkcInfo.setProcessStatus(this.getModuleId(), status);
		}
	}

	protected int updateCLIServiceState(String dkcId) {
		String dispName = this.getDispName(dkcId);
		int nextStatus;
		String errCode;
		String sNextStatus = "";

		// Only a status already stored for this module on the DKC is updated; without one, 0 is
		// returned and the batch is not run.
		ServiceProcessStatus serviceStat = DKCListManager.getInstance()
				.getManagedDKCInfo(dkcId).getProcessStatus(this.moduleId);
		if (serviceStat == null) {
			return 0;
		}

		int curStatus = serviceStat.getStatus();

		try {
			Map<String, String> mapStatus = getServiceStatus(dkcId);
			errCode = mapStatus.get("[TrbId]");
			sNextStatus = mapStatus.get("[StatusCode]");
			// A missing [StatusCode] entry (null) or a non-number raises NumberFormatException,
			// which is handled like a batch failure.
			nextStatus = Integer.valueOf(sNextStatus);
			dispName = mapStatus.get("[DisplayName]");
		} catch (DKCManServerException e) {
			// Any failure to run or parse the batch sets status 5 and the fixed error code;
			// dispName then keeps the value from getDispName.
			nextStatus = 5;
			errCode = "TRSDLS000013";
		} catch (NumberFormatException ex) {
			LOGGER.error("updateBatServiceState", dkcId + "-" + sNextStatus);
			nextStatus = 5;
			errCode = "TRSDLS000013";
		}

		// 取得した状態と情報を登録する
		serviceStat.setErrCode(errCode);
		serviceStat.setStatus(nextStatus);
		serviceStat.setModuleID(dispName);

		// Logged only when the status changes, so steady polling adds no log lines.
		if (curStatus != nextStatus) {
			LOGGER.info("updateBatServiceState", this.moduleId + "[" + dkcId
					+ "]-curret:" + curStatus + ", next:" + nextStatus);
		}

		return nextStatus;
	}

	protected void registCLIProcessStatus(ManagedDKCInfo dkcInfo) {
		String dkcId = dkcInfo.getDkcId();
		try {
			Map<String, String> mapStatus = getServiceStatus(dkcId);
			ServiceProcessStatus serviceStat = new ServiceProcessStatus();
			String displayName = mapStatus.get("[DisplayName]");
			serviceStat.setModuleID(displayName);

			// [Hidden]が空の値で出力された場合は隠しサービスとしてステータスを登録しない
			if ("".equals(mapStatus.get("[Hidden]"))) {
				LOGGER.info("registProcessBatStatus", "Hidden Service: "
						+ displayName);
				return;
			}

			// エラーコードを設定する
			serviceStat.setErrCode(mapStatus.get("[TrbId]"));
			String sStatus = mapStatus.get("[StatusCode]");
			LOGGER.info("registProcessBatStatus", this.getModuleId() + dkcId
					+ " : " + sStatus);
			// With no [StatusCode] line, nothing is registered and the display name is not
			// recorded.
			if (sStatus == null) {
				return;
			}

			// 取得した情報からステータスを変更する
			serviceStat.setStatus(Integer.valueOf(sStatus));
			dkcInfo.setProcessStatus(this.moduleId, serviceStat);
			this.setDispName(dkcId, displayName);
		} catch (DKCManServerException e) {
			LOGGER.error("registProcessBatStatus", "Failed:" + dkcId + "-"
					+ this.getModuleId());
		}
	}

}
