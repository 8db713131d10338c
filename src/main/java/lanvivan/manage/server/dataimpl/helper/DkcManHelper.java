package lanvivan.manage.server.dataimpl.helper;

/**
 * Native.
 *
 */
public class DkcManHelper {

    public DkcManHelper() {
    }

    /**
     * 
     * 
     * @param modulePath
     * @param dkcProcInfo
     * @param hostName
     * @return DKC Proc情報
     */
    public native DkcProcessInfo startDkcProcess(String modulePath, DkcProcessInfo dkcProcInfo, String hostName);
    /**
     * 
     * 
     * @param dkcProcessInfo
     * @param hostName
     * @return DKC Proc情報
     */
    public native DkcProcessInfo stopDkcProcess(DkcProcessInfo dkcProcessInfo, String hostName);
    /**
     * 
     * 
     * @param dkcProcessInfo
     * @param hostName
     * @return DKC Proc情報
     */
    public native DkcProcessInfo surveilDkcProcess(DkcProcessInfo dkcProcessInfo, String hostName);
    /**
     * スリープを抑止する.
     */
    public native void inhibitSleep();
    /**
     * スリープを許可する.
     */
    public native void allowSleep();
    /**
     * SVPロックを取得する.
     * 
     * @param modulePath
     * @return 結果
     */
    public native int svpLock(String modulePath);
    /**
     * SVPロックを解放する.
     * 
     * @param modulePath
     * @return 結果
     */
    public native int svpUnlock(String modulePath);
    /**
     * ハンドル数をチェックする.
     * 
     * @param dkcId
     * @return ハンドル数
     */
    public native int checkHandles(String dkcId);
    /**
     * 空物理メモリ容量を取得する.
     * 
     * @return 空物理メモリ容量
     */
    public native long getUsableMemory();
}
