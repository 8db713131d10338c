package lanvivan.sn2.mst.view.com.parts;

/**
 * <pre>
 * 入力チェックインタフェース(内部．Form用)
 * </pre>
 */
public interface SJmstValidatorForm {

    
    /**
     * <pre>
     * 入力値が有効か判定する。
     * true : 有効
     * false: 無効
     * </pre>
     * @return 入力値有効判定結果
     */
    public boolean hasValidInput();
}
