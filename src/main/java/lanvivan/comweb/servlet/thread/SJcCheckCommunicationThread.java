/*
 * Coordinates the startup readiness check. run reads the retry settings, starts the HTTP check and
 * the Jetty port check in parallel, waits for both, and then writes trace log entries according to
 * the outcome. When both pass it logs Ready, and an HTTP failure logs that check's port report.
 * The process-info export batch then runs on every path that gets this far. A Jetty failure logs
 * its port report, sets errorEndFlg and ends the JVM.
 */
package lanvivan.comweb.servlet.thread;

import java.util.ArrayList;

import lanvivan.comweb.com.utility.SJcComWebUty;
import lanvivan.comweb.com.utility.SJcExecCmdUty;
import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;
import lanvivan.sn2.com.utility.SJcEnvUty;
import lanvivan.sn2.com.utility.SJcTRLogUty;

/**
 * <p> タイトル：SJcCheckCommunicationThread.java </p>
 * <p> 説    明：ポート疎通を確認する処理を行うクラス </p>
 */
public class SJcCheckCommunicationThread extends Thread {
    /**
     * インタフェースの初期化。
     */
    private static final String LOG_FUNCTION = "ComWeb";
    private static final String LOG_TITLE = SJcCheckCommunicationThread.class.getSimpleName();
    private SJcLoggerInterface logger = SJcComWebUty.getLogger("SN_System.log");
    SJcStreamThread stThread = null;

    /**
     * Set true only on the Jetty failure path, immediately before System.exit.
     */
    private boolean errorEndFlg = false;

    /***
     * コンストラクタ
     *************/
    public SJcCheckCommunicationThread() {
    }

    /**
     * スレッド。
     */
    public void run() {
        String LOG_SUBTITLE = "run";
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

        //HTTP使用可否判定用インターバル時間
        long httpInterval = SJcEnvUty.getProperty2int("HTTP_RETRY_INTERVAL", 1000);
        //HTTP使用可否判定用リトライ回数
        int httpCountMax = SJcEnvUty.getProperty2int("HTTP_RETRY_COUNT", 60);
        //IP、ポート使用状況判定用インターバル時間
        long commandInterval = SJcEnvUty.getProperty2int("COMMAND_RETRY_INTERVAL", 1000);
        //IP、ポート使用状況判定用リトライ回数
        int commandCountMax = SJcEnvUty.getProperty2int("COMMAND_RETRY_COUNT", 60);

        //Apacheのポート確認クラス
        SJcCheckApacheCommunicationThread apacheThread = null;
        //Jettyのポート確認クラス
        SJcCheckJettyPortThread jettyThread = null;

        //Apache判定結果
        boolean apacheFlg = false;
        //Jetty判定結果
        boolean jettyFlg = false;

        // Settings are read as ints and widened to long for the intervals; the defaults give each
        // check 60 retries one second apart.
        try{
            //Apacheのポート確認処理
            apacheThread = new SJcCheckApacheCommunicationThread(httpInterval,httpCountMax);
            // Both checks run concurrently, so the total wait is set by the slower check rather
            // than by the sum of the two.
            apacheThread.start();
            //Jettyのポート確認処理
            jettyThread = new SJcCheckJettyPortThread(commandInterval,commandCountMax);
            jettyThread.start();
            // Joining both before reading judgeCheckResult makes each thread's final flags visible
            // here; reading earlier could see values still being written.
            apacheThread.join();
            jettyThread.join();
            //結果を格納する
            apacheFlg = apacheThread.judgeCheckResult();
            jettyFlg = jettyThread.judgeCheckResult();

            // When only Jetty fails nothing is logged at this point; its report comes below,
            // together with the exit.
            if(apacheFlg && jettyFlg) {
                //[TRラベル:TRMAAS000002]
                SJcTRLogUty.info("Web Application Server", "TRMAAS000002", "Ready");
            } else if(apacheFlg != true) {
                //Apache判定が正しくない場合
                //[TRラベル:TRMAAS000003]
                apacheThread.outputTRLog();
            }

            //プロセス情報をExportする
            exportProcessInfo();

            // The export above has already run, so its output is logged even when the process is
            // about to stop; the JVM then ends with status 0.
            if(jettyFlg != true){
                logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "System exit.");
                //[TRラベル:TRMAAS000004][TRラベル:TRMAAS000005]
                jettyThread.outputTRLog();
                //エラー終了フラグを立てる
                errorEndFlg = true;
                //システム終了
                System.exit(0);
            }

        } catch (InterruptedException ie) {
            // join throws when this coordinating thread is interrupted. Both checks were assigned
            // before any join, so they are non-null here; the interrupt is passed on to them and
            // no result is logged.
            logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "catch Thread interrupted.");
            apacheThread.interrupt();
            jettyThread.interrupt();
        }
    }

    /**
     * エラー終了フラグを返す。
     */
    public boolean getErrorEndFlg() {
        return errorEndFlg;
    }


    /**
     * プロセス情報のExport処理を行う。
     */
    private void exportProcessInfo(){
        String LOG_SUBTITLE = "exportProcessInfo";
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
        ArrayList<String> execBatcmd = new ArrayList<String>();
        //既定の保存先のパス
        String cmnDataPath = SJcEnvUty.getCmnDataPath();
        //エクスポート用バッチファイル
        String batFile = SJcEnvUty.getProperty("COMMAND_EXPORT_DIR");
        // Without COMMAND_EXPORT_DIR the export is skipped and stThread stays null.
        if(batFile == null){
            logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "batFile Undefined.");
            return;
        }
        //バッチ実行用コマンド作成
        String batFilePath = cmnDataPath + batFile;
        // The setting is appended to the data path with no separator added, so it must carry any
        // separator itself. cmd /c runs the batch file and exits, and 2>&1 asks cmd to merge the
        // batch file's error output into standard output, so both end up in the captured lines.
        execBatcmd = SJcExecCmdUty.createStrcmd("cmd", "/c", batFilePath, "2>&1");
        //Export実施
        stThread = SJcExecCmdUty.getExecCmdResult(execBatcmd);
        // When no stream reader comes back, only the End entry is logged.
        if (stThread != null) {
            ArrayList<String> list = stThread.getList();
            for(String line: list) {
                logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, line);
            }
        }
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
    }
}
