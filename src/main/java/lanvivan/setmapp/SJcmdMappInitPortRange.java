/*
 * Resets the global port range file after the user confirms at an interactive prompt on standard
 * input. main sets the log child name and hands argv to the inherited calledExternal.
 * checkArgvParameter only applies the base null check. execute loops on the prompt, calls
 * SJsncPortManager.initPortRangeFile on yes, and turns a decline or failure into an
 * SJcmdMappSetException or a port-manager message.
 */
package lanvivan.setmapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import lanvivan.portmanager.SJsncPortManager;
import lanvivan.portmanager.com.SJsncPortManagerException;
import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetPortMngUtility;
import lanvivan.setmapp.com.SJcmdMappSetWordDictionary;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappInitPortRange extends SJcmdMappSetBaseFunction {
    /** ログ用クラス名先頭文字列 */
    private static final String LOG_FUNCTION = SJcmdMappInitPortRange.class.getSimpleName();

    /** モジュール名 */
    private static final String FUNC_MAPPSET = "214";
    /** 機能識別子 */
    private static final String MOD_MAPPSET = "40";
    /** 機能区切り文字 */
    private static final String FUNC_MNG_SEP = "-";
    
    /**
     * Combined with the constants above into the dictionary key 21440-200006, used for both the
     * prompt message and its measure text.
     */
    private static final String MSG_200006_EXECUTE_CONFIRM = "200006";
    
    /**
     * globalPortRangeファイル初期化 
     * @param argv  ユーザー指定文字列配列 
     */
    public static synchronized void main( String[] argv )
    {
        SJcmdMappInitPortRange cls = new SJcmdMappInitPortRange();
        cls.setLogFuncChild(LOG_FUNCTION);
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
        return  "MpPrt_Manage" + File.separator;
    }

	@Override
	protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
        checkNullArgvParameter(argv);
	}

	@Override
	protected void execute() throws SJcmdMappSetException {
        final String LOG_METHOD =  Thread.currentThread().getStackTrace()[1].getMethodName();
		int iRet = -1;
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");
        // The label lets break confirm leave the try once initialization succeeds, skipping the
        // throw after the loop and going straight to the End log.
        confirm:
        try{
            String strConfirm = null;
            BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
            
            // The loop repeats on empty input or anything other than n or N, for example yes or x;
            // n, N or end of input (readLine returns null) leave it and reach the 200000 throw.
            do{
                System.out.println(SJcmdMappSetWordDictionary.getMessage( FUNC_MAPPSET + MOD_MAPPSET + FUNC_MNG_SEP +MSG_200006_EXECUTE_CONFIRM ));
                System.out.println(SJcmdMappSetWordDictionary.getMeasure( FUNC_MAPPSET + MOD_MAPPSET + FUNC_MNG_SEP+MSG_200006_EXECUTE_CONFIRM ));
                strConfirm = br.readLine();
                // Only y or Y runs the initialization, and a negative return code fails with
                // 207009.
                if( (strConfirm != null) && (0 < strConfirm.length()) && strConfirm.toLowerCase().equals("y")){
                    iRet =  SJsncPortManager.initPortRangeFile();
                    if( iRet < 0 ){
                        SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "initPortRangeFile ng. iRet="+iRet);
                        throw new SJcmdMappSetException("207009");
                    }
                    break confirm;
                }
            }while((strConfirm != null) && ((0 >= strConfirm.length()) || strConfirm.toLowerCase().equals("n") == false));
            //nが入力された場合(または入力終了時)は終了します表示
            throw new SJcmdMappSetException("200000", true);
            
        } catch (SJsncPortManagerException e) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
            // The port manager's error code is handed to the utility to become a message;
            // execution then continues to the End log unless that call throws.
            SJcmdMappSetPortMngUtility.chgPortLibExceptionToMsg(e.getErrCode());
        } catch (SJcmdMappSetException e) {
            // Rethrown as is, so the 207009 and 200000 exceptions raised inside the try are not
            // turned into 207009 by the generic catch below.
            throw e;
        } catch(Exception e) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
            // Other failures, such as an IOException from readLine, are logged and reported as
            // 207009.
            throw new SJcmdMappSetException("207009");
            }
        
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
    }
}
