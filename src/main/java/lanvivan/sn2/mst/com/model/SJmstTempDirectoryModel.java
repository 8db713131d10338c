package lanvivan.sn2.mst.com.model;

import java.io.IOException;

import lanvivan.sn2.mst.com.exception.SJmstException;

/**
 * 一時ディレクトリのルート情報を表すクラス。
 *
 */
public class SJmstTempDirectoryModel extends SJmstLockedDirectoryModel {

    /** UUID。 */
    private String uuid = null;

    /**
     * UUID、パスを指定して、インスタンスを構築する。
     *
     * @param uuid UUID
     * @param rootDirPath ルートパス
     * @throws IOException
     */
    public SJmstTempDirectoryModel(String uuid, String rootDirPath) throws IOException, SJmstException {
        super(rootDirPath);
        this.uuid = uuid;
    }

    /**
     * UUIDを返す。
     *
     * @return UUID
     */
    public String getUUID() {
        return uuid;
    }
}
