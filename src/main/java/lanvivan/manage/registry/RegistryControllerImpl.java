package lanvivan.manage.registry;

import java.rmi.RemoteException;

/**
 * RMIレジストリ停止のための実装クラス。
 *
 */
public class RegistryControllerImpl implements RegistryController {

    /**
     * RMIレジストリ停止の為のメソッドの実装。
     *
     */
    @Override
    public void stopRegistry() throws RemoteException {
        // 停止メソッド呼び出し
        RegistryMain.stop();
    }

}
