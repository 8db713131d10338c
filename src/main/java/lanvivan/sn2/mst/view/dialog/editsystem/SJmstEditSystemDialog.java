/*
 * A modal-style settings dialog that shows one unit's connection addresses, display name and
 * description, login user ID and password, and auto-start flag, preloaded from an SJmstUnitData.
 * Each of the first three groups sits in its own panel whose input forms stay disabled until the
 * group's checkbox is ticked. Each tick change, and the initial build, runs checkParam, which
 * enables the apply button only when every validator form in the three panels accepts its input.
 * getUnitData then builds an SJsdlUnitData, taking each group from the forms if its checkbox is
 * ticked and otherwise from the loaded unit. The SJmstEditSystemExecuter wired to the apply button
 * receives this dialog.
 */
package lanvivan.sn2.mst.view.dialog.editsystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;
import lanvivan.sn2.mst.view.com.parts.SJmstFormInterface;
import lanvivan.sn2.mst.view.com.parts.SJmstIPForm;
import lanvivan.sn2.mst.view.com.parts.SJmstInputForm;
import lanvivan.sn2.mst.view.com.parts.SJmstPasswordField;
import lanvivan.sn2.mst.view.com.parts.SJmstTextArea;
import lanvivan.sn2.mst.view.com.parts.SJmstTextField;
import lanvivan.sn2.mst.view.com.parts.SJmstValidatorForm;
import lanvivan.sn2.mst.view.dialog.SJmstDialogBase;
import lanvivan.sn2.mst.view.dialog.SJmstDialogFormMessageArea;
import lanvivan.sn2.mst.view.dialog.button.SJmstDialogButtonApply;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.com.data.validator.SJsdlDescriptionValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlPasswordValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlUserIDValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlViewNameValidator;

/**
 * Implements SJmstFormInterface so the input forms created below can be handed this dialog, whose
 * checkParam re-evaluates the apply button.
 */
public class SJmstEditSystemDialog extends SJmstDialogBase implements SJmstFormInterface{

	private static final long serialVersionUID = -1720330171807318390L;

	/**
	 * Logging tag passed to every putViewLog and putLog call in this class.
	 */
	private static final String CLASSNAME = SJmstEditSystemDialog.class.getSimpleName();

	/**
	 * Message keys below are looked up through SJmstApplicationManager.getGuidance to get the
	 * displayed titles, labels and help lines.
	 */
	private static final String MESSAGE_ID_EDITSYSTEM_TITLE = "EDITSYSTEM_TITLE";

	private static final String MESSAGE_ID_EDITSYSTEM_MESSAGE = "EDITSYSTEM_MESSAGE";

	private static final String MESSAGE_ID_EDITSYSTEM_SYSTEMINFORMATION = "EDITSYSTEM_SYSTEMINFORMATION";

	private static final String MESSAGE_ID_EDITSYSTEM_IPINFORMATION = "EDITSYSTEM_CONNECTINFORMATION";

	private static final String MESSAGE_ID_EDITSYSTEM_GUMIP0 = "EDITSYSTEM_GUMIP0";

	private static final String MESSAGE_ID_EDITSYSTEM_GUMIP1 = "EDITSYSTEM_GUMIP1";

	private static final String MESSAGE_ID_EDITSYSTEM_USERINFORMATION = "EDITSYSTEM_USERINFORMATION";

	private static final String MESSAGE_ID_EDITSYSTEM_SYSTEMNAME = "EDITSYSTEM_SYSTEMNAME";

	private static final String MESSAGE_ID_EDITSYSTEM_SYSTEMNAME_DESC = "EDITSYSTEM_SYSTEMNAME_DESC";

	private static final String MESSAGE_ID_EDITSYSTEM_DESCRIPTION = "EDITSYSTEM_DESCRIPTION";

	private static final String MESSAGE_ID_EDITSYSTEM_DESCRIPTION_DESC = "EDITSYSTEM_DESCRIPTION_DESC";

	private static final String MESSAGE_ID_EDITSYSTEM_USERID = "EDITSYSTEM_USERID";

	private static final String MESSAGE_ID_EDITSYSTEM_USERID_DESC = "EDITSYSTEM_USERID_DESC";

	private static final String MESSAGE_ID_EDITSYSTEM_PASS = "EDITSYSTEM_PASSWORD";

	private static final String MESSAGE_ID_EDITSYSTEM_PASS_DESC = "EDITSYSTEM_PASSWORD_DESC";

	private static final String MESSAGE_ID_EDITSYSTEM_STARTUP = "EDITSYSTEM_STARTUP";

	/**
	 * Whole dialog size handed to the base class; the stacked panels below end at y 508, inside
	 * the 570 height.
	 */
	private static final Dimension SIZE_DIM_EDITSYSTEM = new Dimension(504, 570);

	/**
	 * All bounds are absolute pixel rectangles because the panels use a null layout manager.
	 */
	private static final Rectangle BOUNDS_RECT_MSG					= new Rectangle(0, 0, 504, 24);
	/**
	 * The four section panels stack with no gap: 16+132=148 starts the middle panel, 148+172=320
	 * the bottom one, 320+140=460 the check panel.
	 */
	private static final Rectangle BOUNDS_RECT_IP					= new Rectangle(16, 16, 472, 132);
	private static final Rectangle BOUNDS_RECT_MIDDLE				= new Rectangle(16, 148, 472, 172);
	private static final Rectangle BOUNDS_RECT_BOTTOM				= new Rectangle(16, 320, 472, 140);
	private static final Rectangle BOUNDS_RECT_CHECK				= new Rectangle(16, 460, 472, 48);
	/**
	 * Rectangles from here on are relative to the panel that holds the component, not to the
	 * dialog.
	 */
	private static final Rectangle BOUNDS_RECT_IPINFO_CHECK			= new Rectangle(0, 12, 150, 20);
	/**
	 * Labels span x 24 to 142 and inputs start at x 150 and run 312 wide to x 462, inside the
	 * 472-wide panels.
	 */
	private static final Rectangle BOUNDS_RECT_GUMIP0_LABEL			= new Rectangle(24, 32, 118, 20);
	private static final Rectangle BOUNDS_RECT_GUMIP0				= new Rectangle(150, 32, 312, 40);
	private static final Rectangle BOUNDS_RECT_GUMIP1_LABEL			= new Rectangle(24, 80, 118, 20);
	private static final Rectangle BOUNDS_RECT_GUMIP1				= new Rectangle(150, 80, 312, 40);
	private static final Rectangle BOUNDS_RECT_SYSTEMINFO_CHECK		= new Rectangle(0, 14, 150, 20);
	private static final Rectangle BOUNDS_RECT_VIEWNAME_LABEL		= new Rectangle(24, 48, 118, 16);
	private static final Rectangle BOUNDS_RECT_VIEWNAME				= new Rectangle(150, 48, 312, 16);
	private static final Rectangle BOUNDS_RECT_VIEWNAME_DESC		= new Rectangle(150, 64, 312, 16);
	private static final Rectangle BOUNDS_RECT_DESC_LABEL			= new Rectangle(24, 96, 118, 16);
	private static final Rectangle BOUNDS_RECT_DESC					= new Rectangle(150, 96, 312, 48);
	private static final Rectangle BOUNDS_RECT_DESC_DESC			= new Rectangle(150, 144, 312, 16);
	private static final Rectangle BOUNDS_RECT_USERINFO_CHECK		= new Rectangle(0, 14, 150, 20);
	private static final Rectangle BOUNDS_RECT_USERID_LABEL			= new Rectangle(24, 48, 118, 16);
	private static final Rectangle BOUNDS_RECT_USERID				= new Rectangle(150, 48, 312, 16);
	private static final Rectangle BOUNDS_RECT_USERID_DESC			= new Rectangle(150, 64, 312, 16);
	private static final Rectangle BOUNDS_RECT_PASS_LABEL			= new Rectangle(24, 96, 118, 16);
	private static final Rectangle BOUNDS_RECT_PASS					= new Rectangle(150, 96, 312, 16);
	private static final Rectangle BOUNDS_RECT_PASS_DESC			= new Rectangle(150, 112, 312, 16);
	private static final Rectangle BOUNDS_RECT_STARTUP_CHECK		= new Rectangle(0, 14, 472, 20);

	private SJmstDialogFormMessageArea msgArea = null;
	private JPanel ipArea = null;
	private JPanel middleArea = null;
	private JPanel bottomArea = null;
	private JPanel checkArea = null;
	/**
	 * Group checkboxes: their selection decides both whether a panel's inputs are enabled and
	 * whether getUnitData reads the forms or the loaded unit.
	 */
	private JCheckBox ipInfoCheck = null;
	private JLabel gumIP0Label = null;
	private SJmstIPForm gumIP0 = null;
	private JLabel gumIP1Label = null;
	private SJmstIPForm gumIP1 = null;
	private JCheckBox systemInfoCheck = null;
	private JLabel viewNameLabel = null;
	private SJmstTextField viewName = null;
	private JLabel viewNameDesc = null;
	private JLabel descriptionLabel = null;
	private SJmstTextArea description = null;
	private JLabel descriptionDesc = null;
	private JCheckBox userInfoCheck = null;
	private JLabel userIDLabel = null;
	private SJmstTextField userID = null;
	private JLabel userIDDesc = null;
	private JLabel passLabel = null;
	private SJmstPasswordField pass = null;
	private JLabel passDesc = null;
	private JCheckBox startupCheck = null;
	/**
	 * Created lazily and disabled; checkParam is what turns it on.
	 */
	private SJmstDialogButtonApply applyButton = null;

	/**
	 * The unit being edited, kept so getUnitData can copy the IDs and every group left unticked.
	 */
	private SJmstUnitData unitData = null;


	/**
	 * Builds the whole dialog at once; unitData must not be null, since initMainPanel reads it
	 * immediately.
	 */
	public SJmstEditSystemDialog(JFrame parent, SJmstUnitData unitData){
		super(parent, SIZE_DIM_EDITSYSTEM);
		String METHOD_NAME = CLASSNAME;
		init(unitData);
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD_NAME, "Created.");
	}

	/**
	 * Sets the title, builds the content from the unit, then puts the apply and cancel buttons in
	 * the footer.
	 */
	private void init(SJmstUnitData unitData){
		final String METHOD_NAME = "init";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD_NAME, "Start.");
		setTitle(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_TITLE));
		initMainPanel(unitData);
		getFooter().add(getApplyButton());
		getFooter().addCancelButton();
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD_NAME, "End.");
	}

	/**
	 * Stores the unit, adds each panel to the main panel and its components to the panel, fills
	 * the inputs from the unit, locks the three groups and finally validates once so the apply
	 * button matches the preloaded values.
	 */
	private void initMainPanel(SJmstUnitData unitData){
		final String METHOD_NAME = "initMainPanel";
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD_NAME, "Start.");

		this.unitData = unitData;

		getMainPanel().add(getMsgArea());

		getMainPanel().add(getIPArea());
		getIPArea().add(getIPInfoCheck());
		getIPArea().add(getGumIP0Label());
		getIPArea().add(getGumIP0());
		// Both address forms are filled from index 0 and 1 of the unit's address lists, type and
		// address together.
		getGumIP0().setIPData(unitData.getGumIPType(0), unitData.getGumIP(0));
		getIPArea().add(getGumIP1Label());
		getGumIP1().setIPData(unitData.getGumIPType(1), unitData.getGumIP(1));
		getIPArea().add(getGumIP1());

		getMainPanel().add(getMiddleArea());
		getMiddleArea().add(getSystemInfoCheck());
		getMiddleArea().add(getViewNameLabel());
		getMiddleArea().add(getViewName());
		getViewName().setText(unitData.getUnitViewName());
		getMiddleArea().add(getViewNameDesc());
		getMiddleArea().add(getDescriptionLabel());
		getMiddleArea().add(getDescription());
		getDescription().setText(unitData.getDescription());
		getMiddleArea().add(getDescriptionDesc());

		getMainPanel().add(getBottomArea());
		getBottomArea().add(getUserInfoCheck());
		getBottomArea().add(getUserIDLabel());
		getBottomArea().add(getUserID());
		getUserID().setText(unitData.getUserID());
		getBottomArea().add(getUserIDDesc());
		getBottomArea().add(getPassLabel());
		// The password field is not filled from the unit, so it starts empty.
		getBottomArea().add(getPass());
		getBottomArea().add(getPassDesc());

		getMainPanel().add(getCheckArea());
		getCheckArea().add(getStartupCheck());
		getStartupCheck().setSelected(unitData.isAutoStart());

		// All three groups start disabled, matching the checkboxes, which begin unticked.
		setAreaEnable(getIPArea(), false);
		setAreaEnable(getMiddleArea(), false);
		setAreaEnable(getBottomArea(), false);
		// Editing is only allowed in status 3 or 6
		if(unitData.getStatusNum() != 3 &&
				unitData.getStatusNum() != 6){
			// Deselecting and disabling the checkboxes keeps the groups locked and makes
			// getUnitData return the unit's own values for them; the startup checkbox stays
			// editable in any status.
			getIPInfoCheck().setSelected(false);
			getIPInfoCheck().setEnabled(false);
			getSystemInfoCheck().setSelected(false);
			getSystemInfoCheck().setEnabled(false);
			getUserInfoCheck().setSelected(false);
			getUserInfoCheck().setEnabled(false);
		}

		// Runs after all forms exist and hold the unit's values, so the first validation sees the
		// real content; it also creates the apply button.
		checkParam();

		SJmstApplicationManager.putLog(CLASSNAME, METHOD_NAME, "End.");
	}

	/**
	 * The apply button gets an executer built around this dialog.
	 */
	public SJmstDialogButtonApply getApplyButton(){
		if(applyButton == null){
			applyButton = new SJmstDialogButtonApply(this, new SJmstEditSystemExecuter(this));
			applyButton.setEnabled(false);
		}
		return applyButton;
	}

	public SJmstDialogFormMessageArea getMsgArea(){
		if(msgArea == null){
			msgArea = new SJmstDialogFormMessageArea(BOUNDS_RECT_MSG);
			msgArea.setText(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_MESSAGE));
		}
		return msgArea;
	}

	public JCheckBox getIPInfoCheck(){
		if(ipInfoCheck == null){
			ipInfoCheck = new JCheckBox(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_IPINFORMATION));
			ipInfoCheck.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			ipInfoCheck.setSelected(false);
			ipInfoCheck.setBounds(BOUNDS_RECT_IPINFO_CHECK);
			ipInfoCheck.setOpaque(false);
			// A JCheckBox ChangeListener also fires on rollover, press and arm changes, so the
			// remembered state filters out everything except a real selection change.
			ipInfoCheck.addChangeListener(new ChangeListener(){
				// Starts false to match the initial unselected state; setSelected(false) in
				// initMainPanel therefore does nothing here.
				boolean check = false;
				@Override
				public void stateChanged(ChangeEvent event){
					// Only on a flip of selection does the group get enabled or disabled and the
					// apply button re-evaluated.
					if(check != getIPInfoCheck().isSelected()){
						check = getIPInfoCheck().isSelected();
						setAreaEnable(getIPArea(), getIPInfoCheck().isSelected());
						checkParam();
					}
				}
			});
		}
		return ipInfoCheck;
	}

	public JCheckBox getSystemInfoCheck(){
		if(systemInfoCheck == null){
			systemInfoCheck = new JCheckBox(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_SYSTEMINFORMATION));
			systemInfoCheck.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			systemInfoCheck.setSelected(false);
			systemInfoCheck.setBounds(BOUNDS_RECT_SYSTEMINFO_CHECK);
			systemInfoCheck.setOpaque(false);
			systemInfoCheck.addChangeListener(new ChangeListener(){
				boolean check = false;
				@Override
				public void stateChanged(ChangeEvent event){
					if(check != getSystemInfoCheck().isSelected()){
						check = getSystemInfoCheck().isSelected();
						setAreaEnable(getMiddleArea(), getSystemInfoCheck().isSelected());
						checkParam();
					}
				}
			});
		}
		return systemInfoCheck;
	}

	public JCheckBox getUserInfoCheck(){
		if(userInfoCheck == null){
			userInfoCheck = new JCheckBox(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_USERINFORMATION));
			userInfoCheck.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			userInfoCheck.setSelected(false);
			userInfoCheck.setBounds(BOUNDS_RECT_USERINFO_CHECK);
			userInfoCheck.setOpaque(false);
			userInfoCheck.addChangeListener(new ChangeListener(){
				boolean check = false;
				@Override
				public void stateChanged(ChangeEvent event){
					if(check != getUserInfoCheck().isSelected()){
						check = getUserInfoCheck().isSelected();
						setAreaEnable(getBottomArea(), getUserInfoCheck().isSelected());
						checkParam();
					}
				}
			});
		}
		return userInfoCheck;
	}

	/**
	 * Has no listener: its value is only read by getUnitData and never affects checkParam.
	 */
	public JCheckBox getStartupCheck(){
		if(startupCheck == null){
			startupCheck = new JCheckBox(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_STARTUP));
			startupCheck.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			startupCheck.setBounds(BOUNDS_RECT_STARTUP_CHECK);
			startupCheck.setOpaque(false);
		}
		return startupCheck;
	}

	public JLabel getGumIP0Label(){
		if(gumIP0Label == null){
			gumIP0Label = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_GUMIP0));
			gumIP0Label.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			gumIP0Label.setBounds(BOUNDS_RECT_GUMIP0_LABEL);
		}
		return gumIP0Label;
	}

	/**
	 * Hands this dialog to the form as its SJmstFormInterface.
	 */
	public SJmstIPForm getGumIP0(){
		if(gumIP0 == null){
			gumIP0 = new SJmstIPForm(BOUNDS_RECT_GUMIP0, this);
		}
		return gumIP0;
	}

	public JLabel getGumIP1Label(){
		if(gumIP1Label == null){
			gumIP1Label = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_GUMIP1));
			gumIP1Label.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			gumIP1Label.setBounds(BOUNDS_RECT_GUMIP1_LABEL);
		}
		return gumIP1Label;
	}

	public SJmstIPForm getGumIP1(){
		if(gumIP1 == null){
			gumIP1 = new SJmstIPForm(BOUNDS_RECT_GUMIP1, this);
		}
		return gumIP1;
	}

	public JLabel getViewNameLabel(){
		if(viewNameLabel == null){
			viewNameLabel = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_SYSTEMNAME));
			viewNameLabel.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			viewNameLabel.setBounds(BOUNDS_RECT_VIEWNAME_LABEL);
		}
		return viewNameLabel;
	}

	/**
	 * Text inputs are built with their validator, which checkParam queries through hasValidInput.
	 */
	public SJmstTextField getViewName(){
		if(viewName == null){
			viewName = new SJmstTextField(new SJsdlViewNameValidator(), this);
			viewName.setBounds(BOUNDS_RECT_VIEWNAME);
			viewName.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
		}
		return viewName;
	}

	public JLabel getViewNameDesc(){
		if(viewNameDesc == null){
			viewNameDesc = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_SYSTEMNAME_DESC));
			viewNameDesc.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			viewNameDesc.setBounds(BOUNDS_RECT_VIEWNAME_DESC);
		}
		return viewNameDesc;
	}

	public JLabel getDescriptionLabel(){
		if(descriptionLabel == null){
			descriptionLabel = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_DESCRIPTION));
			descriptionLabel.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			descriptionLabel.setBounds(BOUNDS_RECT_DESC_LABEL);
		}
		return descriptionLabel;
	}

	public SJmstTextArea getDescription(){
		if(description == null){
			description = new SJmstTextArea(new SJsdlDescriptionValidator(), this);
			description.setBounds(BOUNDS_RECT_DESC);
			description.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
		}
		return description;
	}

	public JLabel getDescriptionDesc(){
		if(descriptionDesc == null){
			descriptionDesc = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_DESCRIPTION_DESC));
			descriptionDesc.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			descriptionDesc.setBounds(BOUNDS_RECT_DESC_DESC);
		}
		return descriptionDesc;
	}

	public JLabel getUserIDLabel(){
		if(userIDLabel == null){
			userIDLabel = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_USERID));
			userIDLabel.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			userIDLabel.setBounds(BOUNDS_RECT_USERID_LABEL);
		}
		return userIDLabel;
	}

	public SJmstTextField getUserID(){
		if(userID == null){
			userID = new SJmstTextField(new SJsdlUserIDValidator(), this);
			userID.setBounds(BOUNDS_RECT_USERID);
			userID.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
		}
		return userID;
	}

	public JLabel getUserIDDesc(){
		if(userIDDesc == null){
			userIDDesc = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_USERID_DESC));
			userIDDesc.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			userIDDesc.setBounds(BOUNDS_RECT_USERID_DESC);
		}
		return userIDDesc;
	}

	public JLabel getPassLabel(){
		if(passLabel == null){
			passLabel = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_PASS));
			passLabel.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			passLabel.setBounds(BOUNDS_RECT_PASS_LABEL);
		}
		return passLabel;
	}

	/**
	 * getUnitData turns the returned characters into a String.
	 */
	public SJmstPasswordField getPass(){
		if(pass == null){
			pass = new SJmstPasswordField(new SJsdlPasswordValidator(), this);
			pass.setBounds(BOUNDS_RECT_PASS);
			pass.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
		}
		return pass;
	}

	public JLabel getPassDesc(){
		if(passDesc == null){
			passDesc = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_EDITSYSTEM_PASS_DESC));
			passDesc.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
			passDesc.setBounds(BOUNDS_RECT_PASS_DESC);
		}
		return passDesc;
	}

	public JPanel getIPArea(){
		if(ipArea == null){
			// Null layout makes the child bounds rectangles the only positioning.
			ipArea = new JPanel(null);
			ipArea.setBounds(BOUNDS_RECT_IP);
			// The insets draw a one-pixel line along the bottom edge only, separating this panel
			// from the next.
			ipArea.setBorder(new SJmstBorder(new Insets(0, 0, 1, 0), SJmstConst.COLOR_DIALOG_BORDER));
			ipArea.setOpaque(false);
		}
		return ipArea;
	}

	public JPanel getMiddleArea(){
		if(middleArea == null){
			middleArea = new JPanel(null);
			middleArea.setBounds(BOUNDS_RECT_MIDDLE);
			middleArea.setBorder(new SJmstBorder(new Insets(0, 0, 1, 0), SJmstConst.COLOR_DIALOG_BORDER));
			middleArea.setOpaque(false);
		}
		return middleArea;
	}

	public JPanel getBottomArea(){
		if(bottomArea == null){
			bottomArea = new JPanel(null);
			bottomArea.setBounds(BOUNDS_RECT_BOTTOM);
			bottomArea.setBorder(new SJmstBorder(new Insets(0, 0, 1, 0), SJmstConst.COLOR_DIALOG_BORDER));
			bottomArea.setOpaque(false);
		}
		return bottomArea;
	}

	/**
	 * No border, unlike the three group panels above it.
	 */
	public JPanel getCheckArea(){
		if(checkArea == null){
			checkArea = new JPanel(null);
			checkArea.setBounds(BOUNDS_RECT_CHECK);
			checkArea.setOpaque(false);
		}
		return checkArea;
	}

	/**
	 * Builds a new SJsdlUnitData each call. ID, serial number and type always come from the loaded
	 * unit, and auto-start always comes from its checkbox. Each group is copied as a whole from
	 * either forms or unit; for example, with only the system box ticked, name and description
	 * come from the fields while user ID, password and both addresses keep the unit's values.
	 */
	public SJsdlUnitData getUnitData(){
		SJsdlUnitData nextData = new SJsdlUnitData();
		nextData.setUnitID(unitData.getUnitID());
		nextData.setSerialNum(unitData.getSerialNum());
		nextData.setUnitType(unitData.getUnitType());

		if(getSystemInfoCheck().isSelected()){
			nextData.setUnitViewName(getViewName().getText());
			nextData.setDescription(getDescription().getText());
		} else {
			nextData.setUnitViewName(unitData.getUnitViewName());
			nextData.setDescription(unitData.getDescription());
		}
		if(getUserInfoCheck().isSelected()){
			nextData.setUserID(getUserID().getText());
			// Password is read only when the user group is ticked; otherwise the unit's stored
			// password is kept.
			nextData.setPass(new String(getPass().getPassword()));
		} else {
			nextData.setUserID(unitData.getUserID());
			nextData.setPass(unitData.getPass());
		}
		// Both addresses move together; ticking the box replaces index 0 and 1 even if only one
		// was changed.
		if(getIPInfoCheck().isSelected()){
			nextData.setGumIPType(0, getGumIP0().getIPType());
			nextData.setGumIP(0, getGumIP0().getIPAddr());
			nextData.setGumIPType(1, getGumIP1().getIPType());
			nextData.setGumIP(1, getGumIP1().getIPAddr());
		} else {
			nextData.setGumIPType(0, unitData.getGumIPType(0));
			nextData.setGumIP(0, unitData.getGumIP(0));
			nextData.setGumIPType(1, unitData.getGumIPType(1));
			nextData.setGumIP(1, unitData.getGumIP(1));
		}
		nextData.setAutoStart(getStartupCheck().isSelected());

		return nextData;
	}

	@Override
	public void checkParam(){
		boolean ipResult = true;
		boolean sysResult = true;
		boolean userResult = true;
		// Gathered into one list so a single loop covers the three panels; labels and checkboxes
		// are skipped by the instanceof test.
		List<Component> componentList = new ArrayList<Component>();

		for(Component component : getIPArea().getComponents()){
			componentList.add(component);
		}
		for(Component component : getMiddleArea().getComponents()){
			componentList.add(component);
		}
		for(Component component : getBottomArea().getComponents()){
			componentList.add(component);
		}
		for(Component component : componentList){
			if(component instanceof SJmstValidatorForm){
				SJmstValidatorForm form = (SJmstValidatorForm)component;
				if(!form.hasValidInput()){
					ipResult = false;
					sysResult = false;
					userResult = false;
				}
			}
		}
		// The three flags always hold the same value, so this equals the result of checking every
		// form.
		getApplyButton().setEnabled(ipResult && sysResult && userResult);
	}

	/**
	 * Sets the enabled state of the SJmstInputForm components in the panel; the plain JLabel and
	 * JCheckBox components are skipped, so a group's checkbox stays usable and can re-enable its
	 * group.
	 */
	public void setAreaEnable(JPanel panel, boolean b){
		for(Component component : panel.getComponents()){
			if(component instanceof SJmstInputForm){
				SJmstInputForm form = (SJmstInputForm)component;
				form.setEnabled(b);
			}
		}
	}
}
