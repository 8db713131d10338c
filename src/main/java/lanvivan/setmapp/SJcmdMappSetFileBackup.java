/*
 * Backs up the map files listed in per-machine properties into one tgz archive. checkArgvParameter
 * must run before execute, because it sets strBkFilePath, the destination that execute copies the
 * archive to. execute expands the listed paths and copies each file that exists from the map
 * directory into the work directory, logging each path. It then runs TarCmd.bat to pack the work
 * directory and copies the archive and the log out.
 */
package lanvivan.setmapp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetFileBackup extends SJcmdMappSetBaseFunction {
	/** ログ出力メソッド用の引数 ログ出力クラス名を取得する */
	private static final String LOG_FUNCTION = SJcmdMappSetFileBackup.class.getSimpleName();
	/** バックアップ復旧ファイルリスト */
	protected static final String FILE_NAME_BK_PROP = "MappSetBackupList.properties";
	/** バックアップ復旧ファイル(tgz) */
	protected static final String FILE_NAME_BK_ZIP = "mappSet_backup.tgz";
	/** バックアップ復旧ファイル(Hash値) */
	protected static final String FILE_NAME_BK_DIG = "SHA256_summary.txt";
	/** バックアップ対象ログ */
	protected static final String FILE_NAME_BK_LOG = "mappSet_backupLog.txt";
	/** プロパティバックアップ復旧定義 */
	protected static final String KEY_BACKUPRESTORE = "backuprestore";
	/** プロパティバックアップ復旧項目 */
	protected static final String KEY_ITEMNAME = ".itemname";
	/** プロパティバックアップ復旧ファイル */
	protected static final String KEY_FILE = ".file";
	
	/** MACHINE_NAME 置換文字列 */
	protected static final String KEY_REPLACE_MACHINE_NAME = "<MACHINE_NAME>";
	
	/** バックアップファイル保存先(未指定時は日時付きのファイル名を設定) */
	protected String strBkFilePath = "";
	
	/**
	 * @param argv コマンド引数
	 */
	public static synchronized void main(String[] argv) {
		// main is synchronized on the class, so runs within one JVM go one at a time.
		SJcmdMappSetFileBackup cls = new SJcmdMappSetFileBackup();
		cls.calledExternal(argv);
	}
	
	/*****************************************************************
	* @return 機能別ディレクトリ:String MpBk
	******************************************************************/
	@Override
	protected String makeStrFncDirName() {
		// The trailing backslash lets paths be built by plain string concatenation, as the joins
		// in execute assume.
		return "MpBk" + "\\" ;
	}
	
	/*****************************************************************
	* @param パラメータ配列
	* @throws SJcmdMappSetException 基本パラメータの場合 
	******************************************************************/
	@Override
	protected void checkArgvParameter(String[] argv)
			throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1]
				.getMethodName();
		
		// 引数チェック null値の場合はエラー（パラメータ無効）
		checkNullArgvParameter(argv);
		
		// 引数の数が2以上の場合はエラー（エラーパラメータ数 返り値:205002）異常時終了 
		if (argv.length > 1) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv.length:"+argv.length);
			throw new SJcmdMappSetException("205002");
		}
		
		// 引数 保存先ファイルの設定 
		if (argv.length == 1) {
			// An existing directory fails with 205023; a path that does not exist yet, or an
			// existing file, is taken as the archive destination.
			if(new File(argv[0]).isDirectory()) {
				SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "existing directory is specified:"+argv[0]);
				throw new SJcmdMappSetException("205023");
			}
			strBkFilePath = argv[0];
		}
		// With no argument the archive goes to strModDirAbsPath plus "Logs", a 14-digit
		// yyyyMMddHHmmss stamp and ".tgz".
		if(strBkFilePath.equals("")) {
			strBkFilePath = strModDirAbsPath + "Logs" + (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()) + ".tgz";
		}
	}
	
	/**
	 * 実処理(execute) 
	 * ファイルのバックアップ
	 * @throws SJcmdMappSetException 
	 */
	@Override
	protected void execute() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");
		
		/** プロパティファイルからのバックアップ対象ファイル抽出 重複削除無し */
		List<String> strFilePathList = getStrBackupFileList();
		
		// getStrBackupFileList リストを正規ファイル名のリストに変更
		List<String> strRegexFilePathList = new ArrayList<String>();
		// One raw entry can yield zero or several names, and duplicates are kept.
		for(String strFile : strFilePathList){
			strRegexFilePathList.addAll(SJcmdMappSetUtility.checkRegexFile(strMapDirAbsPath, strFile));
		}
		
		// ファイルパスのリストに変換
		List<String> strFileAbsPathList = new ArrayList<String>();
		for(String strFile : strRegexFilePathList){
			strFileAbsPathList.addAll(SJcmdMappSetUtility.makeFileAbsPathList(strMapDirAbsPath, strFile));
		}
		
		// The results are used as paths relative to strMapDirAbsPath. Missing ones are skipped
		// silently. Each existing one is logged and copied to the same relative path under the
		// work directory.
		for(String strFilePath : strFileAbsPathList){
			if(new File(strMapDirAbsPath,strFilePath).exists() == false){
				//バックアップ対象ファイルが存在しない場合、何もせず次へ
				continue;
			}
			
			// ログファイルを出力
			SJcmdMappSetUtility.writeFile(strWrkDirAbsPath + FILE_NAME_BK_LOG, strFilePath, true);
			
			//バックアップファイルの格納
			SJcmdMappSetUtility.copyFile(strMapDirAbsPath + strFilePath, strWrkDirAbsPath + strFilePath);
		}
		
		(new File(strWrkDirAbsPath)).mkdir();
		
		// バックアップファイルの圧縮(.tgz)とログ出力
		String strCmd = strCmnDirAbsPath + "TarCmd.bat";
		// TarCmd.bat gets, in order, the function directory, the common directory, "-c", the
		// archive path in the function directory, and only the last name of the work directory,
		// all joined by single spaces.
		String strSB01 = strFncDirAbsPath;
		String strSB02 = strCmnDirAbsPath;
		String strSB03 = "-c";
		String strSB04 = strFncDirAbsPath + FILE_NAME_BK_ZIP;
		String strSB05 = (new File(strWrkDirAbsPath)).getName();
		StringBuilder sb = new StringBuilder();
		sb.append(strCmd);
		sb.append(" " + strSB01);
		sb.append(" " + strSB02);
		sb.append(" " + strSB03);
		sb.append(" " + strSB04);
		sb.append(" " + strSB05);
		SJcmdMappSetUtility.execExtCommand(sb.toString());
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "tgz command is executed");
		
		//バックアップ復旧ファイルの保存
		SJcmdMappSetUtility.copySingleFile(strFncDirAbsPath + FILE_NAME_BK_ZIP,strBkFilePath);
		// After the archive has been copied to strBkFilePath, the log is copied next to the
		// archive in the function directory.
		SJcmdMappSetUtility.copySingleFile(strWrkDirAbsPath + FILE_NAME_BK_LOG,strFncDirAbsPath +FILE_NAME_BK_LOG);
		
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
	}
	
	/**
	 * バックアップ対象ファイルの定義(.properties)を読み出し、
	 * ファイルリスト生成
	 * @return 相対パスファイルリスト
	 * @throws SJcmdMappSetException 
	 */
	protected List<String> getStrBackupFileList() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1]
				.getMethodName();
		
		List<String> strRetList = new ArrayList<String>();
		
		// makeNowDirAbsPath must come first in each pass because it sets strNowCnfDirAbsPath for
		// that machine; a machine without MappSetBackupList.properties adds nothing.
		for(File machine : machineList){
			// マシンディレクトリ作成
			makeNowDirAbsPath(machine);
			
			// プロパティファイルの確認
			if((new File(strNowCnfDirAbsPath,FILE_NAME_BK_PROP)).exists()) {
				SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "backup restore file get from:"+machine.getName());
				// backuprestore.itemname lists item names; for each name N, backuprestore.N.file
				// lists its files, appended across machines in machineList order.
				List<String> strItemNameList = SJcmdMappSetUtility.getPropValueList(strNowCnfDirAbsPath+FILE_NAME_BK_PROP, KEY_BACKUPRESTORE + KEY_ITEMNAME);
				for(String strItemName : strItemNameList){
					List<String> list = SJcmdMappSetUtility.getPropValueList(strNowCnfDirAbsPath+FILE_NAME_BK_PROP, KEY_BACKUPRESTORE + "." + strItemName + KEY_FILE);
					// <MACHINE_NAME> becomes the machine directory's name, so the entry
					// <MACHINE_NAME>\\a.txt for a directory named M1 yields M1\\a.txt.
					list = SJcmdMappSetUtility.replaceStrList(list, KEY_REPLACE_MACHINE_NAME, machine.getName());
					strRetList.addAll(list);
				}
			}
		}
		return strRetList;
	}
}
