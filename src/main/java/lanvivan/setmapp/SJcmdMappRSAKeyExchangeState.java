/*
 * Shows whether RSA key exchange is enabled, as a RSAKeyExchangeStatus=value line on standard
 * output and in the log. main hands argv to the inherited calledExternal. checkArgvParameter only
 * applies the base null check. execute reads RSAKeyExchange.properties from the configuration
 * directory in strCnfDirAbsPath.
 */
package lanvivan.setmapp;

import java.io.File;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetSecurityUtility;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * RSA鍵交換の設定状況表示クラス
 */
public class SJcmdMappRSAKeyExchangeState extends SJcmdMappSetBaseFunction
{

    /** ログ用クラス名先頭文字列 */
    private static final String LOG_FUNCTION = SJcmdMappRSAKeyExchangeState.class.getSimpleName();

    /**
     * RSA鍵交換の設定状況
     * @param argv ユーザ指定文字列 
     */
    public static synchronized void main( String[] argv )
    {
        SJcmdMappRSAKeyExchangeState cls = new SJcmdMappRSAKeyExchangeState();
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
        // Returns the same directory constant as SJcmdMappRSAKeyExchangeSMISUpdate.
        return  SJcmdMappSetSecurityUtility.DIR_PATH_MPRSAKEYEX; 
    }
    
    @Override
    protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
        checkNullArgvParameter(argv);
    }
    
    @Override
    protected void execute() throws SJcmdMappSetException {
        final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");
        //設定値ファイル(絶対パス)
        String strFilePathRSAKeyExchangeProperties = SJcmdMappSetUtility.concatFilePath
                (strCnfDirAbsPath, "RSAKeyExchange.properties");
        //ファイルが存在しなければenableと表示
        if(!(new File(strFilePathRSAKeyExchangeProperties).exists())){
        	// A missing file means Enable by default, the opposite of the HSTS display, which
        	// reports off when its file is absent.
        	System.out.println("RSAKeyExchangeStatus" + "=" + "Enable");
            SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "RSAKeyExchangeStatus" + "=" + "Enable");
        }else{
            //ファイルが存在すれば読み込んで表示
            String strRSAKeyExchangeStatus = SJcmdMappSetUtility.getPropValue(strFilePathRSAKeyExchangeProperties, "RSAKeyExchangeStatus");
            // The stored value is printed unchanged, so it may differ in spelling or case from the
            // Enable default above.
            System.out.println("RSAKeyExchangeStatus" + "=" + strRSAKeyExchangeStatus);
            SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "RSAKeyExchangeStatus" + "=" + strRSAKeyExchangeStatus);
        }
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }

}
