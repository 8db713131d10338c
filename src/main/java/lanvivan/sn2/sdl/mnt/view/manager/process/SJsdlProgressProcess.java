/*
 * Once a second, while SJsdlProgressManager reports the job alive, pushes an estimated percentage
 * derived from elapsed ticks and the job's expected seconds. It stops on its own when
 * applicationFinish clears the job flag. The final 100 comes from applicationFinish, not from
 * here.
 */
package lanvivan.sn2.sdl.mnt.view.manager.process;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlProgressManager;

/**
 * 進捗ダイアログの進捗状態を0〜100%に変化させるためのスレッドクラス。
 *
 */
public class SJsdlProgressProcess extends Thread {
	
    // クラス名
    private static final String CLASSNAME 		= "SJsdlProgressProcess";
    
    private int anticipationTime = 0;		// 予測秒数

    public SJsdlProgressProcess(int at) {

    	super();
    	
    	anticipationTime = at;
    	
        SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlProgressProcess", "Created.");
    }

    public void run() {

        SJsdlApplicationManager.putLog(CLASSNAME, "run", "Start");
        
		// アプリケーション処理が生存している間、ループを行う。
		int loop_count = 0;
		while (SJsdlProgressManager.applicationAlive()) {
			SJsdlApplicationManager.putDebugLog(CLASSNAME, "run", "Application is alive");
			int set_rate = 99;		// 99％でストップさせる
			// 非同期処理（予測秒数が0）でない場合、秒数から比率を決める
			if (anticipationTime > 0) {
    			// With 30 expected seconds and 12 ticks, (12 * 100) / 30 = 40. An expected time of
    			// zero or less leaves the rate at 99 from the first tick.
    			set_rate = (loop_count * 100) / anticipationTime;
			}
			if (set_rate >= 100) {
				// 何らかの理由で予測時間をオーバーしてしまったら、99％とする。
				set_rate = 99;
			}
			SJsdlProgressManager.setRate(set_rate);
			
			try {
				// 1秒待つ。
				sleep(1000);
				// Counted only after a full sleep, so an interrupted sleep does not advance the
				// estimate.
				loop_count++;		// ループ回数を＋（秒数計算用）
			} catch (InterruptedException e) {
				// 処理未記述
			}
		}
        
        SJsdlApplicationManager.putLog(CLASSNAME, "run", "End.");
    }

}
