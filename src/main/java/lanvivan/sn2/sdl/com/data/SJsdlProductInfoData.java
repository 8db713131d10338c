/*
 * Contents of one productname.inf: the folder it was found in and one entry per model.
 */
package lanvivan.sn2.sdl.com.data;

import java.util.ArrayList;

/**
 * インストールメディアのproductname.infの内容。
 */
public class SJsdlProductInfoData {

	/** productname.infのあるディレクトリ */
	private String path = "";

	/** モデル毎の情報 */
	private ArrayList<SJsdlProductModelData> modelList = new ArrayList<SJsdlProductModelData>();

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returns the list itself, so callers add models to it directly.
	 */
	public ArrayList<SJsdlProductModelData> getModelList() {
		return modelList;
	}
}
