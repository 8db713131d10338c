/*
 * Writes per-DKC settings files as Java properties and reads back the stored login credentials.
 * Each of the three output methods builds a Properties object from the given info objects and gets
 * a target path from DKCManServerUtility by DKC ID. It then hands both to
 * FileAccessUtility.storeProperties and reports I/O failures as code 005017. The read method loads
 * the authentication file as bytes and wraps it in GUMAuthenticationInfo. The two private helpers
 * trim the user ID and password bytes to their recorded lengths, and SJcSecureUty decrypts them
 * before they are set on the passed ManagedDKCInfo. No state is shared between calls apart from
 * the logger.
 */
package lanvivan.manage.server.dataimpl.com.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.DKCServiceVersionInfo;
import lanvivan.manage.server.data.DKCSystemInfo;
import lanvivan.manage.server.data.GUMAuthenticationInfo;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.com.MicroInfo;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.sn2.com.SJcException;
import lanvivan.sn2.com.utility.SJcSecureUty;

public class ServiceSettingFileUtility {

    private static final DKCManServerLogger LOGGER = DKCManServerLogger
            .getLogger(ServiceSettingFileUtility.class.getSimpleName());

    /**
     * DKC情報ファイルを出力します。<br/>
     * 以下の項目が出力されます。<br/>
     * <ul>
     * <li>DKC ID</li>
     * <li>Serial Number</li>
     * <li>Model</li>
     * <li>Model Detail</li>
     * <li>Micro Software Version</li>
     * <li>Configuration information version</li>
     * <li>起動可否フラグ</li>
     * <li>アップグレード中フラグ</li>
     * </ul>
     * 
     * @param info
     *            DKCに関する情報
     * @param dkcId
     *            対象のDKC ID
     * @param microInfo
     *            マイクロ情報
     * @throws DKCManServerException
     *             ファイルの入出力に失敗した場合
     */
    public static void outputDKCInfoFile(final ManagedDKCInfo info,
            final String dkcId, final MicroInfo microInfo)
            throws DKCManServerException {

        // モデル詳細
        String modelDetail = DKCManServerUtility
                .getModelDetailFromSystemType(info.getVersionInfo()
                        .getSystemType());

        // モデル分類
        String modelCategory = microInfo.getModelType();

        Properties properties = new Properties();
        properties.setProperty("com.hitachi.lanvivan.storage.dkcid", dkcId);
        properties.setProperty("com.hitachi.lanvivan.storage.serialnumber",
                info.getSerialNum());
        // The model value is the system name joined directly to the model type with no separator,
        // so "AB" and "12" give "AB12".
        properties.setProperty("com.hitachi.lanvivan.storage.model", microInfo.getSystemName()
                + modelCategory);
        properties.setProperty("com.hitachi.lanvivan.storage.modeldetail", modelDetail);
        properties.setProperty("com.hitachi.lanvivan.software.version", info
                .getVersionInfo().getMicroVer());
        properties.setProperty("com.hitachi.lanvivan.config.version", info
                .getVersionInfo().getCnfVer());
        // The startup flag is isEnable() written as the text "true" or "false".
        properties.setProperty("com.hitachi.lanvivan.process.startup",
                String.valueOf(info.isEnable()));
        // The upgrading flag is written as "false" on every call, whatever the inputs hold.
        properties.setProperty("com.hitachi.lanvivan.process.upgrading",
                Boolean.FALSE.toString());

        String outputPath = DKCManServerUtility.getDKCInfoPath(dkcId);
        try {
            LOGGER.info("outputDKCInfoFile", "Try to output : " + outputPath);
            FileAccessUtility.storeProperties(properties, outputPath, null);
        } catch (FileNotFoundException e) {
            LOGGER.error(e);
            DKCManServerUtility.throwDKCManServerException("005017", e);
        } catch (IOException e) {
            // Unlike the branch above, this branch prints the stack trace to standard error
            // instead of the logger, but it reports the same code 005017.
            e.printStackTrace();
            DKCManServerUtility.throwDKCManServerException("005017", e);
        }
    }

    /**
     * ディスク装置の表示名、説明が設定されたファイルを出力します。
     * 
     * @param info
     *            DKCの設定情報
     * @param dkcId
     *            対象のDKC ID
     * @throws DKCManServerException
     *             ファイルの入出力に失敗した場合
     */
    public static void outputNoticeFile(
            final DKCSystemInfo info, final String dkcId)
            throws DKCManServerException {
        Properties properties = new Properties();
        // Name and description are stored as given, with no validation here; Properties rejects
        // null values, so a null name or description makes setProperty throw NullPointerException.
        properties.setProperty("com.hitachi.lanvivan.storage.nickname", info.getName());
        properties.setProperty("com.hitachi.lanvivan.storage.description",
                info.getDescription());

        String outputPath = DKCManServerUtility.getOptionFilePath(dkcId);
        try {
            LOGGER.trace("outputNoticeFile", "Try to output : " + outputPath);
            FileAccessUtility.storeProperties(properties, outputPath, null);
        } catch (FileNotFoundException e) {
            LOGGER.error(e);
            DKCManServerUtility.throwDKCManServerException("005017", e);
        } catch (IOException e) {
            LOGGER.error(e);
            DKCManServerUtility.throwDKCManServerException("005017", e);
        }

    }

    /**
     * システム種別の設定が入っているファイルを出力します。
     * 
     * @param versionInfo
     *            バージョン情報オブジェクト
     * @param dkcId
     *            対象のDKC ID
     * @throws DKCManServerException
     *             ファイルの入出力に失敗した場合
     */
    public static void outputSystemtypeFile(
            final DKCServiceVersionInfo versionInfo, final String dkcId)
            throws DKCManServerException {
        Properties properties = new Properties();
        properties.setProperty("com.hitachi.lanvivan.storage.systemtype",
                versionInfo.getSystemType());

        String outputPath = DKCManServerUtility.getSystemTypeFilePath(dkcId);
        // Output is attempted only when mkDirs returns true; when it returns false, the method
        // returns without writing the file and without reporting an error.
        if (FileAccessUtility.mkDirs(outputPath)) {
            try {
                LOGGER.trace("outputSystemTypeFile", "Try to output : "
                        + outputPath);
                FileAccessUtility.storeProperties(properties, outputPath, null);
            } catch (FileNotFoundException e) {
                LOGGER.error(e);
                DKCManServerUtility.throwDKCManServerException("005017", e);
            } catch (IOException e) {
                LOGGER.error(e);
                DKCManServerUtility.throwDKCManServerException("005017", e);
            }
        }
    }

    /**
     * 認証情報ファイルからユーザID,パスワードの情報を取得し、settingInfoへセットする。<br/>
     * 
     * @param settingInfo
     *            ユーザID,パスワード等の情報が入っているオブジェクト
     * @param dkcId
     *            対象のDKCID
     * @throws DKCManServerException
     *             ユーザIDまたはパスワードの情報取得に失敗した場合
     */
    public static void getGumAuthorizeInfoFileData(
            final ManagedDKCInfo settingInfo, final String dkcId)
            throws DKCManServerException {
        // Used as the method label in the warning logged when the authentication file is missing.
        final String methodName = "getGumAuthorizeInfoFileData";
        try {
            // ファイルをデータに読み込む
            byte[] fileData = FileAccessUtility.readFileToByte(DKCManServerUtility
                    .getAuthenticationFileDir(dkcId));
            GUMAuthenticationInfo authInfo = new GUMAuthenticationInfo(fileData);

            // ユーザID,パスワード
            byte[] userId = SJcSecureUty.decryptByte(getByteUserId(authInfo));
            byte[] password = SJcSecureUty
                    .decryptByte(getBytePassword(authInfo));

            // 設定
            settingInfo.setUser(new String(userId));
            settingInfo.setPassword(new String(password));

        } catch (FileNotFoundException e) {
            // ファイルが存在しない場合はログを出力して正常終了させる
            LOGGER.warn(methodName, "Authentication file does not found: "
                    + dkcId);
        } catch (IOException e) {
            // A missing file is caught before this branch, because FileNotFoundException is a
            // subclass of IOException; it is only logged, and settingInfo's user and password are
            // left untouched. Other read failures, decryption failures (SJcException) and any
            // other exception are all reported as code 005015.
            DKCManServerUtility.throwDKCManServerException("005015", e);
        } catch (SJcException e) {
            DKCManServerUtility.throwDKCManServerException("005015", e);
        } catch (Exception e) {
            DKCManServerUtility.throwDKCManServerException("005015", e);
        }
    }

    /**
     * ユーザID文字列をbyteの配列として取得します。 byte配列のうち、文字列に使用されていない後ろの部分の
     * 「未使用値」は取り除いて返します。
     * 
     * @param authInfo
     *            GUM認証情報オブジェクト
     * @return 格納されているbyte配列から、文字列に使用されていない部分を取り除いた配列
     * @throws DKCManServerException
     *             認証情報ファイルの内容が不正な場合
     *             (文字列のバイト長がMAXバイト値を超えている場合)
     */
    private static byte[] getByteUserId(GUMAuthenticationInfo authInfo)
            throws DKCManServerException {

        /* ユーザID文字列の長さ(Byte) */
        int length = authInfo.getUserByteLen();
        /* ユーザID */
        byte byteId[] = authInfo.getUserID();

        // array length does not check
        if (length > 320) {
            // A recorded length above 320 bytes is treated as a corrupt file and reported as code
            // 005001 before any copying.
            DKCManServerUtility.throwDKCManServerException(
                    "GumAuthentication.dat has broken.", "005001");
        }

        // Copies only the first length bytes and drops the unused tail; for example, a recorded
        // length of 5 yields a 5-byte array holding indices 0 to 4, and a length of 0 yields an
        // empty array.
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = byteId[i];
        }
        return result;
    }

    /**
     * パスワード文字列をbyteの配列として取得します。 byte配列のうち、文字列に使用されていない後ろの部分の
     * 「未使用値」は取り除いて返します。
     * 
     * @param authInfo
     *            GUM認証情報オブジェクト
     * @return 格納されているbyte配列から、文字列に使用されていない部分を取り除いた配列
     * @throws DKCManServerException
     *             認証情報ファイルの内容が不正な場合
     *             (文字列のバイト長がMAXバイト値を超えている場合)
     */
    private static byte[] getBytePassword(GUMAuthenticationInfo authInfo)
            throws DKCManServerException {

        /* パスワード文字列の長さ(Byte) */
        int length = authInfo.getPassByteLen();
        /* パスワード */
        byte bytePass[] = authInfo.getPassword();

        // array length does not check
        if (length > 320) {
            // Uses the same 320-byte limit and the same code 005001 as the user ID check.
            DKCManServerUtility.throwDKCManServerException(
                    "GumAuthentication.dat has broken.", "005001");
        }

        // Copies the password bytes in the same way as the user ID, keeping only indices 0 to
        // length-1.
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = bytePass[i];
        }
        return result;
    }

}
