/*
 * Base class for unit list columns. setParam keeps the given unit in unitData and then calls the
 * subclass's setParamSub, with view log entries written before and after both steps; getUnitData
 * returns whatever unit was last set.
 */
package lanvivan.sn2.mst.view.main.unitlist.list.column;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.SJmstColumnBase;

/**
 * ユニットリストのカラムの基底クラス
 *
 */
public abstract class SJmstUnitListColumnBase extends SJmstColumnBase
{
	private static final long serialVersionUID = -2685608723760490201L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstUnitListColumnBase.class.getSimpleName() ;

	/**　表示対象のユニット　 */
	protected SJmstUnitData unitData = null ;

	/**
	    *
	    * {@inheritDoc}
	    * @see lanvivan.sn2.mst.view.com.SJmstColumnBase#setParam(lanvivan.sn2.mst.com.data.SJmstUnitData)
	    */
	@Override
	public void setParam(final SJmstUnitData unitData)
	{
		SJmstApplicationManager.putViewLog(CLASSNAME, "setParam", "Start.");
		// The unit is stored before setParamSub runs, so the subclass and getUnitData can already
		// read it during setup.
		this.unitData = unitData ;
		this.setParamSub(unitData);
		SJmstApplicationManager.putViewLog(CLASSNAME, "setParam", "End.");
	}

	/**
	 * 各Viewが、初期表示セットアップ時に実行するメソッド
	 *
	 */
	public abstract void setParamSub(SJmstUnitData unitData) ;

	/**
	 * @return the unitData
	 */
	public SJmstUnitData getUnitData()
	{
		// Returns null until setParam has been called.
		return this.unitData;
	}
}
