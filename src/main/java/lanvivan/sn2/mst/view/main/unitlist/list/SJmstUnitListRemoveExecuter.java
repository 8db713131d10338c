/*
 * Action object given to the confirmation dialog when one configuration definition is about to be
 * removed. It holds the target unit from construction. The dialog reads its title and message
 * through getTitle and getMsg, and invokes execute to carry out the removal.
 */
package lanvivan.sn2.mst.view.main.unitlist.list;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter;

/*******************************************************************************
 * 構成定義削除動作用クラス
 *
 ******************************************************************************/
public class SJmstUnitListRemoveExecuter implements SJmstConfirmExecuter {
	/** クラス名 */
	private static final String CLASSNAME = SJmstUnitListRemoveExecuter.class.getSimpleName();

	/** Locale情報 - 確認ダイアログタイトル用 */
	private static final String MESSAGE_ID_DELSYSTEM_TITLE = "REMOVESYSTEM_TITLE";

	/** Locale情報 - メッセージ内容用 */
	private static final String MESSAGE_ID_DELSYSTEM_MESSAGE_CONFIRM = "REMOVESYSTEM_MESSAGE";

	/*******************************************************************************
	 * フィールド変数
	 ******************************************************************************/
	/** 削除対象構成定義 */
	private SJmstUnitData unitData = null;

	/*******************************************************************************
	 * コンストラクタ
	 *
	 * @param unitData 削除対象構成定義
	 ******************************************************************************/
	public SJmstUnitListRemoveExecuter( SJmstUnitData unitData ) {
		super();
		// The unit is fixed at construction, so the removal acts on the row that was selected at
		// click time even if the selection changes while the dialog is open.
		this.unitData = unitData;
		SJmstApplicationManager.putViewLog( CLASSNAME, CLASSNAME, "Created." );
	}

	/*******************************************************************************
	 * (非 Javadoc)
	 *
	 * @see lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter#execute()
	 ******************************************************************************/
	@Override
	public boolean execute() {
		// execute returns true once removeSystem has returned; nothing here inspects the outcome
		// of the removal.
		SJmstApplicationManager.removeSystem( this.unitData );
		return true;
	}

	/*******************************************************************************
	 * (非 Javadoc)
	 *
	 * @see lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter#getTitle()
	 ******************************************************************************/
	@Override
	public String getTitle() {
		// The title and message are looked up each time they are requested, not cached in fields.
		return SJmstApplicationManager.getGuidance( MESSAGE_ID_DELSYSTEM_TITLE );
	}

	/*******************************************************************************
	 * (非 Javadoc)
	 *
	 * @see lanvivan.sn2.mst.view.dialog.SJmstConfirmExecuter#getMsg()
	 ******************************************************************************/
	@Override
	public String getMsg() {
		return SJmstApplicationManager.getGuidance( MESSAGE_ID_DELSYSTEM_MESSAGE_CONFIRM );
	}
}
