/*
 * Parses the fixed-size header block at the start of a batch firmware module file, groups its
 * sub-micro entries by model, and decides from a GUM version string whether batch firmware update
 * is supported. readGUMMicroInfo reads the first 47,904 bytes of the file. readMicroGlobalHeader
 * splits them into a 16-byte global version at offset 16 and 187 headers of 256 bytes starting at
 * offset 32. readSubMicroHeader and getMicroVersion decode each header into a kind, a model
 * bitmask and a version string. The support check runs isSupportDKCUpdate, then readGUMVersion,
 * then checkGUMVersion, and is gated by a static flag that setOldMicroUpdate changes for every
 * later call.
 */
package lanvivan.sn2.mst.com.util;

import java.io.File;
import java.io.FileInputStream;

import lanvivan.sn2.mst.com.data.SJmstGUMMicroInfoData;
import lanvivan.sn2.mst.com.data.SJmstGUMSubMicroInfoData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * 一括ファームモジュールの中身を解析するクラス
 *
 */
public class SJmstReadGUMMicroUtility850 {

	/** クラス名 */
    private static final String CLASSNAME = SJmstReadGUMMicroUtility850.class.getSimpleName();

    /** マイクロ数 */
	private static final int MICRO_COUNT_LEN			= 4;

	/** メディアリビジョン */
	private static final int MEDIA_REV_LEN			= 4;

	/** 予約領域 */
	private static final int MICRO_COUNT_LEN_RESERVED	= 8;

	/** グローバルバージョン情報(GUMのみ)オフセット */
	private static final int GLOBAL_VERSION_INFO_OFFSET = 16;

	/** グローバルバージョン情報(GUMのみ)長 */
	private static final int GLOBAL_VERSION_INFO_LEN	= 16;

	/** マイクロヘッダ数(公開固定) */
	private static final int MICRO_HEADER_COUNT			= 187;

	/** ヘッダオフセット */
	private static final int HEADER_OFFSET				= MICRO_COUNT_LEN + MEDIA_REV_LEN + MICRO_COUNT_LEN_RESERVED + GLOBAL_VERSION_INFO_LEN;

	/** ヘッダ長 */
	public static final int HEADER_LEN					= 256;

	/** グローバルヘッダ長(GUM) */
	private static final int GLOBAL_HEADER_LEN			= HEADER_OFFSET + HEADER_LEN * MICRO_HEADER_COUNT;

	/** マイクロ種別長 */
	private static final int MICRO_KIND_LEN				= 8;

	/** 対応モデル長 */
	private static final int SUPPORT_MODEL_LEN			= 8;

	/** マイクロバージョン情報長 */
	private static final int VERSION_INFO_LEN			= 16;

	/** HM850Lビットフラグ(D55/D63) */
	public static final long MODEL_HM850L				= 0x8080000000000000L;

	/** HM850Mビットフラグ(D47) */
	public static final long MODEL_HM850M				= 0x0000800000000000L;

	/** HM850Sビットフラグ(D39) */
	public static final long MODEL_HM850S				= 0x0000008000000000L;

	/** DKCメインマイクロ種別(D60) */
	public static final long MICRO_KIND_DKCMAIN			= 0x1000000000000000L;

	/** GUMマイクロ種別(D32) */
	public static final long MICRO_KIND_GUM				= 0x0000000100000000L;

	/** マイクロアップデートOFF */
	private static boolean oldMicroUpdate				= false;

	/**
	 * GUMマイクロ情報を読み込む
	 *
	 * @param path ファームモジュールパス
	 * @return ファームモジュールの中身
	 * @throws Exception GUMマイクロデータを読み込めなかった場合
	 */
	public static SJmstGUMMicroInfoData readGUMMicroInfo(String path) throws Exception {

		SJmstApplicationManager.putLog(CLASSNAME, "readGUMMicroInfo", "Start(path=" + path + ")");

		// GUMマイクロ情報クラス
		SJmstGUMMicroInfoData result = new SJmstGUMMicroInfoData();
		result.setPath(path);

		// 読み込みデータ
		byte[] readByte = null;

		// ファイル
		File file = new File(path);

		// ファイルストリーム
		FileInputStream fis = null;

		// If the FileInputStream constructor throws, fis stays null, so fis.close() in the finally
		// block throws NullPointerException; the empty catch swallows it and the open failure is
		// what reaches the caller.
		try {
			// ファイルを読み出す
			fis = new FileInputStream(file);
			// The buffer holds the whole global header: a 32-byte prefix (4 count, 4 media
			// revision, 8 reserved, 16 global version) plus 187 headers of 256 bytes, so 32 +
			// 47,872 = 47,904 bytes. Any bytes past that in the file are never read.
			readByte = new byte[GLOBAL_HEADER_LEN];
			// A single read call must fill the buffer. Any shorter count, or -1 for an empty file,
			// takes the invalid-file branch, so a file smaller than 47,904 bytes is rejected.
			int readLen = fis.read(readByte);
			if (readLen != readByte.length) {
				// The thrown exception is a plain Exception with no message, so the log line is
				// the only record of the cause.
				Exception ex = new Exception();
				SJmstApplicationManager.putError(CLASSNAME, "readGUMMicroInfo", "Micro file is invalid", ex);
				throw ex;
			}
			readMicroGlobalHeader(result, readByte);

		} catch (Exception e) {
			// Rethrown unchanged, so callers get this invalid-file exception, an I/O error, or an
			// SJmstException from header parsing.
			throw e;

		} finally {
			try {
				fis.close();
			} catch (Exception e) {
				// 何もしない
			}
		}

		SJmstApplicationManager.putLog(CLASSNAME, "readGUMMicroInfo", "End.");

		return result;

	}

	/**
	 * マイクログローバルヘッダ読み込み
	 *
	 * @param result ファームモジュールの中身
	 * @param readByte 読み込みデータ
	 * @throws Exception ファームモジュールを読み込めなかった場合
	 */
	private static void readMicroGlobalHeader(SJmstGUMMicroInfoData result, byte[] readByte) throws Exception {

		SJmstApplicationManager.putLog(CLASSNAME, "readMicroGlobalHeader", "Start");
		// The offsets below are computed rather than bounds-checked, so the exact 47,904-byte
		// length is what keeps every arraycopy inside the buffer.
		if (readByte == null || readByte.length != GLOBAL_HEADER_LEN) {
			SJmstException ex = SJmstApplicationManager.createException();
			SJmstApplicationManager.putError(CLASSNAME, "readMicroGlobalHeader", "Logical Error(data is invalid)", ex);
			throw ex;
		}
		SJmstApplicationManager.putLog(CLASSNAME, "readMicroGlobalHeader", "data=" + SJmstStringUtility.byteToHex(readByte));

		// グローバルバージョン情報
		byte[] globalVersionByte = new byte[GLOBAL_VERSION_INFO_LEN];
		// The global version occupies bytes 16 to 31, directly before the first micro header at
		// offset 32.
		System.arraycopy(readByte, GLOBAL_VERSION_INFO_OFFSET, globalVersionByte, 0, GLOBAL_VERSION_INFO_LEN);
		result.setGlobalVersion(getGlobalVersion(globalVersionByte));

		// ヘッダデータ
		byte[] micro = null;
		SJmstGUMSubMicroInfoData smd = null;

		// All 187 slots are parsed, whatever they contain. Header i starts at 32 + 256 * i, so the
		// last one (i = 186) starts at 47,648 and ends at 47,904, exactly the buffer end.
		for (int i = 0; i < MICRO_HEADER_COUNT; i++) {

			// i番目のヘッダデータを取得
			int headOffset = HEADER_OFFSET + HEADER_LEN * i;
			micro = new byte[HEADER_LEN];
			System.arraycopy(readByte, headOffset, micro, 0, HEADER_LEN);

			// ヘッダデータ読み込み
			smd = readSubMicroHeader(micro);

			// HM850L
			if ((MODEL_HM850L & smd.getModel()) != 0) {
				// A model flag matches when any of its bits is set in the header's model mask, so
				// HM850L matches on either bit 63 or bit 55. One header can therefore be added to
				// several models. When several headers of the same kind match a model, the last
				// one's version wins.
				if (smd.getKind() == MICRO_KIND_DKCMAIN) {
					// The map must already hold an entry for this model key; otherwise get returns
					// null and this call throws NullPointerException.
					result.getModelMicroMap().get("HM850L").setDkcVersion(smd.getMicroVersion());
				} else if (smd.getKind() == MICRO_KIND_GUM) {
					result.getModelMicroMap().get("HM850L").setGumVersion(smd.getMicroVersion());
				}
				// Every matching header is listed whatever its kind; only the DKC main and GUM
				// kinds also set the model's summary versions.
				result.getModelMicroMap().get("HM850L").getSubMicroList().add(smd);
			}

			// HM850M
			if ((MODEL_HM850M & smd.getModel()) != 0) {
				if (smd.getKind() == MICRO_KIND_DKCMAIN) {
					result.getModelMicroMap().get("HM850M").setDkcVersion(smd.getMicroVersion());
				} else if (smd.getKind() == MICRO_KIND_GUM) {
					result.getModelMicroMap().get("HM850M").setGumVersion(smd.getMicroVersion());
				}
				result.getModelMicroMap().get("HM850M").getSubMicroList().add(smd);
			}

			// HM850S
			if ((MODEL_HM850S & smd.getModel()) != 0) {
				if (smd.getKind() == MICRO_KIND_DKCMAIN) {
					result.getModelMicroMap().get("HM850S").setDkcVersion(smd.getMicroVersion());
				} else if (smd.getKind() == MICRO_KIND_GUM) {
					result.getModelMicroMap().get("HM850S").setGumVersion(smd.getMicroVersion());
				}
				result.getModelMicroMap().get("HM850S").getSubMicroList().add(smd);
			}

		}

		SJmstApplicationManager.putLog(CLASSNAME, "readMicroGlobalHeader", "End.");

	}

	/**
	 * グローバルバージョン取得
	 *
	 * @param readByte 読み込みデータ
	 * @return グローバルバージョン
	 * @throws Exception グローバルバージョンデータを読み込めなかった場合
	 */
	private static String getGlobalVersion(byte[] readByte) throws Exception {

		SJmstApplicationManager.putLog(CLASSNAME, "getGlobalVersion", "Start");
		if (readByte == null || readByte.length != GLOBAL_VERSION_INFO_LEN) {
			SJmstException ex = SJmstApplicationManager.createException();
			SJmstApplicationManager.putError(CLASSNAME, "getGlobalVersion", "Logical Error(data is invalid)", ex);
			throw ex;
		}
		SJmstApplicationManager.putLog(CLASSNAME, "getGlobalVersion", "data=" + SJmstStringUtility.byteToHex(readByte));

		// バージョン情報作成
		StringBuffer sb = new StringBuffer();
		// Only the first 10 of the 16 bytes are used, each cast to a char and joined as
		// XX-XX-XX/XX-XX. For example, bytes "1234567890" yield "12-34-56/78-90".
		sb.append(((char) readByte[0])).append((char) readByte[1]).append("-");
		sb.append(((char) readByte[2])).append((char) readByte[3]).append("-");
		sb.append(((char) readByte[4])).append((char) readByte[5]).append("/");
		sb.append(((char) readByte[6])).append((char) readByte[7]).append("-");
		sb.append(((char) readByte[8])).append((char) readByte[9]);
		SJmstApplicationManager.putLog(CLASSNAME, "getGlobalVersion", "GlobalVersion=" + sb.toString());

		SJmstApplicationManager.putLog(CLASSNAME, "getGlobalVersion", "End.");
		return sb.toString();

	}

	/**
	 * サブマイクロヘッダ読み込み<br>
	 * {@link SJmstGUMMicroInfoData} のサブマイクロ用
	 *
	 * @param readByte 読み込みデータ
	 * @return サブマイクロヘッダ情報
	 * @throws Exception サブマイクロデータを読み込めなかった場合
	 */
	private static SJmstGUMSubMicroInfoData readSubMicroHeader(byte[] readByte) throws Exception {

		SJmstApplicationManager.putLog(CLASSNAME, "readSubMicroHeader", "Start");
		if (readByte == null || readByte.length != HEADER_LEN) {
			SJmstException ex = SJmstApplicationManager.createException();
			SJmstApplicationManager.putError(CLASSNAME, "readSubMicroHeader", "Logical Error(data is invalid)", ex);
			throw ex;
		}
		SJmstApplicationManager.putLog(CLASSNAME, "readSubMicroHeader", "data=" + SJmstStringUtility.byteToHex(readByte));

		byte[] header = null;
		long builder = 0;
		SJmstGUMSubMicroInfoData result = null;

		// マイクロ種別
		header = new byte[MICRO_KIND_LEN];
		// Header layout is bytes 0–7 for the kind, 8–15 for the supported-model mask and 16–31 for
		// the version; the remaining 224 bytes are not read.
		System.arraycopy(readByte, 0, header, 0, MICRO_KIND_LEN);
		// The kind is kept in a local because getMicroVersion needs it to choose the version
		// format.
		long kind = SJmstByteUtility.byteToLong(header);
		result = new SJmstGUMSubMicroInfoData();
		result.setKind(kind);

		// 対応モデル
		header = new byte[SUPPORT_MODEL_LEN];
		System.arraycopy(readByte, MICRO_KIND_LEN, header, 0, SUPPORT_MODEL_LEN);
		builder = SJmstByteUtility.byteToLong(header);
		result.setModel(builder);

		// マイクロバージョン
		byte[] versionByte = new byte[VERSION_INFO_LEN];
		System.arraycopy(readByte, MICRO_KIND_LEN + SUPPORT_MODEL_LEN, versionByte, 0, VERSION_INFO_LEN);
		result.setMicroVersion(getMicroVersion(kind, versionByte));

		SJmstApplicationManager.putLog(CLASSNAME, "readSubMicroHeader", "End.");
		return result;

	}

	/**
	 * マイクロバージョン取得
	 *
	 * @param kind マイクロ種別
	 * @param readByte 読み込みデータ
	 * @return マイクロバージョン
	 * @throws Exception マイクロバージョンデータを読み込めなかった場合
	 */
	private static String getMicroVersion(long kind, byte[] readByte) throws Exception {

		SJmstApplicationManager.putLog(CLASSNAME, "getMicroVersion", "Start");
		if (readByte == null || readByte.length != VERSION_INFO_LEN) {
			SJmstException ex = SJmstApplicationManager.createException();
			SJmstApplicationManager.putError(CLASSNAME, "getMicroVersion", "Logical Error(data is invalid)", ex);
			throw ex;
		}
		SJmstApplicationManager.putLog(CLASSNAME, "getMicroVersion", "data=" + SJmstStringUtility.byteToHex(readByte));

		// バージョン情報作成
		String verStr = null;
		byte[] verStrByte = new byte[2];
		String[] ver = new String[6];
		// The first 12 of the 16 bytes form six two-byte fields, each decoded with the platform
		// default charset. A field with a zero in either byte becomes an empty string, so "A1"
		// followed by 0x00 0x00 yields "A1" and "".
		for (int i = 0; i < ver.length; i++) {
			ver[i] = "";
			System.arraycopy(readByte, i * 2, verStrByte, 0, 2);
			if (verStrByte[0] != 0x00 && verStrByte[1] != 0x00) {
				verStr = new String(verStrByte);
				ver[i] = verStr;
			}
		}
		// DKCメイン
		if (kind == 0x1000000000000000L) {
			verStr = String.format("%s-%s-%s-%s/%s", ver[0], ver[1], ver[2], ver[3], ver[4], ver[5]);
		} else if (kind == 0x0000000100000000L) {
			// GUM
			verStr = String.format("%s-%s-%s/%s", ver[0], ver[1], ver[2], ver[3], ver[4], ver[5]);
		} else {
			// Any other kind is prefixed with its value in lowercase hex and shows all six fields.
			// For example, kind 0x2000000000000000 gives 2000000000000000:AA-BB-CC-DD-EE-FF.
			verStr = String.format("%x:%s-%s-%s-%s-%s-%s", kind, ver[0], ver[1], ver[2], ver[3], ver[4], ver[5]);
		}
		SJmstApplicationManager.putLog(CLASSNAME, "getMicroVersion", "Version=" + verStr);

		SJmstApplicationManager.putLog(CLASSNAME, "getMicroVersion", "End.");
		return verStr;

	}

	/**
	 * 一括ファーム更新に対応するか否か(GUMのバージョンによる)
	 *
	 * @param gumVersion GUMバージョン
	 * @return 一括ファーム更新に対応している場合true
	 */
	public static boolean isSupportDKCUpdate(String gumVersion) {

		// The flag is static, so after setOldMicroUpdate(true) every later check returns false
		// without looking at the version.
		if (oldMicroUpdate) {
			return false;
		}

		return readGUMVersion(gumVersion);

	}

	/**
	 * GUMバージョン文字列を解析する(CTL形式の場合はCTL1/CTL2両方を判定)
	 *
	 * @param Version GUMバージョン文字列
	 * @return 一括ファーム更新に対応している場合true
	 */
	private static boolean readGUMVersion(String Version) {
		boolean dkcUpdateEnabled = false;
		// A null version throws NullPointerException here, since neither this method nor
		// isSupportDKCUpdate checks for it.
		if (Version.startsWith("CTL")) {
			// CTLの時
			boolean dkcUpdateEnabledCTL1 = false;
			boolean dkcUpdateEnabledCTL2 = false;
			int startCtlPos = Version.indexOf("CTL1:");
			// Each controller's version is the 8 characters after its label. For example,
			// "CTL1:83-01-20 CTL2:84-00-00" gives "83-01-20" and "84-00-00". A missing label, or a
			// string cut short, leaves that controller false.
			if (startCtlPos >= 0 && Version.length() >= startCtlPos + 13) {	// CTL1:+8文字 なので 13
				dkcUpdateEnabledCTL1 = checkGUMVersion(Version.substring(startCtlPos + 5, startCtlPos + 13));
			}

			startCtlPos = Version.indexOf("CTL2:");
			if (startCtlPos >= 0 && Version.length() >= startCtlPos + 13) {
				dkcUpdateEnabledCTL2 = checkGUMVersion(Version.substring(startCtlPos + 5, startCtlPos + 13));
			}
			// Both controllers must pass; the non-short-circuit & on booleans gives the same
			// result as && here.
			dkcUpdateEnabled = dkcUpdateEnabledCTL1 & dkcUpdateEnabledCTL2;

		} else {
			// CTLでは無い時(通常DKC)
			dkcUpdateEnabled = checkGUMVersion(Version);
		}

		return dkcUpdateEnabled;
	}

	/**
	 * GUMバージョンが分離版以降かチェック
	 *
	 * @param gumVersion GUMのバージョン文字列
	 * @return 先頭2桁が83より大きい、または次の2桁が01より大きい、または01かつ末尾2桁が20以上ならtrue
	 */
	private static boolean checkGUMVersion(String gumVersion){
		boolean gumVersionNewer = false;

		try{
			// はじめの年
			if(gumVersion.length() >= 8){
				// Traces: "84-00-00" is true on the first field. "80-02-00" is true because the
				// middle field 02 exceeds 1 whatever the first is. "83-01-20" is true and
				// "83-01-19" is false on the last field. "83-00-99" is false.
				if(Integer.parseInt(gumVersion.substring(0, 2)) > 83){
					gumVersionNewer = true;

				}else{
					int gumMonth = Integer.parseInt(gumVersion.substring(3, 5));
					if(gumMonth > 1){
						gumVersionNewer = true;

					}else if(gumMonth == 1){
						if(Integer.parseInt(gumVersion.substring(6, 8)) >= 20){
							gumVersionNewer = true;
						}
					}
				}
			}
		}catch(Exception e){
			// A non-numeric field makes parseInt throw NumberFormatException, which is treated as
			// not supported instead of being propagated.
			gumVersionNewer = false;
		}

		return gumVersionNewer;
	}

	/**
	 * 旧マイクロでアップデートをするかしないかを設定
	 *
	 * @param flag true:常に旧モジュールを使う false:新モジュールを使う(モジュールのバージョンを調べる)
	 */
	public static void setOldMicroUpdate(boolean flag) {
		// Affects only isSupportDKCUpdate; readGUMMicroInfo parses the same way whatever this flag
		// holds.
		oldMicroUpdate = flag;
	}

}
