/*
 * Lays out the window content: a 31-pixel banner across the top, and below it one area with
 * 16-pixel margins that is shared by four content panels. Only one panel is visible at the start.
 * Both areas are recomputed from the panel's current size at construction, in initAfter, and on
 * every resize. The banner and the panel map are created lazily by their getters, and only
 * initAfter adds them as children.
 */
package lanvivan.sn2.mst.view.base;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.main.SJmstContentsPanel;
import lanvivan.sn2.mst.view.main.changeip.SJmstChangeIPPanel;
import lanvivan.sn2.mst.view.main.progress.SJmstProgressPanel;
import lanvivan.sn2.mst.view.main.start.SJmstStartupPanel;
import lanvivan.sn2.mst.view.main.unitlist.SJmstUnitListPanel;

public class SJmstMainPanel extends JPanel {
	private static final long serialVersionUID = 2718571450176197803L;
	private static final String CLASSNAME = SJmstMainPanel.class.getSimpleName();
	
	// バナー
	private Rectangle bounds_banner = new Rectangle();
	/**
	 * Created on first use by getBanner and then reused.
	 */
	private SJmstBanner banner = null;
	
	// 外観
	private final Color COLOR_MAINPANEL_BG = new Color(64, 64, 64);
	
	// 各操作パネル
	private Rectangle bounds_contents = new Rectangle();
	/**
	 * Maps a string key to one of the four content panels; the map is built on first access.
	 */
	private Map<String, SJmstContentsPanel> contents = null;
	
	/**
	 * Constructor
	 */
	public SJmstMainPanel() {
		super(null);
		init();
		SJmstApplicationManager.putViewLog(CLASSNAME, "SJmstMainPanel", "Created.");
	}
	
	/** コンテンツ再計算 */
	private void recalculateContents() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "recalculateContents", "Start.");
		Dimension size = getSize();
		int w = size.width;
		int h = size.height;
		
		recalculateBanner(w, h);
		recalculateContents(w, h);
		
		repaint();
		SJmstApplicationManager.putViewLog(CLASSNAME, "recalculateContents", "End.");
	}
	/** バナー再計算 */
	private void recalculateBanner(int parentW, int parentH) {
		// Full width and a fixed height of 31, at the top-left corner.
		int x = 0;
		int y = 0;
		int w = parentW;
		int h = 31;
		bounds_banner.setLocation(x, y);
		bounds_banner.setSize(w, h);
		getBanner().setBounds(bounds_banner);
	}
	/** コンテンツ再計算 */
	private void recalculateContents(int parentW, int parentH) {
		// Starts 16 pixels below the banner with 16-pixel side margins. For a 1000x700 panel this
		// gives x=16, y=47, w=968, h=700-31-32=637, which ends at 684 and leaves 16 pixels at the
		// bottom.
		int x = 16;
		int y = 31 + 16;
		int w = parentW - 32;
		int h = parentH - 31 - 32;
		bounds_contents.setLocation(x, y);
		bounds_contents.setSize(w, h);
		// Every panel gets the same rectangle, so only their visibility decides which one shows.
		for(SJmstContentsPanel p : getContents().values()) p.setBounds(bounds_contents);
	}
	
	/** 初期化 */
	private void init() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		// The size must be set first, because recalculateContents reads getSize; before that call
		// the size would still be 0x0.
		setSize(1000, 700);
		recalculateContents();
		getContents();
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}
	
	/** 初期化後処理 */
	public void initAfter() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "initAfter", "Start.");
		recalculateContents();
		setBackground(COLOR_MAINPANEL_BG);
		// Keeps the banner and content bounds in step with the panel's size after construction.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				recalculateContents();
				
			}
		});
		// The panels and the banner become children only here, not in the constructor.
		for(SJmstContentsPanel p : getContents().values()) add(p);
		add(getBanner());
		SJmstApplicationManager.putViewLog(CLASSNAME, "initAfter", "End.");
	}
	
	/** バナーのインスタンスを取得する */
	private SJmstBanner getBanner() {
		if(banner == null) {
			banner = new SJmstBanner();
		}
		return banner;
	}
	
	/** 表示されるPanelたちを取得する */
	public Map<String, SJmstContentsPanel> getContents() {
		// Panels come out of a HashMap, so iteration order is unspecified; the startup panel is
		// the only one visible at first. The live map is returned, not a copy.
		if(contents == null) {
			contents = new HashMap<String, SJmstContentsPanel>();
			SJmstContentsPanel p = new SJmstStartupPanel();
			p.setVisible(true);
			contents.put("StartPanel", p);
			p = new SJmstChangeIPPanel();
			p.setVisible(false);
			contents.put("ChangeIPPanel", p);
			p = new SJmstUnitListPanel();
			p.setVisible(false);
			contents.put("UnitListPanel", p);
			p = new SJmstProgressPanel();
			p.setVisible(false);
			contents.put("ProgressPanel", p);
		}
		return contents;
	}
}
