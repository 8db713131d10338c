/*
 * Defines the progress table's columns as a fixed array of column classes, which
 * SJmstProgressListTable instantiates in order to build each row. removeAll clears the rows one at
 * a time. getColumnClass hands out the static array itself, not a copy.
 */
package lanvivan.sn2.mst.view.main.progress.list;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstTableModelBase;
import lanvivan.sn2.mst.view.main.progress.list.column.SJmstProgressListDKCUpdateStatusColumn;
import lanvivan.sn2.mst.view.main.progress.list.column.SJmstProgressListModelTypeColumn;
import lanvivan.sn2.mst.view.main.progress.list.column.SJmstProgressListSVPUpdateStatusColumn;
import lanvivan.sn2.mst.view.main.progress.list.column.SJmstProgressListSerialNumberColumn;
import lanvivan.sn2.mst.view.main.progress.list.column.SJmstProgressListSystemNameColumn;

/**
 * <p>
 * 登録の進行状況表示用テーブルのTableModelです。
 * </p>
 * 
 */
public class SJmstProgressListTableModel extends SJmstTableModelBase{
    private static final long serialVersionUID 	= 5100928305949149413L;

    private static final String  CLASSNAME      = SJmstProgressListTableModel.class.getSimpleName();
	
	/**
	 * 登録の進行状況表示用カラムクラス配列
	 */
    private static final Class<?>[] COLUMN_CLASS   =
    {
    	SJmstProgressListSystemNameColumn.class	, 
    	SJmstProgressListModelTypeColumn.class			,
    	SJmstProgressListSerialNumberColumn.class		,
    	SJmstProgressListSVPUpdateStatusColumn.class	,
    	SJmstProgressListDKCUpdateStatusColumn.class	,
    };
    /**
     * <p>
     * コンストラクタです。
     * </p>
     */
    public SJmstProgressListTableModel() {
        super();
        init();
        SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
    }

    /**
     * <p>
     * 初期化処理です。
     * </p>
     */
    private void init(){
    	SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
    	
    	SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
    }
    
    /**
     * 表を初期化します。
     */
    public void removeAll(){
    	SJmstApplicationManager.putViewLog(CLASSNAME, "removeAll", "Start.");
    	while(getRowCount() > 0){
    		// Removing index 0 until the count reaches zero works for any row count. With three
    		// rows it runs three times, and on an empty model it does nothing.
    		removeRow(0);
    	}
    	SJmstApplicationManager.putViewLog(CLASSNAME, "removeAll", "End.");
    }
    
    public Class<?>[] getColumnClass() {return COLUMN_CLASS;}
}
