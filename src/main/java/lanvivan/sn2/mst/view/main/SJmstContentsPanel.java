/*
 * Abstract base that stacks an optional header at the top and a fixed 39-pixel footer at the
 * bottom, handing the remaining area to the subclass's recalculateContents. Header and footer are
 * created lazily by their getters, and layout runs each time setBounds(Rectangle) is called.
 * Subclasses fetch and add the header or footer themselves, and recalculate positions only those
 * that already exist.
 */
package lanvivan.sn2.mst.view.main;

import java.awt.Rectangle;

import javax.swing.JPanel;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * メイン画面内の各コンテンツパネルのベースクラスです。
 *
 */
public abstract class SJmstContentsPanel extends JPanel {

	/** SerialVersionUID */
	private static final long serialVersionUID = -1447784560240380871L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstContentsPanel.class.getSimpleName();

	private SJmstContentsHeader header = null;

	private SJmstContentsFooter footer = null;

	/**
	 * Header height in pixels, and a change takes effect only at the next setBounds.
	 */
	private int headerHeight = 24;

	/**
	 * コンストラクタとなります。
	 *
	 */
	public SJmstContentsPanel() {
		super(null);
		this.init();
		SJmstApplicationManager.putViewLog(CLASSNAME, "SJmstContentsPanel", "Created.");
	}

	/**
	 * コンポーネントの初期化を行います.
	 *
	 */
	private void init() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		this.setBackground(SJmstConst.COLOR_CONTENTS_FIELD);

		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}

	public SJmstContentsHeader getHeader() {
		if (this.header == null ) {
			this.header = new SJmstContentsHeader();
		}
		return this.header;
	}

	public void setHeaderHeight(int height) {
		this.headerHeight = height;
	}

	public SJmstContentsFooter getFooter() {
		if (this.footer == null ) {
			this.footer = new SJmstContentsFooter();
		}
		return this.footer;
	}

	/**
	 * ヘッダ・フッタを配置し、残りの領域をコンテンツに割り当てます。
	 *
	 * @param r
	 */
	protected void recalculate(Rectangle r) {
		Rectangle bounds = new Rectangle();
		bounds.x = 0;
		bounds.y = 0;
		bounds.width = r.width;
		bounds.height = r.height;

		// Headerが設定されている場合
		if (this.header != null) {
			bounds.y += this.headerHeight;
			bounds.height -= this.headerHeight;
			Rectangle headerBounds = new Rectangle();
			headerBounds.x = 0;
			headerBounds.y = 0;
			headerBounds.width = r.width;
			headerBounds.height = this.headerHeight;
			this.getHeader().setBounds(headerBounds);
		}
		// Footerが設定されている場合
		if (this.footer != null) {
			bounds.height -= 39;
			Rectangle footerBounds = new Rectangle();
			footerBounds.x = 0;
			footerBounds.y = r.height - 39;
			footerBounds.width = r.width;
			footerBounds.height = 39;
			this.getFooter().setBounds(footerBounds);
		}
		// For example 600x400 with header height 20 gives header (0,0,600,20), footer
		// (0,361,600,39) and contents (0,20,600,341).
		this.recalculateContents(bounds);
	}

	protected abstract void recalculateContents(Rectangle bounds);

	@Override
	public void setBounds(Rectangle r) {
		super.setBounds(r);
		this.recalculate(r);
	}
}
