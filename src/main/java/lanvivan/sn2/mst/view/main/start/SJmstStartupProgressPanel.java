/*
 * Absolute-layout panel with a startup message label above a progress bar. The label text comes
 * from the guidance lookup for a fixed message ID. getProgressBar exposes the single, lazily
 * created bar so callers can drive its progress.
 */
package lanvivan.sn2.mst.view.main.start;

import java.awt.Rectangle;

import javax.swing.JPanel;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.base.SJmstProgressBar;
import lanvivan.sn2.mst.view.com.parts.SJmstContentsLabel;

public class SJmstStartupProgressPanel extends JPanel {

	private static final long serialVersionUID = 5441392894391582925L;

	private static final String CLASSNAME = SJmstStartupProgressPanel.class.getSimpleName();

	private static final String MESSAGE_ID_STARTUP = "START_MESSAGE";

	/**
	 * The label takes y 0 to 20 and the bar y 20 to 38, which fits inside the 640x40 bounds that
	 * SJmstStartupPanel gives this panel.
	 */
	private static final Rectangle BOUNDS_LABEL = new Rectangle(0, 0, 120, 20);
	private static final Rectangle BOUNDS_PROGRESSBAR = new Rectangle(0, 20, 640, 18);


	private SJmstProgressBar progressBar = null;

	public SJmstStartupProgressPanel(){
		// With a null layout, children are placed only by their own setBounds values.
		super(null);
		init();
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

	private void init(){
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		setBackground(SJmstConst.COLOR_CONTENTS_FIELD);
		setBorder(null);

		// The guidance text is read once, at construction.
		add(new SJmstContentsLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_STARTUP), SJmstConst.FONT_CONTENTS_LARGE, BOUNDS_LABEL));
		add(getProgressBar());
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}

	public SJmstProgressBar getProgressBar(){
		if(progressBar == null){
			progressBar = new SJmstProgressBar();
			progressBar.setBounds(BOUNDS_PROGRESSBAR);
		}
		return progressBar;
	}
}
