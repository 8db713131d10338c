/*
 * A label that shows one of three icons, picked by a string id. The images are loaded from the
 * class path into static fields on construction and shared by all instances. A load that fails
 * leaves its field null and is tried again the next time a label is built. setIcon(String) maps
 * the id to an image and clears the icon for unknown ids or images that are not loaded.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.parts;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * ダイアログ用のアイコンを表示するコンポーネント.
 *
 */
public class SJsdlDialogIcon extends JLabel {

	private static final long serialVersionUID = -604392698191575348L;
	
	/** クラス名(ログ用)  */
	private static final String CLASSNAME = "SJsdlDialogIcon";

    
    /** 表示するアイコン画像 */
    private static BufferedImage dialogIconImgInfo = null;
    private static BufferedImage dialogIconImgWarning = null;
    private static BufferedImage dialogIconImgError = null;
    
    
	/** コンストラクタ.
	 * 
	 */
	public SJsdlDialogIcon() {
        
		// The images are loaded before the label is used, so that setIcon finds any that loaded.
		readImage();
		SJsdlApplicationManager.putLog(CLASSNAME, " SJsdlDialogIcon", "Created.");
	}

	
	
	/** アイコン画像を設定する.
     * @param iconId
     */
    public void setIcon(String iconId) {

		SJsdlApplicationManager.putLog(CLASSNAME, "setIcon", "Start(iconID=" + iconId + ")");
		
		ImageIcon icon = null;
		
    	BufferedImage chIcon = null;
		// The literal is compared first, so a null id matches no branch and throws nothing.
		if ("INFORMATION".equals(iconId)) {
			chIcon = dialogIconImgInfo;
		}
		
		if ("WARNING".equals(iconId)) {
			chIcon = dialogIconImgWarning;
		}
		
		if ("ERROR".equals(iconId)) {
			chIcon = dialogIconImgError;
		}
		
		// Without an image, icon stays null and the label's current icon is removed.
		if (chIcon != null) {
			icon = new ImageIcon(chIcon);
		}
		
		// The argument's static type is ImageIcon, so this calls JLabel's setIcon(Icon) and not
		// this String overload.
		setIcon(icon);
		
		SJsdlApplicationManager.putLog(CLASSNAME, "setIcon", "End.");
        
    }
    
    
    
    /** 画像読み込み  */
    private void readImage() {

		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Start.");
		
		BufferedImage chIcon = null;
		// Only a null field is read, so an image loads once and is then reused by later instances.
		if (dialogIconImgInfo == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read DialogIconImg(Ready)");
	        try {
	            // A missing resource gives a null URL, and ImageIO.read then throws
	            // IllegalArgumentException, which the catch handles. ImageIO.read can also return
	            // null when no reader fits, which leaves the field null.
	            dialogIconImgInfo =
	                    ImageIO.read(getClass().getClassLoader().getResource("img/icon/icon_info32.png"));
	            
	        } catch (Exception e) {
	        	e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
	        	
	            // The field is reset to null so that the next construction tries again.
	            dialogIconImgInfo = null;
	        }
		}

		if (dialogIconImgWarning == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read DialogIconImg(Warning)");
	        try {
	        	dialogIconImgWarning =
	                    ImageIO.read(getClass().getClassLoader().getResource("img/icon/icon_warn32.png"));
	            
	        } catch (Exception e) {
	        	e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
	        	
	        	dialogIconImgWarning = null;
	        }
		}

		if (dialogIconImgError == null) {
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read DialogIconImg(Error)");
	        try {
	        	dialogIconImgError =
	                    ImageIO.read(getClass().getClassLoader().getResource("img/icon/icon_err32.png"));
	            
	        } catch (Exception e) {
	        	e.printStackTrace();
				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
	        	
	        	dialogIconImgError = null;
	        }
		}

		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "End.");
    }

}
