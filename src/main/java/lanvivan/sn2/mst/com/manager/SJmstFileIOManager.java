/*
 * Manages a cache folder named "cache" under the JVM working directory. createCache builds a
 * random file name with the given extension in that folder and hands it to a new I/O controller.
 * deleteCache empties the folder, creating it first if it is absent. Both locate the folder
 * through getCacheFolderPath, and each step is logged under the class name.
 */
package lanvivan.sn2.mst.com.manager;

import java.io.File;
import java.util.UUID;

import lanvivan.sn2.mst.com.controller.SJmstFileIOController;
import lanvivan.sn2.mst.com.exception.SJmstFileIOException;
import lanvivan.sn2.mst.com.model.SJmstLockedDirectoryModel;

/**
* Class Name : SJmstFileIOManager
* Description : ファイルI/Oマネージャ
**/
public class SJmstFileIOManager
{
	/**
	 * Simple class name passed as the source tag on every log and error entry.
	 */
	private static final String CLASSNAME				= SJmstFileIOManager.class.getSimpleName();
	
	private final static String CACHE_FOLDER_NAME = "cache";
	
	/**
	* Method Name : createCache
	* Description : キャッシュを作成します。
	*             :
	* @param extern キャッシュファイルの拡張子を指定します
	* @return キャッシュファイルのI/Oコントローラ
	* @exception SJmstFileIOException 既存と重ならないファイル名を規定回数内に取得出来なかった場合
	**/
	public static SJmstFileIOController createCache( final String extern ) throws SJmstFileIOException
	{
		SJmstApplicationManager.putLog( CLASSNAME, "createCache", "Start(extern=" + extern + ")." );
		final String folderPath = getCacheFolderPath();
		
		// キャッシュファイルの作成（既存と同一のファイル名を作成しないように再作成のチェックを行う）
		SJmstFileIOController result = null;
		// Counts names that were already taken; the loop gives up after 1000 of them.
		int retryCount = 0;
		while( retryCount < 1000 )
		{
			// ファイル名とコネクタの作成
			final String fileName = folderPath + UUID.randomUUID().toString() + "." + extern;
			final File file = new File( fileName );
			
			SJmstApplicationManager.putLog( CLASSNAME, "createCache", "fileName=" + fileName );
			// Only checks that the name is free; no file is created here.
			if( ! file.exists() )
			{
				SJmstApplicationManager.putLog( CLASSNAME, "createCache", "not exist." );
				result = new SJmstFileIOController( fileName );
				break;
			}
			SJmstApplicationManager.putLog( CLASSNAME, "createCache", "exist." );
			retryCount++;
		}
		
		// 作成出来ない場合は例外とする
		if( result == null )
		{
			// 例外を投げる（一度も作成出来なかった場合）
			final SJmstFileIOException exception = new SJmstFileIOException();
			// Reached only when all 1000 generated names already existed.
			SJmstApplicationManager.putError( CLASSNAME, "createCache", "retry count over", exception );
			throw exception;
		}
		
		SJmstApplicationManager.putLog( CLASSNAME, "createCache", "finish." );
		return result;
	}
	
	/**
	* Method Name : deleteCache
	* Description : キャッシュを削除します。
	**/
	public static void deleteCache()
	{
		SJmstApplicationManager.putLog( CLASSNAME, "deleteCache", "Start." );
		
		final String folderPath = getCacheFolderPath();
		// A folder that is missing is created first, so the loop below then sees an empty folder.
		final File rootFile = new File( folderPath );
		
		// フォルダの存在を確認します
		if( ! rootFile.exists() )
		{
			// フォルダが存在しない場合は作成する
			rootFile.mkdir();
		}
		
		// フォルダの中のファイルとフォルダをすべて削除する
		for( File file : rootFile.listFiles() )
		{
			if( file.isFile() )
			{
				// ファイルの場合
				if( file.exists() )
				{
					SJmstApplicationManager.putLog( CLASSNAME, "deleteCache", "deleting file(" + file.getAbsolutePath() + ")" );
					file.delete();
					SJmstApplicationManager.putLog( CLASSNAME, "deleteCache", "completed." );
				}
			}
			if( file.isDirectory() )
			{
				// フォルダの場合
				if( file.exists() )
				{
					SJmstApplicationManager.putLog( CLASSNAME, "deleteCache", "deleting dir(" + file.getAbsolutePath() + ")" );
					try
					{
						// Directories are removed through the model's destroy. Any exception is
						// logged and ignored, so the remaining entries are still processed.
						final SJmstLockedDirectoryModel dir = new SJmstLockedDirectoryModel( file.getAbsolutePath() );
						dir.destroy();
					}
					catch( Exception exception )
					{
						SJmstApplicationManager.putError( CLASSNAME, "deleteCache", "cannot delete(ignored) (" + file.getAbsolutePath() + ")", exception );
					}
					SJmstApplicationManager.putLog( CLASSNAME, "deleteCache", "completed." );
				}
			}
		}
		
		SJmstApplicationManager.putLog( CLASSNAME, "deleteCache", "finish." );
	}
	
	/**
	* Method Name : getCacheFolderPath
	* Description : キャッシュフォルダのパスを取得します。
	**/
	public static String getCacheFolderPath()
	{
		// Joins with backslashes, e.g. user.dir "C:\app" gives "C:\app\cache\".
		return System.getProperty( "user.dir" ) + "\\" + CACHE_FOLDER_NAME + "\\";
	}
	
}
