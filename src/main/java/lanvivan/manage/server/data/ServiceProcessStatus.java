/*
 * Serializable status of one function module: a numeric state from DKCServiceStatusDef, initially
 * not initialized, a display name or module code, and an error code string where "0" means no
 * error, the value ManagedDKCInfo.clearProcessError restores.
 */
package lanvivan.manage.server.data;

import java.io.Serializable;

/**
 * DKCの機能モジュール毎のプロセス状態。
 */
public class ServiceProcessStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 状態({@link DKCServiceStatusDef}) */
    private int status = DKCServiceStatusDef.STATUS_NOT_INITIALIZE;
    /** 表示名またはモジュールコード */
    private String moduleID = "";
    /** エラーコード("0"はエラーなし) */
    private String errCode = "0";

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
}
