/*
 * Task identifiers, task directory names and property keys for task launch settings, plus a cap of
 * 9 on command parameters.
 */
package lanvivan.manage.server.dataimpl.com;

public interface TaskDef {
	public static final String ID_TASK_BASE = "BASE";
	/**
	 * ID and directory for the RMI task are the same text, while the base and assist tasks use
	 * different strings for each.
	 */
	public static final String ID_TASK_NEW_RMI = "rmiserver";
	public static final String ID_TASK_ASSIST = "ASSIST";
	public static final String ID_TASK_SMI_S = "SMI";
	public static final String ID_TASK_COMMUN = "svp_send";

	public static final String DIR_TASK_BASE = "DkcMan";
	public static final String DIR_TASK_NEW_RMI = "rmiserver";
	public static final String DIR_TASK_ASSIST = "Assist";

	String KEY_COMMAND_CLASS			= "com.hitachi.lanvivan.command.class";
	String KEY_COMMAND_CP				= "com.hitachi.lanvivan.command.cp";
	String KEY_COMMAND_PARAMETER_PREFIX	= "com.hitachi.lanvivan.command.param";
	String KEY_PROCESS_STARTUP			= "com.hitachi.lanvivan.process.startup";
	String KEY_BIND_NAME				= "com.hitachi.lanvivan.registry.bindname";
	int NUM_COMMAND_PARAMETER_MAX = 9;
}
