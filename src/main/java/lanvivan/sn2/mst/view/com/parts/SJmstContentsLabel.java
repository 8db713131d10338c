package lanvivan.sn2.mst.view.com.parts;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JToolTip;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.view.com.SJmstToolTip;

/**
 * C02系画面共通ラベルオブジェクトです。<br>
 * 引数で指定された文字列と場所・大きさにJLabelを設置します。<br>
 */
public class SJmstContentsLabel extends JLabel {

    /** serialVersionUID */
    private static final long serialVersionUID = 5589414557904725871L;

    /**
     * Constructor (フォントデフォルト）
     * 
     * @param text 表示文字列
     * @param bounds 組み込む大きさ
     */
    public SJmstContentsLabel(String text, Rectangle bounds) {
        this(text, SJmstConst.FONT_CONTENTS, bounds);
    }

    /**
     * Constructor (フォント指定）
     * 
     * @param text 表示文字列
     * @param font フォント
     * @param bounds 組み込む大きさ
     */
    public SJmstContentsLabel(String text, Font font, Rectangle bounds) {
        // ラベルのフォントを設定
        this.setFont(font);

        // 表示文字色を設定
        this.setForeground(SJmstConst.COLOR_CONTENTS_TEXT);

        setText(text);

        setBounds(bounds);
    }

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
