/*
 * Reads boolean flags and a version string from supervisor.properties files under a root
 * directory's wk tree: one file for the supervisor and one per module. A non-empty SVP_HOME system
 * property replaces the rootDir argument. A file that cannot be read yields empty Properties, so
 * flags then default to false and the version to '-'.
 */
package lanvivan.manage.tools;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 *  機能バットの取得を行うクラスです。
 */
public class FuncBitUtility {
	
	public static final String BIT_ENABLE			= "true";
	
	public static final String KEY_VERSION			= "version";
	public static final String KEY_ROOT_DIR			= "SVP_HOME";
	
	public static final String FUNCBIT_HEADER		= "com.hitachi.lanvivan.funcbit.";
	
	public static final String FUNCBIT_PROP_PATH	= "supervisor.properties";
	
	/**
	 * Supervisorの機能バットを取得します。
	 * 
	 * @param rootDir	RootDir
	 * @param funcBit	機能バットキー
	 */
	public static boolean getSupervisorFuncBit(String rootDir, String funcBit){
		// Matches true case-insensitively, so TRUE or True also enable the flag. Any other value
		// or an absent key gives false.
		return getSupervisorFuncBitProp(rootDir).getProperty(funcBit, "").equalsIgnoreCase(BIT_ENABLE);
	}
	
	/**
	 * 機能バットを取得します。
	 * 
	 * @param rootDir		RootDir
	 * @param funcBit		機能バットキー
	 * @param functionName	modulekey
	 */
	public static boolean getFuncBit(String rootDir, String funcBit, String functionName){
		return getFuncBitProp(rootDir, functionName).getProperty(funcBit, "").equalsIgnoreCase(BIT_ENABLE);
	}
	/**
	 * 機能バットファイルを取得します。
	 * 
	 * @param rootDir	RootDir
	 */
	public static Properties getSupervisorFuncBitProp(String rootDir){
		
		String sysRoot = System.getProperty(KEY_ROOT_DIR,"");
		if(!"".equals(sysRoot)){
			rootDir = sysRoot;
		}
		
		StringBuilder sb = new StringBuilder();
		// With rootDir R this reads R\wk\supervisor\supervisor.properties. rootDir is used as
		// given, so a trailing separator in it yields a doubled backslash.
		sb.append(rootDir).append("\\wk\\supervisor\\").append(FUNCBIT_PROP_PATH);
		
		return getProperties(sb.toString());
	}
	
	/**
	 * 各サーバの機能バットファイルを取得します。
	 * 
	 * @param rootDir	RootDir
	 * @param functionName	modulekey
	 */
	public static Properties getFuncBitProp(String rootDir, String functionName){
		
		String sysRoot = System.getProperty(KEY_ROOT_DIR,"");
		if(!"".equals(sysRoot)){
			rootDir = sysRoot;
		}
		
		StringBuilder sb = new StringBuilder();
		// With rootDir R and functionName rmiserver, this reads
		// R\wk\rmiserver\supervisor.properties.
		sb.append(rootDir).append("\\wk\\").append(functionName).append("\\").append(FUNCBIT_PROP_PATH);
		
		return getProperties(sb.toString());
	}
	
	/**
	 * プロパティファイルを読み込み、Propertiesオブジェクトを返します。
	 */
	private static Properties getProperties(String filePath){
		Properties prop = new Properties();
		FileInputStream fis = null;
		
		try{
			fis = new FileInputStream(filePath);
			prop.load(fis);
			// Closed and nulled on success so the finally block does not close it twice. On a
			// missing or unreadable file the exception is swallowed, and whatever was loaded so
			// far, possibly nothing, is returned.
			fis.close(); fis = null;
		} catch (FileNotFoundException e){
		} catch (IOException e){
		}finally{
			if(fis != null){
				try{
					fis.close();
				} catch(IOException e){
				}
			}
		}
		
		return prop;
	}
	
	/**
	 * ファイルからバージョンを取得します。
	 * Propertiesが読み込めなかった場合、'-'を返します。
	 */
	public static String getVersion(String rootDir){
		
		return getSupervisorFuncBitProp(rootDir).getProperty(KEY_VERSION, "-");
	}

}
