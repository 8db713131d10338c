/*
 * Reads, updates and clears the JKS keystore holding the external authentication server
 * certificate, using one fixed alias and password in every method. Reading and updating delegate
 * to SJcmdMappSetKeyStoreUtility with this class's constants. updateKeyStore takes the keystore
 * and certificate that the two read methods return. Deletion is done here directly on the loaded
 * KeyStore.
 */
package lanvivan.sn2.tools;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;

import lanvivan.setmapp.com.SJcmdMappSetKeyStoreUtility;

/**
 * 外部認証サーバ(HCS)の証明書を格納するキーストア(JKS)を操作します。
 */
public class SetExAuthKeyStoreUty {

    /** キーストアの形式 */
    private static final String KEYSTORE_TYPE = "JKS";

    /** キーストアのパスワード */
    private static final String KEY_PASS = "KEYSTORE_PASSWORD_PLACEHOLDER";

    /** 証明書の別名 */
    private static final String ALIAS = "hcs_extauth";

    /** 証明書の形式 */
    private static final String CRT_TYPE = "X.509";

    public static KeyStore readKeyStore(String path) throws Exception {
        return SJcmdMappSetKeyStoreUtility.readKeyStore(path, KEYSTORE_TYPE, KEY_PASS);
    }

    public static Certificate readCertificate(String crtPath) throws Exception {
        return SJcmdMappSetKeyStoreUtility.readCertificate(crtPath, CRT_TYPE);
    }

    public static void updateKeyStore(String path, KeyStore keyStore, Certificate certificate) throws Exception {
        SJcmdMappSetKeyStoreUtility.updateKeyStore(path, keyStore, certificate, ALIAS, KEY_PASS);
    }

    /**
     * 外部認証サーバの証明書をキーストアから削除します。
     */
    public static void deleteCertificate(String path, KeyStore keyStore) throws Exception {
        // The store is rewritten to path even when the alias was absent, so the file is always
        // saved again under the same password.
        if (keyStore.containsAlias(ALIAS)) {
            keyStore.deleteEntry(ALIAS);
        }
        // Try-with-resources closes the file stream even when store throws.
        try (OutputStream os = new FileOutputStream(path)) {
            keyStore.store(os, KEY_PASS.toCharArray());
        }
    }
}
