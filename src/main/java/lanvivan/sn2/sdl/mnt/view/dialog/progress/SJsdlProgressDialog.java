/*
 * Shows a progress dialog built on the shared dialog base: a lazily created main panel holds the
 * message, the percentage text and the bar, and the title comes from the guidance text for
 * PROGRESS_TITLE.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.progress;

import javax.swing.JFrame;

import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;
import lanvivan.sn2.sdl.mnt.view.dialog.SJsdlDialogBase;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlProgressDialog extends SJsdlDialogBase {

	private static final long serialVersionUID = 4973120613877309553L;

	private static final String CLASSNAME = "SJsdlProgressDialog";

	private static final String MESSAGE_ID_PROGRESS_TITLE = "PROGRESS_TITLE";

	private SJsdlProgressDialogMainPanel progMain = null;

	public SJsdlProgressDialog(JFrame owner, String message) {
		super(owner, SJsdlViewConst.SIZE_DIM_PROGRESSDIALOG, false);
		init(message);

		SJsdlApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
	}

	private void init(String aMessage) {
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");

		setMainPanel(getProgMainPanel());

		setTitle(SJsdlApplicationManager.getGuidance(MESSAGE_ID_PROGRESS_TITLE));

		getProgMainPanel().getMSGLabel().setText(aMessage);

		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}

	/**
	 * Clamps the rate to 0..100 (130 becomes 100, -5 becomes 0), then updates the percentage label
	 * and the panel's rate; the panel turns the rate into a bar width when it next paints.
	 */
	public void setProgress(int aRate) {
		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setProgress", "Start(rate=" + aRate + ")");

		if (aRate > 100) aRate = 100;
		if (aRate < 0) aRate = 0;

		getProgMainPanel().getRateLabel().setText(aRate + "%");
		getProgMainPanel().setRate(aRate);

		SJsdlApplicationManager.putDebugLog(CLASSNAME, "setProgress", "End.");
	}

	/**
	 * Built on first use with the main-panel bounds supplied by the base class.
	 */
	private SJsdlProgressDialogMainPanel getProgMainPanel() {
		if (progMain == null) {
			progMain = new SJsdlProgressDialogMainPanel(getMainPanelBounds());
		}
		return progMain;
	}
}
