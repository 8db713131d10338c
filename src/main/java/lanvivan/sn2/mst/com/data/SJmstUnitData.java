/*
 * Extends the base unit record with micro-update state: current and new versions for SVP, DKC and
 * DKC NAS, plus flags for whether each update is available and chosen. It also keeps status
 * handlers and completion flags for each part. update copies the base fields from a fresh record,
 * the two update-version methods build display strings from the flags, and isCompleted checks the
 * completion flags against the chosen updates. Version strings start empty, and both handlers
 * start as SJmstUpdateStatusDefaultHandler, which only logs.
 */
package lanvivan.sn2.mst.com.data;

import lanvivan.sn2.mst.com.util.SJmstStringUtility;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;

public class SJmstUnitData extends SJsdlUnitData{

	private static final long serialVersionUID = -3175945164518045442L;

		
	/**
	 * attr values; ATTR_ADD makes the SVP display and isCompleted treat the unit as needing SVP
	 * whatever svpMicroChange says.
	 */
	public static final int ATTR_NORMAL = 0;
	public static final int ATTR_ADD = 1;
	
	public static final int MICROSTATUS_NA = 0;
	public static final int MICROSTATUS_WAITING = 1;
	public static final int MICROSTATUS_INPROGRESS = 2;
	public static final int MICROSTATUS_COMPLETE = 3;
	public static final int MICROSTATUS_ERROR = 4;
	public static final int MICROSTATUS_FAILED = 5;
	public static final int MICROSTATUS_SELECT = 6;
	public static final int MICROSTATUS_CHECK = 7;
	
	private String dkcVersion = null;
	private String gumVersion = null;
	
	private boolean supportGUMMicro = false;
	private boolean availableGUMMicro = false;
	
	private boolean availableSVPMicro = false;	//SVPのマイクロ交換がサポートされているか。
	private boolean svpMicroChange = false;
	private boolean gumMicroChange = false;
	
	/**
	 * Shown through getNewSVPVersionView, which drops its last three characters.
	 */
	private String newSVPVersion = null;
	private String newDKCVersion = null;
	private String newDKCNASVersion = null;
	private int attr = 0;
	private boolean startSrv = false;
	
	/**
	 * The default handlers only log each call, so callers replace them to receive status.
	 */
	private SJmstUpdateStatusHandleInterface svpUpdateStatusHandler = null;
	private SJmstUpdateStatusHandleInterface dkcUpdateStatusHandler = null;
	
	private boolean completedSVP = false;
	private boolean completedGUM = false;
	private boolean nasMode = false;
	
	
	
	public SJmstUnitData(){
		dkcVersion = "";
		gumVersion = "";
		newSVPVersion = "";
		newDKCVersion = "";
		newDKCNASVersion = "";
		svpUpdateStatusHandler = new SJmstUpdateStatusDefaultHandler();
		dkcUpdateStatusHandler = new SJmstUpdateStatusDefaultHandler();
		completedSVP = false;
		completedGUM = false;
	}

	/**
	 * Copies the base fields from data: identity, both GUM IP slots and their types, credentials,
	 * versions and status. The fields declared in this class, such as versions, flags and
	 * handlers, are left as they are.
	 */
	public void update(SJsdlUnitData data){
		
		setUnitID(data.getUnitID());
		setUnitViewName(data.getUnitViewName());
		setSerialNum(data.getSerialNum());
		setUnitType(data.getUnitType());
		setGumIP(0, data.getGumIP(0));
		setGumIP(1, data.getGumIP(1));
		setGumIPType(0, data.getGumIPType(0));
		setGumIPType(1, data.getGumIPType(1));
		setUserID(data.getUserID());
		setPass(data.getPass());
		setMicroVersion(data.getMicroVersion());
		setCbVersion(data.getCbVersion());
		setConfigVersion(data.getConfigVersion());
		setStatus(data.getStatus());
		setStatusNum(data.getStatusNum());
		setDescription(data.getDescription());
		setFileName(data.getFileName());
		setAutoStart(data.isAutoStart());
		setPath(data.getPath());
		// Clearing and then refilling keeps this object's own list and drops entries from an
		// earlier update instead of piling them up.
		getDetailStatus().clear();
		getDetailStatus().addAll(data.getDetailStatus());
		
	}
	
	public String getUniqueID(){
		return getUnitType() + getSerialNum();
	}
	public String getDKCVersion() {
		return dkcVersion;
	}
	public void setDKCVersion(String version) {
		this.dkcVersion = version;
	}
	public String getGumVersion() {
		return gumVersion;
	}
	public void setGumVersion(String gumVersion) {
		this.gumVersion = gumVersion;
	}
	
	public String getNewDKCVersion() {
		return newDKCVersion;
	}
	public void setNewDKCVersion(String newDKCVersion) {
		this.newDKCVersion = newDKCVersion;
	}

	public String getNewDKCNASVersion() {
		return newDKCNASVersion;
	}

	public void setNewDKCNASVersion(String newDKCNASVersion) {
		this.newDKCNASVersion = newDKCNASVersion;
	}

	public String getNewSVPVersion() {
		return newSVPVersion;
	}


	/**
	 * Drops the last three characters when the string is longer than three, so "ABCDEF" gives
	 * "ABC"; shorter strings come back unchanged.
	 */
	public String getNewSVPVersionView() {
		
		String rc = newSVPVersion;
		
		if(newSVPVersion.length() > 3){
			rc = newSVPVersion.substring(0, newSVPVersion.length()-3);
		}

		return rc;
	}

	
	
	public void setNewSVPVersion(String newSVPVersion) {
		this.newSVPVersion = newSVPVersion;
	}

	public boolean isSupportGUMMicro() {
		return supportGUMMicro;
	}

	public void setSupportGUMMicro(boolean supportGUMMicro) {
		this.supportGUMMicro = supportGUMMicro;
	}

	public boolean isAvailableGUMMicro() {
		return availableGUMMicro;
	}

	public void setAvailableGUMMicro(boolean availableGUMMicro) {
		this.availableGUMMicro = availableGUMMicro;
	}

	public boolean isAvailableSVPMicro() {
		return availableSVPMicro;
	}

	public void setAvailableSVPMicro(boolean availableSVPMicro) {
		this.availableSVPMicro = availableSVPMicro;
	}
	
	public boolean isSvpMicroChange() {
		return svpMicroChange;
	}

	public void setSvpMicroChange(boolean svpMicroChange) {
		this.svpMicroChange = svpMicroChange;
	}

	public boolean isGumMicroChange() {
		return gumMicroChange;
	}

	public void setGumMicroChange(boolean gumMicroChange) {
		this.gumMicroChange = gumMicroChange;
	}

	public int getAttr() {
		return attr;
	}

	public void setAttr(int attr) {
		this.attr = attr;
	}
	
	public boolean isNASMode(){
		return nasMode;
	}
	
	public void setNASMode(boolean mode){
		nasMode = mode;
	}
	
	public boolean isStartSrv(){
		return startSrv;
	}

	public void setStartSrv(boolean startSrv) {
		this.startSrv = startSrv;
	}

	public SJmstUpdateStatusHandleInterface getSVPUpdateStatusHandler() {
		return svpUpdateStatusHandler;
	}

	public void setSVPUpdateStatusHandler(
			SJmstUpdateStatusHandleInterface handler) {
		this.svpUpdateStatusHandler = handler;
	}

	public SJmstUpdateStatusHandleInterface getDKCUpdateStatusHandler() {
		return dkcUpdateStatusHandler;
	}

	public void setDKCUpdateStatusHandler(
			SJmstUpdateStatusHandleInterface handler) {
		this.dkcUpdateStatusHandler = handler;
	}
	
	public String getDKCUpdateVersion(){
		StringBuffer b = new StringBuffer();
		// Not available: current version plus "(Unsupported)".
		if(!isAvailableGUMMicro()){
			b.append(getDKCVersion()).append("(Unsupported)");
		}else if(isGumMicroChange()){
			// Chosen: "current -> target", where NAS mode picks the NAS target.
			if(isNASMode()){
				b.append(getDKCVersion()).append(" -> ").append(getNewDKCNASVersion());
			}else{
				b.append(getDKCVersion()).append(" -> ").append(getNewDKCVersion());
			}
		}else{
			// Not chosen: marks "(Unsupported)" when the first two characters of the current and
			// target versions differ, e.g. "80-01" against "83-02" compares "80" with "83".
			b.append(getDKCVersion());
			if(isNASMode()){
				if(!SJmstStringUtility.safeSubString(getDKCVersion(), 0, 2).equals(
						SJmstStringUtility.safeSubString(getNewDKCNASVersion(), 0, 2))){
					b.append("(Unsupported)");
				}else{
					//not append.
				}
			}else{
				if(!SJmstStringUtility.safeSubString(getDKCVersion(), 0, 2).equals(
						SJmstStringUtility.safeSubString(getNewDKCVersion(), 0, 2))){
					b.append("(Unsupported)");
				}else{
					//not append.
				}
			}
		}
		return b.toString();
	}
	
	public String getSVPUpdateVersion(){
		StringBuffer b = new StringBuffer();
		// Checked first, so an added unit shows "-> " plus its current version even when SVP micro
		// is not available.
		if(this.getAttr() == SJmstUnitData.ATTR_ADD){
			b.append("-> ").append(getMicroVersionView());
		}else if(!isAvailableSVPMicro()){
			b.append(getMicroVersionView()).append("(Unsupported)");
		}
		else if(isSvpMicroChange()){
			b.append(getMicroVersionView()).append(" -> ").append(getNewSVPVersionView());
		}else{
			b.append(getMicroVersionView());
		}
		return b.toString();
	}


	public void setCompletedSVP(boolean completedSVP) {
		this.completedSVP = completedSVP;
	}
	
	public void setCompletedGUM(boolean completedGUM) {
		this.completedGUM = completedGUM;
	}


	/**
	 * True unless a part that is due has not completed. SVP is due when attr is ATTR_ADD or
	 * svpMicroChange is set, and GUM only when it is both available and chosen. A normal unit with
	 * only an SVP change therefore depends on completedSVP alone.
	 */
	public boolean isCompleted() {
		boolean rc = true;

		//SVPCheck
		
		if(this.getAttr() ==  SJmstUnitData.ATTR_ADD){
			if(!completedSVP){
				rc = false;
			}
		}else{	
			if(isSvpMicroChange()){
				if(!completedSVP){
					rc = false;
				}
			}
		}

		//GUMCheck
		if(isAvailableGUMMicro() && isGumMicroChange()){
			if(!completedGUM){
				rc = false;
			}
		}

		return rc;
	}
	
	
	
	
}
