/*
 * Stand-in for the storage system's "rmiserver" API (JSanRmiApiUx.jar from the
 * DKC media), which is not part of this code: the answer to a request.
 */
package com.hitachi.lanvivan.rmi;

import com.hitachi.lanvivan.data.SanData;

public class SanResponse extends SanData {

	private static final long serialVersionUID = 1L;

	public SanResponse(String function) {
		super(function);
	}
}
