/*
 * Holds a path, a global version and a map from model key to that model's GUM micro data. The
 * constructor fills the map with six fixed model keys, each with an empty entry, so those keys
 * give a non-null entry without further setup.
 */
package lanvivan.sn2.mst.com.data;

import java.util.HashMap;
import java.util.Map;

public class SJmstGUMMicroInfoData {

	private String path = null;
	private String globalVersion = null;
	/**
	 * Package-private; getModelMicroMap hands out this map itself, so callers change its entries
	 * in place.
	 */
	Map<String, SJmstGUMModelMicroInfoData> modelMicroMap = null;
	
	public SJmstGUMMicroInfoData(){
		path = "";
		globalVersion = "";
		
		modelMicroMap = new HashMap<String, SJmstGUMModelMicroInfoData>();
		modelMicroMap.put("HM800H", new SJmstGUMModelMicroInfoData());
		modelMicroMap.put("HM800M", new SJmstGUMModelMicroInfoData());
		modelMicroMap.put("HM800S", new SJmstGUMModelMicroInfoData());
		modelMicroMap.put("HM850L", new SJmstGUMModelMicroInfoData());
		modelMicroMap.put("HM850M", new SJmstGUMModelMicroInfoData());
		modelMicroMap.put("HM850S", new SJmstGUMModelMicroInfoData());

	}
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}

	public String getGlobalVersion() {
		return globalVersion;
	}

	public void setGlobalVersion(String globalVersion) {
		this.globalVersion = globalVersion;
	}

	public Map<String, SJmstGUMModelMicroInfoData> getModelMicroMap() {
		return modelMicroMap;
	}
	
	
	
}
