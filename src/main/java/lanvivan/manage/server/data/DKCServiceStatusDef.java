/*
 * Numeric service states paired with display strings. Each state code is one more than the one
 * before, so the states run from 0 to 8, and -1 marks an unknown state.
 */
package lanvivan.manage.server.data;

public interface DKCServiceStatusDef {
    
    int STATUS_NOT_INITIALIZE = 0;
    String DISP_NOT_INITIALIZE = "Stopped";
    
    int STATUS_READY = STATUS_NOT_INITIALIZE + 1;
    String DISP_READY = "Ready";
    
    int STATUS_INITIALIZING = STATUS_READY + 1;
    String DISP_INITIALIZING = "Initializing";
    
    /**
     * The closing state is shown as "Stopping".
     */
    int STATUS_CLOSING = STATUS_INITIALIZING + 1;
    String DISP_STOPPING = "Stopping";
    
    int STATUS_ERROR = STATUS_CLOSING + 1;
    String DISP_ERROR = "Error";
    
    int STATUS_WARNING = STATUS_ERROR + 1;
    String DISP_WARNING = "Warning";
    
    /**
     * Upgrading has no display string.
     */
    int STATUS_UPGRADING = STATUS_WARNING + 1;
    
    // NOTE : following error is not to be displayed
    int STATUS_SETUP_ERROR = STATUS_UPGRADING + 1;
    
    int STATUS_FAILED = STATUS_SETUP_ERROR + 1;
    String DISP_FAILED = "Failed";
    
    int STATUS_UNKNOWN = -1;
}
