/*
 * Shows one unit's SVP update status as an icon, a guidance label and a small progress bar, and
 * acts as that unit's status handler. setParam registers the column on the unit data, sets a
 * starting status of 1 or 0, then adds the three parts. Status codes arrive in setStatus, progress
 * values in setScore, a failure in setException and the finish in endProcess; the status and score
 * paths ask the attached table to redraw through updateTable. The sort key is the label's current
 * text.
 */
package lanvivan.sn2.mst.view.main.progress.list.column;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import lanvivan.sn2.mst.com.SJmstConst;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.data.SJmstUpdateStatusHandleInterface;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.view.com.parts.SJmstContentsLabel;
import lanvivan.sn2.mst.view.main.progress.list.parts.SJmstErrorStatusMouseListner;
import lanvivan.sn2.mst.view.main.progress.list.parts.SJmstMiniProgressBar;
import lanvivan.sn2.mst.view.main.progress.list.parts.SJmstUpdateStatusIcon;

/* (非 Javadoc)
 * progress画面リスト列(SVPアップデートステータス列)クラス
*/
public class SJmstProgressListSVPUpdateStatusColumn extends SJmstProgressListColumnBase implements SJmstUpdateStatusHandleInterface {
	/**serialVersion*/
	private static final long serialVersionUID = -5743371808934532005L;

	/**クラス名*/
	private static final String CLASSNAME = SJmstProgressListSVPUpdateStatusColumn.class.getSimpleName();

	/**ヘッダー表示用メッセージID*/
	private static final String MESSAGE_ID_HEADER = "PROGRESS_LIST_COLUMN_SOFTSTS";

	/**アイコン領域の設定*/
	private static Rectangle BOUNDS_ICON = new Rectangle(2, 2, 16, 16);
	/**ラベル領域の設定*/
	private static Rectangle BOUNDS_LABEL = new Rectangle(20, 2, 120, 16);
	/**
	 * Used only for status 0; every other status puts the label after the icon at x=20.
	 */
	private static Rectangle BOUNDS_LABEL_NOICON = new Rectangle(2, 2, 120, 16);
	/**バーの領域の設定*/
	private static Rectangle BOUNDS_PROGRESS = new Rectangle(90, 2, 50, 20);

	/**アイコンIF*/
	private SJmstUpdateStatusIcon icon = null;
	/**ステータスラベル*/
	private SJmstContentsLabel label = null;

	/**progressBar*/
	private SJmstMiniProgressBar progress = null;

	/**
	 * コンストラクタ
	 */
	public SJmstProgressListSVPUpdateStatusColumn() {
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
		unitData.setSVPUpdateStatusHandler(SJmstProgressListSVPUpdateStatusColumn.this);

		//アップデートステータスを設定する(起動時は起動待ち)
		if ((unitData.getAttr() == 1) || unitData.isSvpMicroChange()) {
			// Starts at 1 when the attribute equals 1 or an SVP micro change is flagged; for
			// example, attribute 0 with no change starts at 0.
			setStatus(1);
		} else {
			setStatus(0);
		}

		//各コンポーネントを当パネルに張り付ける
		add(getIcon());
		// Added after the first setStatus, so the parts already carry their text, visibility and
		// bounds; each getter creates its part on first use.
		add(getLabel());
		add(getProgressBar());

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

		// The cases only build a Runnable; the default branch makes sure task is assigned before
		// it is run below.
		Runnable task = null;
		switch (status) {
		case 1:
			//アップデートのための起動待ちの場合
			task = new Runnable() {
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText(SJmstApplicationManager.getGuidance("MICROSTATUS_WAITING"));
					//プログレスを非表示
					getProgressBar().setVisible(false);
					//ラベルのバウンドを設定
					getLabel().setBounds(BOUNDS_LABEL);
				}
			};
			break;
		case 2:
			//アップデート処理中だった場合
			task = new Runnable() {
				// Only status 2 shows the bar, which lies at x=90 to 140, over the right part of
				// the label's span of x=20 to 140.
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText(SJmstApplicationManager.getGuidance("MICROSTATUS_PROGRESS"));
					//プログレスを表示
					getProgressBar().setVisible(true);
					//ラベルのバウンドを設定
					getLabel().setBounds(BOUNDS_LABEL);
				}
			};
			break;
		case 3:
			//アップデートが完了した場合
			task = new Runnable() {
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText(SJmstApplicationManager.getGuidance("MICROSTATUS_COMPLETE"));
					//プログレスを非表示
					getProgressBar().setVisible(false);
					//ラベルのバウンドを設定
					getLabel().setBounds(BOUNDS_LABEL);
				}
			};
			break;
		// Codes 4 and 5 share this branch and show the same failure text.
		case 4:
		case 5:
			//アップデート処理中にエラーが発生した場合
			task = new Runnable() {
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText(SJmstApplicationManager.getGuidance("MICROSTATUS_FAIL"));
					//プログレスを非表示
					getProgressBar().setVisible(false);
					//ラベルのバウンドを設定
					getLabel().setBounds(BOUNDS_LABEL);
				}
			};
			break;
		case 0:
			//アップデートを行うユニットでない場合
			task = new Runnable() {
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText(SJmstApplicationManager.getGuidance("MICROSTATUS_NA"));
					//プログレスを非表示
					getProgressBar().setVisible(false);
					//ラベルのバウンドを設定
					getLabel().setBounds(BOUNDS_LABEL_NOICON);
				}
			};
			break;
		// Codes without a case, such as 6 or 7, show the literal "N/A" with the bar hidden.
		default:
			//定義外の場合
			task = new Runnable() {
				public void run() {
					//ラベルのテキストを設定
					getLabel().setText("N/A");
					//プログレスを非表示
					getProgressBar().setVisible(false);
					getLabel().setBounds(BOUNDS_LABEL);
				}
			};
			break;
		}
		// Applied at once on the calling thread, then queued to run again on the Swing event
		// thread.
		task.run();
		SwingUtilities.invokeLater(task);

		//画面を再描画させる
		getLabel().repaint();
		// Repaints and validates the table given through setTable, or does nothing if none was
		// given.
		updateTable();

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
		//プログレスバーに設定
		getProgressBar().setScore(value);

		//画面を再描画させる
		updateTable();
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.com.data.SJmstUpdateStatusHandleInterface#setException(lanvivan.sn2.mst.com.exception.SJmstException)
	*/
	@Override
	public void setException(SJmstException exception) {
		//ラベルへボーダを設定する
		getLabel().setBorder(new Border() {
			// 下線を設定
			public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
				//ラベルサイズの設定
				int width_label = getLabel().getPreferredSize().width;
				// The underline spans the label's preferred width, not its full bounds, and lies
				// on its last pixel row, which the one-pixel bottom inset reserves.
				int height_label = getLabel().getSize().height;

				//線の色設定
				g.setColor(SJmstConst.COLOR_CONTENTS_TEXT);

				//描画
				g.fillRect(x, y + height_label - 1, width_label, 1);
			}
			// Only a thin line is drawn, so the rest of the border area is not filled.
			public boolean isBorderOpaque() {
				return false;
			}
			public Insets getBorderInsets(Component c) {
				return new Insets(0, 0, 1, 0);
			}
		});

		//エラー発生時の処理を設定
		getIcon().addMouseListener(new SJmstErrorStatusMouseListner(exception));
		// Both the icon and the label get a listener that holds the exception; nothing removes
		// them, so each further call adds another pair.
		getLabel().addMouseListener(new SJmstErrorStatusMouseListner(exception));

		//CLIモ－ドの場合
		if (SJmstApplicationManager.getCommandLine().isCli) {
			//エラーファイル出力
			SJmstApplicationManager.writeCLIModeErrorFile(exception);
		}
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.com.data.SJmstUpdateStatusHandleInterface#endProcess()
	*/
	@Override
	public void endProcess() {
		//プログレスを停止する
		getProgressBar().endProcess();
	}

	/**
	 * アイコンの取得
	 *
	 * @return アイコン
	 */
	public SJmstUpdateStatusIcon getIcon() {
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
		if (label == null) {
			//ラベルの生成
			label = new SJmstContentsLabel("N/A", BOUNDS_LABEL);
		}
		return label;
	}

	/**
	 * プログレスの取得
	 *
	 * @return プログレス
	 */
	public SJmstMiniProgressBar getProgressBar() {
		// Created once with BOUNDS_PROGRESS: setStatus only changes its visibility, while setScore
		// and endProcess pass values and the finish to it.
		if (progress == null) {
			//プログレスの生成
			progress = new SJmstMiniProgressBar();

			//バウンド領域の設定
			progress.setBounds(BOUNDS_PROGRESS);
		}
		return progress;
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
		// Reads the label when called, so the sort order follows the latest status text.
		return getLabel().getText();
	}

	/* (非 Javadoc)
	 * @see lanvivan.sn2.mst.view.com.SJmstColumnBase#getColumnWidth()
	*/
	@Override
	public int getColumnWidth() {
		// Every part ends by x=140: the icon at 18, the label and the bar at 140.
		return 240;
	}

}
