/*
 * Startup content panel holding one progress panel, which it centres whenever its contents are
 * recalculated for new bounds.
 */
package lanvivan.sn2.mst.view.main.start;

import java.awt.Rectangle;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.main.SJmstContentsPanel;

public class SJmstStartupPanel extends SJmstContentsPanel {

	private static final long serialVersionUID = -6392513513796238019L;

	private static final String CLASSNAME = SJmstStartupPanel.class.getSimpleName();
	
	/**
	 * After layout only the width and height are used. The 100,100 origin applies only until the
	 * first recalculateContents call.
	 */
	private static final Rectangle BOUNDS_PROGRESS = new Rectangle(100, 100, 640, 40);

	private SJmstStartupProgressPanel progressPanel = null;

	public SJmstStartupPanel(){
		super();
		init();
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

	private void init(){
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		add(getProgressPanel());
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}

	/**
	 * Created once and added by init. Later calls return the same instance, so outside code can
	 * reach its progress bar.
	 */
	public SJmstStartupProgressPanel getProgressPanel(){
		if(progressPanel == null){
			progressPanel = new SJmstStartupProgressPanel();
			progressPanel.setBounds(BOUNDS_PROGRESS);
		}
		return progressPanel;
	}

	@Override
	protected void recalculateContents(Rectangle bounds) {
		int width = BOUNDS_PROGRESS.width;
		int height = BOUNDS_PROGRESS.height;
		// For bounds of 1024x768: x = (1024 - 640) / 2 = 192 and y = (768 - 40) / 2 = 364. With
		// bounds narrower than 640, x becomes negative and the panel overhangs both sides equally.
		int x = (bounds.width - width) / 2;
		int y = (bounds.height - height) / 2;

		getProgressPanel().setBounds(x, y, width, height);
	}
}
