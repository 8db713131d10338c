/*
 * Adds a certificate file given on the command line to the HCS keystore under every machine
 * directory. checkArgvParameter must run first, since it validates the single argument and stores
 * it in strCrtFilePath, which execute reads. For each machine, execute makes sure the keystore
 * exists, copying it from the default keystore when needed. It then loads the keystore and the
 * certificate through SetExAuthKeyStoreUty and passes both, with the keystore path, to
 * updateKeyStore.
 */
package lanvivan.setmapp;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.Certificate;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;
import lanvivan.sn2.tools.SetExAuthKeyStoreUty;

public class SJcmdMappSetHcsCrtSetting extends SJcmdMappSetBaseFunction {

	/** ログ出力メソッド用の引数 ログ出力クラス名を取得する */
	private static final String LOG_FUNCTION = SJcmdMappSetHcsCrtSetting.class.getSimpleName();
	
	/** HCSキーストアファイル */
	protected static final String FILE_NAME_HCS_KEY = "HcsExternalAuth.keystore";
	/** キーストアファイルパス */
	protected static final String FILE_PATH_HCS_KEY = "dkc200\\san\\sn2\\sn2files\\data\\base\\setting\\extAuth\\" + FILE_NAME_HCS_KEY;
	/** HCSデフォルトキーストアファイル */
	protected static final String FILE_NAME_HCS_KEY_INI = "ExternalAuth.keystore";
	/** デフォルトキーストアファイルパス */
	protected static final String FILE_PATH_HCS_KEY_INI = "dkc200\\san\\sn2\\sn2files\\data\\base\\init\\" + FILE_NAME_HCS_KEY_INI;

	/** 証明書ファイルパス */
	private String strCrtFilePath = "";
	/**
	 * @param argv コマンド引数
	 */
	public static synchronized void main(String[] argv) {
		SJcmdMappSetHcsCrtSetting cls = new SJcmdMappSetHcsCrtSetting();
		cls.calledExternal(argv);
	}
	
	/*****************************************************************
	* @return 機能別ディレクトリ:String MpHcsCrt
	******************************************************************/
	@Override
	protected String makeStrFncDirName() {
		// SJcmdMappSetHcsCrtDelete inherits this name as well, so both commands share this
		// function directory.
		return "MpHcsCrt" + "\\" ;
	}

	/*****************************************************************
	* @param パラメータ配列
	* @throws SJcmdMappSetException 基本パラメータの場合 
	******************************************************************/
	@Override
	protected void checkArgvParameter(String[] argv)
			throws SJcmdMappSetException {
		
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		
		// 引数チェック null値の場合はエラー（パラメータ無効）
		checkNullArgvParameter(argv);
		
		// 引数の数が1以外の場合はエラー（エラーパラメータ数 返り値:205002）異常時終了 
		if (argv.length != 1) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv.length:"+argv.length);
			throw new SJcmdMappSetException("205002");
		}else if(!(new File(argv[0])).isFile()) {
			// ファイルが存在しない場合、エラー(ファイルパス無効)
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "argv.length:"+argv.length);
			throw new SJcmdMappSetException("205001");
		}
		// argv[0] 証明書ファイルのパス
		else strCrtFilePath = argv[0];
	}

	@Override
	protected void execute() throws SJcmdMappSetException {
		
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");
		
		for(File machine : machineList){
			// マシンディレクトリ作成
			makeNowDirAbsPath(machine);
			
			// キーストアファイルの確認(なければデフォルトからコピーして生成)
			if(!(new File(strMachineDirAbsPath,FILE_PATH_HCS_KEY)).exists()) {
				if((new File(strMachineDirAbsPath,FILE_PATH_HCS_KEY_INI)).exists()) {
					SJcmdMappSetUtility.copyFile(strMachineDirAbsPath+FILE_PATH_HCS_KEY_INI, strMachineDirAbsPath+FILE_PATH_HCS_KEY);
				}else{
					// デフォルトキーストアが存在しない場合は処理せず次へ
					continue;
				}
			}
			
			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,"execute to:"+machine.getName());
			
			try {
				KeyStore keyStore = SetExAuthKeyStoreUty.readKeyStore(strMachineDirAbsPath+FILE_PATH_HCS_KEY);

				// The certificate is read again for every machine, from the same file given as the
				// argument.
				Certificate crt = SetExAuthKeyStoreUty.readCertificate(strCrtFilePath);
				
				SetExAuthKeyStoreUty.updateKeyStore(strMachineDirAbsPath+FILE_PATH_HCS_KEY, keyStore, crt);

			} catch (Exception e) {
				SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Set HCS Certification File Error", e);
				// Any failure while reading or updating stops the loop with 207001; machines
				// handled earlier are not revisited.
				throw new SJcmdMappSetException("207001");
			}
		}
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
	}

	
}
