package lanvivan.manage.server.dataimpl.helper;

/**
 * DKC Process情報をもつ.
 *
 */
public class DkcProcessInfo {
    /**
     * ステータスを取得.
     * 
     * @return ステータス
     */
    public int getStatus() {
        return (status & 0xFF00) >> 8;
    }
    /**
     * 対象ステータスを取得.
     * 
     * @return 対象ステータス
     */
    public int getTargetStatus() {
        return status & 0xFF;
    }
    /**
     * エラーコードを取得.
     * 
     * @return エラーコード
     */
    public int getErroCode() {
        return errCode;
    }
    /**
     * ステータスと対象ステータスを保持する.
     * 
     * ビット8-15:ステータス
     * ビット0-7:対象ステータス
     */
    public int status;
    /**
     * エラーコードを格納.
     */
    public int errCode;

    public DkcProcessInfo() {
        status = 0;
        errCode = 0;
    }
}
