package lanvivan.setmapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import lanvivan.portmanager.SJsncPortManager;
import lanvivan.portmanager.com.SJsncPortManagerException;
import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetPortMngUtility;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.setmapp.com.SJcmdMappSetWordDictionary;
import lanvivan.sn2.com.utility.SJcLogUty;

/**************************************************************************************************
 * <p>
 * Function overview : [Port number re-acquisition class]
 * </p>
 * 
 */
public class SJcmdMappRenumPort extends SJcmdMappSetBaseFunction {

    /** Log class ID */
    private static final String LOG_FUNCTION = SJcmdMappRenumPort.class.getSimpleName();

    /** Function ID */
    private static final String FUNC_MAPPSET = "214";
    /** Module ID */
    private static final String MOD_MAPPSET = "40";
    /** Functional management separator */
    private static final String FUNC_MNG_SEP = "-";

    /**
     * Null means all managed DKCs are processed; otherwise it is the serial number used to look up
     * one DKC ID.
     */
    private String serialNum = null;

    /**
     * Set by doReunumPort and doReleasePort when a function fails, and never reset. Per-function
     * failures therefore do not stop the loops, and execute reads the flag once at the end.
     */
    private boolean bExistFail = false;

    // Serial number length
    private static final int iSerialNumLength = 6;


    /** Name of the port re-acquisition (execution form) */
    public static final String PORT_DISP = "PORT_DISP";

    /** Name of the getonly port acquisition (display) */
    public static final String PORT_GETNG = "PORT_GETNG";

    /** Name of the port release (display) */
    public static final String PORT_RELEASE = "PORT_RELEASE";

    /**********************************************************************************************
     * <B>Method overview :</B> [Main]
     * </p>
     * 
     * @param argv
     *            [Start parameter]
     *            <p>
     * 
     */
    public static synchronized void main(String argv[]) {

        SJcmdMappRenumPort cls = new SJcmdMappRenumPort();

        cls.setLogFuncChild(LOG_FUNCTION);

        cls.calledExternal(argv);
    }

    /**********************************************************************************************
     * <B>Method overview :</B> [Parameter check]
     * <p>
     * 
     * @param argv
     *            [Start parameter]
     *            <p>
     * 
     */
    @Override
    protected void checkArgvParameter(String argv[]) throws SJcmdMappSetException {

        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

        if (argv == null) {

            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv null");

            throw new SJcmdMappSetException("207009");
        }

        // Only the first argument is used and the rest are ignored. With no argument serialNum
        // stays null, and execute then renumbers every managed DKC.
        if (argv.length >= 1) {
            serialNum = argv[0];
        }
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");

    }

    /**********************************************************************************************
     * <B>Method overview :</B> [Function directory]
     * <p>
     * 
     * @return Function name returned
     *         <p>
     * 
     */
    @Override
    protected String makeStrFncDirName() {

        return "MpPrt_Manage" + File.separator;
    }

    /**********************************************************************************************
     * <B>Method overview :</B> [Execute the main process]<br>
     * <p>
     * 
     */
    @Override
    protected void execute() throws SJcmdMappSetException {


        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "start");

        try {

            String strConfirm = null;
            BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

            do {
                System.out.println(SJcmdMappSetWordDictionary.getMessage("21440-200009"));
                System.out.println(SJcmdMappSetWordDictionary.getMeasure("21440-200009"));
                strConfirm = br.readLine();

                if (null == strConfirm) {
                    // End of input: end as cancel
                    throw new SJcmdMappSetException("200000", true);
                }

                // Only "y" or "n", in either case, ends the prompt loop; an empty line or any
                // other answer shows the prompt again.
                if ((null != strConfirm) && (0 < strConfirm.length())
                        && strConfirm.toLowerCase().equals("y")) {

                    // Renumber all DKCs, or the DKC of the given serial number
                    if (null == serialNum) {
                        this.renumPortAll();

                    } else {

                        // A serial number given on the command line limits the run to that DKC;
                        // renumPort then reports an unknown serial as 207022.
                        String dkcId = SJcmdMappSetUtility.getDdcId(strMapDirAbsPath, serialNum);
                        this.renumPort(dkcId, false);
                    }

                    System.out.println("");

                    // bExistFail is checked only after every DKC and function has been processed,
                    // so results already printed stay printed. One failure anywhere still ends the
                    // whole run with 200010.
                    if (bExistFail) {
                        // End in failure
                        throw new SJcmdMappSetException("200010");
                    } else {
                        break;
                    }

                } else if ((null != strConfirm) && (0 < strConfirm.length())
                        && strConfirm.toLowerCase().equals("n")) {
                    // End as cancel
                    throw new SJcmdMappSetException("200000", true);
                }
            } while (true);


        } catch (SJsncPortManagerException e) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
            SJcmdMappSetPortMngUtility.chgPortLibExceptionToMsg(e.getErrCode());

        } catch (SJcmdMappSetException e) {
            // Rethrown unchanged so that its message code, and the cancel flag on 200000, are not
            // replaced by 207009 in the catch below.
            throw e;

        } catch (Exception e) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, " is occurred", e);
            throw new SJcmdMappSetException("207009");
        }

        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "end");

    }

    /**
     * 
     * <B>Method overview :</B> [Execute re-aquisition of the port(individual)]
     * <p>
     * 
     * @param dkcId [dkcId]
     *            <p>
     * @param bAllFlg [bAllFlg]
     *            <p>
     * 
     */
    protected void renumPort(String dkcId, boolean bAllFlg) throws SJcmdMappSetException {

        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        Properties dynamicServiceProp = null;

        try {

            // In all-DKC mode (bAllFlg true) an unknown DKC or a disabled function bit skips that
            // DKC silently. For a single serial number the same conditions throw 207022 or 207011.
            if ("".equals(dkcId)) {

                SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                        "DKC ID Not Found");
                if (!bAllFlg) {
                    throw new SJcmdMappSetException("207022");
                }
                return;
            }

            if (!SJcmdMappSetUtility.getDkcFuncBit(strMapDirAbsPath,
                    "com.hitachi.lanvivan.funcbit.mappiniset.dynamicport", dkcId)) {

                SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                        "Dynamicport Func Bit invalid");
                if (!bAllFlg) {
                    throw new SJcmdMappSetException("207011");
                }
                return;

            }

            // Obtaining paths
            String dynamicPropPath = this.getEachDynamicServicePath(dkcId);

            // The same file is read twice: once as Properties for per-function keys, and once
            // through getPropValueList for the list of function names.
            dynamicServiceProp = SJcmdMappSetUtility.loadProperties(dynamicPropPath);

            // Obtain function name
            List<String> funcList = SJcmdMappSetUtility.getPropValueList(dynamicPropPath,
                    "port.dynamic.setting.itemname");


            for (String func : funcList) {

                // Check whether to re-acquire a port number
                String renumKeyStr = "port.dynamic.setting." + func + ".renum";
                String renumKCheckStr = (String) dynamicServiceProp.get(renumKeyStr);

                // Only the exact lowercase value "yes" selects the function; a missing key or any
                // other value skips it without enabling or releasing.
                if (!"yes".equals(renumKCheckStr)) {
                    continue;
                }

                // Check the execution conditions(enablecheck) before port
                // acquisition
                String enableKeyStr = "port.dynamic.setting." + func
                        + ".enableChk";
                String enableCheckStr = (String) dynamicServiceProp.get(enableKeyStr);

                // Each selected function is either renumbered or released, never both, depending
                // on the enable check.
                if (this.isEnableCheck(enableCheckStr, dkcId)) {
                    // Execute re-acquisition of the port
                    this.doReunumPort(func, dkcId, dynamicServiceProp);

                } else {
                    // Execute release of the port
                    this.doReleasePort(func, dkcId);
                }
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


    }

    /**
     * 
     * <B>Method overview :</B> [Execute re-aquisition of the port(all)]
     * <p>
     * 
     */
    protected void renumPortAll() throws SJcmdMappSetException {

        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "start");

        // All DKCID acquisition
        ArrayList<String> dkcidList = SJcmdMappSetUtility.getManagedDKCIDListASC(strMapDirAbsPath);

        // DKCs are processed in the ascending order of the managed list. A thrown exception from
        // any DKC stops the remaining ones, while failures recorded in bExistFail do not.
        for (String strDKCID : dkcidList) {

            SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                    "renum DKC ID:" + strDKCID);

            // renum DKCID
            renumPort(strDKCID, true);

        }
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "end");

    }
    /**
     * 
     * <B>Method overview :</B> [Whether the fwset value is "yes"]
     * <p>
     * 
     * @param func [Function name]
     *            <p>
     * @return [boolean]
     *         <p>
     * 
     */
    private boolean isFwsetValue(String func, Properties dynamicServiceProp) {

        boolean ret = false;
        // Read the fwset setting of the function
        String fwsetKey = "port.dynamic.setting." + func + ".fwset";
        // A missing key gives null, which counts as not "yes", so fwset is false.
        String fwsetValue = (String) dynamicServiceProp.get(fwsetKey);

        if ("yes".equals(fwsetValue)) {
            ret = true;
        }

        return ret;

    }

    /**
     * 
     * <B>Method overview :</B> [Execute the enable check command]
     * <p>
     * 
     * @param chkBatPath [chkBatPath]
     *            <p>
     * @param dkcId [dkcId]
     *            <p>
     * @return [boolean]
     *         <p>
     * 
     */
    private boolean isEnableCheck(String chkBatPath, String dkcId) {

        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        boolean ret = false;
        ArrayList<String> retLines = new ArrayList<String>();

        // With no check command configured the function is treated as enabled, so its port is
        // renumbered rather than released.
        if (null == chkBatPath || chkBatPath.length() < 1) {
            // Check implementation is unnecessary
            SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                    "chkBatPath is null or blank");
            return true;

        }
        try {
            // Build the path of the check command
            String batExePath = this.getEachDKCIDDirPath(dkcId) + chkBatPath;

            retLines = SJcmdMappSetUtility.execExtCommand(batExePath);

            // Empty output or a first line of exactly "0" means disabled, which leads to release.
            // Only SJcmdMappSetException is caught here; any other exception reaches the catch in
            // renumPort and ends as 207009.
            if (retLines.size() == 0 || "0".equals(retLines.get(0))) {

                SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                        "Enablecheck is false");
            } else {
                // A first output line other than "0" means enabled
                ret = true;
            }

        } catch (SJcmdMappSetException e) {
            SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                    "execExtCommand catch Exception");
            // On exception, treat the check as enabled
            ret = true;
        }

        return ret;
    }


    /**
     * 
     * <B>Method overview :</B> [Execute re-aquisition of the port(individual)]
     * <p>
     * 
     * @param func [Functional name]
     *            <p>
     * @param dkcId [dkcId]
     *            <p>
     * @param dynamicServiceProp [dynamic Service Prop]
     *            <p>
     * 
     */
    private void doReunumPort(String func, String dkcId, Properties dynamicServiceProp) {

        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        boolean fwset = this.isFwsetValue(func, dynamicServiceProp);

        // Execute api(renumPortNo)
        int retNum = SJsncPortManager.renumPortNo(func, dkcId, fwset);

        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                "renum Port No:" + retNum);


        // Serial number = last characters of the DKCID

        String strSerialNum = dkcId.substring(dkcId.length() - iSerialNumLength);

        if (retNum == -1) {

            System.out.print(strSerialNum + " " + func + " : ");

            System.out.println(SJcmdMappSetWordDictionary.getMessage("21440-207023"));
            System.out.println(SJcmdMappSetWordDictionary.getMeasure("21440-207023"));
            bExistFail = true;


        } else if (retNum == -4) {

            System.out.print(strSerialNum + " " + func + " : ");
            System.out.println(SJcmdMappSetWordDictionary.getMessage("21440-207016"));
            System.out.println(SJcmdMappSetWordDictionary.getMeasure("21440-207016"));
            bExistFail = true;

        } else if (retNum == -3) {

            System.out.println(strSerialNum + " " + func + " : ");
            System.out.println(SJcmdMappSetWordDictionary.getMessage("21440-207024"));
            System.out.println(SJcmdMappSetWordDictionary.getMeasure("21440-207024"));
            bExistFail = true;

        } else {

            // Success: display the port number
            System.out.println(strSerialNum + " " + func + " : " + retNum + " "
                    + SJcmdMappSetWordDictionary.getGuidance(PORT_DISP));

        }
    }

    /**
     * 
     * <B>Method overview :</B> [Execute release of the port]
     * <p>
     * 
     * @param func [Function name]
     *            <p>
     * @param dkcId [dkcId]
     *            <p>
     * 
     */
    private void doReleasePort(String func, String dkcId) {

        int portNum = -1;
        int retNum = -1;
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        // Port number acquisition
        portNum = SJsncPortManager.getOnlyPortNo(func, dkcId);

        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                "release Port No:" + portNum);

        // Serial number = last characters of the DKCID
        String strSerialNum = dkcId.substring(dkcId.length() - iSerialNumLength);

        // Release is attempted only when a port is currently allocated; with no port, nothing is
        // printed and no failure is recorded.
        if (portNum >= 0) {
            // Execute release of the port
            retNum = SJsncPortManager.releasePortNo(func, dkcId);

            SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                    "releasePortNo result:" + retNum);

            // After release confirmation of the port
            portNum = SJsncPortManager.getOnlyPortNo(func, dkcId);
            if (portNum >= 0) {
                // Display fail

                System.out.print(strSerialNum + " " + func + " : ");
                System.out.println(SJcmdMappSetWordDictionary.getMessage("21440-207025"));
                System.out.println(SJcmdMappSetWordDictionary.getMeasure("21440-207025"));
                bExistFail = true;

            } else {
                // Port not allocation = Display
                System.out.println(strSerialNum + " " + func + " : "
                        + SJcmdMappSetWordDictionary.getGuidance(PORT_RELEASE));

            }

        }
    }

    /**
     * 
     * <B>Method overview :</B> [Path of the dynamic service properties file for the DKCID]
     * <p>
     * 
     * @param dkcID [dkcID]
     *            <p>
     * @return [String]
     *         <p>
     * 
     */
    private String getEachDynamicServicePath(String dkcID) {

        // Resolves to <map dir>wk/<dkcId>/portmanager/cnf/MappPortDynamicService.properties.
        String cnfPath = this.getEachDKCIDDirPath(dkcID) + "portmanager" + File.separator + "cnf"
                + File.separator;

        String dymnamicFilePath = cnfPath + "MappPortDynamicService.properties";

        return dymnamicFilePath;
    }

    /**
     * 
     * <B>Method overview :</B> [Generate individual directories for each DKCID]
     * <p>
     * 
     * @param dkcID [dkcID]
     *            <p>
     * @return [Individual directory absolute path]
     *         <p>
     * 
     */
    private String getEachDKCIDDirPath(String dkcID) {

        // The result ends with a separator so that callers can append a file or subdirectory name
        // directly.
        String dkcidDirPath = strMapDirAbsPath + "wk" + File.separator + dkcID + File.separator;

        return dkcidDirPath;

    }


}
