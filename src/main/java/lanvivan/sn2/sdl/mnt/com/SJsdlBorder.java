package lanvivan.sn2.sdl.mnt.com;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * 指定サイズ・指定カラーで枠線を描画するBorderクラス
 */
public class SJsdlBorder implements Border {

	private Color col = Color.BLACK;
	private Insets inset = new Insets(1, 1, 1, 1);

	/**
	 * コンストラクタ
	 * @param inset 指定サイズ(微少)
	 * @param col 指定カラー
	 */
	public SJsdlBorder(Insets inset, Color col) {
		this.inset = inset;
		this.col = col;
	}

	/**
	 * insetを取得するメソッド
	 * @param c 取得対象となるコンポーネント
	 * @return insetの情報
	 */
	@Override
	public Insets getBorderInsets(Component c) {
		return inset;
	}

	/**
	 * 不透明であるかどうかの判定結果取得メソッド
	 * @return 常にfalse(不透明ではない)を返す
	 */
	@Override
	public boolean isBorderOpaque() {
		return false;
	}

	/**
	 * ボーダーを描画するメソッド
	 * @param c 描画対象のコンポーネント
	 * @param g 描画のためのグラフィックに関する情報を格納した情報インスタンス
	 * @param x 描画ボーダーのX座標
	 * @param y 描画ボーダーのY座標
	 * @param w 描画ボーダーの横幅
	 * @param h 描画ボーダーの縦幅
	 */
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int w,
			int h) {
		Insets in = this.getBorderInsets(c);
		g.setColor(col);
		g.fillRect(x, y, in.left, h);
		g.fillRect(x, y, w, in.top);
		g.fillRect(x + w - in.right, y, in.right, h);
		g.fillRect(x, y + h - in.bottom, w, in.bottom);
	}

}
