/*
 * Callback through which a running process reports a progress score and its end.
 */
package lanvivan.sn2.mst.com.data;

public interface SJmstProgressHandleInterface {

	public void setScore(int score);
	public void endProcess();
}
