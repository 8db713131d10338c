/*
 * Builds the registration progress screen from three parts: a header showing guidance text, a
 * footer holding a close button, and a progress list that fills the body. Each child is created
 * lazily by its getter and kept in a field, so repeated calls return the same instance, and init()
 * adds each one exactly once. recalculateContents positions the list inside the bounds it is
 * given. Unit updates pass straight through to the list.
 */
package lanvivan.sn2.mst.view.main.progress;

import java.awt.Rectangle;
import java.util.List;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.button.SJmstButtonClose;
import lanvivan.sn2.mst.view.main.SJmstContentsPanel;
import lanvivan.sn2.mst.view.main.progress.list.SJmstProgressList;

/**
 * <p>
 * SJmstProgressPanelクラスは登録進行状況画面の機能を提供するクラスです。
 * </p>
 *
 */
public class SJmstProgressPanel extends SJmstContentsPanel{
	private static final long serialVersionUID = -6790635801138488573L;

	private static final String  CLASSNAME      = SJmstProgressPanel.class.getSimpleName();
	
	private static final String	MESSAGE_ID		= "PROGRESS_MESSAGE";
	private static final int 	HEADER_HEIGHT	= 50;
	

	//ユニットリスト
	private SJmstProgressList progressList	= null;
	private SJmstButtonClose closeButton	= null;

	
	/**
	 * <p>
	 * コンストラクタです。
	 * </p>
	 */
	public SJmstProgressPanel() {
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

		setHeaderHeight(HEADER_HEIGHT);
    	getHeader().setText(SJmstApplicationManager.getGuidance(MESSAGE_ID));
		add(getHeader());

		add(getFooter());
		getFooter().add(getCloseButton());

		add(getProgressList());

		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}

	/**
	 * <p>
	 * SJmstProgressListクラスを取得します。
	 * </p>
	 */
	public SJmstProgressList getProgressList() {
		if(progressList == null){
			progressList = new SJmstProgressList();
		}
		return progressList;
	}

	/**
	 * 画面サイズの再計算を行います。
	 */
	protected void recalculateContents(Rectangle bounds){
		// ユニット一覧
		Rectangle listBounds = new Rectangle();
		// The offsets are fixed: for bounds of 800x600 the list goes to (16,66) with size 768x568,
		// leaving a 16-pixel margin on the left and right.
		listBounds.x = 16;
		listBounds.y = 66;
		listBounds.width = bounds.width - 32;
		listBounds.height = bounds.height - 32;
		getProgressList().setBounds(listBounds);
	}

	/**
	 * 閉じるボタンを取得します。
	 */
	public SJmstButtonClose getCloseButton() {
		if(closeButton == null){
			closeButton = new SJmstButtonClose(new SJmstProgressCloseExecuter());
			// The button starts disabled and nothing in this panel enables it, so enabling it is
			// left to callers of getCloseButton().
			closeButton.setEnabled(false);
		}
		return closeButton;
	}
	
	/**
	 * 登録の進行状態を更新します。
	 */
	public void updateProgressList(List<SJmstUnitData> unitDataList) {
    	SJmstApplicationManager.putViewLog(CLASSNAME, "updateProgressList", "Start.");

    	// The list forwards this to its table, which clears and rebuilds every row.
    	getProgressList().updateProgressList(unitDataList);

		SJmstApplicationManager.putViewLog(CLASSNAME, "updateProgressList", "End.");
	}
}
