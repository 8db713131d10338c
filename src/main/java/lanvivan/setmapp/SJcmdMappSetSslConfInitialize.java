/*
 * Resets the SSL settings by deleting the module's SSL configuration properties file, but only
 * after the user confirms at a console prompt. main creates an instance, sets the log function
 * name and hands the arguments to the inherited calledExternal. checkArgvParameter refuses to
 * continue unless the default settings file exists. execute then repeats the y/n prompt on
 * standard input, deletes the file while holding syncObject, and turns every failure into an
 * SJcmdMappSetException carrying a message code.
 */
package lanvivan.setmapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.sn2.com.utility.SJcLogUty;

/*
 *
 * Description:
 * After user confirmation, deletes the SSL settings file (./MpSsl/cnf/MappSsl.properties).
 * The built-in default settings file (./MpSsl/def/MappSsl.properties) must exist.
 *
*/

public class SJcmdMappSetSslConfInitialize extends SJcmdMappSetSslConfSetting {

    //Log function name
    private static final String LOG_FUNCTION = SJcmdMappSetSslConfInitialize.class.getSimpleName();

    /**
     * 呼び出し方法:
       引数なし
     */
    public static synchronized void main(String[] argv) {
        //インスタンス生成
        SJcmdMappSetSslConfInitialize cls = new SJcmdMappSetSslConfInitialize();
        //ログのfunction名を設定する
        cls.setLogFuncChild(LOG_FUNCTION);
        // The log function name is set first so that log lines written during the run carry this
        // class's name.
        cls.calledExternal(argv);
    }


    /**
          引数チェックをする

        @exception 207017:デフォルト設定ファイルが存在しない場合
    */
    protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
        // Index 1 of the stack trace is the frame of the running method, so this yields
        // "checkArgvParameter".
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        //check null
        checkNullArgvParameter( argv );
        // The parts are joined with no separator added here.
        String strSslSettingsFile = strModDirAbsPath + FILE_NAME_SSL_DEFAULT_DIR + FILE_NAME_SSL_DEFAULT_PROP;

        // isFile is false for a missing path and also for a directory, so either case fails with
        // 207017.
        if (!(new File(strSslSettingsFile)).isFile()) {
            //ログ出力
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                          "SSL Settings=" + strSslSettingsFile);
            throw new SJcmdMappSetException("207017"); //設定ファイルが存在しません。
        }
    }

    /**
     *処理実行
     */
    protected void execute()throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        String strConfirm = null;
        BufferedReader br = null;

        //同時実行を防ぐ
        synchronized(syncObject){
            // Prompting and deletion both run inside this lock, so two runs sharing syncObject
            // cannot interleave.
            SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

            try {
                br = new BufferedReader(new InputStreamReader(System.in));
                // The prompt repeats until the user enters y or n in either case; an empty line or
                // any other text prompts again.
                while (true) {
                    //execute confirm
                    SJcmdMappSetException eExecuteConfirm =
                            new SJcmdMappSetException("200008");
                    System.out.println(eExecuteConfirm.get_strMessage());
                    //ユーザーの対処法も表示
                    System.out.println(eExecuteConfirm.get_strMeasure());
                    //入力を受け付ける
                    strConfirm = br.readLine();
                    // Null means standard input has ended; treating it as an abort stops the loop
                    // from prompting forever.
                    if (null == strConfirm) {
                        throw new SJcmdMappSetException("200000", true); //実行を中断しました。
                    }
                    if ((null != strConfirm) && (0 < strConfirm.length())) {
                        // Lower-casing makes "Y" count as confirmation.
                        if (strConfirm.toLowerCase().equals("y")) {
                            break;
                        }
                    }
                    if ((null != strConfirm) && (0 < strConfirm.length())) {
                        if (strConfirm.toLowerCase().equals("n")) {
                            throw new SJcmdMappSetException("200000", true); //実行を中断しました。
                        }
                    }
                }
                boolean bRet = false;
                File dstFile = null;
                String strFileName = strModDirAbsPath + FILE_NAME_SSL_CONFIG_DIR + FILE_NAME_SSL_CONFIG_PROP;
                try {
                    dstFile = new File(strFileName);
                    // A missing configuration file is logged but counts as success (bRet true), so
                    // resetting settings that are already at their defaults does not raise 207018.
                    if ( dstFile.exists() && dstFile.isFile() ) {
                        // delete returns false rather than throwing when the file cannot be
                        // removed, which leads to 207018 below.
                        bRet = dstFile.delete();
                    }
                    else {
                        SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                "SSL settings not found. file=" + strFileName);
                        bRet = true;
                    }
                } catch (Exception e) {
                    //例外をログに記録してシステム例外を投げる
                    SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred",e);
                    throw new SJcmdMappSetException("207009");//システム例外
                }

                if (bRet == false) {
                    //ログ出力と例外
                    SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                    "File delete failed. path=" + strFileName);
                    throw new SJcmdMappSetException("207018");//設定ファイル更新に失敗しました。
                }


            } catch (SJcmdMappSetException e) {
                // Rethrowing keeps codes such as 200000 and 207018 from being replaced by 207009
                // in the general catch below.
                throw e;
            } catch (Exception e) {
                //例外をログに記録してシステム例外を投げる
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred",e);
                throw new SJcmdMappSetException("207009");//システム例外
            } finally {
                br = null;
            }

            // "End" is logged only on success, because every failure path throws before reaching
            // this line.
            SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
        }
    }

}
