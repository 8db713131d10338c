/*
 * Waits until this JVM itself holds two TCP ports, reading Windows netstat output rather than
 * connecting to them. run resolves the web and stop ports, and judgePortUsable calls
 * checkPortUsable once. Unless both ports were found, retryCheckPortUsable then sleeps and rescans
 * up to countMax times. checkPortUsable only ever sets jettyFlg and jettyStopFlg to true, so a
 * port seen once stays counted. Callers should join the thread before reading judgeCheckResult or
 * calling outputTRLog, which reports each port that was never found.
 */
package lanvivan.comweb.servlet.thread;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;

import lanvivan.comweb.com.utility.SJcComWebUty;
import lanvivan.comweb.com.utility.SJcExecCmdUty;
import lanvivan.portmanager.SJsncPortManager;
import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;
import lanvivan.sn2.com.utility.SJcTRLogUty;

/**
 * <p> タイトル：SJcCheckJettyPortThread.java </p>
 * <p> 説    明：Jettyのポート使用状況を確認する処理を行うクラス </p>
 */
public class SJcCheckJettyPortThread extends Thread {
    /**間隔[ms]*/
    long interval;
    /**最大リトライ回数*/
    int countMax;

    /**
     * インタフェースの初期化。
     */
    private static final String LOG_FUNCTION = "ComWeb";
    private static final String LOG_TITLE = SJcCheckJettyPortThread.class.getSimpleName();
    private SJcLoggerInterface logger = SJcComWebUty.getLogger("SN_System.log");
    /**
     * Holds the reader of the latest netstat run; it is replaced on every scan.
     */
    SJcStreamThread stThread = null;

    /**jettyのポートが使用されているかの判断*/
    boolean jettyFlg = false;
    /**jettyStopのポートが使用されているかの判断*/
    boolean jettyStopFlg = false;
    /**jettyのポート*/
    int jettyPort = 0;
    /**jettyStopのポート*/
    int jettyStopPort = 0;

    /**
     *  コンストラクタ<BR>
     */
    public SJcCheckJettyPortThread(long interval, int countMax) {
        // interval is the pause in milliseconds before each rescan, and countMax is the number of
        // rescans after the first scan.
        this.interval = interval;
        this.countMax = countMax;
    }

    /**
     * スレッド。
     */
    public void run() {
        String LOG_SUBTITLE = "run";
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

        try {
            //ポートの取得(JettyのWeb画面用ポート)
            jettyPort = getPortNum("CommonJettyStart");
            //ポートの取得(Jetty停止用ポート)
            jettyStopPort = getPortNum("CommonJettyStop");
            judgePortUsable("0.0.0.0", jettyPort, "127.0.0.1", jettyStopPort, interval, countMax);
        } catch (InterruptedException ie) {
            /**途中で割込みが発生した場合処理を終わらせる*/
            logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "InterruptedException.");
        } catch (Exception ex) {
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Exception.", ex);
        }
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
    }

    /*********************************************************************************
     * ポート番号の取得を行う
     * @param funcName：機能名
     * @return portNum：ポート番号
     *********************************************************************************/
    private int getPortNum(String funcName) {
        String LOG_SUBTITLE = "getPortNum";

        int portNum = 0;
        //入力ファイルを読込んでポート番号を取得
        portNum = SJsncPortManager.getMappPortNo(funcName);

        //取得失敗時デフォルトのポート番号を設定
        if(portNum < 0) {
            // A negative lookup result means failure, and only the two Jetty names have defaults.
            // For example, a failed CommonJettyStop lookup gives 8210.
            switch(funcName) {
                case"CommonJettyStart":
                    portNum = 8080;
                    break;
                case"CommonJettyStop":
                    portNum = 8210;
                    break;
                default:
                    break;
            }
            logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, funcName + " : Get portNum Failed. Set portNum default=" + portNum);
        }
        return portNum;
    }

    /*********************************************************************************
     * ポートが使用可能かのチェックを行う。使用状況判断処理→リトライ処理の順で行う。
     * @param startIP：起動ポートの種類
     * @param startPortNum：起動ポート番号
     * @param stopIP：停止ポートの種類
     * @param stopPortNum：停止ポート番号
     * @param interval：リトライインターバル[ms]
     * @param countMax：最大リトライ回数
     * @throws IOException
     * @throws InterruptedException
     **********************************************************************************/
    private void judgePortUsable(String startIP, int startPortNum,String stopIP, int stopPortNum,long interval,int countMax) throws IOException,InterruptedException{
        //現時点のポートの使用状況を確認する
        checkPortUsable(startIP, startPortNum, stopIP, stopPortNum);

        // Retries only when at least one port is still missing; if both were found on the first
        // scan, no wait happens.
        if(jettyFlg == false || jettyStopFlg == false){
            //使用されていない場合リトライ処理を行う
            retryCheckPortUsable(startIP,startPortNum,stopIP,stopPortNum, interval, countMax);
        }
    }

    /*********************************************************************************
     * ポートが使用可能かのチェックを行う。
     * @param startIP：起動ポートの種類
     * @param startPortNum：起動ポート番号
     * @param stopIP：停止ポートの種類
     * @param stopPortNum：停止ポート番号
     *********************************************************************************/
    private void checkPortUsable(String startIP, int startPortNum,String stopIP, int stopPortNum){
        String LOG_SUBTITLE = "checkPortUsable";
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

        // netstat -ano prints five whitespace-separated columns per connection: protocol, local
        // address, foreign address, state and owning PID. Header and other lines split into a
        // different count and are skipped.
        int portParamNum = 5;
        String startPortInfo = startIP + ":" + String.valueOf(startPortNum);
        String stopPortInfo = stopIP + ":" + String.valueOf(stopPortNum);
        // The runtime name usually has the form pid@host, so the part before @ is this JVM's PID.
        // Matching it against column five ignores the same ports held by other processes.
        String pid = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];

        ArrayList<String> netstatStrcmd = new ArrayList<String>();
        //ポートの使用状況を確認するコマンドを作成
        netstatStrcmd = SJcExecCmdUty.createStrcmd("netstat", "-ano", "-p", "TCP");
        //判定実施
        stThread = SJcExecCmdUty.getExecCmdResult(netstatStrcmd);
        if (stThread != null) {
            ArrayList<String> portList = stThread.getList();
            for(String port: portList) {
                port = port.trim();
                //スペースを区切り文字にして分割
                String sp[]= port.split("\\s+");
                //分割数が5の場合stringからport情報を取得
                if(sp.length == portParamNum) {
                    if(startPortInfo.equals(sp[1])&& pid.equals(sp[4])){
                        //ポートが使用されている場合
                        jettyFlg = true;
                    } else if(stopPortInfo.equals(sp[1])&& pid.equals(sp[4])){
                        jettyStopFlg = true;
                    }
                }
            }
        }
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
    }

    /*********************************************************************************
     * 設定時間内のリトライ処理を行い、終了時のステータスを判定する
     * @param startIP：起動ポートの種類
     * @param startPortNum：起動ポート番号
     * @param stopIP：停止ポートの種類
     * @param stopPortNum：停止ポート番号
     * @param interval：リトライ時のインターバル[ms]
     * @param countMax：リトライ回数          [count]
     * @throws InterruptedException
     *********************************************************************************/
    private void retryCheckPortUsable(String startIP, int startPortNum,String stopIP, int stopPortNum,long interval,int countMax) throws InterruptedException {
        String LOG_SUBTITLE = "retryCheckPortUsable";
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Retry interval =" + interval + ", RetryCountMax = " + countMax);

        int count = 0;
        // Up to countMax rescans follow the initial scan. With countMax of 0 or less the loop is
        // skipped and the flags from the first scan stand.
        while (count < countMax) {
            //リトライインターバル時間待ち処理
            boolean b = SJcComWebUty.sleepExecutor(interval);
            // A false return is treated as an interrupted wait and ends retrying with the current
            // flags.
            if (b == false) {
                logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "throw InterruptedException.");
                break;
            }
            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Retry start. count =" + count);

            //リトライ処理
            checkPortUsable(startIP,startPortNum,stopIP,stopPortNum);
            count++;
            //リトライの繰り返しの処理をやめるかの判定→両方のポートが使用されていないと終了しない
            if(jettyFlg == true && jettyStopFlg == true){
                break;
            }
        }
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
    }

    /**
     * Jettyの判定処理の結果を返す。
     */
    public boolean judgeCheckResult() {
        // Both ports must have been seen. The result is meaningful only after the thread was
        // joined, when the flags are final.
        if(jettyFlg==true && jettyStopFlg==true){
            return true;
        } else{
            return false;
        }
    }

    /**
     * Jettyのポート確認失敗時のTRログを出力する。
     */
    public void outputTRLog() {
        //どちらのポートが使用されていない場合TRログを出力する
        if(jettyFlg != true){
            //Web画面用のポート判断処理でポートが使用できない場合
            String portNumStr = String.valueOf(jettyPort);
            // A missing web port logs an error plus a Stopped entry, while a missing stop port
            // below logs only its error; when both are missing, three entries are written.
            String sumInfo = String.format("Failed : Failed to connect to the starting port of the web server. Port=%s.",portNumStr);
            //[TRラベル:TRMAAS000004]Web Application Server Failed to connect to the starting port of the web server
            SJcTRLogUty.error("Web Application Server", "TRMAAS000004", sumInfo);
            // Stopped
            SJcTRLogUty.info("Web Application Server", "TRMAAS000007", "Stopped");
        }
        // Checked independently of the branch above, so both reports can appear.
        if(jettyStopFlg != true){
            //停止用ポートの判断処理でポートが使用できない場合
            String portNumStr = String.valueOf(jettyStopPort);
            String sumInfo = String.format("Failed : Failed to connect to the stopping port of the web server. Port=%s.",portNumStr);
            //[TRラベル:TRMAAS000005]Web Application Server Failed to connect to the stopping port of the web server
            SJcTRLogUty.error("Web Application Server", "TRMAAS000005", sumInfo);
        }
    }
}
