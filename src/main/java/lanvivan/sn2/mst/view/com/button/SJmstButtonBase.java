/*
 * Sets up a JButton with no border and no painted background, drawn only by three icons, with a
 * guidance tooltip. The constructor runs initBase, which asks the subclass for a tooltip message
 * ID and for the normal, rollover and pressed image paths. It loads each path as a classpath
 * resource and hands the icons to Swing. createToolTip supplies SJmstToolTip whenever Swing shows
 * the tooltip. Click handling is left to subclasses.
 */
package lanvivan.sn2.mst.view.com.button;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolTip;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstToolTip;

/**
 * パネル上のボタンのベースオブジェクト<br>
 * ここでは処理の追加は行わず、画像のみ定義する。
 */
public abstract class SJmstButtonBase extends JButton {

    /** serialVersionUID */
    private static final long serialVersionUID = 1763627504665552471L;

    /** クラス名 */
    private static final String CLASSNAME = SJmstButtonBase.class.getSimpleName();

    /** アイコン：ふつうの状態 */
    private ImageIcon iconDef = null;

    /** アイコン：カーソルが乗った状態 */
    private ImageIcon iconOver = null;

    /** アイコン：押したときの状態 */
    private ImageIcon iconPush = null;

    /**
     * Constructor
     */
    public SJmstButtonBase() {
        // 初期化処理
        initBase();
        SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /**
     * 初期化処理
     * 
     */
    private void initBase() {
        SJmstApplicationManager.putViewLog(CLASSNAME, "initBase", "Start.");

        // 表面は使用可能で表示状態として、枠線非表示、背景透明とする。
        this.setEnabled(true);
        this.setVisible(true);
        this.setBorder(null);
        // With opacity off and the content area unfilled, Swing paints no button background, so
        // only the icon shows.
        this.setOpaque(false);
        this.setContentAreaFilled(false);

        // ボタンごとに変わるツールチップを設定する。
        this.setToolTipText(SJmstApplicationManager.getGuidance(getToolTipID()));

        // ボタン押下前のアイコンを設定する。
        URL imgUrl = this.getClass().getClassLoader().getResource(getDefaultImgPath());
        // getResource returns null when the path is not found, and ImageIcon then throws
        // NullPointerException, so a missing image stops construction.
        this.iconDef = new ImageIcon(imgUrl);
        this.setIcon(this.iconDef);

        // IMG1.マウスオーバー時
        imgUrl = this.getClass().getClassLoader().getResource(getOverImgPath());
        this.iconOver = new ImageIcon(imgUrl);
        this.setRolloverIcon(this.iconOver);

        // IMG2.クリック時（マウス押下時）
        imgUrl = this.getClass().getClassLoader().getResource(getDownImgPath());
        this.iconPush = new ImageIcon(imgUrl);
        this.setPressedIcon(this.iconPush);

        SJmstApplicationManager.putViewLog(CLASSNAME, "initBase", "End.");
    }

    /**
     * 通常画像パスを返す
     * 
     * @return 通常画像パス
     */
    protected abstract String getDefaultImgPath();

    /**
     * マウスオーバー中画像パスを返す
     * 
     * @return マウスオーバー中画像パス
     */
    protected abstract String getOverImgPath();

    /**
     * ボタン押下中画像パスを返す
     * 
     * @return ボタン押下中画像パス
     */
    protected abstract String getDownImgPath();

    /**
     * ツールチップID取得
     * 
     * @return ツールチップID
     */
    protected abstract String getToolTipID();

    /**
     * 独自のJToolTip生成をするため、createToolTipをオーバーライド
     * 
     * @return 独自のToolTip
     * @see javax.swing.JComponent#createToolTip()
     */
    @Override
    public JToolTip createToolTip() {

        // 独自のToolTip
        return new SJmstToolTip();
    }

}
