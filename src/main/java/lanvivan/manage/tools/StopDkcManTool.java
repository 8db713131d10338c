/*
 * Command-line entry point that asks a running server to stop through the DKCAccessAgent bound in
 * the RMI registry. It reports the outcome as the process exit code. The registry port is read
 * from the supervisor directory under the SVP_HOME system property.
 */
package lanvivan.manage.tools;

import java.rmi.ConnectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import lanvivan.manage.server.data.DKCAccessAgent;
import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.util.DKCAccessUtility;

public class StopDkcManTool {
	
	public static final int RESULT_SUCCEEDED = 0;
	public static final int RESULT_CANNOT_STOP_SERVICE = 1;
	public static final int RESULT_FAILED = 2;
	
	public static void main(String[] args) {
		
		String home = System.getProperty("SVP_HOME");
		if ("".equals(home)) {
			System.exit(RESULT_FAILED);
		}
		
		try {
			int port = DKCAccessUtility.getServerPort(
				home + "\\wk\\supervisor");
			
			DKCAccessAgent kagent = null;

			try {
				Registry reg = LocateRegistry.getRegistry(port);
				kagent = (DKCAccessAgent)reg.lookup(DKCAccessAgent.BIND_NAME);
			} catch(NotBoundException e) {
				System.exit(RESULT_FAILED);
			} catch(ConnectException e) {
				System.exit(RESULT_SUCCEEDED);
			} catch(RemoteException e) {
				System.exit(RESULT_SUCCEEDED);
			}

			kagent.stopServer();
		} catch(Throwable e) {
			// Only a throwable whose direct cause is a DKCManServerException with code 005030 maps
			// to RESULT_CANNOT_STOP_SERVICE. Everything else, including errors reading the port,
			// exits with RESULT_FAILED.
			if (e.getCause() instanceof DKCManServerException) {
				if ("005030".
					equals(((DKCManServerException)e.getCause()).getErrCode())) {
					System.exit(RESULT_CANNOT_STOP_SERVICE);
				}
			}
			System.exit(RESULT_FAILED);
		}
		
		System.exit(RESULT_SUCCEEDED);
	}
}
