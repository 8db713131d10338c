/*
 * Removes the HCS certificate from each machine's HCS keystore. It reuses the keystore path
 * constants and the function directory name inherited from SJcmdMappSetHcsCrtSetting. Unlike that
 * class, it never creates a keystore from the default, and its argument check accepts any count of
 * arguments, so no certificate path is read.
 */
package lanvivan.setmapp;

import java.io.File;
import java.security.KeyStore;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.sn2.com.utility.SJcLogUty;
import lanvivan.sn2.tools.SetExAuthKeyStoreUty;

public class SJcmdMappSetHcsCrtDelete extends SJcmdMappSetHcsCrtSetting {
	
	/** ログ出力メソッド用の引数 ログ出力クラス名を取得する */
	private static final String LOG_FUNCTION = SJcmdMappSetHcsCrtDelete.class.getSimpleName();

	/**
	 * @param argv コマンド引数
	 */
	public static synchronized void main(String[] argv) {
		SJcmdMappSetHcsCrtDelete cls = new SJcmdMappSetHcsCrtDelete();
		cls.calledExternal(argv);
	}

	/*****************************************************************
	* @param パラメータ配列
	* @throws SJcmdMappSetException 基本パラメータの場合 
	******************************************************************/
	@Override
	protected void checkArgvParameter(String[] argv)
			throws SJcmdMappSetException {
		// 引数チェック null値の場合はエラー（パラメータ無効）
		this.checkNullArgvParameter(argv);
	}

	/**
	 * Machines without an HCS keystore are skipped; for the others the keystore is loaded and
	 * passed with its path to deleteCertificate. The first failure is logged and ends the run with
	 * 207001, leaving later machines untouched.
	 */
	@Override
	protected void execute() throws SJcmdMappSetException {
		
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start");
		
		// キーストアから証明書削除
		for(File machine : machineList){
			// マシンディレクトリ作成
			makeNowDirAbsPath(machine);
			if((new File(strMachineDirAbsPath,FILE_PATH_HCS_KEY)).exists()) {
				
				SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "execute to:"+machine.getName());
				
				try {
					KeyStore keyStore = SetExAuthKeyStoreUty.readKeyStore(strMachineDirAbsPath+FILE_PATH_HCS_KEY);

					SetExAuthKeyStoreUty.deleteCertificate(strMachineDirAbsPath+FILE_PATH_HCS_KEY, keyStore);

				} catch (Exception e) {
					SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Del HCS Certification File Error", e);
					throw new SJcmdMappSetException("207001");
				}
			}
			
		}
		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End");
	}

}
