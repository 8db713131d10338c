/*
 * Label that shows an icon for an integer update status. 0 and 6 clear the icon, 1 to 5 select
 * waiting, running, complete, warning and error, and any other value shows the error image.
 * setStatus chooses the image on the calling thread and queues the actual setIcon on the Swing
 * event thread. The constructor requests every image once through the image manager.
 */
package lanvivan.sn2.mst.view.main.progress.list.parts;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;

public class SJmstUpdateStatusIcon extends JLabel {

	private static final long serialVersionUID = -6925294557111750232L;


	private static final String CLASSNAME = SJmstUpdateStatusIcon.class.getSimpleName();

	private static final String IMAGE_PATH_WAITING = "img/mst/icon/icon_waiting.png";
	private static final String IMAGE_PATH_INPROGRESS = "img/mst/icon/icon_running.png";
	private static final String IMAGE_PATH_COMPLETED = "img/mst/icon/icon_complete.png";
	private static final String IMAGE_PATH_ERROR = "img/mst/icon/icon_error.png";
	private static final String IMAGE_PATH_WARN = "img/mst/icon/icon_warning.png";


	public SJmstUpdateStatusIcon(){
		readImage();
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}


	public void setStatus(int status){
		SJmstApplicationManager.putViewLog(CLASSNAME, "setStatus", "Start(status=" + status + ")");
		ImageIcon icon = null;
		BufferedImage image = null;
		switch (status){
		case 0:
			// アイコン無し
			image = null;
			break;
		case 1:
			// 待機中
			image = SJmstImageManager.getImage(IMAGE_PATH_WAITING);
			break;
		case 2:
			// 実行中
			image = SJmstImageManager.getImage(IMAGE_PATH_INPROGRESS);
			break;
		case 3:
			// 完了
			image = SJmstImageManager.getImage(IMAGE_PATH_COMPLETED);
			break;
		case 4:
			// 警告
			image = SJmstImageManager.getImage(IMAGE_PATH_WARN);
			break;
		case 5:
			// エラー
			image = SJmstImageManager.getImage(IMAGE_PATH_ERROR);
			break;
		case 6:
			// アイコン無し
			image = null;
			break;
		default:
			// 不明な状態はエラー表示
			image = SJmstImageManager.getImage(IMAGE_PATH_ERROR);
			break;
		}

		// A null image leaves icon null, and setIcon(null) removes the icon. This is how statuses
		// 0 and 6 clear it, and it also applies if the image manager returns null.
		if(image != null ){
			icon = new ImageIcon(image);
		}
		// Each call captures its own icon in a Runnable, and invokeLater runs them in order, so
		// the last setStatus call decides what is shown.
		SwingUtilities.invokeLater(new ChangeIcon(icon));
		SJmstApplicationManager.putViewLog(CLASSNAME, "setStatus", "End.");
	}

	/**
	 * Results are discarded; each lookup is made only for its effect inside the image manager.
	 */
	private void readImage(){
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "Start.");
		SJmstImageManager.getImage(IMAGE_PATH_WAITING);
		SJmstImageManager.getImage(IMAGE_PATH_INPROGRESS);
		SJmstImageManager.getImage(IMAGE_PATH_COMPLETED);
		SJmstImageManager.getImage(IMAGE_PATH_ERROR);
		SJmstImageManager.getImage(IMAGE_PATH_WARN);
		SJmstApplicationManager.putViewLog(CLASSNAME, "readImage", "End.");
	}

	/**
	 * Carries one chosen icon to the event thread and applies it to the enclosing label there.
	 */
	class ChangeIcon implements Runnable{
		ImageIcon icon = null;

		public ChangeIcon(ImageIcon newIcon){
			this.icon = newIcon;
		}

		@Override
		public void run() {
			SJmstUpdateStatusIcon.this.setIcon(icon);
		}
	}
}
