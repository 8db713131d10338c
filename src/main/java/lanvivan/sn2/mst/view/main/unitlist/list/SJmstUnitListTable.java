/*
 * Table of configuration definitions, backed by SJmstUnitListTableModel. updateUnitList clears the
 * model and rebuilds one row per unit. Each cell is a fresh column object created from the model's
 * column classes and given that unit, and viewUnitList records the units in row order. Rows fixed
 * at 20 pixels high.
 */
package lanvivan.sn2.mst.view.main.unitlist.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstTableBase;
import lanvivan.sn2.mst.view.main.unitlist.list.column.SJmstUnitListColumnBase;

/*******************************************************************************
 * 構成定義テーブル
 *
 ******************************************************************************/
public class SJmstUnitListTable extends SJmstTableBase {

	/** シリアルID */
	private static final long serialVersionUID = -8502687686259471539L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstUnitListTable.class.getSimpleName();

	/*******************************************************************************
	 * フィールド変数
	 ******************************************************************************/
	// テーブルに表示されている構成定義を保持
	List<SJmstUnitData> viewUnitList = new ArrayList<SJmstUnitData>();

	/*******************************************************************************
	 * コンストラクタ
	 ******************************************************************************/
	public SJmstUnitListTable() {
		// The model is created here, so getModel normally returns an SJmstUnitListTableModel that
		// updateUnitList can cast.
		super( new SJmstUnitListTableModel() );
		this.init();
		SJmstApplicationManager.putViewLog( CLASSNAME, CLASSNAME, "Created." );
	}

	/*******************************************************************************
	 * 初期化処理
	 ******************************************************************************/
	private void init() {
		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "Start." );

		// The fixed 20-pixel row height matches the 20-pixel heights used for the labels in the
		// surrounding panels.
		this.setRowHeight( 20 );

		SJmstApplicationManager.putViewLog( CLASSNAME, "init", "End." );
	}

	/*******************************************************************************
	 * ユニットリストアップデート
	 *
	 * @param unitList
	 ******************************************************************************/
	public synchronized void updateUnitList( List<SJmstUnitData> unitList ) {
		SJmstApplicationManager.putViewLog( CLASSNAME, "updateUnitList", "Start." );

		// 構成定義テーブルのモデルを取得
		SJmstUnitListTableModel model = null;
		// getModel is checked with instanceof because the model can be replaced through setModel.
		TableModel tmodel = this.getModel();
		if ( tmodel instanceof SJmstUnitListTableModel ) {
			model = (SJmstUnitListTableModel)tmodel;
		} else {
			SJmstException ex = SJmstApplicationManager.createException();
			SJmstApplicationManager.putViewError( CLASSNAME, "updateUnitList", "Invalid TableModel!", ex );
			SJmstApplicationManager.showErrorDialog( ex, true );
		}

		// データを消去
		model.removeAll();

		// ユニットデータ一覧を変更
		viewUnitList = new ArrayList<SJmstUnitData>();

		// Each unit adds exactly one row and one viewUnitList entry at the same step. Index i of
		// getViewUnitList therefore corresponds to model row i.
		for ( SJmstUnitData unitData : unitList ) {
			// 各ユニットに設定する内容を生成
			List<Object> columnList = new ArrayList<Object>();
			// For every unit, one new object is created per column class, so three units and five
			// columns create fifteen cell objects.
			for ( Class<?> clazz : model.getColumnClass() ) {
				try {
					// Class.newInstance needs an accessible no-argument constructor. Any failure
					// is caught below and reported, and the loop continues with the next column.
					Object obj = clazz.newInstance();
					// setParam gives the column object the unit it represents; the column class
					// decides what it displays for that unit.
					if ( obj instanceof SJmstUnitListColumnBase ) {
						SJmstUnitListColumnBase column = (SJmstUnitListColumnBase)obj;
						column.setParam( unitData );
						columnList.add( column );
					} else {
						SJmstException ex = SJmstApplicationManager.createException();
						SJmstApplicationManager.putViewError( CLASSNAME, "updateUnitList", "IllegalClassError", ex );
						SJmstApplicationManager.showErrorDialog( ex );
					}
				} catch ( Exception e ) {
					e.printStackTrace();
					SJmstApplicationManager.putViewError( CLASSNAME, "updateUnitList", "InstanceError", e );
					SJmstApplicationManager
						.showErrorDialog( SJmstApplicationManager.createException() );
				}

			}

			// ユニットデータの追加処理
			viewUnitList.add( unitData );
			// The column objects themselves become the cell values, in the order returned by
			// getColumnClass.
			model.addRow( columnList.toArray() );
		}

		SJmstApplicationManager.putViewLog( CLASSNAME, "updateUnitList", "End." );
	}

	/*******************************************************************************
	 * getter
	 *
	 * @return viewUnitList
	 ******************************************************************************/
	public List<SJmstUnitData> getViewUnitList() {
		// The list is replaced, not cleared, on each update, so a reference obtained before an
		// update keeps the old contents.
		return viewUnitList;
	}
}
