/*
 * Exception type that extends SJsdlException and declares its own serialization version ID.
 */
package lanvivan.sn2.mst.com.exception;

import lanvivan.sn2.sdl.com.SJsdlException;

public class SJmstException extends SJsdlException {

	/**
	 * シリアルバージョンID
	 */
	private static final long serialVersionUID = 3216777190213300952L;
}
