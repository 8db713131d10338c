/*
 * Wraps the deletion of one unit as a background job for the progress manager. The constructor
 * stores the unit and registers the completion guidance keys, and process passes the unit to
 * SJsdlApplicationManager.deleteUnitExecute. Failures are stored by the inherited run method and
 * reported after the progress dialog closes, with errorExit left false.
 */
package lanvivan.sn2.sdl.mnt.view.manager.process;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 既存の構成ユニットを削除する処理。
 * (1)構成ユニットの削除処理を呼び出す。<br>
 * <br>
 * 処理完了／エラー発生時、
 * 処理完了／エラーの旨のメッセージを保存する。<br>
 * 保存したメッセージは、プログレスダイアログの管理プロセスより進捗表示を終了後、
 * 画面に出力される。<br>
 * <br>
 * 詳細については、{@link SJsdlViewManager}、{@link SJsdlProgressManager}を参照すること。
 *
 */
public class SJsdlDelUnitProcess extends SJsdlApplicationProcess {

    // クラス名
    private static final String CLASSNAME = "SJsdlDelUnitProcess";

    private SJsdlUnitData unitData = null;							// 構成ユニット情報

    // メッセージガイダンス
    private String MESSAGE_ID_COMPLETE_TITLE = "DELETESYSTEM_TITLE";		// 処理完了時のダイアログのタイトル
    private String MESSAGE_ID_COMPLETE_MESSAGE = "DELETESYSTEM_COMPLETE";	// 処理完了時のダイアログのメッセージ

    /**
     * コンストラクタ
     * @param unit 削除対象構成ユニットの情報
     */
    public SJsdlDelUnitProcess(SJsdlUnitData unit) {

        super();

        unitData = unit;

        // メッセージを登録
        compTitleKey = MESSAGE_ID_COMPLETE_TITLE;
        // Resolved through getGuidance only after the job ends, by getCompleteTitle and
        // getCompleteMsg.
        compMsgKey = MESSAGE_ID_COMPLETE_MESSAGE;

        SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlDelUnitProcess", "Created.");
    }

    // アプリケーション処理
    @Override
    protected void process() throws SJsdlException {

        SJsdlApplicationManager.putLog(CLASSNAME, "process", "Start.");

        // 構成ユニットの削除処理を呼び出す。
        SJsdlApplicationManager.deleteUnitExecute(unitData);

        SJsdlApplicationManager.putLog(CLASSNAME, "process", "End.");
    }

    /**
     * アプリケーション処理の完了を見込む時間(秒)を返します。<br>
     * @return 完了予測秒数
     */
    public int getAnticipationTime() {

        // With 10 seconds the bar advances 10 per one-second tick. It reaches 90 after 9 ticks and
        // holds at 99 from the tenth tick until the delete ends.
        return 10;	// 削除の場合の完了予測秒数
    }

}
