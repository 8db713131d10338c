/*
 * Gives the rest of the program static access to the DKC manager over RMI, with one remote call
 * per method. Each public method logs a start entry, fetches the agent from
 * SJsdlRMIConnectionManager.getAccessAgent() on every call, forwards its arguments unchanged and
 * logs a finish entry. Failures are logged with SJsdlFunctionManager.putError and handed to
 * processErr, which always throws, so statements after a catch block run only when the remote call
 * succeeded. processErr and createErrCode turn the manager's exceptions into SJsdlException codes,
 * and any other failure also drops the RMI connection.
 */
package lanvivan.sn2.sdl.com;

import lanvivan.manage.server.data.AddedServiceInfo;
import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.DKCServiceVersionInfo;
import lanvivan.manage.server.data.DKCSystemInfo;
import lanvivan.manage.server.data.IPAddr;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.sn2.sdl.com.util.SJsdlLogUty;
import lanvivan.sn2.sdl.com.util.SJsdlTraceUtility;

/**
 * Holds only static methods and the CLASSNAME label, which serves as the class name in every log
 * entry.
 */
public class SJsdlRMIFunctionManager {
	/**
	 * <p><b>[概要]<br></b>
	 * 本クラスは、DKCMANAGER(ICA)とのインタフェースを提供するためのクラスです.
	 */

	/** クラス名. */
	private static final String CLASSNAME = "SJsdlRMIFunctionManager";

	/**
	 * ICAサービスに登録済みの情報を取得します.
	 *
	 * @return サービスの登録情報の配列
	 * @throws SJsdlException
	 */
	public static ManagedDKCInfo[] getServiceInfo() throws SJsdlException {
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, "getServiceInfo", "Start.");
		
		// Stays null only on the failure path, and that path never returns because processErr
		// always throws, so the return below hands back what the agent produced.
		ManagedDKCInfo[] managedDKCInfo = null;
		try
		{
			managedDKCInfo = SJsdlRMIConnectionManager.getAccessAgent().getServiceInfo();
		} catch (Exception e) {
			// Logging comes before processErr because processErr may drop the connection and
			// always throws.
			SJsdlFunctionManager.putError(CLASSNAME, "getServiceInfo", "Error occured.", e);

			// ICAからのExceptionを変換して例外をThrowする
			processErr(e);
		}

    	// DKCManagerから取得したデータのトレース出力
    	SJsdlTraceUtility.putManagedDKCInfoTrace(managedDKCInfo);
		// 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, "getServiceInfo", "finish.");
		return managedDKCInfo;
	}

	/**
	 * ICAサービスに登録済みの指定された情報を取得します
	 *
	 * @param dkcId IDの値
	 * @return IDの値に満足するサービスの登録情報
	 * @throws SJsdlException
	 */
	public static ManagedDKCInfo getSpecifiedServiceInfo(String dkcId)
			throws SJsdlException {
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, "getSpecifiedServiceInfo", "Start.");
		
		// Same call pattern as getServiceInfo, narrowed to the entry for dkcId, which is passed
		// through without a local check.
		ManagedDKCInfo managedDKCInfo = null;
		
		try {
			managedDKCInfo = SJsdlRMIConnectionManager.getAccessAgent().getSpecifiedServiceInfo(dkcId);
		} catch (Exception e) {
			SJsdlFunctionManager.putError(CLASSNAME, "getSpecifiedServiceInfo", "Error occured.", e);

			// ICAからのExceptionを変換して例外をThrowする
			processErr(e);
		}

   		// DKCManagerから取得したデータのトレース出力
   		SJsdlTraceUtility.putManagedDKCInfoTrace(managedDKCInfo);
		
		// 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, "getSpecifiedServiceInfo", "finish.");
		return managedDKCInfo;

	}

	/**
	 * ICAサービスに情報を追加します.
	 *
	 * @param addedServiceInfo 設定された情報
	 * @return 新しく付け足された dkcserviceID
	 * @throws SJsdlException
	 *             追加失敗の場合
	 */
	public static String addService(AddedServiceInfo addedServiceInfo)
			throws SJsdlException {
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, "addService", "Start.");
		// 引数のトレース出力
		SJsdlLogUty.putDebugLog(CLASSNAME, "addService", "serial:" + addedServiceInfo.getSerialNum());
		// These debug lines dereference the argument and its nested IP and version objects outside
		// the try block, so a null anywhere in that chain raises NullPointerException before the
		// remote call and skips the error conversion. The labels count from 0 while the getters
		// count from 1: gubIP0 is getGumIP1 and gubIP1 is getGumIP2.
		SJsdlLogUty.putDebugLog(CLASSNAME, "addService", "gubIP0(Type):" + addedServiceInfo.getGumIP1().getType());
		SJsdlLogUty.putDebugLog(CLASSNAME, "addService", "gubIP0(Addr):" + addedServiceInfo.getGumIP1().getAddr());
		SJsdlLogUty.putDebugLog(CLASSNAME, "addService", "gubIP1(Type):" + addedServiceInfo.getGumIP2().getType());
		SJsdlLogUty.putDebugLog(CLASSNAME, "addService", "gubIP1(Addr):" + addedServiceInfo.getGumIP2().getAddr());
		SJsdlLogUty.putDebugLog(CLASSNAME, "addService", "userID:" + addedServiceInfo.getUser());
		SJsdlLogUty.putDebugLog(CLASSNAME, "addService", "micro:" + addedServiceInfo.getVersionInfo().getMicroVer());
		SJsdlLogUty.putDebugLog(CLASSNAME, "addService", "cb:" + addedServiceInfo.getVersionInfo().getCbVer());
		SJsdlLogUty.putDebugLog(CLASSNAME, "addService", "systemType:" + addedServiceInfo.getVersionInfo().getSystemType());
		SJsdlLogUty.putDebugLog(CLASSNAME, "addService", "cnfVer:" + addedServiceInfo.getVersionInfo().getCnfVer());

		String dkcId = null;
		try
		{
			// A DKCManServerException thrown directly is caught by the first handler; one wrapped
			// as the cause of another exception falls to the general handler and still reaches a
			// code through processErr.
			dkcId = SJsdlRMIConnectionManager.getAccessAgent().addService(addedServiceInfo);
		} catch (DKCManServerException e) {
			// ICAからのExceptionを変換して例外をThrowする
			e.printStackTrace();
			ManagedDKCInfo[] dkcInfo = null;
			// Produces the same code processErr would, but without the putError log entry, and the
			// connection is kept.
			throw SJsdlFunctionManager.createException(createErrCode(e));
		}catch (Exception e) {
			SJsdlFunctionManager.putError(CLASSNAME, "addService", "Error occured.", e);
			processErr(e);
		}
		// 戻り値のトレース出力
		SJsdlLogUty.putDebugLog(CLASSNAME, "addService", "dkcId:" + dkcId);
		// 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, "addService", "finish.");
		// Reached only when addService returned; the ID is whatever the manager assigned.
		return dkcId;
	}

	/**
	 * ICAサービスを開始します.
	 * @param dkcId ICAIDの値
	 * @throws SJsdlException
	 */
	public static void startService(String dkcId) throws SJsdlException {
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, "startService", "Start.");
		// 引数のトレース出力
		SJsdlLogUty.putDebugLog(CLASSNAME, "startService", "dkcId:" + dkcId);
		try {
			// startService, stopService and deleteService differ only in the remote method they
			// call; each takes just the ID and has no result, so success is signalled by returning
			// without an exception.
			SJsdlRMIConnectionManager.getAccessAgent().startService(dkcId);
		} catch (Exception e) {
			SJsdlFunctionManager.putError(CLASSNAME, "startService", "Error occured.", e);

			// ICAからのExceptionを変換して例外をThrowする
			processErr(e);
		}
		// 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, "startService", "finish.");
	}

	/**
	 * ICAサービスを停止します.
	 * @param dkcId 　ICAIDの値
	 * @throws SJsdlException
	 */
	public static void stopService(String dkcId) throws SJsdlException {
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, "stopService", "Start.");
		// 引数のトレース出力
		SJsdlLogUty.putDebugLog(CLASSNAME, "stopService", "dkcId:" + dkcId);
		try {
			// No local check is made on dkcId; whatever the agent throws for it is converted by
			// processErr.
			SJsdlRMIConnectionManager.getAccessAgent().stopService(dkcId);
		} catch (Exception e) {
			SJsdlFunctionManager.putError(CLASSNAME, "stopService", "Error occured.", e);

			// ICAからのExceptionを変換して例外をThrowする
			processErr(e);
		}
		// 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, "stopService", "finish.");
	}

	/**
	 * ICAサービスを削除します.
	 * @param dkcId　ICAIDの値
	 * @throws SJsdlException
	 */
	public static void deleteService(String dkcId) throws SJsdlException {
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, "deleteService", "Start.");
		// 引数のトレース出力
		SJsdlLogUty.putDebugLog(CLASSNAME, "deleteService", "dkcId:" + dkcId);
		try {
			SJsdlRMIConnectionManager.getAccessAgent().deleteService(dkcId);
		} catch (Exception e) {
			SJsdlFunctionManager.putError(CLASSNAME, "deleteService", "Error occured.", e);

			// ICAからのExceptionを変換して例外をThrowする
			processErr(e);
		}
		// 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, "deleteService", "finish.");
	}

	/**
	 * ICAで管理された下位システムの基本情報を変更します.
	 * @param dkcID ICAID
	 * @param systemName　システム名
	 * @param description 説明
	 * @throws SJsdlException
	 *             更新失敗の場合
	 */
	public static void setSystemInfo(final String dkcID,
			final String systemName, final String description)
			throws SJsdlException {
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, "setSystemInfo", "Start.");
		// 引数のトレース出力
		SJsdlLogUty.putDebugLog(CLASSNAME, "setSystemInfo", "dkcId:" + dkcID + " systemName:"
				+ systemName + " description:" + description);

		// Only name and description are set on a fresh DKCSystemInfo, and it is built before the
		// try, so its construction is outside the error conversion.
		DKCSystemInfo dkcSystemInfo = new DKCSystemInfo();
		dkcSystemInfo.setName(systemName);
		dkcSystemInfo.setDescription(description);
		try {
			SJsdlRMIConnectionManager.getAccessAgent().setSystemInfo(dkcID, dkcSystemInfo);
		} catch (Exception e) {
			SJsdlFunctionManager.putError(CLASSNAME, "setSystemInfo", "Error occured.", e);
			// ICAからのExceptionを変換して例外をThrowする
			processErr(e);
		}
		// 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, "setSystemInfo", "finish.");
	}

	/**
	 * ICAで管理された下位システムのマイクロバージョンを更新します.
	 * @param dkcID　ICAID
	 * @param dkcServiceVersionInfo　マイクロバージョンの値
	 * @param microLoadStatus マイクロロード状態
	 * @throws SJsdlException
	 *             更新失敗の場合
	 */
	public static void updateMicro(final String dkcID,
			final DKCServiceVersionInfo dkcServiceVersionInfo,
			final String microLoadStatus) throws SJsdlException {
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, "updateMicro", "Start.");
		// 引数のトレース出力
		SJsdlLogUty.putDebugLog(CLASSNAME, "updateMicro", "dkcId:" + dkcID
				+ " microVersion:" + dkcServiceVersionInfo.getMicroVer()
				+ " configVersion:" + dkcServiceVersionInfo.getCnfVer());
		try {
			// Forwards to the agent's upgradeMicro. As in addService, a direct
			// DKCManServerException takes the first handler below, and any other failure goes
			// through putError and processErr. The debug log above already dereferences
			// dkcServiceVersionInfo, so a null version object fails before this call.
			SJsdlRMIConnectionManager.getAccessAgent().upgradeMicro(dkcID, dkcServiceVersionInfo,
					microLoadStatus);
		} catch (DKCManServerException e) {
			// ICAからのExceptionを変換して例外をThrowする
			e.printStackTrace();
			ManagedDKCInfo[] dkcInfo = null;
			throw SJsdlFunctionManager.createException(createErrCode(e));
		} catch (Exception e) {
			SJsdlFunctionManager.putError(CLASSNAME, "updateMicro", "Error occured.", e);
			// ICAからのExceptionを変換して例外をThrowする
			processErr(e);
		}
		// 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, "updateMicro", "finish.");
	}

	/**
	 * ICAで管理された下位システムのユーザ情報を設定します.
	 *
	 * @param dkcID
	 *            ICAID
	 * @param userID
	 *            ユーザID
	 * @param password
	 *            ユーザのパスワード
	 * @throws SJsdlException
	 *             登録失敗の場合
	 */
	public static void setUserInfo(final String dkcID, final String userID,
			final String password) throws SJsdlException {
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, "setUserInfo", "Start.");
		// 引数のトレース出力
		SJsdlLogUty.putDebugLog(CLASSNAME, "setUserInfo", "dkcId:" + dkcID + " UserID:"
				+ userID);

		try {
			// The password is forwarded here but left out of the debug log above.
			SJsdlRMIConnectionManager.getAccessAgent().setUserInfo(dkcID, userID, password);
		} catch (Exception e) {
			SJsdlFunctionManager.putError(CLASSNAME, "setUserInfo", "Error occured.", e);
			// ICAからのExceptionを変換して例外をThrowする
			processErr(e);
		}
		// 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, "setUserInfo", "finish.");
	}

	/**
	 * ICAで管理された下位システムのIP設定を変更します.
	 *
	 * @param dkcID　ICAID
	 * @param gumIP1 GUMのIPアドレス
	 * @param gumIP2 GUMのIPアドレス
	 * @throws SJsdlException
	 *             登録失敗の場合
	 */
	public static void setIPInfo(final String dkcID, final IPAddr gumIP1,
			final IPAddr gumIP2) throws SJsdlException {
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, "setUserInfo", "Start.");
		// 引数のトレース出力
		SJsdlLogUty.putDebugLog(CLASSNAME, "setUserInfo", "dkcId:" + dkcID
				+ " gumIP1:" + gumIP1.getAddr() + " gumIP2:" + gumIP2.getAddr());

		try {
			// Log and error entries for this method carry the name setUserInfo, so look for that
			// label when tracing setIPInfo. Both addresses are dereferenced for the debug log
			// before this call, so neither may be null.
			SJsdlRMIConnectionManager.getAccessAgent().setIPAddress(dkcID, gumIP1, gumIP2);
		} catch (Exception e) {
			SJsdlFunctionManager.putError(CLASSNAME, "setUserInfo", "Error occured.", e);
			// ICAからのExceptionを変換して例外をThrowする
			processErr(e);
		}
		// 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, "setUserInfo", "finish.");
	}

	/**
	 * ICAで管理された下位システムをEnabledまたはDisabledに切り替えます.
	 * @param dkcID　ICAID
	 * @param enabled 有効にするかどうか
	 * @throws SJsdlException
	 *             登録失敗の場合
	 */
	public static void setEnable(final String dkcID, final boolean enabled)
			throws SJsdlException {
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, "setEnable", "Start.");
		// 引数のトレース出力
		SJsdlLogUty.putDebugLog(CLASSNAME, "setEnable", "dkcId:" + dkcID + " enable:" + enabled);
		try {
			// The boolean is forwarded as is: true to enable, false to disable the entry named by
			// dkcID.
			SJsdlRMIConnectionManager.getAccessAgent().setEnable(dkcID, enabled);
		} catch (Exception e) {
			SJsdlFunctionManager.putError(CLASSNAME, "setEnable", "Error occured.", e);
			// ICAからのExceptionを変換して例外をThrowする
			processErr(e);
		}
		// 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, "setEnable", "finish.");
	}

	/**
	 * ICAからMPCのIPアドレスを取得します.
	 *
	 * @return MPCのIPアドレス
	 * @throws SJsdlException
	 */
	public static IPAddr getMpcIPAddress() throws SJsdlException {
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, "getMpcIPAddress", "Start.");

		// The empty IPAddr is replaced on success and never returned on failure, because
		// processErr always throws.
		IPAddr composeServer = new IPAddr();
        try {
            composeServer = SJsdlRMIConnectionManager.getAccessAgent().getMpcIPAddress();
        } catch (Exception e) {
        	SJsdlFunctionManager.putError(CLASSNAME, "getMpcIPAddress", "Error occured.", e);
        	// ICAからのExceptionを変換して例外をThrowする
        	processErr(e);
        }
        // 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, "getMpcIPAddress", "finish.");
        return composeServer;
	}
	
    /**
     * Mpc IPAddress設定.<br>
     * @throws SJsdlException
     */
    public static void setMpcIPAddress(IPAddr mpcIPAddr) throws SJsdlException {
		// 開始ログ
		SJsdlLogUty.putLog(CLASSNAME, "setMpcIPAddress", "Start.");
        try {
            // Unlike the other setters, this method writes no debug log of its argument; the
            // address goes to the agent unchanged.
            SJsdlRMIConnectionManager.getAccessAgent().setMpcIPAddress(mpcIPAddr);
        } catch (Exception e) {
        	SJsdlFunctionManager.putError(CLASSNAME, "setMpcIPAddress", "Error occured.", e);
        	// ICAからのExceptionを変換して例外をThrowする
        	processErr(e);
        }
        // 終了ログ
		SJsdlLogUty.putLog(CLASSNAME, "setMpcIPAddress", "finish.");
    }

	
	/**
	 * ICAからのExceptionを変換して例外をThrowします.<br>
	 * ICAの例外をMAPのサーバで定義された例外としてthrowします.
	 * @param e
	 * @throws SJsdlException
	 */
	private static void processErr(Exception e)
			throws SJsdlException {
		DKCManServerException ex = null;
		e.printStackTrace();

		// Checked first, so an SJsdlException keeps its own code and does not trigger a
		// disconnect.
		if (e instanceof SJsdlException) {
			throw (SJsdlException)e;
		}

		// The cause is checked before the exception itself, so when both are manager exceptions
		// the outer one wins and its IDs form the code.
		if (e.getCause() instanceof DKCManServerException) {
		    ex = (DKCManServerException) e.getCause();
		}
		if (e instanceof DKCManServerException) {
		    ex = (DKCManServerException) e;
		}

		if (ex != null) {
			throw SJsdlFunctionManager.createException(createErrCode(ex));
		} else { // ICAから呼び出したExceptionでない場合（エラーコードを作れないので、汎用エラーを投げて切断）
			// The connection is dropped before the fixed code is thrown, so every failure that is
			// not a manager exception ends the current RMI connection.
			SJsdlRMIConnectionManager.discon();
			throw SJsdlFunctionManager.createException("21041-006005");
		}
	}
	
	 /**
     * DKCManServerExceptionからエラーコードを作成します.
     * @param dkcMserv
     * @return エラーコード
     */
    private static String createErrCode(DKCManServerException dkcMserv) {
    	// Builds FFFMM-EEEEEE by left-padding the function ID to 3, the module ID to 2 and the
    	// error code to 6 characters with '0'. Example: function "5", module "1", error "123": the
    	// first loop runs for i = 1, 2 giving "005", the second runs once giving "01", the third
    	// runs three times giving "000123", and the result is "00501-000123". Longer parts are
    	// appended whole, not cut, and a null part throws NullPointerException.
    	StringBuffer errorCode = new StringBuffer();
    	for (int i = dkcMserv.getFunctionID().length(); i < 3; i++) {
    		errorCode.append('0');
    	}
    	errorCode.append(dkcMserv.getFunctionID());
    	for (int i = dkcMserv.getModuleID().length(); i < 2; i++) {
    		errorCode.append('0');
    	}
    	errorCode.append(dkcMserv.getModuleID());
    	errorCode.append('-');
    	for (int i = dkcMserv.getErrCode().length(); i < 6; i++) {
    		errorCode.append('0');
    	}
    	errorCode.append(dkcMserv.getErrCode());
    	return errorCode.toString();
    }

}
