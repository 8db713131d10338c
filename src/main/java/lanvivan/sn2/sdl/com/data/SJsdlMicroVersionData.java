/*
 * One selectable micro version: the SVP, CB and config version strings plus a config path, all ""
 * until set.
 */
package lanvivan.sn2.sdl.com.data;

/**
 * マイクロバージョン1つ分(SVP、CB、コンフィグ)の情報。
 */
public class SJsdlMicroVersionData {

	private String svpVer = "";
	private String cbVer = "";
	private String configVer = "";
	private String configPath = "";

	public String getSvpVer() {
		return svpVer;
	}

	public void setSvpVer(String svpVer) {
		this.svpVer = svpVer;
	}

	public String getCbVer() {
		return cbVer;
	}

	public void setCbVer(String cbVer) {
		this.cbVer = cbVer;
	}

	public String getConfigVer() {
		return configVer;
	}

	public void setConfigVer(String configVer) {
		this.configVer = configVer;
	}

	public String getConfigPath() {
		return configPath;
	}

	public void setConfigPath(String configPath) {
		this.configPath = configPath;
	}

	/**
	 * @return 選択リストの表示名(SVPバージョン / コンフィグバージョン)
	 */
	public String getViewVersion() {
		// For svpVer "A" and configVer "B" this gives "A / B". With both unset it gives " / ".
		return svpVer + " / " + configVer;
	}
}
