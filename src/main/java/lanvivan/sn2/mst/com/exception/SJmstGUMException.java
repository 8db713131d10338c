package lanvivan.sn2.mst.com.exception;

/**
 * GUM接続に係る例外。
 */
public class SJmstGUMException extends Exception {

	/**
	 * シリアルバージョンUID。
	 */
	private static final long serialVersionUID = 8015921927719188322L;

}
