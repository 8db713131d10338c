/*
 * Prints the passphrase returned by SJcmdMappSetSSLPassPhrase.readEncryptedFile to standard output
 * and then ends the JVM. It reuses the SJcmdMappSetApacheCrtUpdate base, overriding only argument
 * checking, which keeps the base null check, and execute.
 */
package lanvivan.setmapp;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetSSLPassPhrase;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappImikusto extends SJcmdMappSetApacheCrtUpdate {
    
	/** ログメッセージ用のモジュール名 */
    protected static final String LOG_MODULE = "SJcmdImikusto";
    
    /** ログ用クラス名先頭文字列 */
    private static final String LOG_FUNCTION = SJcmdMappImikusto.class.getSimpleName();
    
    /** 正常終了 プログラム内で定義*/
    private static int EXIT_STATUS_SUCCESS = 0;

    /**
     * 暗号化ファイルの復号結果表示 
     * @param argv  ユーザー指定文字列配列 
     */ 
    public static synchronized void main( String[] argv )
    {
        SJcmdMappImikusto cls = new SJcmdMappImikusto();
        cls.calledExternal(argv);
    }

    @Override
    protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
        checkNullArgvParameter(argv);
    }

    @Override
    protected void execute() throws SJcmdMappSetException {
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "Start");
        
        /* 復号化した文字列を表示 */
        String pwd = SJcmdMappSetSSLPassPhrase.readEncryptedFile();
        System.out.println(pwd);
        
        // System.exit right after this log ends the process with status 0, so nothing that
        // calledExternal would do after execute returns gets to run.
        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "End");
        
        /* 終了 */
        System.exit(EXIT_STATUS_SUCCESS);
        
    }
    
}
