/*
 * Stand-in for the storage system's "rmiserver" API (JSanRmiApiUx.jar from the
 * DKC media), which is not part of this code: a request of one function.
 */
package com.hitachi.lanvivan.rmi;

import com.hitachi.lanvivan.data.SanData;

public class SanRequest extends SanData {

	private static final long serialVersionUID = 1L;

	public SanRequest(String function) {
		super(function);
	}

	public String getFunction() {
		return getName();
	}
}
