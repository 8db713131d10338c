/*
 * Label that shows a 32-pixel dialog icon chosen by an ID string. The constructor calls readImage,
 * which requests each of the three icon images from SJmstImageManager and discards the results.
 * setIcon(String) maps "INFORMATION", "WARNING" or "ERROR" to one of those image paths, wraps the
 * image in an ImageIcon and hands it to the label's inherited setIcon(Icon).
 */
package lanvivan.sn2.mst.view.dialog.parts;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;

/**
 * 
 * ダイアログのアイコンの部品クラスです。
 */
public class SJmstDialogIcon extends JLabel {

	//シリアルバージョンID
    private static final long serialVersionUID = -7525788419284623859L;
    
    /**
     * Used as the source name in every log call of this class.
     */
    private static final String CLASSNAME =
        SJmstDialogIcon.class.getSimpleName();

    /**
     * 
     * コンストラクタです。
     * 
     */
    public SJmstDialogIcon() {
        String methodName = CLASSNAME;

                
        // 表示するアイコンの読込
        readImage();
      
        SJmstApplicationManager.putViewLog(CLASSNAME, methodName, "Created.");
    }

   
    /**
     * 
     * アイコンを変更します。
     * 
     * @param iconId アイコンID
     */
    public void setIcon(String iconId) {
        SJmstApplicationManager.putViewLog(CLASSNAME, "setIcon",
                                "Start(iconID=" + iconId + ")");
        
        ImageIcon icon = null;
        BufferedImage image = null;
        
        // The constant is the receiver of equals, so a null iconId matches nothing instead of
        // throwing.
        if ("INFORMATION".equals(iconId)) {
            // インフォメーション
            image = SJmstImageManager
                        .getImage("img/mst/icon/icon_info32.png");
        }
        
        // These are separate ifs rather than else-ifs, but the three IDs are distinct, so at most
        // one branch sets image.
        if ("WARNING".equals(iconId)) {
            // 警告
            image = SJmstImageManager
                        .getImage("img/mst/icon/icon_warn32.png");
        }

        if ("ERROR".equals(iconId)) {
            // エラー 
            image = SJmstImageManager
                        .getImage("img/mst/icon/icon_err32.png");
        }
                
        // For an unknown or null ID, or if getImage returns null, icon stays null.
        if (image != null) {
            icon = new ImageIcon(image);
        }
        
        // The argument's static type is ImageIcon, so this calls JLabel's setIcon(Icon) overload
        // rather than recursing. A null icon clears whatever icon was shown before.
        this.setIcon(icon);
        
        SJmstApplicationManager.putViewLog(CLASSNAME, "setIcon", "End.");
    }
    
    /**
     * 
     * アイコン画像を読み込みます。
     * 
     */
    private void readImage() {
        // The returned images are not kept; this method only issues the three getImage requests
        // with the same paths that setIcon uses.
        SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "Start.");
        
        // インフォメーション読込
        SJmstImageManager.getImage("img/mst/icon/icon_info32.png");
        
        // 警告読込
        SJmstImageManager.getImage("img/mst/icon/icon_warn32.png");

        // エラー読込
        SJmstImageManager.getImage("img/mst/icon/icon_err32.png");
        
        SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "End.");
    }
}
