/*
 * Abstract base for progress-list column cells: each subclass fills itself from one unit's data in
 * setParam and can ask the attached table to redraw.
 */
package lanvivan.sn2.mst.view.main.progress.list.column;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.view.com.SJmstColumnBase;
import lanvivan.sn2.mst.view.main.progress.list.SJmstProgressListTable;

/* (非 Javadoc)
 * progress画面リスト列基底クラス
*/
public abstract class SJmstProgressListColumnBase extends SJmstColumnBase {
	/**seiralVersion*/
	private static final long serialVersionUID = -2496944263149513568L;
	/**テーブル*/
	private SJmstProgressListTable table = null;

	public abstract void setParam(SJmstUnitData unitData);

	/**
	 * テーブルの設定
	 *
	 * @param table テーブル
	 */
	public void setTable(SJmstProgressListTable table) {
		this.table = table;
	}

	/**
	 * テーブル描画更新処理
	 */
	protected void updateTable() {
		// Does nothing until setTable has supplied a table, so redraw requests made before then
		// are dropped.
		if (table != null) {
			table.repaint();
			table.validate();
		}
	}
}
