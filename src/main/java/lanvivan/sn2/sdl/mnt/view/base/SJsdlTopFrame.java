/*
 * Resizable top-level window, 1080x760 at start, with SJsdlMainPanel as its content pane. init
 * first registers the frame with the application manager, then builds the main panel. It then sets
 * the title from a message ID, loads the window icon, and makes closing the window end the
 * process. The main panel is built and finished through initAfter inside getMainPanel, so it is
 * complete when the constructor returns.
 */
package lanvivan.sn2.sdl.mnt.view.base;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * <b>最上位フレームクラス</b>
 */
public class SJsdlTopFrame extends JFrame
{
    private static final long serialVersionUID = 5099613620118619296L;        /** シリアルバージョンID */
    private static final String CLASSNAME = "SJsdlTopFrame";                  /** クラス名 */
    private static final String MESSAGE_ID_TITLE = "TITLE";                   /** タイトルのメッセージID */
    private SJsdlMainPanel mainPanel = null;    /** メインパネル */
    private Image iconImg = null;               /** アイコン画像 */

    /**
     * コンストラクタ<br/>
     * @throws java.awt.HeadlessException
     */
    public SJsdlTopFrame() throws HeadlessException
    {
        super();
        init();
        SJsdlApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /** 初期化 */
    private void init()
    {
        SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
        // Registered before the main panel is built, so code run while the panel and its children
        // are created can already reach the frame through the manager.
        SJsdlApplicationManager.setTopFrame(this);
        this.setSize(new Dimension(1080, 760));
        this.setResizable(true);
        this.setContentPane(getMainPanel());
        this.setTitle(SJsdlApplicationManager.getGuidance(MESSAGE_ID_TITLE));
        try
        {
            SJsdlApplicationManager.putLog(CLASSNAME, "init", "Read icon Image");
            // A missing icon resource or a read failure is logged, and the platform default icon
            // stays.
            iconImg = ImageIO.read(this.getClass().getClassLoader().getResource("img/icon.png"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            SJsdlApplicationManager.putError(CLASSNAME, "init", "error occured", e);
            iconImg = null;
        }
        if (iconImg != null)
        {
            this.setIconImage(iconImg);
        }
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                // Ends the JVM with status 0 when the user closes the window.
                Runtime.getRuntime().exit(0);
            }
        });
        SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
    }

    /**
     * メインパネル取得<br/>
     * @return メインパネル
     */
    public SJsdlMainPanel getMainPanel()
    {
        // initAfter runs only when the panel is first created, so its listener and children are
        // added once.
        if (null == mainPanel)
        {
            mainPanel = new SJsdlMainPanel();
            mainPanel.initAfter();
            mainPanel.setVisible(true);
        }
        return mainPanel;
    }

}
