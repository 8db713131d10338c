/*
 * Lets the user drag a dialog by its title bar: the press event is kept, and each drag sets the
 * dialog location so the pressed point stays under the pointer.
 */
package lanvivan.sn2.mst.view.dialog;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * タイトルバーのMouseListener.
 * ドラッグでダイアログを移動する。
 *
 */
public class SJmstDialogTitleBarMouseListener extends MouseAdapter {

	/** クラス名. */
	private static final String CLASSNAME = SJmstDialogTitleBarMouseListener.class.getSimpleName();
	/** 押下時のイベント. */
	private MouseEvent from = null;
	/** ダイアログ. */
	private SJmstDialogBase dialog = null;

	/**
	 * コンストラクタ.
	 * @param iDialog ダイアログ
	 */
	public SJmstDialogTitleBarMouseListener(SJmstDialogBase iDialog) {
		super();
		final String METHOD = CLASSNAME;
		this.dialog = iDialog;
		SJmstApplicationManager.putViewLog(CLASSNAME, METHOD, "Created.");
	}

	@Override
	public void mousePressed(MouseEvent e) {
		from = e;
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		Point p = event.getLocationOnScreen();
		// The press offset is relative to the title bar, which sits at (0,0) of the undecorated
		// dialog's content pane; pressing at (50,10) and dragging to screen (600,300) moves the
		// dialog to (550,290).
		dialog.setLocation(p.x - from.getX(),
				p.y - from.getY());
	}
}
