/*
 * Renders one progress-list column that shows a subsystem icon next to a unit's view name.
 * setParam builds both components and keeps the name, which getSortKey then returns as the sort
 * key.
 */
package lanvivan.sn2.mst.view.main.progress.list.column;

import java.awt.Rectangle;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.parts.SJmstContentsIcon;
import lanvivan.sn2.mst.view.com.parts.SJmstContentsLabel;

public class SJmstProgressListSystemNameColumn extends SJmstProgressListColumnBase {

	private static final long serialVersionUID = 4448936360914168892L;

	private static final String CLASSNAME = SJmstProgressListSystemNameColumn.class.getSimpleName();

	private static final String MESSAGE_ID_HEADER = "PROGRESS_LIST_COLUMN_SYSTEMNAME";

	/**
	 * The icon spans x 2 to 18 and the name label starts at x 20, so there is a 2px gap between
	 * them.
	 */
	private static Rectangle BOUNDS_ICON = new Rectangle(2, 2, 16, 16);
	private static Rectangle BOUNDS_NAME = new Rectangle(20, 2, 120, 16);

	private String value = null;

	public SJmstProgressListSystemNameColumn(){
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");

	}

	/**
	 * Must run before getSortKey. Until this has run, value is null, so sorting on this column
	 * sees null.
	 */
	@Override
	public void setParam(SJmstUnitData data) {
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		// icon
		add(new SJmstContentsIcon("img/mst/icon/icon_subsystem.png", BOUNDS_ICON));

		// name
		value = data.getUnitViewName();
		add(new SJmstContentsLabel(value, BOUNDS_NAME));
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}
	@Override
	public String getHeaderID(){
		return MESSAGE_ID_HEADER;
	}
	@Override
	public String getSortKey(){
		return value;
	}


	@Override
	public int getColumnWidth(){
		return 130;
	}
}
