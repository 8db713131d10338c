package lanvivan.sn2.com;

import java.io.File;

/**
 * Constants shared by the sn2 common utilities.
 */
public interface SJcConst {

	/** Path separator of this platform */
	public static final String sjc_PathSeparator = File.separator;
}
