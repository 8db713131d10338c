/*
 * Wraps the status list content in a scroll pane with a vertical bar only when needed, no
 * horizontal bar, no border and transparent backgrounds. The content is created from the unit data
 * on first use and is given a reference back to this pane. That link lets the content call redraw
 * after rebuilding its rows on a refresh.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.servicestatus;

import javax.swing.JScrollPane;

import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlServiceStatusMainTableScroll
extends JScrollPane
{
	/** シリアルバージョンＩＤ */
	private static final long serialVersionUID = -5003396942379786454L;

	/** クラス名 */
	private static final String CLASSNAME = "SJsdlServiceStatusMainTableScroll";
	
	/** ステータスリスト */
	private SJsdlServiceStatusMainTableContent statusList = null;

	/** ユニットデータ */
	private SJsdlUnitData unitData = null;
	
	/**
	 * コンストラクタ
	 * @param data ユニットデータ
	 */
	public SJsdlServiceStatusMainTableScroll(SJsdlUnitData data)
	{
		// 初期化
		init(data);
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlServiceStatusMainTableScroll", "Created.");
	}
	
	/**
	 * 初期化
	 * @param data ユニットデータ
	 */
	public void init(SJsdlUnitData data)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		// ユニットデータ
		unitData = data;
		
		// 縦スクロールバー：必要に応じて
		setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		// 横スクロールバー：表示しない
		setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// 枠を表示しない
		setBorder(null);
		
		// 表示領域
		setViewportView(getStatusListContent());
		
		// 領域の背景は非表示にする
		getViewport().setOpaque(false);
		
		// 全体の背景は非表示
		setOpaque(false);
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	/**
	 * ステータスリストの取得
	 * @return ステータスリスト
	 */
	private SJsdlServiceStatusMainTableContent getStatusListContent()
	{
		// Registering this pane on the content is required, because the content's refreshUnitData
		// calls redraw through that reference.
		if (statusList == null)
		{
			// 作成
			statusList = new SJsdlServiceStatusMainTableContent(unitData);
			
			// 親（自分）を登録
			statusList.setScrollPane(this);
		}
		return statusList;
	}

	/**
	 * 再描画
	 */
	public void redraw()
	{
		// invalidate marks the layout stale so that validate recomputes the viewport from the
		// content's new preferred size; repaint schedules the visible area to be painted again.
		SJsdlApplicationManager.putLog(CLASSNAME, "redraw", "Start.");
		// 画面再構築
		invalidate();
		repaint();
		validate();
		SJsdlApplicationManager.putLog(CLASSNAME, "redraw", "End.");
	}
	

	/**
	 * ステータスの更新
	 * @param data ユニットデータ
	 */
	public void refreshUnitData(SJsdlUnitData data)
	{
		// The stored field is updated, but the list rebuilds from the argument passed along, not
		// from this field.
		unitData = data;
		getStatusListContent().refreshUnitData(data);
	}
}
