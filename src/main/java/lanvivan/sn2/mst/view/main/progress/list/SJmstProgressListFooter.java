/*
 * An empty footer strip under the progress table: a panel with no layout manager and no children,
 * drawn only as a one-pixel border in the table border color over the footer background.
 * SJmstProgressList sets its size and position, giving it the list's full width and a height of
 * 28.
 */
package lanvivan.sn2.mst.view.main.progress.list;

import java.awt.Insets;

import javax.swing.JPanel;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;

/**
 * <p>
 * SJmstProgressListFooterクラスは、登録の進行状況のフッター部分です。
 * </p>
 * 
 */
public class SJmstProgressListFooter extends JPanel {

	private static final long serialVersionUID = 3401633965810076962L;
	private static final String  CLASSNAME      = SJmstProgressListFooter.class.getSimpleName();

	/**
	 * <p>
	 * コンストラクタです。
	 * </p>
	 */
	public SJmstProgressListFooter() {
		super(null);
		init();
        SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

	/**
	 * パネルの初期化処理です。
	 */
	public void init(){
    	SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");

		setBorder(new SJmstBorder(new Insets(1,1,1,1), SJmstConst.COLOR_TABLE_BORDER));
		setBackground(SJmstConst.COLOR_TABLE_FOOTER);

		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}
}
