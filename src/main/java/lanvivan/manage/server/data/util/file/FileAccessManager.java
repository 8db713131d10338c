/*
 * Maps each file path, converted to its absolute form, to one shared FileLock, so callers that
 * name the same file by different relative paths get the same lock. The lazy singleton and
 * synchronized methods keep the map consistent across threads.
 */
package lanvivan.manage.server.data.util.file;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileAccessManager {

	private FileAccessManager(){
	}
	static private FileAccessManager instance = null;


	static public synchronized FileAccessManager getInstance(){
		if(instance == null){
			instance =new FileAccessManager();
		}

		return instance;
	}

	private Map<String,FileLock> accessMap = new HashMap<>();

	public synchronized FileLock getFileLock(String file){

		String absolutePass = getAbsolutePass(file);

		FileLock fileLock = accessMap.get(absolutePass);
		if(fileLock == null){
			fileLock = new FileLock(absolutePass);
			accessMap.put(absolutePass, fileLock);
		}

		return fileLock;
	}

	/**
	 * Removes the entry only when it exists and its lock reports not locked, so a lock still in
	 * use stays shared.
	 */
	public synchronized void removeFileLock(String file){
		String absolutePass = getAbsolutePass(file);

		if(accessMap.containsKey(absolutePass)
				&& !accessMap.get(absolutePass).isLocked()){
			accessMap.remove(absolutePass);
		}
	}

	public static String getAbsolutePass(String file){

		File file2 = new File(file);

		return file2.getAbsolutePath();
	}
}
