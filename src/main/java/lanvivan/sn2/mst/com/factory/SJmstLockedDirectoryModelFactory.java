/*
 * Creates a uniquely named temporary directory model under ./cache, a path resolved against the
 * process working directory. createTmpDir takes a name built from the current epoch milliseconds
 * and a random UUID, rejects the path if it already exists, then passes name and path to the
 * SJmstTempDirectoryModel constructor. Start and end are logged through SJmstApplicationManager.
 */
package lanvivan.sn2.mst.com.factory;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.model.SJmstTempDirectoryModel;

/**
 * ロック済みテンポラリフォルダモデルを作成するファクトリクラス。
 */
public class SJmstLockedDirectoryModelFactory {
	
	/**
	 * クラス名。
	 */
	private static final String CLASSNAME = SJmstLockedDirectoryModelFactory.class.getSimpleName();

	/**
	 * キャッシュフォルダ名。
	 */
	private static final String CACHE_FOLDER_NAME = "./cache";

	
	/**
	 * キャッシュフォルダ配下にテンポラリフォルダモデルを作成する。
	 * @return 作成したテンポラリフォルダモデル
	 */
	public  static SJmstTempDirectoryModel createTmpDir() throws SJmstException {
		SJmstApplicationManager.putLog(CLASSNAME, "createTmpDir()", "Started.");
		
		String dirName = generateTmpDirName();			// テンポラリフォルダ名の作成
		
		String dirPath = CACHE_FOLDER_NAME + "/" + dirName;
		
		// 重複確認
		File tmpFolder = new File(dirPath);
		// An existing path is treated as an error rather than reused, so each model gets a fresh
		// directory.
		if (tmpFolder.exists()) {
			SJmstApplicationManager.putError(CLASSNAME, "createTmpDir()", dirPath + " is exist.");
			throw SJmstApplicationManager.createException();
		}
		
		// ロック済みテンポラリフォルダモデルの作成
		SJmstTempDirectoryModel lockedTmpDir = null; 
		try {
			lockedTmpDir = new SJmstTempDirectoryModel(dirName, dirPath);
		} catch (IOException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createTmpDir()", "Error occurred.", e);
			throw SJmstApplicationManager.createException("21841-007012");
		}
		
		SJmstApplicationManager.putLog(CLASSNAME, "createTmpDir()", "End. (path=" + dirPath + ")");
		return lockedTmpDir;
	}
	
	/**
	 * UUIDとフォルダ作成日時を組み合わせたテンポラリフォルダ名の作成。
	 * @return UUIDとフォルダ作成日時で作成された値
	 */
	private static String generateTmpDirName(){
		SJmstApplicationManager.putLog(CLASSNAME, "generateTmpDirName()", "Started.");
		
		Date date = new Date();
		// The name is the millisecond count, a hyphen, and the 36-character UUID string, for
		// example a 13-digit number followed by '-' and 36 characters.
		String tmpDirName = date.getTime() + "-" + UUID.randomUUID();
		
		SJmstApplicationManager.putLog(CLASSNAME, "generateTmpDirName()", "End. (ret=" + tmpDirName +")");
		return tmpDirName;
	}
}
