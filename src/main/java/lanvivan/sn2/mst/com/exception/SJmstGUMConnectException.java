/*
 * Subtype of SJmstGUMException that adds only a serialization version ID.
 */
package lanvivan.sn2.mst.com.exception;

public class SJmstGUMConnectException extends SJmstGUMException {

	/**
	 * シリアルバージョンID。
	 */
	private static final long serialVersionUID = -3718104359541809593L;

}
