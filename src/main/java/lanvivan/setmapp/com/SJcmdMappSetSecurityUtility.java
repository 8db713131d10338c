/*
 * Reads the RSA key exchange setting and writes it to three places: the SSLCipherSuite lines of
 * the Apache SSL config, the jdk.tls.disabledAlgorithms entry of the SVP Java security file, and a
 * per-DKC SMI-S properties file. Each setter first removes any earlier RSA exclusion and adds it
 * back only for RsaKeyExchangeDisable, so repeated calls do not pile up duplicate entries. Paths
 * are built by appending relative paths to svpHome, which therefore has to end with a separator.
 */
package lanvivan.setmapp.com;

import java.io.File;
import java.io.StringReader;
import java.util.Properties;

import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * RSA鍵交換の設定を各コンポーネントに反映するユーティリティ
 * <br>設定値は MappIniSet\MpRsaKeyEx\cnf\RSAKeyExchange.properties (RSAKeyExchangeStatus) にあり、
 * ファイルがない場合は Enable です。Disable の場合、RSA鍵交換の暗号化方式を
 * Apache (SSLCipherSuite に !kRSA)、SVPのJava (java.security の jdk.tls.disabledAlgorithms)、
 * SMI-S (SMI\hitachi\RSAKeyExchange.properties) で使用しないように設定します。
 */
public class SJcmdMappSetSecurityUtility {

    /** ログ用モジュール名 */
    private static final String LOG_MODULE = "MappIniSet";

    /** ログ用クラス名 */
    private static final String LOG_FUNCTION = SJcmdMappSetSecurityUtility.class.getSimpleName();

    /** RSA鍵交換設定の機能ディレクトリ名 */
    public static final String DIR_PATH_MPRSAKEYEX = "MpRsaKeyEx\\";

    /** RSA鍵交換設定ファイル名 */
    private static final String FILE_NAME_RSAKEYEX = "RSAKeyExchange.properties";

    /** RSA鍵交換設定のキー */
    private static final String KEY_RSAKEYEX = "RSAKeyExchangeStatus";

    /** RSA鍵交換設定ファイルのパス(SVPホームから) */
    private static final String FILE_PATH_RSAKEYEX = "wk\\supervisor\\MappIniSet\\" + DIR_PATH_MPRSAKEYEX + "cnf\\"
            + FILE_NAME_RSAKEYEX;

    /** ApacheのSSL設定ファイルのパス(SVPホームから) */
    private static final String FILE_PATH_APACHE_SSL_CONF = "OSS\\apache\\conf\\extra\\httpd-ssl.conf";

    /** ApacheのSSL暗号化方式の設定名 */
    private static final String APACHE_CIPHER_SUITE = "SSLCipherSuite";

    /** ApacheでRSA鍵交換を除く指定 */
    private static final String APACHE_NO_RSA = ":!kRSA";

    /** SVPのJavaのセキュリティ設定ファイルのパス(SVPホームから) */
    private static final String FILE_PATH_JAVA_SECURITY = "OSS\\openjdk11\\conf\\security\\java.security";

    /** Javaの無効にするTLSアルゴリズムの設定名 */
    private static final String JAVA_DISABLED_ALGORITHMS = "jdk.tls.disabledAlgorithms";

    /** RSA鍵交換を行うJavaの暗号化方式 */
    private static final String JAVA_RSA_CIPHER_SUITES = "TLS_RSA_WITH_AES_256_GCM_SHA384, "
            + "TLS_RSA_WITH_AES_128_GCM_SHA256, TLS_RSA_WITH_AES_256_CBC_SHA256, TLS_RSA_WITH_AES_128_CBC_SHA256, "
            + "TLS_RSA_WITH_AES_256_CBC_SHA, TLS_RSA_WITH_AES_128_CBC_SHA";

    /** SMI-SのRSA鍵交換設定ファイルのパス(DKCディレクトリから) */
    private static final String FILE_PATH_SMIS_RSAKEYEX = "SMI\\hitachi\\" + FILE_NAME_RSAKEYEX;

    /**
     * RSA鍵交換の設定を取得します。
     * @param svpHome SVPホーム(末尾に区切り文字)
     * @return 設定値、設定ファイルがない場合は Enable
     */
    public static SJcmdMappSetSecuritySettingFunc getRSAKeyExchangeSetting(String svpHome) {
        String path = svpHome + FILE_PATH_RSAKEYEX;
        SJcmdMappSetSecuritySettingFunc func = null;
        if (new File(path).exists()) {
            func = SJcmdMappSetSecuritySettingFunc.getFunc(SJcmdMappSetUtility.getPropValue(path, KEY_RSAKEYEX));
        }
        // A null from getFunc, like a missing file, ends up as Enable.
        return func == null ? SJcmdMappSetSecuritySettingFunc.RsaKeyExchangeEnable : func;
    }

    /**
     * ApacheのSSL設定ファイルの暗号化方式にRSA鍵交換の設定を反映します。
     * @param func 設定値
     * @param svpHome SVPホーム(末尾に区切り文字)
     * @throws SJcmdMappSetException ファイルの入出力に失敗した場合
     */
    public static void setApacheSecuritySetting(SJcmdMappSetSecuritySettingFunc func, String svpHome)
            throws SJcmdMappSetException {
        String path = svpHome + FILE_PATH_APACHE_SSL_CONF;
        StringBuilder sb = new StringBuilder();
        for (String line : SJcmdMappSetUtility.fileToString(path).split("\r?\n")) {
            // Leading whitespace is ignored, so indented directives are handled too.
            if (line.trim().startsWith(APACHE_CIPHER_SUITE)) {
                // Every :!kRSA is stripped first, so Enable restores the list and Disable never
                // appends it twice.
                line = line.replace(APACHE_NO_RSA, "");
                if (func == SJcmdMappSetSecuritySettingFunc.RsaKeyExchangeDisable) {
                    // Trailing whitespace is replaced by the exclusion, e.g. "SSLCipherSuite
                    // HIGH:!aNULL  " becomes "SSLCipherSuite HIGH:!aNULL:!kRSA".
                    line = line.replaceFirst("\\s*$", APACHE_NO_RSA);
                }
            }
            // Lines are rejoined with the platform separator and none before the first line; split
            // drops trailing empty lines, so the written text has no final line break.
            sb.append(sb.length() == 0 ? "" : System.lineSeparator()).append(line);
        }
        SJcmdMappSetUtility.writeFile(path, sb.toString(), false);
        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, "setApacheSecuritySetting", func.getStrValue());
    }

    /**
     * SVPのJavaのセキュリティ設定ファイルにRSA鍵交換の設定を反映します。
     * @param func 設定値
     * @param svpHome SVPホーム(末尾に区切り文字)
     * @throws SJcmdMappSetException ファイルの入出力に失敗した場合
     */
    public static void setJavaSecuritySetting(SJcmdMappSetSecuritySettingFunc func, String svpHome)
            throws SJcmdMappSetException {
        String path = svpHome + FILE_PATH_JAVA_SECURITY;
        String text = SJcmdMappSetUtility.fileToString(path);
        Properties prop = new Properties();
        try {
            // Properties parsing joins continuation lines and unescapes, giving the logical value
            // of the entry.
            prop.load(new StringReader(text));
        } catch (Exception e) {
            // Any parse failure is reported as error 207001.
            throw new SJcmdMappSetException("207001");
        }
        // Removes the RSA suite list whether it follows ", " or stands alone, e.g. "SSLv3, RC4, "
        // followed by the list becomes "SSLv3, RC4".
        String value = prop.getProperty(JAVA_DISABLED_ALGORITHMS, "").replace(", " + JAVA_RSA_CIPHER_SUITES, "")
                .replace(JAVA_RSA_CIPHER_SUITES, "");
        if (func == SJcmdMappSetSecuritySettingFunc.RsaKeyExchangeDisable) {
            // Appended after ", ", or used alone when nothing else remains.
            value = value.isEmpty() ? JAVA_RSA_CIPHER_SUITES : value + ", " + JAVA_RSA_CIPHER_SUITES;
        }
        // 既存の設定行(継続行を含む)を1行の設定に置き換える
        StringBuilder sb = new StringBuilder();
        // inValue is true while inside the old entry, whose backslash continuation lines are all
        // dropped.
        boolean inValue = false;
        boolean written = false;
        for (String line : text.split("\r?\n")) {
            // Only a line that starts with the key directly followed by "=" is taken as the entry;
            // other lines are copied unchanged.
            if (!inValue && line.startsWith(JAVA_DISABLED_ALGORITHMS + "=")) {
                inValue = true;
                written = true;
                sb.append(JAVA_DISABLED_ALGORITHMS).append('=').append(value).append('\n');
            } else if (!inValue) {
                sb.append(line).append('\n');
            }
            // The entry ends at the first line not ending in a backslash; the check also runs on
            // the first line, so a one-line entry ends at once.
            if (inValue && !line.endsWith("\\")) {
                inValue = false;
            }
        }
        // With no existing entry the new line goes at the end.
        if (!written) {
            sb.append(JAVA_DISABLED_ALGORITHMS).append('=').append(value).append('\n');
        }
        // Every path appends at least one line ending in \n, so the buffer is never empty; the
        // last \n is cut off.
        SJcmdMappSetUtility.writeFile(path, sb.substring(0, sb.length() - 1), false);
        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, "setJavaSecuritySetting", func.getStrValue());
    }

    /**
     * DKCのSMI-SにRSA鍵交換の設定を反映します。SMI-Sのない DKC では何もしません。
     * @param func 設定値
     * @param dkcDir DKCディレクトリ
     * @throws SJcmdMappSetException ファイルの入出力に失敗した場合
     */
    public static void setSMISSecuritySetting(SJcmdMappSetSecuritySettingFunc func, String dkcDir)
            throws SJcmdMappSetException {
        String path = SJcmdMappSetUtility.concatFilePath(dkcDir, FILE_PATH_SMIS_RSAKEYEX);
        // The backslash path is converted to the platform separator for the check; the whole file
        // is rewritten with the single key only when the SMI folder already exists, which is how a
        // DKC without SMI-S is skipped.
        if (new File(path.replace('\\', File.separatorChar)).getParentFile().isDirectory()) {
            SJcmdMappSetUtility.writeFile(path, KEY_RSAKEYEX + "=" + func.getStrValue(), false);
            SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, "setSMISSecuritySetting", path + ":" + func.getStrValue());
        }
    }
}
