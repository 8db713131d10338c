/*
 * Label that shows a device status as one of seven icons. The images are read from the class path
 * into static fields shared by every instance, and each field is read only while it is still null,
 * so the first construction does the loading and later ones skip it. setStatus maps a numeric
 * status code to one of those images and puts it on the label. An image that failed to load leaves
 * the label with no icon at all.
 */
package lanvivan.sn2.sdl.mnt.com;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * ステータスアイコンを表示するラベル
 */
public class SJsdlStatusIcon extends JLabel {

	/** SerialVersionUID */
	private static final long serialVersionUID = -6680330982536747566L;

	/** クラス名 */
	private static final String CLASSNAME = "SJsdlUnitPanelStatusIcon";

	/** ステータスアイコン画像(正常) */
	private static BufferedImage statusIconImgReady = null;

	/** ステータスアイコン画像(警告) */
	private static BufferedImage statusIconImgWarning = null;

	/** ステータスアイコン画像(初期化中) */
	private static BufferedImage statusIconImgInitial = null;

	/** ステータスアイコン画像(処理中) */
	private static BufferedImage statusIconImgProcess = null;

	/** ステータスアイコン画像(停止中) */
	private static BufferedImage statusIconImgStop = null;

	/** ステータスアイコン画像(異常) */
	private static BufferedImage statusIconImgError = null;

	/** ステータスアイコン画像(不明) */
	private static BufferedImage statusIconImgUnknown = null;

	/**
	 * コンストラクタ
	 */
	public SJsdlStatusIcon() {

		// 画像の読み込み
		readImage();

		// 生成メッセージ出力
		lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlUnitPanelStatusIcon", "Created.");
	}

	/**
	 * ステータス変更メソッド
	 * @param status ステータス値
	 */
	public void setStatus(int status) {

		lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putLog(CLASSNAME, "setStatus", "Start" + "(status="+ status + ")");

		// アイコンイメージ
		ImageIcon icon = null;

		// 各ステータスに応じた表示切替を行う
		BufferedImage bi = null;
		// Codes 1 to 9 each select an image below; any other value, such as 0 or 10, falls to the
		// default branch and shows the error image.
		switch(status) {

		// 5:初期化中
		case 0x05:

			// 初期化中
			bi = statusIconImgInitial;

			break;

		// 3:停止中
		case 0x03:

			// 停止中
			bi = statusIconImgStop;

			break;

		// 1:正常
		case 0x01:

			// 正常
			bi = statusIconImgReady;

			break;

		// 6,8,9:異常
		case 0x06:
		case 0x08:
		// Codes 6, 8 and 9 share one image, so setStatus(8) looks the same as setStatus(6).
		case 0x09:

			// 異常
			bi = statusIconImgError;

			break;

		// 7:不明
		case 0x07:

			// 不明
			bi = statusIconImgUnknown;

			break;
		// 2:処理中
		case 0x02:

			// 処理中
			bi = statusIconImgProcess;

			break;

		// 4:警告
		case 0x04:

			// 警告
			bi = statusIconImgWarning;

			break;
		// Unlisted codes are shown as errors; the previous icon is never kept, because setIcon is
		// always called after the switch.
		default:

			// 異常
			bi = statusIconImgError;

			break;
		}

		// 動作アイコンの準備
		if(bi != null) {

			// 動作アイコン作成
			icon = new ImageIcon(bi);
		}

		// ラベルにステータスを設定する
		this.setIcon(icon);

		// At this point the label holds either the new image or no icon, the latter when the
		// chosen image had failed to load.
		lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putLog(CLASSNAME, "setStatus", "End.");
	}

	/**
	 * 画像の読み込みメソッド
	 */
	private void readImage() {

		// Every block below follows one pattern: it skips if the static field is already set,
		// otherwise reads the resource, and on any exception prints and logs it and stores null,
		// so a failed image is tried again the next time an instance is built.
		lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Start.");

		// 読み込むイメージ
		BufferedImage bi = null;

		// 画像が読み込まれていなければ読み込む。
		if(statusIconImgReady == null) {

			lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read StatusIconImg(Ready)");

			// 画像の読み込み
			try {

				// The path is resolved against the class-path root through the class loader; a
				// missing resource makes ImageIO.read throw, and the catch below handles it.
				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/icon/status_normal.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				// Besides the stack trace, the error goes to the application log; nothing is
				// rethrown, so construction still completes with the field left null.
				lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			statusIconImgReady = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(statusIconImgWarning == null) {

			// bi is reused across blocks, but each block assigns it in the try or in the catch
			// before storing it, so a value from an earlier block never reaches the next field.
			lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read StatusIconImg(Warning)");

			// 画像の読み込み
			try {

				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/icon/status_warning.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			statusIconImgWarning = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(statusIconImgInitial == null) {

			lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read StatusIconImg(Initial)");

			// 画像の読み込み
			try {

				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/icon/status_warning.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			statusIconImgInitial = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(statusIconImgProcess == null) {

			lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read StatusIconImg(Process)");

			// 画像の読み込み
			try {

				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/icon/status_processing.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			statusIconImgProcess = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(statusIconImgStop == null) {

			lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read StatusIconImg(Stop)");

			// 画像の読み込み
			try {

				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/icon/status_stopped.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			statusIconImgStop = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(statusIconImgError == null) {

			lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read StatusIconImg(Error)");

			// 画像の読み込み
			try {

				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/icon/status_error.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			statusIconImgError = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(statusIconImgUnknown == null) {

			lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read StatusIconImg(Unknown)");

			// 画像の読み込み
			try {

				// This is the last of the seven fields; after this method each is either loaded or
				// null, and setStatus copes with null by showing no icon.
				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/icon/status_unknown.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			statusIconImgUnknown = bi;
		}

		lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "End.");
	}
}
