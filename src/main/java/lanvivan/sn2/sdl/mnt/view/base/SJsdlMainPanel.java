package lanvivan.sn2.sdl.mnt.view.base;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;
import lanvivan.sn2.sdl.mnt.view.unitList.SJsdlUnitListScroll;

public class SJsdlMainPanel extends JPanel
{
    private static final long serialVersionUID = 2826662081044264408L;            /** シリアルバージョンID */
    private static final String CLASSNAME = "SJsdlMainPanel";     /** クラス名 */
    private static final String MESSAGE_ID_TITLE = "UNITLIST_TITLE";            /** メッセージID（タイトル） */
    private static final String MESSAGE_ID_COPYRIGHT = "COPYRIGHT";            /** メッセージID（コピーライト） */
    private SJsdlUnitListScroll unitList = null;        /** ユニットリスト（スクロール付き） */
    private SJsdlRefreshButton refreshButton = null;    /** 更新ボタン */
    private Rectangle bounds_refreshButton = new Rectangle();   /** 更新ボタンの表示領域 */
    private Rectangle bounds_verInfo = new Rectangle();         /** バージョン情報の表示領域 */
    private JLabel title = null;                /** タイトルラベル */
    private SJsdlVersionInfo verInfo = null;    /** バージョン */
    private JLabel copyRight = null;            /** コピーライトラベル */
    private Rectangle bounds_title = new Rectangle();   /** タイトルラベルの表示領域 */
    private Rectangle bounds_copy = new Rectangle();    /** コピーライトラベルの表示領域 */
    /**
     * Stays null when the resource is missing or unreadable, and then only the background colour
     * is shown.
     */
    private BufferedImage img = null;           /** 画像 */
    private int img_x = 0;                      /** 画像left位置 */
    private int img_y = 0;                      /** 画像top位置 */
    private int img_w = 0;                      /** 画像表示幅 */
    private int img_h = 0;                      /** 画像表示高さ */

    public SJsdlMainPanel()
    {
        // Null layout: every child gets its position and size only from the setBounds calls in the
        // recalculate methods.
        super(null);
        init();
        SJsdlApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        // Paints the background colour first, then the image over it when loading succeeded.
        super.paintComponent(g);
        if (img != null)
        {
            g.drawImage(img, img_x, img_y, img_w, img_h, this);
        }
    }

    /**
     * 表示要素再計算<br/>
     */
    private void recalculateContents()
    {
        SJsdlApplicationManager.putLog(CLASSNAME, "recalculateContents", "Start.");
        Dimension ts = getSize();
        int width = ts.width;
        int height = ts.height;
        if (img != null)
        {
            int imgw = img.getWidth();
            int imgh = img.getHeight();
            // Centres the image by offsetting it by minus half of its overhang: a 1280-wide image
            // in a 1080-wide panel gets x = -(200/2) = -100, cropping both sides equally, while a
            // smaller image gets a positive offset; the image is never scaled.
            img_x  = -((imgw - width) / 2);
            img_w  = imgw;
            img_y  = -((imgh - height) / 2);
            img_h  = imgh;
        }
        // Each child's bounds depend only on the panel size and on its own size constant or the
        // title's preferred width.
        recalculateTitle(width, height);
        recalculateRefreshButton(width, height);
        recalculateCopy(width, height);
        recalculateVerInfo(width, height);
        repaint();
        SJsdlApplicationManager.putLog(CLASSNAME, "recalculateContents", "End.");
    }

    /**
     * 更新ボタン表示領域再計算<br/>
     * @param width 幅
     * @param height 高さ
     */
    private void recalculateRefreshButton(int width, int height)
    {
        // Puts the button 8 px right of the centred title's right edge: with width 1080 and a 300
        // px title, the title spans 390 to 690 and the button starts at 540 + 150 + 8 = 698; the
        // top is fixed at 30.
        int x = (width / 2) + (getTitle().getPreferredSize().width / 2) + 8;
        bounds_refreshButton.setLocation(x, 30);
        bounds_refreshButton.setSize(SJsdlViewConst.SIZE_DIM_REFRESHBUTTON);
        getRefreshButton().setBounds(bounds_refreshButton);
    }

    /**
     * バージョン情報表示領域再計算<br/>
     * @param width 幅
     * @param height 高さ
     */
    private void recalculateVerInfo(int width, int height)
    {
        // Right-aligned with a 32 px margin at a fixed top of 32.
        int x = width - SJsdlViewConst.SIZE_DIM_VERINFO.width - 32;
        bounds_verInfo.setLocation(x, 32);
        bounds_verInfo.setSize(SJsdlViewConst.SIZE_DIM_VERINFO);
        getVerInfo().setBounds(bounds_verInfo);
    }

    /**
     * タイトル表示領域再計算<br/>
     * @param width 幅
     * @param height 高さ
     */
    private void recalculateTitle(int width, int height)
    {
        // Centred on the title's preferred width at a fixed top of 20 and a height of 50; integer
        // division can shift it left by a pixel.
        int x = (width / 2) - (getTitle().getPreferredSize().width / 2);
        bounds_title.setLocation(x, 20);
        bounds_title.setSize(getTitle().getPreferredSize().width, 50);
        getTitle().setBounds(bounds_title);
    }

    /**
     * コピーライト表示領域再計算<br/>
     * @param width 幅
     * @param height 高さ
     */
    private void recalculateCopy(int width, int height)
    {
        int x = width - SJsdlViewConst.SIZE_DIM_COPYRIGHT.width;
        int y = height - SJsdlViewConst.SIZE_DIM_COPYRIGHT.height;
        bounds_copy.setLocation(x, y);
        bounds_copy.setSize(SJsdlViewConst.SIZE_DIM_COPYRIGHT);
        getCopyRight().setBounds(bounds_copy);
    }

    /**
     * 初期化<br/>
     */
    private void init()
    {
        SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
        // Gives the panel a size before any frame layout, so this first recalculation works with a
        // nonzero width and height.
        setSize(1080, 760);
        readImage();
        recalculateContents();
        SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
    }

    /**
     * 初期化（後）<br/>
     */
    public void initAfter()
    {
        SJsdlApplicationManager.putLog(CLASSNAME, "initAfter", "Start.");
        recalculateContents();
        setBackground(SJsdlViewConst.COLOR_MAINPANEL_BG);
        // Index -1 appends; the unit list is added before every other child, so it gets the lowest
        // index.
        add(getUnitList(), -1);
        getUnitList().redraw(false);
        // Resizes before this point are not tracked; from here on, each resize lays out the fixed
        // elements again and redraws the unit list.
        this.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                recalculateContents();
                getUnitList().redraw(false);
            }
        });
        // The getters return the instances already created and positioned by recalculateContents,
        // so these calls only attach them.
        add(getRefreshButton());
        add(getTitle());
        add(getVerInfo());
        add(getCopyRight());
        SJsdlApplicationManager.putLog(CLASSNAME, "initAfter", "End.");
    }

    /**
     * 更新ボタン取得<br/>
     * @return 更新ボタン
     */
    private SJsdlRefreshButton getRefreshButton()
    {
        if (null == refreshButton)
        {
            refreshButton = new SJsdlRefreshButton();
        }
        return refreshButton;
    }

    /**
     * バージョン情報取得<br/>
     * @return バージョン情報
     */
    private SJsdlVersionInfo getVerInfo()
    {
        if (null == verInfo)
        {
            verInfo = new SJsdlVersionInfo();
            // Registers the instance with the application manager only on first creation, so the
            // manager holds the same instance that is shown here.
            SJsdlApplicationManager.setVersionInfo(verInfo);
        }
        return verInfo;
    }

    /**
     * タイトルラベル取得<br/>
     * @return タイトルラベル
     */
    private JLabel getTitle()
    {
        if (null == title)
        {
            title = new JLabel();
            title.setFont(SJsdlViewConst.FONT_TITLEBAR_TITLE);
            title.setForeground(SJsdlViewConst.COLOR_TITLEBAR_TITLE);
            title.setOpaque(false);
            title.setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_TITLE));
            title.setHorizontalAlignment(JLabel.CENTER);
        }
        return title;
    }

    /**
     * コピーライトラベル取得<br/>
     * @return コピーライトラベル
     */
    private JLabel getCopyRight()
    {
        if (null == copyRight)
        {
            copyRight = new JLabel();
            // These bounds are overwritten by the setBounds call in recalculateCopy, the only
            // caller.
            copyRight.setBounds(bounds_copy);
            copyRight.setFont(SJsdlViewConst.FONT_COPYRIGHT);
            copyRight.setForeground(SJsdlViewConst.COLOR_COPYRIGHT);
            copyRight.setOpaque(false);
            copyRight.setText(SJsdlApplicationManager.getGuidance(MESSAGE_ID_COPYRIGHT));
            copyRight.setHorizontalAlignment(JLabel.CENTER);
        }
        return copyRight;
    }

    /**
     * 画像読み込み<br/>
     */
    private void readImage()
    {
        SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Start.");
        try
        {
            SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read Background Image");
            // A missing resource makes getResource return null, which ImageIO.read rejects with an
            // exception; that and any read error reach the catch and leave img null. ImageIO.read
            // can also return null when no reader handles the format.
            img = ImageIO.read(this.getClass().getClassLoader().getResource("img/main_bg.png"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
            img = null;
        }
        SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "End.");
    }

    /**
     * ユニットリスト（スクロール付き）取得<br/>
     * @return ユニットリスト（スクロール付き）
     */
    private SJsdlUnitListScroll getUnitList()
    {
        // initAfter is the first caller, so the unit list is created there.
        if (null == unitList)
        {
            unitList = new SJsdlUnitListScroll();
        }
        return unitList;
    }

}
