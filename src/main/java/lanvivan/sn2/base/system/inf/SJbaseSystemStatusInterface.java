package lanvivan.sn2.base.system.inf;

/**
 * Status of a system manager.
 */
public interface SJbaseSystemStatusInterface {

	/**
	 * @return the phase of the manager
	 */
	public int getPhase();

	/**
	 * @return true when the manager can not go on
	 */
	public boolean isFatal();

	/**
	 * @return true when the manager asks for a retry
	 */
	public boolean isReqRetry();
}
