package lanvivan.setmapp;

/**
 * Apache のサーバ証明書に関わる設定コマンドの基底クラスです。
 * <br>機能ディレクトリは MappIniSet\MpCrt\ (暗号化したパスフレーズは def\encryptedphrase) です。
 */
public abstract class SJcmdMappSetApacheCrtUpdate extends SJcmdMappSetBaseFunction {

    /**
     * 生成物を格納するディレクトリ名を作成します。
     */
    @Override
    protected String makeStrFncDirName() {
        return "MpCrt" + "\\";
    }
}
