/*
 * Shows one row per unit on a SJmstProgressListTableModel. updateProgressList empties the model,
 * then, for each unit, instantiates every column class the model lists. It hands each instance the
 * unit data and this table, and adds the instances as that row's cells. The cells are column
 * objects rather than plain values, which is why an editor is registered for SJmstColumnBase
 * cells.
 */
package lanvivan.sn2.mst.view.main.progress.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstColumnBase;
import lanvivan.sn2.mst.view.com.SJmstColumnEditer;
import lanvivan.sn2.mst.view.com.SJmstTableBase;
import lanvivan.sn2.mst.view.main.progress.list.column.SJmstProgressListColumnBase;

/**
 * <p>
 * SJmstProgressListTableクラスは、登録リストのJTableです。
 * </p>
 * 
 */
public class SJmstProgressListTable extends SJmstTableBase {
	private static final long serialVersionUID 	= 8753645258336937165L;
	private static final String  CLASSNAME      = SJmstProgressListTable.class.getSimpleName();

	public SJmstProgressListTable() {
		super(new SJmstProgressListTableModel());
        init();
        SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

    private void init(){
    	SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");

    	setDefaultEditor(SJmstColumnBase.class, new SJmstColumnEditer());
    	setRowHeight(20);

    	SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
    }
    
	/**
	 * 処理対象のユニット一覧のリストを更新します。
	 */
	public synchronized void updateProgressList(List<SJmstUnitData> progressDataList) {
		SJmstApplicationManager.putViewLog(CLASSNAME, "updateUnitList", "Start.");
		
		SJmstProgressListTableModel currentTableModel	= null;
    	TableModel tm = this.getModel();
		if (tm instanceof SJmstProgressListTableModel) {
			currentTableModel = (SJmstProgressListTableModel)tm;
		}else{
			SJmstException executeException = SJmstApplicationManager.createException();
			SJmstApplicationManager.putViewError(CLASSNAME, "updateUnitList", "Invalid TableModel!", executeException);
    		SJmstApplicationManager.showErrorDialog(executeException, true);
		}
		// Rows are rebuilt from scratch on every call. An empty list leaves the table empty, and
		// the list must not be null because the loop below dereferences it.
		currentTableModel.removeAll();
		
		for(SJmstUnitData unitData: progressDataList){
			List<Object> rowData = new ArrayList<Object>();
	    	for (Class<?> c : currentTableModel.getColumnClass()) {
	    		try {
					// Each column class needs an accessible no-argument constructor. A new
					// instance per row gives each cell its own unit data.
					Object instance = c.newInstance();
					if(instance instanceof SJmstProgressListColumnBase){
						SJmstProgressListColumnBase column = (SJmstProgressListColumnBase)instance;
						column.setParam(unitData);
						column.setTable(this);
						rowData.add(column);
					}else{
						SJmstException executeException = SJmstApplicationManager.createException();
						SJmstApplicationManager.putViewError(CLASSNAME, "updateUnitList", "IllegalClassError", executeException);
					    SJmstApplicationManager.showErrorDialog(executeException);
					}
				} catch (Exception e) {
					e.printStackTrace();
					SJmstApplicationManager.putViewError(CLASSNAME, "updateUnitList", "InstanceError", e);
					SJmstApplicationManager.showErrorDialog(SJmstApplicationManager.createException());
				}

	    	}
			currentTableModel.addRow(rowData.toArray());
		}

		SJmstApplicationManager.putViewLog(CLASSNAME, "updateUnitList", "End.");
	}
}
