/*
 * One model of productname.inf: its model name, micro path and list of micro versions.
 */
package lanvivan.sn2.sdl.com.data;

import java.util.ArrayList;

/**
 * productname.infのモデル1つ分の情報。
 */
public class SJsdlProductModelData {

	/** モデル名(型式) */
	private String modelName = "";

	/** マイクロのパス */
	private String path = "";

	/** マイクロバージョン */
	private ArrayList<SJsdlMicroVersionData> version = new ArrayList<SJsdlMicroVersionData>();

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returns the list itself, so entries are added and read in place.
	 */
	public ArrayList<SJsdlMicroVersionData> getVersion() {
		return version;
	}
}
