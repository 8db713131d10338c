/*
 * Starts or stops a management server, chosen by the first command-line argument. On start it
 * prepares the cnf property files, registers one task per managed DKC, waits for the public
 * address to appear on a NIC, and reuses or launches a child private RMI registry. It then starts
 * the tasks, optionally auto-starts services, exports the access agent into that registry, and
 * blocks until stopServer interrupts a waiting thread. On stop it runs in another invocation,
 * looks up the exported agent on the configured port and calls stopServer on it. The static fields
 * are shared by start, the uncaught-exception handler and the shutdown path.
 */
package lanvivan.manage.server;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.ConnectException;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import lanvivan.manage.registry.RegistryController;
import lanvivan.manage.server.data.AddedServiceInfo;
import lanvivan.manage.server.data.DKCAccessAgent;
import lanvivan.manage.server.data.DKCManServerDef;
import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.ServiceProcessStatus;
import lanvivan.manage.server.data.util.DKCAccessUtility;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.DKCAccessAgentImpl;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.EnvHandleLock;
import lanvivan.manage.server.dataimpl.com.MicroInfo;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.com.util.DKCManTroubleShootUtility;
import lanvivan.manage.server.dataimpl.com.util.ResourceAccessor;
import lanvivan.manage.server.dataimpl.exe.start.StartServiceExecutor;
import lanvivan.manage.server.dataimpl.exe.stop.StopServiceExecutor;
import lanvivan.manage.server.dataimpl.helper.DkcManHelper;
import lanvivan.manage.server.dataimpl.task.TaskControllerManager;
import lanvivan.manage.tools.FuncBitUtility;
import lanvivan.portmanager.SJsncPortManager;

/**
 * *** 概要 DKCManServerのメインクラス ***
 *
 */

public class DKCManServerMain implements DKCManServerDef {

	/**
	 * Shared by every static method; the first argument of each log call is a tag, usually the
	 * calling method's name.
	 */
	private static final DKCManServerLogger LOGGER = DKCManServerLogger
			.getLogger(DKCManServerMain.class.getSimpleName());
	
	//バインド用ポート番号（自動割り振り）
	private static final int PORT_FOR_BIND = 0;
	
	//リモートアクセスのためのエージェント
	private static DKCAccessAgent accessAg;
	//プライベートレジストリ
	private static Registry privateRegistry;
	//レジストリ子プロセス
	private static Process regManageProcess;
	
	/**
	 * start() parks on this thread's wait(). Nothing in this class calls notify, so only an
	 * interrupt from stopServer releases it; stopServer also reads its interrupted flag before
	 * stopping.
	 */
	private static Thread waitStopThread;
	
	/**
	 * Volatile because start() sets it on the main thread while stopServer may read it on another
	 * thread. It stays true from the first step of start() until startup succeeds or fails, and
	 * stopServer refuses to run while it is true.
	 */
	private static volatile boolean isStarting = false;
	
	/**
	 * メイン関数
	 *
	 * @param args 引数
	 * @throws Throwable 例外
	 */
	public static void main(String[] args) throws Throwable {
		
		// An empty argument list is logged and reported as an error before args[0] is read.
		if(args.length == 0 ){
			String Msg = "No Parameter.";
			LOGGER.error("main", Msg);
			DKCManServerUtility.throwDKCManServerException(Msg, "005001");
		}
		
		// log4jのログを出力するために必要
		System.setProperty("SN_DataPath", DKCManServerUtility.getSvpHome() + "wk\\supervisor\\DkcMan\\log\\");
		System.setProperty("SN_LogPath", "");
		// The policy path is set here, before either branch does any RMI work.
		System.setProperty("java.security.policy", DKCManServerUtility.getSvpHome() + "wk\\supervisor\\DkcMan\\java.policy");
		
		// The whole array is passed on, but neither start nor stop reads it. Any first argument
		// other than start or stop is logged and reported with the same error code.
		if("start".equals(args[0])){
			start(args);
			
		}else if("stop".equals(args[0])){
			stop(args);
			
		}else{
			String Msg = "Parameter Error:" + args[0];
			LOGGER.error("main", Msg);
			DKCManServerUtility.throwDKCManServerException(Msg, "005001");
		}

	}
	
	/**
	 * 起動処理
	 * 
	 * @param args DkcMan用パラメータ
	 * @throws Throwable 起動処理中の例外
	 */
	public static void start(String[] args) throws Throwable {
		
		// Trouble-shoot marker for the beginning of startup; a later call marks startup complete
		// and the catch block marks failure.
		DKCManTroubleShootUtility.infoSupervisor("TRSDLS000001", "");
		
		// Set before any work so a stop request that arrives during startup is refused by
		// stopServer instead of tearing down half-built state.
		isStarting = true;
		
		// Evaluated before this run creates a registry. It is true only when cnf env.properties
		// exists and some registry already answers on the configured port; when true, auto-start
		// of services is skipped later.
		boolean processExists = checkProcessExists();
		
		// Logs the last-modified time of dkcmanserver.jar, or "unknown" if reading it throws.
		LOGGER.info("Release", getDkcManFileInfo());
		LOGGER.info("Version", FuncBitUtility.getVersion(""));
		LOGGER.info("start", "Server Start");
		LOGGER.info("TimeZone", TimeZone.getDefault().getID());
		
		LOGGER.info("OS", "Name         : " + System.getProperty("os.name"));
		LOGGER.info("OS", "Version      : " + System.getProperty("os.version"));
		LOGGER.info("OS", "Architecture : " + System.getProperty("os.arch"));
		LOGGER.info("Java", "Home       : " + System.getProperty("java.home"));
		LOGGER.info("Java", "Vendor     : " + System.getProperty("java.vendor"));
		LOGGER.info("Java", "Vendor URL : " + System.getProperty("java.vendor.url"));
		LOGGER.info("Java", "Version    : " + System.getProperty("java.version"));
		LOGGER.info("Java", "VM Version : " + System.getProperty("java.vm.version"));
		LOGGER.info("Java", "VM Arch    : " + System.getProperty("sun.arch.data.model"));
		
		// working directory
		String workingDir = System.getProperty("user.dir");
		LOGGER.info("Dir", "Working Dir : " + workingDir);
		
		LOGGER.info("Mode", DKCManServerUtility.isMPC() ? "MPC" : "SVP");
		
		// Free bytes divided by 1024 cubed gives gigabytes; for example 53687091200 bytes logs as
		// 50.0GB.
		double diskCap = ResourceAccessor.getFreeDiskCapacity(workingDir) / Math.pow(1024, 3);
		LOGGER.info("Disk", "Capacity   : " + diskCap + "GB");
		
		// DkcMan自体のエラーを検知するハンドラを追加
		
		final Thread.UncaughtExceptionHandler savedUncaughtExceptionHandler =
				Thread.getDefaultUncaughtExceptionHandler();

		// Replaces the process-wide default handler. A thread that dies with an uncaught throwable
		// is logged, the access agent is unexported if it was exported, and the throwable is then
		// passed to the handler saved above.
		Thread.setDefaultUncaughtExceptionHandler(
				new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				
				LOGGER.error("uncauhtException", "UnHandled Error.", e);
				
				// 実行中の場合
				if (accessAg != null) {
					try {
						// force=true unexports the agent even while remote calls are pending or
						// running, so no further calls reach a failing server.
						UnicastRemoteObject.unexportObject(accessAg, true);
					} catch (NoSuchObjectException ex) {
						LOGGER.error("uncaughtException", "Failed to unexport", ex);
					}
				}
				
				savedUncaughtExceptionHandler.uncaughtException(t, e);
			}
		});
				
		// Every throwable from the startup steps lands in the catch below. It clears isStarting,
		// runs stopServer and rethrows, so a failed start never reaches the waiting thread.
		try{
			
			// system call dllロード
			// メモリ使用可能量取得
			String dkcmanPath = DKCManServerUtility.getSvpHome() +  "wk\\supervisor\\DkcMan\\";
			// The library is loaded from the DkcMan directory before DkcManHelper is created and
			// used to inhibit sleep and read usable memory.
			System.load(dkcmanPath + "DkcManHelper.dll");
			DkcManHelper manHelper = new DkcManHelper();
			manHelper.inhibitSleep();
			LOGGER.info("inhibit sleep mode", "success");
			long usableMem = manHelper.getUsableMemory();
			LOGGER.info("Usable Memory", usableMem + "Bytes");
			
			//disptool実行
			String disptool = DKCManServerUtility.getSvpHome() + "wk\\Supervisor\\disptool\\disptool.bat";
			// The batch runs only if the file exists. Its failure is only logged and startup
			// continues.
			if(FileAccessUtility.exists(disptool)){
				if(DKCManServerUtility.execBat(disptool, "rebrand", "supervisor")){
					LOGGER.info("start", "Success disptool.");
				}else{
					LOGGER.error("start", "Failed disptool.");
				}
			}
			
			// Runs first so any file that is in cnf\default\ but missing from cnf\ is created
			// before updateEnvFile and updateSettingFile read their cnf files.
			copyCnfDefaultFiles();
			
			updateEnvFile();

			updateSettingFile();
			
			String MappSetPortCalledExt = DKCManServerUtility.getSvpHome()
					+ "wk\\Supervisor\\MappIniSet\\MpCmn\\MappSetPortCalledExt.bat";
			// This optional batch runs only when present, and its result is ignored.
			if (FileAccessUtility.exists(MappSetPortCalledExt)) {
				DKCManServerUtility.execBat(MappSetPortCalledExt);
			}
					
			// 管理対象DKCごとのタスク登録
			DKCListManager hosts = DKCListManager.getInstance();
			// Each managed DKC gets a task status registered here, before startTasks runs further
			// down.
			List<ManagedDKCInfo> infolist = hosts.getManagedDKCInfoList();
			for (ManagedDKCInfo info : infolist) {
				TaskControllerManager.getInstance()
						.registTaskStatus(info);
			}
			
			// Writes one connection file per DKC; a failure for one DKC is logged and the rest are
			// still written.
			outputDkcConnectionInfo();
			
			// NICの状態をウエイト
			waitNICInitializing();
			
			// Set before the registry is reached and the agent exported, so stubs exported later
			// in this JVM carry localhost as their host.
			System.setProperty("java.rmi.server.hostname", "localhost");
			
			// レジストリを立ち上げる
			createRegistryManager();
			
			// 常駐タスクの開始
			LOGGER.info("start", "Start Tasks");
			
			// The order matters: tasks start, surveillance starts, then joinReadyAllTasks blocks
			// until every task reports ready.
			TaskControllerManager taskCtrlMgr = TaskControllerManager.getInstance();
			
			taskCtrlMgr.startTasks();
			// タスク完了の監視を開始
			taskCtrlMgr.startSurveillance();
			
			// 全管理対象のタスク完了を待つ
			LOGGER.trace("start", "wait for ready");
			taskCtrlMgr.joinReadyAllTasks();
			LOGGER.info("start", "all tasks are ready.");
			
			// サービス自動起動
			// セットアップ起動でなく、既存プロセスもない場合のみ
			if(! isSetupMode() && !processExists){
				// isSetupMode is evaluated first on every start that gets here, so microset.ini is
				// deleted even when a running process suppresses the auto-start.
				startAutoServices();
			}
			
			// インバウンドRMIの開始
			accessAg = new DKCAccessAgentImpl();
			// The agent is exported last, so remote callers reach it only after tasks are ready.
			// Port 0 lets RMI choose any free port, and rebind replaces any earlier binding under
			// the same name.
			DKCAccessAgent stub = (DKCAccessAgent) UnicastRemoteObject
					.exportObject(accessAg, PORT_FOR_BIND);
			privateRegistry.rebind(DKCAccessAgent.BIND_NAME, stub);
			LOGGER.info("start", "rebind finished");
			
		}catch(Throwable t){
			// 外枠でエラーを捕捉し、エラーとして終了させる
			DKCManTroubleShootUtility.errorSupervisor("TRSDLS000003", "");
			LOGGER.error("start", "Failed to start DkcMan", t);
			isStarting = false;
			// isStarting was cleared just above, so stopServer does not take its refusal branch.
			// If the registry was never obtained, it returns without stopping anything.
			stopServer();
			throw t;
		}
		
		// wait() needs this thread's own monitor, hence synchronized run(); without it the call
		// throws IllegalMonitorStateException. Only an interrupt ends the wait.
		waitStopThread = new Thread(){
			@Override
			public synchronized void run() {
				try {
					// 終了通知が来るまで待機
					wait();
				} catch (InterruptedException e) {
					LOGGER.info("waiting", "interrupted");
				}
			}
		};
		
		waitStopThread.start();
		
		// Cleared only after waitStopThread exists and has started, so any stop accepted from now
		// on has a thread to interrupt.
		isStarting = false;
		
		DKCManTroubleShootUtility.infoSupervisor("TRSDLS000002", "");
		
		// The main thread blocks here until stopServer interrupts waitStopThread and that thread
		// finishes.
		waitStopThread.join();

		// Interrupts every live thread in the current thread's group, including the current
		// thread. enumerate may fill fewer slots than the array holds, so the loop stops at
		// actualNum.
		Thread[] threadlist = new Thread[Thread.activeCount()];
		int actualNum = Thread.enumerate(threadlist);
		
		for(int i = 0; i < actualNum; i++){
			threadlist[i].interrupt();
		}
		LOGGER.info("start", "Finish : waiting stop.");
	}
	
	/**
	 * 自動起動 処理
	 */
	private static void startAutoServices(){
		
		// Only DKCs flagged enabled are started. A failure on one DKC does not stop the loop over
		// the others.
		StartServiceExecutor executor = StartServiceExecutor.getInstance();
		
		DKCListManager dkcListMgr = DKCListManager.getInstance();
		List<ManagedDKCInfo> dkcInfoList = dkcListMgr.getManagedDKCInfoList();
		
		for(ManagedDKCInfo dkcInfo : dkcInfoList){
			String dkcId = dkcInfo.getDkcId();
			if(dkcInfo.isEnable()){
				LOGGER.info("startAutoServices", "Auto Start: " + dkcId);

				try {
					executor.startService(dkcId);
					
				} catch (DKCManServerException e) {
					
					// The two listed error codes are silently skipped. For example, a failure with
					// code 005033 leaves the DKC's status untouched, while any other code records
					// a BASE error.
					List<String> ignoreList = new ArrayList<String>();
					ignoreList.add("005033");
					ignoreList.add("005038");
					
					if(ignoreList.contains(e.getErrCode())){
						//無視する
						
					}else{
						//回復不可能であるためエラー
						ServiceProcessStatus svpStatus = new ServiceProcessStatus();
						// Status 4 is one of the values stopServices treats as already stopped.
						svpStatus.setStatus(4);
						svpStatus.setModuleID("BASE");
						// The displayed code is built from the exception's function ID, module ID
						// and error code together.
						svpStatus.setErrCode(
								DKCManServerUtility.getDisplayedErrorCode(
										e.getFunctionID(),
										e.getModuleID(),
										e.getErrCode()));
						dkcInfo.setProcessStatus("BASE", svpStatus);
						dkcInfo.setStatus(4);
					}
				}
			}
		}
	}
	
	/**
	 * セットアップ画面用の起動かを判定する。
	 * 
	 * @return 結果
	 */
	private static boolean isSetupMode(){
		// A microset.ini file marks a setup start. It is deleted right after the check, so the
		// flag applies to one start only; a failed delete is logged and the result is still
		// returned.
		String microsetPath = DKCManServerUtility.getSvpHome()
				+ "wk\\supervisor\\dkcman\\data\\microset.ini";
		
		boolean ret = FileAccessUtility.exists(microsetPath);
		
		try {
			FileAccessUtility.fileDeleteAll(new File(microsetPath));
		} catch (DKCManServerException e) {
			LOGGER.warn("start", "Failed to delete microset.ini.");
		}
				
		return ret;
	}

	/**
	 * 接続先での使用サービス情報出力
	 */
	private static void outputDkcConnectionInfo(){
		
		// Only DKCManServerException is caught per DKC; any other exception ends the loop and
		// propagates to start().
		for (ManagedDKCInfo dkcInfo : DKCListManager.getInstance()
				.getManagedDKCInfoList()) {
			AddedServiceInfo serviceInfo = null;
			try {
				serviceInfo = new AddedServiceInfo();
				
				serviceInfo.setSerialNum(dkcInfo.getSerialNum());
				serviceInfo.setVersionInfo(dkcInfo.getVersionInfo());
				
				// The micro version from the DKC's version info is wrapped in a MicroInfo and
				// written together with the serial number and version info.
				MicroInfo microInfo = new MicroInfo(
						dkcInfo.getVersionInfo().getMicroVer());
				
				DKCManServerUtility.writeDKCConnectionFile(
						dkcInfo.getDkcId(), serviceInfo, microInfo);
				
			} catch (DKCManServerException e) {
				LOGGER.warn("ouputDkcConnectionInfo",
						"Failed to output: " + dkcInfo.getDkcId(), e);
			}
		}
	}
	
	/**
	 * dkcmanserver.jarの最終更新日時を取得する
	 * 
	 * @return 最終更新日時（取得失敗時は"unknown"）
	 */
	private static String getDkcManFileInfo(){
		
		try {
			// jarファイル名を決め打ちで取得
			String filename = DKCManServerUtility.getSvpHome()
					+ "wk\\supervisor\\DkcMan\\"
					+ "dkcmanserver.jar";
	        // File.lastModified returns 0 for a missing file, so a missing jar yields the epoch
	        // date rather than "unknown". Date.toString formats in the default time zone.
	        File file = new File(filename);
	        // 最終更新日時を取得 (msec)
	        long ftime = file.lastModified();
	        
	        // 日付のinstance化
	        Date date = new Date(ftime);
	        String setupDate = date.toString();
	        
	        return setupDate;
		}catch(Exception e){
			LOGGER.error("getDkcManFileInfo", "Failed to get timestamp.", e);
			return "unknown";
		}
	}
	
	/**
	 * NICの初期化待ち
	 * 実IPが使えるようになっているか
	 * 
	 * @return 実IPアドレスが使用可能であればtrue 以外はfalse
	 * @throws DKCManServerException DKCManようの例外
	 */
	private static boolean waitNICInitializing() throws DKCManServerException {

		// The address to wait for comes from DKCListManager's public IP setting.
		String searchAddr = 
				DKCListManager.getInstance().getPublicIP().getAddr();
		
		LOGGER.info("waitNICInitializing", "search: " + searchAddr);
		
		try {
			InetAddress addr = InetAddress.getByName(searchAddr);
			// A loopback or unresolvable address returns false at once, without waiting.
			if (addr.isLoopbackAddress()) {
				return false;
			}
		} catch (UnknownHostException e) {
			LOGGER.warn("waitNICInitializing", "Invalid IP Address: "
					+ searchAddr, e);
			return false;
		}
		
		try {
			// Up to 24 rounds of 5000 ms, which is at most about 120 seconds. The check runs after
			// each wait and returns true at the first round where the address is assigned locally.
			// start() ignores the result, so startup continues either way.
			for (int i = 0; i < 24; i++) {

				LOGGER.info("waitNICInitializing",
						"search NIC: " + i + "/" + 23);
				// The sleep runs on a separate thread and this thread joins it, so an interrupt of
				// this thread ends the whole wait loop.
				Thread waitThread = new WaitThread(5000);

				waitThread.start();
				waitThread.join();
	
				if (ResourceAccessor.isSpecifiedIPAddress(searchAddr)) {
					// 実IPが取れていること
					return true;
				}
			}
		} catch (InterruptedException e) {
			LOGGER.info("waitNICInitializing", "waitThread was interrupted");
		}
		return false;
	}
	
	/**
	 * cnf\defaultのファイルをcnf\に追加する
	 * 既存のpropertiesファイルには不足している項目を追加する。
	 * 
	 * @throws DKCManServerException DKCManようの例外
	 */
	private static void copyCnfDefaultFiles() throws DKCManServerException {
		
		//defaultディレクトリ
		String cnfDirPath = DKCManServerUtility.getSvpHome()
				+ "wk\\supervisor\\DkcMan\\cnf\\";
		String cnfDefaultDirPath = cnfDirPath
				+ "default\\";
		File cnfDefaultDir = new File(cnfDefaultDirPath);
		
		try {
			// Each entry name in cnf\default\ is mapped to the same name under cnf\. Missing files
			// are copied. Existing .properties files get only their missing keys; other existing
			// files are left alone. An IOException is reported with code 005016.
			for (String path : cnfDefaultDir.list()) {
				String cnfPath = cnfDirPath + path;
				String cnfDefaultPath = cnfDefaultDirPath + path;
				File cnfFile = new File(cnfPath);
				if (!cnfFile.exists()) {
					LOGGER.info("copyCnfDefaultFiles", "copy : " + cnfDefaultPath);
					FileAccessUtility.copyFiles(new File(cnfDefaultPath),
							cnfFile);
				} else {
					if (cnfPath.endsWith(".properties")) {
						addProperties(cnfPath, cnfDefaultPath);
					}
				}
			}
		} catch (IOException e) {
			LOGGER.error("copyCnfDefaultFiles", "Failed to copy.", e);
			DKCManServerUtility.throwDKCManServerException("005016",
					e);
		}
	}

	/**
	 * propertiesに項目があるか確認し、
	 * なければ追加する
	 * 
	 * @param path 追加するファイル
	 * @param defaultpath defaultファイル
	 * @throws DKCManServerException DKCManよる例外
	 */
	private static void addProperties(String path, String defaultpath)
			throws DKCManServerException {
		try {
			// Existing values are never overwritten. For example, if cnf has x=1 and default has
			// x=9 and y=2, the result is x=1 and y=2. The file is rewritten even when no key was
			// added.
			Properties properties = FileAccessUtility.getProperties(path);
			Properties defaultProperties = FileAccessUtility.getProperties(defaultpath);
			for (String key : defaultProperties.stringPropertyNames()) {
				if (!properties.containsKey(key)){
					LOGGER.info("addProperties", "edit env.properties : " + key);
					properties.put(key, defaultProperties.getProperty(key));
				}
			}
			FileAccessUtility.storeProperties(properties, path, "");
		} catch (FileNotFoundException e) {
			LOGGER.error("addProperties", "Failed to Access File : " + path, e);
			DKCManServerUtility.throwDKCManServerException("005001");
		} catch (IOException e) {
			LOGGER.error("addProperties", "Failed to Access File : " + path, e);
			DKCManServerUtility.throwDKCManServerException("005001");
		}
	}
	
	/**
	 * env.propertiesの更新
	 * 
	 * @throws DKCManServerException DKCManようの例外
	 */
	private static void updateEnvFile() throws DKCManServerException {
		
		String filepath = DKCManServerUtility.getSvpHome()
				+ "wk\\supervisor\\DkcMan\\cnf\\" + "env.properties";
		String datafilepath = DKCManServerUtility.getSvpHome()
				+ "wk\\supervisor\\DkcMan\\data\\" + "env.properties";
		
		try {
			Properties properties = FileAccessUtility.getProperties(filepath);

			// The private port is mandatory, and a negative result is reported as an error. Any
			// value of 0 or more, including 0, is accepted.
			int port = SJsncPortManager.getMappPortNo("DKCManPrivate");
			if (port >= 0) {
				LOGGER.info("updateEnvFile", "Private Port: " + port);
				properties.put("com.hitachi.lanvivan.registry.privateport",
						String.valueOf(port));
			} else {
				LOGGER.error("updateEnvFile",
						"Failed to get private port from PortManager.");
				DKCManServerUtility.throwDKCManServerException("005001");
			}
			// The public port is optional: on a negative result it is only warned about, and any
			// existing value in the file is kept.
			port = SJsncPortManager.getMappPortNo("RMIIFRegist");

			if (port >= 0) {
				LOGGER.info("updateEnvFile", "Public Port: " + port);
				properties.put("com.hitachi.lanvivan.registry.publicport",
						String.valueOf(port));
			} else {
				LOGGER.warn("updateEnvFile",
						"Failed to get port from PortManager.");
				//エラーとしない
			}
			
			//データフォルダのproperitesを追加する
			if (FileAccessUtility.exists(datafilepath)) {
				// Applied after both ports, so keys in data\env.properties override everything,
				// including the ports just written.
				Properties dataProperties = FileAccessUtility.getProperties(datafilepath);
				for (String key : dataProperties.stringPropertyNames()) {
					LOGGER.info("updateEnvFile", "edit env.properties : " + key);
					properties.put(key, dataProperties.getProperty(key));
				}
			}
			
			FileAccessUtility.storeProperties(properties, filepath, "");
			
		} catch (IOException e) {
			LOGGER.error("updateEnvFile", "Failed to Access env.properties", e);
			DKCManServerUtility.throwDKCManServerException("005001");
		}finally{
			try {
				// Runs in finally, so data\env.properties is deleted whether or not the merge and
				// store succeeded; its overrides are consumed on this start.
				FileAccessUtility.fileDeleteAll(new File(datafilepath));
			} catch (DKCManServerException e) {
				LOGGER.error("updateEnvFile", "Failed to delete : " + datafilepath);
			}
		}
	}
	
	/**
	 * setting.propertiesの更新
	 * 
	 * @throws DKCManServerException DKCManようの例外
	 */
	private static void updateSettingFile() throws DKCManServerException {
		
		String filepath = DKCManServerUtility.getSvpHome()
				+ "wk\\supervisor\\DkcMan\\cnf\\" + "setting.properties";
		String defaultfilepath = DKCManServerUtility.getSvpHome()
				+ "wk\\supervisor\\DkcMan\\cnf\\" 
				+ "default\\" + "setting.properties";
		
		// Unlike addProperties, every default key overwrites the cnf value except these two keys,
		// which keep their local value. If one of them is absent locally, it is not added from the
		// default.
		String[] exclude = {
				"com.hitachi.lanvivan.resource.disk",
				"com.hitachi.lanvivan.startip.nocheck"};
		List<String> excludeKeyList = new ArrayList<String>();
		for(String key : exclude){
			excludeKeyList.add(key);
		}
		
		try {
			Properties properties = FileAccessUtility.getProperties(filepath);
			Properties defaultProperties = FileAccessUtility.getProperties(defaultfilepath);
			
			for(String key : defaultProperties.stringPropertyNames()){
				if(! excludeKeyList.contains(key)){
					properties.setProperty(key, defaultProperties.getProperty(key));
				}
			}
			
			FileAccessUtility.storeProperties(properties, filepath, "");
			
		} catch (IOException e) {
			LOGGER.error("updateSettingFile", "Failed to Access env.properties", e);
			DKCManServerUtility.throwDKCManServerException("005001");
		}
	}
	
	/**
	 * サーバのレジストリを作成する
	 * 
	 * @throws DKCManServerException DKCManようの例外
	 */
	public static void createRegistryManager() throws DKCManServerException {

		// レジストリの生成
		int serverPort = 0;
		// The port is read from the supervisor home. If that fails, the trouble-shoot record
		// carries DKCListManager's private port setting.
		try {
			serverPort = DKCAccessUtility
					.getServerPort(DKCManServerUtility.getSupervisorHome());
		} catch (DKCManServerException e) {
			DKCManTroubleShootUtility.errorSupervisor("TRSDLS000004", 
					DKCListManager.getInstance().getPrivatePort());
			DKCManServerUtility.throwDKCManServerException("Invalid port : "
					+ serverPort, "005001");
		}
		// Ports above 65535 are rejected before any registry call.
		if (serverPort > 65535) {
			DKCManTroubleShootUtility.errorSupervisor("TRSDLS000004", 
					DKCListManager.getInstance().getPrivatePort());
			DKCManServerUtility.throwDKCManServerException("Invalid port : "
					+ serverPort, "005001");
		}
		
		try {
			// getRegistry only builds a stub without connecting. list() is the real remote call,
			// so a RemoteException means nothing answers and the code falls through to launch a
			// child registry. When a registry answers, it is reused and regManageProcess is not
			// set.
			privateRegistry = LocateRegistry.getRegistry(serverPort);
			privateRegistry.list();
			return;
		} catch (RemoteException e) {
		}

		// DkcManディレクトリ
		String dkcmanPath = DKCManServerUtility.getSvpHome()
				+ "wk\\supervisor\\DkcMan\\";
		// 使用するJARファイルと、JAVAの標準クラス設定
		String classpath = dkcmanPath + "regmanager.jar" + File.pathSeparator 
				+ System.getProperty("java.class.path");
		// The child JVM runs RegistryMain with the port as its argument, a heap limit from
		// DKCListManager, and regmanager.jar prepended to this JVM's class path.
		String heapsize = DKCListManager.getInstance().getPrivateHeapsize();
		
		// コマンド行
		String[] command = { 
				DKCListManager.getInstance().getCommandJava(),
				"-Xmx" + heapsize, // ヒープサイズ
				"-Duser.dir=" + dkcmanPath, // ワーキングディレクトリ
				"-DSVP_HOME=" + DKCManServerUtility.getSvpHome(),
				"-DCmn_BasePath=" + DKCManServerUtility.getSvpHome() + "wk\\supervisor\\",
				"-Djava.rmi.server.useCodebaseOnly=true",
				"-cp", classpath,
				"lanvivan.manage.registry.RegistryMain",
				String.valueOf(serverPort), };

		ProcessBuilder pb = new ProcessBuilder();
		pb.command(command);

		try {
			// プロセスの開始
			regManageProcess = pb.start();
		} catch (IOException e) {
			LOGGER.error("createRegistryManager", "Failed to create Registry Manager.", e);
			DKCManServerUtility.throwDKCManServerException("005001", e);
		}
		// Up to 30 attempts, each after a 500 ms wait, which is about 15 seconds in all. The first
		// attempt that can list the registry ends the method.
		for (int i = 0; i < 30; i++) {
			Thread waitThread = new WaitThread(500);

			waitThread.start();

			try {
				waitThread.join();
				privateRegistry = LocateRegistry.getRegistry(serverPort); //bind ポート
				privateRegistry.list();
				return;
			}catch(java.io.IOException e){
				LOGGER.error("createRegistryManager", "Failed to get registry("
						+ (i+1) + "/" + 30 + ")", e);
			} catch (InterruptedException e) {
				// ignore
			}
		}

		// If no attempt succeeded, the child's streams are closed and the process is destroyed,
		// privateRegistry is cleared and an error is reported.
		if (regManageProcess != null) {
			try {
				if (regManageProcess.getInputStream() != null) {
					regManageProcess.getInputStream().close();
				}
			} catch (IOException e) {
				LOGGER.warn("createRegistryManager",
						"process.getInputStream().close() append Error", e);
			}
			try {
				if (regManageProcess.getOutputStream() != null) {
					regManageProcess.getOutputStream().close();
				}
			} catch (IOException e) {
				LOGGER.warn("createRegistryManager",
						"process.getOutputStream().close() append Error", e);
			}
			try {
				if (regManageProcess.getErrorStream() != null) {
					regManageProcess.getErrorStream().close();
				}
			} catch (IOException e) {
				LOGGER.warn("createRegistryManager",
						"process.getErrorStream().close() append Error", e);
			}
			regManageProcess.destroy();
		}
		privateRegistry = null;
		DKCManServerUtility.throwDKCManServerException("005001");
	}

	/**
	 * Runs in its own invocation. An exception from getServerPort propagates out of stop, because
	 * it sits outside the try.
	 */
	public static void stop(String[] args) throws Throwable {

		LOGGER.info("stop", "Start");

		int serverPort = DKCAccessUtility
				.getServerPort(DKCManServerUtility.getSupervisorHome());
		try {
			final Registry clientSideReg = LocateRegistry.getRegistry(serverPort);

			DKCAccessAgent command
					= (DKCAccessAgent)(clientSideReg.lookup(DKCAccessAgent.BIND_NAME));

			// The agent was exported by the running server and bound under BIND_NAME in its
			// private registry.
			command.stopServer();

		} catch (ConnectException e) {
			LOGGER.warn("stop", "Failed to connect with DkcMan.", e);
		} catch (RemoteException e) {
			LOGGER.warn("stop", "Failed to connect with DkcMan.", e);
		} catch (NotBoundException e) {
			LOGGER.warn("stop", "Failed to connect with DkcMan.", e);
			throw e;
		}

		LOGGER.info("stop", "End");
	}
	
	
	/**
	 * Stop order is services, then tasks, then the registry; waitStopThread is interrupted last,
	 * which lets start() return.
	 */
	public static void stopServer() throws DKCManServerException{
		
		DKCManTroubleShootUtility.infoSupervisor("TRSDLS000006", "");
		
		//排他用ロックを取得（停止処理の最後に解除する）
		EnvHandleLock unlockHandle = EnvHandleLock.getLock();
		
		// The mode string is passed along with the failure records below.
		String modeString = DKCManServerUtility.isMPC() ? "MPC" : "SVP";
		
		// A null handle means the lock could not be taken, so the stop is reported as failed
		// before anything is touched.
		if(unlockHandle == null){
			
			DKCManTroubleShootUtility.errorSupervisor("TRSDLS000009", modeString);
			DKCManTroubleShootUtility.errorSupervisor("TRSDLS000008", "");
			DKCManServerUtility.throwDKCManServerException("005001");
			
		}
		
		// A stop during startup releases the lock it just took and reports failure.
		if(isStarting){
			//起動中に停止されたら終了する
			
			DKCManTroubleShootUtility.errorSupervisor("TRSDLS000009", modeString);
			DKCManTroubleShootUtility.errorSupervisor("TRSDLS000008", "");
			EnvHandleLock.unlock(unlockHandle);
			DKCManServerUtility.throwDKCManServerException("005001");
			
		}
		
		// Null when startup never obtained a registry, or after createRegistryManager gave up;
		// nothing is stopped in that case.
		if(privateRegistry == null){
			
			DKCManTroubleShootUtility.infoSupervisor("TRSDLS000007", "");
			return;
			
		}
		
		if(waitStopThread != null && waitStopThread.isInterrupted()){
			//すでに停止処理が実行されている。
			
			DKCManTroubleShootUtility.infoSupervisor("TRSDLS000007", "");
			return;
		}
		
		try{
			// 子プロセスのサービスを停止する
			stopServices();
			// 子スレッドを停止する
			stopManagers();
			// レジストリを停止する
			stopRegistryManager();
			
			// Null when start() failed before the waiting thread was created.
			if(waitStopThread != null){
				//サーバ立ち上げ時は存在するが、立ち上げ前にエラーがあった場合は存在しない
				waitStopThread.interrupt();
			}
			
		}catch(DKCManServerException ex){
			
			DKCManTroubleShootUtility.errorSupervisor("TRSDLS000008", "");
			
			throw ex;
			
		}finally{
	    	// The lock is released in every outcome of the try block, including failures rethrown
	    	// from it.
	    	EnvHandleLock.unlock(unlockHandle);
	    	
		}
		
		DKCManTroubleShootUtility.infoSupervisor("TRSDLS000007", "");
	}
	
	/**
	 * 子スレッドを停止させる
	 * TaskControllerManagerに任せる
	 */
	private static void stopManagers() throws DKCManServerException {
		
		LOGGER.info("stopManagers", "Try to stop managers.");
		
		// The order matters: stopTasks, then a join until every task has stopped, and only then is
		// surveillance ended.
		TaskControllerManager taskCtrlMgr = TaskControllerManager.getInstance();
		taskCtrlMgr.stopTasks();
		taskCtrlMgr.joinStoppedAllTasks();

		// タスク完了の監視を停止
		taskCtrlMgr.stopSurveillance();
	}
	
	/**
	 * サービスを停止する
	 * @throws DKCManServerException DKCマネージャで定義した例外
	 */
	private static void stopServices()
		throws DKCManServerException {
		
		DKCListManager dkcListMgr = DKCListManager.getInstance();
		List<String> dkcIdList = dkcListMgr.getManagedDKCID();
		
		// One executor is shared by the pre-checks and the stops for all DKCs.
		StopServiceExecutor executor = new StopServiceExecutor();
		
		try{
			// Every DKC must pass preCheck before any stop begins. One failure unlocks every DKC
			// and rethrows, so no service is stopped.
			for(String dkcId : dkcIdList){
				executor.preCheck(dkcId);
			}
			
		}catch(DKCManServerException e){
			for(String dkcId : dkcIdList){
				
				//サービス停止処理においてロックが解除されるため、その他の場合、ここでロックを解除する。
				executor.svpUnlock(dkcId);
			}
			
			throw e;
		}
			
		LOGGER.info("stopServices", "Try to stop services.");

		try{
			// stopService retries each DKC. If one still fails, every DKC is unlocked, including
			// those already stopped, and the exception is rethrown.
			for (String dkcId : dkcIdList){
				stopService(dkcId, executor);
			}
			
		}catch(DKCManServerException e){
			for(String dkcId : dkcIdList){
				
				//サービス停止処理においてロックが解除されるため、その他の場合、ここでロックを解除する。
				executor.svpUnlock(dkcId);
			}
			
			throw e;
		}
		
		// Polls once a second for up to 120 rounds. Each round re-reads every DKC's status and
		// returns as soon as all of them are 0, 4 or 7.
		for(int i=0; i < 120; i++){
			
			boolean isAllStopped = true;
			Thread waitThread = new WaitThread(1000);
			
			waitThread.start();
			
			try {
				waitThread.join();
			} catch (InterruptedException e) {
				//割り込み無視
			}
			
			for(String dkcId : dkcIdList){
				
				DKCListManager dkcListMgr2 = DKCListManager.getInstance();
				ManagedDKCInfo dkcInfo = dkcListMgr2.getManagedDKCInfo(dkcId);
				
				int status = dkcInfo.getStatus();
				
				// 0, 4, 7 の場合は停止済みとみなす
				if((status == 0)
						|| (status == 4)
						|| (status == 7)){
					continue;
				}else{
					// One DKC in any other state ends the scan for this round.
					isAllStopped = false;
					break;
				}
			}
			
			if(isAllStopped){
				return;
			}
			// i == 119 is the last round. For example, a DKC that stays at status 2 makes this
			// method report an error after about 120 seconds.
			if(i == 119){
				//タイムアウトエラー
				DKCManTroubleShootUtility.errorSupervisor("TRSDLS000012", "");
				DKCManServerUtility.throwDKCManServerException("005001");
			}
		}
	}
	
	/**
	 * レジストリ子プロセスを停止し、レジストリを登録解除する
	 */
	public static void stopRegistryManager() throws DKCManServerException {

		LOGGER.info("stopRegistry", "Try to stop registry");

		// The agent is unexported first, so no remote call arrives while the registry is being
		// shut down.
		if (accessAg != null) {
			try {
				UnicastRemoteObject.unexportObject(accessAg, true);
			} catch (NoSuchObjectException ex) {
				LOGGER.warn("stopRegistry", "DKCAccessAgent : Already unexported", ex);
			}
		}
		if (privateRegistry != null) {
			try {
				// The registry is asked to stop itself through its control binding. Any exception,
				// including a missing binding, leads to closing the child's streams and destroying
				// it, but only when this process launched the child.
				RegistryController regCtrl = (RegistryController) privateRegistry.lookup("lanvivan.manage.registry.ctrl");
				regCtrl.stopRegistry();
			} catch (Exception e) {
				LOGGER.error("stopRegistry", "Failed to stop private registry.", e);
				if (regManageProcess != null) {
					LOGGER.warn("stopRegistry", "Force quite RegistryManager.");
					try {
						if (regManageProcess.getInputStream() != null) {
							regManageProcess.getInputStream().close();
						}
					} catch (IOException ex) {
						LOGGER.warn("stopRegistry",
								"process.getInputStream().close() append Error", ex);
					}
					try {
						if (regManageProcess.getOutputStream() != null) {
							regManageProcess.getOutputStream().close();
						}
					} catch (IOException ex) {
						LOGGER.warn("stopRegistry",
								"process.getOutputStream().close() append Error", ex);
					}
					try {
						if (regManageProcess.getErrorStream() != null) {
							regManageProcess.getErrorStream().close();
						}
					} catch (IOException ex) {
						LOGGER.warn("stopRegistry",
								"process.getErrorStream().close() append Error", ex);
					}
					regManageProcess.destroy();
				}
			}
		}
		// If the port cannot be read or is above 65535, the method returns without confirming that
		// the registry stopped.
		int serverPort = -1;
		try {
			serverPort = DKCAccessUtility.getServerPort(DKCManServerUtility
					.getSupervisorHome());
		} catch (DKCManServerException e1) {
			LOGGER.warn("stopRegistry", "Failed to terminate registry by invalid port:"
					+ DKCListManager.getInstance().getPrivatePort());
			return;
		}
		if (serverPort > 65535) {
			LOGGER.warn("stopRegistry", "Failed to terminate registry by invalid port:"
					+ DKCListManager.getInstance().getPrivatePort());
			return;
		}
		// Up to 30 probes, each after a 500 ms wait. A RemoteException from list() means nothing
		// answers any more, which ends the method.
		for (int i = 0; i < 30; i++) {
			Thread stopThread = new WaitThread(500);
			stopThread.start();
			try {
				stopThread.join();
			} catch (InterruptedException e1) {
			}
			try {
				LocateRegistry.getRegistry(serverPort).list();
			} catch (RemoteException e) {
				// レジストリが存在しないので停止出来ているということ
				return;
			}
			//レジストリが存在する
			
			if(i == 30 - 1 && regManageProcess != null){
				//停止出来なかった場合
				
				LOGGER.warn("stopRegistry", "Failed to stop registry.");
				LOGGER.warn("stopRegistry", "Force quite RegistryManager.");
				try {
					if (regManageProcess.getInputStream() != null) {
						regManageProcess.getInputStream().close();
					}
				} catch (IOException e) {
					LOGGER.warn("stopRegistry",
							"process.getInputStream().close() append Error", e);
				}
				try {
					if (regManageProcess.getOutputStream() != null) {
						regManageProcess.getOutputStream().close();
					}
				} catch (IOException e) {
					LOGGER.warn("stopRegistry",
							"process.getOutputStream().close() append Error", e);
				}
				try {
					if (regManageProcess.getErrorStream() != null) {
						regManageProcess.getErrorStream().close();
					}
				} catch (IOException e) {
					LOGGER.warn("stopRegistry",
							"process.getErrorStream().close() append Error", e);
				}
				regManageProcess.destroy();
			}
		}
	}
	
	/**
	 * Callers start this thread and join it, so the caller waits roughly waitTime while the sleep
	 * itself happens on this thread.
	 */
	private static class WaitThread extends Thread {
		
		/**
		 * In milliseconds, passed straight to Thread.sleep.
		 */
		private final int waitTime;

		public WaitThread(int waitTime) {
			this.waitTime = waitTime;
		}

		@Override
		public void run() {
			try {
				// An interrupt ends the sleep early without any error, and the joining caller
				// resumes.
				sleep(this.waitTime);
			} catch (InterruptedException e) {
				// ignore
			}
		}
	}
	
	private static void stopService(String dkcId, StopServiceExecutor executor)
			throws DKCManServerException{
		
		// Up to 5 attempts with no pause between them. Failures on attempts 0 to 3 are logged with
		// their index, and the fifth failure (i == 4) is rethrown.
		for(int i=0; i < 5; i++){
			try {
				executor.stopService(dkcId);
				
				return;
				
			} catch (DKCManServerException e) {
				
				if(i == 4){
					//最大リトライ数に達したら例外を投げる
					throw e;
				}
				
				LOGGER.error("stopService", "Failed to stop: " + dkcId
						+ " (retry:" + i + ")");
			}
		}
	}
	
	/**
	 * Returns true only when cnf env.properties exists, the port reads as a value no greater than
	 * 65535, and a registry answers list() on that port; every other case returns false.
	 */
	private static boolean checkProcessExists() throws DKCManServerException{
		
		String filepath = DKCManServerUtility.getSvpHome()
				+ "wk\\supervisor\\DkcMan\\cnf\\"
				+ "env.properties";
		
		if (!FileAccessUtility.exists(filepath)) {
			return false;
		}
		
		int serverPort = -1;
		try {
			serverPort = DKCAccessUtility
					.getServerPort(DKCManServerUtility.getSupervisorHome());
		} catch (DKCManServerException e) {
			
			return false;
		}
		if (serverPort > 65535) {
			return false;
		}
		try {
			LocateRegistry.getRegistry(serverPort).list();
			
			return true;
			
		} catch (RemoteException e) {
			// レジストリが存在しないのでプロセスは動作していない
			return false;
		}
	}
}
