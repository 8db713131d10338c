/*
 * Image button on the main panel that starts a unit-list refresh. The constructor registers one
 * action listener. The protected methods supply the three state image paths and the tooltip
 * message ID.
 */
package lanvivan.sn2.sdl.mnt.view.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanvivan.sn2.sdl.mnt.com.SJsdlButtonBase;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlRefreshButton extends SJsdlButtonBase
{
    private static final long serialVersionUID = 536381589175041749L;         /** シリアルバージョンID */
    private static final String CLASSNAME = "SJsdlRefreshButton";             /** クラス名 */
    private static final String MESSAGE_ID_TOOLTIP = "REFRESH_BUTTON_TOOLTIP";  /** ツールチップメッセージID */

    /** コンストラクタ */
    public SJsdlRefreshButton()
    {
        super();
        init();
        SJsdlApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /**
     * 初期化<br/>
     */
    private void init()
    {
        SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
        // Each action on the button calls refreshUnitList with true.
        this.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                SJsdlApplicationManager.refreshUnitList(true);
            }
        });
        SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
    }

    /**
     * デフォルト画像取得<br/>
     * @return デフォルト画像パス
     */
    protected String getDefaultImgPath()
    {
        // Path of the image for the normal state; the mouse-over and pressed paths follow the same
        // naming.
        return "img/button/refresh_btn_default.png";
    }

    /**
     * マウスオーバー画像取得<br/>
     * @return マウスオーバー画像パス
     */
    protected String getOverImgPath()
    {
        return "img/button/refresh_btn_over.png";
    }

    /**
     * 押下画像取得<br/>
     * @return 押下画像パス
     */
    protected String getDownImgPath()
    {
        return "img/button/refresh_btn_down.png";
    }

    /**
     * ツールチップ表示文字取得<br/>
     * @return ツールチップ表示文字
     */
    protected String getToolTipID()
    {
        // Returns a message ID, not display text.
        return MESSAGE_ID_TOOLTIP;
    }

}
