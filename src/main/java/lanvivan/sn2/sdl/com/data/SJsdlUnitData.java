/*
 * Holds everything the unit list shows for one storage system: identity, login, version strings,
 * status, file location, auto start and the GUM addresses of CTL1 and CTL2. Address kinds are
 * stored as the strings IPv4, IPv6 and Identifier. The Short setter maps IPAddr type codes into
 * those strings, and getGumIPAddr maps them back. Micro and config versions are shown without
 * their last three characters, and the CB version is shown as stored.
 */
package lanvivan.sn2.sdl.com.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lanvivan.manage.server.data.IPAddr;

/**
 * 装置(ストレージシステム)1台分の表示用データ。
 */
public class SJsdlUnitData implements Serializable {

	private static final long serialVersionUID = 1L;

	/** GUMアドレス種別: IPv4 */
	private static final String IP_TYPE_IPV4 = "IPv4";
	/** GUMアドレス種別: IPv6 */
	private static final String IP_TYPE_IPV6 = "IPv6";
	/** GUMアドレス種別: ホスト名 */
	private static final String IP_TYPE_IDENTIFIER = "Identifier";

	/** 表示用に除くバージョン末尾の文字数 */
	private static final int VERSION_VIEW_CUT = 3;

	private String unitID = "";
	private String unitViewName = "";
	private String serialNum = "";
	private String unitType = "";
	private String userID = "";
	private String pass = "";
	private String microVersion = "";
	private String cbVersion = "";
	private String configVersion = "";
	private String status = "";
	private String statusDescription = "";
	private String description = "";
	private String fileName = "";
	private String path = "";
	/**
	 * statusNum is the numeric state, and status and statusDescription are its texts.
	 * SJsdldDKCDemoManager always sets the three together.
	 */
	private int statusNum = 0;
	private boolean autoStart = false;

	/** GUM(CTL1,CTL2)のアドレス */
	private String[] gumIP = { "", "" };

	/** GUM(CTL1,CTL2)のアドレス種別 */
	private String[] gumIPType = { IP_TYPE_IPV4, IP_TYPE_IPV4 };

	/** 機能毎のサービス状態 */
	private List<SJsdlServiceStatusData> detailStatus = new ArrayList<SJsdlServiceStatusData>();

	public String getUnitID() {
		return unitID;
	}

	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}

	public String getUnitViewName() {
		return unitViewName;
	}

	public void setUnitViewName(String unitViewName) {
		this.unitViewName = unitViewName;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getUnitType() {
		return unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getMicroVersion() {
		return microVersion;
	}

	public void setMicroVersion(String microVersion) {
		this.microVersion = microVersion;
	}

	public String getCbVersion() {
		return cbVersion;
	}

	public void setCbVersion(String cbVersion) {
		this.cbVersion = cbVersion;
	}

	public String getConfigVersion() {
		return configVersion;
	}

	public void setConfigVersion(String configVersion) {
		this.configVersion = configVersion;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getStatusNum() {
		return statusNum;
	}

	public void setStatusNum(int statusNum) {
		this.statusNum = statusNum;
	}

	public boolean isAutoStart() {
		return autoStart;
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	/**
	 * @param index 0:CTL1, 1:CTL2
	 * @return GUMのアドレス
	 */
	public String getGumIP(int index) {
		// Only indexes 0 and 1 exist. Any other index throws ArrayIndexOutOfBoundsException.
		return gumIP[index];
	}

	public void setGumIP(int index, String ip) {
		gumIP[index] = ip;
	}

	/**
	 * @param index 0:CTL1, 1:CTL2
	 * @return GUMのアドレス種別("IPv4", "IPv6", "Identifier")
	 */
	public String getGumIPType(int index) {
		return gumIPType[index];
	}

	public void setGumIPType(int index, String type) {
		// Any string is stored as is. getGumIPAddr treats a string other than IPv6 or Identifier
		// as IPv4.
		gumIPType[index] = type;
	}

	/**
	 * @param index 0:CTL1, 1:CTL2
	 * @param type IPAddrの種別(0:IPv4, 1:IPv6, 2:ホスト名)
	 */
	public void setGumIPType(int index, Short type) {
		// A null type throws NullPointerException on unboxing. Codes other than IPv6 and hostname
		// are stored as IPv4.
		switch (type.shortValue()) {
		case IPAddr.IPV6:
			gumIPType[index] = IP_TYPE_IPV6;
			break;
		case IPAddr.HOSTNAME:
			gumIPType[index] = IP_TYPE_IDENTIFIER;
			break;
		default:
			gumIPType[index] = IP_TYPE_IPV4;
			break;
		}
	}

	/**
	 * @param index 0:CTL1, 1:CTL2
	 * @return GUMのアドレス(DKCManへ渡す形式)
	 */
	public IPAddr getGumIPAddr(int index) {
		// This reverses the Short setter, so a code set there comes back as the same IPAddr type
		// with the stored address.
		short type = IPAddr.IPV4;
		if (IP_TYPE_IPV6.equals(gumIPType[index])) {
			type = IPAddr.IPV6;
		} else if (IP_TYPE_IDENTIFIER.equals(gumIPType[index])) {
			type = IPAddr.HOSTNAME;
		}
		return new IPAddr(type, gumIP[index]);
	}

	/**
	 * Returns the list itself, so callers fill and read the states in place.
	 */
	public List<SJsdlServiceStatusData> getDetailStatus() {
		return detailStatus;
	}

	/**
	 * @return 表示用のマイクロバージョン(末尾3文字を除く)
	 */
	public String getMicroVersionView() {
		return cutVersionView(microVersion);
	}

	/**
	 * @return 表示用のコンフィグバージョン(末尾3文字を除く)
	 */
	public String getConfigVersionView() {
		return cutVersionView(configVersion);
	}

	/**
	 * @return 表示用のCBバージョン
	 */
	public String getCbVersionView() {
		// Unlike the micro and config versions, the CB version keeps its full text.
		return cbVersion;
	}

	private static String cutVersionView(String version) {
		// Null and strings of three characters or fewer come back unchanged. "ABCDEFGH" becomes
		// "ABCDE".
		if (version == null || version.length() <= VERSION_VIEW_CUT) {
			return version;
		}
		return version.substring(0, version.length() - VERSION_VIEW_CUT);
	}
}
