/*
 * Drains a process's output stream on its own thread, adding each line to a list until end of
 * stream, then closes the reader. Callers should wait for the thread to end before reading
 * getList, since lines are added without synchronization.
 */
package lanvivan.comweb.servlet.thread;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import lanvivan.comweb.com.utility.SJcComWebUty;
import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;

/**
 * <p> タイトル：SJcStreamThread.java </p>
 * <p> 説    明：実行プロセスのストリーム取得を行う</p>
 */
public class SJcStreamThread extends Thread {
    /** 入力ストリームのリーダー */
    private BufferedReader is;
    /** 読み込んだ行のリスト */
    private ArrayList<String> list = new ArrayList<String>();
    /** バッファサイズ定数 */
    private static final int BUFFER_SIZE = 1024;
    // ログ用定数
    private static final String LOG_FUNCTION = "ComWeb";
    /** ログのタイトルを格納 */
    private static final String LOG_TITLE = SJcStreamThread.class.getSimpleName();
    /**ログを扱うインターフェース */
    private SJcLoggerInterface logger = SJcComWebUty.getLogger("SN_System.log");

    /**
     * コンストラクタ。
     */
    public SJcStreamThread(InputStream is) {
        // Decodes with the platform default charset; 1024 is the buffer size in characters.
        this.is = new BufferedReader(new InputStreamReader(is), BUFFER_SIZE);
    }

    /**
     * スレッド。
     */
    public void run() {
        String LOG_SUBTITLE = "run";
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
        try {
            String line;
            // readLine strips line terminators and returns null only at end of stream, that is,
            // once the process closes its output.
            while ((line = is.readLine()) != null) {
                list.add(line);
            }
        } catch(IOException e) {
            // Lines read before the error stay in the list.
            logger.warn(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Error occured.", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignore) {
                    //他に処理なし
                }
            }
        }
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
    }

    /**
     * Listを取得する。
     */
    public ArrayList<String> getList() {
        // Returns the live list itself, so a caller can see lines still being added, and any
        // change the caller makes is visible to later callers.
        return list;
    }
}
