/*
 * Holds server-wide settings and the map of managed entries keyed by id, as one lazily created
 * instance. The constructor runs initialize once: it reads the host address type, host address and
 * private port from env.properties, then limits, resource thresholds and check switches from the
 * setting file, keeping the field defaults wherever reading or parsing stops. It then loads the
 * managed map, stamps each entry with the public address and loads its authorization data. Later
 * calls query that map or update entries in it, with add, delete, setError and clearError
 * synchronized on the instance.
 */
package lanvivan.manage.server.dataimpl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.ServiceProcessStatus;
import lanvivan.manage.server.data.util.DKCAccessUtility;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.com.util.ServiceSettingFileUtility;
import lanvivan.manage.server.dataimpl.task.TaskController;
import lanvivan.manage.server.dataimpl.task.TaskControllerManager;

public class DKCListManager {

	private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(DKCListManager.class.getSimpleName());

	/**
	 * Created on the first getInstance call; getInstance is synchronized so two threads cannot
	 * both build and initialize it.
	 */
	private static DKCListManager instance = null;

	/**
	 * These initial values are fallbacks that stay in force for any setting initialize does not
	 * reach, e.g. when a file cannot be read or an earlier key fails to parse.
	 */
	private int maxEntry = 8;
	private int maxExe = 1;
	private double reqDiskCap = 20;
	private long reqMemCap = 512;
	private long alertMem = 512;
	private IPAddr publicIP = new IPAddr(IPAddr.IPV4, "");
	private String strPrivatePort = "11099";
	private boolean isNotCheckSum = false;
	private boolean isNotCheckStartIP = false;
	private boolean isNotSwitchedFTP = false;
	private boolean isNotCheckStartMem = false;
	private String privateregistryheapsize = "32m";
	private String commandJava = "oss\\openjdk11\\bin\\java.exe";

	private Map<String, ManagedDKCInfo> managedDKCMap;

	public static synchronized DKCListManager getInstance(){
		if(instance == null){
			instance = new DKCListManager();
		}

		return instance;
	}

	private DKCListManager(){
		initialize();
	}

	public boolean isNotCheckSum(){
		return isNotCheckSum;
	}
	public boolean isNotSwitchedFTP(){
		return isNotSwitchedFTP;
	}
	public boolean isNotCheckStatrMem(){
		return isNotCheckStartMem;
	}
	public int getMaxEntry(){
		return this.maxEntry;
	}

	public int getMaxExe(){
		return this.maxExe;
	}
	public double getRequiredDiskCap(){
		return this.reqDiskCap;
	}

	public long getRequiredMemory(){
		return this.reqMemCap;
	}

	public long getAlertMemory(){
		return this.alertMem;
	}

	public IPAddr getPublicIP(){
		return this.publicIP;
	}

	public void setPublicIP(IPAddr publicIP) {
		this.publicIP = publicIP;
	}

	public boolean isNotCheckStartIP() {
		return isNotCheckStartIP;
	}

	public String getCommandJava(){
		return this.commandJava;
	}

	public String getPrivatePort() {
		return strPrivatePort;
	}
	public String getPrivateHeapsize() {
		return privateregistryheapsize;
	}
	private void initialize(){

		String prpFilePath;
		Properties properties;

		prpFilePath = DKCManServerUtility.getSvpHome() + "wk\\supervisor\\DkcMan\\cnf\\env.properties";

		try {

			properties = FileAccessUtility.getProperties(prpFilePath);

			// 0: IPv4, 1: IPv6
			int iHostType =
					0;

			String type = properties.getProperty("com.hitachi.lanvivan.registry.host.type", "IPv4");
			if("IPv4".equalsIgnoreCase(type)){
				iHostType = 0;
			}else{
				iHostType = 1;
			}

			String strMPCIP = properties.getProperty("com.hitachi.lanvivan.registry.host", "");

			publicIP = new IPAddr((short)iHostType, strMPCIP);

			// No default is given here, so an absent key sets the port to null rather than keeping
			// 11099.
			strPrivatePort = properties.getProperty("com.hitachi.lanvivan.registry.privateport");

		} catch (FileNotFoundException e) {
			LOGGER.warn("initProperties", "Failed to get" + prpFilePath, e);

		} catch (IOException e) {
			LOGGER.warn("initProperties", "Failed to get" + prpFilePath, e);
		}

		prpFilePath = DKCManServerUtility.getDkcManSettingFilePath();
		try {

			properties = FileAccessUtility.getProperties(prpFilePath);


			// The key prefix depends on isMPC. A missing key makes Integer.valueOf throw
			// NumberFormatException, which is caught below, so maxEntry stays 8 and every setting
			// after it keeps its default.
			if(DKCManServerUtility.isMPC()){
				String strMaxEntry = properties.getProperty("com.hitachi.lanvivan.mpc.service.max");
				maxEntry = Integer.valueOf(strMaxEntry);
				String strMaxExe = properties.getProperty("com.hitachi.lanvivan.mpc.service.exe");
				maxExe = Integer.valueOf(strMaxExe);
			}else{
				String strMaxEntry = properties.getProperty("com.hitachi.lanvivan.mapp.service.max");
				maxEntry = Integer.valueOf(strMaxEntry);
				String strMaxExe = properties.getProperty("com.hitachi.lanvivan.mapp.service.exe");
				maxExe = Integer.valueOf(strMaxExe);
			}

			String strDiskCap = properties.getProperty("com.hitachi.lanvivan.resource.disk");
			// A missing disk key passes null to Double.valueOf, which throws NullPointerException;
			// the catch below handles that case the same way as a parse failure.
			reqDiskCap = Double.valueOf(strDiskCap);

			String strMemory = properties.getProperty("com.hitachi.lanvivan.resource.memory","512");
			reqMemCap =Long.valueOf(strMemory);

			// With the file loaded but this key absent the value becomes 2048; the field's 512
			// applies only when loading stops before this line.
			String strAlertMem = properties.getProperty("com.hitachi.lanvivan.alert.memory","2048");
			alertMem = Long.valueOf(strAlertMem);


			strMemory = properties.getProperty("com.hitachi.lanvivan.startip.nocheck","false");
			// Boolean.valueOf yields true only for "true" ignoring case, so any other text,
			// including "yes", leaves the check enabled; strMemory is reused as scratch for each
			// of these switches.
			isNotCheckStartIP = Boolean.valueOf(strMemory);


			strMemory = properties.getProperty("com.hitachi.lanvivan.sumcheck.nocheck","false");
			isNotCheckSum = Boolean.valueOf(strMemory);

			strMemory = properties.getProperty("com.hitachi.lanvivan.ftp.noswitch","false");
			isNotSwitchedFTP = Boolean.valueOf(strMemory);

			strMemory = properties.getProperty("com.hitachi.lanvivan.startmem.nocheck","false");
			isNotCheckStartMem = Boolean.valueOf(strMemory);

			strMemory = properties.getProperty("com.hitachi.lanvivan.privateregistry.heapsize","32m");
			privateregistryheapsize = strMemory;

			String commandJavastr = properties.getProperty("com.hitachi.lanvivan.command.java");
			// The configured value is prefixed with the getSvpHome result.
			commandJava = DKCManServerUtility.getSvpHome() + commandJavastr;

		} catch (FileNotFoundException e) {
			LOGGER.warn("initProperties", "Failed to get" + prpFilePath, e);

		} catch (IOException e) {
			LOGGER.warn("initProperties", "Failed to get" + prpFilePath, e);

		} catch (NumberFormatException e) {
			LOGGER.warn("initProperties", "Failed to get" + prpFilePath, e);

		} catch (NullPointerException e) {
			LOGGER.warn("initProperties", "Failed to get" + prpFilePath, e);

		}

		// Runs whether or not either properties file was read, so the map is always built, using
		// whatever publicIP ended with.
		managedDKCMap = DKCAccessUtility.getManagedDKCMap(DKCManServerUtility.getSvpHome());

		for(ManagedDKCInfo managedDKCInfo : managedDKCMap.values()){
			managedDKCInfo.setMpcIP(publicIP);
			try {
				// A failure for one entry is dropped so the remaining entries still get their
				// authorization data loaded.
				ServiceSettingFileUtility.getGumAuthorizeInfoFileData(managedDKCInfo, managedDKCInfo.getDkcId());
			} catch (DKCManServerException e) {
			}
		}

	}

	/**
	 * Linear scan comparing serial numbers, not map keys; serialNum must be non-null since equals
	 * is called on it.
	 */
	public boolean hasDKC(String serialNum){
		for (ManagedDKCInfo managedDKCInfo : managedDKCMap.values()) {
			if(serialNum.equals(managedDKCInfo.getSerialNum())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a fresh list of the keys, so callers can change it without touching the map.
	 */
	public List<String> getManagedDKCID(){
		List<String> idList = new ArrayList<>();
		Set<String> exKeys = managedDKCMap.keySet();
		for (String key : exKeys) {
			idList.add(key);
		}
		return idList;
	}

	/**
	 * Returns -1 for an id that has no entry.
	 */
	public int getServiceStatus(String dkcId){
		ManagedDKCInfo managedDKCInfo = managedDKCMap.get(dkcId);
		if (managedDKCInfo != null) {
			return managedDKCInfo.getStatus();
		}
		return -1;
	}

	/**
	 * Overwrites the given info's id and resets its status to 0; an existing entry under the same
	 * id is replaced.
	 */
	public synchronized void addManagedDKC(String dkcId, ManagedDKCInfo managedDKCInfo){
		managedDKCInfo.setDkcId(dkcId);

		managedDKCInfo.setStatus(0);

		managedDKCMap.put(dkcId, managedDKCInfo);
	}

	/**
	 * An unknown id is reported through throwDKCManServerException with code 005001 instead of
	 * being ignored.
	 */
	public synchronized void deleteManagedDKC(String dkcId) throws DKCManServerException{
		if(managedDKCMap.containsKey(dkcId)){
			managedDKCMap.remove(dkcId);
		}else{
			DKCManServerUtility.throwDKCManServerException("005001");
		}
	}

	/**
	 * Only updates when both the id and a process status for moduleId exist; an unknown id is
	 * logged, a module without a status is skipped. The displayed module name comes from the task
	 * controller for moduleId, and the error code is built from major, minor and detail.
	 */
	public synchronized void setError(String dkcId, String moduleId
			,int percent, String major, String minor, String detail){
		ManagedDKCInfo managedDKCInfo = managedDKCMap.get(dkcId);
		if (managedDKCInfo != null) {
			final TaskController ctl = TaskControllerManager.getInstance().getController(moduleId);
			ServiceProcessStatus serviceProcessStatus = managedDKCInfo.getProcessStatus(moduleId);
			if(serviceProcessStatus != null){

				String strErrorCode = DKCManServerUtility.getDisplayedErrorCode(major, minor, detail);
				serviceProcessStatus.setModuleID(ctl.getDispName(dkcId));
				serviceProcessStatus.setStatus(percent);
				serviceProcessStatus.setErrCode(strErrorCode);
			}
		}else{
			LOGGER.error("setError", "No match : "+ dkcId);
		}
	}

	public synchronized void clearError(String dkcId){
		ManagedDKCInfo managedDKCInfo = managedDKCMap.get(dkcId);
		if (managedDKCInfo != null) {
			managedDKCInfo.clearProcessError();
		}
	}

	public ManagedDKCInfo getManagedDKCInfo(String dkcId){
		return managedDKCMap.get(dkcId);
	}

	public boolean containsId(String dkcId){
		return managedDKCMap.containsKey(dkcId);
	}

	/**
	 * An unknown id is a no-op.
	 */
	public void changeServiceStatus(String dkcId, int status){
		ManagedDKCInfo managedDkcInfo = managedDKCMap.get(dkcId);
		if(managedDkcInfo != null){
			managedDkcInfo.setStatus(status);
		}
	}

	/**
	 * A new list is returned, but it holds the same ManagedDKCInfo objects as the map, so changes
	 * to an element are seen by the manager.
	 */
	public List<ManagedDKCInfo> getManagedDKCInfoList(){
		ArrayList<ManagedDKCInfo> retList = new ArrayList<>();
		for(ManagedDKCInfo managedDKCInfo:managedDKCMap.values()){
			retList.add(managedDKCInfo);
		}

		return retList;
	}

}
