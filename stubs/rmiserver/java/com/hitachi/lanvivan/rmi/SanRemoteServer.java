/*
 * Stand-in for the storage system's "rmiserver" (JSanRmiApiUx.jar from the DKC media), the
 * process that DKCMan starts in <supervisor>\rmiserver and reaches through its registry. It
 * keeps, for each storage system (model and serial number), whether its storage management
 * server is started, as the functions SANadd/start/read/updateStorageManagementServer(Properties)
 * report it. A system whose rmiserver folder is missing does not start. Files it reads (the current folder is <supervisor>\rmiserver):
 *   cnf\default\setting.properties  com.hitachi.lanvivan.registry.bindname
 *   ..\DkcMan\cnf\env.properties    com.hitachi.lanvivan.registry.privateport
 *   stop.request                    written by stopSupervisor.bat: the process ends
 *   ..\..\<dkcId>\rmiserver\stop.request  written by that system's stopServer.bat: it is stopped
 */
package com.hitachi.lanvivan.rmi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.hitachi.lanvivan.data.SanData;
import com.hitachi.lanvivan.data.SanDataException;

public class SanRemoteServer implements SanRemote {

	private static final String STOP_REQUEST = "stop.request";

	/** Started (true) or stopped (false), by DKC ID */
	private final Map<String, Boolean> servers = new HashMap<String, Boolean>();

	public SanData newData(String name) {
		return new SanData(name);
	}

	public SanRequest newRequest(SanData data, String function) {
		return new SanRequest(function);
	}

	public synchronized SanResponse invoke(SanData data, SanRequest request) throws RemoteException {
		String function = request.getFunction();
		SanResponse response = new SanResponse(function);
		int errorCode = 0;
		try {
			String dkcId = String.format("%04d0%07d", request.getInt("Model"), request.getInt("SerialNumber"));
			System.out.println(function + " " + dkcId);
			if ("SANaddStorageManagementServer".equals(function)) {
				servers.put(dkcId, Boolean.FALSE);
			} else if ("SANstartStorageManagementServer".equals(function)) {
				if (new File("../../" + dkcId + "/rmiserver").isDirectory()) {
					new File("../../" + dkcId + "/rmiserver/" + STOP_REQUEST).delete();
					servers.put(dkcId, Boolean.TRUE);
				} else {
					errorCode = 3;
				}
			} else if ("SANreadStorageManagementServer".equals(function)) {
				if (new File("../../" + dkcId + "/rmiserver/" + STOP_REQUEST).delete()) {
					servers.put(dkcId, Boolean.FALSE);
				}
				response.putInt("Status", Boolean.TRUE.equals(servers.get(dkcId)) ? 1 : 0);
			} else if (!"SANupdateStorageManagementServerProperties".equals(function)) {
				errorCode = 1;
			}
		} catch (SanDataException e) {
			errorCode = 2;
		}
		response.newObj("ErrorInfo").putInt("ErrorCode", errorCode);
		return response;
	}

	private static Properties load(String path) throws IOException {
		Properties prop = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			prop.load(in);
		}
		return prop;
	}

	public static void main(String[] args) throws Exception {
		String bindName = load("cnf/default/setting.properties").getProperty("com.hitachi.lanvivan.registry.bindname");
		int port = Integer.parseInt(load("../DkcMan/cnf/env.properties")
				.getProperty("com.hitachi.lanvivan.registry.privateport").trim());
		File stop = new File(STOP_REQUEST);
		stop.delete();
		SanRemoteServer server = new SanRemoteServer();
		SanRemote stub = (SanRemote) UnicastRemoteObject.exportObject(server, 0);
		Registry registry = LocateRegistry.getRegistry("localhost", port);
		registry.rebind(bindName, stub);
		System.out.println("bound " + bindName + " at port " + port);

		while (!stop.delete()) {
			Thread.sleep(1000);
		}
		registry.unbind(bindName);
		System.out.println("stopped");
		System.exit(0);
	}
}
