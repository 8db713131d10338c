/*
 * A JLabel that shows a running or stopped unit icon. The two images are held in static fields
 * shared by every instance and read from the classpath by the constructor only while still null,
 * so normally the first instance loads them and later ones reuse them; setStatus then picks one
 * and sets it as the label's icon.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel.parts;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * サービスパネルを構成するユニットステータスアイコン<br>
 * 
 */
public class SJsdlUnitPanelUnitIcon extends JLabel {

	private static final long serialVersionUID = -8194069957434591357L;

	private static final String CLASSNAME = "SJsdlUnitPanelUnitIcon";

	/**
	 * ステータス：稼働中
	 */
	public static final int STATUS_READY = 1;

	/**
	 * ステータス：停止中
	 */
	public static final int STATUS_STOP = 2;

	// イメージデータエリア、稼働中用
	private static BufferedImage unitIconImgReady = null;

	// イメージデータエリア、停止中用
	private static BufferedImage unitIconImgStop = null;

	/**
	 * コンストラクタ。
	 */
	public SJsdlUnitPanelUnitIcon() {

		// イメージデータ読み込み処理
		readImage();

		SJsdlApplicationManager.putLog(CLASSNAME,
				"SJsdlUnitPanelUnitIcon", "Created.");
	}

	/**
	 * ステータス指定。<br>
	 * 引数に指定されたユニットステータスに応じて、あらかじめ読み込んだイメージデータを描画する。<br>
	 * 
	 * @param status ユニットステータス
	 */
	public void setStatus(int status) {

		SJsdlApplicationManager.putLog(CLASSNAME, "setStatus",
				"Start(status=" + status + ")");

		// ユニットステータスに応じた画像アイコンを生成してラベルにセットする
		ImageIcon icon = null;

		// Only STATUS_READY selects the running image; STATUS_STOP and any other value, such as 0,
		// fall to the default and select the stopped image.
		BufferedImage unitIconImg = null;
		switch (status) {
			case STATUS_READY:
				unitIconImg = unitIconImgReady;
				break;
			default:
				unitIconImg = unitIconImgStop;
				break;
		}

		// イメージオブジェクトが存在している場合のみ、ユニットイメージアイコンを生成してラベルにセットする
		if (unitIconImg != null) {

			icon = new ImageIcon(unitIconImg);
		}

		// If the chosen image failed to load, icon is still null here, which clears any icon set
		// earlier.
		setIcon(icon);

		SJsdlApplicationManager.putLog(CLASSNAME, "setStatus", "End.");
	}

	/**
	 * イメージ読み込み処理。<br>
	 */
	private void readImage() {

		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Start.");

		// イメージデータ読み込み(稼働中用)
		if (unitIconImgReady == null) {

			SJsdlApplicationManager.putLog(CLASSNAME, "readImage",
					"Read UnitIconImage(Ready)");

			try {
				// クラスパスから読み込み
				unitIconImgReady = ImageIO.read(this.getClass().getClassLoader()
						.getResource("img/icon/storage_image_on.png"));
			} catch (Exception ex) {
				// A failed read, including a missing resource whose null URL makes ImageIO.read
				// throw, is logged and the field set back to null, so the next constructed
				// instance tries to load it again.
				ex.printStackTrace();
				// ログ出力
				SJsdlApplicationManager.putError(CLASSNAME, "readImage",
						"error occured", ex);

				unitIconImgReady = null;
			}
		}

		// イメージデータ読み込み(停止中用)
		if (unitIconImgStop == null) {

			SJsdlApplicationManager.putLog(CLASSNAME, "readImage",
					"Read UnitIconImage(Stop)");

			try {
				// クラスパスから読み込み
				unitIconImgStop = ImageIO.read(this.getClass().getClassLoader()
						.getResource("img/icon/storage_image_off.png"));
			} catch (Exception ex) {
				ex.printStackTrace();
				// ログ出力
				SJsdlApplicationManager.putError(CLASSNAME, "readImage",
						"error occured", ex);

				unitIconImgStop = null;
			}
		}

		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "End.");
	}
}
