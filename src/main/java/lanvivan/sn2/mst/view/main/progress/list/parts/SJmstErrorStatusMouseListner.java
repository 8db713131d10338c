/*
 * Mouse listener that keeps one exception and shows it in the application's error dialog each time
 * the component it is attached to is clicked.
 */
package lanvivan.sn2.mst.view.main.progress.list.parts;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

public class SJmstErrorStatusMouseListner extends MouseAdapter {


	private static final String CLASSNAME = SJmstErrorStatusMouseListner.class.getSimpleName();

	/**
	 * Stored as passed in and handed to showErrorDialog without a null check.
	 */
	SJmstException ex = null;
	
	public SJmstErrorStatusMouseListner(SJmstException ex){
		this.ex = ex;
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		SJmstApplicationManager.showErrorDialog(ex);
	}

}
