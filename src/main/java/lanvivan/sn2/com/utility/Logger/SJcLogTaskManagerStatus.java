package lanvivan.sn2.com.utility.Logger;

import lanvivan.sn2.base.system.inf.SJbaseSystemStatusInterface;

/**
 * ステータス管理クラス
 *
 */

public class SJcLogTaskManagerStatus implements SJbaseSystemStatusInterface{

	/** フェーズ */
	private int phase = 0;
	/** 造作不可 */
	private boolean fatal = false;
	/** リトライ要求有り */
	private boolean retry = false;

	/**
	 * フェーズの取得
	 * @return the phase
	 */
	@Override
	public int getPhase() {
		return phase;
	}

	/**
	 * フェーズの設定
	 * @param phase the phase to set
	 */
	public void setPhase(int phase) {
		this.phase = phase;
	}

	/**
	 * fatalの取得
	 * @return the fatal
	 */
	@Override
	public boolean isFatal() {
		return fatal;
	}

	/**
	 * fatalの設定
	 * @param fatal the fatal to set
	 */
	public void setFatal(boolean fatal) {
		this.fatal = fatal;;
	}

	/**
	 * retryの取得
	 * @return the retry
	 */
	@Override
	public boolean isReqRetry() {
		return retry;
	}

	/**
	 * retryの設定
	 * @param retry the retry to set
	 */
	public void setReqRetry(boolean retry) {
		this.retry = retry;;
	}

}
