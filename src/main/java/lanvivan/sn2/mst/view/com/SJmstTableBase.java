/*
 * JTable for models derived from SJmstTableModelBase. On construction it registers the
 * column-component renderer, turns on automatic row sorting, and sets each column's preferred
 * width from a throwaway instance of that column's class. A model of any other type is logged as
 * an error and reported through the error dialog; the renderer and sorter stay set, but no widths
 * are applied.
 */
package lanvivan.sn2.mst.view.com;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableModel;

import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/*****************************************************************/
/* 【テーブル】                                                  */
/*****************************************************************/
public class SJmstTableBase extends JTable {

	/***********************/
	/* 内部定数            */
	/***********************/
	/** SerialVersionUID */
	private static final long	serialVersionUID	= -3623492534867296367L;
	/** ログクラス名 */
	private static final String CLASSNAME = SJmstTableBase.class.getSimpleName();
	
	
	/***********************/
	/* コンストラクタ        */
	/***********************/
	@SuppressWarnings("javadoc")
	public SJmstTableBase(SJmstTableModelBase model) {
		super(model);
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
		
		/** SJmstColumnBaseを描画するレンダラの設定 */
		setDefaultRenderer(SJmstColumnBase.class, new SJmstColumnRenderer());
		
		/** カラムのソート可能設定 */
		setAutoCreateRowSorter(true);
		
		/** テーブル幅設定 */
		TableModel model = getModel();
		if (model instanceof SJmstTableModelBase) {
			/** テーブルモデルを取得 */
			SJmstTableModelBase m = (SJmstTableModelBase)model;

			DefaultTableColumnModel col = (DefaultTableColumnModel)getColumnModel();
			// Loops over the view columns built from the model, and the index check skips any view
			// column beyond the model's count. Each column class needs an accessible no-argument
			// constructor, because newInstance is used to ask it for its width.
			for (int i = 0; i < col.getColumnCount(); i++) {
				if (i < m.getColumnCount()) {
					Class<?> c = m.getColumnClass(i);
					try {
						/** カラムクラスを取得 */
						Object o = c.newInstance();
						if (o instanceof SJmstColumnBase) {
							SJmstColumnBase sjc = (SJmstColumnBase)o;	
							/** プリファレンスを設定 */
							if (sjc.getColumnWidth() > 0) {
								// A width of zero or less leaves JTable's default preferred width
								// in place. For example, a column class returning 120 gets 120
								// pixels, while one returning 0 keeps the default.
								col.getColumn(i).setPreferredWidth(sjc.getColumnWidth());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						SJmstApplicationManager.putViewError(CLASSNAME, "init", "InstanceError", e);
						SJmstApplicationManager.showErrorDialog(SJmstApplicationManager.createException(), true);
						// The first failed instantiation ends init, so later columns keep their
						// default widths and the End log is not written.
						return;
					}
				}
			}			
		} else {
			SJmstException ex = SJmstApplicationManager.createException();
			SJmstApplicationManager.putViewError(CLASSNAME, "init", "Invalid TableModel!", ex);
			SJmstApplicationManager.showErrorDialog(ex, true);
			return;
		}
		
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}
	
}
