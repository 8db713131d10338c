/*
 * One jar entry of a JNLP: the absolute URL the jar is fetched from and the bare file name it is
 * saved under. Both are empty until set.
 */
package lanvivan.sn2.mst.com.data;

/**
 * JNLPのjar1つ分の情報。
 */
public class SJmstJarInfoData {

	/** jarの絶対URL */
	private String path = "";

	/** 保存するファイル名 */
	private String fileName = "";

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
