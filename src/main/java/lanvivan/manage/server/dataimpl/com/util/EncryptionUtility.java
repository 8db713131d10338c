/*
 * Encrypts and decrypts byte arrays with AES in ECB mode without cipher padding, using a string
 * key. Key and plaintext are zero-extended to a multiple of 16 bytes first, so decrypted output
 * keeps those trailing zero bytes.
 */
package lanvivan.manage.server.dataimpl.com.util;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtility {
	/**
	 * AES block size in bytes; lengths are rounded up to multiples of this.
	 */
	private static final int AES_DATA_BOUND = 16;

	public static byte[] encryptTobytes(String key, byte[] src)
			throws GeneralSecurityException{
		return encrypt(padding_string(key), padding_string(src));
	}

	public static byte[] decryptTobytes(String key, byte[] src)
			throws GeneralSecurityException{
		// Ciphertext is not padded here, so its length must already be a multiple of 16 or doFinal
		// throws.
		return decrypt(padding_string(key), src);
	}

	private static byte[] padding_string(String src) {
		// Encoded with the platform default charset.
		byte[] ascii_src = src.getBytes();
		// Rounds up to a multiple of 16: 20 bytes gives 16*1+16 = 32, while 16 and 0 stay as they
		// are. A 17–32 byte key becomes 32 bytes; longer keys become 48 or more, which AES rejects
		// at init.
		int padding_len = AES_DATA_BOUND * (ascii_src.length / AES_DATA_BOUND)
				+ (0 < ascii_src.length % AES_DATA_BOUND ? AES_DATA_BOUND : 0);
		return Arrays.copyOf(ascii_src, padding_len );
	}

	private static byte[] padding_string(byte[] src) {
		int padding_len = AES_DATA_BOUND * (src.length / AES_DATA_BOUND)
				+ (0 < src.length % AES_DATA_BOUND ? AES_DATA_BOUND : 0);
		return Arrays.copyOf(src, padding_len );
	}

	/**
	 * Execute data encryption process.
	 * @param srcKey Encryption key
	 * @param srcData Data for encryption
	 * @return Encrypted data
	 * @throws GeneralSecurityException
	 */
	private static byte[] encrypt(byte[] srcKey, byte[] srcData)
			throws GeneralSecurityException{
		SecretKeySpec key = new SecretKeySpec(srcKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(srcData);
	}

	/**
	 * Execute data decryption process.
	 * @param srcKey Decryption key
	 * @param srcData Data for decryption
	 * @return Decrypted data
	 * @throws GeneralSecurityException
	 */
	private static byte[] decrypt(byte[] srcKey, byte[] srcData)
			throws GeneralSecurityException{
		SecretKeySpec key = new SecretKeySpec(srcKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(srcData);
	}
}
