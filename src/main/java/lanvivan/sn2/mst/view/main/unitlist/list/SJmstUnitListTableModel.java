/*
 * Table model for the configuration list. It fixes five column classes, in display order, that
 * SJmstUnitListTable instantiates once per cell. It can empty itself with removeAll before a
 * rebuild, and it reports every cell as read-only.
 */
package lanvivan.sn2.mst.view.main.unitlist.list;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstTableModelBase;
import lanvivan.sn2.mst.view.main.unitlist.list.column.SJmstUnitListDKCVersionColumn;
import lanvivan.sn2.mst.view.main.unitlist.list.column.SJmstUnitListModelTypeColumn;
import lanvivan.sn2.mst.view.main.unitlist.list.column.SJmstUnitListSVPVersionColumn;
import lanvivan.sn2.mst.view.main.unitlist.list.column.SJmstUnitListSerialNumberColumn;
import lanvivan.sn2.mst.view.main.unitlist.list.column.SJmstUnitListSystemNameColumn;

/*******************************************************************************
 * 構成定義リストテーブルモデルクラス
 *
 ******************************************************************************/
public class SJmstUnitListTableModel extends SJmstTableModelBase {
	/** シリアルID */
	private static final long serialVersionUID = -3087565649917882326L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstUnitListTableModel.class.getSimpleName();

	/** カラムクラス */
	private static final Class<?>[] COLUMN_CLASS = { SJmstUnitListSystemNameColumn.class,
		SJmstUnitListModelTypeColumn.class, SJmstUnitListSerialNumberColumn.class,
		SJmstUnitListSVPVersionColumn.class, SJmstUnitListDKCVersionColumn.class, };

	/*******************************************************************************
	 * コンストラクタ
	 ******************************************************************************/
	public SJmstUnitListTableModel() {
		super();
		this.init();
		SJmstApplicationManager.putViewLog( CLASSNAME, CLASSNAME, "Created." );
	}

	/*******************************************************************************
	 * 初期化処理
	 ******************************************************************************/
	private void init() {
		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "Start." );
		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "End." );
	}

	/*******************************************************************************
	 * 全レコードを削除
	 ******************************************************************************/
	public void removeAll() {
		SJmstApplicationManager.putViewLog( CLASSNAME, "removeAll", "Start." );
		// Deleting index 0 repeatedly until the count reaches zero empties a model of any size; an
		// already empty model is left as it is.
		while ( this.getRowCount() > 0 ) {
			this.removeRow( 0 );
		}
		SJmstApplicationManager.putViewLog( CLASSNAME, "removeAll", "End." );
	}

	/*******************************************************************************
	 * getter
	 *
	 * (非 Javadoc)
	 *
	 * @see lanvivan.sn2.mst.view.com.SJmstTableModelBase#getColumnClass()
	 ******************************************************************************/
	@Override
	public Class<?>[] getColumnClass() {
		// The array order is the column order: system name, model type, serial number, then the
		// two version columns. Callers receive the shared static array, not a copy.
		return COLUMN_CLASS;
	}

	/*******************************************************************************
	 * (非 Javadoc)
	 *
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 ******************************************************************************/
	@Override
	public boolean isCellEditable( int rowIndex, int colIndex ) {
		// Every cell is read-only, whatever its row or column.
		return false;
	}
}
