/*
 * A validation-error tooltip that shows its message in a wrapping, read-only text area and paints
 * its own frame from images instead of a standard border. setTipText puts the text into the area,
 * sizes the tooltip from the area's preferred size and places the area inside that frame.
 * paintComponent then draws the body, edge and corner images, all sized from that preferred size.
 * The text area is created once, on first access, and held in a field for reuse.
 */
package lanvivan.sn2.mst.view.com.parts;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JTextArea;
import javax.swing.JToolTip;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;

/**
 * <pre>
 * 入力ﾁｪｯｸ用ﾂｰﾙﾁｯﾌﾟ
 * </pre>
 *
 */
public class SJmstValidatorToolTip extends JToolTip {

    /** シリアルバージョンUID. */
    private static final long serialVersionUID = 5309405370181895992L;

    /** クラス名 */
    private static final String CLASSNAME = SJmstValidatorToolTip.class.getSimpleName();

    /** 入力値表示用テキストエリア */
    private JTextArea textArea = null;

    /**
     * <pre>
     * コンストラクタ.
     * </pre>
     */
    public SJmstValidatorToolTip() {

        // init runs before the creation log, so the text area is already a child of the tooltip
        // when construction ends.
        init();
        SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /**
     * <pre>
     * 初期処理
     * </pre>
     */
    private void init() {
        SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
        // 画像情報の読込み
        readImage();

        // With no border, no opacity and a null layout, the background comes only from the images
        // painted in paintComponent, and the text area keeps the bounds that setTipText gives it.
        setBorder(null);
        setOpaque(false);
        setLayout(null);
        // 入力値表示用ﾃｷｽﾄｴﾘｱ追加
        add(getTextArea());

        SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
    }

    /**
     * <pre>
     * ﾚｲｱｳﾄの描画
     * </pre>
     * @param g コンポーネントを描画するグラフィック情報
     */
    protected void paintComponent(Graphics g) {
        // The body is drawn first, then the edges, then the corners, so later images are drawn
        // over earlier ones; any image for which getImage returns null is skipped and leaves that
        // area unpainted.
        super.paintComponent(g);
        //中身部分
        BufferedImage img = SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_body.png");
        if (img != null) {
            // For a preferred size of 188x68 the body is drawn at (1,1) with size 184x64.
            g.drawImage(img, 1, 1, this.getPreferredSize().width - 4, this.getPreferredSize().height - 4, this);
        }
        //左枠
        img = SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_left.png");
        if (img != null) {
            g.drawImage(img, 0, 1, 1, this.getPreferredSize().height - 4, this);
        }
        //右枠
        img = SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_right.png");
        if (img != null) {
            // The right edge is a 3-pixel strip; at width 188 it starts at x = 185.
            g.drawImage(img, this.getPreferredSize().width - 3, 1, 3, this.getPreferredSize().height - 4, this);
        }
        //上枠
        img = SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_top.png");
        if (img != null) {
            g.drawImage(img, 1, 0, this.getPreferredSize().width - 4, 1, this);
        }
        //下枠
        img = SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_bottom.png");
        if (img != null) {
            g.drawImage(img, 1, this.getPreferredSize().height - 3, this.getPreferredSize().width  - 4, 3, this);
        }
        //左上
        img = SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_topleft.png");
        if (img != null) {
            g.drawImage(img, 0, 0, 1, 1, this);
        }
        //右上
        img = SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_topright.png");
        if (img != null) {
            g.drawImage(img, this.getPreferredSize().width - 3, 0, 1, 3, this);
        }
        //左下
        img = SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_bottomleft.png");
        if (img != null) {
            g.drawImage(img, 0, this.getPreferredSize().height - 3, 3, 1, this);
        }
        //右下
        img = SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_bottomright.png");
        if (img != null) {
            // At 188x68 the bottom-right corner is a 3x3 block at (185,65).
            g.drawImage(img, this.getPreferredSize().width - 3, this.getPreferredSize().height - 3, 3, 3, this);
        }
    }

    /**
     * <pre>
     * 画像の読込
     * </pre>
     */
    private void readImage() {
        SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "Start.");
        // Each image path is requested once during init, before any paint; the returned images are
        // discarded here.
        SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_body.png");
        SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_left.png");
        SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_right.png");
        SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_top.png");
        SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_bottom.png");
        SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_topleft.png");
        SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_topright.png");
        SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_bottomleft.png");
        SJmstImageManager.getImage("img/mst/tooltip/tooltip_error_bottomright.png");
        SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "End.");
    }

    /**
     * <pre>
     * 入力値表示用テキストエリアを取得
     * </pre>
     * @return 入力値表示用テキストエリア
     */
    private JTextArea getTextArea() {
        // One text area is built on first call and returned on every later call, so init and
        // setTipText work on the same child component.
        if (textArea == null) {
            textArea = new JTextArea();
            textArea.setLineWrap(true);
            textArea.setLocation(0, 0);
            // This 180x60 size holds only until setTipText resets the bounds from the text's
            // preferred size.
            textArea.setSize(180, 60);

            textArea.setBackground(SJmstConst.COLOR_TOOLTIP_VALIDATOR_MAIN);
            textArea.setEditable(false);
            textArea.setFocusable(false);
            textArea.setFont(SJmstConst.FONT_TOOLTIP_VALIDATOR_TEXT);
            textArea.setForeground(SJmstConst.COLOR_TOOLTIP_VALIDATOR_TEXT);
            textArea.setBorder(null);
            // Turning opacity off means the area does not fill its background, so the body image
            // shows behind the text.
            textArea.setOpaque(false);
        }
        return textArea;
    }

    /**
     * <pre>
     * 入力値を表示するテキストを設定する。
     * </pre>
     * @param tipText プロパティとして定義されているテキスト
     */
    public void setTipText(String tipText) {

        // The old text is read before setText so that the property change event can carry both
        // values.
        String oldValue = getTextArea().getText();
        getTextArea().setText(tipText);

        // Example: if the area prefers 120x34, the tooltip becomes 128x42 and the area sits at
        // (3,3), leaving a 5-pixel margin on the right and bottom.
        int height = 8 + getTextArea().getPreferredSize().height;
        int width = 8 + getTextArea().getPreferredSize().width;
        setPreferredSize(new Dimension(width, height));
        getTextArea().setBounds(3, 3, getTextArea().getPreferredSize().width,
                getTextArea().getPreferredSize().height);

        // Listeners get "tiptext" with the area's previous text and the new string.
        firePropertyChange("tiptext", oldValue, tipText);
    }
}
