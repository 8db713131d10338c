/*
 * Combined renderer and editor for SJmstColumnBase cells. The cell value is already a component,
 * so it is returned as-is to draw or edit instead of a separate rendering widget. SJmstTableBase
 * installs it as the default renderer for that class.
 */
package lanvivan.sn2.mst.view.com;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/*****************************************************************/
/* 【テーブルカラムのレンダラ】                                   */
/*****************************************************************/
public class SJmstColumnRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

	/***********************/
	/* 内部定数            */
	/***********************/
	/** SerialVersionUID */
	private static final long serialVersionUID = 7818201875681254363L;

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
			// Only the editing path remembers the component, so getCellEditorValue returns the one
			// being edited. Unlike the editor in SJmstColumnEditer, this path leaves the
			// component's colours unchanged.
			col = ret;
		}
		return ret;
	}
	
	/* (非 Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		SJmstColumnBase ret = null;
		if (value instanceof SJmstColumnBase) {
			ret = (SJmstColumnBase)value;
		}
		if (ret != null) {
			// The same component object is also the model value, so its colours are reset on every
			// render call. Without this, a row once drawn as selected would keep its selection
			// colours after being deselected.
			if (isSelected) {
				ret.setForeground(table.getSelectionForeground());
				ret.setBackground(table.getSelectionBackground());
			} else {
				ret.setForeground(table.getForeground());
				ret.setBackground(table.getBackground());
			}
		}
		return ret;
	}
}
