package lanvivan.sn2.mst.com.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * Util class for deleting file and others
 *
 */
public class SJmstDeleteFileUtility
{

	/**
	 * Class name for log
	 */
	private static final String CLASSNAME = SJmstDeleteFileUtility.class.getSimpleName();
	
	/**
	 * Delete all contents in target directory.
	 * @param dir Target directory.
	 * @param excludes Files compared with the contents
	 * @throws IOException
	 */
	public static void deleteDirContents(File dir, List<File> excludes) throws IOException
	{
		SJmstApplicationManager.putLog(CLASSNAME, "deleteDirContents()", 
				"Started. (dir=" + dir.getCanonicalPath() + ")");		
		if (excludes == null) {
			excludes = new ArrayList<>(); 
		}

		fileLoop:
		for (File file : dir.listFiles()) {
				
			for (File o : excludes) {
				if (o.getCanonicalPath().equals(file.getCanonicalPath())) {
					continue fileLoop;
				}
			}
			
			if (file.isDirectory()) {
				deleteDirContents(file, excludes);
			}

			delete(file);
		}

		SJmstApplicationManager.putLog(CLASSNAME, "deleteDirContents()", "End.");
	}

	/**
	 * Delete target
	 * @param target target file
	 * @throws IOException
	 */
	public static void delete(File target) throws IOException
	{
	
		SJmstApplicationManager.putLog(CLASSNAME, "delete()", "Started. (target=" + target.getCanonicalPath() + ")");

		target.delete();
		
		SJmstApplicationManager.putLog(CLASSNAME, "delete()", "End.");
		
	}
	
}
