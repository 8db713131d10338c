/*
 * Connects the port-manager library to this tool's exceptions. versionUpServicePortSetFile runs
 * the library's port-set file upgrade and turns each kind of failure into an
 * SJcmdMappSetException, using chgPortLibExceptionToMsg to map library error codes to message IDs.
 */
package lanvivan.setmapp.com;

import lanvivan.portmanager.SJsncPortManager;
import lanvivan.portmanager.com.SJsncPortManagerException;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetPortMngUtility {
    /** ログ出力用Module名 */
    private static final String LOG_MODULE = "MappIniSet";
    /** ログ出力用クラス名 */
    private static final String LOG_FUNCTION = SJcmdMappSetUtility.class.getSimpleName();
    
    /**
     * ポート管理ライブラリのエラーコードを業務例外に変換して送出する
     * @param erro ポート管理ライブラリのエラーコード
     * @throws SJcmdMappSetException 常に送出される
     */
    public static void chgPortLibExceptionToMsg(int erro) throws SJcmdMappSetException {
    	// Never returns normally. -25 gives 207016, -24 gives 205014, -23 gives 205013, -22 gives
    	// 205008 and -21 gives 205005. -4, -3 and -2 give 207001, and any other value, including 0
    	// or a positive number, gives 207009.
    	switch(erro) {
    	case -25:
    		throw new SJcmdMappSetException("207016");
    	case -24:
    		throw new SJcmdMappSetException("205014");
    	case -23:
    		throw new SJcmdMappSetException("205013");
        case -22:
            throw new SJcmdMappSetException("205008");
    	case -21:
    		throw new SJcmdMappSetException("205005");
    	case -4:
    		throw new SJcmdMappSetException("207001");
    	case -3:
    		throw new SJcmdMappSetException("207001");
    	case -2:
    		throw new SJcmdMappSetException("207001");
    	default:
    		throw new SJcmdMappSetException("207009");
    	}
    }
    
    /**
     * ポートセットファイルのバージョンアップを行う
     *
     * @throws SJcmdMappSetException バージョンアップ失敗
     */
    public static void versionUpServicePortSetFile() throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        int    iRet       = 0;
        try {
            // ポートセットファイルのバージョンアップを行う
            iRet = SJsncPortManager.versionUpServicePortSetFile();
            if (iRet < 0) {
                // ポートセットファイルのバージョンアップ処理に失敗しました。
                SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "versionUpServicePortSeFile ng. iRet=" + iRet);
                // SJcmdMappSetException is unchecked, so this throw is caught by the catch
                // (Exception) below, which logs again and throws a fresh 207009; the caller still
                // sees the same ID.
                throw new SJcmdMappSetException("207009");
            }
        } catch(SJsncPortManagerException e){
            SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, " is occurred", e);
            // An exception thrown inside this catch clause is not caught by the sibling catch
            // below, so the mapped ID reaches the caller.
            chgPortLibExceptionToMsg(e.getErrCode());
        } catch(Exception e){
            SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, " is occurred", e);
            throw new SJcmdMappSetException("207009");
        }
    }

}
