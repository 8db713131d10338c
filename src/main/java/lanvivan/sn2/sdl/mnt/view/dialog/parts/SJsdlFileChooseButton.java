/*
 * An image button that opens a file chooser for the firmware form it belongs to. Overrides of the
 * base button's getters supply the paths of its default, hover and pressed images and the id of
 * its tooltip message. The constructor stores the form and registers a click listener, which
 * passes that stored form to the application manager's showFileChooser.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.parts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanvivan.sn2.sdl.mnt.com.SJsdlButtonBase;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * ファームウェア情報入力フォーム用の「参照...」ボタン.
 *
 */
public class SJsdlFileChooseButton extends SJsdlButtonBase {

	private static final long serialVersionUID = 2199579008959978078L;

	/** クラス名(ログ用)  */
	private static final String CLASSNAME = "SJsdlFileChooseButton";

	/** メッセージId:ツールチップ  */
    private static final String MESSAGE_ID_TOOLTIP = "ADDSYSTEM_FILECHOOSE_BUTTON_TOOLTIP";	

    /** 親コンポーネント  */
	private SJsdlFirmwareForm parent = null;
 	
	/** コンストラクタ.
	 * 
     * @param form 親ダイアログコンポーネント
	 */
	public SJsdlFileChooseButton(SJsdlFirmwareForm form) {

		super();
		
		init(form);
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlFileChooseButton", "Created.");
	}


	/* (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.com.SJsdlButtonBase#getDefaultImgPath()
	 */
	@Override
	protected String getDefaultImgPath() {
		
		// Class-path resource paths, in the same form that the icon label uses for its images.
		return "img/button/browse_btn_default.png";
	}
	
	/* (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.com.SJsdlButtonBase#getOverImgPath()
	 */
	@Override
	protected String getOverImgPath() {
		
		return "img/button/browse_btn_over.png";
	}
	
	/* (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.com.SJsdlButtonBase#getDownImgPath()
	 */
	@Override
	protected String getDownImgPath() {
		
		return "img/button/browse_btn_down.png";
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.sdl.mnt.com.SJsdlButtonBase#getToolTipID()
	 */
	@Override
	protected String getToolTipID() {

		// This returns a message id, not the tooltip text itself.
		return MESSAGE_ID_TOOLTIP;
	}


	/** 初期化.
	 * 
     * @param form 親ダイアログコンポーネント
	 */
	private void init(final SJsdlFirmwareForm form) {
		
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		// The form is stored before the listener is registered, because the listener reads this
		// field when clicked and not the parameter.
		this.parent = form;

		addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

			    // The form is passed on exactly as given to the constructor, null included. Each
			    // click opens a new chooser call.
			    SJsdlApplicationManager.showFileChooser(SJsdlFileChooseButton.this.parent);
			}
		});

		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
}
