package lanvivan.sn2.mst.view.com.parts;

/**
 * formの子Panelが実行値completeなどを実行するためのインターフェイス
 */
public interface SJmstFormInterface {
    /**
     * パラメータ値や入力みどうの確認などを行う。
     * その結果を受け、コンポーネントの表示状態を変化させる
     */
    void checkParam();
}
