/*
 * Restarts a background service from the command line. calledExternal runs the inherited function
 * flow, prints an informational message and then restarts the DKCMan service. It prints a
 * normal-end message and exits 0 on success, or prints the error and exits with the message ID, or
 * 1 for unexpected exceptions. Both restart helpers follow the same sequence: check the service is
 * registered, stop it, poll up to about three minutes for it to stop, start it, then poll up to
 * about three minutes for RUNNING. execute itself only writes start and end log lines.
 */
package lanvivan.setmapp;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetProcessWatch;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.setmapp.com.SJcmdMappSetWordDictionary;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetServiceRestart extends SJcmdMappSetBaseFunction{
	/** ロガー用クラス */
	private static final String LOG_FUNCTION = SJcmdMappSetServiceRestart.class.getSimpleName();
	/** サービス名 */
	private static final String SERVICE_NAME_MAPPAppServer = "MAPPAppServer";
	/**
	 * 【非公開】
	 *  サービス名 DKCMan
	 */
	private static final String SERVICE_NAME_DKCMan = "DKCMan";
	/**
	 * Executable name used for the process check, whereas the checkservice and startservice batch
	 * files receive the service name.
	 */
	private static final String PROCESS_NAME_DKCMAN = "DKCMan.exe";

	/**
	 * メイン関数
	 * 
	 * @param argv コマンド引数
	 */
	public static void main( String[] argv ) {
		SJcmdMappSetServiceRestart cls = new SJcmdMappSetServiceRestart();
		cls.calledExternal(argv);
	}

	/**
	 * 機能実行
	 * @param argv コマンド引数
	 * @throws SJcmdMappSetException 独自例外
	 */
	protected void calledExternal( String[] argv ) throws SJcmdMappSetException {
		try{
			this.funcExecute(argv);
			SJcmdMappSetException eServiceRestartInfo = 
					new SJcmdMappSetException( "200004" );
			System.out.println(
					eServiceRestartInfo.get_strMessage());
			System.out.println(
					eServiceRestartInfo.get_strMeasure());
			//【非公開】DKCManを再起動
			String strDKCManDir = this.strMapDirAbsPath + "wk\\supervisor\\dkcman\\";
			restartService_DKCMan(strDKCManDir, this.strCmnDirAbsPath, SERVICE_NAME_DKCMan);
		}catch( SJcmdMappSetException e ){
			// No cancel flag is checked here, so any SJcmdMappSetException exits with its message
			// ID.
			String strErrId = e.get_strMsgCode();
			System.out.println( SJcmdMappSetWordDictionary.getGuidance("ILLEGAL_END") 
					+ strErrId );
			System.out.println(e.get_strMessage());
			System.out.println(e.get_strMeasure());

			System.exit(Integer.valueOf(e.get_strMsgID()));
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
		// The success message is built from message code 200000 and printed only when no exception
		// escaped.
		SJcmdMappSetException eNormalEnd = 
				new SJcmdMappSetException( "200000" );
		String strErrId = eNormalEnd.get_strMsgCode();
		System.out.println( SJcmdMappSetWordDictionary.getGuidance("NORMAL_END") 
				+ strErrId );
		System.out.println(eNormalEnd.get_strMessage());
		System.out.println(eNormalEnd.get_strMeasure());
		System.exit(Integer.valueOf(0));
	}

	/**
	 * フォルダ名生成
	 * @return フォルダ名
	 */
	protected String makeStrFncDirName() {
		// The trailing backslash lets callers append file names directly.
		return "MpPrt_ServiceRestart\\";
	}

	/**
	 * コマンド引数のチェック実行
	 * 
	 * @param argv コマンド引数
	 */
	protected void checkArgvParameter( String[] argv ) throws SJcmdMappSetException {
		// null チェック
		checkNullArgvParameter(argv);
	}

	/**
	 * 機能実行
	 * @throws SJcmdMappSetException 独自例外
	 */
	protected void execute() throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		// 開始ログ
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "Start" );
		// 終了ログ
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "End" );
	}

	/**
	 * サービス再起動
	 * @param strBatFileDir バッチファイルがおいてあるディレクトリ
	 * @param serviceName 再起動するサービス名
	 * @throws SJcmdMappSetException エラー
	 */
	protected static void restartService(String strBatFileDir, String serviceName) throws SJcmdMappSetException {
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		// 開始ログ
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "Start" );

		// An empty or null service name is rejected with 207000 before any batch file runs.
		if(serviceName == null || serviceName.length() < 1){
			SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
					"serviceName is null" );
			throw new SJcmdMappSetException("207000");
		}

		// サービスの登録確認
		if(SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat " + serviceName, "STATE") == false){
			SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
					serviceName + " service is unregistered" );
			throw new SJcmdMappSetException("208002");
		}

		// サービス停止
		String strCmd = strBatFileDir + "stopservice.bat " + serviceName;
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "start service stop:" + strCmd);
		// The stop command's own result is ignored, and the polling below decides whether the stop
		// succeeded.
		SJcmdMappSetUtility.execExtCommand(strCmd);
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "end service stop:" + strCmd);

		// サービスが停止するまで待つ（最長3分）
		boolean bStop = false;
		// The service counts as stopped only when no process with that name runs and checkservice
		// reports STOPPED. One immediate check is made, then up to 180 one-second retries, about 3
		// minutes.
		if(SJcmdMappSetProcessWatch.isRun(serviceName)==false 
				&& SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat " + serviceName, "STOPPED") == true){
			bStop = true;
		}else{
			for(int iLoop=0; iLoop < 180; iLoop++){
				try {
					SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
							"service stop check wait iLoop:" + iLoop);
					Thread.sleep(1000);
				} catch (InterruptedException e1) {}
				if((SJcmdMappSetProcessWatch.isRun(serviceName)==false) 
						&& SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat " + serviceName, "STOPPED") == true){
					bStop = true;
					break;
				}
			}
		}

		// 停止が失敗したらエラー
		if(bStop == false){
			SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
					serviceName + " service failed to stop" );
			throw new SJcmdMappSetException("208002");
		}

		// サービス開始
		String strCmd1 = strBatFileDir + "startservice.bat " + serviceName;
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "start service start:" + strCmd1);
		SJcmdMappSetUtility.execExtCommand(strCmd1);
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "end service start:" + strCmd1);

		// サービスが開始するまで待つ（３分）
		try {
			// A fixed 3 second pause comes before the first RUNNING check.
			Thread.sleep(3000);
		} catch (InterruptedException e1) {}
		long start = System.currentTimeMillis();
		while(SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat " + serviceName, "RUNNING") == false){
			SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
					serviceName + " service status is not RUNNING" );
			long stop = System.currentTimeMillis();
			long time = stop - start;
			// Polls about once a second and stops after more than 180000 ms (3*60*1000), measured
			// after the 3 second pause.
			if (time > (3*60*1000)) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {}
		}

		// 起動が失敗したらエラー
		if(SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat " + serviceName, "RUNNING") == false){
			SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
					serviceName + " service failed to restart" );
			if (getMappOrMpc().equals("MPC")){
				throw new SJcmdMappSetException("208004");
			}
			throw new SJcmdMappSetException("208003");
		}

		// 終了ログ
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "End" );
	}

	/**
	 * 【非公開】
	 * サービス再起動(DKCMan用)
	 * @param strBatFileDir バッチファイルがおいてあるディレクトリ
	 * @param strDKCManDir DKCMan用の停止バッチファイルがおいてあるディレクトリ
	 * @param serviceName 再起動するサービス名
	 * @throws SJcmdMappSetException エラー
	 */
	protected static void restartService_DKCMan(String strDKCManDir, String strBatFileDir, String serviceName) throws SJcmdMappSetException {
		// Same flow as restartService, except that the stop uses stopinstancemanager.bat with no
		// service-name argument and the stop check watches DKCMan.exe. A stop failure gives 208006
		// for "MPC" or 208005 otherwise.
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		// 開始ログ
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "Start" );
	
		if(serviceName == null || serviceName.length() < 1){
			SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
					"serviceName is null" );
			throw new SJcmdMappSetException("207000");
		}
	
		// サービスの登録確認
		if(SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat " + serviceName, "STATE") == false){
			SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
					serviceName + " service is unregistered" );
			throw new SJcmdMappSetException("208002");
		}
	
		// サービス停止
		String strCmd = strDKCManDir + "stopinstancemanager.bat";
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "start DKCMan stop:" + strCmd);
		SJcmdMappSetUtility.execExtCommand(strCmd);
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "end DKCMan stop:" + strCmd);
	
		// サービスが停止するまで待つ（最長3分）
		boolean bStop = false;
		// Both conditions must hold: the DKCMan.exe process is gone and the service reports
		// STOPPED. Otherwise it retries once a second up to 180 times.
		if(SJcmdMappSetProcessWatch.isRun(PROCESS_NAME_DKCMAN)==false 
				&& SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat " + serviceName, "STOPPED") == true){
			bStop = true;
		}else{
			for(int iLoop=0; iLoop < 180; iLoop++){
				try {
					SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
							"DKCMan stop check wait iLoop:" + iLoop);
					Thread.sleep(1000);
				} catch (InterruptedException e1) {}
				if((SJcmdMappSetProcessWatch.isRun(PROCESS_NAME_DKCMAN)==false) 
						&& SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat " + serviceName, "STOPPED") == true){
					bStop = true;
					break;
				}
			}
		}
	
		// 停止が失敗したらエラー
		if(bStop == false){
			SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
					serviceName + " service failed to stop" );
			if (getMappOrMpc().equals("MPC")){
				throw new SJcmdMappSetException("208006");
			}
			throw new SJcmdMappSetException("208005");
		}
	
		// サービス開始
		String strCmd1 = strBatFileDir + "startservice.bat " + serviceName;
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "start DKCMan start:" + strCmd1);
		SJcmdMappSetUtility.execExtCommand(strCmd1);
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "end DKCMan start:" + strCmd1);

		try {
			Thread.sleep(3000);
		} catch (InterruptedException e1) {}

		// サービスが開始するまで待つ（３分）
		long start = System.currentTimeMillis();
		// Polls for RUNNING about once a second until more than 3 minutes have passed since this
		// point.
		while(SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat " + serviceName, "RUNNING") == false){
			SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
					serviceName + " service status is not RUNNING" );
			long stop = System.currentTimeMillis();
			long time = stop - start;
			if (time > (3*60*1000)) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {}
		}
	
		// 起動が失敗したらエラー
		if(SJcmdMappSetUtility.execExtCommand(strBatFileDir + "checkservice.bat " + serviceName, "RUNNING") == false){
			SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
					serviceName + " service failed to restart" );
			if (getMappOrMpc().equals("MPC")){
				throw new SJcmdMappSetException("208004");
			}
			throw new SJcmdMappSetException("208003");
		}
	
		// 終了ログ
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "End" );
	}

}
