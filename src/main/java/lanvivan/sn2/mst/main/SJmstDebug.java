/*
 * Passes one fixed directory path as the only argument to the normal startup entry point.
 */
package lanvivan.sn2.mst.main;

public class SJmstDebug {
	public static void main(String[] args) {
		String[] s = new String[]{"C:\\media\\"};
		SJmstStart.main(s);
	}
}
