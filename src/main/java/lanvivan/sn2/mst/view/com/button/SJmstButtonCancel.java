/*
 * Reuses SJmstButtonApply's click wiring, so a click runs the given executer, and overrides only
 * the image paths and the tooltip message ID. SJmstButtonBase reads these overrides during
 * construction, so the cancel images and tooltip are the ones loaded.
 */
package lanvivan.sn2.mst.view.com.button;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstExecuter;

/**
 * キャンセルボタン
 */
public class SJmstButtonCancel extends SJmstButtonApply {

    /** serialVersionUID */
    private static final long serialVersionUID = 1299706520960225753L;

    /** クラス名 */
    private static final String CLASSNAME = SJmstButtonCancel.class.getSimpleName();

    /** ツールチップMessageID */
    private static final String MESSAGE_ID_TOOLTIP = "CANCEL_BUTTON_TOOLTIP";

    /**
     * Constructor
     * 
     * @param exec 実行Action
     */
    public SJmstButtonCancel(SJmstExecuter exec) {
        super(exec);
        SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getDefaultImgPath() {
        return "img/mst/button/cancel_btn_default.png";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getOverImgPath() {
        return "img/mst/button/cancel_btn_over.png";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getDownImgPath() {
        return "img/mst/button/cancel_btn_down.png";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getToolTipID() {
        // Returns a compile-time constant, which is already usable when the base constructor calls
        // this before this class's fields are set.
        return MESSAGE_ID_TOOLTIP;
    }
}
