package lanvivan.sn2.mst.com.exception;

/**
 * GUM認証エラー
 */
public class SJmstGUMAuthException extends SJmstGUMException {

	/**
	 * シリアルバージョンID。
	 */
	private static final long serialVersionUID = -719506450706065690L;

}
