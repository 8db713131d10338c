/*
 * Shows one unit's serial number as a single fixed label. setParam copies the serial number from
 * the unit data, stores it and adds a label built from it; the stored value is then used as the
 * sort key.
 */
package lanvivan.sn2.mst.view.main.progress.list.column;

import java.awt.Rectangle;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.parts.SJmstContentsLabel;

/* (非 Javadoc)
 * progress画面リスト列(シリアル列)クラス
*/
public class SJmstProgressListSerialNumberColumn extends SJmstProgressListColumnBase {
	/**serialVersion*/
	private static final long serialVersionUID = -3937620123569067692L;

	/**クラス名*/
	private static final String CLASSNAME = SJmstProgressListSerialNumberColumn.class.getSimpleName();

	/**ヘッダー表示用メッセージID*/
	private static final String MESSAGE_ID_HEADER = "PROGRESS_LIST_COLUMN_SERIAL";

	/**ラベル領域の設定*/
	private static Rectangle BOUNDS_NUM = new Rectangle(2, 2, 120, 16);
	/**シリアル番号*/
	private String value = null;

	/**
	 * コンストラクタ
	 */
	public SJmstProgressListSerialNumberColumn() {
		//ログ出力
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.main.progress.list.column.SJmstProgressListColumnBase#setParam(lanvivan.sn2.mst.com.data.SJmstUnitData)
	*/
	public void setParam(SJmstUnitData unitData) {
		//ログ出力
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");

		//シリアル番号を設定
		value = unitData.getSerialNum();

		//シリアルNoのラベルを貼り付ける
		add(new SJmstContentsLabel(value, BOUNDS_NUM));

		//ログ出力
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.com.SJmstColumnBase#getHeaderID()
	 */
	public String getHeaderID() {
		return MESSAGE_ID_HEADER;
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.com.SJmstColumnBase#getSortKey()
	*/
	@Override
	public String getSortKey() {
		// Returns the stored string, not the label text, so it is null before setParam runs; each
		// further setParam call replaces it and adds one more label.
		return value;
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.com.SJmstColumnBase#getColumnWidth()
	*/
	@Override
	public int getColumnWidth() {
		// Equals the 120-pixel width given in BOUNDS_NUM.
		return 120;
	}
}
