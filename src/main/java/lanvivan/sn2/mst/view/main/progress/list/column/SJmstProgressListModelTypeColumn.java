/*
 * Shows one unit's model type name as a single fixed label. setParam gets the name for the unit
 * type from the application manager, stores it and adds a new label built from it; the stored name
 * is then used as the sort key.
 */
package lanvivan.sn2.mst.view.main.progress.list.column;

import java.awt.Rectangle;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.parts.SJmstContentsLabel;

/* (非 Javadoc)
 * progress画面リスト列(モデルタイプ列)クラス
*/
public class SJmstProgressListModelTypeColumn extends SJmstProgressListColumnBase {
	/**serialVersion*/
	private static final long serialVersionUID = 1997083989389989650L;

	/**クラス名*/
	private static final String CLASSNAME = SJmstProgressListModelTypeColumn.class.getSimpleName();

	/**ヘッダー表示用メッセージID*/
	private static final String MESSAGE_ID_HEADER = "PROGRESS_LIST_COLUMN_TYPE";

	/**ラベル領域の設定*/
	private static Rectangle BOUNDS_NAME = new Rectangle(2, 2, 230, 16);
	/**テキスト*/
	private String value = null;

	/**
	 * コンストラクタ
	 */
	public SJmstProgressListModelTypeColumn() {
		//ログ出力
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.main.progress.list.column.SJmstProgressListColumnBase#setParam(lanvivan.sn2.mst.com.data.SJmstUnitData)
	*/
	public void setParam(SJmstUnitData unitData) {
		//ログ出力
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");

		//モデルタイプを設定
		value = SJmstApplicationManager.getModelTypeName(unitData.getUnitType());

		//モデルタイプのラベルを貼り付ける
		add(new SJmstContentsLabel(value, BOUNDS_NAME));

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
		// Returns the stored name rather than label text, so it is null before setParam runs; each
		// further setParam call replaces it and adds another label.
		return value;
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.com.SJmstColumnBase#getColumnWidth()
	*/
	@Override
	public int getColumnWidth() {
		// Equals the 230-pixel width given in BOUNDS_NAME.
		return 230;
	}

}
