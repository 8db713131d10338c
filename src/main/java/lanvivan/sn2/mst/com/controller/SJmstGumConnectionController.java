/*
 * Runs a client session against a pair of GUM controllers over HTTP POST. The constructor builds
 * host strings for both controllers, and getSessionID logs in lazily. gumRequest sends JSON and
 * microUpdateRequest sends a binary payload, both under that session. Login stores the Session-ID
 * response header in shared state; if it fails, gumIndex is switched to the other controller and
 * the login is tried once more. lock keeps the incNumber returned by a lock request, so that a
 * release, a logout or a failed request can hand it back. Each transport attempt opens a fresh
 * connection, accepts any server certificate and host name, and retries after SSL handshake
 * failures.
 */
package lanvivan.sn2.mst.com.controller;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import lanvivan.sn2.mst.com.data.SJmstMicroUpdateRequestData;
import lanvivan.sn2.mst.com.data.SJmstMicroUpdateResponseData;
import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstGUMAuthException;
import lanvivan.sn2.mst.com.exception.SJmstGUMConnectException;
import lanvivan.sn2.mst.com.exception.SJmstGUMException;
import lanvivan.sn2.mst.com.exception.SJmstGUMReqFailException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.sdl.com.gum.data.SJsdlGUMRequestData;
import lanvivan.sn2.sdl.com.gum.data.SJsdlGUMResponseData;

/**
 * 
 * <br>GUMへの直接接続を担当するクラス
 */
public class SJmstGumConnectionController {
	private static final String CLASSNAME	= SJmstGumConnectionController.class.getSimpleName();//クラス名
	
	private String			userID					= null;//ログインユーザ名
	private String			pass					= null;//ログインパスワード
	/**
	 * Host strings for the two controllers, as they go into URLs; IPv6 entries are already wrapped
	 * in brackets by the constructor.
	 */
	public  String[]		gumIP					= null;//配列番号0はCTL1、1はCTL2
	/**
	 * Selects which gumIP entry every connection uses; changeGUMIndex is the only method that
	 * changes it after construction, and it logs out first.
	 */
	private int				gumIndex				= 0;//上記のどっちを対象にするかの選択番号
	/**
	 * Set only by executeGUM when it is called without a session (the login path), and cleared by
	 * logout.
	 */
	private String			sessionID				= null;//セッションID
	
	/**
	 * incNumber from the last successful lock request; non-null means this object believes it
	 * holds the GUM lock.
	 */
	private String			incNum					= null;
	/**
	 * gumRequest treats a response as successful only if its return code equals one of these
	 * entries.
	 */
	public  static final String[]	SUCCESS_RETCODE		= {"30762-200000", "30662-200000"};
	
	/**
	 * 
	 * GUM接続オブジェクトのコンストラクタ
	 * <br>
	 *
	 * @param data 接続先の情報など
	 */
	public SJmstGumConnectionController(SJmstUnitData data) {
		String methodName	= CLASSNAME;
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "Start.");
		// Both slots are resolved independently: "Identifier" and "IPv4" are used as given, and
		// any other type is treated as IPv6.
		String[] tmpIP = {"",""};
		if ("Identifier".equals(data.getGumIPType(0))){
			tmpIP[0] = data.getGumIP(0);
		} else if ("IPv4".equals(data.getGumIPType(0))){
			tmpIP[0] = data.getGumIP(0);
		} else { // IPv6
			tmpIP[0] = "["+data.getGumIP(0)+"]";
		}
		if ("Identifier".equals(data.getGumIPType(1))){
			tmpIP[1] = data.getGumIP(1);
		} else if ("IPv4".equals(data.getGumIPType(1))){
			tmpIP[1] = data.getGumIP(1);
		} else { // IPv6
			tmpIP[1] = "["+data.getGumIP(1)+"]";
		}
		this.gumIP				= tmpIP;
		this.userID				= data.getUserID();
		this.pass				= data.getPass();
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "Created(uniqueID=" + data.getUniqueID() + ", IP(CTL1)=" + gumIP[0] + ", IP(CTL2)=" + gumIP[1] + ", userID=" + userID + ")");
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "finish.");
	}

	/**
	 * Logs in on first use and afterwards returns the cached value; it stays null if the login
	 * response carried no Session-ID header.
	 */
	public String getSessionID() throws SJmstGUMException {
		if (sessionID == null) {
			login();
		}
		return sessionID;
	}
	
	/**
	 * GUM上のロックを取得・解放するメソッド
	 * <br>
	 *
	 */
	public void lock(boolean lock) throws SJmstGUMException {
		String methodName	= "lock";
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "Start(" + lock + ")");
		// Redundant calls send nothing: locking while incNum is held, or releasing while none is
		// held, returns at once.
		if (lock && incNum != null) {
			SJmstApplicationManager.putLog(CLASSNAME, methodName, "End.");
			return;
		} else if (!lock && incNum == null) {
			SJmstApplicationManager.putLog(CLASSNAME, methodName, "End.");
			return;
		}
		SJsdlGUMRequestData request	= new SJsdlGUMRequestData();
		Object				tmpObject	= null; 
		request.setService("DKC");
		if (lock) {
			request.setAction("lock");
		} else{
			request.setAction("release");
			request.getRequestMap().put("incNumber", incNum);
			// Cleared before the request is sent, so the lock is forgotten even if the release
			// request throws, and nested lock(false) calls from logout return early.
			incNum					= null;
		}
		
		// getSessionID may trigger a login here, before the lock or release request itself is
		// sent.
		tmpObject			= executeGUM(request, getSessionID()).getResponseMap().get("incNumber");
		// Only a String incNumber is kept; if the lock response lacks one, incNum stays null and
		// the next lock(true) sends another request.
		if (lock && tmpObject instanceof String) {
			incNum				= (String) tmpObject;
		}
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "End.");
	}
	
	/**
	 * GUMのインデックス番号を切り替えて接続先のコントローラを切り替えるメソッド
	 * <br>
	 *
	 * @param gumIndex GUMのインデックス番号
	 * @throws SJmstGUMException
	 */
	public void changeGUMIndex(int gumIndex) throws SJmstGUMException {
		SJmstApplicationManager.putLog(CLASSNAME, "changeGUMIndex", "Start.");
		// Logging out first keeps the old controller's session from being sent to the new one;
		// sessionID becomes null, so the next getSessionID logs in to the newly selected
		// controller.
		logout();
		this.gumIndex	= gumIndex;
		SJmstApplicationManager.putLog(CLASSNAME, "changeGUMIndex", "End.");
	}
	
	/**
	 * ユーザIDとパスワードでGUMにログインするメソッド
	 * <br>
	 * 失敗した場合はもう一方のGUMに切り替えて再度ログインする
	 *
	 * @throws SJmstGUMException GUMに対する連携処理中になんかミスしたらこいつが飛びます 
	 */
	public void login() throws SJmstGUMException{
		String methodName	= "login";
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "Start.");
		SJsdlGUMRequestData request	= new SJsdlGUMRequestData();
		request.setService("Auth");
		request.setAction("login");
		request.getRequestMap().put("userId", userID);
		request.getRequestMap().put("password", pass);
		try {
			// A null session means no Session-ID header is sent, and executeGUM stores the header
			// it receives into sessionID.
			executeGUM(request, null);
		} catch (SJmstGUMException e) {
			// Toggles the index: 0 becomes 1, and any other value becomes 0.
			int index	= 0;
			if (gumIndex == 0) {
				index	= 1;
			}
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, methodName, "Switch GUM Index(" + index + ")", e);
			changeGUMIndex(index);
			// Retries once against the other controller; a second failure propagates to the caller
			// with gumIndex left switched.
			executeGUM(request, null);
		}
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "End.");
	}
	
	
	/**
	 * GUMからのlogoutをするメソッド
	 * <br>
	 * 動作上でエラーが出てもNOPだ！
	 */
	public void logout() {
		String methodName	= "logout";
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "Start.");
		// Without a session there is nothing to release or log out of.
		if (sessionID == null) {
			SJmstApplicationManager.putLog(CLASSNAME, methodName, "End(NOP).");
			return;
		}
		try {
			// The release has to go out before logout, while the session it is sent under is still
			// valid; failures are logged and ignored.
			lock(false);
		} catch (Exception e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, methodName, "error occured(NOP)", e);
		}
		SJsdlGUMRequestData request	= new SJsdlGUMRequestData();
		request.setService("Auth");
		request.setAction("logout");
		try {
			// sessionID is non-null here, so getSessionID returns it without logging in again.
			executeGUM(request, getSessionID());
		} catch (Exception e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, methodName, "error occured(NOP)", e);
		}
		// Cleared even if the logout request failed, so the next getSessionID performs a fresh
		// login.
		sessionID		= null;
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "End.");
	}
	
	
	/**
	 * GUMへのログイン後のリクエストをさばくお
	 * <br>
	 *
	 * @param data リクエストデータの構造体
	 * @return		リクエストに対するレスポンス
	 * @throws SJmstGUMException 
	 */
	public SJsdlGUMResponseData gumRequest(SJsdlGUMRequestData data) throws SJmstGUMException {
		SJmstApplicationManager.putLog(CLASSNAME, "gumRequest", "Start.");
		SJsdlGUMResponseData		response		= executeGUM(data, getSessionID());
		boolean						canAccess		= false;
		// canAccess ends true if the return code equals either accepted code; a null return code
		// matches neither.
		for (String codeTemp : SUCCESS_RETCODE) {
			if (codeTemp.equals(response.getReturnCode())) {
				canAccess						= true;
			}
		}
		
		// On an unaccepted code, the lock is released and the session dropped before throwing, so
		// the next request starts with a new login.
		if (!canAccess) {
			SJmstApplicationManager.putLog(CLASSNAME, "gumRequest", "Irregal ReturnCode:" + response.getReturnCode());
			try {
				lock(false);
			} catch (Exception e) {
				e.printStackTrace();
				SJmstApplicationManager.putError(CLASSNAME, "gumRequest", "error occured", e);
			}
			try {
				logout();
			} catch (Exception e) {
				e.printStackTrace();
				SJmstApplicationManager.putError(CLASSNAME, "gumRequest", "error occured", e);
			}
			throw new SJmstGUMReqFailException();
		}
		SJmstApplicationManager.putLog(CLASSNAME, "gumRequest", "End.");
		return response;
	}
	
	
	/**
	 * マイクロコードへの変換要求をGUM上にもっていくメソッド
	 * <br>
	 *
	 * @param data 変換依頼用リクエストをGUM形式に変換した構造体
	 * @return	リクエストに対するレスポンス(えらー時は、jsonを出さない場合があるから)
	 * @throws SJmstGUMException 
	 */
	public SJmstMicroUpdateResponseData microUpdateRequest(SJmstMicroUpdateRequestData data) throws SJmstGUMException{
		SJmstApplicationManager.putLog(CLASSNAME, "microUpdateRequest", "Start.");
		SJmstMicroUpdateResponseData	response	= executeMicroUpdate(data, getSessionID());
		boolean							canAccess	= true;
		// A response body under 16 bytes counts as an authentication failure, e.g. a 10-byte body
		// fails and a 16-byte body passes.
		if (response.getData().length < 16) {
			SJmstApplicationManager.putLog(CLASSNAME, "microUpdateRequest", "Authentication Error");
			canAccess								= false;
		}
		if (!canAccess) {
			try {
				lock(false);
			} catch (Exception e) {
				e.printStackTrace();
				SJmstApplicationManager.putError(CLASSNAME, "microUpdateRequest", "error occured", e);
			}
			try {
				logout();
			} catch (Exception e) {
				e.printStackTrace();
				SJmstApplicationManager.putError(CLASSNAME, "microUpdateRequest", "error occured", e);
			}
			throw new SJmstGUMReqFailException();
		}
		SJmstApplicationManager.putLog(CLASSNAME, "microUpdateRequest", "End.");
		return response;
	}
	
	
	/*** 下記はGUMとの実際の電報のやり取り・接続系・情報変換系のメソッド ***/
	
	/*** GUMへJSONを送信してレスポンスを受け取るメソッド、SSLハンドシェイク失敗時は成功するまで再接続する ***/
	private SJsdlGUMResponseData executeGUM(SJsdlGUMRequestData data, String session) throws SJmstGUMException {
		String methodName	= "executeGUM";
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "Start.");
		String				json		= data.getJSONData();
		HttpsURLConnection	con			= null;
		boolean				reConnect	= true;
		SJsdlGUMResponseData		response	= new SJsdlGUMResponseData();
		
		// Only SSLHandshakeException repeats the loop; any other IOException ends it with
		// SJmstGUMConnectException.
		do {
			try {
				con						= createGUMSSLConnection(json, session);
				con.connect();
				doPOST(json, con.getOutputStream());
				// Reading the header fields sends the request and waits for the response headers.
				Map<String, List<String>>	headerField	= con.getHeaderFields();
				boolean						isLogin		= true;
				// Any Status header value containing "Unauthorized" marks the login as failed.
				Pattern						pattern		= Pattern.compile(".*Unauthorized.*");
				for (String key : headerField.keySet()) {
					if ("Session-ID".equals(key)) {
						// The session value is masked so it never appears in the log.
						SJmstApplicationManager.putLog(CLASSNAME, methodName, key + ": ****");
					} else {
						SJmstApplicationManager.putLog(CLASSNAME, methodName, key + ": " + headerField.get(key));
					}
					if ("Status".equals(key)) {
						for (String value : headerField.get(key)) {
							if (pattern.matcher(value).matches()) {
								isLogin	= false;
							}
						}
					}
				}
				if (!isLogin) {
					throw new SJmstGUMAuthException();
				}
				// The session is captured only when none was passed in, which is the login call;
				// the first Session-ID value is used.
				if (session == null && headerField.get("Session-ID") != null && headerField.get("Session-ID").size() > 0) {
					this.sessionID	= headerField.get("Session-ID").get(0);
					session			= sessionID;
				}
				
				InputStreamReader		sjisReader	= null;
				BufferedReader			reader		= null;
				//レスポンス取得
				sjisReader	= new InputStreamReader(con.getInputStream(), "JISAutoDetect");
				reader		= new BufferedReader(sjisReader);
				String		tmpStr	= reader.readLine();
				while (null != tmpStr) {
					SJmstApplicationManager.putLog(CLASSNAME, methodName, "Response:" + tmpStr);
					// Each line read is passed to setJSONData in turn and logged in full.
					response.setJSONData(tmpStr);

					tmpStr				= reader.readLine();
				}
				reConnect				= false;
			} catch (SSLHandshakeException e) {
				e.printStackTrace();
				SJmstApplicationManager.putError(CLASSNAME, methodName, "handshakeException(Ignored)", e);
			} catch (IOException e) {
				//SSLコネクション作成失敗・POST失敗・コネクション開始
				e.printStackTrace();
				SJmstApplicationManager.putError(CLASSNAME, methodName, "error occured", e);
				throw new SJmstGUMConnectException();
			}
		} while (reConnect);
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "End.");
		return response;
	}
	
	private SJmstMicroUpdateResponseData executeMicroUpdate(SJmstMicroUpdateRequestData data, String sessionId) throws SJmstGUMException {
		SJmstApplicationManager.putLog(CLASSNAME, "executeMicroUpdate", "Start.");
		HttpURLConnection	con			= null;
		boolean				reConnect	= true;
		SJmstMicroUpdateResponseData	response	= new SJmstMicroUpdateResponseData();
		
		do {
			try {
				con				= createMicroSSLConnection(sessionId);
				con.connect();
				
				// Closing the output stream completes the request body before the response is
				// read.
				BufferedOutputStream	bufferedOut	= new BufferedOutputStream(con.getOutputStream());
				try {
					bufferedOut.write(data.getData());
				} catch (IOException e1) {
					throw e1;
				} finally {
					try {
						bufferedOut.close();
					} catch (IOException e1) {}
				}
				BufferedInputStream		bufferedIn	= new BufferedInputStream(con.getInputStream());
				ByteArrayOutputStream	byteOut		= new ByteArrayOutputStream();
				// 0x1000 * 0x40 = 4096 * 64 = 262144 bytes per read.
				byte[]					CHUNK		= new byte[0x1000 * 0x40];
				int						readReal	= 0;
				try {
					// read returns -1 at end of stream, which stops the loop; every chunk read is
					// appended to byteOut.
					while((readReal = bufferedIn.read(CHUNK)) > 0){
						byteOut.write(CHUNK,0,readReal);
					}
					byteOut.flush();
					// The whole body is handed over as one array; an empty body gives a
					// zero-length array, which microUpdateRequest then rejects.
					response.setData(byteOut.toByteArray());
				} catch (IOException e) {
					throw e;
				} finally {
					try {
						bufferedIn.close();
					} catch (IOException e1) {}
				}
				reConnect=false;
			} catch (SSLHandshakeException e) {
				e.printStackTrace();
				SJmstApplicationManager.putError(CLASSNAME, "executeMicroUpdate", "handshakeException(Ignored)", e);
			} catch (IOException e) {
				e.printStackTrace();
				//SSLコネクション作成失敗・POST失敗・コネクション開始
				SJmstApplicationManager.putError(CLASSNAME, "executeMicroUpdate", "error occured", e);
				throw new SJmstGUMConnectException();
			}
		} while (reConnect);
		SJmstApplicationManager.putLog(CLASSNAME, "executeMicroUpdate", "End.");
		return response;
	}
	
	/**
	 * Returns a configured but unconnected POST connection to easygui.cgi on the current
	 * controller; the caller connects and writes the body.
	 */
	private HttpsURLConnection createGUMSSLConnection(String jsonData, String sessionId) throws SJmstGUMException {
		SJmstApplicationManager.putLog(CLASSNAME, "createSSLConnection", "Start.");
		URL					url;
		HttpsURLConnection	con;
		
		try {
			url	= new URL("https://" + gumIP[gumIndex] + "/cgi-bin/easygui.cgi");
		
			con	= (HttpsURLConnection) url.openConnection();
		} catch (IOException e) {
			//SSLコネクション作成失敗・POST失敗・コネクション開始
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createSSLConnection", "error occured", e);
			throw new SJmstGUMConnectException();
		}
		
		con.setSSLSocketFactory(createNoCheckSSLFactory());
		con.setHostnameVerifier(new HostnameVerifier(){
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return true;
			}
		});
		try {
			con.setRequestMethod("POST");
		} catch (ProtocolException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createSSLConnection", "error occured", e);
			throw new SJmstGUMException();
		}
		con.setDoOutput(true);
		// Redirects are not followed, so a redirect reply is read as the response itself.
		con.setInstanceFollowRedirects(false);
		con.setRequestProperty("Accept-Language", "ja-JP,en;q=0.7,en-US;q=0.3");
		// The length is the number of chars in the JSON string.
		con.setRequestProperty("Content-Length", Integer.toString(jsonData.length()));
		con.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
		// The login request is sent without a Session-ID header, which is what lets executeGUM
		// capture one from the reply.
		if(sessionId != null){
			con.setRequestProperty("Session-ID", sessionId);
		}
		SJmstApplicationManager.putLog(CLASSNAME, "createSSLConnection", "End.");
		return con;
	}
	
	/**
	 * Plain HTTP form of the firmware-update connection, with the same headers as
	 * createMicroSSLConnection.
	 */
	private HttpURLConnection createMicroConnection(String sessionId) throws SJmstGUMException {
		SJmstApplicationManager.putLog(CLASSNAME, "createConnection", "Start.");
		URL						url;
		HttpURLConnection	con;
		try {
			url	= new URL("http://" + gumIP[gumIndex] + "/cgi-bin/HiFirmwareUpdate.cgi");
			con	= (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			//SSLコネクション作成失敗・POST失敗・コネクション開始
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createConnection", "error occured", e);
			throw new SJmstGUMConnectException();
		}
		con.setDoInput(true);
		con.setDoOutput(true);
		
		try {
			con.setRequestMethod("POST");
		} catch (ProtocolException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createConnection", "error occured", e);
			throw new SJmstGUMException();
		}
		con.addRequestProperty("Session-Id", sessionId);
		con.addRequestProperty("Content-type","application/octet-stream");
		SJmstApplicationManager.putLog(CLASSNAME, "createConnection", "End.");
		return con;
	}
	
	/**
	 * Builds the HTTPS POST connection to HiFirmwareUpdate.cgi that executeMicroUpdate uses, with
	 * an octet-stream body and the session sent as "Session-Id".
	 */
	private HttpsURLConnection createMicroSSLConnection(String sessionId) throws SJmstGUMException {
		SJmstApplicationManager.putLog(CLASSNAME, "createSSLConnection", "Start.");
		URL					url;
		HttpsURLConnection	con;
		try {
			url	= new URL("https://" + gumIP[gumIndex] + "/cgi-bin/HiFirmwareUpdate.cgi");
			con	= (HttpsURLConnection) url.openConnection();
		} catch (IOException e) {
			//SSLコネクション作成失敗・POST失敗・コネクション開始
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createSSLConnection", "error occured", e);
			throw new SJmstGUMConnectException();
		}
		con.setSSLSocketFactory(createNoCheckSSLFactory());
		con.setHostnameVerifier(new HostnameVerifier(){
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return true;
			}
		});
		con.setDoInput(true);
		con.setDoOutput(true);
		
		try {
			con.setRequestMethod("POST");
		} catch (ProtocolException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createSSLConnection", "error occured", e);
			throw new SJmstGUMException();
		}
		con.addRequestProperty("Session-Id", sessionId);
		con.addRequestProperty("Content-type","application/octet-stream");
		SJmstApplicationManager.putLog(CLASSNAME, "createSSLConnection", "End.");
		return con;
	}
	
	/**
	 * Writes the JSON as UTF-8; closing the writer also closes the connection's output stream,
	 * which completes the request body.
	 */
	private void doPOST(String json ,OutputStream out) throws SJmstGUMException {
		SJmstApplicationManager.putLog(CLASSNAME, "doPOST", "Start.");
		
		PrintWriter			writer	= null;
		try {
			writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(out, "utf-8")));
		} catch (IOException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "doPOST", "error occured", e);
			throw new SJmstGUMException();
		}
		writer.print(json);
		writer.close();
		
		SJmstApplicationManager.putLog(CLASSNAME, "doPOST", "End.");
	}
	
	/*** 証明書の検証を行わないSSLソケットファクトリを生成する ***/
	private SSLSocketFactory createNoCheckSSLFactory() throws SJmstGUMException {
		// checkServerTrusted never throws, so any server certificate chain is accepted.
		TrustManager[]	trustManagers	= new TrustManager[]{
				new X509TrustManager(){
					@Override public void	checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {	}
					@Override public void	checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {	}
					@Override public X509Certificate[] getAcceptedIssuers(){	return null;	}
				}
		};
		SSLContext		sslContext		= null;
		try {
			// A new SSLContext is built for every connection; both checked exceptions become
			// SJmstGUMException.
			sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, trustManagers, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createNoCheckSSLFactory", "error occured", e);
			throw new SJmstGUMException();
		} catch (KeyManagementException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createNoCheckSSLFactory", "error occured", e);
			throw new SJmstGUMException();
		}
		return sslContext.getSocketFactory();
	}
	
	/**
	 * 接続先GUMのIPアドレスの獲得
	 * <br>
	 *
	 * @return	現在接続対象のIPアドレスの文字列
	 */
	public String getConnectGumIP() {
		// Returns the host string exactly as it goes into URLs, brackets included for IPv6.
		return this.gumIP[gumIndex];
	}
	
}
