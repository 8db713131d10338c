/*
 * Runs an external command given as a list of arguments and hands back the thread that was
 * attached to its standard output. getExecCmdResult starts the process, starts one SJcStreamThread
 * on standard output and one on standard error, waits for the process to exit, then joins both
 * threads. In every case it then closes all three process streams and destroys the process.
 * createStrcmd builds the argument list from varargs. Because getExecCmdResult is static
 * synchronized, only one command runs through it at a time.
 */
package lanvivan.comweb.com.utility;

import java.io.IOException;
import java.util.ArrayList;

import lanvivan.comweb.servlet.thread.SJcStreamThread;
import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;

public class SJcExecCmdUty
{
    private static final String LOG_FUNCTION = "ComWeb";
    private static final String LOG_TITLE    = SJcExecCmdUty.class.getSimpleName();
    /**
     * Shared by every call; failures while running a command are logged to SN_System.log through
     * SJcComWebUty.
     */
    private static SJcLoggerInterface logger = SJcComWebUty.getLogger("SN_System.log");
    

    /**
     * コマンド実行結果の取得処理
     *
     * <pre>
     * ・コマンドを実行中にエラーが発生した場合は、ログを出力し、その時点の標準出力読み込みスレッド(未生成ならnull)を返却する。
     * </pre>
     * @param strcmd String List型の実行コマンド＆想定パラメータ
     * @return 標準出力を読み込んだスレッド
     */
    public synchronized static SJcStreamThread getExecCmdResult(
            ArrayList<String> strcmd)
    {
        Process       execProc  = null;
        SJcStreamThread stThread = null;
        String        LOG_SUBTITLE = "getExecCmdResult";

        try
        {
            ProcessBuilder builder = new ProcessBuilder(strcmd);
            execProc  = builder.start();

            stThread = new SJcStreamThread(execProc.getInputStream());
            stThread.start();

            // This standard error thread is started and joined like the output thread but is never
            // returned.
            SJcStreamThread errStream = new SJcStreamThread(execProc.getErrorStream());
            errStream.start();

            // Waits for the process to exit, then joins both threads, so the returned thread has
            // finished before the caller receives it.
            execProc.waitFor();
            stThread.join();
            errStream.join();

        }
        catch (Exception ex)
        {
            // Any failure, including an interrupt during waitFor or join, is only logged. The
            // method still returns stThread, which stays null if the process or its thread could
            // not be started.
            logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Exception.", ex);
        }
        finally
        {
            // Runs on success and failure alike. Close errors are swallowed so that all three
            // closes and destroy are still attempted.
            if (execProc != null)
            {
                try
                {
                    execProc.getInputStream().close();
                }
                catch (IOException ioe)
                {
                }

                try
                {
                    execProc.getOutputStream().close();
                }
                catch (IOException ioe)
                {
                }

                try
                {
                    execProc.getErrorStream().close();
                }
                catch (IOException ioe)
                {
                }

                execProc.destroy();
            }
        }

        return stThread;
    }

    /**
     * 起動パラメータ生成処理
     *
     * <pre>
     * ・引数パラメータをList形式に変換する。
     * </pre>
     * @param param 可変長引数で指定した実行コマンド＆パラメータ(引数１，引数２、…)
     *
     * @return String List型の実行コマンド＆想定パラメータ
     */
    public static ArrayList<String> createStrcmd(String... param)
    {
        // Copies the arguments in order; for example createStrcmd("ls", "-l") gives [ls, -l], and
        // no arguments give an empty list.
        ArrayList<String> strcmd = new ArrayList<String>();

        for (int i = 0; i < param.length; i++)
        {
            strcmd.add(param[i]);
        }

        return strcmd;
    }

}
