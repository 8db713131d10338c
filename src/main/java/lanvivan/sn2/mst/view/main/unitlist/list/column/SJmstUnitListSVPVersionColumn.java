/*
 * Column showing a unit's SVP update version as a single label. setParamSub reads the version
 * string once and keeps it in value, which is used both as the label text and as the sort key. The
 * header is given as a message ID, and the width is fixed.
 */
package lanvivan.sn2.mst.view.main.unitlist.list.column;

import java.awt.Rectangle;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.parts.SJmstContentsLabel;

public class SJmstUnitListSVPVersionColumn extends SJmstUnitListColumnBase
{
	private static final long serialVersionUID = 7352102894798673207L;

	/** クラス名 */
	private static final String CLASSNAME = SJmstUnitListSVPVersionColumn.class.getSimpleName() ;

	/** 表示名を取得するためのメッセージID */
	private static final String MESSAGE_ID_HEADER = "UNITLIST_LIST_COLUMN_SOFTVER" ;

	/** 名称部のラベルのボックスサイズ */
	private static Rectangle BOUNDS_NAME = new Rectangle(2, 0, 260, 16) ;

	/** 本カラムに表示する文字列 */
	private String value = null ;

	/**
	 * コンストラクタ
	 */
	public SJmstUnitListSVPVersionColumn()
	{
		super() ;
	   	SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}




	/**
	 *
	 * {@inheritDoc}
	 * @see lanvivan.sn2.mst.view.main.unitlist.list.column.SJmstUnitListColumnBase#setParamSub(lanvivan.sn2.mst.com.data.SJmstUnitData)
	 */
	@Override
	public void setParamSub(final SJmstUnitData unitData)
	{
		SJmstApplicationManager.putViewLog(CLASSNAME, "setParamSub", "Start.");

		// unitData must not be null here, or a NullPointerException is thrown; until this runs,
		// value stays null, so getSortKey returns null.
		this.value = unitData.getSVPUpdateVersion() ;
		// A new label is added on every call, so calling setParamSub twice leaves two labels in
		// the column.
		this.add(new SJmstContentsLabel(this.value, BOUNDS_NAME));

		SJmstApplicationManager.putViewLog(CLASSNAME, "setParamSub", "End.");
	}


	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.com.SJmstColumnBase#getHeaderID()
	 */
	@Override
	public String getHeaderID()
	{
		return MESSAGE_ID_HEADER ;
	}



	/**
	 * @return
	 *        本カラムの表示内容
	 */
	@Override
	public String getSortKey()
	{
		// Sorting compares the raw version string, not a parsed version number.
		return this.value ;
	}


	/*
	 * (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.com.SJmstColumnBase#getColumnWidth()
	 */
	@Override
	public int getColumnWidth()
	{
		// The label box ends at 2 + 260 = 262, so it fits inside this 300 width.
		return 300;
	}

}
