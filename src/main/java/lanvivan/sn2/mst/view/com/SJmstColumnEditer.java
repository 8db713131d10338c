/*
 * Table cell editor that hands a column component back as its own editor. When editing starts on a
 * value that is an SJmstColumnBase, that same object is shown in selection colours and remembered
 * as the editor value. Any other value yields no editor component.
 */
package lanvivan.sn2.mst.view.com;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/*****************************************************************/
/* 【テーブルカラムのエディタ】                                   */
/*****************************************************************/
public class SJmstColumnEditer extends AbstractCellEditor implements TableCellEditor {

	/***********************/
	/* 内部定数            */
	/***********************/
	/** SerialVersionUID */
	private static final long serialVersionUID = 1177390402758092145L;

	/***********************/
	/* 内部変数            */
	/***********************/
	/** カラム */
	protected SJmstColumnBase col = null;

	/***********************/
	/* publicメソッド      */
	/***********************/
	/* (非 Javadoc)
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	@Override
	public Object getCellEditorValue() {
		// Returns the last component passed to getTableCellEditorComponent, or null before any
		// call, so a stopped edit writes the same object back to the model.
		return col;
	}

	/* (非 Javadoc)
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		SJmstColumnBase ret = null;
		if (value instanceof SJmstColumnBase) {
			ret = (SJmstColumnBase)value;
			col = ret;
		}
		if (ret != null) {
			ret.setForeground(table.getSelectionForeground());
			ret.setBackground(table.getSelectionBackground());
		}
		return ret;
	}
}
