/*
 * Reuses SJmstButtonApply's click wiring, so a click runs the executer given here, and supplies
 * only its own image paths and tooltip message ID. These overrides are picked up while
 * SJmstButtonBase is being constructed, so the close images are the ones shown.
 */
package lanvivan.sn2.mst.view.com.button;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstExecuter;

/**
 * 閉じるボタン
 */
public class SJmstButtonClose extends SJmstButtonApply {

    /** serialVersionUID */
    private static final long serialVersionUID = 1234849491545740046L;

    /** クラス名 */
    private static final String CLASSNAME = SJmstButtonClose.class.getSimpleName();

    /** ツールチップMessageID */
    private static final String MESSAGE_ID_TOOLTIP = "CLOSE_BUTTON_TOOLTIP";

    /**
     * Constructor
     * 
     * @param exec 実行Action
     */
    public SJmstButtonClose(SJmstExecuter exec) {
        super(exec);
        SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getDefaultImgPath() {
        return "img/mst/button/close_btn_default.png";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getOverImgPath() {
        return "img/mst/button/close_btn_over.png";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getDownImgPath() {
        return "img/mst/button/close_btn_down.png";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getToolTipID() {
        // Returns a compile-time constant, so the value is ready even though the base constructor
        // calls this before subclass fields exist.
        return MESSAGE_ID_TOOLTIP;
    }
}
