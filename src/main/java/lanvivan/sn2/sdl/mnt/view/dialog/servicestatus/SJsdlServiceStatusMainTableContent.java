/*
 * Forms the scrollable view holding one status row per detail status entry of the unit. Rows are
 * placed with a null layout at 20-pixel steps. The preferred height is set to the row count times
 * the row height so the enclosing scroll pane knows how far to scroll. On refresh, the content
 * removes every row, rebuilds from the new data and asks its registered scroll pane to redraw.
 */
package lanvivan.sn2.sdl.mnt.view.dialog.servicestatus;

import java.awt.Dimension;

import javax.swing.JPanel;

import lanvivan.sn2.sdl.com.data.SJsdlServiceStatusData;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

public class SJsdlServiceStatusMainTableContent
extends JPanel
{
	/** シリアルバージョンＩＤ */
	private static final long serialVersionUID = 1958904220994759016L;

	/** クラス名 */
	private static final String CLASSNAME = "SJsdlServiceStatusMainTableContent";

	/** ステータスリストの幅 */
	private static final int WIDTH_STATUSLIST = 385;

	/** リストスクロールペイン */
	private SJsdlServiceStatusMainTableScroll scrollPane = null;

	/**
	 * コンストラクタ
	 * @param data ユニットデータ
	 */
	public SJsdlServiceStatusMainTableContent(SJsdlUnitData data)
	{
		// 親クラスのコンストラクタを呼び出す
		// ⇒Null Layout指定
		super(null);
		
		// 初期化
		init(data);
		SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlServiceStatusMainTableContent", "Created.");
	}

	/**
	 * 初期化
	 * @param data ユニットデータ
	 */
	public void init(SJsdlUnitData data)
	{
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "Start.");
		
		// 背景非表示
		setOpaque(false);
		
		// 表示領域設定
		setPreferredSize(new Dimension(WIDTH_STATUSLIST, data.getDetailStatus().size() * SJsdlServiceStatus.SIZE_DIM_DEAILSTATUS.height));
		
		// Row i is placed at y = i * 20, so the third entry (index 2) sits at y 40. An empty
		// status list adds no rows and leaves a preferred height of 0.
		int index = 0;
		
		// 各サービスのステータスリスト項目を作成
		for(SJsdlServiceStatusData detailData: data.getDetailStatus())
		{
			// 項目作成
			SJsdlServiceStatus status = new SJsdlServiceStatus(detailData);
			
			// 位置設定
			status.setBounds(0, index * SJsdlServiceStatus.SIZE_DIM_DEAILSTATUS.height,
							SJsdlServiceStatus.SIZE_DIM_DEAILSTATUS.width,
							SJsdlServiceStatus.SIZE_DIM_DEAILSTATUS.height);
			
			// 追加
			add(status);
			index++;
		}
		SJsdlApplicationManager.putLog(CLASSNAME, "init", "End.");
	}
	
	/**
	 * スクロールペインのセット
	 * @param scrollpane スクロールペイン
	 */
	public void setScrollPane(SJsdlServiceStatusMainTableScroll scrollpane)
	{
		// This back reference is what refreshUnitData calls redraw on, so it must be set before
		// any refresh; the scroll pane sets it right after creating this content.
		scrollPane = scrollpane;
	}

	/**
	 * ステータスの更新
	 * @param data ユニットデータ
	 */
	public void refreshUnitData(SJsdlUnitData data)
	{
		// removeAll followed by init rebuilds every row. init also resets the preferred size,
		// which lets the scroll range grow or shrink with the new row count.
		SJsdlApplicationManager.putLog(CLASSNAME, "refreshUnitData", "Start.");
		// 項目のクリア
		removeAll();

		// ステータスリスト再生成
		init(data);
		
		// 親（SJsdlServiceStatusMainTableScroll）のリフレッシュ依頼
		scrollPane.redraw();
		SJsdlApplicationManager.putLog(CLASSNAME, "refreshUnitData", "End.");
	}
}
