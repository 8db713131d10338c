/*
 * Table model whose columns are defined by a subclass's array of column classes. The constructor
 * adds one column per class, named by the guidance text for that class's header ID.
 * getColumnClass(int) reads the same array, so the table can pick renderers and widths per column.
 */
package lanvivan.sn2.mst.view.com;

import javax.swing.table.DefaultTableModel;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/*****************************************************************/
/* 【テーブルモデル】                                            */
/*****************************************************************/
public abstract class SJmstTableModelBase extends DefaultTableModel {

	/***********************/
	/* 内部定数            */
	/***********************/
	/** SerialVersionUID */
	private static final long	serialVersionUID = -934903945167465359L;
	/** ログクラス名 */
	private static final String CLASSNAME = SJmstTableModelBase.class.getSimpleName();
	
	/***********************/
	/* コンストラクタ        */
	/***********************/
	@SuppressWarnings("javadoc")
	public SJmstTableModelBase() {
		super();
		// init runs inside this constructor, before the subclass's field initialisers and
		// constructor body. getColumnClass() therefore must not depend on subclass fields set
		// there.
		init();
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

	/***********************/
	/* 内部メソッド        */
	/***********************/
	/**
	 * 初期化する。
	 */
	private void init() {
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");
		/** カラムを設定 */
		for (Class<?> c : this.getColumnClass()) {
			// A class that is not an SJmstColumnBase gets the header N/A. A failed instantiation
			// stops init, so that column and all columns after it are never added.
			String s = "N/A";
			try {
				/** カラムクラスを取得 */
				Object o = c.newInstance();
				if (o instanceof SJmstColumnBase) {
					SJmstColumnBase sjc = (SJmstColumnBase)o;	
					/** 名称を取得 */
					s = SJmstApplicationManager.getGuidance(sjc.getHeaderID());
				}
			} catch (Exception e) {
				e.printStackTrace();
				SJmstApplicationManager.putViewError(CLASSNAME, "init", "InstanceError", e);
				SJmstApplicationManager.showErrorDialog(SJmstApplicationManager.createException(), true);
				return;
			}
			this.addColumn(s);
		}
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}
	/***********************/
	/* 抽象メソッド        */
	/***********************/
	/**
	 * カラムのクラスリストを返す。
	 * @return カラムのクラスリスト
	 */
	public abstract Class<?>[] getColumnClass();
	
	/***********************/
	/* publicメソッド      */
	/***********************/
	/* (非 Javadoc)
	 * @see javax.swing.table.DefaultTableModel#getColumnClass(int)
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Indexes the subclass array afresh on every call, and an index past its end throws
		// ArrayIndexOutOfBoundsException.
		return this.getColumnClass()[columnIndex];
	}
}
