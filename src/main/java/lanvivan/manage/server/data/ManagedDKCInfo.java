/*
 * Serializable record of one managed storage system: identity, login, startup flag, version and
 * system details, MPC and GUM addresses, and a per-module process status table. The plain fields
 * have unsynchronised accessors. The process status map is only touched inside methods
 * synchronised on this object, so those methods can be called from several threads. Entries keep
 * registration order, and the list getter returns a copy that can be iterated without holding the
 * lock.
 */
package lanvivan.manage.server.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理対象のDKC(ストレージシステム)の情報。サーバ側からクライアント側へ渡す。
 */
public class ManagedDKCInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dkcId = "";
    private String serialNum = "";
    private String rootDir = "";
    private String user = "";
    private String password = "";
    /**
     * Starts as not initialized until a status is set.
     */
    private int status = DKCServiceStatusDef.STATUS_NOT_INITIALIZE;
    /**
     * Defaults to false; DKCAccessUtility sets it from the process.startup key.
     */
    private boolean enable;
    /**
     * Version and system info start as empty objects rather than null, so they can be read before
     * they are loaded.
     */
    private DKCServiceVersionInfo versionInfo = new DKCServiceVersionInfo();
    private DKCSystemInfo systemInfo = new DKCSystemInfo();
    /**
     * The address fields stay null until set; DKCAccessUtility sets only the two GUM addresses.
     */
    private IPAddr mpcIP;
    private IPAddr gumIP1;
    private IPAddr gumIP2;

    /** 機能モジュールID毎のプロセス状態(登録順) */
    private Map<String, ServiceProcessStatus> processStatusMap = new LinkedHashMap<String, ServiceProcessStatus>();

    public String getDkcId() {
        return dkcId;
    }

    public void setDkcId(String dkcId) {
        this.dkcId = dkcId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getRootDir() {
        return rootDir;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public DKCServiceVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(DKCServiceVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public DKCSystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(DKCSystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    public IPAddr getMpcIP() {
        return mpcIP;
    }

    public void setMpcIP(IPAddr mpcIP) {
        this.mpcIP = mpcIP;
    }

    public IPAddr getGumIP1() {
        return gumIP1;
    }

    public void setGumIP1(IPAddr gumIP1) {
        this.gumIP1 = gumIP1;
    }

    public IPAddr getGumIP2() {
        return gumIP2;
    }

    public void setGumIP2(IPAddr gumIP2) {
        this.gumIP2 = gumIP2;
    }

    /**
     * @return 全機能モジュールのプロセス状態(登録順)
     */
    public synchronized List<ServiceProcessStatus> getProcessStatus() {
        // A new list in registration order, so later puts or removes do not change it; the status
        // objects inside are still shared with the map.
        return new ArrayList<ServiceProcessStatus>(processStatusMap.values());
    }

    /**
     * @param moduleId 機能モジュールID
     * @return 機能モジュールのプロセス状態。対象外の場合{@code null}
     */
    public synchronized ServiceProcessStatus getProcessStatus(String moduleId) {
        return processStatusMap.get(moduleId);
    }

    public synchronized void setProcessStatus(String moduleId, ServiceProcessStatus processStatus) {
        // Putting an existing module ID replaces its status but keeps the entry's original
        // position in the order.
        processStatusMap.put(moduleId, processStatus);
    }

    public synchronized void removeProcessStatus(String moduleId) {
        processStatusMap.remove(moduleId);
    }

    /**
     * 全機能モジュールのエラーコードを消去する。
     */
    public synchronized void clearProcessError() {
        for (ServiceProcessStatus processStatus : processStatusMap.values()) {
            // Each entry is reset in place to "0", the no-error code, so a list returned earlier
            // sees the change too.
            processStatus.setErrCode("0");
        }
    }
}
