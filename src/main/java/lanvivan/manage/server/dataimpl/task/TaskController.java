package lanvivan.manage.server.dataimpl.task;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.ManagedDKCInfo;

/**
 * This interface defines methods that the class controls tasks.
 */
public interface TaskController {
	
	/**
	 * This method returns a module id of the task. 
	 * @return モジュールID
	 */
	String getModuleId();
	
	/**
	 * This method returns a task's state such as RUNNING or STOP.
	 * @return タスクの状態
	 */
	int getTaskState();
	
	/**
	 * タスクを動作開始する。
	 * @throws DKCManServerException error of starting.
	 */
	void start() throws DKCManServerException;
	
	/**
	 * タスクを動作停止する。
	 * @throws DKCManServerException error of stoping.
	 */
	void stop() throws DKCManServerException;
	
	/**
	 * This method must return the correct task state, RUNNING or STOP.
	 * @return 処理後のタスクの状態
	 */
	int updateState();
	
	/**
	 * このタスクがenableになっているかを調べる。
	 * @param dkcId DKC-ID
	 * @return　enableの場合はtrue
	 */
	boolean isEnable(String dkcId);
	
	/**
	 * サービスをタスクに追加する。
	 * @param dkcId DKC ID
	 * @param dkcInfo dkcInfo
	 * @throws DKCManServerException error of adding.
	 */
	void addService(String dkcId, ManagedDKCInfo dkcInfo) throws DKCManServerException;
	
	/**
	 * サービスをタスクから削除する。
	 * @param dkcId DKC ID
	 * @throws DKCManServerException error of removing.
	 */
	void removeService(String dkcId) throws DKCManServerException;
	
	/**
	 * 指定されたサービスをタスク上で開始する。
	 * @param dkcId DKC ID
	 * @throws DKCManServerException error of service start.
	 */
	void startService(String dkcId) throws DKCManServerException;
	
	/**
	 * 指定されたサービスをタスク上で退避する。
	 * @param dkcId DKC ID
	 * @throws DKCManServerException error of service stop.
	 */
	void stopService(String dkcId) throws DKCManServerException;
	
	/**
	 * サービスの状態を取得する.<br>
	 * Error/Retryなどを含めた状態を返すことも可能。
	 * @param dkcId DKC ID
	 * @return サービスの状態
	 */
	int updateServiceState(String dkcId);
	
	/**
	 * サービス起動/退避の可否設定
	 * @param dkcId DKC-ID
	 * @param isEnable true=起動可、false=起動不可
	 * @throws DKCManServerException error of service start.
	 */
	void setServiceStartup(String dkcId, boolean isEnable) throws DKCManServerException;
	
	/**
	 * プロセスの監視状態をDKCMの状態管理オブジェクトに登録する。
	 * @param dkcInfo dkcInfo
	 */
	void registProcessStatus(ManagedDKCInfo dkcInfo);
	
	/**
	 * このタスクのグループ分け.<br>
	 * 重複可.<br>
	 * @return グループ番号
	 */
	int getGroupNumber();
	
	/**
	 * このタスクが指定されたDKCをサポートしているか
	 * @param dkcId DKC-ID
	 * @return サポートする場合true
	 */
	boolean canSupport(String dkcId);

	/**
	 * サービス開始前に事前に行う処理を実行する
	 * @param dkcId DKC-ID
	 * @throws DKCManServerException exception
	 */
	void preStartService(String dkcId) throws DKCManServerException;
	
	/**
	 * On GUI, the task is displayed by DisplayName.
	 * @param dkcId DKC-ID
	 * @return Display Name
	 */
	String getDispName(String dkcId);

	String getDefaultDispName();
}
