/*
 * Console command that asks the user to confirm and then resets the service port set file through
 * SJsncPortManager before running the parent class's common execute step. main builds an instance
 * and passes the arguments to calledExternal. calledExternal runs the inherited funcExecute and
 * turns each outcome into console text and an exit status.
 */
package lanvivan.setmapp;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import lanvivan.portmanager.SJsncPortManager;
import lanvivan.portmanager.com.SJsncPortManagerException;
import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetWordDictionary;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetServicePortInit extends SJcmdMappSetServicePortSetting{
	/** ロガー用クラス */
	private static final String LOG_FUNCTION = SJcmdMappSetServicePortInit.class.getSimpleName();

	/**
	 * メイン関数
	 * 
	 * @param argv コマンド引数
	 */
	public static synchronized void main( String[] argv ) {
		SJcmdMappSetServicePortInit cls = new SJcmdMappSetServicePortInit();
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
		}catch( SJcmdMappSetException e ){
			// A set cancel flag marks a user abort and exits with status 2. Other failures print
			// their code, message and measure, then exit with the message ID parsed as an integer.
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
			// Any other exception is reported as code 207009 with exit status 1.
			SJcmdMappSetException eIllegalEnd = 
					new SJcmdMappSetException( "207009" );
			String strErrId = eIllegalEnd.get_strMsgCode();
			System.out.println( SJcmdMappSetWordDictionary.getGuidance("ILLEGAL_END") 
					+ strErrId );
			System.out.println(eIllegalEnd.get_strMessage());
			System.out.println(eIllegalEnd.get_strMeasure());
			System.exit(1);
		}
		// Reached when funcExecute returns normally, so the exit status is 0.
		System.exit(Integer.valueOf(0));
	}

	/**
	 * 機能実行
	 * @throws SJcmdMappSetException 独自例外
	 */
	protected void execute() throws SJcmdMappSetException {
		// Stack trace index 1 is the current frame, so this gives "execute" for the log lines.
		final String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
		BufferedReader br = null;
		String strConfirm = null;
		// 開始ログ
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "Start" );

		try{
			try {
				// ユーザへの実行確認
				br = new BufferedReader(new InputStreamReader(System.in));
				while(true){
					SJcmdMappSetException eExecuteConfirm = 
							new SJcmdMappSetException( "200003" );
					System.out.println(
							eExecuteConfirm.get_strMessage());
					System.out.println(
							eExecuteConfirm.get_strMeasure());
					// readLine returns null at end of input, which counts as a cancel. A blank
					// line prompts again, and so does any input other than y or n in either case.
					strConfirm = br.readLine();
					if( null == strConfirm ){
						throw new SJcmdMappSetException( "200000", true );
					}
					if( 0 >= strConfirm.length() ){
						continue;
					}
					if( strConfirm.toLowerCase().equals("y") ){
						try{

							// ポート番号初期化
							// 戻り値NG判定
							int iRet = SJsncPortManager.initServicePortSetFile();
							// The 207009 thrown on a negative return is caught by the generic
							// handler below, which logs it again and throws a new 207009.
							if(iRet < 0){
								SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
										"initServicePortSeFile ng. iRet=" + iRet );
								throw new SJcmdMappSetException("207009");
							}
						}catch(SJsncPortManagerException e){
							SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
									" is occurred", e );
							// Port manager codes -3 and -4 both map to 207001, and every other
							// code maps to 207009.
							switch (e.getErrCode()) {
							// ポート番号関連
							case (-3) :
								throw new SJcmdMappSetException ("207001");
							case (-4) :
								throw new SJcmdMappSetException ("207001");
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
				
						// The parent step runs only after a successful reset, and break then
						// leaves the prompt loop.
						break;
					}
					if( strConfirm != null && 0 < strConfirm.length() && strConfirm.toLowerCase().equals("n")) {
						throw new SJcmdMappSetException( "200000", true );
					}
				}
			} catch (SJcmdMappSetException e) {
				// Own exceptions are rethrown unchanged, so their codes and cancel flag survive.
				throw e;
			} catch (Exception e) {
				SJcLogUty.getLogger().error( "MappIniSet" , LOG_FUNCTION, LOG_METHOD,
						" is occurred", e );
				throw new SJcmdMappSetException("207009");
			} 
		}catch( Throwable e ){
			// 引数のnullセット
			br = null;
			// Because of this rethrow, the end log is written only on normal completion.
			throw e;
		}
		// 終了ログ
		SJcLogUty.getLogger().info( "MappIniSet" , LOG_FUNCTION, LOG_METHOD, "End" );
	}

}
