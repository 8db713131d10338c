/*
 * The application window: it registers itself with the application manager, sets a resizable
 * 1000x700 size, uses SJmstMainPanel as its content, and takes its title from the manager's
 * message lookup. The icon is set only when the image loads.
 */
package lanvivan.sn2.mst.view.base;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.JFrame;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstImageManager;

/**
 * アプリケーションのトップとなるフレーム
 *
 */
public class SJmstTopFrame extends JFrame {

	private static final long serialVersionUID = -85985259874929719L;
	private static final String CLASSNAME = SJmstTopFrame.class.getSimpleName();
	private static final String MESSAGE_ID_TITLE = "TITLE";
	
	private SJmstMainPanel mainPanel = null;
	private Image iconImg = null;
	
	/**
	 * Constructor
	 */
	public SJmstTopFrame() {
		super();
		init();
		SJmstApplicationManager.putViewLog(CLASSNAME, " SJmstTopFrame", "Created.");
	}
	
	/** 初期化 */
	private void init() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		// Registers itself before its content is built; SJmstStart registers the same frame again
		// after construction.
		SJmstApplicationManager.setTopFrame(this);
		setSize(new Dimension(1000, 700));
		setResizable(true);
		setContentPane(getMainPanel());
		// The title text comes from the manager's guidance lookup under the ID "TITLE".
		setTitle(SJmstApplicationManager.getGuidance(MESSAGE_ID_TITLE));
		iconImg = SJmstImageManager.getImage("img/mst/icon.png");
		if(iconImg != null) setIconImage(iconImg);
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}
	
	/** このFrameを構成するMainPanelを表わす */
	public SJmstMainPanel getMainPanel() {
		if(mainPanel == null) {
			// Built on first access, with initAfter run right away, so its children and resize
			// listener are in place before it becomes the content pane.
			mainPanel = new SJmstMainPanel();
			mainPanel.initAfter();
			mainPanel.setVisible(true);
		}
		return mainPanel;
	}
}
