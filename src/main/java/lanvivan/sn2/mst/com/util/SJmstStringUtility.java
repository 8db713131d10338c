package lanvivan.sn2.mst.com.util;

public class SJmstStringUtility {

	/**
	 * Converts 1 byte to a hex string.
	 * @param src byte Data.
	 * @return string Data.
	 */
	public static String byteToHex(byte src) {
		StringBuffer ret = new StringBuffer();
		ret.append(Integer.toHexString((int)(src >> 4 & 0x0f)));
		ret.append(Integer.toHexString((int)(src & 0x0f)));
		return ret.toString();
	}
	
	/**
	 * Converts byte data to a hex string.
	 * @param src Converse byte Data.
	 * @return Converse string Data.
	 */
	public static String byteToHex(byte[] src) {
		StringBuffer ret = new StringBuffer();
		for (byte tmp : src) {
			ret.append(SJmstStringUtility.byteToHex(tmp));
		}
		return ret.toString();
	}
	
	/**
	 * Substring that returns an empty string for invalid ranges
	 * and clips the end to the string length.
	 */
	public static String safeSubString(String src, int begin, int end) {
		
		if (src == null || begin < 0 || end < 0 || begin > end) {
			return "";
		}
		
		int strLen = src.length();
		
		if (begin >= strLen) {
			return "";
		}
		
		if (end > strLen) {
			return src.substring(begin);
		}
		
		return src.substring(begin, end);
	}
}
