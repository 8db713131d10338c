package lanvivan.sn2.sdl.mnt.com;

/**
 * 処理を実行するインターフェース
 */
public interface SJsdlExecuter {

	/**
	 * 処理を実行するためのメソッド
	 * @return 実行の成否
	 */
	public boolean execute();
}
