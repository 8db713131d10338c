package lanvivan.sn2.mst.view.com;

/*****************************************************************/
/* 【実行インターフェイス】                                         */
/*****************************************************************/
public interface SJmstExecuter {

	/**
	 * 設定された実行を行う。
	 * @return 実行の成否
	 */
	public abstract boolean execute();
	
}
