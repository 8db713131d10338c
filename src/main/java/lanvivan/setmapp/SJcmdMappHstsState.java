/*
 * Shows the HSTS setting as a key=value line read from hsts.properties in the configuration
 * directory held in strCnfDirAbsPath. main hands argv to the inherited calledExternal.
 * checkArgvParameter only applies the base null check, and execute does the lookup and printing,
 * logging Start and End around it.
 */
package lanvivan.setmapp;

import java.io.File;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * HSTS設定状態表示用クラス
 */
public class SJcmdMappHstsState extends SJcmdMappSetBaseFunction {

    /** ログ用クラス名先頭文字列 */
    private static final String LOG_FUNCTION = SJcmdMappHstsState.class.getSimpleName();
    
    /** 設定値ファイル名 */
    protected static final String FILE_NAME_HSTS_STATUS = "hsts.properties";
        
    /** 設定値（ON） */
    private static final String VAL_HSTS_CONF_SET_ON = "on";
    
    /** 設定値（OFF） */
    private static final String VAL_HSTS_CONF_SET_OFF = "off";
    
    /** 設定対象キー(設定値ファイルのキー) */
    protected static final String KEY_HSTS_STATUS = "hsts";

    /**
     * HSTS設定状態の表示 
     * @param argv  ユーザー指定文字列配列 
     */ 
    public static synchronized void main( String[] argv )
    {
    	SJcmdMappHstsState cls = new SJcmdMappHstsState();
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
        // The directory name carries a trailing backslash, whereas SJcmdMappInitPortRange appends
        // File.separator instead.
        return  "MpHsts\\"; 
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
        String strFilePathHstsProperties = SJcmdMappSetUtility.concatFilePath
        		(strCnfDirAbsPath, FILE_NAME_HSTS_STATUS);
        //ファイルが存在しなければoffと表示
        if(!(new File(strFilePathHstsProperties).exists())){
        	// A missing file counts as off, so hsts=off is printed without reading anything.
        	System.out.println(KEY_HSTS_STATUS + "=" + VAL_HSTS_CONF_SET_OFF);
        }else{
        	//ファイルが存在すれば読み込んで表示
            String strHstsStatus = SJcmdMappSetUtility.getPropValue(strFilePathHstsProperties, KEY_HSTS_STATUS);
            // Prints whatever getPropValue returns for key hsts, so the value is not checked
            // against on or off.
            System.out.println(KEY_HSTS_STATUS + "=" + strHstsStatus);
        }
    	SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }

}
