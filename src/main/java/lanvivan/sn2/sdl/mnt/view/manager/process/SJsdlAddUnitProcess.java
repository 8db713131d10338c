/*
 * Wraps the addition of one unit as a background job for the progress manager. The constructor
 * stores the unit, product information and service flag and registers the completion guidance
 * keys. process, run by the inherited thread body, passes the stored values unchanged to
 * SJsdlApplicationManager.addUnitExecute. An SJsdlException thrown there is stored by the base
 * class and shown after the progress dialog closes; otherwise the completion title and message are
 * shown.
 */
package lanvivan.sn2.sdl.mnt.view.manager.process;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.data.SJsdlProductInfoData;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 新しい構成ユニットを追加する処理。
 * (1)構成ユニットの追加処理を呼び出す。<br>
 * <br>
 * 処理完了／エラー発生時、
 * 処理完了／エラーの旨のメッセージを保存する。<br>
 * 保存したメッセージは、プログレスダイアログの管理プロセスより進捗表示を終了後、
 * 画面に出力される。<br>
 * <br>
 * 詳細については、{@link SJsdlViewManager}、{@link SJsdlProgressManager}を参照すること。
 *
 */
public class SJsdlAddUnitProcess extends SJsdlApplicationProcess {

    // クラス名
    private static final String CLASSNAME = "SJsdlAddUnitProcess";

    private SJsdlUnitData unitData = null;				// 構成ユニット情報
    private SJsdlProductInfoData productInfo = null;	// 製品情報
    /**
     * Passed through to addUnitExecute as given; the constructor documents true as suppressing the
     * service start.
     */
    private boolean notSrvStart = false;				// サービス起動抑制フラグ

    // メッセージガイダンス
    private String MESSAGE_ID_COMPLETE_TITLE = "ADDSYSTEM_TITLE";		// 処理完了時のダイアログのタイトル
    private String MESSAGE_ID_COMPLETE_MESSAGE = "ADDSYSTEM_COMPLETE";	// 処理完了時のダイアログのメッセージ

    // 製品情報構成ユニットの追加
    /**
     * コンストラクタ
     * @param unit 追加対象構成ユニット（仮想ユニット）の情報（製品IDの指定が必要）
     * @param product 構成ユニットビューが使用する製品情報
     * @param nosrv サービス起動抑制フラグ（サービス起動しない場合、｢true｣）
     */
    public SJsdlAddUnitProcess(SJsdlUnitData unit, SJsdlProductInfoData product, boolean nosrv) {

        super();

        notSrvStart = nosrv;
        productInfo = product;
        unitData = unit;

        // メッセージを登録
        compTitleKey = MESSAGE_ID_COMPLETE_TITLE;
        // Resolved through getGuidance only when the job finishes, by getCompleteTitle and
        // getCompleteMsg.
        compMsgKey = MESSAGE_ID_COMPLETE_MESSAGE;

        SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlAddUnitProcess", "Created.");
    }

    // アプリケーション処理
    @Override
    protected void process() throws SJsdlException {

        SJsdlApplicationManager.putLog(CLASSNAME, "process", "Start.");

        SJsdlApplicationManager.addUnitExecute(unitData, productInfo, notSrvStart);

        SJsdlApplicationManager.putLog(CLASSNAME, "process", "End.");
    }

    /**
     * アプリケーション処理の完了を見込む時間(秒)を返します。<br>
     * @return 完了予測秒数
     */
    public int getAnticipationTime() {

        // With 60 seconds, the progress thread shows (elapsed * 100) / 60, for example 50 after 30
        // seconds, and holds at 99 if the add runs longer.
        return 60;	// 追加の場合の完了予測秒数
    }

}
