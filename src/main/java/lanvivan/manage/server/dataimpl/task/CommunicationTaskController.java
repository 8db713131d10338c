/*
 * Tracks the health of the svp_send communication module for each DKC. When a status script is
 * supported, the shared CLI path is used. Otherwise updateServiceState combines the DKC's status,
 * a check of three communication processes and, when all three run, the fields in
 * comminfo.properties. It then records the result with DKCListManager and in statusMap.
 * preStartService deletes that properties file, so a new run must write it again, while start and
 * stop only toggle the isReady flag reported as the task state.
 */
package lanvivan.manage.server.dataimpl.task;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.ServiceProcessStatus;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.server.dataimpl.helper.DkcManHelper;
import lanvivan.manage.tools.FuncBitUtility;

public class CommunicationTaskController extends SimpleTaskController {

    private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(CommunicationTaskController.class.getSimpleName());

    private static final String MODULE_ID = "svp_send";

    private static final String DEFAULT_DISP_NAME = "Communication";

    /**
     * Read by getTaskState and updateState, which report 1 when it is set and 0 otherwise.
     */
    private volatile boolean isReady = false;

    /**
     * Last state computed per DKC id; an id not yet seen counts as 0.
     */
    private Map<String, Integer> statusMap;

    DkcManHelper helper = new DkcManHelper();

    /**
     * Result of checkHandleStatus: all three processes found, only some of them, or none.
     */
    public enum HandleStatus {
        ALL, NOT_ALL, NOTHING
    };

    public CommunicationTaskController() {
        super(MODULE_ID, MODULE_ID);
        statusMap = new HashMap<String, Integer>();
    }

    @Override
    public String getModuleId() {
        return MODULE_ID;
    }

    @Override
    public int getTaskState() {
        if (isReady) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void start() throws DKCManServerException {
        isReady = true;
    }

    @Override
    public void stop() throws DKCManServerException {
        isReady = false;
    }

    @Override
    public int updateState() {
        if (isReady) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void addService(String dkcId, ManagedDKCInfo dkcInfo)
        throws DKCManServerException {

    }

    @Override
    public void removeService(String dkcId) throws DKCManServerException {

    }

    @Override
    public void startService(String dkcId) throws DKCManServerException {

    }

    @Override
    public void stopService(String dkcId) throws DKCManServerException {

    }

    @Override
    public int updateServiceState(String dkcId) {

        if (isStatusBatSupported(dkcId)) {
            return updateCLIServiceState(dkcId);
        } else {
            ManagedDKCInfo dkcInfo = DKCListManager.getInstance().getManagedDKCInfo(dkcId);

            int curretState = 0;
            int nextState = 0;
            if (statusMap.containsKey(dkcId)) {
                curretState = statusMap.get(dkcId);
            }
            nextState = curretState;

            HandleStatus handleStatus = checkHandleStatus(dkcId);

            /*if ever handling, update error info*/
            String mod = "42";
            String err = "0";

            // A DKC status of 3 keeps state 3 while any process is found, and drops to 0 when none
            // is.
            switch (dkcInfo.getStatus()) {
            case 3:
                switch (handleStatus) {
                case NOTHING:
                    nextState = 0;
                    break;

                default:
                    nextState = 3;
                    break;
                }
                break;
            default:
                switch (handleStatus) {
                case NOTHING:
                    nextState = 0;
                    break;

                case NOT_ALL:
                    // Once the state is 3, a partial process set keeps it at 3; otherwise the
                    // state becomes 2. For example, a previous state of 0 with two of three
                    // processes found gives 2.
                    if (curretState == 3) {
                        nextState = 3;
                    } else {
                        nextState = 2;
                    }
                    break;

                case ALL:
                    // Only when all three processes run is the properties file read for state,
                    // module id and error code.
                    ServiceProcessStatus detailStatus = getDetailStatus(dkcId);
                    nextState = detailStatus.getStatus();
                    mod = detailStatus.getModuleID();
                    err = detailStatus.getErrCode();
                    break;
                }
                break;
            }

            // Every branch records its result, even when the state did not change.
            DKCListManager.getInstance().setError(dkcId, MODULE_ID,
                                                  nextState, "215",
                                                  mod, err);

            if (curretState != nextState) {
                LOGGER.info("updateServiceState", 
                            "curret:" + curretState + ", next:" + nextState);
            }

            // Stored so the next call can compare against it and keep state 3 in the
            // partial-process case.
            statusMap.put(dkcId, nextState);
            return nextState;

        }
    }

    /**
     * Reads status, module id and error code from comminfo.properties. When the file is missing,
     * it returns state 2 with module 42 and error 0.
     */
    private ServiceProcessStatus getDetailStatus(String dkcId) {

        String propFilePath =
            DKCManServerUtility.getPathWithDkcRoot(dkcId, "svp_send\\data\\comminfo.properties");
        ServiceProcessStatus ret = new ServiceProcessStatus();

        ret.setStatus(2);
        ret.setModuleID("42");
        ret.setErrCode("0");

        if (!FileAccessUtility.exists(propFilePath)) {
            return ret;
        }

        // Up to five attempts, with a 200 ms pause after each failed one; a good read leaves the
        // loop at once.
        int retry = 5;
        for (int i = 0; i < retry; ++i) {

            String statusTmp = "";
            String modIdTmp = "";
            String errCodeTmp = "";

            try {
                /*エラー情報ファイルをチェック*/
                Properties prop = FileAccessUtility.getProperties(propFilePath);
                /*module id*/
                modIdTmp =
                        prop.getProperty("com.hitachi.lanvivan.communication.mod",
                                         "");
                // An empty module id fails the attempt, so the file is read again.
                if ("".equals(modIdTmp)) {
                    DKCManServerUtility.throwDKCManServerException("005001");
                }
                ret.setModuleID(modIdTmp);
                /*error*/
                errCodeTmp =
                        prop.getProperty("com.hitachi.lanvivan.communication.err",
                                         "");
                // Parsed only to reject a non-numeric error code; the NumberFormatException is
                // caught below like any other failure.
                Integer.valueOf(errCodeTmp);
                ret.setErrCode(errCodeTmp);
                /*status*/
                statusTmp =
                        prop.getProperty("com.hitachi.lanvivan.communication.status",
                                         "");
                ret.setStatus(Integer.valueOf(statusTmp));
                // States 0 to 4 pass as read. State 5 is accepted only with a non-zero error code,
                // and any other value fails the attempt.
                switch (ret.getStatus()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    break;
                case 5:
                    if ("0".equals(errCodeTmp)) {
                        DKCManServerUtility.throwDKCManServerException("005001");
                    }
                    break;
                default:
                    DKCManServerUtility.throwDKCManServerException("005001");
                }

                break;

            } catch (Exception ex) {
                LOGGER.warn("ServiceProcessStatus", "Invalid param:[" + statusTmp
                            + "]," + "[" + modIdTmp + "]" + ",[" + errCodeTmp + "]");

                // When the fifth attempt also fails, the result becomes state 5 with error 008002,
                // replacing any fields a partial read had already set.
                if (i == retry - 1) {
                    ret.setStatus(5);
                    ret.setModuleID("42");
                    ret.setErrCode("008002");
                }
            }

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }

        if (!"".equals(ret.getErrCode())) {
            LOGGER.warn("ServiceProcessStatus",
                        "status:" + ret.getStatus() +
                        ",mod:" + ret.getModuleID() + ",err:" +
                        ret.getErrCode());
        }

        return ret;
    }

    public HandleStatus checkHandleStatus(String dkcId) {

        int ret = 0;

        String[] processes =
        { "MpcL7Comm.exe", "AsyncRcv.exe", "Startup.exe" };
        // Multi-supported DKCs are checked per process with a batch file; otherwise the helper's
        // check result is mapped the same way.
        if (DKCManServerUtility.isMultiSupported(dkcId)) {

            /*status_get*/
            String cmdPath =
                DKCManServerUtility.getSupervisorHome() +
                "\\dkcman\\check_process_exists.bat";

            try {
                // The DKC id is wrapped in double percent signs before it is handed to the batch
                // file.
                String svpId = "%%" + dkcId + "%%";
                int count = 0;
                for (String process : processes) {
                    // Each process's script result is shifted to its own bit, so a result of 1
                    // from all three gives 7. For example, only AsyncRcv.exe found gives 2, which
                    // is NOT_ALL.
                    ret |= DKCManServerUtility.execBatInt(cmdPath, false, process, svpId) << count;
                    count += 1;
                }
            } catch (DKCManServerException e) {
                LOGGER.error("checkHandleStatus", "Failed to get:" + dkcId);
                // A failing script makes the whole check count as NOTHING.
                ret = 0;
            }
        } else {
            ret = helper.checkHandles("");
        }

        switch (ret) {
        case 0:
            return HandleStatus.NOTHING;

        case 7:
            return HandleStatus.ALL;

        default:
            return HandleStatus.NOT_ALL;

        }

    }

    @Override
    public void setServiceStartup(String dkcId, boolean isStartup)
        throws DKCManServerException {

    }

    @Override
    public int getGroupNumber() {
        return 0;
    }

    @Override
    public boolean canSupport(String dkcId) {

        /*機能判断*/
        return FuncBitUtility.getFuncBit(DKCManServerUtility.getSvpHome(), "com.hitachi.lanvivan.funcbit.communication.support",
                                         dkcId);

    }

    @Override
    final public void preStartService(String dkcId) throws DKCManServerException {

        String oldComInfoFileName =
            DKCManServerUtility.getPathWithDkcRoot(dkcId, "svp_send\\data\\comminfo.properties");
        
        // With the old file gone, getDetailStatus reports its default state 2 until the module
        // writes the file again. A failed delete aborts the start with error 005001.
        try {
            FileAccessUtility.fileDeleteAll(new File(oldComInfoFileName));
        } catch (DKCManServerException e) {
            LOGGER.warn("preStart", "Failed to delete:" + oldComInfoFileName);
            DKCManServerUtility.throwDKCManServerException("005001", e);
        }

    }

    @Override
    public String getDefaultDispName() {
        return DEFAULT_DISP_NAME;
    }

}
