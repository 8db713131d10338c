/*
 * Abstract base for a cell component shown in a table column. It is a JPanel with no layout
 * manager, so children must be positioned by hand. Each subclass fills it from a unit-data
 * parameter and describes it with a header ID, a sort key and a preferred width.
 */
package lanvivan.sn2.mst.view.com;

import javax.swing.JPanel;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/*****************************************************************/
/* 【カラム表示抽象クラス】                                         */
/*****************************************************************/
public abstract class SJmstColumnBase extends JPanel {

	/***********************/
	/* 内部定数            */
	/***********************/
	/** Seiralize ID */
	private static final long serialVersionUID = 7327466097439086954L;
	/** ログクラス名 */
	private static final String CLASSNAME = SJmstTableModelBase.class.getSimpleName();

	/***********************/
	/* コンストラクタ      */
	/***********************/
	public SJmstColumnBase() {
		super(null);
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

	/***********************/
	/* 抽象メソッド        */
	/***********************/
	/**
	 * ヘッダのIDを返す
	 * @return ヘッダのID
	 */
	public abstract String getHeaderID();
	
	/**
	 * このカラムのパラメータを設定する。
	 * @param param パラメータ
	 */
	public abstract void setParam(SJmstUnitData param);
	
	/**
	 * ソート項目の文字列を返す。
	 * @return ソート項目の文字列
	 */
	public abstract String getSortKey();
	
	/***********************/
	/* publicメソッド      */
	/***********************/
	/* (非 Javadoc)
	 * @see javax.swing.JComponent#toString()
	 */
	@Override
	public String toString() {
		// The sort key doubles as the text form. JPanel is not Comparable, so the table's
		// automatic row sorter compares these cells by toString, and column sorting therefore
		// follows getSortKey.
		return getSortKey();
	}
	
	/**
	 * プリファレンスの横幅を返す。
	 * @return プリファレンスの横幅
	 */
	public abstract int getColumnWidth();
}
