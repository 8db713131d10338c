/*
 * Lays out an undecorated, modal, non-resizable dialog as stacked parts on a null-layout content
 * pane: a 31-pixel title bar on top, a 31-pixel footer at the bottom and an optional main panel
 * between them. Each part is created lazily by its getter from the dialog's current size. setSize
 * re-places the parts and by default recenters the dialog over the owner frame. The title bar
 * carries the listener that drags the dialog.
 */
package lanvivan.sn2.mst.view.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * ダイアログ基底クラス.
 * タイトルバー・フッターの高さは31。
 *
 */
public class SJmstDialogBase extends JDialog {

	/** Serial Version UID. */
	private static final long serialVersionUID = -5639713186392591252L;
	/** クラス名. */
	private static final String CLASSNAME = SJmstDialogBase.class.getSimpleName();

	/** タイトルバー. */
	private SJmstDialogTitleBar titleBar = null;
	/** メインパネル. */
	private SJmstDialogMainPanel mainPanel = null;
	/** フッター. */
	private SJmstDialogFooter footer = null;
	/** パネル. */
	private JPanel panel = null;
	/** Owner. */
	private JFrame owner = null;

	/**
	 * コンストラクタ.
	 * 引数のサイズで作成する(メインパネルを表示する)。
	 * @param iParentFrame	Parentフレーム
	 * @param iDim			ダイアログサイズ
	 */
	public SJmstDialogBase(JFrame iParentFrame, Dimension iDim) {
		super(iParentFrame);
		final String METHOD = CLASSNAME;
		init(iParentFrame, iDim, true);
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Created.");
	}

	/**
	 * コンストラクタ.
	 * 引数のサイズ・メインパネルを表示するフラグに従い作成する。
	 * @param iParentFrame	Parentフレーム
	 * @param iDim			ダイアログサイズ
	 * @param iMainPanelFlag	メインパネルフラグ
	 */
	public SJmstDialogBase(JFrame iParentFrame, Dimension iDim, boolean iMainPanelFlag) {
		super(iParentFrame);
		final String METHOD = CLASSNAME;
		init(iParentFrame, iDim, iMainPanelFlag);
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Created.");
	}

	/**
	 * 初期化処理.
	 * @param iParentFrame		Parentフレーム
	 * @param iDim			ダイアログサイズ
	 * @param iMainPanelFlag	メインパネルフラグ
	 */
	private void init(JFrame iParentFrame, Dimension iDim, boolean iMainPanelFlag) {
		final String METHOD = "init";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Start.");
		// The owner must be stored before setSize runs below, because setSize recenters through
		// adjustLocation, which reads the owner's size and location.
		owner = iParentFrame;
		super.setContentPane(this.getPanel());
		super.setResizable(false);
		super.setModal(true);
		super.setUndecorated(true);
		// This goes through setSize(Dimension, boolean), whose first calls to getTitleBar and
		// getFooter create both parts after the new size is applied; for 400x200 the title bar
		// gets (0,0,400,31) and the footer gets (0,169,400,31).
		this.setSize(iDim);

		super.getContentPane().add(this.getTitleBar());

		if (iMainPanelFlag) {
			// The main panel is created here, after sizing, so its bounds come out as the space
			// between title bar and footer, e.g. (0,31,400,138) for a 400x200 dialog.
			super.getContentPane().add(this.getMainPanel());
		}

		super.getContentPane().add(this.getFooter());
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "End.");
	}

	/**
	 * ダイアログサイズを設定し、タイトルバー・メインパネル・フッターの配置を合わせる.
	 * @param iDim ダイアログサイズ
	 * @param iAdjustFlag trueならば表示位置を画面中央に合わせる
	 */
	public void setSize(Dimension iDim, boolean iAdjustFlag) {
		super.setSize(iDim);
		this.getTitleBar().setBounds(0, 0, iDim.width, 31);
		// Only a main panel already in the content pane is resized; during construction none has
		// been added yet, so on that first call the loop finds nothing.
		for(Component parts: this.getContentPane().getComponents()) {
			if (parts instanceof SJmstDialogMainPanel) {
				parts.setBounds(0, 31, iDim.width,
						iDim.height - 31 - 31);
			}
		}
		this.getFooter().setBounds(0, iDim.height - 31,
				iDim.width, 31);

		if (iAdjustFlag) {
			this.adjustLocation();
		}
	}

	/**
	 * ダイアログサイズを設定する.
	 * 各部品の配置を合わせ、表示位置を画面中央に合わせる。
	 * @param iDim ダイアログサイズ
	 */
	public void setSize(Dimension iDim) {
		this.setSize(iDim, true);
	}

	/**
	 * 画面中央にLocationを合わせる.
	 */
	protected void adjustLocation() {
		int ownerWidth = this.owner.getSize().width;
		int ownerHeight = this.owner.getSize().height;
		int ownerX = this.owner.getLocation().x;
		int ownerY = this.owner.getLocation().y;
		// Centers the dialog on the owner; an owner at (100,50) sized 800x600 with a 400x200
		// dialog gives (300,250).
		int dialogX = ownerX + (ownerWidth / 2) - (this.getSize().width / 2);
		int dialogY = ownerY + (ownerHeight / 2) - (this.getSize().height / 2);

		// ダイアログ位置補正
		if (dialogX < 0) {
			// Only negative coordinates are clamped to 0; the right and bottom edges are not
			// limited.
			dialogX = 0;
		}
		if (dialogY < 0) {
			dialogY = 0;
		}
		this.setLocation(dialogX, dialogY);
	}

	/**
	 * パネルを取得する.
	 * @return パネル
	 */
	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel(null);
		}
		return panel;
	}

	/**
	 * タイトルバーを取得する.
	 * @return タイトルバー
	 */
	protected SJmstDialogTitleBar getTitleBar() {
		if (titleBar == null) {
			titleBar = new SJmstDialogTitleBar(new Rectangle(0, 0, this.getSize().width,
					31));
			// One listener instance gets both press and drag events, because the drag handler
			// needs the press position recorded by the same object.
			SJmstDialogTitleBarMouseListener titleListener = new SJmstDialogTitleBarMouseListener(this);
			titleBar.addMouseListener(titleListener);
			titleBar.addMouseMotionListener(titleListener);
		}
		return titleBar;
	}

	/**
	 * メインパネルを設定する.(ダイアログ作成後に呼び出すこと)
	 * @param iMainPanel メインパネル
	 */
	protected void setMainPanel(SJmstDialogMainPanel iMainPanel) {
		// A null argument keeps the current main panel, or lets getMainPanel create a default one,
		// and that panel is still added to the content pane.
		if (iMainPanel != null) {
			this.mainPanel = iMainPanel;
		}
		super.getContentPane().add(this.getMainPanel());
	}

	/**
	 * メインパネルのboundsを取得する.
	 * @return メインパネルのbounds
	 */
	protected Rectangle getMainPanelBounds() {
		return new Rectangle(0,31,
				this.getSize().width,
				this.getSize().height - 31
					- 31);
	}

	/**
	 * メインパネルを取得する.
	 * @return メインパネル
	 */
	protected SJmstDialogMainPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new SJmstDialogMainPanel(this.getMainPanelBounds());
		}
		return mainPanel;
	}

	/**
	 * フッターを取得する.
	 * @return フッター
	 */
	protected SJmstDialogFooter getFooter() {
		if (footer == null) {
			footer = new SJmstDialogFooter(this, new Rectangle(0,
					this.getSize().height - 31,
					this.getSize().width,
					31));
		}
		return footer;
	}

	/**
	 * ダイアログのタイトルを設定する.
	 * @param iTitle dialogのタイトル.
	 */
	@Override
	public void setTitle(String iTitle) {
		this.getTitleBar().setTitle(iTitle);
	}
}
