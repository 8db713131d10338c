/*
 * Reads DKCMan settings from env.properties under the supervisor folder and builds ManagedDKCInfo
 * objects from the per-DKC folders under SVP_HOME\wk. Port and host lookups go through
 * getEnvProperties, which turns a null folder or any read failure into DKCManServerException.
 * getManagedDKCMap scans wk in name order and keeps only folders holding dkc.properties.
 * readManagedDKCInfo fills each entry and reads optional side files through readProperty, where a
 * missing file or key yields an empty string. Every key is looked up with KEY_PREFIX prepended,
 * and paths are joined with backslashes.
 */
package lanvivan.manage.server.data.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.DKCServiceVersionInfo;
import lanvivan.manage.server.data.DKCSystemInfo;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.ManagedDKCInfo;

/**
 * DKCManの設定ファイル、管理DKCのファイルを読み込むユーティリティ。<br>
 * サーバ(DKCMan)と、クライアント(SDL、comweb、設定コマンド)から使われる。
 */
public class DKCAccessUtility {

    private static final String KEY_PREFIX = "com.hitachi.lanvivan.";

    /** DKCManの環境設定ファイル(supervisorディレクトリからの相対パス) */
    private static final String ENV_FILE = "DkcMan\\cnf\\env.properties";

    /**
     * Used when env.properties has no registry.privateport entry.
     */
    private static final String DEFAULT_PRIVATE_PORT = "11099";

    private DKCAccessUtility() {
    }

    /**
     * DKCManのRMIレジストリのポート番号を取得する。
     * @param supervisorDir supervisorディレクトリ
     * @return ポート番号
     * @throws DKCManServerException 環境設定ファイルが読めない場合(原因の例外を持つ)
     */
    public static int getServerPort(String supervisorDir) throws DKCManServerException {
        // The default applies only when the key is absent; a present but non-numeric value fails
        // the parse below.
        String port = getEnvProperties(supervisorDir).getProperty(KEY_PREFIX + "registry.privateport", DEFAULT_PRIVATE_PORT);
        try {
            return Integer.parseInt(port.trim());
        } catch (NumberFormatException e) {
            // Same error codes as an unreadable env file, with the parse failure kept as cause.
            throw new DKCManServerException("215", "42", "005001", e);
        }
    }

    /**
     * DKCManのRMIレジストリのホスト(MPC IPアドレス)を取得する。
     * @param supervisorDir supervisorディレクトリ
     * @return ホスト。未設定の場合は空文字
     * @throws DKCManServerException 環境設定ファイルが読めない場合(原因の例外を持つ)
     */
    public static String getServerHost(String supervisorDir) throws DKCManServerException {
        // A missing key gives an empty string, so callers test for empty rather than null.
        return getEnvProperties(supervisorDir).getProperty(KEY_PREFIX + "registry.host", "").trim();
    }

    /**
     * 管理DKCを、SVP_HOME\wk\配下のDKCのファイルから読み込む。
     * @param svpHome SVP_HOME
     * @return DKCIDをキーとする管理DKC
     */
    public static Map<String, ManagedDKCInfo> getManagedDKCMap(String svpHome) {
        Map<String, ManagedDKCInfo> map = new LinkedHashMap<String, ManagedDKCInfo>();
        String wkDir = addSeparator(svpHome) + "wk\\";
        String[] names = new File(wkDir).list();
        // list() returns null when wk is missing, not a directory or unreadable; the result is
        // then an empty map.
        if (names == null) {
            return map;
        }
        // Sorting by folder name fixes the order, which the LinkedHashMap keeps for
        // getManagedDKCList.
        Arrays.sort(names);
        for (String name : names) {
            String rootDir = wkDir + name;
            if (!FileAccessUtility.exists(rootDir + "\\dkc.properties")) {
                continue;
            }
            try {
                ManagedDKCInfo info = readManagedDKCInfo(rootDir);
                // Keyed by DKC ID, so if two folders report the same ID the later one in sorted
                // order replaces the earlier entry.
                map.put(info.getDkcId(), info);
            } catch (IOException e) {
                // 読めないDKCは管理対象外
            }
        }
        return map;
    }

    /**
     * 管理DKCの一覧を取得する。
     * @param svpHome SVP_HOME
     * @return 管理DKC(ない場合は空の配列)
     */
    public static ManagedDKCInfo[] getManagedDKCList(String svpHome) {
        // Copies the map values in order into an array, which is empty when no DKC was found.
        return new ArrayList<ManagedDKCInfo>(getManagedDKCMap(svpHome).values()).toArray(new ManagedDKCInfo[0]);
    }

    private static ManagedDKCInfo readManagedDKCInfo(String rootDir) throws IOException {
        // A failure to read dkc.properties is thrown, which makes getManagedDKCMap skip this DKC;
        // the files read further down are optional.
        Properties dkcProp = FileAccessUtility.getProperties(rootDir + "\\dkc.properties");

        ManagedDKCInfo info = new ManagedDKCInfo();
        // Without storage.dkcid the folder name is the ID, e.g. rootDir X\wk\ABC gives ABC.
        info.setDkcId(dkcProp.getProperty(KEY_PREFIX + "storage.dkcid", rootDir.substring(rootDir.lastIndexOf('\\') + 1)));
        info.setSerialNum(dkcProp.getProperty(KEY_PREFIX + "storage.serialnumber", ""));
        // Only "true", in any letter case, enables startup; a missing or other value gives false.
        info.setEnable(Boolean.parseBoolean(dkcProp.getProperty(KEY_PREFIX + "process.startup", "false")));
        info.setRootDir(rootDir);

        DKCServiceVersionInfo versionInfo = new DKCServiceVersionInfo();
        versionInfo.setMicroVer(dkcProp.getProperty(KEY_PREFIX + "software.version", ""));
        versionInfo.setCnfVer(dkcProp.getProperty(KEY_PREFIX + "config.version", ""));
        versionInfo.setSystemType(readProperty(rootDir + "\\dkcman\\cnf\\systemtype.properties", "storage.systemtype"));
        info.setVersionInfo(versionInfo);

        DKCSystemInfo systemInfo = new DKCSystemInfo();
        systemInfo.setName(readProperty(rootDir + "\\notice.properties", "storage.nickname"));
        systemInfo.setDescription(readProperty(rootDir + "\\notice.properties", "storage.description"));
        info.setSystemInfo(systemInfo);

        info.setGumIP1(readGumIP(rootDir, "gum1"));
        info.setGumIP2(readGumIP(rootDir, "gum2"));
        return info;
    }

    /**
     * GUMのIPアドレス(ホスト名指定の場合はホスト名)をDKCのファイルから読み込む。
     */
    private static IPAddr readGumIP(String rootDir, String gum) {
        String hostNameFlag = readProperty(rootDir + "\\svp_send\\cnf\\GumHostname.properties", "hostnameflag." + gum);
        // Flag "1" means the GUM is given by host name; any other value, including empty from a
        // missing file, falls through to the address file.
        if ("1".equals(hostNameFlag)) {
            return new IPAddr(IPAddr.HOSTNAME,
                    readProperty(rootDir + "\\svp_send\\cnf\\GumHostname.properties", "hostname." + gum));
        }
        String type = readProperty(rootDir + "\\svp_send\\cnf\\GumIPaddress.properties", "type." + gum);
        // Only the exact text IPv6 selects IPV6; anything else, including an empty type, gives
        // IPV4.
        return new IPAddr("IPv6".equals(type) ? IPAddr.IPV6 : IPAddr.IPV4,
                readProperty(rootDir + "\\svp_send\\cnf\\GumIPaddress.properties", "addr." + gum));
    }

    private static String readProperty(String path, String key) {
        try {
            // Reloads the file on every call, so a file read for several keys is loaded once per
            // key.
            return FileAccessUtility.getProperties(path).getProperty(KEY_PREFIX + key, "");
        } catch (IOException e) {
            return "";
        }
    }

    private static Properties getEnvProperties(String supervisorDir) throws DKCManServerException {
        // A null folder gets the same error as a missing file, but with no cause.
        if (supervisorDir == null) {
            throw new DKCManServerException("215", "42", "005001", null);
        }
        String path = addSeparator(supervisorDir) + ENV_FILE;
        try {
            return FileAccessUtility.getProperties(path);
        } catch (FileNotFoundException e) {
            throw new DKCManServerException("215", "42", "005001", e);
        } catch (IOException e) {
            throw new DKCManServerException("215", "42", "005001", e);
        }
    }

    private static String addSeparator(String dir) {
        // Either separator counts as already terminated; otherwise a backslash is added, e.g.
        // X\svp becomes X\svp\.
        if (dir.endsWith("\\") || dir.endsWith("/")) {
            return dir;
        }
        return dir + "\\";
    }
}
