package lanvivan.manage.server.data;

import java.io.Serializable;

/**
 * サービス追加時にクライアント側からサーバ側へ渡す情報。
 *
 */
public class AddedServiceInfo implements Serializable {

    /**
     * 自動生成のUID
     *
     */
    private static final long serialVersionUID = 8396670798136672996L;

    private String serialNum;

    private DKCServiceVersionInfo versionInfo;

    private IPAddr gumIP1;

    private IPAddr gumIP2;

    private String user;

    private String password;

    private String microFileName;

    /**
     * @return the serialNum
     */
    public String getSerialNum() {
        return serialNum;
    }

    /**
     * @param serialNum the serialNum to set
     */
    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * @return the versionInfo
     */
    public DKCServiceVersionInfo getVersionInfo() {
        return versionInfo;
    }

    /**
     * @param versionInfo the versionInfo to set
     */
    public void setVersionInfo(DKCServiceVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * @return the gumIP1
     */
    public IPAddr getGumIP1() {
        return gumIP1;
    }

    /**
     * @param gumIP1 the gumIP1 to set
     */
    public void setGumIP1(IPAddr gumIP1) {
        this.gumIP1 = gumIP1;
    }

    /**
     * @return the gumIP2
     */
    public IPAddr getGumIP2() {
        return gumIP2;
    }

    /**
     * @param gumIP2 the gumIP2 to set
     */
    public void setGumIP2(IPAddr gumIP2) {
        this.gumIP2 = gumIP2;
    }

    /**
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the microFileName
     */
    public String getMicroFileName() {
        return microFileName;
    }

    /**
     * @param microFileName the microFileName to set
     */
    public void setMicroFileName(String microFileName) {
        this.microFileName = microFileName;
    }

}
