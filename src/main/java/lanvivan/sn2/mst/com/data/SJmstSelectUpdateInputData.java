/*
 * Serializable holder for the units chosen for an update, plus four flags: set and update, for
 * firmware and for software. Every flag starts false, and unitList stays null until it is set.
 */
package lanvivan.sn2.mst.com.data;

import java.io.Serializable;
import java.util.List;

public class SJmstSelectUpdateInputData implements Serializable{

	private static final long serialVersionUID = 201555616490333859L;

	/**
	 * Null until setUnitList, which keeps the caller's list rather than a copy.
	 */
	private List<SJmstUnitData> unitList = null;
	private boolean setFimware = false;
	private boolean updateFimware = false;
	private boolean setSoftware = false;
	private boolean updateSoftware = false;
	
	public List<SJmstUnitData> getUnitList() {
		return unitList;
	}

	public void setUnitList(List<SJmstUnitData> unitList) {
		this.unitList = unitList;
	}
	
	public boolean isSetFimware() {
		return setFimware;
	}

	public void setSetFimware(boolean setFimware) {
		this.setFimware = setFimware;
	}

	public boolean isUpdateFimware() {
		return updateFimware;
	}

	public void setUpdateFimware(boolean updateFimware) {
		this.updateFimware = updateFimware;
	}

	public boolean isSetSoftware() {
		return setSoftware;
	}

	public void setSetSoftware(boolean setSoftware) {
		this.setSoftware = setSoftware;
	}

	public boolean isUpdateSoftware() {
		return updateSoftware;
	}

	public void setUpdateSoftware(boolean updateSoftware) {
		this.updateSoftware = updateSoftware;
	}


}
