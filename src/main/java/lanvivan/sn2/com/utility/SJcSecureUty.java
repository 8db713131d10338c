package lanvivan.sn2.com.utility;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import lanvivan.manage.server.dataimpl.com.util.EncryptionUtility;
import lanvivan.sn2.com.SJcException;

/**
 * Encrypts and decrypts the secrets that the SVP keeps in files
 * (GUM authentication, the Apache pass phrase), with EncryptionUtility's AES.
 */
public class SJcSecureUty {

	/** Key of the SVP's secret files */
	private static final String KEY = "lanvivan.sn2.com";

	private SJcSecureUty() {
	}

	/**
	 * @param src plain bytes
	 * @return encrypted bytes, a multiple of 16 long
	 * @throws SJcException when the data can not be encrypted
	 */
	public static byte[] encryptByte(byte[] src) {
		try {
			return EncryptionUtility.encryptTobytes(KEY, src);
		} catch (Exception e) {
			throw new SJcException(e);
		}
	}

	/**
	 * @param src encrypted bytes
	 * @return the plain bytes, without the padding zeros
	 * @throws SJcException when the data can not be decrypted
	 */
	public static byte[] decryptByte(byte[] src) {
		byte[] data;
		try {
			data = EncryptionUtility.decryptTobytes(KEY, src);
		} catch (Exception e) {
			throw new SJcException(e);
		}
		int len = data.length;
		while (0 < len && data[len - 1] == 0) {
			len--;
		}
		return Arrays.copyOf(data, len);
	}

	/**
	 * @param src encrypted bytes
	 * @return the plain text
	 * @throws SJcException when the data can not be decrypted
	 */
	public static String decryptString(byte[] src) {
		return new String(decryptByte(src), StandardCharsets.UTF_8);
	}
}
