/*
 * Restores a backup archive from the command line: main builds an instance, and calledExternal
 * runs it, prints the outcome and always ends the process with an exit code. checkArgvParameter
 * accepts exactly one argument naming an existing file and stores it in strBkFilePath, which
 * execute reads, so the check has to happen first. execute unpacks the archive into the work
 * directory, expands the configured backup list into concrete relative paths, processes the Apache
 * private key, and copies each file found from the work directory into the map directory.
 * checkEqualDigestValue recomputes a digest over the files named in the backup log and compares it
 * with the stored digest.
 */
package lanvivan.setmapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetSSLPassPhrase;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.setmapp.com.SJcmdMappSetWordDictionary;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetFileRestore extends SJcmdMappSetFileBackup {

	/** ログ出力メソッド用の引数 ログ出力クラス名を取得する */
	private static final String LOG_FUNCTION = SJcmdMappSetFileBackup.class.getSimpleName();
	
	/** apcの*.crt */
	protected static final String FILE_NAME_APC_SSL_CRT = "server.crt";
	/** apcディレクトリ */
	protected static final String DIR_PATH_APACHE_HOME = "OSS\\apache\\";
	/** apcの*.key */
	protected static final String FILE_NAME_APC_SSL_KEY = "server.key";
	/** apcの*.crtパス */
	protected static final String FILE_PATH_APC_SSL_CRT =	DIR_PATH_APACHE_HOME + "conf\\ssl.crt\\" + FILE_NAME_APC_SSL_CRT;
	/** apcの*.keyパス */
	protected static final String FILE_PATH_APC_SSL_KEY = DIR_PATH_APACHE_HOME + "conf\\ssl.key\\" + FILE_NAME_APC_SSL_KEY;
	/** PassPhrase設定異常 */
	private static final int SETTING_INTERNAL_ERROR = 2;
	

	/**
	 * @param argv コマンド引数
	 */
	public static synchronized void main(String[] argv) {
		SJcmdMappSetFileRestore cls = new SJcmdMappSetFileRestore();
		cls.calledExternal(argv);
	}
	
	/**
	 * 外部から呼び出し時のメイン処理。
	 * 処理終了後、強制的にexitを呼ぶ
	 */
	@Override
    protected void calledExternal(String[] argv) throws SJcmdMappSetException {
        
        // コマンド処理
        try {
            this.funcExecute(argv);
        }
        catch (SJcmdMappSetException e) {
			String strErrId = e.get_strMsgCode();
			System.out.println(SJcmdMappSetWordDictionary.getGuidance("ILLEGAL_END") + strErrId);
			System.out.println(e.get_strMessage());
			System.out.println(e.get_strMeasure());
            
            // 異常で終了
            System.exit(Integer.valueOf(e.get_strMsgID()));
        }
        catch (Exception e) {
            // 想定外の例外発生時
        	SJcmdMappSetException eIllegalEnd = new SJcmdMappSetException("207009");
        	String strErrId = eIllegalEnd.get_strMsgCode();
        	System.out.println(SJcmdMappSetWordDictionary.getGuidance("ILLEGAL_END") + strErrId);
        	System.out.println(eIllegalEnd.get_strMessage());
        	System.out.println(eIllegalEnd.get_strMeasure());

        	//異常で終了
        	System.exit(1);
        }
        
        SJcmdMappSetException eNormalEnd;
        // Reached only when funcExecute returned normally, because both catch branches exit; "MPC"
        // selects message 200002, anything else 200001.
        if(this.getMappOrMpc().equals("MPC")) {
			eNormalEnd = new SJcmdMappSetException("200002");
		}else{
			eNormalEnd = new SJcmdMappSetException("200001");
		}
		String strErrId = eNormalEnd.get_strMsgCode();
		System.out.println(SJcmdMappSetWordDictionary.getGuidance("NORMAL_END") + strErrId);
		System.out.println(eNormalEnd.get_strMessage());
		System.out.println(eNormalEnd.get_strMeasure());
        
        System.exit(Integer.valueOf(0));
        return;
    }
	
	/*****************************************************************
	* @param パラメータ配列
	* @throws SJcmdMappSetException 基本パラメータの場合 
	******************************************************************/
	@Override
	protected void checkArgvParameter(String[] argv)
			throws SJcmdMappSetException {
		// Index 1 of the stack trace is this method's frame, so this yields the current method
		// name for logging.
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1]
				.getMethodName();

		// 引数チェック null値の場合はエラー（パラメータ無効）
		checkNullArgvParameter(argv);
		
		// 引数の数が1以外の場合はエラー（エラーパラメータ数 返り値:205002）異常時終了 
		if (argv.length != 1) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv.length:"+argv.length);
			throw new SJcmdMappSetException("205002");
		}
		// isFile is false both for a missing path and for a directory, so either case is rejected
		// with 205001.
		if(!(new File(argv[0])).isFile()) {
			// ファイルが存在しない場合、エラー(ファイルパス無効)
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv[0]:"+argv[0]);
			throw new SJcmdMappSetException("205001");
		}
		
		// Saved for execute, which resolves it to an absolute path.
		strBkFilePath = argv[0];
	}
	
	/**
	 * 実処理(execute) 
	 * ファイルの復旧
	 * @throws SJcmdMappSetException 
	 */
	@Override
	protected void execute() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1]
				.getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");

		//バックアップファイルの展開(.tgz)とログ出力
		String strCmd = strCmnDirAbsPath + "TarCmd.bat";
		String strSB01 = strFncDirAbsPath;
		String strSB02 = strCmnDirAbsPath;
		String strSB03 = "-x";
		String strSB04 = (new File(strBkFilePath)).getAbsolutePath();
		StringBuilder sb = new StringBuilder();
		sb.append(strCmd);
		sb.append(" " + strSB01);
		sb.append(" " + strSB02);
		sb.append(" " + strSB03);
		sb.append(" \"" + strSB04 + "\"");
		SJcmdMappSetUtility.execExtCommand(sb.toString());
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "tgz command is executed");
		
		/** プロパティファイルからのバックアップ対象ファイル抽出 重複削除無し */
		List<String> strFilePathList = getStrBackupFileList();
		
		// getStrBackupFileList リストを正規ファイル名のリストに変更
		List<String> strRegexFilePathList = new ArrayList<String>();
		for(String strFile : strFilePathList){
			// A configured entry may match several names in the work directory, so each entry can
			// add zero or more names.
			strRegexFilePathList.addAll(SJcmdMappSetUtility.checkRegexFile(strWrkDirAbsPath, strFile));
		}
		
		// ファイルパスのリストに変換
		List<String> strFileAbsPathList = new ArrayList<String>();
		for(String strFile : strRegexFilePathList){
			strFileAbsPathList.addAll(SJcmdMappSetUtility.makeFileAbsPathList(strWrkDirAbsPath, strFile));
		}
		
		for(String strFilePath : strFileAbsPathList){
			// Files listed in the configuration but absent from the extracted archive are skipped
			// rather than treated as errors.
			if(new File(strWrkDirAbsPath,strFilePath).exists() == false){
				//バックアップ対象ファイルが存在しない場合、何もせず次へ
				continue;
			}
			
			// This is an exact string comparison, so the key is processed only when the expanded
			// path is spelled exactly like the constant.
			if( strFilePath.equals(FILE_PATH_APC_SSL_KEY) ) {
				// 復号済みのServerKeyの暗号化とPassPhrase追加 return 2:error
				int result = SJcmdMappSetSSLPassPhrase.checkAndAddPassPhraseToApacheServerPrivateKey(
							strWrkDirAbsPath + strFilePath, 
							strWrkDirAbsPath + FILE_PATH_APC_SSL_CRT
						);
				
				if( result == SETTING_INTERNAL_ERROR) {
					//設定失敗
					throw new SJcmdMappSetException("207000");
				}				
			}
			
			//バックアップファイルの格納
			SJcmdMappSetUtility.copyFile(strWrkDirAbsPath + strFilePath, strMapDirAbsPath + strFilePath);
			
		}
		
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
	}
	
	/**
	 * バックアップファイルの整合性チェック
	 * @throws SJcmdMappSetException 
	 */
	private void checkEqualDigestValue() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		
		FileReader fr = null;
		BufferedReader br = null;
		String strFilePath = null;
		String strFileAbsPath = null;
		String strSeed = "";
		
		try {
			/**　ログファイルからハッシュ値を順序通り算出するためのシード作成    */
			fr = new FileReader(strWrkDirAbsPath + FILE_NAME_BK_LOG);
			br = new BufferedReader(fr);
			
			// ログファイルに書かれているファイルパスのリストを元に、ファイル内容を連結
			while((strFilePath = br.readLine()) != null){
				strFileAbsPath = strWrkDirAbsPath + strFilePath;
				strSeed = strSeed + SJcmdMappSetUtility.fileToString(strFileAbsPath);
			}
		} catch (IOException e) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, IOException.class.getSimpleName() + " is occurred", e);
			// Read failures and a digest mismatch share code 207001, so the exit code does not
			// tell them apart.
			throw new SJcmdMappSetException("207001");
		} finally {
			SJcmdMappSetUtility.closeIgnoringException(br);
			SJcmdMappSetUtility.closeIgnoringException(fr);
		}
		
		/**    ハッシュ値算出    */
		String strDigest = SJcmdMappSetUtility.makeStrDigest(strSeed);
		
		/**    もともとのハッシュ値を抽出する    */
		String strDigestNow = "";
		try {
			fr = new FileReader(strWrkDirAbsPath+FILE_NAME_BK_DIG);
			br = new BufferedReader(fr);
			// Only the first line of the digest file is compared.
			strDigestNow = br.readLine();
	
		} catch (IOException e) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, IOException.class.getSimpleName() + " is occurred", e);
			throw new SJcmdMappSetException("207001");
		}finally {
			SJcmdMappSetUtility.closeIgnoringException(br);
			SJcmdMappSetUtility.closeIgnoringException(fr);
		}
		
		// ハッシュ値が一致しない場合は異常終了
		if(!strDigestNow.equals(strDigest)){
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "digest value is unmatched");
			throw new SJcmdMappSetException("207001");
		}
	}
	
}
