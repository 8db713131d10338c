package lanvivan.sn2.sdl.mnt.view.manager.process;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.data.SJsdlProductInfoData;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.mnt.view.manager.SJsdlApplicationManager;

/**
 * 既存の構成ユニットを変更する処理。
 * このクラスは、任意に選択する4つの機能をもつ。<br>
 * (1)ファームウェアバージョンアップ。<br>
 * (2)IPアドレス変更。<br>
 * (3)装置名変更。<br>
 * (4)ログインユーザ変更。<br>
 * <br>
 * 上記の中から、使用する機能を決定できるパラメータにより
 * 実際に処理する内容が決まり、
 * 引数のアプリケーション、
 * もしくは{@link SJsdlDataModel}を介して
 * 入力されるパラメータを基に、処理が行われる。<br>
 * <br>
 * 処理完了／エラー発生時、
 * 処理完了／エラーの旨のメッセージを保存する。<br>
 * 保存したメッセージは、プログレスダイアログの管理プロセスより進捗表示を終了後、
 * 画面に出力される。<br>
 * <br>
 * 詳細については、{@link SJsdlViewManager}、{@link SJsdlProgressManager}を参照すること。
 *
 */
public class SJsdlEditUnitProcess extends SJsdlApplicationProcess {

    // クラス名
    private static final String CLASSNAME = "SJsdlEditUnitProcess";

    private SJsdlUnitData unitData = null;							// ユニットデータ保持
    private SJsdlProductInfoData productInfo = null;				// 製品情報
    private boolean fwVer = false;									// ファームウェアバージョンアップ 実施
    private boolean ipInfo = false;									// IPアドレス設定 変更有り
    private boolean sysInfo = false;								// システム名 変更有り
    private boolean userInfo = false;								// ログインユーザ 変更有り

    // メッセージガイダンス
    private String MESSAGE_ID_COMPLETE_TITLE = "EDITSYSTEM_TITLE";			// 処理完了時のダイアログのタイトル
    private String MESSAGE_ID_COMPLETE_MESSAGE = "EDITSYSTEM_COMPLETE";		// 処理完了時のダイアログのメッセージ

    /**
     * コンストラクタ
     * @param unit 変更対象構成ユニットの情報
     * @param product 構成ユニットビューが使用する製品情報
     * @param fv ファームウェアバージョンアップを実施する場合、｢true｣
     * @param ii IPアドレス設定を変更する場合、｢true｣
     * @param si システム名を変更する場合、｢true｣
     * @param ui ログインユーザを変更する場合、｢true｣
     */
    public SJsdlEditUnitProcess(SJsdlUnitData unit, SJsdlProductInfoData product, boolean fv, boolean ii, boolean si, boolean ui) {

        super();

        unitData = unit;
        productInfo = product;
        fwVer = fv;
        ipInfo = ii;
        sysInfo = si;
        userInfo = ui;

        // メッセージを登録
        compTitleKey = MESSAGE_ID_COMPLETE_TITLE;
        compMsgKey = MESSAGE_ID_COMPLETE_MESSAGE;

        SJsdlApplicationManager.putLog(CLASSNAME, "SJsdlAddUnitProcess", "Created.");
    }

    // アプリケーション処理
    @Override
    protected void process() throws SJsdlException {

        SJsdlApplicationManager.putLog(CLASSNAME, "process", "Start.");

        // 構成ユニットの変更処理を呼び出す。
        SJsdlApplicationManager.editUnitExecute(unitData, productInfo, fwVer, ipInfo, sysInfo, userInfo);

        SJsdlApplicationManager.putLog(CLASSNAME, "process", "End.");
    }

    /**
     * アプリケーション処理の完了を見込む時間(秒)を返します。<br>
     * @return 完了予測秒数
     */
    public int getAnticipationTime() {

        // ユーザによる選択状態により、完了予測秒数を変更
        int retInt = 0;
        if (fwVer) {
            retInt += 60;	// 推定処理に1分
        }
        if (ipInfo) {
            retInt++;		// その他の項目は1秒で行なえるものとみなす。
        }
        if (sysInfo) {
            retInt++;
        }
        if (userInfo) {
            retInt++;
        }

        return retInt;
    }

}
