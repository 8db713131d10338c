/*
 * Builds the Swing dialog that collects the settings for adding a system and turns them into an
 * SJsdlUnitData via getUnitData. A pair of radio buttons switches between automatic recognition
 * and manual input. Manual mode reveals the model, version and serial fields and lengthens the
 * dialog by 102 pixels by moving the three null-layout panels. Model and version choices come from
 * the product info loaded by setProductInfo, and the version list is rebuilt whenever the model
 * changes. Every field or selection change ends in checkParam, which enables the apply button only
 * when every validating form in the three panels reports valid input.
 */
package lanvivan.sn2.mst.view.dialog.addsystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.manager.SJmstMicroManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;
import lanvivan.sn2.mst.view.com.parts.SJmstComboBox;
import lanvivan.sn2.mst.view.com.parts.SJmstIPForm;
import lanvivan.sn2.mst.view.com.parts.SJmstPasswordField;
import lanvivan.sn2.mst.view.com.parts.SJmstTextArea;
import lanvivan.sn2.mst.view.com.parts.SJmstTextField;
import lanvivan.sn2.mst.view.com.parts.SJmstValidatorForm;
import lanvivan.sn2.mst.view.dialog.SJmstDialogBase;
import lanvivan.sn2.mst.view.dialog.SJmstDialogFormMessageArea;
import lanvivan.sn2.mst.view.dialog.SJmstFormUnitDialogInterface;
import lanvivan.sn2.mst.view.dialog.button.SJmstDialogButtonApply;
import lanvivan.sn2.sdl.com.data.SJsdlMicroVersionData;
import lanvivan.sn2.sdl.com.data.SJsdlProductInfoData;
import lanvivan.sn2.sdl.com.data.SJsdlProductModelData;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.com.data.validator.SJsdlDescriptionValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlPasswordValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlSerialNumberValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlUserIDValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlViewNameValidator;

/**
 * Lays out all children with absolute bounds, so each Rectangle constant below fixes a position
 * inside its parent panel, not inside the dialog.
 */
public class SJmstAddSystemDialog extends SJmstDialogBase implements SJmstFormUnitDialogInterface {
	private static final long serialVersionUID = 6483719381093605018L;
	
	private static final String CLASSNAME = SJmstAddSystemDialog.class.getSimpleName();
	
	private static final String MESSAGE_ID_ADDSYSTEM_TITLE = "ADDSYSTEM_TITLE";
	private static final String MESSAGE_ID_ADDSYSTEM_MESSAGE = "ADDSYSTEM_MESSAGE";
	private static final String MESSAGE_ID_ADDSYSTEM_GUMIP0 = "ADDSYSTEM_GUMIP0";
	private static final String MESSAGE_ID_ADDSYSTEM_GUMIP1 = "ADDSYSTEM_GUMIP1";
	private static final String MESSAGE_ID_ADDSYSTEM_SERIAL = "ADDSYSTEM_SERIALNUMBER";
	private static final String MESSAGE_ID_ADDSYSTEM_SERIAL_DESC = "ADDSYSTEM_SERIALNUMBER_DESC";
	private static final String MESSAGE_ID_ADDSYSTEM_SYSTEMNAME = "ADDSYSTEM_SYSTEMNAME";
	private static final String MESSAGE_ID_ADDSYSTEM_SYSTEMNAME_DESC = "ADDSYSTEM_SYSTEMNAME_DESC";
	private static final String MESSAGE_ID_ADDSYSTEM_DESCRIPTION = "ADDSYSTEM_DESCRIPTION";
	private static final String MESSAGE_ID_ADDSYSTEM_DESCRIPTION_DESC = "ADDSYSTEM_DESCRIPTION_DESC";
	private static final String MESSAGE_ID_ADDSYSTEM_USERID = "ADDSYSTEM_USERID";
	private static final String MESSAGE_ID_ADDSYSTEM_USERID_DESC = "ADDSYSTEM_USERID_DESC";
	private static final String MESSAGE_ID_ADDSYSTEM_PASS = "ADDSYSTEM_PASSWORD";
	private static final String MESSAGE_ID_ADDSYSTEM_PASS_DESC = "ADDSYSTEM_PASSWORD_DESC";
	private static final String MESSAGE_ID_ADDSYSTEM_STARTSERVICE = "ADDSYSTEM_STARTSERVICE";
	private static final String MESSAGE_ID_ADDSYSTEM_SYSTEMTYPE = "ADDSYSTEM_SYSTEMTYPE";
	private static final String MESSAGE_ID_ADDSYSTEM_MICROVER = "ADDSYSTEM_FIRMWAREVERSION";
	private static final String MESSAGE_ID_ADDSYSTEM_DETAILS = "ADDSYSTEM_SELECTION";
	private static final String MESSAGE_ID_ADDSYSTEM_AUTOREC = "ADDSYSTEM_AUTOREC";
	private static final String MESSAGE_ID_ADDSYSTEM_MANUALINPUT = "ADDSYSTEM_MANUALINPUT";
	
	/**
	 * Action commands on the two radio buttons; isAutoRecognize compares the group's selected
	 * model against KEY_RADIO_AUTO to tell the modes apart.
	 */
	private static final String KEY_RADIO_AUTO = "AutoRec";
    private static final String KEY_RADIO_MANUAL = "ManualInput";
	
	/**
	 * Heights differ by 102 (620 - 518), the same amount by which the manual-mode top panel is
	 * taller (230 - 128).
	 */
	private static final Dimension SIZE_DIM_ADDSYSTEM = new Dimension(480, 518);
	private static final Dimension SIZE_DIM_ADDSYSTEM_NOCOM = new Dimension(480, 620);
	
	private static final Rectangle BOUNDS_RECT_MSG = new Rectangle(0, 0, 480, 24);
	private static final Rectangle BOUNDS_RECT_TOP = new Rectangle(16, 40, 448, 128);
	private static final Rectangle BOUNDS_RECT_MIDDLE = new Rectangle(16, 168, 448, 144);
	private static final Rectangle BOUNDS_RECT_BOTTOM = new Rectangle(16, 312, 448, 144);
	/**
	 * The manual-mode panels are the automatic ones moved down by that 102: middle y 168 -> 270,
	 * bottom y 312 -> 414.
	 */
	private static final Rectangle BOUNDS_RECT_TOP_NOCOM = new Rectangle(16, 40, 448, 230);
	private static final Rectangle BOUNDS_RECT_MIDDLE_NOCOM = new Rectangle(16, 270, 448, 144);
	private static final Rectangle BOUNDS_RECT_BOTTOM_NOCOM = new Rectangle(16, 414, 448, 144);
	/**
	 * Labels end at x = 118 (0 + 118 or 32 + 86) and fields start at x = 126 with width 312, so
	 * fields end at 438, inside the 448-wide panels.
	 */
	private static final Rectangle BOUNDS_RECT_DETAIL_LABEL	 = new Rectangle(0, 0, 118, 20);
	private static final Rectangle BOUNDS_RECT_AUTO_RADIO	 = new Rectangle(126, 0, 120, 20);
	private static final Rectangle BOUNDS_RECT_MANUAL_RADIO	 = new Rectangle(262, 0, 80, 20);
	private static final Rectangle BOUNDS_RECT_GUMIP0_LABEL	 = new Rectangle(0, 32, 118, 20);
	private static final Rectangle BOUNDS_RECT_GUMIP0 = new Rectangle(126, 32, 312, 40);
	private static final Rectangle BOUNDS_RECT_GUMIP1_LABEL	 = new Rectangle(0, 76, 118, 20);
	private static final Rectangle BOUNDS_RECT_GUMIP1 = new Rectangle(126, 76, 312, 40);
	private static final Rectangle BOUNDS_RECT_TYPE_LABEL	 = new Rectangle(32, 32, 86, 20);
	private static final Rectangle BOUNDS_RECT_TYPE = new Rectangle(126, 32, 312, 20);
	private static final Rectangle BOUNDS_RECT_MICROVER_LABEL	 = new Rectangle(32, 64, 86, 20);
	private static final Rectangle BOUNDS_RECT_MICROVER = new Rectangle(126, 64, 312, 20);
	private static final Rectangle BOUNDS_RECT_SERIAL_LABEL	 = new Rectangle(32, 96, 86, 20);
	private static final Rectangle BOUNDS_RECT_SERIAL = new Rectangle(126, 96, 312, 20);
	/**
	 * Only a manual-mode position exists because the serial hint is hidden in automatic mode.
	 */
	private static final Rectangle BOUNDS_RECT_SERIAL_DESC_NOCOM = new Rectangle(126, 112, 312, 20);
	private static final Rectangle BOUNDS_RECT_GUMIP0_LABEL_NOCOM	 = new Rectangle(0, 144, 118, 20);
	private static final Rectangle BOUNDS_RECT_GUMIP0_NOCOM = new Rectangle(126, 144, 312, 40);
	private static final Rectangle BOUNDS_RECT_GUMIP1_LABEL_NOCOM	 = new Rectangle(0, 186, 118, 20);
	private static final Rectangle BOUNDS_RECT_GUMIP1_NOCOM = new Rectangle(126, 186, 312, 40);
	private static final Rectangle BOUNDS_RECT_VIEWNAME_LABEL	 = new Rectangle(0, 16, 118, 20);
	private static final Rectangle BOUNDS_RECT_VIEWNAME= new Rectangle(126, 16, 312, 20);
	private static final Rectangle BOUNDS_RECT_VIEWNAME_DESC= new Rectangle(126, 32, 312, 20);
	private static final Rectangle BOUNDS_RECT_DESC_LABEL	 = new Rectangle(0, 64, 118, 20);
	private static final Rectangle BOUNDS_RECT_DESC= new Rectangle(126, 64, 312, 48);
	private static final Rectangle BOUNDS_RECT_DESC_DESC= new Rectangle(126, 108, 312, 20);
	private static final Rectangle BOUNDS_RECT_USERID_LABEL	 = new Rectangle(0, 16, 118, 20);
	private static final Rectangle BOUNDS_RECT_USERID= new Rectangle(126, 16, 312, 20);
	private static final Rectangle BOUNDS_RECT_USERID_DESC= new Rectangle(126, 32, 312, 20);
	private static final Rectangle BOUNDS_RECT_PASS_LABEL	 = new Rectangle(0, 64, 118, 20);
	private static final Rectangle BOUNDS_RECT_PASS= new Rectangle(126, 64, 312, 20);
	private static final Rectangle BOUNDS_RECT_PASS_DESC= new Rectangle(126, 80, 312, 20);
	private static final Rectangle BOUNDS_RECT_START_CHECK = new Rectangle(0, 112, 300, 20);
	
	private SJmstDialogFormMessageArea msgArea = null;
	
	private JPanel topArea = null;
	private JPanel middleArea = null;
	private JPanel bottomArea = null;
	private JLabel selectionLabel = null;
	private ButtonGroup autoGroup = null;
	private JRadioButton autoRadio = null;
	private JRadioButton manualRadio = null;
	
	private JLabel modelTypeLabel = null;
	
	private SJmstComboBox<String> modelType = null;

	private JLabel microVerLabel = null;

	private SJmstComboBox<String> microVer = null;

	private JLabel serialLabel = null;
	
	private SJmstTextField serial = null;
	
	private JLabel serialDesc = null;
	
	private JLabel gumIP0Label = null;

	private SJmstIPForm gumIP0 = null;

	private JLabel gumIP1Label = null;
	
	private SJmstIPForm gumIP1 = null;
	
	private JLabel viewNameLabel = null;
	
	private SJmstTextField viewName = null;
	
	private JLabel viewNameDesc = null;
	
	private JLabel descriptionLabel = null;
	
	private SJmstTextArea description = null;
	
	private JLabel descriptionDesc = null;
	
	private JLabel userIDLabel = null;
	
	private SJmstTextField userID = null;
	
	private JLabel userIDDesc = null;
	
	private JLabel passLabel = null;
	
	private SJmstPasswordField pass = null;
	
	private JLabel passDesc = null;
	
	private JCheckBox startCheck = null;
	
	private SJmstDialogButtonApply applyButton = null;
	
	/**
	 * Product catalogue from SJmstMicroManager; stays null when loading fails, and getModelData
	 * then returns null.
	 */
	private SJsdlProductInfoData productInfo = null;

	/**
	 * Raw model names kept index-for-index with the entries of the model combo, which shows
	 * display names instead; index 0 is the blank leading entry.
	 */
	List<String> modelTypeList = new ArrayList<String>();
	
	/**
	 * Last applied mode, starting true to match the auto radio preselected in initAutoGroup, so
	 * that first selection causes no relayout.
	 */
	boolean autoRec = true;


	public SJmstAddSystemDialog(JFrame parentFrame) {
		// Starts at the automatic-mode size, consistent with the auto radio being selected and the
		// manual-only fields hidden in initMainPanel.
		super(parentFrame, SIZE_DIM_ADDSYSTEM);

		String methodName = CLASSNAME;
		
		init();
		
		SJmstApplicationManager.putViewLog(CLASSNAME, methodName, "Created.");
	}
	
	private void init() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		
		setTitle(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_TITLE));
		
		// Runs before initMainPanel, so the model combo is created and filled here and is already
		// populated when it is added to the top panel.
		setProductInfo();
		
		initMainPanel();
		
		// getApplyButton creates the button on first call, so this and checkParam share the same
		// instance.
		this.getFooter().add(getApplyButton());
		this.getFooter().addCancelButton();
		
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}
	
	private void initMainPanel() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "initMainPanel", "Start.");
		
		getMainPanel().add(getMsgArea());
		
		getMainPanel().add(getTopArea());
		getTopArea().add(getSelectionLabel());
		
		// Groups the radios and selects automatic mode before they are added to the panel; the
		// change listeners already exist at that point but see no mode change.
		initAutoGroup();
		
		getTopArea().add(getAutoRadio());
		getTopArea().add(getManualRadio());
		
		// Manual-only controls start hidden and disabled to match the automatic layout;
		// changeAutoInputSetting toggles the same set together.
		getModelTypeLabel().setVisible(false);
		getModelType().setVisible(false);
		getModelType().setEnabled(false);
		getTopArea().add(getModelTypeLabel());
		getTopArea().add(getModelType());
		
		getMicroVerLabel().setVisible(false);
		getMicroVer().setVisible(false);
		getMicroVer().setEnabled(false);
		getTopArea().add(getMicroVerLabel());
		getTopArea().add(getMicroVer());
		
		getSerialLabel().setVisible(false);
		getSerial().setVisible(false);
		getSerial().setEnabled(false);
		getSerialDesc().setVisible(false);
		
		getTopArea().add(getSerialLabel());
		getTopArea().add(getSerial());
		getTopArea().add(getSerialDesc());
		
		// The IP forms are placed with the automatic-mode bounds here; changeAutoInputSetting
		// moves them down when switching to manual.
		getTopArea().add(getGumIP0Label());
		getTopArea().add(getGumIP0());
		
		getTopArea().add(getGumIP1Label());
		getTopArea().add(getGumIP1());
		
		getMainPanel().add(getMiddleArea());
		
		getMiddleArea().add(getViewNameLabel());
		getMiddleArea().add(getViewName());
		getMiddleArea().add(getViewNameDesc());
		
		getMiddleArea().add(getDescriptionLabel());
		getMiddleArea().add(getDescription());
		getMiddleArea().add(getDescriptionDesc());
		
		getMainPanel().add(getBottomArea());
		
		getBottomArea().add(getUserIDLabel());
		getBottomArea().add(getUserID());
		getBottomArea().add(getUserIDDesc());
		
		getBottomArea().add(getPassLabel());
		getBottomArea().add(getPass());
		getBottomArea().add(getPassDesc());
		
		getBottomArea().add(getStartCheck());
		SJmstApplicationManager.putViewLog(CLASSNAME, "initMainPanel", "End.");
	}
	
	public SJmstDialogButtonApply getApplyButton() {
		if (applyButton == null) {
			// The executer is given this dialog, and the button starts disabled until checkParam
			// finds every validating form valid.
			applyButton = new SJmstDialogButtonApply(this, new SJmstAddSystemExecuter(this));
			applyButton.setEnabled(false);
		}
		
		return applyButton;
	}
	
	public SJmstDialogFormMessageArea getMsgArea()
	{
		if (msgArea == null) {
			msgArea = new SJmstDialogFormMessageArea(BOUNDS_RECT_MSG);
			msgArea.setText(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_MESSAGE));
		}
	
		return msgArea;
	}

    public JLabel getModelTypeLabel()
    {
        if (modelTypeLabel == null) {
        	modelTypeLabel = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_SYSTEMTYPE));
        	modelTypeLabel.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	modelTypeLabel.setBounds(BOUNDS_RECT_TYPE_LABEL);
        }
        
        return modelTypeLabel;
    }
    
    public SJmstComboBox<String> getModelType()
	{
		if (modelType == null) {
			modelType = new SJmstComboBox<String>();
			modelType.setBounds(BOUNDS_RECT_TYPE);
			
			// A new model choice must first rebuild the version list, then revalidate, so
			// checkParam sees the new list.
			modelType.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					setMicroVer();
					
					checkParam();
				}
			});
		}
		
		return modelType;
	}
    
    public JLabel getMicroVerLabel()
    {
        if (microVerLabel == null) {
        	microVerLabel = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_MICROVER));
        	microVerLabel.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	microVerLabel.setBounds(BOUNDS_RECT_MICROVER_LABEL);
        }
        
        return microVerLabel;
    }
    
    public SJmstComboBox<String> getMicroVer()
	{
		if (microVer == null) {
			microVer = new SJmstComboBox<String>();
			microVer.setBounds(BOUNDS_RECT_MICROVER);
			
			// Changing the version only needs revalidation; the list itself is rebuilt only from
			// the model listener.
			microVer.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					checkParam();
				}
			});
		}
		
		return microVer;
	}

    public JLabel getSelectionLabel()
    {
        if (selectionLabel == null) {
        	selectionLabel = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_DETAILS));
        	selectionLabel.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	selectionLabel.setBounds(BOUNDS_RECT_DETAIL_LABEL);
        }
        
        return selectionLabel;
    }
    private ButtonGroup getAutoGroup() {
        if( autoGroup == null ) {
            autoGroup = new ButtonGroup();
         }
        return autoGroup;
    }
    
    private void initAutoGroup() {
    	// Putting both radios in one ButtonGroup makes them mutually exclusive, which
    	// isAutoRecognize relies on via getSelection.
    	getAutoGroup().add(getAutoRadio());
    	getAutoGroup().add(getManualRadio());
    	
    	getAutoRadio().setSelected(true);
    }
    private JRadioButton getAutoRadio() {
        if(autoRadio == null) {
        	autoRadio = new JRadioButton();
        	autoRadio.setText(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_AUTOREC));
        	autoRadio.setActionCommand(KEY_RADIO_AUTO);
        	autoRadio.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	autoRadio.setBounds(BOUNDS_RECT_AUTO_RADIO);
        	autoRadio.setOpaque(false);
        	
        	// A ChangeListener also fires for arm, press and rollover changes, so the autoRec
        	// comparison limits relayout and revalidation to real mode switches.
        	autoRadio.addChangeListener(new ChangeListener() {
				
				@Override
				public void stateChanged(ChangeEvent e) {
					// Both radios react to a switch, but whichever listener runs first updates
					// autoRec, so the other finds no difference and does nothing.
					if (autoRec != isAutoRecognize()) {
						changeAutoInputSetting(isAutoRecognize());
						checkParam();
					}
					autoRec = isAutoRecognize();
				}
			});
        }
        
        return autoRadio;
    }
    
    private JRadioButton getManualRadio() {
        if(manualRadio == null) {
        	manualRadio = new JRadioButton();
        	manualRadio.setText(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_MANUALINPUT));
        	manualRadio.setActionCommand(KEY_RADIO_MANUAL);
        	manualRadio.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	manualRadio.setBounds(BOUNDS_RECT_MANUAL_RADIO);
        	manualRadio.setOpaque(false);
        	
        	manualRadio.addChangeListener(new ChangeListener() {
				
				@Override
				public void stateChanged(ChangeEvent e) {
					if (autoRec != isAutoRecognize()) {
						changeAutoInputSetting(isAutoRecognize());
						checkParam();
					}
					autoRec = isAutoRecognize();		
				}
			});
        }
        
        return manualRadio;
    }
    
    public JLabel getGumIP0Label()
    {
        if (gumIP0Label == null) {
        	gumIP0Label = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_GUMIP0));
        	gumIP0Label.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	gumIP0Label.setBounds(BOUNDS_RECT_GUMIP0_LABEL);
        }
        
        return gumIP0Label;
    }
    public SJmstIPForm getGumIP0()
    {
		if (gumIP0 == null) {
			// Each IP form receives this dialog as its owner, just like the validating text fields
			// below.
			gumIP0 = new SJmstIPForm(BOUNDS_RECT_GUMIP0, this);
		}
		
		return gumIP0;
    }
    public JLabel getGumIP1Label()
    {
        if (gumIP1Label == null) {
        	gumIP1Label = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_GUMIP1));
        	gumIP1Label.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	gumIP1Label.setBounds(BOUNDS_RECT_GUMIP1_LABEL);
        }
        
        return gumIP1Label;
    }
    public SJmstIPForm getGumIP1()
    {
		if (gumIP1 == null) {
			gumIP1 = new SJmstIPForm(BOUNDS_RECT_GUMIP1, this);
		}
		
		return gumIP1;
    }
    
    public JLabel getSerialLabel()
    {
        if (serialLabel == null) {
        	serialLabel = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_SERIAL));
        	serialLabel.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	serialLabel.setBounds(BOUNDS_RECT_SERIAL_LABEL);
        }
        
        return serialLabel;
    }
    
    public SJmstTextField getSerial()
    {
    	if (serial == null) {
    		// Serial, name, description, user ID and password each carry their own validator;
    		// checkParam asks them through SJmstValidatorForm.hasValidInput.
    		serial = new SJmstTextField(new SJsdlSerialNumberValidator(), this);
    		serial.setBounds(BOUNDS_RECT_SERIAL);
    		serial.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
    	}
    	
    	return serial;
    }
    
    public JLabel getSerialDesc()
    {
        if (serialDesc == null) {
        	serialDesc = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_SERIAL_DESC));
        	serialDesc.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	serialDesc.setBounds(BOUNDS_RECT_SERIAL_DESC_NOCOM);
        }
        
        return serialDesc;
    }
    
    public JLabel getViewNameLabel()
    {
        if (viewNameLabel == null) {
        	viewNameLabel = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_SYSTEMNAME));
        	viewNameLabel.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	viewNameLabel.setBounds(BOUNDS_RECT_VIEWNAME_LABEL);
        }
        
        return viewNameLabel;
    }
    
    public SJmstTextField getViewName()
    {
    	if (viewName == null) {
    		viewName = new SJmstTextField(new SJsdlViewNameValidator(), this);
    		viewName.setBounds(BOUNDS_RECT_VIEWNAME);
    		viewName.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
    	}
    	
        return viewName;
    }
    
    public JLabel getViewNameDesc()
    {
        if (viewNameDesc == null) {
        	viewNameDesc = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_SYSTEMNAME_DESC));
        	viewNameDesc.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	viewNameDesc.setBounds(BOUNDS_RECT_VIEWNAME_DESC);
        }
        
        return viewNameDesc;
    }
    
    public JLabel getDescriptionLabel()
    {
        if (descriptionLabel == null) {
        	descriptionLabel = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_DESCRIPTION));
        	descriptionLabel.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	descriptionLabel.setBounds(BOUNDS_RECT_DESC_LABEL);
        }
        
        return descriptionLabel;
    }
    public SJmstTextArea getDescription()
    {
		if (description == null) {
			description = new SJmstTextArea(new SJsdlDescriptionValidator(), this);
			description.setBounds(BOUNDS_RECT_DESC);
    		description.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
		}
		
		return description;
    }
    public JLabel getDescriptionDesc()
    {
        if (descriptionDesc == null) {
        	descriptionDesc = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_DESCRIPTION_DESC));
        	descriptionDesc.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	descriptionDesc.setBounds(BOUNDS_RECT_DESC_DESC);
        }
        
        return descriptionDesc;
    }
    
    public JLabel getUserIDLabel()
    {
        if (userIDLabel == null) {
        	userIDLabel = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_USERID));
        	userIDLabel.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	userIDLabel.setBounds(BOUNDS_RECT_USERID_LABEL);
        }
        
        return userIDLabel;
    }
    
    public SJmstTextField getUserID()
    {
    	if (userID == null) {
    		userID = new SJmstTextField(new SJsdlUserIDValidator(), this);
    		userID.setBounds(BOUNDS_RECT_USERID);
    		userID.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
    	}
    	
        return userID;
    }
    
    public JLabel getUserIDDesc()
    {
        if (userIDDesc == null) {
        	userIDDesc = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_USERID_DESC));
        	userIDDesc.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	userIDDesc.setBounds(BOUNDS_RECT_USERID_DESC);
        }
        
        return userIDDesc;
    }
    
    public JLabel getPassLabel()
    {
        if (passLabel == null) {
        	passLabel = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_PASS));
        	passLabel.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	passLabel.setBounds(BOUNDS_RECT_PASS_LABEL);
        }
        
        return passLabel;
    }

    public SJmstPasswordField getPass()
    {
    	if (pass == null) {
    		pass = new SJmstPasswordField(new SJsdlPasswordValidator(), this);
    		pass.setBounds(BOUNDS_RECT_PASS);
    		pass.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
    	}
    	
        return pass;
    }
    
    public JLabel getPassDesc()
    {
        if (passDesc == null) {
        	passDesc = new JLabel(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_PASS_DESC));
        	passDesc.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	passDesc.setBounds(BOUNDS_RECT_PASS_DESC);
        }
        
        return passDesc;
    }
    
    public JCheckBox getStartCheck()
    {
        if (startCheck == null) {
        	startCheck = new JCheckBox();
        	startCheck.setBounds(BOUNDS_RECT_START_CHECK);
        	startCheck.setText(SJmstApplicationManager.getGuidance(MESSAGE_ID_ADDSYSTEM_STARTSERVICE));
        	startCheck.setFont(SJmstConst.FONT_DIALOG_CONTENTS);
        	startCheck.setOpaque(false);
        }
        
        return startCheck;
    }
	
	public JPanel getTopArea() {
		if (topArea == null) {
			// A null layout means the children's setBounds calls alone determine placement.
			topArea = new JPanel(null);
			topArea.setBounds(BOUNDS_RECT_TOP);
			// Insets of (0, 0, 1, 0) draw only a 1-pixel bottom line separating this panel from
			// the one below; the bottom panel gets no border.
			topArea.setBorder(new SJmstBorder(new Insets(0, 0, 1, 0), SJmstConst.COLOR_DIALOG_BORDER));
			topArea.setOpaque(false);
		}
		return topArea;
	}

	public JPanel getMiddleArea() {
		if (middleArea == null) {
			middleArea = new JPanel(null);
			middleArea.setBounds(BOUNDS_RECT_MIDDLE);
			middleArea.setBorder(new SJmstBorder(new Insets(0, 0, 1, 0), SJmstConst.COLOR_DIALOG_BORDER));
			middleArea.setOpaque(false);
		}
		
		return middleArea;
	}

	public JPanel getBottomArea() {
		if (bottomArea == null) {
			bottomArea = new JPanel(null);
			bottomArea.setBounds(BOUNDS_RECT_BOTTOM);
			bottomArea.setOpaque(false);
		}
		return bottomArea;
	}
	
	/**
	 * Maps the combo's selected index to a raw name through modelTypeList, then searches the
	 * catalogue for a model of that name.
	 */
	public SJsdlProductModelData getModelData() {
		SJsdlProductModelData getModelData = null;
		
		int selectedIndex = getModelType().getSelectedIndex();
		
		// The index is -1 when nothing is selected, and the size check guards against the combo
		// and list being out of step; both cases, plus missing product info, return null.
		if (selectedIndex < 0 || modelTypeList.size() <= selectedIndex || productInfo == null) {
			return getModelData;
		}
		String modelName = modelTypeList.get(selectedIndex);
		
		// There is no break, so if several models share a name the last one in the list is
		// returned.
		for (SJsdlProductModelData modelData : productInfo.getModelList()) {
			if (modelName.equals(modelData.getModelName())) {
				getModelData = modelData;
			}
		}
		
		return getModelData;
	}
	
	/**
	 * Resolves the selected version text against the currently selected model's versions; returns
	 * null when either is missing or nothing matches, and the last match wins on duplicates.
	 */
	public SJsdlMicroVersionData getMicroVersionData() {
		SJsdlMicroVersionData microVersionData = null;
		
		SJsdlProductModelData modelData = getModelData();
		
		String selectedItem = (String)getMicroVer().getSelectedItem();
		
		if (selectedItem == null || modelData == null) {
			return microVersionData;
		}
		
		for (SJsdlMicroVersionData version : modelData.getVersion()) {	
			if (selectedItem.equals(version.getViewVersion())) {
				microVersionData = version;
			}
		}
		
		return microVersionData;
	}
	
	/**
	 * Unlike the version getters, this does not check the mode, so the hidden model selection
	 * still reaches getUnitData in automatic mode.
	 */
	public String getModelName() {
		String modelname = "";
		
		SJsdlProductModelData modelData = getModelData();
		
		if (modelData != null) {
			modelname = modelData.getModelName();
		}
		
		return modelname;
	}
	
	public String getMicroVerName() {
		String microVername = "";
		
		// In automatic mode the version is left for recognition, so an empty string is returned
		// whatever the hidden combo holds.
		if (isAutoRecognize()) {
			return microVername;
		}
		
		SJsdlMicroVersionData microVersionData = getMicroVersionData();
		
		if (microVersionData != null) {
			microVername = microVersionData.getSvpVer();
		}
		
		return microVername;
	}
	
	public String getCbVerName() {
		String cbVerName = "";
		
		if (isAutoRecognize()) {
			return cbVerName;
		}
		
		SJsdlMicroVersionData microVersionData = getMicroVersionData();
		if(microVersionData != null) {
			cbVerName = microVersionData.getCbVer();
		}
		
		return cbVerName;
	}
	
	public String getConfigVerName() {
		String systemVerName = "";
		
		if(isAutoRecognize()) {
			return systemVerName;
		}
		
		SJsdlMicroVersionData microVersionData = getMicroVersionData();
		
		if(microVersionData != null) {
			systemVerName = microVersionData.getConfigVer();
		}
		
		return systemVerName;
	}
	
	/**
	 * Reloads the catalogue and refills the model combo; it is public and can be called again
	 * later to refresh the choices.
	 */
	public void setProductInfo() {
		String methodName = "setProductInfo";

		SJmstApplicationManager.putViewLog(CLASSNAME, methodName,	"Start.");
		
		productInfo = SJmstMicroManager.getSVPInfo();
		
		if (productInfo != null) {
			getModelType().setEnableNormal(true);
			// The list is replaced rather than cleared, keeping it index-aligned with the combo
			// rebuilt from scratch here.
			getModelType().removeAllItems();
			modelTypeList = new ArrayList<String>();
			// The blank first entry occupies index 0 in both the combo and the list, so catalogue
			// model i sits at index i + 1 in each.
			modelTypeList.add("");
			getModelType().addItem("");
			for (int i = 0; i < productInfo.getModelList().size(); i++) {
				// The combo shows the name from getModelTypeName, while the list keeps the raw
				// model name that getModelData matches against the catalogue.
				getModelType().addItem(SJmstApplicationManager.getModelTypeName(productInfo.getModelList().get(i).getModelName()));
				modelTypeList.add(productInfo.getModelList().get(i).getModelName());
			}
			
			// Refreshes versions for whatever model is now selected; if that is the blank row,
			// getModelData returns null and the version list is left as it was.
			setMicroVer();
		} else {
			// On a load failure the combos keep their previous contents and an error dialog is
			// shown, but validation below still runs.
			SJmstException exception = SJmstApplicationManager.createException();
			SJmstApplicationManager.putViewError(CLASSNAME, methodName, "ProductName.inf is invalid!", exception);
			SJmstApplicationManager.showErrorDialog(exception, true);
		}
		
		// Revalidates after the refill so the apply button reflects the new state.
		checkParam();
		
		SJmstApplicationManager.putViewLog(CLASSNAME, methodName, "End.");
	}
	
	/**
	 * Rebuilds the version combo for the selected model while trying to keep the previously chosen
	 * version text selected.
	 */
	private void setMicroVer() {
		SJsdlProductModelData modelData = getModelData();
		if (modelData != null) {
			getMicroVer().setEnableNormal(true);
			// Captured before removeAllItems, which would otherwise lose the old selection.
			String selectedItem = (String)getMicroVer().getSelectedItem();
			getMicroVer().removeAllItems();
			getMicroVer().addItem("");
			for (int i = 0; i < modelData.getVersion().size(); i++) {
				getMicroVer().addItem(modelData.getVersion().get(i).getViewVersion());
				if (modelData.getVersion().get(i).getViewVersion().equals(selectedItem)) {
					// Offset by one for the blank first entry: if the old choice matches version
					// index 2, combo index 3 is selected.
					getMicroVer().setSelectedIndex(i+1);
				}
			}
		}
	}
	
	public boolean isAutoRecognize() {
		/*
		 * 自動認識する場合は"true"を返す.
		 */
        boolean result = false;
                
        // Returns false when no radio is selected, since getSelection then gives null.
        ButtonModel model = getAutoGroup().getSelection(); 
         
        if( model != null ) { 
        	if( KEY_RADIO_AUTO.equals( model.getActionCommand() ) ) {
                result = true;
            }
        } 
        
        return result;
	}
	
	/**
	 * Creates a new SJsdlUnitData on each call from the current field contents; in automatic mode
	 * the three version strings are empty.
	 */
	public SJsdlUnitData getUnitData() {
		SJsdlUnitData unitData = new SJsdlUnitData();
		
		unitData.setMicroVersion(getMicroVerName());
		unitData.setCbVersion(getCbVerName());
		unitData.setConfigVersion(getConfigVerName());
		unitData.setUnitType(getModelName());
		unitData.setSerialNum(getSerial().getText());
		unitData.setDescription(getDescription().getText());
		unitData.setGumIP(0, getGumIP0().getIPAddr());
		unitData.setGumIP(1, getGumIP1().getIPAddr());
		unitData.setGumIPType(0, getGumIP0().getIPType());
		unitData.setGumIPType(1, getGumIP1().getIPType());
		// The password field returns a char array, which is copied into a String here.
		unitData.setPass(new String(getPass().getPassword()));
		unitData.setUnitViewName(getViewName().getText());
		unitData.setUserID(getUserID().getText());
		
		return unitData;
	}
	
	@Override
	public void checkParam() {
		boolean enabled = true;
		
		List<Component> tempList = new ArrayList<Component>();
		for (Component component : getTopArea().getComponents()) {
			tempList.add(component);
		}
		for (Component component : getMiddleArea().getComponents()) {
			tempList.add(component);
		}
		for (Component component : getBottomArea().getComponents()) {
			tempList.add(component);
		}
		
		// Visibility and enabled state are not checked here, so hidden manual-mode fields are
		// still asked for their validity.
		for (Component component : tempList) {
			if (component instanceof SJmstValidatorForm) {
				if (((SJmstValidatorForm)component).hasValidInput() == false) {
					enabled = false;
				}
			}
		}
		
		getApplyButton().setEnabled(enabled);
	}
	
	@Override
	public void changeAutoInputSetting(boolean autoRec) {
		if (autoRec) {
			// Resizing first matters because the footer position below is taken from getHeight
			// after the resize: 518 - 31 gives y = 487.
			this.setSize(SIZE_DIM_ADDSYSTEM, false);
			getTopArea().setBounds(BOUNDS_RECT_TOP);
			
			getGumIP0Label().setBounds(BOUNDS_RECT_GUMIP0_LABEL);
			getGumIP0().setBounds(BOUNDS_RECT_GUMIP0);
			
			getGumIP1Label().setBounds(BOUNDS_RECT_GUMIP1_LABEL);
			getGumIP1().setBounds(BOUNDS_RECT_GUMIP1);
			
			getModelTypeLabel().setVisible(false);
			getModelType().setEnabled(false);
			getModelType().setVisible(false);
			
			getMicroVerLabel().setVisible(false);
			getMicroVer().setEnabled(false);
			getMicroVer().setVisible(false);
			
			getSerialLabel().setVisible(false);
			getSerial().setEnabled(false);
			getSerial().setVisible(false);
			getSerialDesc().setVisible(false);
			
			getMiddleArea().setBounds(BOUNDS_RECT_MIDDLE);
			
			getBottomArea().setBounds(BOUNDS_RECT_BOTTOM);
			
			// The footer width comes from the manual-mode size in both branches, which is the same
			// 480 as the automatic width.
			getFooter().setBounds(0,
					this.getHeight() - 31,
					SIZE_DIM_ADDSYSTEM_NOCOM.width,
					31);
		} else {
			// The manual layout is 620 high, so the footer lands at 620 - 31 = 589 and all panels
			// below the top one shift down by 102.
			this.setSize(SIZE_DIM_ADDSYSTEM_NOCOM, false);
			getTopArea().setBounds(BOUNDS_RECT_TOP_NOCOM);
			
			getGumIP0Label().setBounds(BOUNDS_RECT_GUMIP0_LABEL_NOCOM);
			getGumIP0().setBounds(BOUNDS_RECT_GUMIP0_NOCOM);
			
			getGumIP1Label().setBounds(BOUNDS_RECT_GUMIP1_LABEL_NOCOM);
			getGumIP1().setBounds(BOUNDS_RECT_GUMIP1_NOCOM);
			
			getModelTypeLabel().setVisible(true);
			getModelType().setEnabled(true);
			getModelType().setVisible(true);
			
			getMicroVerLabel().setVisible(true);
			getMicroVer().setEnabled(true);
			getMicroVer().setVisible(true);
			
			getSerialLabel().setVisible(true);
			getSerial().setEnabled(true);
			getSerial().setVisible(true);
			getSerialDesc().setVisible(true);
			
			getMiddleArea().setBounds(BOUNDS_RECT_MIDDLE_NOCOM);
			
			getBottomArea().setBounds(BOUNDS_RECT_BOTTOM_NOCOM);
			
			getFooter().setBounds(0,
					this.getHeight() - 31,
					SIZE_DIM_ADDSYSTEM_NOCOM.width,
					31);
		}
	}
}
