/*
 * Controls an SMI-S provider for each DKC by running SMISStart.bat, SMISStop.bat and SMISState.bat
 * from the DKC's SMI\hitachi directory. updateServiceState turns the state script's exit code into
 * a remote management state through SMIS_STATE_TABLE and records it with DKCListManager.
 * startService and stopService call it first, so a start runs only when the state is 0 and a stop
 * only when it is not. Script failures are recorded with error 008002 before an exception is
 * raised. start and stop only toggle the isReady flag, which is all that getTaskState and
 * updateState report.
 */
package lanvivan.manage.server.dataimpl.task;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.manage.server.dataimpl.DKCListManager;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;
import lanvivan.manage.server.dataimpl.com.util.DKCManServerUtility;
import lanvivan.manage.tools.FuncBitUtility;

public class SMISTaskController extends SimpleTaskController {

    private static final DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(SMISTaskController.class.getSimpleName());

    private static final String MODULE_ID = "SMI";

    private static final String DEFAULT_DISP_NAME = "SMI-S"; 
    
    private volatile boolean isReady = false;
    
    /**
     * 状態変換表
     */
    static final public int SMIS_STATE_TABLE[] = 
    {
        1,  /* ST_INITIALIZING     0: Initializing */
    	2,  /* ST_INITIALIZED      1: Initialized */
    	0,  /* ST_UNINITIALIZED    2: Uninitialized */
    	3,  /* ST_INITIALIZING_IO  3: LInitializing IO */
        5,  /* ST_ERROR            4: Initialize error */
        8   /* ST_PROVIDER_OFF     5: Process error */
    };
    
    public SMISTaskController() {
        super(MODULE_ID, MODULE_ID);
    }

    @Override
    final public String getModuleId() {
        return MODULE_ID;
    }

    @Override
    final public int getTaskState() {
        if (isReady) {
            return 1;
        } else {
            return 0;
        }
    }
    
    @Override
    final public void start() throws DKCManServerException {
        isReady = true;
    }

    @Override
    final public void stop() throws DKCManServerException {
        isReady = false;
    }

    @Override
    final public int updateState() {
        if (isReady) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void addService(String dkcId, ManagedDKCInfo dkcInfo) throws DKCManServerException {
        
    }

    @Override
    public void removeService(String dkcId) throws DKCManServerException {
        
    }

    @Override
    final public void startService(String dkcId)
        throws DKCManServerException {
        
    	// Any non-zero state, such as 2 after exit code 1, means the provider is not stopped, so
    	// the start script is skipped.
    	int state = updateServiceState(dkcId);
        if ( state != 0) {
        	LOGGER.info("starService", "rehandle:" + dkcId);
        	return;
        }
        
        DKCListManager dkcList = DKCListManager.getInstance();
        String cmdStr = DKCManServerUtility.getDkcRootDirPath(dkcId) + 
                        "\\SMI\\hitachi\\SMISStart.bat";
        
        // Starts at 1 so that only an explicit 0 from the script counts as success.
        int ret = 1;
        try {
        	ret = DKCManServerUtility.execBatInt(cmdStr, false);
        }  catch (DKCManServerException e) {
        	LOGGER.error("starService", "Failed to start SMI-S Provider with exception.");
        	// A script that could not run is recorded with state 0; a non-zero exit code below is
        	// recorded with state 4.
        	dkcList.setError(dkcId, MODULE_ID, 0, "215",
                "42", "008002");
        	DKCManServerUtility.throwDKCManServerException("008002");
        } 
        
        if (ret != 0) {
	    	LOGGER.error("starService", "Failed to start SMI-S Provider.");
	        dkcList.setError(dkcId, MODULE_ID, 4, "215",
	        		"42", "008002");
	        DKCManServerUtility.throwDKCManServerException("008002");
        } 
    }

    @Override
    final public void stopService(String dkcId)
        throws DKCManServerException {

    	DKCListManager dkcList = DKCListManager.getInstance();
    	// A provider already at state 0 needs no stop, so the script is not run.
    	if (updateServiceState(dkcId) == 0) {
            return;
        }
    	
        String cmdStr = DKCManServerUtility.getDkcRootDirPath(dkcId) + 
                        "\\SMI\\hitachi\\SMISStop.bat";

        int ret = 1;
        try {
        	ret = DKCManServerUtility.execBatInt(cmdStr, false);
        }  catch (DKCManServerException e) {
        	LOGGER.error("stopService", "Failed to stop SMI-S Provider with exception.");
        	// Both stop failure paths record state 5 with error 008002.
        	dkcList.setError(dkcId, MODULE_ID, 5, "215",
                "42", "008002");
        	DKCManServerUtility.throwDKCManServerException("008002");
        } 
        
        if (ret != 0) {
	    	LOGGER.error("stopService", "Failed to stop SMI-S Provider.");
	        dkcList.setError(dkcId, MODULE_ID, 5, "215",
	        		"42", "008002");
	        DKCManServerUtility.throwDKCManServerException("008002");
        } 
    }
    
    @Override
    final public int updateServiceState(String dkcId) {
        if (isStatusBatSupported(dkcId)) {
            return updateCLIServiceState(dkcId);
        } else {
            DKCListManager dkcList = DKCListManager.getInstance();
            
            // Previous state taken from the process status registered under this module; it is
            // used only for the change log.
            int curState = dkcList.getManagedDKCInfo(dkcId).getProcessStatus(getModuleId()).getStatus();
            int retState = curState;
            
            String cmdStr = DKCManServerUtility.getDkcRootDirPath(dkcId) + 
                            "\\SMI\\hitachi\\SMISState.bat";
            
            String errCode = "0";
            try {
                // Exit codes that map to 5 or 8 carry error 008002, as does a script that fails to
                // run, which gives state 5.
                retState = transferServiceStatus(DKCManServerUtility.execBatInt(cmdStr, false));
                if ((retState == 5) || (retState == 8)) {
                   errCode = "008002"; 
                }
            } catch (DKCManServerException e) {
                retState = 5;
                errCode = "008002";
            } finally {
                if (curState != retState) {
                    LOGGER.info("updateServiceState", dkcId + "smi-s - curret:" + curState + ", next:" + retState);
                }
            }
            
            // The state is recorded on every call, with error 0 unless a failure set 008002.
            dkcList.setError(dkcId, MODULE_ID, retState, "215", "42", errCode);
            return retState;
        }
        
    }

    @Override
    public void setServiceStartup(String dkcId, boolean startup)
        throws DKCManServerException {
    }

    @Override
    final public int getGroupNumber() {
        return 2;
    }


    @Override
    final public boolean canSupport(String dkcId) {
    	
    	/* smi-s must support on supervisor. */
    	 if (DKCManServerUtility.isMPC()) {
             return false;
         }

        /*機能判断*/
        return FuncBitUtility.getFuncBit(DKCManServerUtility.getSvpHome(), "com.hitachi.lanvivan.funcbit.smis.support",
                                         dkcId);

    }

    @Override
    final public void preStartService(String dkcId) throws DKCManServerException {
    	
    }

    /**
     * リモート管理用の状態に変換
     * @param val　内部状態値
     * @return リモート管理プログラムの状態値
     */
    private int transferServiceStatus(int val) {
        // Codes below 0 or above the last table index (5) map to state 5; for example, 9 gives 5.
        if ((val < 0) || (val > SMIS_STATE_TABLE.length - 1)) {
            LOGGER.warn("transferServceStatus", "Unknown value:" + val);
            return 5;
        }
        return SMIS_STATE_TABLE[val];
    }

    @Override
    public String getDefaultDispName() {
		return DEFAULT_DISP_NAME;
	}

}
