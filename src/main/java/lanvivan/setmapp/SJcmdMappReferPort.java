package lanvivan.setmapp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import lanvivan.portmanager.SJsncPortManager;
import lanvivan.portmanager.com.SJsncPortManagerException;
import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetPortMngUtility;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

/**************************************************************************************************
 * <p>
 * Function overview : [Port number reference class]
 * </p>
 * 
 */
public class SJcmdMappReferPort extends SJcmdMappSetBaseFunction {

    /** Log class ID */
    private static final String LOG_FUNCTION = SJcmdMappReferPort.class.getSimpleName();

    private String serialNum = null;

    private String[] STR_STORAGEDEVICE_USEDPORT_LIST = { "DeviceJettyStart", "DeviceJettyStop",
            "PreRMIServer", "SMIS_CIMOM" };

    /** MappSet Port Information List File Name */
    protected static final String FILE_NAME_PORTSET_PROP = "MappSetPortSet.properties";

    /** Start port information section */
    private static final String KEY_PORT_SETTING = "port.setting";

    /** Port ref info */
    private static final String KEY_REF = ".ref";

    /** Line feed */
    private static final String BR = System.getProperty("line.separator");

    /** Static port information */
    private static final String STR_SVP_USED_PORT = "SVP Used Port";

    /** Static port information */
    private static final String STR_MPC_USED_PORT = "MPC Used Port";

    /** Invalid data */
    private static final String STR_INVALID_DATA = "Invalid Data";

    /** Period */
    private static final String STR_PERIOD = ".";

    private static final String SPLIT_STR_PERIOD = "\\.";

    /** off */
    private static final String STR_OFF = "off";

    private String strPortMngDirAbsPath = "";
    private String strPortMngCnfDirAbsPath = "";
    private String strPortDynamicServiceFileAbsPath = "";

    private static final String STR_STORAGEDEVICE_USEDPORT = "Storage Device Used Port";

    private static final int SERIAL_NUMBER_LENG = 6;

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

        SJcmdMappReferPort cls = new SJcmdMappReferPort();

        cls.setLogFuncChild(LOG_FUNCTION);

        cls.calledExternal(argv);

    }

    /**********************************************************************************************
     * <B>Method overview :</B> [Parameter check]
     * </p>
     * 
     * @param argv
     *            [Start parameter]
     *            <p>
     * @throws SJcmdMappSetException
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

        if (argv.length >= 1) {
            serialNum = argv[0];
        }
        SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");

    }

    /**********************************************************************************************
     * <B>Method overview :</B> [Function directory]
     * </p>
     * 
     * @return Function name returned
     *         <p>
     * 
     */
    @Override
    protected String makeStrFncDirName() {

        return "MpPrt" + File.separator;

    }

    /**********************************************************************************************
     * <B>Method overview :</B> [Execute the main process]<br>
     * </p>
     * 
     */
    @Override
    protected void execute() throws SJcmdMappSetException {

        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        HashMap<String, String> staticPortMap = null;
        HashMap<String, HashMap<String, String>> dynamicPortMap = null;

        try {

            this.makePortMngDirAbsPath();

            if (null != serialNum) {
                // Obtaining dynamic port information(Serial Number)
                SJcLogUty.getLogger().info(LOG_FUNCTION, LOG_FUNCTION, LOG_METHOD,
                        "Execute getDynamicPortMap, Serial Number: " + serialNum);
                dynamicPortMap = this.getDynamicPortMap(serialNum);
            } else {
                // Obtaining dynamic port information (All)
                SJcLogUty.getLogger().info(LOG_FUNCTION, LOG_FUNCTION, LOG_METHOD,
                        "Execute getDynamicPortMapAll");
                dynamicPortMap = this.getDynamicPortMapAll();
            }

            // Obtaining Static port information
            staticPortMap = SJsncPortManager.refMappPortNo();

            if (staticPortMap == null) {
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                        "staticPortMap is null");
                throw new SJcmdMappSetException("207009");

            }

            this.dispStaticPortNum(staticPortMap, dynamicPortMap);
            this.dispDynamicPortNum(staticPortMap, dynamicPortMap);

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
     * <B>Method overview :</B> [Obtaining dynamic port numbers(Serial Number)]
     * <p>
     * 
     * @param serialNum [serialNum]
     *            <p>
     * @return [Dynamic port Map]
     *         <p>
     * 
     */

    private HashMap<String, HashMap<String, String>> getDynamicPortMap(String serialNum) {

        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        HashMap<String, HashMap<String, String>> dynamicPortMap = null;
        String refDkcID = "";

        refDkcID = SJcmdMappSetUtility.getDdcId(strMapDirAbsPath, serialNum);

        if (refDkcID != null && refDkcID.length() >= 1) {

            String[] scKey = new String[1];
            scKey[0] = refDkcID;

            dynamicPortMap = SJsncPortManager.refPortNo(scKey);

            return dynamicPortMap;

        } else {

            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                    "DKC Not Found. Serial Number : " + serialNum);
            throw new SJcmdMappSetException("207022");
        }

    }

    /**
     * 
     * <B>Method overview :</B> [Obtaining every dynamic port numbers]
     * <p>
     * 
     * @return [Dynamic port Map]
     *         <p>
     * 
     */
    private HashMap<String, HashMap<String, String>> getDynamicPortMapAll() {

        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        HashMap<String, HashMap<String, String>> dynamicPortMap = null;

        // Obtain the managed DKC IDs
        List<String> list = SJcmdMappSetUtility.getManagedDKCIDListASC(strMapDirAbsPath);
        String[] dkcIDList = list.toArray(new String[list.size()]);

        String[] scKey = new String[list.size()];

        for (int i = 0; i < dkcIDList.length; i++) {
            String refDkcID = dkcIDList[i];

            if (refDkcID != null && refDkcID.length() >= 1) {

                scKey[i] = refDkcID;
            } else {

                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                        "DKC Not Found. DKC ID : " + refDkcID);
            }
        }

        dynamicPortMap = SJsncPortManager.refPortNo(scKey);

        return dynamicPortMap;

    }


    /**
     * 
     * <B>Method overview :</B> [Display Static port information]
     * <p>
     * 
     * @param staticPortMap
     *            <p>
     * @param dynamicPortMap
     *            <p>
     * 
     */
    private void dispStaticPortNum(HashMap<String, String> staticPortMap,
            HashMap<String, HashMap<String, String>> dynamicPortMap) {

        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        if (staticPortMap == null || dynamicPortMap == null) {

            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                    "Parameter is null");
            throw new SJcmdMappSetException("207009");

        }

        List<String> strFuncList = new ArrayList<String>(staticPortMap.keySet());

        Properties staticProp = SJcmdMappSetUtility.loadProperties(strCnfDirAbsPath
                + FILE_NAME_PORTSET_PROP);

        /* Sort */
        Collections.sort(strFuncList);

        /* Display header(MPC or SVP) */
        this.dispHeadderStaticPort();

        /* Display Static port information */
        for (String funcName : strFuncList) {

            // Check Static port information ref value for the Functions
            String portNotRefKey = KEY_PORT_SETTING + STR_PERIOD + funcName + KEY_REF;
            String portNotRefValue = (String) staticProp.get(portNotRefKey);

            if (STR_OFF.equals(portNotRefValue)) {

                // Not Display it if reference is off
                continue;

            } else {

                if (this.isSameFunc(dynamicPortMap, funcName)) {

                    // Don not display the state where static and dynamic are
                    // used both
                    continue;
                }

                /* Obtain value */
                String staticPortNum = staticPortMap.get(funcName);

                // Display: replace "null" to as ""
                String dispStr = this.getPortNum(staticPortNum);

                /* Display */
                this.dispPort(funcName, dispStr);

            }
        }

        // Line feed
        this.dispLineFeed();
    }

    /**
     * 
     * <B>Method overview :</B> [Whether to check a port number overlapping in the the Properties file
     * and a dynamic function number]<br>
     * 
     * @param dynamicPortMap Result of port numbers
     * @param ItemName Function name (current check function)
     * @return result true : Each parameter has the same functions
     * 
     */
    private boolean isSameFunc(HashMap<String, HashMap<String, String>> dynamicPortMap,
            String ItemName) {

        boolean result = false;

        // The DKC is reference connected
        for (String dkcId : dynamicPortMap.keySet()) {

            // Dynamic port number information
            HashMap<String, String> dkcPortMap = dynamicPortMap.get(dkcId);

            if (dkcPortMap == null) {
                // In case of the case where HashMap is null that it is not
                // reference port NO. for the DKCID
                continue;
            }

            String portGetKey = ItemName + STR_PERIOD + dkcId + STR_PERIOD + "portno";

            String portNum = dkcPortMap.get(portGetKey);

            if (portNum != null && portNum.length() >= 1) {

                // If the port number has been set
                result = true;
                break;

            }

        }

        return result;
    }

    /**
     * 
     * <B>Method overview :</B> [Display Dynamic port information]
     * <p>
     * 
     * @param staticPortMap
     *            <p>
     * @param dynamicPortMap
     *            <p>
     * 
     */
    private void dispDynamicPortNum(HashMap<String, String> staticPortMap,
            HashMap<String, HashMap<String, String>> dynamicPortMap) {


        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        if (staticPortMap == null || dynamicPortMap == null) {

            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                    "Parameter is null");
            throw new SJcmdMappSetException("207009");
        }

        /* Display Dynamic port information */
        for (String dkcId : dynamicPortMap.keySet()) {

            // MAPP dynamic port information
            HashMap<String, String> dkcPortMap = dynamicPortMap.get(dkcId);

            String serialNumber = dkcId.substring(dkcId.length() - SERIAL_NUMBER_LENG);

            if (dkcPortMap == null) {

                // Refer port No. for DKCID, now is HashMap null
                this.dispHeadderDynamicPort(STR_STORAGEDEVICE_USEDPORT, serialNumber);
                System.out.println("  " + STR_INVALID_DATA);

            } else if (dkcPortMap.isEmpty()) {

                // Dynamic port information not configured: show the static
                // storage device ports instead
                this.dispHeadderDynamicPort(STR_STORAGEDEVICE_USEDPORT, serialNumber);
                for (String storageDeviceUsedPort : STR_STORAGEDEVICE_USEDPORT_LIST) {
                    String staticPortNum = staticPortMap.get(storageDeviceUsedPort);
                    String dispStr  = this.getPortNum(staticPortNum);
                    this.dispPort(storageDeviceUsedPort, dispStr);
                }

            } else {

                // Display header
                this.dispHeadderDynamicPort(STR_STORAGEDEVICE_USEDPORT, serialNumber);

                List<String> chkFuncList = new ArrayList<String>(dkcPortMap.keySet());
                Collections.sort(chkFuncList);

                for (String chkFunc : chkFuncList) {


                    // Format <FunctionName.DKCID.value>
                    String[] PortNumKeySplit = chkFunc.split(SPLIT_STR_PERIOD);
                    String dispFuncName = PortNumKeySplit[0];

                    String portNum = dkcPortMap.get(chkFunc);

                    // Display: replace null or "" with "Not Defined"
                    String dispStr = this.getPortNumNotDefined(portNum);

                    /* Display */
                    this.dispPort(dispFuncName, dispStr);
                }
            }

            // Line feed
            this.dispLineFeed();
        }
    }

    /**
     * 
     * <B>Method overview :</B> [ Display static port headder]
     * <p>
     * 
     */
    private void dispHeadderStaticPort() {

        // Get Unit name set in MAPP
        String strMappOrMpc = this.getMappOrMpc();

        if (strMappOrMpc != null) {
            if (strMappOrMpc.equals("MAPP")) {
                this.dispHeadderStaticPort(STR_SVP_USED_PORT);

            } else if (strMappOrMpc.equals("MPC")) {

                this.dispHeadderStaticPort(STR_MPC_USED_PORT);
            } else {
                // Otherwise SVP used port
                this.dispHeadderStaticPort(STR_SVP_USED_PORT);
            }

        }
    }

    /**
     * 
     * <B>Method overview :</B> [ Display static port headder]
     * <p>
     * 
     * @param dispStr Information to be displayed
     *            <p>
     * 
     */
    private void dispHeadderStaticPort(String dispStr) {

        System.out.println(dispStr);
    }

    private void dispHeadderDynamicPort(String dispStr, String PortNum) {
        System.out.println(dispStr + " : " + PortNum);
    }

    /**
     * 
     * <B>Method overview :</B> [Display a port]
     * <p>
     * 
     * @param dispPortName Port name
     *            <p>
     * @param PortNum Port number
     *            <p>
     * 
     */
    private void dispPort(String dispPortName, String PortNum) {
        System.out.println("  " + dispPortName + " : " + PortNum);
    }

    /**
     * 
     * <B>Method overview :</B> [Carriage return]
     * <p>
     * 
     */
    private void dispLineFeed() {
        System.out.print(BR);
    }

    /**
     * 
     * <B>Method overview :</B> [Get port number for display. Return "" if null.]
     * <p>
     * 
     * @param portNum Port number
     *            <p>
     * 
     */
    private String getPortNum(String portNum) {

        String result = "";
        if (portNum != null) {
            result = portNum;
        }

        return result;
    }

    /**
     * 
     * <B>Method overview :</B> [Get port number for display. Return "Not Defined" if nothing is set.]
     * <p>
     * 
     * @param portNum Port number
     *            <p>
     * 
     */
    private String getPortNumNotDefined(String portNum) {

        String result = "";
        if (portNum != null && portNum.length() >= 1) {
            result = portNum;
        } else {
            result = "Not Defined";
        }

        return result;
    }

    /**
     * 
     * <B>Method overview :</B> [Obtaining necessary path]
     * <p>
     * 
     */
    private void makePortMngDirAbsPath() {

        strPortMngDirAbsPath = strMapDirAbsPath + DIR_WK_SUPERVISOR + "portmanager"
                + File.separator;
        strPortMngCnfDirAbsPath = strPortMngDirAbsPath + "cnf" + File.separator;
        strPortDynamicServiceFileAbsPath = strPortMngCnfDirAbsPath
                + "MappPortDynamicService.properties";
    }

}
