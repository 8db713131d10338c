/*
 * Validates key and range pairs given on the command line and passes them to
 * SJsncPortManager.setPortRange. checkArgvParameter splits the arguments into the parallel csKey
 * and csRange arrays, and execute reads those arrays later, so checkArgvParameter has to run first
 * or execute fails on a null array. execute first builds the path of the dynamic-service
 * properties file, because the key check reads it. It then rewrites listed function keys in place
 * and checks each range's format before calling the port manager. Failures surface as
 * SJcmdMappSetException carrying a message code.
 */
package lanvivan.setmapp;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import lanvivan.portmanager.SJsncPortManager;
import lanvivan.portmanager.SJsncPortManagerCheckFormat;
import lanvivan.portmanager.com.SJsncPortManagerException;
import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetPortMngUtility;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetPortRangeSetting extends SJcmdMappSetBaseFunction {

  private final static String LOG_FUNCTION = SJcmdMappSetPortRangeSetting.class.getSimpleName();

  private String strPortMngDirAbsPath = "";
  private String strPortMngCnfDirAbsPath = "";

  private String strPortDynamicServiceFileAbsPath = "";

  private String[] csKey = null;
  private String[] csRange = null;

  /**
   * Being static synchronized, concurrent calls in one JVM run one at a time on the class lock.
   */
  public static synchronized void main(String[] argv) {
    SJcmdMappSetPortRangeSetting cls= new SJcmdMappSetPortRangeSetting();
    cls.setLogFuncChild(LOG_FUNCTION);   
    cls.calledExternal(argv);
  }

  /**
   * function directory名の作成
   */
  @Override
  protected String makeStrFncDirName() {
    // The trailing separator is part of the returned directory name.
    return "MpPrt_Manage" + File.separator;
  }
  
  /**
   * 引数チェック
   * @param argv 引数
   * @throws SJcmdMappSetException SJcmdMappSetException 引数のパラメータNGの場合
   */
  @Override
  protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
    String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
  
    // Arguments must form non-empty key and range pairs: fewer than two or an odd count fails with
    // 205005, and any null or empty entry fails with 207000, before any field is set.
    checkNullArgvParameter(argv);
  
    // 偶数チェック
    if(argv.length >= 2 && ((argv.length%2) == 0)) {
    } else {
      SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,  "argv.length:" + argv.length);
      throw new SJcmdMappSetException("205005");
    }
  
    // 引数NullCheck
    for (int i = 0; i < argv.length ; i++) {
      if(argv[i] == null || argv[i].length() < 1) {
        SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv[" + i + "] is null");
        throw new SJcmdMappSetException("207000");
      }
    }

    setArgParameter(argv);
  }

  private void setArgParameter(String[] argv) {
    // Pairs are taken in argument order, so argv {k1, r1, k2, r2} gives csKey {k1, k2} and csRange
    // {r1, r2}; index i in both arrays refers to one pair.
    csKey = new String[argv.length/2];
    csRange = new String[argv.length/2];
    // 引数をkeyとrangeの組に分ける
    for (int i = 0; i < csKey.length; i++) {
      csKey[i] = argv[i*2];
      csRange[i] = argv[i*2+1];
    }
  }

  @Override
  protected void execute() throws SJcmdMappSetException {
    String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
    int iRet = -1;
    SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");
    SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "param length=" + csKey.length + " csKey=" + Arrays.asList(csKey) + " csRange=" + Arrays.asList(csRange));
  
    try {

      // Runs first because chkPortRangeKey reads strPortDynamicServiceFileAbsPath, which is empty
      // until this call.
      makePortMngDirAbsPath();

      // 引数チェック
      chkArgParameter(csKey, csRange);

      // Receives csKey after chkPortRangeKey may have rewritten its entries; a negative return is
      // reported as 207009.
      iRet = SJsncPortManager.setPortRange(csKey, csRange);
      if (iRet < 0) {
        SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "setPortRange ng. iRet=" + iRet);
        throw new SJcmdMappSetException("207009");
      }

    } catch (SJsncPortManagerException e) {
      SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
      SJcmdMappSetPortMngUtility.chgPortLibExceptionToMsg(e.getErrCode());
    } catch (SJcmdMappSetException e) {
      throw e;
    } catch (Exception e) {
      SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
      throw new SJcmdMappSetException("207009");
    }
    SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");

  }

  /**
   * The key check runs before the range check, so a request with both a bad key and a bad range
   * reports the key error 205008.
   */
  private void chkArgParameter(String[] csKey, String[] csRange) {
    // csKey を確認する。
    chkPortRangeKey(csKey);
    // csRange を確認する。
    chkPortRangeValue(csRange);

  }

  private void chkPortRangeKey(String[] csKey) throws SJcmdMappSetException {
    String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

    // Besides available and unavailable, the only accepted keys are the names listed under
    // port.dynamic.setting.itemname in MappPortDynamicService.properties.
    List<String> chkFuncList = SJcmdMappSetUtility.getPropValueList(strPortDynamicServiceFileAbsPath, "port.dynamic.setting.itemname");
    for(int i=0;i < csKey.length;i++) {
      if(csKey[i].trim().equals("available") || 
         csKey[i].trim().equals("unavailable")) {
        // available / unavailable はそのまま使う
      } else if(chkFuncList.contains(csKey[i].trim())) {
        // Rewritten in the shared array, so a listed name "f" with surrounding spaces reaches
        // setPortRange as "f.available"; available and unavailable are left as given, untrimmed.
        csKey[i] = csKey[i].trim() + "." + "available";
      } else {
        // 存在しなかったらエラー
        SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "csKey key[" + i + "] ng. length=" + csKey.length + " csKey=" + Arrays.asList(csKey));
        throw new SJcmdMappSetException("205008");
      }
    }
  }

  private void chkPortRangeValue(String[] csRange) throws SJcmdMappSetException {
    String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

    try {
      // 書式が不正ならエラー
      for (int i = 0; i < csRange.length; i++) {
        // "rm" skips the format check; other entries are checked in trimmed form, but the array
        // keeps the untrimmed text.
        if("rm".equals(csRange[i].trim())) {
          // rmの場合は、チェックを行わない。
        } else {
          int iRet = SJsncPortManagerCheckFormat.chkPortRange(csRange[i].trim(), null, true);
          if (iRet < 0) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "csRange value[" + i + "] ng. length=" + csRange.length + " reason=" + iRet + " csRange=" + Arrays.asList(csRange));
            // This call always throws, so the first bad range ends the loop.
            chgFormatCheckErrorToMsg(iRet);
          }
        }

      }
    } catch (SJcmdMappSetException e) {
      throw e;
    } catch (Exception e) {
      SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
      throw new SJcmdMappSetException("207009");
    }
  }

  private void chgFormatCheckErrorToMsg(int erro) throws SJcmdMappSetException {
    
    // Maps the format checker's code: -5 gives 205014; -4, -3 and -2 give 205013; any other value,
    // such as -1, gives 207009. No path returns normally.
    switch(erro) {
    case -5 :
      throw new SJcmdMappSetException("205014");
    case -4 :
      throw new SJcmdMappSetException("205013");
    case -3 :
      throw new SJcmdMappSetException("205013");
    case -2 :
      throw new SJcmdMappSetException("205013");
    default :
    throw new SJcmdMappSetException("207009");
    }
    

  }

  private void makePortMngDirAbsPath() {
    String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
  
    // Plain concatenation with no separator inserted between the two inherited parts: with
    // strMapDirAbsPath M and DIR_WK_SUPERVISOR D, the file path becomes M + D + "portmanager" +
    // sep + "cnf" + sep + "MappPortDynamicService.properties".
    strPortMngDirAbsPath = strMapDirAbsPath
        + DIR_WK_SUPERVISOR + "portmanager" + File.separator;
  
    strPortMngCnfDirAbsPath = strPortMngDirAbsPath + "cnf" + File.separator;

    strPortDynamicServiceFileAbsPath = strPortMngCnfDirAbsPath + "MappPortDynamicService.properties";
  }

}
