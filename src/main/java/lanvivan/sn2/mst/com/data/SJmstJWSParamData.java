/*
 * Holds the launch settings read from one JNLP: jar entries, JVM arguments, system properties, the
 * main class and program arguments. The getters hand out the collections themselves, so a reader
 * fills them in place.
 */
package lanvivan.sn2.mst.com.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JNLP(GUMのマイクロ交換ツール)の起動情報。
 */
public class SJmstJWSParamData {

	private List<SJmstJarInfoData> jar = new ArrayList<SJmstJarInfoData>();

	private List<String> vmArg = new ArrayList<String>();

	/**
	 * The linked map keeps properties in JNLP order. A repeated name keeps its first position and
	 * takes the last value.
	 */
	private Map<String, String> properties = new LinkedHashMap<String, String>();

	private String mainClass = "";

	private List<String> args = new ArrayList<String>();

	public List<SJmstJarInfoData> getJar() {
		return jar;
	}

	public List<String> getVmArg() {
		return vmArg;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	public String getMainClass() {
		return mainClass;
	}

	public void setMainClass(String mainClass) {
		this.mainClass = mainClass;
	}

	public List<String> getArgs() {
		return args;
	}
}
