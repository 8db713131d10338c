/*
 * Builds an image button whose click runs the SJmstExecuter passed to the constructor. The
 * implicit super() runs SJmstButtonBase's setup first, and that setup calls this class's
 * image-path and tooltip-ID overrides. Then init stores the executer and attaches the click
 * listener. SJmstButtonCancel and SJmstButtonClose reuse this wiring and change only the images
 * and the tooltip.
 */
package lanvivan.sn2.mst.view.com.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstExecuter;

/**
 * 申請(適用)ボタン
 */
public class SJmstButtonApply extends SJmstButtonBase {

    /** serialVersionUID */
    private static final long serialVersionUID = 5503407356320290592L;

    /** クラス名 */
    private static final String CLASSNAME = SJmstButtonApply.class.getSimpleName();

    /** ツールチップMessageID */
    private static final String MESSAGE_ID_TOOLTIP = "APPLY_BUTTON_TOOLTIP";

    /** 実行インターフェース */
    private SJmstExecuter exec;

    /**
     * Constructor
     * 
     * @param exec 実行Action
     */
    public SJmstButtonApply(SJmstExecuter exec) {
        // 初期化処理
        init(exec);
        SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /**
     * 初期化処理
     * 
     * @param exec 実行インターフェース
     */
    private void init(SJmstExecuter exec) {
        SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");

        // The field is read again at each click, so the listener calls whatever executer the field
        // holds at that moment; a null executer makes a click throw NullPointerException.
        this.exec = exec;

        // 処理を追加
        this.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                SJmstButtonApply.this.exec.execute();
            }

        });
        SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getDefaultImgPath() {
        // SJmstButtonBase looks this path up through the class loader, so it is taken from the
        // classpath root.
        return "img/mst/button/apply_btn_default.png";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getOverImgPath() {
        return "img/mst/button/apply_btn_over.png";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getDownImgPath() {
        return "img/mst/button/apply_btn_down.png";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getToolTipID() {
        return MESSAGE_ID_TOOLTIP;
    }
}
