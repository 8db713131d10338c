/*
 * A read-only, transparent JTextArea placed at fixed bounds in the unit-panel font, whose text
 * color is switched by setMode and whose hover tooltip is an SJsdlToolTip.
 */
package lanvivan.sn2.sdl.mnt.view.unitPanel.parts;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JTextArea;
import javax.swing.JToolTip;

import lanvivan.sn2.sdl.mnt.com.SJsdlToolTip;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * サービスパネルを構成するテキストエリア<br>
 * 
 */
public class SJsdlUnitPanelTextArea extends JTextArea implements
		SJsdlUnitPanelPartsCommonInterface {

	private static final long serialVersionUID = 3078447300477280231L;

	private static final String CLASSNAME = "SJsdlUnitPanelTextArea";

	/**
	 * コンストラクタ。
	 * 
	 * @param bounds 描画範囲
	 */
	public SJsdlUnitPanelTextArea(Rectangle bounds) {

		// 初期化
		init(bounds);

		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlUnitPanelLabel",
				"Created.");
	}

	/**
	 * 初期化。<br>
	 * 
	 * @param bounds 描画範囲
	 */
	private void init(Rectangle bounds) {

		// ********************************************************************
		// レイアウト設定
		// ********************************************************************
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

		setBounds(bounds);
		setFont(SJsdlViewConst.FONT_UNITPANEL_CONTENTS);
		// Not editable, so it only displays text set by code.
		setEditable(false);
		// Left non-opaque so whatever is behind it shows through instead of a filled background.
		setOpaque(false);

		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * lanvivan.sn2.sdl.mnt.view.unitPanel.parts.SJsdlUnitPanelPartsCommonInterface
	 * #setMode(int)
	 */
	@Override
	public void setMode(int mode) {

		// Only MODE_DISABLE gives gray; every other mode value, unknown ones included, gives
		// white. No color is set until setMode is first called, so the area keeps the default
		// foreground until then.
		if (mode == MODE_DISABLE) {
			setForeground(Color.GRAY);
		} else {
			setForeground(Color.WHITE);
		}
	}

	/**
	 * ツールチップを作成する。<br>
	 * マウスオーバー時に表示するツールチップとして{@link SJsdlToolTip}を返す。<br>
	 * @return SJsdlToolTip(sanprojectカスタムToolTip)
	 */
	@Override
	public JToolTip createToolTip() {

		return new SJsdlToolTip();
	}
}
