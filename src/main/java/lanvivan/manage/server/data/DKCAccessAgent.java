/*
 * Declares the Java RMI remote contract through which a client drives the server: adding,
 * starting, stopping and deleting services, changing their settings and reading their state, plus
 * server-wide address and shutdown calls. Each method can fail with RemoteException for transport
 * problems or DKCManServerException from the server.
 */
package lanvivan.manage.server.data;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * クライアント側からサーバ側へのアクセスを行うためのインターフェース
 */
public interface DKCAccessAgent extends Remote {
    /** バインド名 */
    public static final String BIND_NAME = DKCAccessAgent.class.getSimpleName();
    /**
     * サービスを追加する。
     *
     * @param info 追加するサービスの情報
     * @throws RemoteException リモート例外
     * @throws DKCManServerException サーバー例外
     */
    String addService(AddedServiceInfo info) throws RemoteException, DKCManServerException;
    /**
     * Per-service operations below take the serial-number string that identifies the target
     * service.
     */
    void startService(String serialNum) throws RemoteException, DKCManServerException;
    void stopService(String serialNum) throws RemoteException, DKCManServerException;
    void deleteService(String serialNum) throws RemoteException, DKCManServerException;
    void setSystemInfo(String serialNum, DKCSystemInfo info) throws RemoteException, DKCManServerException;
    ManagedDKCInfo[] getServiceInfo() throws RemoteException, DKCManServerException;
    void upgradeMicro(String serialNum, DKCServiceVersionInfo info, String fileName) throws RemoteException, DKCManServerException;
    void setEnable(String serialNum, boolean enable) throws RemoteException, DKCManServerException;
    void setIPAddress(String serialNum, IPAddr addr1, IPAddr addr2) throws RemoteException, DKCManServerException;
    void setUserInfo(String serialNum, String user, String passwd) throws RemoteException, DKCManServerException;
    void setMpcIPAddress(IPAddr addr) throws RemoteException, DKCManServerException;
    IPAddr getMpcIPAddress() throws RemoteException, DKCManServerException;
    void stopServer() throws RemoteException, DKCManServerException;
    ManagedDKCInfo getSpecifiedServiceInfo(String serialNum) throws RemoteException, DKCManServerException;
}
