/*
 * Shows a classpath image in a JLabel placed at fixed bounds, and those bounds hold only when the
 * parent has no layout manager.
 */
package lanvivan.sn2.mst.view.com.parts;

import java.awt.Rectangle;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * C02系画面共通アイコンオブジェクトです。<br>
 * 指定されたファイルパスのImageIconを実装し、引数で指定された場所・サイズにJLabelを設置します。<br>
 */
public class SJmstContentsIcon extends JLabel {

    /** serialVersionUID */
    private static final long serialVersionUID = 3803697253040156376L;

    /**
     * Constructor
     * 
     * @param iconPath アイコンパス
     * @param bounds 組み込む大きさ
     */
    public SJmstContentsIcon(String iconPath, Rectangle bounds) {

        // A path that is not found yields null here, and ImageIcon then throws
        // NullPointerException.
        URL imgUrl = this.getClass().getClassLoader().getResource(iconPath);
        this.setIcon(new ImageIcon(imgUrl));

        setBounds(bounds);
    }

}
