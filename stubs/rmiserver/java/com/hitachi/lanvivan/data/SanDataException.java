/*
 * Stand-in for the storage system's "rmiserver" API (JSanRmiApiUx.jar from the
 * DKC media), which is not part of this code: a missing item of a SanData.
 */
package com.hitachi.lanvivan.data;

public class SanDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public SanDataException(String message) {
		super(message);
	}
}
