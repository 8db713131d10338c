/*
 * Tooltip that replaces the standard look with a frame drawn from nine class-path images (a
 * stretched body, four edges and four corners) and shows its text in a borderless, transparent,
 * non-editable text area placed by hand, since the layout manager is turned off. The images sit in
 * static fields that are loaded once and shared by all instances. setTipText puts the text in the
 * area, sets the tooltip's preferred size to the text's preferred size plus 8 pixels each way,
 * places the text at (3,3) and fires a tiptext property change. paintComponent then draws the
 * frame against that preferred size.
 */
package lanvivan.sn2.sdl.mnt.com;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JTextArea;
import javax.swing.JToolTip;

import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * ツールチップを修正するクラス<br>
 * 以下の点を修正する:<br>
 * 背景描画→	イメージ描画<br>
 * フォントカラー→	変更可能<br>
 */
public class SJsdlToolTip extends JToolTip {

	/** SerialVersionUID */
	private static final long serialVersionUID = -7669727412836873684L;

	/** クラス名 */
	private static final String CLASSNAME = "SJsdlToolTip";

	/** ツールチップ中心部分のイメージ */
	private static BufferedImage imgBody = null;

	/** ツールチップ左線部分のイメージ */
	private static BufferedImage imgLeft = null;

	/** ツールチップ右線部分のイメージ */
	private static BufferedImage imgRight = null;

	/** ツールチップ上線部分のイメージ */
	private static BufferedImage imgTop = null;

	/** ツールチップ下線部分のイメージ */
	private static BufferedImage imgBottom = null;

	/** ツールチップ左上辺部分のイメージ */
	private static BufferedImage imgTopLeft = null;

	/** ツールチップ右上辺部分のイメージ */
	private static BufferedImage imgTopRight = null;

	/** ツールチップ左下辺部分のイメージ */
	private static BufferedImage imgBottomLeft = null;

	/** ツールチップ右下辺部分のイメージ */
	private static BufferedImage imgBottomRight = null;

	/** 表示文字列コンポーネント */
	private JTextArea textArea = null;

	/**
	 * コンストラクタ
	 */
	public SJsdlToolTip() {

		// 初期化
		init();

		// 生成完了を出力
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlToolTip", "Created.");
	}

	/**
	 * 初期化メソッド
	 */
	private void init() {

		// 初期化開始を出力
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

		// イメージを読み込む
		readImage();

		// ボーダを無効化する
		setBorder(null);

		// 透明にする
		setOpaque(false);

		// 自動レイアウトを無効化する
		setLayout(null);

		// テキストを追加する
		add(getTextArea());

		// 初期化完了を出力
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	/**
	 * 表示イメージの変更
	 * @param g 描画用グラフィック
	 */
	@Override
	protected void paintComponent(Graphics g) {

		// 背景の描画を実施する。
		super.paintComponent(g);

		/** ▽イメージ類の描画処理 */
		// body部分の描画
		if(imgBody != null) {

			// All pieces are sized from getPreferredSize, which setTipText sets, not from the
			// current bounds. For a 100×16 text the tooltip is 108×24, and the body covers 105×21
			// starting at (1,1), under the text placed at (3,3). Because the component is not
			// opaque, the superclass call fills no background, so only the images and the text
			// appear.
			g.drawImage(imgBody, 1, 1, getPreferredSize().width -3, getPreferredSize().height -3, this);
		}

		// left部分の描画
		if(imgLeft != null) {

			// The left edge is a 1-pixel strip down the body height; for a height of 24 it spans
			// 21 pixels starting at y = 1.
			g.drawImage(imgLeft, 0, 1, 1, getPreferredSize().height -3, this);
		}

		// right部分の描画
		if(imgRight != null) {

			// The right edge starts 2 pixels in from the preferred width; for a width of 108 it is
			// drawn at x = 106, 2 pixels wide.
			g.drawImage(imgRight, getPreferredSize().width -2, 1, 2, getPreferredSize().height -3, this);
		}

		// top部分の描画
		if(imgTop != null) {

			// The top edge is 1 pixel high along the body width, starting at x = 1.
			g.drawImage(imgTop, 1, 0, getPreferredSize().width -3, 1, this);
		}

		// bottom部分の描画
		if(imgBottom != null) {

			// The bottom edge sits 2 pixels above the preferred height; for a height of 24 it is
			// drawn at y = 22, 2 pixels high.
			g.drawImage(imgBottom, 1, getPreferredSize().height -2, getPreferredSize().width -3, 2, this);
		}

		// topleft部分の描画
		if(imgTopLeft != null) {

			g.drawImage(imgTopLeft, 0, 0, 1, 1, this);
		}

		// topright部分の描画
		if(imgTopRight != null) {

			// The top-right piece shares the right edge's column, x = width - 2.
			g.drawImage(imgTopRight, getPreferredSize().width -2, 0, 1, 2, this);
		}

		// bottomleft部分の描画
		if(imgBottomLeft != null) {

			// The bottom-left piece sits level with the bottom edge, at y = height - 2.
			g.drawImage(imgBottomLeft, 0, getPreferredSize().height -2, 2, 1, this);
		}

		// bottomright部分の描画
		if(imgBottomRight != null) {

			// The bottom-right piece is 2×2 at (width-2, height-2), for example (106, 22) for a
			// 108×24 tooltip.
			g.drawImage(imgBottomRight, getPreferredSize().width -2, getPreferredSize().height -2, 2, 2, this);
		}
	}

	/**
	 * ツールチップイメージを読み込むメソッド
	 */
	private void readImage() {

		// 読み込み開始処理を出力
		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Start.");

		// 読み込むイメージ
		BufferedImage bi = null;

		// 画像が読み込まれていなければ読み込む。
		if(imgBody == null) {

			// This uses the same lazy pattern as every block below: a field is read only while
			// null, and any exception is printed and logged and leaves it null. A missing piece is
			// then simply not drawn, and it is tried again when the next tooltip is built.
			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ToolTipBodyImage");

			// 画像の読み込み
			try {

				// The path is resolved against the class-path root through the class loader, so it
				// carries no leading slash.
				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/tooltip/tooltip_body.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			imgBody = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(imgLeft == null) {

			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ToolTipLeftImage");

			// 画像の読み込み
			try {

				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/tooltip/tooltip_left.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			imgLeft = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(imgRight == null) {

			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ToolTipRightImage");

			// 画像の読み込み
			try {

				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/tooltip/tooltip_right.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			imgRight = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(imgTop == null) {

			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ToolTipTopImage");

			// 画像の読み込み
			try {

				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/tooltip/tooltip_top.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			imgTop = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(imgBottom == null) {

			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ToolTipBottomImage");

			// 画像の読み込み
			try {

				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/tooltip/tooltip_bottom.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			imgBottom = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(imgTopLeft == null) {

			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ToolTipTopLeftImage");

			// 画像の読み込み
			try {

				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/tooltip/tooltip_topleft.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			imgTopLeft = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(imgTopRight == null) {

			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ToolTipTopRightImage");

			// 画像の読み込み
			try {

				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/tooltip/tooltip_topright.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			imgTopRight = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(imgBottomLeft == null) {

			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ToolTipBottomLeftImage");

			// 画像の読み込み
			try {

				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/tooltip/tooltip_bottomleft.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			imgBottomLeft = bi;
		}

		// 画像が読み込まれていなければ読み込む。
		if(imgBottomRight == null) {

			SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "Read ToolTipBottomRightImage");

			// 画像の読み込み
			try {

				// This is the last of the nine pieces; paintComponent checks each one for null and
				// skips it, so any subset of images can be missing without breaking painting.
				bi = ImageIO.read(this.getClass().getClassLoader().getResource("img/tooltip/tooltip_bottomright.png"));
			} catch(Exception e) {

				// エラー表示
				e.printStackTrace();

				SJsdlApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);

				// 読み取り失敗をセットする
				bi = null;
			}

			// 読み込みした画像をセットする
			imgBottomRight = bi;
		}

		// 読み込み完了処理を出力
		SJsdlApplicationManager.putLog(CLASSNAME, "readImage", "End.");
	}

	/**
	 * テキストコンポーネント取得メソッド
	 * @return テキストエリア
	 */
	private JTextArea getTextArea() {

		// テキストコンポーネント生成する
		if(textArea == null) {

			// TextAreaを生成する
			textArea = new JTextArea();

			// 折り返し処理を入れない
			textArea.setLineWrap(false);

			// 位置を設定する
			textArea.setLocation(0, 0);

			// サイズを設定する
			textArea.setSize(0, 0);

			// バックグランドカラーを設定する
			textArea.setBackground(SJsdlViewConst.COLOR_TOOLTIP_MAIN);

			// 編集不可能にする
			textArea.setEditable(false);

			// フォーカスを外す
			textArea.setFocusable(false);

			// フォントを設定する
			textArea.setFont(SJsdlViewConst.FONT_TOOLTIP_TEXT);

			// フォアグランドカラーを設定する
			textArea.setForeground(SJsdlViewConst.COLOR_TOOLTIP_TEXT);

			// ボーダを無効化する
			textArea.setBorder(null);

			// 透明にする
			textArea.setOpaque(false);
		}

		// テキストコンポーネントを払い出す
		return textArea;
	}

	/**
	 * ツールチップ上の文字列を設定するメソッド
	 * @param str 表示文字列
	 */
	@Override
	public void setTipText(String str) {

		// 現在の文字列
		String oldValue = getTextArea().getText();

		// テキストをセットする
		getTextArea().setText(str);

		// パネルサイズを設定する。
		setPreferredSize(new Dimension(getTextArea().getPreferredSize().width + 8, getTextArea().getPreferredSize().height + 8));

		// 位置を設定する
		getTextArea().setBounds(3, 3, getTextArea().getPreferredSize().width, getTextArea().getPreferredSize().height);

		// 表示情報の変更を通知する
		firePropertyChange("tiptext", oldValue, str);
	}

}
