/*
 * Lets only one process controller run at a time, held in a static field guarded by class-level
 * synchronization. createProcess replaces the stored controller only when none is stored or the
 * stored one has stopped, then starts it; otherwise it throws. waitExit polls once per second
 * until the controller stops, then rethrows the first exception that controller recorded.
 */
package lanvivan.sn2.mst.com.manager;

import java.util.List;

import lanvivan.sn2.mst.com.controller.SJmstProcessController;
import lanvivan.sn2.mst.com.exception.SJmstException;

/**
 * プロセス管理クラス
 *
 */
public class SJmstProcessManager {
	//クラス名
	private static final String CLASSNAME = 
		SJmstProcessManager.class.getSimpleName();
	
	//コントローラ
	private static SJmstProcessController ctl = null;
	
	/**
	 * プロセスを生成する
	 */
	public static synchronized void createProcess(SJmstProcessController controller) throws SJmstException{
		//実行ログ
		SJmstApplicationManager.putLog(CLASSNAME
				, "createProcess"
				, "Start");
		
		//実行中コントローラが無い、もしくは停止しているなら
		if(ctl==null || !ctl.isExecuting()){
			//コントローラを設定
			ctl = controller;
		}
		//実行不可
		else{
			//例外を送出
			throw SJmstApplicationManager.createException();
		}
		
		//開始
		ctl.start();
		
		//実行ログ
		SJmstApplicationManager.putLog(CLASSNAME
				, "createProcess"
				, "End.");
	}
	
	/**
	 * プロセス実行中か
	 * @return プロセス実行中か
	 */
	public static synchronized boolean isExecuting(){
		// False when no controller has been created yet.
		return (ctl!=null && ctl.isExecuting());
	}
	
	/**
	 * プロセスの終了を待つ
	 * @throws SJmstException プロセス制御例外
	 */
	public static void waitExit() throws SJmstException{
		//実行中の間は待機
		while(isExecuting()){
			try {
				// Interrupts are ignored, so waiting continues until the controller reports it has
				// stopped.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				//無視
			}
		}
		
		//例外があるなら
		if(ctl!=null){
			//例外リスト取得
			List<?> ex = ctl.getException();
			
			//登録があるなら
			if(ex.size()>0){
				//例外を送出
				throw (SJmstException) ex.get(0);
			}
		}
	}
}
