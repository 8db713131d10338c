package lanvivan.sn2.mst.com.data;

import lanvivan.sn2.mst.com.exception.SJmstException;

/**
 * The Interface SJmstUpdateStatusHandleInterface.
 * 
 */
public interface SJmstUpdateStatusHandleInterface extends SJmstProgressHandleInterface {
	
	/**
	 * Sets the status.
	 *
	 * @param status the new status
	 */
	public void setStatus(int status);
	
	/**
	 * Sets the exception.
	 *
	 * @param e the new exception
	 */
	public void setException(SJmstException e);
	
	
}
