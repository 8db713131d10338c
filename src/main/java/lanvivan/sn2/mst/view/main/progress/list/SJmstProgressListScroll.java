/*
 * Wraps the progress table in a scroll pane that has the same one-pixel table border and field
 * background as the surrounding list. Rows scroll vertically once they exceed the height
 * SJmstProgressList gives the pane, and horizontal scrolling is turned off.
 */
package lanvivan.sn2.mst.view.main.progress.list;

import java.awt.Insets;

import javax.swing.JScrollPane;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;

/**
 * <p>
 * SJmstProgressListScrollクラスは、登録の進行状況表示を行うためのスクロールバーとなります。
 * </p>
 *
 */
public class SJmstProgressListScroll extends JScrollPane {
	private static final long serialVersionUID = 8066854905440173344L;
	private static final String  CLASSNAME      = SJmstProgressListScroll.class.getSimpleName();
	
    /**
     * スクロールです。
     * 
     * @param table		スクロールを操作する対象のJTableです。
     */
    public SJmstProgressListScroll(SJmstProgressListTable table) {
		super();
		init(table);
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}
    
    /**
     * パネルの初期化処理です。
     */
    public void init(SJmstProgressListTable table){
    	SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
    	
		setBorder(new SJmstBorder(new Insets(1,1,1,1), SJmstConst.COLOR_TABLE_BORDER));
		setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		// With no horizontal bar, the table has to fit within the viewport width.
		setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		setViewportView(table);
		setBackground(SJmstConst.COLOR_CONTENTS_FIELD);
		// The viewport paints the area below the last row, so its background is set as well;
		// without this that area would not take the field color.
		this.getViewport().setBackground(SJmstConst.COLOR_CONTENTS_FIELD);
    	
    	SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
    }
}
