/*
 * Stand-in for the version tool of the storage system's "rmiserver" API
 * (JSanRmiApiUx.jar from the DKC media): prints the version of these RMI classes.
 */
package lanvivan.serverux.data;

public class ShowVersion {

	public static final String VERSION = "01.00.00";

	public static void main(String[] args) {
		System.out.println("RMI Class Version : " + VERSION);
	}
}
