/*
 * Reads host resources: usable memory through DkcManHelper, the free disk bytes of a directory,
 * and the server's public IP address. The address is chosen once and cached in PUBLIC_IP: a
 * preferred host from DKCAccessUtility.getServerHost wins if it is bound to a non-loopback
 * interface, otherwise the first IPv4 address, then the first IPv6 address, then localhost.
 * isSpecifiedIPAddress reuses the same selection to test whether an address is bound locally.
 */
package lanvivan.manage.server.dataimpl.com.util;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.util.DKCAccessUtility;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.helper.DkcManHelper;

/**
* システムリソースアクセスクラス。<br>
 */
public class ResourceAccessor {
	private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(ResourceAccessor.class.getSimpleName());
	private static InetAddress PUBLIC_IP = null;
	public static long getUsableMemory() {
		DkcManHelper helper = new DkcManHelper();
		return helper.getUsableMemory();
	}

	/**
	 * File.getFreeSpace gives 0 when the path names no partition, e.g. a directory that does not
	 * exist.
	 */
	public static double getFreeDiskCapacity(String rootDirectory) {
		File directory = new File(rootDirectory);
		return directory.getFreeSpace();
	}
	public static boolean isIPv4PublicIPAddress()
			throws DKCManServerException
	{
		boolean result = false;
		// Fills the cache on first use, so the IPv4 test reflects the same address later calls
		// return.
		if (PUBLIC_IP == null) {
			PUBLIC_IP = getPublicIPAddress();
		}
		if (PUBLIC_IP instanceof Inet4Address) {
			result = true;
		}
		return result;
	}
	/**
	 * SVPのPublic IPアドレスを返す。<br>
	 * @return Public ip address of SVP.
	 * @throws DKCManServerException
	 */
	public static InetAddress getPublicIPAddress()
			throws DKCManServerException
	{
		// Once cached, the address is returned without rescanning interfaces, so interface changes
		// after the first call are not seen.
		if (null != PUBLIC_IP) {
			return PUBLIC_IP;
		}
		// 優先するホストを取得する
		String host = "";
		try {
			host = DKCAccessUtility.getServerHost(DKCManServerUtility.getSupervisorHome());
		} catch (DKCManServerException e) {
			// A failed host lookup is only logged; host stays empty and no preferred address is
			// used.
			LOGGER.warn("getPublicIPAddress", "Failed to get Host IP", e);
		}
		InetAddress preferredIP = null;
		if (!"".equals(host)) {
			try {
				preferredIP = InetAddress.getByName(host);
			} catch (UnknownHostException e) {
				// A host that does not resolve throws instead of falling back, and nothing is
				// cached.
				DKCManServerUtility.throwDKCManServerException("008002", e);
			}
		}
		PUBLIC_IP = getfPublicIPAddress(preferredIP);
		return PUBLIC_IP;
	}

	public static boolean isSpecifiedIPAddress(String ip)
	{
		boolean result = false;
		InetAddress inputIp;
		try {
			inputIp = InetAddress.getByName(ip);
			InetAddress resultIp = getfPublicIPAddress(inputIp);
			result = resultIp.equals(inputIp);

		} catch (UnknownHostException e) {
            LOGGER.error("isSpecifiedIPAddress", "Invalid IP:"+ip, e);
		} catch (DKCManServerException e) {
			LOGGER.error("isSpecifiedIPAddress", "Failed to get from NIC:"+ip, e);
		}
		return result;
	}

	/**
	 * PublicIPを検索して返す。<br>
	 * 優先順 IPv4 > IPv6 > ...（ネットワークインタフェースから取得できた順）<br>
	 *
	 * @param preferredIP 指定したいアドレス
	 * @return PublicIP
	 * @throws DKCManServerException
	 */
	private static InetAddress getfPublicIPAddress(InetAddress preferredIP)
		throws DKCManServerException
	{
		InetAddress SELECTED_IP = null;
		Enumeration<NetworkInterface> eNICs = null;
		// Maps give membership tests and the owning interface for logging; the lists keep
		// enumeration order, which decides the first default address.
		Map<InetAddress, NetworkInterface> ipV4s = new HashMap<InetAddress, NetworkInterface>();
		List<InetAddress> ordedIpV4s = new ArrayList<InetAddress>();
		Map<InetAddress, NetworkInterface> ipV6s = new HashMap<InetAddress, NetworkInterface>();
		List<InetAddress> ordedIpV6s = new ArrayList<InetAddress>();

		// 全ネットワークインタフェースからアドレス取得（IPv4・IPv6とも）
		try {
			eNICs = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			DKCManServerUtility.throwDKCManServerException("008002", e);
		}
		// A null enumeration means no interfaces, leaving both groups empty so the localhost
		// fallback below applies.
		if (null != eNICs) {
			while (eNICs.hasMoreElements()) {
				NetworkInterface eNIC = eNICs.nextElement();
				Enumeration<InetAddress> eNICIPs = eNIC.getInetAddresses();
				while (eNICIPs.hasMoreElements()) {
					InetAddress eNICIP = eNICIPs.nextElement();
					if (true == canSelectable(eNICIP)) {
						if (eNICIP instanceof Inet4Address) {
							// IPv4
							ipV4s.put(eNICIP, eNIC);
							ordedIpV4s.add(eNICIP);
						} else {
							// IPv6
							ipV6s.put(eNICIP, eNIC);
							ordedIpV6s.add(eNICIP);
						}
					}
				}
			}
		}
		LOGGER.info("getfPublicIPAddress" , "=== IPv4 ===");
		for(InetAddress key:ordedIpV4s){
			LOGGER.info("getfPublicIPAddress", "DisplayName:\t" + ipV4s.get(key).getDisplayName());
			LOGGER.info("getfPublicIPAddress", "Name:\t" + ipV4s.get(key).getName());
			LOGGER.info("getfPublicIPAddress", "HostAddress:\t" + key.getHostAddress());
			LOGGER.info("getfPublicIPAddress", "-------------");
		}
		LOGGER.info("getfPublicIPAddress" , "=== IPv6 ===");
		for(InetAddress key:ordedIpV6s){
			LOGGER.info("getfPublicIPAddress", "DisplayName:\t" + ipV6s.get(key).getDisplayName());
			LOGGER.info("getfPublicIPAddress", "Name:\t" + ipV6s.get(key).getName());
			LOGGER.info("getfPublicIPAddress", "HostAddress:\t" + key.getHostAddress());
			LOGGER.info("getfPublicIPAddress", "-------------");
		}

		boolean needSelectDefaultIP = false;

		// A preferred address is taken only if it was seen on an interface; otherwise, or with no
		// preference, the default order applies.
		if (null != preferredIP) {
			if (ipV4s.containsKey(preferredIP)) {
				SELECTED_IP = preferredIP;
			} else if (ipV6s.containsKey(preferredIP)) {
				SELECTED_IP = preferredIP;
			} else {
				needSelectDefaultIP = true;
			}
		} else {
			needSelectDefaultIP = true;
		}

		if (needSelectDefaultIP) {
			if (!ordedIpV4s.isEmpty()) {
				SELECTED_IP = ordedIpV4s.get(0);
			} else if (!ordedIpV6s.isEmpty()){
				SELECTED_IP = ordedIpV6s.get(0);
			}
		}

		if (null == SELECTED_IP) {
			try {
				// Reached only when every address was loopback or none existed.
				SELECTED_IP = InetAddress.getByName("localhost");
			} catch (UnknownHostException e) {
				LOGGER.error("getfPublicIPAddress","Failed to get default address.", e);
				DKCManServerUtility.throwDKCManServerException("005001");
			}
		}
		LOGGER.info("getfPublicIPAddress","Selected : " + SELECTED_IP.toString());
		return SELECTED_IP;
	}

	/**
	 *
	 * @param ip
	 * @return true:選択可, false:選択不可
	 */
	private static boolean canSelectable(final InetAddress ip) {
		boolean result = false;
		/**
		 * ループバックアドレスの場合選択不可とする。<br>
		 */

		// ループバックアドレスである。
		if(ip.isLoopbackAddress()){
			LOGGER.info("Reject loopback",ip.toString());
			return false;
		}
		// Every address that is not loopback is accepted.
		try {
			result = true;
		} catch (Exception e) {
			 LOGGER.warn(e);
		}
		return result? true : true;
	}

}
