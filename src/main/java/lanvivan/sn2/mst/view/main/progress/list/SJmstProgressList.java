/*
 * Lays out the progress table and its footer by hand inside a bordered panel that has no layout
 * manager. A scroll pane holding the table fills the top, and a 28-pixel footer strip runs along
 * the bottom. Overriding setBounds(Rectangle) means each resize through that overload recomputes
 * both child rectangles. The scroll pane, table and footer are created lazily and reused, and unit
 * updates are passed on to the table.
 */
package lanvivan.sn2.mst.view.main.progress.list;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JPanel;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstBorder;

/**
 * <p>
 * SJmstProgressListクラスは、登録の進行状況を表示します。
 * </p>
 * 
 */
public class SJmstProgressList extends JPanel{
	private static final long serialVersionUID 				= 5470013542737833733L;
	private static final String  CLASSNAME      			= SJmstProgressList.class.getSimpleName();
	
	private SJmstProgressListScroll progressListScroll	= null;
	private SJmstProgressListTable progressTable = null;
	
	private static final int FOOTER_HEIGHT   			= 28;
	private SJmstProgressListFooter tableFooter  = null;
	
	/**
	 * <p>
	 * コンストラクタです。
	 * </p>
	 */
	public SJmstProgressList() {
		// With a null layout, the children keep zero size until recalculate gives them bounds by
		// way of setBounds.
		super(null);
		init();
        SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

	private void init(){
    	SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		
		setBorder(new SJmstBorder(new Insets(1,1,1,1), SJmstConst.COLOR_TABLE_BORDER));
		setBackground(SJmstConst.COLOR_CONTENTS_FIELD);

		// Getting the scroll pane also creates the table, because the scroll getter builds its
		// viewport content from getProgressListTable().
		add(getProgressListScroll());
		add(getTableFooter());
		
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}

	/**
	 * 一覧のフッターを取得します。
	 * @return SJmstProgressListFooterクラスを返却します。
	 */
	public SJmstProgressListFooter getTableFooter() {
		if(tableFooter == null){
			tableFooter = new SJmstProgressListFooter();
		}
		return tableFooter;
	}
	
	/**
	 * 進捗状況のスクロールを取得します。
	 * @return SJmstProgressListScrollクラスを返却します。
	 */
	public SJmstProgressListScroll getProgressListScroll() {
		if(progressListScroll == null){
			progressListScroll = new SJmstProgressListScroll(getProgressListTable());
		}
		return progressListScroll;
	}
	
	/**
	 * 進捗状況のテーブルを取得します。
	 * @return SJmstProgressListTableクラスを返却します。
	 */
	public SJmstProgressListTable getProgressListTable() {
		if(progressTable == null){
			progressTable = new SJmstProgressListTable();
		}
		return progressTable;
	}

	/**
	 * <p>
	 * パネルサイズを設定します。
	 * </p>
	 *
	 * @param r：Rectangle型のパネルサイズ情報です。
	 */
	public void setBounds(Rectangle r){
		// Only the Rectangle overload is overridden, so the children are laid out again when
		// callers pass a Rectangle, as SJmstProgressPanel does. The int overload does not reach
		// recalculate.
		super.setBounds(r);
		//スクロールとフッターを再設定
		recalculate(r);
	}

	/**
	 * <p>
	 * 再計算を行います。
	 * </p>
	 *
	 * @param r：計算に使用するRectangle型のパネルサイズ情報です。
	 */
	protected void recalculate(Rectangle r){
        Rectangle tableScrollRectangle = new Rectangle();
        tableScrollRectangle.x = 0;
        tableScrollRectangle.y = 0;
        tableScrollRectangle.width = r.width;
        // For example, an r of 768x568 gives the scroll pane (0,0) at 768x540 and the footer
        // (0,540) at 768x28. A height under 28 makes the scroll height negative.
        tableScrollRectangle.height = r.height - FOOTER_HEIGHT;
        getProgressListScroll().setPreferredSize(new Dimension(tableScrollRectangle.width, tableScrollRectangle.height));
        getProgressListScroll().setBounds(tableScrollRectangle);

		//一覧のフッター再設定
        Rectangle tableFooterRectangle = new Rectangle();
        tableFooterRectangle.x = 0;
        tableFooterRectangle.y = r.height - FOOTER_HEIGHT;
        tableFooterRectangle.width = r.width;
        tableFooterRectangle.height = FOOTER_HEIGHT;
        getTableFooter().setBounds(tableFooterRectangle);
	}
	
	/**
	 * 処理対象のユニット一覧のリストを更新します。
	 */
	public void updateProgressList(List<SJmstUnitData> progressDataList) {
		SJmstApplicationManager.putViewLog(CLASSNAME, "updateUnitList", "Start.");

		getProgressListTable().updateProgressList(progressDataList);

		SJmstApplicationManager.putViewLog(CLASSNAME, "updateUnitList", "End.");
	}
}
