/*
 * Image button that starts a firmware update for the unit set through setUnitData. A click first
 * disables the button and then passes the unit to the application manager. If no unit has been
 * set, the click is only logged. Nothing in this class enables the button again.
 */
package lanvivan.sn2.mst.view.main.progress.list.parts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.button.SJmstButtonBase;

public class SJmstButtonUpdate extends SJmstButtonBase {


	private static final long serialVersionUID = -8000148583117501636L;

	private static final String CLASSNAME = SJmstButtonUpdate.class.getSimpleName();

	private static final String MESSAGE_ID_TOOLTIP = "UPDATE_BUTTON_TOOLTIP";

	/**
	 * Stays null until setUnitData is called, so a click before then only logs.
	 */
	private SJmstUnitData unitData = null;
	
	public SJmstButtonUpdate(){
		super();
		init();
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

	private void init(){
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				SJmstApplicationManager.putViewLog(CLASSNAME, "actionPerformed", "Do Update.");
				// Disabling comes before updateFirmware, and Swing fires no actions from a
				// disabled button. Further clicks are therefore ignored while the update is under
				// way and afterwards.
				SJmstButtonUpdate.this.setEnabled(false);
				if(unitData != null){
					SJmstApplicationManager.updateFirmware(unitData);
				}else{
					SJmstApplicationManager.putViewLog(CLASSNAME, "actionPerformed", "unitData is null!");
				}
			}
		});

		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}

	public void setUnitData(SJmstUnitData unitData){
		this.unitData = unitData;
	}
	
	/**
	 * These three paths give the default, hover and pressed images that SJmstButtonBase asks for.
	 */
	@Override
	protected String getDefaultImgPath() {
		return "img/mst/button/update_btn_default.png";
	}

	@Override
	protected String getOverImgPath() {
		return "img/mst/button/update_btn_over.png";
	}

	@Override
	protected String getDownImgPath() {
		return "img/mst/button/update_btn_down.png";
	}

	/**
	 * Returns a message ID rather than display text.
	 */
	@Override
	protected String getToolTipID() {
		return MESSAGE_ID_TOOLTIP;
	}

}
