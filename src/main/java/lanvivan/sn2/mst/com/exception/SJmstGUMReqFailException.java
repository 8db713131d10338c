/*
 * Subtype of SJmstGUMException that adds only a serialization version ID.
 */
package lanvivan.sn2.mst.com.exception;

public class SJmstGUMReqFailException extends SJmstGUMException {

	/**
	 * シリアルバージョンID。
	 */
	private static final long serialVersionUID = -4920452551933834334L;

}
