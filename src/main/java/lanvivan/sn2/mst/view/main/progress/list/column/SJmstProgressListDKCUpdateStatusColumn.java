/*
 * Shows one unit's DKC update status as an icon, a guidance label and an update button, and acts
 * as that unit's status handler. setParam registers the column on the unit data, hands the data to
 * the button, picks a starting status of 6 or 0, then adds the three parts. Later changes arrive
 * through setStatus, which maps each code to label text, tooltip, button enablement and label
 * bounds, then calls the manager's completion check. The score, exception and end callbacks do
 * nothing here, and the sort key follows the label's current text.
 */
package lanvivan.sn2.mst.view.main.progress.list.column;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.data.SJmstUpdateStatusHandleInterface;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.parts.SJmstContentsLabel;
import lanvivan.sn2.mst.view.main.progress.list.parts.SJmstButtonUpdate;
import lanvivan.sn2.mst.view.main.progress.list.parts.SJmstUpdateStatusIcon;

/* (非 Javadoc)
 * progress画面リスト列(DKCアップデートステータス列)クラス
*/
public class SJmstProgressListDKCUpdateStatusColumn extends SJmstProgressListColumnBase implements SJmstUpdateStatusHandleInterface {
	/**serialVersion*/
	private static final long serialVersionUID = 5081519868750402289L;

	/**クラス名*/
	private static final String CLASSNAME = SJmstProgressListDKCUpdateStatusColumn.class.getSimpleName();

	/**ヘッダー表示用メッセージID*/
	private static final String MESSAGE_ID_HEADER = "PROGRESS_LIST_COLUMN_FIRMSTS";

	/**アイコン領域の設定*/
	private static Rectangle BOUNDS_ICON = new Rectangle(2, 2, 16, 16);
	/**ラベル領域の設定*/
	private static Rectangle BOUNDS_LABEL = new Rectangle(20, 2, 130, 16);
	/**
	 * Same size as BOUNDS_LABEL but starting at x=2, over the 16-pixel icon area, instead of after
	 * it at x=20; statuses 0, 6 and 7 use it.
	 */
	private static Rectangle BOUNDS_LABEL_NOICON = new Rectangle(2, 2, 130, 16);
	/**ボタン領域の設定*/
	private static Rectangle BOUNDS_BUTTON = new Rectangle(160, 1, SJmstConst.SIZE_DIM_UPDATEBUTTON.width, SJmstConst.SIZE_DIM_UPDATEBUTTON.height);

	/**アイコンIF*/
	private SJmstUpdateStatusIcon icon = null;
	/**ステータスラベル*/
	private SJmstContentsLabel label = null;

	/**アップデートボタン*/
	private SJmstButtonUpdate updateButton = null;

	/**
	 * コンストラクタ
	 */
	public SJmstProgressListDKCUpdateStatusColumn() {
		//ログ出力
		SJmstApplicationManager.putViewLog(CLASSNAME, CLASSNAME, "Created.");
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.main.progress.list.column.SJmstProgressListColumnBase#setParam(lanvivan.sn2.mst.com.data.SJmstUnitData)
	*/
	public void setParam(SJmstUnitData unitData) {
		//ログ出力
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "Start.");

		//unitDataにハンドラを格納する
		unitData.setDKCUpdateStatusHandler(SJmstProgressListDKCUpdateStatusColumn.this);

		//アップデートボタンにunitDataを格納する
		getUpdateButton().setUnitData(unitData);

		//アップデートステータスを設定する(起動時は選択中)
		if (unitData.isAvailableGUMMicro() && unitData.isGumMicroChange()) {
			// Status 6 is chosen only when both checks are true; a unit with GUM micro available
			// but no change starts at 0.
			setStatus(6);
		} else {
			setStatus(0);
		}

		//各コンポーネントを当パネルに張り付ける
		add(getIcon());
		// Added after setStatus has run, so the label and button already carry their text,
		// enablement and bounds when they join the panel; each getter creates its part on first
		// use.
		add(getLabel());
		add(getUpdateButton());

		//ログ出力
		SJmstApplicationManager.putViewLog(CLASSNAME, "init", "End.");
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.com.data.SJmstUpdateStatusHandleInterface#setStatus(int)
	*/
	public void setStatus(int status) {
		//ログ出力
		SJmstApplicationManager.putViewLog(CLASSNAME, "setStatus", "Start(status:" + status + ")");

		//各ステータスに応じて設定を行う
		getIcon().setStatus(status);

		// The cases only build a Runnable and touch no component yet; the default branch makes
		// sure task is assigned before it is run below.
		Runnable task = null;
		switch (status) {
		// Statuses 7 and 6 differ only in the guidance key: both enable the button and use the
		// no-icon label bounds.
		case 7:
			//アップデートのための確認中だった場合
			task = new Runnable() {
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText(SJmstApplicationManager.getGuidance("MICROSTATUS_CHECK"));
					getLabel().setToolTipText(null);
					//ボタンを有効化
					getUpdateButton().setEnabled(true);
					//ラベルのバウンドを設定
					getLabel().setBounds(BOUNDS_LABEL_NOICON);
				}
			};
			break;
		case 6:
			//アップデートのための選択中だった場合
			task = new Runnable() {
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText(SJmstApplicationManager.getGuidance("MICROSTATUS_SELECT"));
					getLabel().setToolTipText(null);
					//ボタンを有効化
					getUpdateButton().setEnabled(true);
					//ラベルのバウンドを設定
					getLabel().setBounds(BOUNDS_LABEL_NOICON);
				}
			};
			break;
		// Statuses 5 and 2 also enable the button, but they place the label after the icon at
		// x=20.
		case 5:
			//通信に失敗した場合
			task = new Runnable() {
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText(SJmstApplicationManager.getGuidance("MICROSTATUS_FAIL"));
					getLabel().setToolTipText(null);
					//ボタンを有効化
					getUpdateButton().setEnabled(true);
					//ラベルのバウンドを設定
					getLabel().setBounds(BOUNDS_LABEL);
				}
			};
			break;
		case 2:
			//アップデートのための通信中だった場合
			task = new Runnable() {
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText(SJmstApplicationManager.getGuidance("MICROSTATUS_PROGRESS"));
					getLabel().setToolTipText(null);
					//ボタンを有効化
					getUpdateButton().setEnabled(true);
					//ラベルのバウンドを設定
					getLabel().setBounds(BOUNDS_LABEL);
				}
			};
			break;
		case 3:
			//アップデートのための通信が完了した場合
			task = new Runnable() {
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText(SJmstApplicationManager.getGuidance("MICROSTATUS_COMPLETE"));
					getLabel().setToolTipText(null);
					//ボタンを無効化
					getUpdateButton().setEnabled(false);
					//ラベルのバウンドを設定
					getLabel().setBounds(BOUNDS_LABEL);
				}
			};
			break;
		case 4:
			//処理中にエラーが発生した場合
			task = new Runnable() {
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText(SJmstApplicationManager.getGuidance("MICROSTATUS_ERROR"));
					// This is the only branch that sets a tooltip; every other branch sets it to
					// null, so the next status change removes an error tooltip.
					getLabel().setToolTipText(SJmstApplicationManager.getGuidance("MICROSTATUS_ERROR"));
					//ボタンを無効化
					getUpdateButton().setEnabled(false);
					//ラベルのバウンドを設定
					getLabel().setBounds(BOUNDS_LABEL);
				}
			};
			break;

		// setParam chooses this status for units that fail the GUM micro check; the button stays
		// disabled.
		case 0:
			//アップデートを行うユニットでない場合
			task = new Runnable() {
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText(SJmstApplicationManager.getGuidance("MICROSTATUS_NA"));
					getLabel().setToolTipText(null);
					//ボタンを無効化
					getUpdateButton().setEnabled(false);
					//ラベルのバウンドを設定
					getLabel().setBounds(BOUNDS_LABEL_NOICON);
				}
			};
			break;

		// Any code without its own case, such as 1, shows the literal "N/A", the label's initial
		// text, with the button disabled.
		default:
			//定義外の場合
			task = new Runnable() {
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText("N/A");
					getLabel().setToolTipText(null);
					//ボタンを無効化
					getUpdateButton().setEnabled(false);
					//ラベルのバウンドを設定
					getLabel().setBounds(BOUNDS_LABEL);
				}
			};
			break;
		}
		// The settings are applied at once on the calling thread, and the same task is then queued
		// to run a second time on the Swing event thread.
		task.run();
		SwingUtilities.invokeLater(task);

		//画面を再描画させる
		getLabel().repaint();
		// This column refreshes itself and its button directly and does not call updateTable, so
		// the parent table is not asked to repaint.
		getUpdateButton().revalidate();
		repaint();
		revalidate();

		//完了チェック
		SJmstApplicationManager.checkComplete();

		//ログ出力
		SJmstApplicationManager.putViewLog(CLASSNAME, "setStatus", "End.");
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.com.data.SJmstUpdateStatusHandleInterface#setScore(int)
	*/
	@Override
	public void setScore(int value) {
		//処理なし
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.com.data.SJmstUpdateStatusHandleInterface#setException(lanvivan.sn2.mst.com.exception.SJmstException)
	*/
	@Override
	public void setException(SJmstException exception) {
		//処理なし
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.com.data.SJmstUpdateStatusHandleInterface#endProcess()
	*/
	@Override
	public void endProcess() {
		//処理なし
	}

	/**
	 * アイコンの取得
	 *
	 * @return アイコン
	 */
	public SJmstUpdateStatusIcon getIcon() {
		// Each part is created once and reused, so setParam and setStatus always work on the same
		// instance.
		if (icon == null) {
			//アイコンの生成
			icon = new SJmstUpdateStatusIcon();

			//バウンド領域の設定
			icon.setBounds(BOUNDS_ICON);
		}
		return icon;
	}

	/**
	 * ラベルの取得
	 *
	 * @return ラベル
	 */
	public SJmstContentsLabel getLabel() {
		// The "N/A" text and BOUNDS_LABEL are only initial values; every setStatus branch replaces
		// both.
		if (label == null) {
			//ラベルの生成
			label = new SJmstContentsLabel("N/A", BOUNDS_LABEL);
		}
		return label;
	}

	/**
	 * アップデートボタンの取得
	 *
	 * @return アップデートボタン
	 */
	public SJmstButtonUpdate getUpdateButton() {
		if (updateButton == null) {
			//ボタンの生成
			updateButton = new SJmstButtonUpdate();

			//バウンド領域の設定
			updateButton.setBounds(BOUNDS_BUTTON);
		}
		return updateButton;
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
		// Reads the label when called, so a row's sort position can change after each status
		// update.
		return getLabel().getText();
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.com.SJmstColumnBase#getColumnWidth()
	*/
	@Override
	public int getColumnWidth() {
		return 360;
	}

}
