/*
 * Relays "/<id>/<rest>" requests to a local backend listening on a port chosen for that storage
 * system. checkProxy splits the path into the ID and the attached path. It accepts the ID only if
 * it is registered and ready, then resolves its port. For entry pages it polls the backend's
 * status XML, and unless every service reports ready, it writes a self-refreshing wait page
 * instead of relaying. On success it stores the ID, port, attached path and a cookie path as
 * request attributes. getProxyURL chooses the localhost base URL, and filterResponseHeader uses
 * the stored cookie path to rewrite Set-Cookie paths.
 */
package lanvivan.comweb.servlet.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

import lanvivan.comweb.com.utility.SJcComWebUty;
import lanvivan.comweb.com.utility.SJcXMLUtility;
import lanvivan.comweb.generated.snstatus.Snbserver;
import lanvivan.comweb.generated.snstatus.Systems;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.sn2.com.utility.SJcEnvUty;

public class SJsvlRelayStorage extends SJsvlRelayCom {
	private static final long serialVersionUID = 1L;
	
	private static final String LOG_FUNCTION = "ComWeb";
	private final String LOG_TITLE = this.getClass().getSimpleName();
	private static final String ENCODE = "UTF-8";
	
	/**
	 * NOT_START means the status could not be fetched. NOT_READY means the status was parsed but
	 * at least one service is not "Ready (Normal)". ALL_READY means every service is ready.
	 */
	private enum SN_STATUS {
		NOT_START,
		NOT_READY,
		ALL_READY,
	};
	
	
	@Override
	protected int checkProxy(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		String LOG_SUBTITLE = "checkProxy";
		logger.info(LOG_FUNCTION, LOG_TITLE, "checkProxy", "Start.");

		//---getPathの取得
		String path = getPath(req);
		if (path== null || path.length() == 0) {
			logger.error(LOG_FUNCTION, LOG_TITLE, "checkProxy", "getPath Error.");
			return HttpServletResponse.SC_NOT_FOUND;
		}

		//---URLの分割
		String[] urlArray = getSeparateUrl(path);
		String dkcId = urlArray[0];
		String attachPath = urlArray[1];

		//---dkcIDの取得
		dkcId = getEnableDKC(dkcId);
		if (dkcId == null) {
			logger.error(LOG_FUNCTION, LOG_TITLE, "checkProxy", "DKC Disabled.");
			return HttpServletResponse.SC_NOT_FOUND;
		}
		//---JettyPortの取得
		String port = SJcComWebUty.getDkcJettyPort(dkcId);
		if (port == null) {
			//---読み込み失敗時はここに通る
			logger.error(LOG_FUNCTION, LOG_TITLE, "checkProxy", "DKC Jetty Port Read Error.");
			return HttpServletResponse.SC_NOT_FOUND;
		}

		//---SN起動可否チェック
		boolean waitResult = responseWaitingReady(attachPath, port, resp);
		if (!waitResult) {
			//---SN起動待ちはレスポンスをクローズ
			logger.warn(LOG_FUNCTION, LOG_TITLE, "checkProxy", "SN not Ready.");
			// -1 is not an HTTP status. It signals that the wait page has already been written and
			// its writer closed, so nothing more should go to this response.
			return -1;
		}

		//---attributeの登録
		req.setAttribute("COMWEB_DKCID", dkcId);
		req.setAttribute("COMWEB_PORT", port);
		req.setAttribute("COMWEB_ATTACH", attachPath);
		// For example, ID "01" gives "/dev/storage/01", which filterResponseHeader later
		// substitutes into cookie paths.
		req.setAttribute("COMWEB_COOKIE", "/dev" + "/storage/" + dkcId);

		logger.info(LOG_FUNCTION, LOG_TITLE, "checkProxy", "End.");	
		return HttpServletResponse.SC_OK;
	}

	public String getPath(HttpServletRequest req) {
		String path = req.getPathInfo();
		return path;
	}

	/**
	 * dkcID must be non-null because equals is called on it; getSeparateUrl yields "" at worst. A
	 * matching entry that is not ready does not stop the scan, so if the ID appears more than
	 * once, the first ready entry wins.
	 */
	public String getEnableDKC(String dkcID) {
		String LOG_SUBTITLE = "getEnableDKC";
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start. ID = " + dkcID);

		//---dkcInfoの取得
		String enableDKC = null;
		ManagedDKCInfo[] dkcInfos = getDKCInfos();
		if (dkcInfos == null) {
			return null;
		}

		//---dkcInfoの検索
		for (ManagedDKCInfo dkcInfo : dkcInfos) {
			String dmDkcID = dkcInfo.getDkcId();
			int status = dkcInfo.getStatus();

			//---一覧を検索し、使用可能かつ引数と一致するDKCIDを取得
			if (dkcID.equals(dmDkcID)) {
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "<DKCMan> ID = " + dkcInfo.getDkcId() + " STATUS = " + status);
				if (isReady(status)) {
					enableDKC = dkcInfo.getDkcId();
					break;
				}
			}
		}
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
		return enableDKC;
	}


	@Override
	public String getSourceURL(String dkcId) {
		String urlStr = "/storage" + "/" + dkcId;
		return urlStr;
	}

	@Override
	public String getProxyURL(String port, String attachmentPath) {
		String subUrl = "";

		attachmentPath = attachmentPath.toUpperCase();
		if (attachmentPath.startsWith("/htdocs/san/help".toUpperCase())) {
			subUrl = "/lanvivan";
		}
		else if (attachmentPath.startsWith("/htdocs".toUpperCase())) {
			subUrl = "";
		}
		else if (attachmentPath.startsWith("/cgi-bin".toUpperCase())) {
			subUrl =  "";
		}
		else {
			//---"/lanvivan" ※"/"から始まらないケースもあり
			subUrl = "/lanvivan";
		}

		String urlStr = "http://localhost:" + port + subUrl;
		return urlStr;
	}

	public String[] getSeparateUrl(String path) {
		String[] urlArray = new String[2];
		urlArray[0] = "";
		urlArray[1] = "";

		//---先頭に"/"がある場合は削除
		if (path.startsWith("/")) {
			if (path.length() > 1) {
				path = path.substring(1);
			}else {
				path = "";
			}
		}

		//---分割
		int index = path.indexOf("/");
		if (index == -1) {
			//---ディレクトリ独自要素なし
			urlArray[0] = path;
		}
		else {
			// For example, "01/" gives ID "01" and attached path "/", which checkWaitTarget treats
			// as the root.
			urlArray[0] = path.substring(0, index);
			if (path.length() != index) {
				//---ファイル要素あり
				urlArray[1] = path.substring(index);
			}
		}
		return urlArray;
	}


	/**
	 * Returns true when the path is not a wait target or when every service is ready. Otherwise it
	 * writes the wait page and returns false.
	 */
	private boolean responseWaitingReady(String attachPath, String port, HttpServletResponse resp) throws IOException {
		boolean result = true;
		
		//---SN指定のURLなら起動チェック
		if (checkWaitTarget(attachPath)) {
			//---SN稼働状態(再起動)チェック
			SNServerStatus snServiceStatus = getSNStatus(port);
			SN_STATUS status = snServiceStatus.getSnStatus();
			
			if (!(status.equals(SN_STATUS.ALL_READY))) {
				int reloadTime = getSN_ReloadTime();		//待機中、秒後にページを再表示
			
				PrintWriter pw = new PrintWriter(new OutputStreamWriter(resp.getOutputStream(), ENCODE));
				pw.print("<html>");
				pw.print("<head>");
				pw.print("<title></title>");
				// The browser reloads the same page after reloadTime seconds, so the check repeats
				// until the backend is ready.
				pw.print("<META HTTP-EQUIV=\"REFRESH\" CONTENT=\"" + reloadTime +"\"; URL=\""+ "" +"\">");
				pw.print("<META HTTP-EQUIV=\"Content-Type\"CONTENT=\"text/html; charset=" + ENCODE + "\">");
				pw.print("</head>");
				pw.print("<body>");
				pw.print("<p style=\"font-family: Verdana;\">");
	
				//---ステータスで文字列切替
				switch (status) {
				case NOT_START:
					//---"Please wait... Storage Navigator is starting up."
					pw.print(getSN_StartUpMessage());
					break;
	
				case NOT_READY:
					//---"Please wait... Storage Navigator is loading."
					pw.print(getSN_LoadingMessage());
					// The parsed status body is non-null here, because getSNStatus sets NOT_READY
					// only after a successful parse.
					Snbserver snServerStatus = snServiceStatus.getSnServerStatus();
					printLoadingMessage(pw, snServerStatus);
					break;
	
				case ALL_READY:
					break;
	
				default:
					break;
				}
				pw.print("</p>");
				pw.print("</body>");
				pw.print("</html>");
				pw.flush();
				pw.close();
				
				result = false;
			}
		}
		return result;
	}

	private void printLoadingMessage (PrintWriter pw, Snbserver snServerStatus) {
		final String STYLE_PADDING = "style=\"padding: 0 30px 0 0;\"";

		// Without a services list, only the loading message is shown: no table and no
		// troubleshooting text.
		Systems snSytems = snServerStatus.getSystems();
		if (snSytems == null) {
			return;
		}
		List<lanvivan.comweb.generated.snstatus.System> snSytemList = snSytems.getSystem();
		if (snSytemList == null) {
			return;
		}

		//---" <Service>     <Status>  "の表示
		pw.print("<br><br>");
		pw.print("<table>");
		pw.print("<tr>");
		pw.print("<td " + STYLE_PADDING + ">" + "&lt;Service&gt;" + "</td>");
		pw.print("<td>" + "&lt;Status&gt;" + "</td>");
		pw.print("</tr>");
		
		//--- SN実行状態の表示
		for(lanvivan.comweb.generated.snstatus.System snSystem : snSytemList) {
			boolean fatal = snSystem.isFatal();
			String phase = snSystem.getPhase();
			String service = snSystem.getName();
			String status = getStatusString(fatal, phase);
			pw.print("<tr>");
			pw.print("<td " + STYLE_PADDING + ">" + service + "</td>");
			pw.print("<td>" + status + "</td>");
			pw.print("</tr>");
		}
		pw.print("</table>");
		pw.print("<br>");
		
		//--- Troubleshooting の表示
		pw.print(getTroubleShooting());
	}


	/**
	 * 起動待ちチェック対象の場合はtrue
	 * @param attachPath
	 * @return
	 */
	private boolean checkWaitTarget(String attachPath){
		// An empty attached path, as with a request for "/01", matches none of these tests, so it
		// is relayed without waiting.
		boolean result = false;
		if (attachPath.equals("/")) {
			//---ルート
			result = true;
		}
		else if (attachPath.endsWith("index.do")) {
			result = true;
		}
		else if (attachPath.endsWith("emergency.do")) {
			result = true;
		}
		else if (attachPath.startsWith("/LauncherServlet")) {
			result = true;
		}
		return result;
	}

	/**
	 * プロパティからリロード間隔を取得
	 * 未設定時はデフォルト値(3秒)を返す
	 * @return
	 */
	private int getSN_ReloadTime() {
		//---未設定時はデフォルト値
		int reloadTime = SJcEnvUty.getProperty2int("SN_RELOAD_TIME", 3);
		// Non-positive values fall back to 3 seconds, because a zero or negative refresh delay
		// would not give a usable wait.
		if (reloadTime <= 0 ) {
			reloadTime = 3;
		}
		return reloadTime;
	}

	private String getSN_StartUpMessage() {
		String message = SJcEnvUty.getProperty("SN_WAIT_START_MESSAGE", "Please wait... Storage Navigator is starting up.");
		return message;
	}

	private String getSN_LoadingMessage() {
		String message = SJcEnvUty.getProperty("SN_WAIT_LOADING_MESSAGE", "Please wait... Storage Navigator is loading.");
		return message;
	}

	private String getTroubleShooting() {
		String message = SJcEnvUty.getProperty("SN_WAIT_TROUBLE_SHOOTING", "Storage Navigator start-up may take up to 30 minutes.<br>"
				+ "If services do not become Ready (Normal) after 30 minutes, there may be a problem in the network connection between the SVP and the storage system. "
				+ "Please verify that:<br><br>"
				+ "- The environment allows accesses from the SVP to the IP address of the storage system specified at storage system registration.<br>"
				+ "- The user name or password of the storage system specified at storage system registration is correct, and <br>"
				+ "- GUM of the storage system specified at system registration is not rebooting.<br>");
		return message;
	}

	private SNServerStatus getSNStatus(String port) {
		String LOG_SUBTITLE = "getSNStatus";

		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
		
		SN_STATUS status = SN_STATUS.ALL_READY;
		Snbserver snServerStatus = null;
		
		String urlStr = "http://localhost:"+ port + "/lanvivan" + "/" + "serverSts.do?Type=xml";
				
		GetMethod method = new GetMethod(urlStr);

		try {	
			HttpClient httpclient = new HttpClient();

			//---HttpExecution
			int statusCode = httpclient.executeMethod(method);
			// A non-200 reply and any exception (refused connection, unparsable XML) both count as
			// NOT_START. The connection is released in every case.
			if (statusCode != HttpServletResponse.SC_OK) {
				//---ステータス取得不可
				status = SN_STATUS.NOT_START;
			}
			else {
				//---ステータスを判定
				InputStream statusStream = method.getResponseBodyAsStream();
				//---取得文字列をJavaInstance化
				snServerStatus = (Snbserver) SJcXMLUtility.xml2Java(statusStream, Snbserver.class);
				// An empty services list passes isAllReady, so a status document with zero
				// services counts as ALL_READY.
				if (isAllReady(snServerStatus)) {
					status = SN_STATUS.ALL_READY;
				}
				else {
					//---起動途中
					status = SN_STATUS.NOT_READY;
				}
			}
		}
		catch(Exception ex) {
			//---ステータス取得時にException 起動途中
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, ex.getMessage());
			status = SN_STATUS.NOT_START;
		}
		finally {
			method.releaseConnection();
		}
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End. SN_STATUS = " + status.name());
		
		SNServerStatus returnStatus = new SNServerStatus(snServerStatus, status);
		return returnStatus;
	}

	private boolean isAllReady(Snbserver snServerStatus) {
		Systems snSytems = snServerStatus.getSystems();
		if (snSytems == null) {
			return false;
		}
		List<lanvivan.comweb.generated.snstatus.System> snSytemList = snSytems.getSystem();
		if (snSytemList == null) {
			return false;
		}

		for(lanvivan.comweb.generated.snstatus.System snSystem : snSytemList) {
			boolean fatal  = snSystem.isFatal();
			String phase = snSystem.getPhase();
			String status = getStatusString(fatal, phase);
			// A fatal service maps to "Ready (Error)" and so also blocks readiness.
			if (!status.equals("Ready (Normal)")) {
				//---1つでも、Normal状態でなければ false
				return false;
			}
		}
		return true;
	}


	/**
	 * Fatal takes precedence over phase. A null or unlisted phase gives "-". PRESTART and STOPEND
	 * map to "Initializing", and START and STOP map to "Starting".
	 */
	private String getStatusString(boolean fatal, String phase) {
		String statusString = "-";
		if (fatal) {
			statusString = "Ready (Error)";
		}
		else if (phase != null) {
			switch (phase) {
			case "PRESTART":
				statusString = "Initializing";
				break;
			case "START":
				statusString = "Starting";
				break;
			case "ALREADY":
				statusString = "Ready (Normal)";
				break;
			case "STOPEND":
				statusString = "Initializing";
				break;
			case "STOP":
				statusString = "Starting";
				break;
			default:;				
			}
		}
		return statusString;
	}
	

	/**
	 * Pairs the parsed status body (null unless a 200 reply was parsed) with the derived state.
	 */
	private class SNServerStatus {
		Snbserver snServerStatus = new Snbserver();
		SN_STATUS snStatus = SN_STATUS.ALL_READY;

		public SNServerStatus(Snbserver snServerStatus, SN_STATUS snStatus) {
			this.snServerStatus = snServerStatus;
			this.snStatus = snStatus;
		}

		public Snbserver getSnServerStatus() {
			return snServerStatus;
		}

		public SN_STATUS getSnStatus() {
			return snStatus;
		}
	} 
	
	//---Set-CookieのPathをプロキシ側のパスに置換
	protected String filterResponseHeader(HttpServletRequest request,
			String headerName, String headerValue) {
		if (headerName.equals("Set-Cookie")) {
			String cookiePath = (String)request.getAttribute("COMWEB_COOKIE");
			// For example, with cookie path "/dev/storage/01", "JSESSIONID=x; Path=/lanvivan"
			// becomes "JSESSIONID=x; Path=/dev/storage/01". "Path=/lanvivan/sub" keeps its suffix
			// and becomes "Path=/dev/storage/01/sub".
			String cookiePathHead = headerValue.replaceAll("Path=/lanvivan", "Path=" + cookiePath);
			return cookiePathHead;
		}
		return headerValue;
	}
}
