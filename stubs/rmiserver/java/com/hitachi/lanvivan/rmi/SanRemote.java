/*
 * Stand-in for the storage system's "rmiserver" API (JSanRmiApiUx.jar from the
 * DKC media), which is not part of this code: the remote object that the
 * rmiserver binds in DKCMan's registry.
 */
package com.hitachi.lanvivan.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.hitachi.lanvivan.data.SanData;

public interface SanRemote extends Remote {

	SanData newData(String name) throws RemoteException;

	SanRequest newRequest(SanData data, String function) throws RemoteException;

	SanResponse invoke(SanData data, SanRequest request) throws RemoteException;
}
