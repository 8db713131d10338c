/*
 * Applies the stored RSA key exchange setting to the SMIS security setting of one DKC directory
 * given as the only argument. main hands argv to the inherited calledExternal. checkArgvParameter
 * validates the argument and stores it in dirPathDkc. execute reads the setting from
 * strMapDirAbsPath and passes it with that directory to
 * SJcmdMappSetSecurityUtility.setSMISSecuritySetting.
 */
package lanvivan.setmapp;

import java.io.File;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetSecuritySettingFunc;
import lanvivan.setmapp.com.SJcmdMappSetSecurityUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * RSA鍵交換のSMIS設定更新クラス
 */
public class SJcmdMappRSAKeyExchangeSMISUpdate extends SJcmdMappSetBaseFunction
{

    /** ログ用クラス名先頭文字列 */
    private static final String LOG_FUNCTION = SJcmdMappRSAKeyExchangeSMISUpdate.class.getSimpleName();
    /** DKCディレクトリのパス */
    private String dirPathDkc = "";
    
   
    /**
     * RSA鍵交換のSMIS設定更新
     * @param argv ユーザ指定文字列 
     */
    public static synchronized void main( String[] argv )
    {
    	SJcmdMappRSAKeyExchangeSMISUpdate cls = new SJcmdMappRSAKeyExchangeSMISUpdate();
        cls.calledExternal(argv);
    }

    
    /** 
     * ユーティリティ機能格納ディレクトリ名を作成する。 
     * 
     * @return ユーティリティ機能分ディレクトリ
     * @see lanvivan.setmapp.SJcmdMappSetBaseFunction#makeStrFncDirName() 
     */ 
    @Override 
    protected String makeStrFncDirName() 
    { 
        // Returns the same directory constant as SJcmdMappRSAKeyExchangeState.
        return  SJcmdMappSetSecurityUtility.DIR_PATH_MPRSAKEYEX; 
    }

    @Override
    protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        super.checkNullArgvParameter(argv);
        
        // Two or more arguments fail here with 205002, so exactly one directory is accepted.
        if(argv.length != 1){
            //引数の数が不正です。
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv number error");
            throw new SJcmdMappSetException("205002");
        }

        // isDirectory is false for a missing path as well as for a plain file, so both fail with
        // the same code 205002.
        if(!(new File(argv[0])).isDirectory()){
            //指定したパスがディレクトリではありません。
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "directory does not exist:" + argv[0]);
            throw new SJcmdMappSetException("205002");
        }
        
        // Stored only after both checks pass; execute relies on it, and it stays empty if argument
        // checking did not run.
        dirPathDkc = argv[0];
    }

    @Override
    protected void execute() throws SJcmdMappSetException {
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start:" + dirPathDkc);
        
        SJcmdMappSetSecuritySettingFunc valueFunc = SJcmdMappSetSecurityUtility.getRSAKeyExchangeSetting(strMapDirAbsPath);
        
        //SMIS更新処理
        SJcmdMappSetSecurityUtility.setSMISSecuritySetting(valueFunc, dirPathDkc);
        
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }

}
