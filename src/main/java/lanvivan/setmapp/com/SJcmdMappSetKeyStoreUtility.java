/*
 * Static helpers for keystore work. readKeyStore loads a keystore of a given type from a file, and
 * readCertificate parses one certificate from a file. updateKeyStore adds a certificate under an
 * alias to an already loaded KeyStore, such as one returned by readKeyStore, and writes it back
 * with a password. Every failure is logged with its cause and rethrown as message 207001, so
 * callers cannot tell from the ID alone which step failed.
 */
package lanvivan.setmapp.com;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetKeyStoreUtility {

	/** ログ出力用Module名 */
	private static final String LOG_MODULE = "MappIniSet";
	
	/** 自クラス名 */
	private static final String LOG_FUNCTION = SJcmdMappSetKeyStoreUtility.class.getSimpleName();
	
	/**
	 * キーストアファイルを取得
	 *
	 * @param strKeyStoreFilePath リリースパッケージに含むキーストアファイルのパス
	 * @param strKeyStoreType キーストアの形式
	 * @param strKeyPass パスワード
	 * @return キーストア
	 * @throws SJcmdMappSetException システムエラー
	 */
	public static KeyStore readKeyStore(String strKeyStoreFilePath, String strKeyStoreType, String strKeyPass)
			throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		
		KeyStore	keyStore	= null;
		FileInputStream fis = null;
		
		try {
			keyStore = KeyStore.getInstance(strKeyStoreType);
			fis = new FileInputStream(strKeyStoreFilePath);
			// A wrong password fails the integrity check, and a null password throws before
			// loading starts; both cases end as 207001.
			keyStore.load(fis, strKeyPass.toCharArray());
		} catch (Exception e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					Exception.class.getSimpleName() + " is occurred", e);
			throw new SJcmdMappSetException(SJcmdMappSetException.MSG_207001);
		} finally {
			// リソースを解放
			SJcmdMappSetUtility.closeIgnoringException(fis);
		}
		
		return keyStore;
	}
	
	/**
	 * 証明書ファイルを取得
	 *
	 * @param strCertificateFilePath リリースパッケージに含む証明書ファイルのパス
	 * @param strCertificateType 証明書の形式
	 * @return 証明書
	 * @throws SJcmdMappSetException システムエラー
	 */
	public static Certificate readCertificate(String strCertificateFilePath, String strCertificateType)
			throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		
		Certificate	certificate	= null;
		FileInputStream fis = null;
		
		try {
			CertificateFactory cf = CertificateFactory.getInstance(strCertificateType);
			fis = new FileInputStream(strCertificateFilePath);
			// generateCertificate reads a single certificate, and any further certificates in the
			// file are ignored; for X.509, both DER and PEM encodings are accepted.
			certificate	= cf.generateCertificate(fis);
		} catch (Exception e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					Exception.class.getSimpleName() + " is occurred", e);
			throw new SJcmdMappSetException(SJcmdMappSetException.MSG_207001);
		} finally {
			// リソースを解放
			SJcmdMappSetUtility.closeIgnoringException(fis);
		}
		
		return certificate;
	}
	
	/**
	 * キーストアを更新
	 *
	 * @param strKeyStoreFilePath リリースパッケージに含むキーストアファイルのパス
	 * @param keyStore 更新対象のキーストア
	 * @param certificate 設定する証明書
	 * @param strAlias 証明書に設定する一意の名前
	 * @param strKeyPass パスワード
	 * @throws SJcmdMappSetException システムエラー
	 */
	public static void updateKeyStore(String strKeyStoreFilePath, KeyStore keyStore, Certificate certificate, String strAlias, String strKeyPass)
			throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		
		OutputStream	os	= null;
		
		try {
			// Replaces any trusted-certificate entry already stored under this alias; the
			// in-memory keystore is changed even if writing the file then fails.
			keyStore.setCertificateEntry(strAlias, certificate);
			os = new FileOutputStream(strKeyStoreFilePath);
			keyStore.store(os, strKeyPass.toCharArray());
		} catch (Exception e) {
			SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,
					Exception.class.getSimpleName() + " is occurred", e);
			throw new SJcmdMappSetException(SJcmdMappSetException.MSG_207001);
		} finally {
			// リソースを解放
			SJcmdMappSetUtility.closeIgnoringException(os);
		}
	}
}
