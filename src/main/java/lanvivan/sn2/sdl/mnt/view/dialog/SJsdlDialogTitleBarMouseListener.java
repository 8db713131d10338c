/*
 * Moves the dialog by dragging its title bar, keeping the grabbed point under the pointer.
 * Example: pressed at (50,10) and dragged to screen point (400,300) places the dialog at
 * (350,290).
 */
package lanvivan.sn2.sdl.mnt.view.dialog;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlDialogTitleBarMouseListener extends MouseAdapter {

	private static final String CLASSNAME = "SJsdlDialogTitleBarMouseListener";
	/**
	 * The press event whose component-relative offsets are subtracted on every drag.
	 */
	private MouseEvent from = null;
	private SJsdlDialogBase dialog = null;

	public SJsdlDialogTitleBarMouseListener(SJsdlDialogBase dialog){
		this.dialog = dialog;
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDialogTitleBarMouseListenerr", "Created.");
	}

	public void mousePressed(MouseEvent e){
		this.from = e;
	}

	public void mouseDragged(MouseEvent e){
		Point p = e.getLocationOnScreen();

		this.dialog.setLocation(p.x - this.from.getX(), p.y - this.from.getY());
	}
}
