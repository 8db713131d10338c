/*
 * Checks whether the local HTTP server answers on its configured port, retrying for a bounded
 * time. run resolves the port for MAPPWebServer. judgeResponse then makes one GET to /test.html on
 * localhost through checkPortConnection, which chains makeURL, getConnection and getResponseCode.
 * Unless that first answer is 200, retryCheckPortConnection sleeps and probes again up to countMax
 * times. The outcome is kept in apacheFlg and the probed port in apachePort, so callers should
 * join the thread before reading judgeCheckResult or calling outputTRLog.
 */
package lanvivan.comweb.servlet.thread;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import lanvivan.comweb.com.utility.SJcComWebUty;
import lanvivan.portmanager.SJsncPortManager;
import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;
import lanvivan.sn2.com.utility.SJcEnvUty;
import lanvivan.sn2.com.utility.SJcTRLogUty;

/**
 * <p> タイトル：SJcCheckApacheCommunicationThread.java </p>
 * <p> 説    明：Apacheのポート疎通を確認する処理を行うクラス </p>
 */
public class SJcCheckApacheCommunicationThread extends Thread {
    /**間隔[ms]*/
    long interval;
    /**最大リトライ回数*/
    int countMax;

    /**
     * インタフェースの初期化。
     */
    private static final String LOG_FUNCTION = "ComWeb";
    private static final String LOG_TITLE = SJcCheckApacheCommunicationThread.class.getSimpleName();
    private SJcLoggerInterface logger = SJcComWebUty.getLogger("SN_System.log");

    /**
     * Written only by run on this thread and read by other threads through judgeCheckResult; a
     * caller that joins this thread first sees the final value, because join orders the write
     * before the read. Stays false if run ends through any exception.
     */
    boolean apacheFlg = false;
    /**
     * Port actually probed; stays 0 until run resolves it, and outputTRLog reports it as the first
     * of four ports.
     */
    int apachePort = 0;

    /**
     *  コンストラクタ<BR>
     */
    public SJcCheckApacheCommunicationThread(long interval, int countMax) {
        // interval is the pause in milliseconds before each retry and countMax the number of
        // retries after the first attempt; both are passed unchanged to judgeResponse.
        this.interval = interval;
        this.countMax = countMax;
    }

    /**
     * スレッド。
     */
    public void run() {
        String LOG_SUBTITLE = "run";
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

        // Any exception here, including an interrupt, leaves apacheFlg false, so the check counts
        // as failed while the thread still logs its end.
        try {
            /**ポートの取得*/
            apachePort = getPortNum("MAPPWebServer");
            /**ポートの疎通判定*/
            apacheFlg = judgeResponse(apachePort, "/test.html", interval, countMax);

        } catch (InterruptedException ie) {
            /**途中で割込みが発生した場合処理を終わらせる*/
            logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "InterruptedException.");
        } catch (Exception ex) {
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Exception.", ex);
        }
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
    }

    /*********************************************************************************
     * ポートの取得を行う
     * @param funcName：機能名
     * @return
     *********************************************************************************/
    private int getPortNum(String funcName) {
        String LOG_SUBTITLE = "getPortNum";
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

        int portNum = 0;
        //入力ファイルを読込んで、ポート番号を取得
        portNum = SJsncPortManager.getMappPortNo(funcName);

        //取得失敗時デフォルトのポート番号を設定
        if(portNum < 0) {
            // A negative result from the port manager means the lookup failed. Only the four names
            // below have defaults, so any other name keeps the negative value, and the warning is
            // logged either way. For example, a lookup of RMIClassLoader that returns -1 yields
            // 51099.
            switch(funcName) {
                case"MAPPWebServer":
                    portNum = 80;
                    break;
                case "MAPPWebServerHttps":
                    portNum = 443;
                    break;
                case "RMIClassLoader":
                    portNum = 51099;
                    break;
                case "RMIClassLoaderHttps":
                    portNum = 5443;
                    break;
                default:
                    break;
            }
            logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, funcName + " : Get portNum Failed. Set portNum default=" + portNum);
        }
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
        return portNum;
    }

    /*********************************************************************************
     * 指定ポートへの疎通をチェックする
     * @param portNum：チェックするポート番号
     * @param path：チェック対象のパス
     * @param conTime：接続時タイムアウト時間[ms]
     * @param readTime：読込み時タイムアウト時間[ms]
     * @return
     *********************************************************************************/
    private int checkPortConnection(int portNum, String path, int conTime, int readTime) {
        String LOG_SUBTITLE = "checkPortConnection";
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

        // -1 marks a failure before any HTTP status is known, keeping it apart from real statuses
        // such as 404 or 503.
        int rCode = -1;
        HttpURLConnection connection;

        //URLの作成
        URL url = makeURL(portNum, path);
        if (url == null) {
            rCode = -1;
            return rCode;
        }

        //httpURLの作成
        connection = getConnection(url);
        if (connection == null) {
            rCode = -1;
            return rCode;
        }

        // Either -1 from a connection or read failure, or the server's HTTP status; only 200
        // counts as success upstream.
        rCode = getResponseCode(connection, conTime, readTime);

        //リソース解放
        connection.disconnect();
        connection = null;
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");

        return rCode;
    }

    /*********************************************************************************
     * ポートレスポンス処理を行う。疎通できない場合リトライをする。リトライ上限回数を
     * 超えても疎通できていない場合はエラーとする
     * @param portNum：チェックするポート番号
     * @param path：チェック対象のパス
     * @param interval：リトライ間隔
     * @param countMax：最大リトライ回数
     * @return 疎通できた場合true、疎通できなかった場合false
     *********************************************************************************/
    private boolean judgeResponse(int portNum,String path,long interval,int countMax) throws IOException, InterruptedException {
        boolean flg = false;
        int responseCode = 0;
        //接続時タイムアウト
        int conTime = SJcEnvUty.getProperty2int("HTTP_CONNECT_TIMEOUT", 1000);
        //読込み時タイムアウト
        int readTime = SJcEnvUty.getProperty2int("HTTP_READ_TIMEOUT", 1000);

        // The first attempt runs without any wait, and only a non-200 result starts the retry
        // loop, which probes /test.html. With the defaults of 60 retries at 1000 ms, a server that
        // never answers keeps this thread busy for at least a minute, plus up to the two timeouts
        // per attempt.
        responseCode = checkPortConnection(portNum, path, conTime, readTime);
        //レスポンスコード200の場合正常に疎通できたと判断
        if (responseCode==200) {
            flg = true;
        } else {
            //レスポンスコード200以外の場合リトライ
            responseCode = retryCheckPortConnection(portNum, "/test.html", conTime, readTime, interval, countMax);
            //リトライ後レスポンスコード200の場合、正常に疎通できたと判断
            if (responseCode!=200) {
                //リトライ後レスポンスコード200以外の場合、エラーとする
                flg = false;
            } else {
                flg = true;
            }
        }
        return flg;
    }

    /*********************************************************************************
     * url接続の作成を行う
     * @param portNum：チェックするポート番号
     * @param path：チェック対象のパス
     * @return
     *********************************************************************************/
    private URL makeURL(int portNum, String path) {
        String LOG_SUBTITLE = "makeURL";
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

        URI uri = null;
        URL url = null;
        try {
            // The multi-argument URI constructor quotes characters that are not allowed in a path.
            // The host is fixed to localhost, so only a server on this machine is probed.
            uri = new URI("http", null, "localhost", portNum, path, null, null);
            url = uri.toURL();
        } catch(Exception e) {
            logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Error occured.", e);
            return null;
        }
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");

        return url;
    }

    /*********************************************************************************
     * httpURLをコネクションし、コネクションを返す
     * @param url：URL
     * @return
     *********************************************************************************/
    private HttpURLConnection getConnection(URL url) {
        String LOG_SUBTITLE = "getConnection";
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

        HttpURLConnection connection = null;
        try {
            // openConnection does not contact the server yet; the cast holds because the scheme is
            // http. The request is actually sent in getResponseCode.
            connection = (HttpURLConnection) url.openConnection();
        } catch(IOException e) {
            logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Error occured.", e);
            return null;
        }
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");

        return connection;
    }

    /*********************************************************************************
     * レスポンスコードを取得する
     * @param connection：コネクション
     * @param conTime：接続時タイムアウト時間[ms]
     * @param readTime：読込み時タイムアウト時間[ms]
     * @return
     *********************************************************************************/
    private int getResponseCode(HttpURLConnection connection, int conTime, int readTime) {
        String LOG_SUBTITLE = "getResponseCode";
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

        int responseCode = 0;
        try {
            // Method and timeouts must be set before getResponseCode, because that call opens the
            // connection. Set later, the method change throws and the timeouts no longer apply.
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(conTime);
            connection.setReadTimeout(readTime);
            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "setConnectionTimeout(ms) : " + conTime);
            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "setReadTimeout(ms) : " + readTime);
            // Blocks until a status line arrives or a timeout fires. A refused connection or a
            // timeout lands in the catch below and is reported as -1.
            responseCode = connection.getResponseCode();
        } catch(Exception e) {
            logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Error occured.", e);
            return -1;
        }
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");

        return responseCode;

    }

    /*********************************************************************************
     * 設定時間内のリトライ処理を行い、終了時のステータスを判定する
     * @param portNum：リトライするポート番号
     * @param path：リトライ対象のパス
     * @param conTime：接続時タイムアウト時間[ms]
     * @param readTime：読込み時タイムアウト時間[ms]
     * @param interval：リトライ時のインターバル[ms]
     * @param countMax：リトライ回数          [count]
     * @return リトライ終了時のレスポンスコード
     * @throws InterruptedException
     *********************************************************************************/
    private int retryCheckPortConnection(int portNum, String path, int conTime, int readTime, long interval, int countMax) throws InterruptedException {
        String LOG_SUBTITLE = "retryCheckPortConnection";
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Retry interval =" + interval + ", RetryCountMax = " + countMax);

        int rCode = 0;
        int count = 0;
        // count rises once per completed probe, so at most countMax probes follow the initial one.
        // With countMax of 0 or less the loop never runs and 0 is returned, which judgeResponse
        // treats as failure.
        while (count < countMax) {
            // Reset before the sleep, so that an aborted wait ends the loop with 0 rather than the
            // previous probe's status.
            rCode = 0;
            //リトライインターバル時間待ち処理
            boolean b = SJcComWebUty.sleepExecutor(interval);
            // A false result from sleepExecutor is treated as an interrupted wait, and the loop
            // stops without a further probe instead of throwing.
            if (b == false) {
                logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "throw InterruptedException.");
                break;
            }
            logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Retry start. count =" + count);

            rCode = checkPortConnection(portNum, path, conTime, readTime);
            count++;
            //レスポンスコード200の場合、正常に疎通できたと判断
            if (rCode == 200) {
                //ポートのレスポンスが200だったらリトライを終了
                break;
            }
        }

        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
        return rCode;
    }

    /**
     * 判定処理の結果を返す。
     */
    public boolean judgeCheckResult() {
        // True only if run finished with a 200, either first time or on a retry; meaningful only
        // after this thread has been joined.
        return apacheFlg;
    }

    /**
     * 疎通失敗時のTRログを出力する。
     */
    public void outputTRLog() {
        //各ポート番号を取得
        int numMappWebServerHttps = getPortNum("MAPPWebServerHttps");
        // The other three ports are looked up here rather than in run, each falling back to its
        // default on failure. The report therefore lists MAPPWebServer, MAPPWebServerHttps,
        // RMIClassLoader and RMIClassLoaderHttps in that order.
        int numRmiClassLoader = getPortNum("RMIClassLoader");
        int numRmiClassLoaderHttps = getPortNum("RMIClassLoaderHttps");

        // The value probed by run, or 0 if run never resolved it.
        String portNumStr = String.valueOf(apachePort);
        String numMappWebServerHttpsStr = String.valueOf(numMappWebServerHttps);
        String numRmiClassLoaderStr = String.valueOf(numRmiClassLoader);
        String numRmiClassLoaderHttpsStr = String.valueOf(numRmiClassLoaderHttps);

        String sumInfo = String.format("Warning : Failed to connect the MAPPWebServer. Some of port is already in use. Port=%s,%s,%s,%s.",
                portNumStr,numMappWebServerHttpsStr,numRmiClassLoaderStr,numRmiClassLoaderHttpsStr);

        // [TRラベル:TRMAAS000003]Web Application Server Failed to connect the MAPPWebServer
        SJcTRLogUty.warn("Web Application Server", "TRMAAS000003", sumInfo);
    }
}
