/*
 * Plain holder for one sub-micro entry: a kind number, a model number and a version string,
 * starting at zero, zero and empty.
 */
package lanvivan.sn2.mst.com.data;

public class SJmstGUMSubMicroInfoData {

	private long kind = 0;
	private long model = 0;
	private String microVersion = null;
	
	public SJmstGUMSubMicroInfoData(){
		kind = 0;
		model = 0;
		microVersion = "";
	}
	
	public long getModel() {
		return model;
	}
	public void setModel(long model) {
		this.model = model;
	}
	public long getKind() {
		return kind;
	}
	public void setKind(long kind) {
		this.kind = kind;
	}
	public String getMicroVersion() {
		return microVersion;
	}
	public void setMicroVersion(String microVersion) {
		this.microVersion = microVersion;
	}

	
	
	
}
