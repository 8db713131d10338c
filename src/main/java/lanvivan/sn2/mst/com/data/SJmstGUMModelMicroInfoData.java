/*
 * Holds the GUM and DKC version strings of one model along with its list of sub-micro entries; all
 * of them start empty rather than null.
 */
package lanvivan.sn2.mst.com.data;

import java.util.ArrayList;
import java.util.List;

public class SJmstGUMModelMicroInfoData {

	private String gumVersion = null;
	private String dkcVersion = null;
	private List<SJmstGUMSubMicroInfoData> subMicroList = null;
	
	public SJmstGUMModelMicroInfoData(){
		gumVersion = "";
		dkcVersion = "";
		subMicroList = new ArrayList<SJmstGUMSubMicroInfoData>();
	}
	
	public String getGumVersion() {
		return gumVersion;
	}
	public void setGumVersion(String gumVersion) {
		this.gumVersion = gumVersion;
	}
	public String getDkcVersion() {
		return dkcVersion;
	}
	public void setDkcVersion(String dkcVersion) {
		this.dkcVersion = dkcVersion;
	}

	/**
	 * Returns the live list, so callers add entries to it directly.
	 */
	public List<SJmstGUMSubMicroInfoData> getSubMicroList() {
		return subMicroList;
	}
	
	
	
}
