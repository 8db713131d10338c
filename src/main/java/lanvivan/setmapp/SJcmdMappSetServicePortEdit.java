/*
 * Handles a command that changes the local port numbers of named port settings. The arguments come
 * in name/port pairs. checkArgvParameter validates the pairs and keeps a copy in params, and
 * execute later reads that copy, so validation must run first. execute upgrades the port setting
 * file, checks the guard and port-edit function bits, and checks each port against ports already
 * in use. It then passes parallel key and port arrays to SJsncPortManager.editMappPortNo before
 * the inherited execute runs. calledExternal turns every outcome into console messages and a
 * process exit code.
 */
package lanvivan.setmapp;

import java.util.Arrays;

import lanvivan.portmanager.SJsncPortManager;
import lanvivan.portmanager.com.SJsncPortManagerException;
import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetPortMngUtility;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.setmapp.com.SJcmdMappSetWordDictionary;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetServicePortEdit extends SJcmdMappSetServicePortSetting{
	/** ロガー用クラス */
	private static final String LOG_FUNCTION = SJcmdMappSetServicePortEdit.class.getSimpleName();
	/** 指定可能ポート番号最小値 */
	private static final int PORT_NO_MIN = 1;
	/** 指定可能ポート番号最大値 */
	private static final int PORT_NO_MAX = 65535;
	/** MappSetPortSet.propertiesのキー */
	private static final String KEY_PORT_SETTING = "port.setting";
	/** MappSetPortSet.propertiesのキー */
	private static final String KEY_PORTNO = "localport";
	/** MappSetPortSet.propertiesのキー */
	private static final String KEY_PERIOD = ".";
	/** 機能ID名 ポート変更 */
	private static final String FUNC_BIT_ID_PORTEDIT = "com.hitachi.lanvivan.funcbit.mappiniset.portedit";
	/** 機能ビットキー */
	private static final String FUNC_BIT = "com.hitachi.lanvivan.funcbit.";
	/**
	 * 引数
	 */
	private String[] params = null;

	/**
	 * メイン関数
	 * 
	 * @param argv コマンド引数
	 */
	public static synchronized void main( String[] argv ) {
		// Each run uses a new instance, so params never carries over between invocations.
		SJcmdMappSetServicePortEdit cls = new SJcmdMappSetServicePortEdit();
		cls.calledExternal(argv);
	}

	/**
	 * 機能実行
	 * @param argv コマンド引数
	 * @throws SJcmdMappSetException 独自例外
	 */
	protected void calledExternal( String[] argv ) throws SJcmdMappSetException {
		try{
			// The exit code is the message ID of a non-cancel SJcmdMappSetException, 2 on cancel,
			// 1 for any other exception (reported as 207009) and 0 on success.
			this.funcExecute(argv);
		}catch( SJcmdMappSetException e ){
			if(!e.get_bCancelFlg()){
				String strErrId = e.get_strMsgCode();
				System.out.println( SJcmdMappSetWordDictionary.getGuidance("ILLEGAL_END") 
						+ strErrId );
				System.out.println(e.get_strMessage());
				System.out.println(e.get_strMeasure());

				System.exit(Integer.valueOf(e.get_strMsgID()));
			}else{
				System.out.println( SJcmdMappSetWordDictionary.getGuidance("CANCEL_END" ));
				System.exit(Integer.valueOf(2));
			}
		}catch( Exception e ){
			SJcmdMappSetException eIllegalEnd = 
					new SJcmdMappSetException( "207009" );
			String strErrId = eIllegalEnd.get_strMsgCode();
			System.out.println( SJcmdMappSetWordDictionary.getGuidance("ILLEGAL_END") 
					+ strErrId );
			System.out.println(eIllegalEnd.get_strMessage());
			System.out.println(eIllegalEnd.get_strMeasure());
			System.exit(1);
		}
		System.exit(Integer.valueOf(0));
	}

	/**
	 * コマンド引数のチェック実行
	 * 
	 * @param argv コマンド引数
	 */
	protected void checkArgvParameter( String[] argv ) throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		// 開始ログ
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "Start" );
		// null チェック
		checkNullArgvParameter(argv);
		String sArgv = "";
		// Joins the arguments into one space-separated string for the log only; {"web","8080"}
		// gives "web 8080 ".
		for (int i = 0; i < argv.length; i++) {
			sArgv += argv[i] + " ";
		}
		SJcLogUty.getLogger().info( "MappIniSet", LOG_FUNCTION, LOG_METHOD,
				"PortEdit:" + sArgv );
		// パラメータ数チェック
		if (!(argv.length >= 2 && argv.length % 2 == 0)) {
			SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
					"argv.length:" + argv.length );
			throw new SJcmdMappSetException("205005");
		}

		// ポート番号の数値範囲チェック
		for (int i = 0; i < argv.length; i++) {
			// Only odd indexes hold ports. "abc" fails with 205006 and "0" or "70000" fails with
			// 205007, while names at even indexes are not checked here.
			if (i % 2 == 1) {
				try {
					int iPort = Integer.valueOf(argv[i]);
					if (iPort < PORT_NO_MIN || PORT_NO_MAX < iPort) {
						SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
								"argv:" + Arrays.asList(argv) );
						throw new SJcmdMappSetException("205007");
					}
				} catch (NumberFormatException e) {
					SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
							"argv:" + Arrays.asList(argv) );
					throw new SJcmdMappSetException("205006");
				}
			}
		}
		// A copy is kept, so later changes to the caller's array do not alter what execute
		// applies.
		this.params = argv.clone();
	}

	/**
	 * 機能実行
	 * @throws SJcmdMappSetException 独自例外
	 */
	protected void execute() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		String[] csKey = null;
		String[] csPort = null;
		// 開始ログ
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "Start" );

		try{
			try{
				
				// 旧バージョンのサービスポート設定ファイルをバージョンアップする
				SJcmdMappSetPortMngUtility.versionUpServicePortSetFile();
			
				// ガードのチェックを行う
				for(int i=0; i<params.length; i+=2){
					// For the name "web" this reads "port.setting.web.guardfuncbit" from
					// MappSetPortSet.properties in the config directory.
					String strKey = KEY_PORT_SETTING + KEY_PERIOD + params[i] + KEY_PERIOD + "guardfuncbit";
					String strVal = SJcmdMappSetUtility.getPropValue(
							this.strCnfDirAbsPath + "MappSetPortSet.properties",
							strKey);
					// An empty value means the setting has no guard. Otherwise the guard bit is
					// enforced only when the supervisor check returns true, and a false
					// checkFuncBit then aborts with 205009.
					if(!strVal.equals("")){
						strVal = FUNC_BIT + strVal;
						if(SJcmdMappSetUtility.checkSupervisorFuncBit(
								this.strMapDirAbsPath, strVal, this.machineList)){
							if(!SJcmdMappSetUtility.checkFuncBit(
									this.strMapDirAbsPath, strVal, this.machineList)){
								throw new SJcmdMappSetException("205009");
							}
						}
					}
				}
				
				// 機能ビットのチェック
				if (!SJcmdMappSetUtility.checkFuncBit(
						this.strMapDirAbsPath, FUNC_BIT_ID_PORTEDIT, this.machineList)){
					throw new SJcmdMappSetException("205009");
				}
				// 使用済みポート番号のチェック
				for (int i = 1; i <= this.params.length; i+=2) {
					SJcmdMappSetUtility.checkUsedPort(this.params[i]);
				}

				// パラメータ構築
				csKey = new String[this.params.length / 2];
				csPort = new String[this.params.length / 2];
				// Splits the pairs into two parallel arrays. For {"web","8080","db","5432"}, csKey
				// becomes {"port.setting.web.localport","port.setting.db.localport"} and csPort
				// becomes {"8080","5432"}.
				for( int i=0 ; i<this.params.length ; i++ ) {
					if (i%2 == 0) {
						csKey[i/2] = KEY_PORT_SETTING + KEY_PERIOD 
								+ this.params[i] + KEY_PERIOD + KEY_PORTNO;
					} else {
						csPort[(i-1)/2] = this.params[i];
					}
				}
				try{
					// ポート番号のeditMappPortNoを実行する
					int iRet = SJsncPortManager.editMappPortNo(csKey, csPort);
					// A negative return code is treated as failure and reported as 207009.
					if(iRet < 0){
						SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
								"initServicePortSeFile ng. iRet=" + iRet );
						throw new SJcmdMappSetException("207009");
					}
				}catch(SJsncPortManagerException e){
					SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
							" is occurred", e );
					// Port manager error codes -3 and -4 map to 207001 and -22 maps to 205008. Any
					// other code maps to 207009.
					switch (e.getErrCode()) {
					// ポート番号関連
					case (-3) :
						throw new SJcmdMappSetException ("207001");
					case (-4) :
						throw new SJcmdMappSetException ("207001");
					case (-22) :
						throw new SJcmdMappSetException ("205008");
					// その他
					default :
						throw new SJcmdMappSetException ("207009");
					}
				}catch(Exception e){
					SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
							" is occurred", e );
					throw new SJcmdMappSetException ("207009");
				}
				// 共通の実行処理
				super.execute();		
		
				// 引数のnullセット
				csKey = null;
				csPort = null;
			} catch (SJcmdMappSetException e) {
				// Exceptions that already carry a message code pass through unchanged, and
				// anything else is logged and converted to 207009.
				throw e;
			} catch (Exception e) {
				SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
						" is occurred", e );
				throw new SJcmdMappSetException("207009");
			} 
		}catch( Throwable e ){
			// 引数のnullセット
			csKey = null;
			csPort = null;
			throw e;
		}
		// 終了ログ
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "End" );
	}
}
