package lanvivan.manage.registry;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RMIレジストリ停止のためのインタフェース定義。
 *
 */
public interface RegistryController extends Remote {

    /** バインド名 */
    static final String BIND_NAME = "lanvivan.manage.registry.ctrl";

    /**
     * RMIレジストリ停止の為のメソッド
     *
     * @throws RemoteException リモート例外
     */
    void stopRegistry() throws RemoteException;

}
