/*
 * Holds the computed layout of a unit list: its total height and one rectangle per unit panel,
 * filled through the live list from getUnitPanelPosition.
 */
package lanvivan.sn2.sdl.mnt.view.data;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * ユニット一覧のパネル配置(一覧の高さと各パネルの位置)。
 */
public class SJsdlUnitListLayout {

	/** 一覧の高さ */
	private int height = 0;

	/** 各パネルの位置 */
	private List<Rectangle> unitPanelPosition = new ArrayList<Rectangle>();

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public List<Rectangle> getUnitPanelPosition() {
		return unitPanelPosition;
	}
}
