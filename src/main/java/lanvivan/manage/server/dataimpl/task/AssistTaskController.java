/*
 * Drives the ASSIST feature of each managed DKC through the astapi.exe console program, which is
 * passed "0", "1" or "2" to start, stop or query it. exeAstApi is the single path to that program.
 * startService and stopService turn its error codes into a DKCManServerException, while
 * updateState and execStatusCLI use the status call. A DKC takes part only when canSupport finds
 * its function bit and isEnable finds its astservice.ini. The isStarted flag, set by start and
 * stop, feeds into the task state.
 */
package lanvivan.manage.server.dataimpl.task;

import java.util.ArrayList;
import java.util.List;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.tools.FuncBitUtility;

public class AssistTaskController extends SimpleTaskController {

    private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(AssistTaskController.class.getSimpleName());

    /**
     * 模块名。
     */
    private static final String MODULE_ID = "ASSIST";

    /**
     * Argument values handed to astapi.exe to start, stop or query the ASSIST service.
     */
    public static final String AST_API_START = "0";
    public static final String AST_API_STOP = "1";
    public static final String AST_API_STATUS = "2";
    
    /**
     * Return codes of astapi.exe; startService and stopService treat 2, 3 and 4 as failures.
     */
    public static final int AST_API_RET_NORMAL = 0;
    public static final int AST_API_RET_ALL_STOP = 1;
    public static final int AST_API_RET_ARG1_ERR = 2;
    public static final int AST_API_RET_ARG2_ERR = 3;
    public static final int AST_API_RET_OTHER_ERR = 4;

    /**
     * Written by start and stop and read by updateState; volatile so a read on another thread sees
     * the latest write.
     */
    private volatile boolean isStarted;

    protected AssistTaskController() {
        super(MODULE_ID, MODULE_ID);
    }

    @Override
    public void start() throws DKCManServerException {
        isStarted = true;

    }

    @Override
    public void stop() throws DKCManServerException {
        isStarted = false;
    }

    @Override
    public int updateState() {

        // Stays ALL_STOP when no managed DKC is both supported and enabled, or when every status
        // call throws.
        int state = AST_API_RET_ALL_STOP;
        
        DKCListManager dkcList = DKCListManager.getInstance();
        
        for (String dkcId : dkcList.getManagedDKCID()) {
            if (canSupport(dkcId) == true && isEnable(dkcId)) {
                try {
                    // The first DKC whose status call succeeds decides the result; a thrown call
                    // is logged and the next DKC is tried.
                    state = exeAstApi(null, AST_API_STATUS, dkcId);
                    break;
                } catch (DKCManServerException e) {
                    LOGGER.error(e);
                }
            }
        }
        
        /* task state: 0 = stopped, 1 = started */
        if (state == AST_API_RET_ALL_STOP && !isStarted) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void registProcessStatus(ManagedDKCInfo dkc) {
        // A DKC without the ASSIST setup file gets no process status registered.
        if (!isEnable(dkc.getDkcId())) {
            return;
        }
        registCLIProcessStatus(dkc);
    }


    @Override
    protected List<String> execStatusCLI(String dkcId)
        throws DKCManServerException {

        List<String> cmdResultList = new ArrayList<String>();
        // The output lines of the status call are collected into the list; the exit code is not
        // used here.
        exeAstApi(cmdResultList, AST_API_STATUS, dkcId);

        return cmdResultList;
    }

    @Override
    public void addService(String dkcId, ManagedDKCInfo service)
        throws DKCManServerException {
    }

    @Override
    public void removeService(String dkcId) throws DKCManServerException {
    }

    @Override
    public void startService(String dkcId) throws DKCManServerException {

        // Return codes 0 and 1, and any value outside 2 to 4, fall through the default branch as
        // success.
        int retStart = exeAstApi(null, AST_API_START, dkcId);
        switch (retStart) {
        case AST_API_RET_ARG1_ERR:
        case AST_API_RET_ARG2_ERR:
        case AST_API_RET_OTHER_ERR:
            LOGGER.error("startService", "Failed to Start " + dkcId + " with " + retStart);
            DKCManServerUtility.throwDKCManServerException("008002");
            break;
        default:
            break;
        }

    }

    @Override
    public void stopService(String dkcId) throws DKCManServerException {

        // Same code mapping as startService: only 2, 3 and 4 raise error 008002.
        int retStop = exeAstApi(null, AST_API_STOP, dkcId);
        switch (retStop) {
        case AST_API_RET_ARG1_ERR:
        case AST_API_RET_ARG2_ERR:
        case AST_API_RET_OTHER_ERR:
            LOGGER.error("stopService", "Failed to Stop " + dkcId + " with " + retStop);
            DKCManServerUtility.throwDKCManServerException("008002");
            break;
        default:
            break;
        }
        
    }

    @Override
    public int getGroupNumber() {
        return 0;
    }

    @Override
    public int updateServiceState(String dkcId) {

        return updateCLIServiceState(dkcId);

    }

    @Override
    public void setServiceStartup(String dkcId, boolean isStartup)
        throws DKCManServerException {
    }

    @Override
    public boolean isEnable(String dkcId) {

        /*この機能はASSISTをセットアップの際、Assistの初期設定ファイルを判断して有効と無効を判断する。*/
        String assistCnfFileName = DKCManServerUtility.getDkcRootDirPath(dkcId) + 
                                   "\\" + 
                                   "assist\\cnf\\astservice.ini";
        // The feature counts as enabled exactly when astservice.ini exists under the DKC root
        // directory.
        return FileAccessUtility.exists(assistCnfFileName);
        
    }

    @Override
    public boolean canSupport(String dkcId) {

        /*機能判断*/
        return FuncBitUtility.getFuncBit(DKCManServerUtility.getSvpHome(), "com.hitachi.lanvivan.funcbit.assist.support",
                                         dkcId);

    }

    @Override
    public void preStartService(String dkcId) throws DKCManServerException {

    }

    /**
     * assistコンソールコマンドを実行します。（astapi.exeをコールします。）
     *
     * @param execResultList 実行結果list
     * @param argument arguments
     * @return 実行戻り値
     * @throws DKCManServerException 実行異常
     * 
     */
    protected int exeAstApi(List<String> execResultList, String... argument)
        throws DKCManServerException {

        String apiHomePath =  
            DKCManServerUtility.getSupervisorHome() + 
            "assist\\astapi.exe";
        // The supervisor home is joined directly to assist\astapi.exe with no separator added, and
        // the program's exit code is returned as an int.
        return DKCManServerUtility.execBatInt(apiHomePath, false, execResultList, argument);

    }


}
