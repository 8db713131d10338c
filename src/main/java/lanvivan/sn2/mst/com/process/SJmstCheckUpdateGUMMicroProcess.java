/*
 * Polls a storage unit's micro update state on its own thread until the update finishes, fails,
 * times out or end() is called. run marks the unit as updating and arms a Timer whose TimeoutTask
 * gives up after 200 minutes, or 540 in NAS mode. Every 10 seconds run starts a fresh
 * CheckUpdateProcess thread, which makes one checkUpdateStatus call, and waits up to about 30
 * seconds for its result. checkUpdateStatus reads the updating flag and keeps updateExecute across
 * polls. Only after an update has been seen running does a not-running reply lead to the error
 * check (isError) and the progress check (isAllCompleted). The available flag is shared by run,
 * end() and the timer thread, and any of them may clear it.
 */
package lanvivan.sn2.mst.com.process;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import lanvivan.sn2.mst.com.controller.SJmstGumConnectionController;
import lanvivan.sn2.mst.com.data.SJmstMicroUpdateRequestData;
import lanvivan.sn2.mst.com.data.SJmstMicroUpdateResponseData;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstGUMException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.util.SJmstByteUtility;
import lanvivan.sn2.mst.com.util.SJmstStringUtility;
import lanvivan.sn2.sdl.com.gum.data.SJsdlGUMRequestData;
import lanvivan.sn2.sdl.com.gum.data.SJsdlGUMResponseData;
import lanvivan.sn2.sdl.com.gum.util.SJsdlTextConvertUtility;

/**
 * ミクロアップデートの状態を確認するプロセス。
 *
 */
public class SJmstCheckUpdateGUMMicroProcess extends Thread {

    /** クラス名。 */
    private static final String CLASSNAME = SJmstCheckUpdateGUMMicroProcess.class.getSimpleName();

    /** ストレージユニットの情報。 */
    private SJmstUnitData unitData = null;

    /** マイクロアップデータを実行した状態か。 */
    private boolean updateExecute = false;

    /**
     * ミクロコードアップデートの実行状態。
     */
    public static final int DKCMAIN_IS_MICRO_UPDATING = 1;
    /**
     * Length of the request and of the leading status word that isUpdateExecute reads;
     * isAllCompleted also passes it as the size of the progress request.
     */
    public static final int DKCMAIN_IS_MICRO_UPDATING_REQ_ALL_SIZE = 4;

    /**
     * ミクロコードアップデートの実行状態。
     */
    public static final int DKCMAIN_NOT_MICRO_UPDATING = 0;

    /**
     * ミクロコードアップデートの種類。
     */
    public static final int DKCMAIN_ONLINE_MICRO_UPDATING = 155;
    /**
     * isUpdateExecute treats 155 and 171 as an update in progress and 0 as not updating; any other
     * value makes it throw, which ends the poll in UPDATE_STATUS_ERROR.
     */
    public static final int DKCMAIN_OFFLINE_MICRO_UPDATING = 171;

    /**
     * ミクロコードアップデートの進捗状況取得。
     */
    public static final int DKCMAIN_GET_PROGRESS = 6;

    /** ミクロコードアップデートの進捗状況取得リクエストサイズ。 */
    public static final int DKCMAIN_GET_PROGRESS_REQ_ALL_SIZE = 4;

    /** ミクロコードアップデートの進捗状況取得レスポンス配列数。 */
    public static final int DKCMAIN_GET_PROGRESS_RES_COUNT = 20;

    /** ミクロコードアップデートの進捗状況取得ミクロコードアップデート種別オフセット。 */
    public static final int DKCMAIN_GET_PROGRESS_RES_KIND_OF_MICRO_OFFSET = 0;

    /** ミクロコードアップデートの進捗状況取得ミクロコードアップデート種別サイズ。 */
    public static final int DKCMAIN_GET_PROGRESS_RES_KIND_OF_MICRO_SIZE = 8;

    /** ミクロコードアップデート進捗状況（%）。 */
    public static final int DKCMAIN_GET_PROGRESS_RES_PROGRESS_OFFSET = 8;

    /** ミクロコードアップデート進捗状況サイズ。 */
    public static final int DKCMAIN_GET_PROGRESS_RES_PROGRESS_SIZE = 4;

    /** ミクロコードアップデート進捗状況（エラー）。 */
    public static final int DKCMAIN_GET_PROGRESS_RES_PROGRESS_ERROR = -1;

    /** 予備。 */
    public static final int DKCMAIN_GET_PROGRESS_RES_RESERVED1_OFFSET = 12;

    /** 予備。 */
    public static final int DKCMAIN_GET_PROGRESS_RESERVED1_SIZE = 4;

    /** ResAの領域サイズ。 */
    public static final int DKCMAIN_GET_PROGRESS_RES_A_SIZE = DKCMAIN_GET_PROGRESS_RES_KIND_OF_MICRO_SIZE
            + DKCMAIN_GET_PROGRESS_RES_PROGRESS_SIZE + DKCMAIN_GET_PROGRESS_RESERVED1_SIZE;

    /** 上記で定義された各変数以外の予備。 */
    public static final int DKCMAIN_GET_PROGRESS_RES_KIND_OF_ERRCODE_OFFSET = DKCMAIN_GET_PROGRESS_RES_COUNT
            * DKCMAIN_GET_PROGRESS_RES_A_SIZE;

    /** コントローラ。 */
    private SJmstGumConnectionController ctl = null;

    /** 動作可正常。 */
    private boolean available = true;

    /** タイムアウト(200分)。 */
    private static final long TIMEOUT = 1000 * 60 * 200;

    /** タイムアウト(NASモード時、540分)。 */
    private static final long TIMEOUT_UNIFIED = 1000 * 60 * 540;

    /**
     * ユニット情報が与えられた場合にインスタンス構築。
     *
     * @param unitData ユニット情報
     * @param ctl コントローラ
     */
    public SJmstCheckUpdateGUMMicroProcess(SJmstUnitData unitData, SJmstGumConnectionController ctl) {
        this.unitData = unitData;
        this.ctl = ctl;
        SJmstApplicationManager.putLog(CLASSNAME, CLASSNAME, "Created.");
    }

    @Override
    public void run() {
        SJmstApplicationManager.putLog(CLASSNAME, "run", "Start");

        // ステータスをアップデート中に設定する。
        unitData.setCompletedGUM(true);
        // The status codes written by this class are 2 at start, 3 on completion, 5 on error (both
        // in run) and 4 on timeout (in TimeoutTask).
        unitData.getDKCUpdateStatusHandler().setStatus(2);

        // タイムアウトを設定する。
        Timer timer = new Timer();
        // 1000 * 60 * 200 = 12,000,000 ms; the NAS value is 1000 * 60 * 540 = 32,400,000 ms, and
        // both fit in int before widening to long.
        long time = TIMEOUT;
        if (unitData.isNASMode()) {
            // NASモードの場合はタイムアウトを延長
            time = TIMEOUT_UNIFIED;
        }
        // TimeoutTask runs once on the Timer thread; clearing available stops this loop at its
        // next check and stops run from writing status 3 or 5 afterwards.
        timer.schedule(new TimeoutTask(), time);

        // The loop ends when available is cleared (by end() or the timeout) or when a check
        // reports complete or error.
        while (available) {
            try {
                sleep(1000 * 10); // 10秒毎にチェック
            } catch (Exception e) {
            }
            SJmstApplicationManager.putLog(CLASSNAME, "run", "Check Start(uniqueID=" + unitData.getUniqueID() + ")");
            // Each poll uses a new checker thread, while updateExecute lives on this outer
            // instance, so "seen running" carries over from one poll to the next.
            CheckUpdateProcess process = new CheckUpdateProcess();
            process.start();
            // Waits at most 30 one-second steps for the checker to leave CHECKING; if it is still
            // CHECKING or reports UPDATING, the loop goes around again after another 10-second
            // sleep.
            for (int i = 0; i < 30; i++) {
                if (process.getStatus() != process.UPDATE_STATUS_CHECKING) {
                    break;
                }
                try {
                    sleep(1000 * 1);
                } catch (Exception e) {
                }
            }
            if (process.getStatus() == process.UPDATE_STATUS_COMPLETE) {
                // The available check keeps a timeout or end() that has already happened from
                // being overwritten by status 3 or 5.
                if (available) {
                    unitData.getDKCUpdateStatusHandler().setStatus(3);
                }
                break;
            } else if (process.getStatus() == process.UPDATE_STATUS_ERROR) {
                if (available) {
                    unitData.getDKCUpdateStatusHandler().setStatus(5);
                }
                break;
            }
        }

        // Cleared after a break as well, so a TimeoutTask that fires later sees available false
        // and leaves the status alone.
        available = false;
        SJmstApplicationManager.putLog(CLASSNAME, "run", "End");
    }

    /**
     * 処理を終了する。
     */
    public void end() {
        SJmstApplicationManager.putLog(CLASSNAME, "end", "Start");
        // Only clears the flag and sets no status; run notices it after its current 10-second
        // sleep and the checker wait, which can take up to about 40 seconds.
        available = false;
        SJmstApplicationManager.putLog(CLASSNAME, "end", "End");
    }

    /**
     * GUMのレスポンスから、マイクロアップデートが実行中かを確認する。
     *
     * @param body レスポンスのボディ部分
     * @return 実行中の場合にtrue。
     */
    private boolean isUpdateExecute(byte[] body) throws Exception {
        SJmstApplicationManager.putLog(CLASSNAME, "isUpdateExecute",
                "Start(unitID=" + unitData.getUniqueID() + ", body=" + SJmstStringUtility.byteToHex(body) + ")");
        boolean isUpdating = false;
        // Bodies shorter than 4 bytes give false without looking at any value.
        if (body.length >= DKCMAIN_IS_MICRO_UPDATING_REQ_ALL_SIZE) {
            byte[] isMicroUpdating = new byte[DKCMAIN_IS_MICRO_UPDATING_REQ_ALL_SIZE];
            System.arraycopy(body, 0, isMicroUpdating, 0, DKCMAIN_IS_MICRO_UPDATING_REQ_ALL_SIZE);
            // The first four bytes are converted with SJmstByteUtility.byteToInt and compared with
            // the three known codes.
            switch (SJmstByteUtility.byteToInt(isMicroUpdating)) {
                case DKCMAIN_ONLINE_MICRO_UPDATING:
                case DKCMAIN_OFFLINE_MICRO_UPDATING:
                    isUpdating = true;
                    break;
                case DKCMAIN_NOT_MICRO_UPDATING:
                    break;
                default:
                    // The exception reaches the generic catch in checkUpdateStatus, which logs
                    // out, logs the error and rethrows it.
                    throw new Exception();
            }
        }
        SJmstApplicationManager.putLog(CLASSNAME, "isUpdateExecute", "End(return=" + isUpdating + ")");
        return isUpdating;
    }

    /**
     * GUMのレスポンスから、マイクロアップデートでエラーが発生したかを確認する。
     * オフセット16と24の値がいずれも0以外であれば、エラーがある。
     *
     * @param body レスポンスのボディ部分
     * @return エラーがある場合にtrue。
     */
    private boolean isError(byte[] body) {
        SJmstApplicationManager.putLog(CLASSNAME, "isError", "Start(unitID=" + unitData.getUniqueID() + ")");
        boolean isError = false;
        // Requires at least 8 + 5 * 4 = 28 bytes; the two words read start at 8 + 2 * 4 = 16 and 8
        // + 4 * 4 = 24. checkUpdateStatus already demands 28 bytes, so this guard holds for its
        // calls.
        if (body.length >= (DKCMAIN_GET_PROGRESS_RES_PROGRESS_OFFSET + 5 * DKCMAIN_GET_PROGRESS_RES_PROGRESS_SIZE)) {
            byte[] progress = new byte[DKCMAIN_GET_PROGRESS_RES_PROGRESS_SIZE];
            System.arraycopy(body,
                    (DKCMAIN_GET_PROGRESS_RES_PROGRESS_OFFSET + 2 * DKCMAIN_GET_PROGRESS_RES_PROGRESS_SIZE), progress, 0,
                    DKCMAIN_GET_PROGRESS_RES_PROGRESS_SIZE);
            // Only if the first word is nonzero is the second word read into the same buffer; both
            // must be nonzero for an error.
            if (SJmstByteUtility.byteToInt(progress) != 0) {
                System.arraycopy(body,
                        (DKCMAIN_GET_PROGRESS_RES_PROGRESS_OFFSET + 4 * DKCMAIN_GET_PROGRESS_RES_PROGRESS_SIZE), progress,
                        0, DKCMAIN_GET_PROGRESS_RES_PROGRESS_SIZE);
                if (SJmstByteUtility.byteToInt(progress) != 0) {
                    isError = true;
                }
            }
        }
        SJmstApplicationManager.putLog(CLASSNAME, "isError", "End(return=" + isError + ")");
        return isError;
    }

    /**
     * マイクロアップデートがすべて完了しているかを確認する。
     *
     * @return すべて完了している場合にtrue。
     */
    private boolean isAllCompleted() throws SJmstGUMException {
        SJmstApplicationManager.putLog(CLASSNAME, "isAllCompleted", "Start(unitID=" + unitData.getUniqueID() + ")");
        boolean isAllCompleted = true;
        // Sends request code 6 (DKCMAIN_GET_PROGRESS) with a 4-byte size.
        SJmstMicroUpdateRequestData data = new SJmstMicroUpdateRequestData(DKCMAIN_GET_PROGRESS,
                DKCMAIN_IS_MICRO_UPDATING_REQ_ALL_SIZE);
        SJmstApplicationManager.putLog(CLASSNAME, "isAllCompleted", SJmstStringUtility.byteToHex(data.getData()));
        // A SJmstGUMException thrown here goes through checkUpdateStatus's first catch, which logs
        // out and returns false, so the poll counts as still updating.
        SJmstMicroUpdateResponseData res = ctl.microUpdateRequest(data);
        SJmstApplicationManager.putLog(CLASSNAME, "isAllCompleted", SJmstStringUtility.byteToHex(res.getData()));
        // When the response is not successful, no entry is checked and the method returns its
        // initial true.
        if (res.isSuccessed()) {
            // The body is read as 16-byte entries (8-byte kind, 4-byte progress, 4 reserved bytes)
            // at i = 0, 16, 32 and so on. Reading stops at the body end or at 320 bytes (20
            // entries). Example: a 40-byte body checks the entries at 0 and 16, and at i = 32 the
            // end 48 exceeds 40, so the loop stops and drops the partial entry.
            byte[] body = res.getBody();
            // 検証
            for (int i = 0; ((i + DKCMAIN_GET_PROGRESS_RES_A_SIZE <= body.length)
                    && (i + DKCMAIN_GET_PROGRESS_RES_A_SIZE <= DKCMAIN_GET_PROGRESS_RES_KIND_OF_ERRCODE_OFFSET)); i =
                            i + DKCMAIN_GET_PROGRESS_RES_A_SIZE) {
                byte[] resA = new byte[DKCMAIN_GET_PROGRESS_RES_A_SIZE];
                System.arraycopy(body, i, resA, 0, DKCMAIN_GET_PROGRESS_RES_A_SIZE);

                // 種別の取得
                byte[] kindOfMicroBytes = new byte[DKCMAIN_GET_PROGRESS_RES_KIND_OF_MICRO_SIZE];
                System.arraycopy(resA, DKCMAIN_GET_PROGRESS_RES_KIND_OF_MICRO_OFFSET, kindOfMicroBytes, 0,
                        DKCMAIN_GET_PROGRESS_RES_KIND_OF_MICRO_SIZE);
                long kindOfMicro = SJmstByteUtility.byteToLong(kindOfMicroBytes);

                // 進捗率の取得
                byte[] progressBytes = new byte[DKCMAIN_GET_PROGRESS_RES_PROGRESS_SIZE];
                System.arraycopy(resA, DKCMAIN_GET_PROGRESS_RES_PROGRESS_OFFSET, progressBytes, 0,
                        DKCMAIN_GET_PROGRESS_RES_PROGRESS_SIZE);
                int progress = SJmstByteUtility.byteToInt(progressBytes);

                SJmstApplicationManager.putLog(CLASSNAME, "isAllCompleted",
                        "Checking(kind=" + kindOfMicro + ", progress=" + progress + ")");
                // Entries with kind 0 are skipped whatever their progress. Any other kind with
                // progress other than 100, including the error value -1, makes the result false.
                // The loop still goes on so every entry is logged.
                if (kindOfMicro != 0 && progress != 100) {
                    // 種別が0以外かつ進捗率が100でない場合は未完了と判断する。
                    SJmstApplicationManager.putLog(CLASSNAME, "isAllCompleted", "Not Completed");
                    isAllCompleted = false;
                }
            }
        }
        SJmstApplicationManager.putLog(CLASSNAME, "isAllCompleted", "End(return=" + isAllCompleted + ")");
        return isAllCompleted;
    }

    /**
     * DKCのバージョンが更新後のバージョンと一致するかを確認する。
     *
     * @return 一致する場合にtrue。
     */
    @Deprecated
    private boolean checkDKCVersion() {
        // Uses its own controller, which shadows the field, and logs it out on both the normal and
        // the exception path.
        SJmstGumConnectionController ctl = new SJmstGumConnectionController(unitData);
        boolean isDKCVerUpdated = false;
        SJsdlGUMRequestData reqData = new SJsdlGUMRequestData();
        reqData.setService("System");
        reqData.setAction("getFirmwareVersion");
        SJmstApplicationManager.putLog(CLASSNAME, "checkDKCVersion", reqData.getJSONData());
        try {
            SJsdlGUMResponseData resData = ctl.gumRequest(reqData);
            SJmstApplicationManager.putLog(CLASSNAME, "checkDKCVersion", resData.getJSONData());
            String DKC = null;
            String SVP = null;
            String DKCSVP = null;
            String DKCSVPBOOT = null;
            Object details = resData.getResponseMap().get("details");
            if (details != null && details instanceof List) {
                List detailSeq = SJsdlTextConvertUtility.castList(details);
                for (Object obj : detailSeq) {
                    if (obj instanceof Map) {
                        Map detailMap = SJsdlTextConvertUtility.castMap(obj);
                        Object t = detailMap.get("type");
                        // Only the "DKCMAIN" detail counts; a match of its "current" string with
                        // unitData.getNewDKCVersion() gives true, and any exception gives false.
                        if (t instanceof String && "DKCMAIN".equals((String) t)) {
                            Object current = detailMap.get("current");
                            if (current instanceof String && ((String) current).equals(unitData.getNewDKCVersion())) {
                                isDKCVerUpdated = true;
                            }
                        }
                    }
                }
            }
            ctl.logout();
        } catch (Exception e) {
            ctl.logout();
        }
        return isDKCVerUpdated;
    }

    /**
     * GUMのアップデートを実行しているかを確認する。
     *
     * @return アップデートが正常に完了した場合にtrue。
     * @throws Exception
     */
    private boolean checkUpdateStatus() throws Exception {
        SJmstApplicationManager.putLog(CLASSNAME, "checkUpdateStatus", "Start(unitID=" + unitData.getUniqueID() + ")");
        boolean finishUpdating = false;
        SJmstMicroUpdateRequestData data = new SJmstMicroUpdateRequestData(DKCMAIN_IS_MICRO_UPDATING,
                DKCMAIN_IS_MICRO_UPDATING_REQ_ALL_SIZE);
        SJmstApplicationManager.putLog(CLASSNAME, "checkUpdateStatus", SJmstStringUtility.byteToHex(data.getData()));

        try {
            SJmstMicroUpdateResponseData res = ctl.microUpdateRequest(data);
            SJmstApplicationManager.putLog(CLASSNAME, "checkUpdateStatus", SJmstStringUtility.byteToHex(res.getData()));
            // Unsuccessful replies and bodies under 28 bytes leave the result false, so the
            // checker reports UPDATING and the next poll asks again.
            if (res.isSuccessed() && res.getBody().length >= 28) {
                if (isUpdateExecute(res.getBody())) {
                    // マイクロアップデート中の場合は、アップデートが実行されたと判断し、フラグを保持する。
                    SJmstApplicationManager.putLog(CLASSNAME, "checkUpdateStatus", "Update is running.");
                    updateExecute = true;
                } else {
                    // マイクロアップデート中ではない場合
                    SJmstApplicationManager.putLog(CLASSNAME, "checkUpdateStatus", "Update is NOT running.");
                    // A not-running reply counts as finished only after some earlier poll has seen
                    // the update running; before that it returns false and waits for the update to
                    // begin.
                    if (updateExecute) {
                        // 以前にアップデート中だった場合は、エラーの有無と進捗状況を確認する。
                        SJmstApplicationManager.putLog(CLASSNAME, "checkUpdateStatus",
                                "Update is completed, and checking error status.");
                        if (isError(res.getBody())) {
                            SJmstApplicationManager.putLog(CLASSNAME, "checkUpdateStatus", "Update error occurred.");
                            // Both thrown exceptions fall into the generic catch below, which logs
                            // out, records the error and rethrows, so CheckUpdateProcess sets
                            // UPDATE_STATUS_ERROR.
                            throw new Exception(); // ミクロのエラーが発生しているので例外とする。
                        } else if (isAllCompleted()) {
                            // エラーなしで進捗状況がすべて完了していれば、完了と判断。
                            SJmstApplicationManager.putLog(CLASSNAME, "checkUpdateStatus",
                                    "Update is completed successfully.");
                            finishUpdating = true;
                            // Logout happens here on success and in each catch; the running and
                            // not-yet-started paths return without logging out.
                            ctl.logout();
                        } else {
                            // エラーなしで進捗状況が完了していない場合は例外とする。
                            SJmstApplicationManager.putLog(CLASSNAME, "checkUpdateStatus", "Update is not completed.");
                            throw new Exception();
                        }
                    }
                }
            }
        } catch (SJmstGUMException e1) {
            // GUM errors are swallowed: the method returns false, and the outer loop keeps polling
            // until the timeout.
            ctl.logout();
        } catch (Exception e2) {
            ctl.logout();
            e2.printStackTrace();
            SJmstApplicationManager.putError(CLASSNAME, "checkUpdateStatus", "Error occurred", e2);
            throw e2;
        }
        SJmstApplicationManager.putLog(CLASSNAME, "checkUpdateStatus", "End(return=" + finishUpdating + ")");
        return finishUpdating;
    }

    /**
     * Sets status 4 only while available is still true, so a run that already finished or was
     * ended keeps its own result.
     */
    class TimeoutTask extends TimerTask {
        public void run() {
            if (available) {
                unitData.getDKCUpdateStatusHandler().setStatus(4);
                available = false;
            }
        }
    }

    /**
     * A one-shot thread around a single checkUpdateStatus call; the outer run reads its status
     * field through getStatus and compares it with these per-instance codes.
     */
    class CheckUpdateProcess extends Thread {
        /** クラス名。 */
        private final String SUBCLASSNAME = CheckUpdateProcess.class.getSimpleName();

        protected int UPDATE_STATUS_CHECKING = 0;
        protected int UPDATE_STATUS_COMPLETE = 1;
        protected int UPDATE_STATUS_UPDATING = 2;
        protected int UPDATE_STATUS_ERROR = 3;

        /**
         * Stays CHECKING until run assigns a result, and the outer wait loop depends on that.
         */
        private int status = UPDATE_STATUS_CHECKING;

        @Override
        public void run() {
            SJmstApplicationManager.putLog(SUBCLASSNAME, "run", "Start");
            try {
                // true maps to COMPLETE, false to UPDATING, and any exception to ERROR.
                boolean finish = checkUpdateStatus();
                if (finish) {
                    status = UPDATE_STATUS_COMPLETE;
                } else {
                    status = UPDATE_STATUS_UPDATING;
                }
            } catch (Exception e) {
                status = UPDATE_STATUS_ERROR;
            }
        }

        public int getStatus() {
            return status;
        }
    }
}
