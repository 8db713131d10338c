/*
 * Checks a GUM address against the kind named by "ipType". A missing or unknown kind is checked as
 * IPv4.
 */
package lanvivan.sn2.sdl.com.data.validator;

import java.util.HashMap;
import java.util.regex.Pattern;

import lanvivan.manage.server.data.IPAddr;

/**
 * アドレスのチェック。種別はパラメータのキー"ipType"で指定する。<br>
 * "IPv4": ドット区切りの4つの0～255、"IPv6": IPv6アドレス、"Identifier": ホスト名。
 */
public class SJsdlIPAddressValidator extends SJsdlValidator {

	/** パラメータのキー: アドレス種別 */
	private static final String KEY_IP_TYPE = "ipType";

	/**
	 * The four alternatives cover 250–255, 200–249, 100–199 and 0–99 without leading zeros, so
	 * "010" fails.
	 */
	private static final String OCTET = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";

	private static final Pattern IPV4_PATTERN = Pattern.compile(OCTET + "(\\." + OCTET + "){3}");

	/**
	 * This is only a quick filter on characters and length. IPAddr.getIPType then decides whether
	 * the text is really IPv6.
	 */
	private static final Pattern IPV6_CHARS = Pattern.compile("[0-9a-fA-F:.]{2,45}");

	/**
	 * The lookahead caps the whole name at 253 characters. Each dot-separated label has 1 to 63
	 * characters, with hyphens allowed only inside it.
	 */
	private static final Pattern HOST_PATTERN = Pattern.compile(
			"(?=.{1,253}$)[a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(\\.[a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*");

	@Override
	protected boolean check(String param, HashMap<String, String> paramMap) {
		String ipType = paramMap.get(KEY_IP_TYPE);
		if ("IPv6".equals(ipType)) {
			return isMatch(IPV6_CHARS, param) && IPAddr.getIPType(param) == IPAddr.IPV6;
		}
		if ("Identifier".equals(ipType)) {
			return isMatch(HOST_PATTERN, param);
		}
		return isMatch(IPV4_PATTERN, param);
	}

	@Override
	public String getMessage() {
		return "Enter an IPv4 address (n.n.n.n), an IPv6 address or a host name.";
	}
}
