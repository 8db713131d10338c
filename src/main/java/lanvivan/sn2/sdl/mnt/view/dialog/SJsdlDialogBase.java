/*
 * Builds an undecorated, modal, fixed-size dialog whose content pane uses absolute positioning and
 * stacks three bands: a 31-pixel title bar at the top, an optional main panel in the middle and a
 * 31-pixel footer at the bottom. The title bar, main panel and footer are created lazily by their
 * getters and sized from the dialog's current size, so init sets the size before adding them.
 * setSize(Dimension) delegates to setSize(Dimension, boolean), which re-lays the bands and, by
 * default, centres the dialog over its owner frame.
 */
package lanvivan.sn2.sdl.mnt.view.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * ダイアログのベースとなるクラス。
 *
 */
public class SJsdlDialogBase extends JDialog{
	private static final long serialVersionUID = -127641475915757953L;
	private static final String CLASSNAME = "SJsdlDialogBase";
	
	/**
	 * タイトルバーコンポーネント
	 */
	private SJsdlDialogTitleBar		titleBar	=	null;
	/**
	 * メインパネルコンポーネント
	 */
	private SJsdlDialogMainPanel	mainPanel	=	null;
	/**
	 * フッターコンポーネント
	 */
	private SJsdlDialogFooter				footer		=	null;
	/**
	 * JDialogに直接配置するコンポーネント
	 */
	private JPanel							panel			=	null;
	/**
	 * JDialogのフレーム
	 */
	private JFrame							owner			=	null;

	/**
	 * コンストラクタ。<br>メインパネルを生成する。
	 * @param frame	JDialogのフレーム
	 * @param dim		JDialogのサイズ
	 */
	public SJsdlDialogBase(JFrame frame, Dimension dim) {
		super(frame);
		
		// 初期化
		init(frame, dim, true);

		// アプリログ書き込み
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDialogBase", "Created.");
	}
	
	/**
	 * コンストラクタ。<br>メインパネル生成の有無を指定する。
	 * @param frame				JDialogのフレーム
	 * @param dim				JDialogのサイズ
	 * @param hasMainPanel		メインパネルの生成の有無
	 */
	public SJsdlDialogBase(JFrame frame, Dimension dim, boolean hasMainPanel) {
		super(frame);
		
		// 初期化
		init(frame, dim, hasMainPanel);

		// アプリログ書き込み
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDialogBase", "Created.");
	}
	
	/**
	 * JDialog の初期化を行う。
	 * @param frame				JDialogのフレーム
	 * @param dim				JDialogのサイズ
	 * @param hasMainPanel		メインパネルの生成の有無
	 */
	private void init(JFrame frame, Dimension dim, boolean hasMainPanel) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		// インスタンス保持
		owner = frame;

		// 画面構成
		setContentPane(getPanel());
		setResizable(false);
		setModal(true);
		setUndecorated(true);
		
		// サイズ設定
		setSize(dim);
		
		// パネル追加
		getContentPane().add(getTitleBar());
		if(hasMainPanel) {
			getContentPane().add(getMainPanel());
		}
		getContentPane().add(getFooter());
		
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	/**
	 * JDialogのサイズを変更する。
	 * @param dim				変更するサイズ
	 * @param needAdjust		画面中央に寄せる場合、true
	 */
	public void setSize(Dimension dim, boolean needAdjust) {
		super.setSize(dim);
		
		// コンポーネントリサイズ
		getTitleBar().setBounds(0, 0, dim.width, 31);
		// Only a main panel actually present in the content pane is resized, so a dialog built
		// without one is skipped; for 400x300 the title bar gets (0,0,400,31), the main panel
		// (0,31,400,238) and the footer (0,269,400,31).
		for(Component comp : getContentPane().getComponents()) {
			if(comp instanceof SJsdlDialogMainPanel) {
				comp.setBounds(
						0,
						31,
						dim.width,
						dim.height - 31 - 31
				);
			}
		}
		getFooter().setBounds(
				0, 
				dim.height - 31, 
				dim.width, 
				31
		);

		if(needAdjust) {
			// 画面中央へ移動
			adjustLocation();
		}
	}
	
	/**
	 * JDialogのサイズを変更する。
	 * @param dim				変更するサイズ
	 */
	public void setSize(Dimension dim) {
		setSize(dim, true);
	}
	
	/**
	 * SJsdlDialog を画面中央に移動する。
	 */
	protected void adjustLocation() {
		// 移動先の座標計算
		int posX = owner.getSize().width / 2 + owner.getLocation().x - getSize().width / 2;
		// Together with posX this centres the dialog on its owner: an owner of 800x600 at (100,50)
		// with a 400x300 dialog gives x = 400 + 100 - 200 = 300 and y = 300 + 50 - 150 = 200.
		int posY = owner.getSize().height / 2 + owner.getLocation().y - getSize().height / 2;
		// 座標調整
		if(posX < 0) posX = 0;
		// Negative results are clamped to 0: an owner 300 wide at x 0 with a 400-wide dialog gives
		// -50, which becomes 0.
		if(posY < 0) posY = 0;
		
		// 移動
		setLocation(posX, posY);
	}
	
	/**
	 * JDialog直下に配置するPanel
	 * @return JDialog直下に配置するPanel
	 */
	private JPanel getPanel() {
		if(panel == null) {
			panel = new JPanel(null);
		}
		return panel;
	}
	
	/**
	 * メインパネルを返す。<br>未生成時は生成を行う。
	 * @return メインパネル
	 */
	protected SJsdlDialogMainPanel getMainPanel() {
		if(mainPanel == null) {
			mainPanel = new SJsdlDialogMainPanel(getMainPanelBounds());
		}
		return mainPanel;
	}
	
	/**
	 * メインパネルに新しいコンポーネントを設定する。
	 * @param mainPanel 新しいコンポーネント
	 */
	protected void setMainPanel(SJsdlDialogMainPanel mainPanel) {
		// A null argument keeps the current main panel, creating the default one if none exists,
		// and either way the panel is added to the content pane.
		if(mainPanel != null) {
			this.mainPanel = mainPanel;
		}
		getContentPane().add(getMainPanel());
	}
	
	/**
	 * メインパネルの適切な大きさを取得する。
	 * @return メインパネルのサイズ
	 */
	protected Rectangle getMainPanelBounds() {
		return new Rectangle(
				0,
				31,
				getSize().width,
				getSize().height - 31 - 31
		);
	}
	
	/**
	 * タイトルバーを返す。<br>未作成時は新規作成を行う。
	 * @return タイトルバー
	 */
	protected SJsdlDialogTitleBar getTitleBar() {
		if(titleBar == null) {
			titleBar = new SJsdlDialogTitleBar(new Rectangle(0,0, getSize().width, 31));
			
			SJsdlDialogTitleBarMouseListener tbListener = 
				new SJsdlDialogTitleBarMouseListener(this);
			titleBar.addMouseListener(tbListener);
			titleBar.addMouseMotionListener(tbListener);
		}
		return titleBar;
	}
	
	/**
	 * フッターを返す。<br>未作成時は新規作成を行う。
	 * @return フッター
	 */
	protected SJsdlDialogFooter getFooter() {
		if(footer == null) {
			footer = new SJsdlDialogFooter(
					this,
					new Rectangle(
							0, 
							getSize().height - 31, 
							getSize().width, 
							31
					)
			);
		}
		return footer;
	}
	
	/*
	 * JDialogのタイトルを設定する。
	 * @param title タイトル
	 */
	public void setTitle(String title) {
		getTitleBar().setTitle(title);
	}
}
