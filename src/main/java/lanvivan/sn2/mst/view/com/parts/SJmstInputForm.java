package lanvivan.sn2.mst.view.com.parts;

/**
 * 通常の非活性・活性・・・と転用できるようなインターフェイスのフォーム定義。
 * ラベルなどの補助があれば、同時のラベルも同時に処理する <br>
 */
public interface SJmstInputForm {

    /**
     * 表示・入力可能状態でコンポーネントを構成する。<br>
     * 
     * @param enable 操作可能を指定する
     */
    public abstract void setEnabled(boolean enable);
}
