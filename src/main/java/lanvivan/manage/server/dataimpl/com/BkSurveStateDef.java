/*
 * Shared int constants: lifecycle state codes and error category codes. The two groups reuse
 * values (2 is both BK_SURVE_STARTING and ERR_MEMORY), so compare a code only against its own
 * group.
 */
package lanvivan.manage.server.dataimpl.com;

public interface BkSurveStateDef {
    int NO_BK_SURVE = 0;
    int BK_SURVE_STARTING = 2;
    int PROCESS_STARTING = 4;
    int PROCESS_RESTART = 6;
    int PROCESS_RUNNING = 8;
    int PROCESS_STOP_RECIEVED = 10;
    int PROCESS_STOPPING = 12;
    int BK_SURVE_STOPPING = 14;
    int BK_SURVE_RESTART = 15;

    public static final int ERR_LOGICAL = 1;
    public static final int ERR_MEMORY = 2;
    public static final int ERR_FILE_IO = 3;
    public static final int ERR_LAN = 4;
    public static final int ERR_BACK_TASK = 5;
}
