/*
 * Picks which storage system the client should land on and answers with an HTTPS redirect on the
 * same host name; nothing is relayed. checkProxy asks getEnableDKC for an ID and stores it as the
 * request attribute "COMWEB_DKCID". proxyHttpURI reads that attribute back and passes it to
 * getRedirectURL. It then removes the attribute, so checkProxy must have run earlier in the same
 * request. When more than one system is registered, the ID is the marker "sdlweb", and the
 * redirect goes to the device list instead of a single device page.
 */
package lanvivan.comweb.servlet.proxy;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.http.HttpURI;

import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.portmanager.SJsncPortManager;

public class SJsvlRelayLanvivan extends SJsvlRelayCom {
	private static final long serialVersionUID = 1L;
	
	private static final String LOG_FUNCTION = "ComWeb";
	private final String LOG_TITLE = this.getClass().getSimpleName();
	
	@Override
	protected int checkProxy(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		String LOG_SUBTITLE = "checkProxy";
		logger.info(LOG_FUNCTION, LOG_TITLE, "checkProxy", "Start.");
		
		//---dkcIDの取得
		String dkcId = getEnableDKC(null);
		// A null ID means the list could not be read, is empty, or its single entry is not ready;
		// the client gets 404.
		if (dkcId == null) {
			logger.error(LOG_FUNCTION, LOG_TITLE, "checkProxy", "DKC Disabled.");
			return HttpServletResponse.SC_NOT_FOUND;
		}
		req.setAttribute("COMWEB_DKCID", dkcId);
		
		logger.info(LOG_FUNCTION, LOG_TITLE, "checkProxy", "End.");
		return HttpServletResponse.SC_OK;
	}

	@Override
	protected void executeProxy(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		//---ProxyURLの作成
		HttpURI uri = proxyHttpURI(req, req.getRequestURI());
		resp.sendRedirect(uri.toString());
	}

	/** 
	 * リダイレクト先のURIを返す
	 * @param request
	 * @param uri
	 * @return
	 */
	protected HttpURI proxyHttpURI(HttpServletRequest request, String uri) {
		String LOG_SUBTITLE = "proxyHttpURI";
		
		logger.info(LOG_FUNCTION, LOG_TITLE, "proxyHttpURI", "Start.");
	
		// The ID comes from the attribute that checkProxy set; it is removed once the URL is
		// built.
		String dkcId = (String) request.getAttribute("COMWEB_DKCID");
		String redirect_url = getRedirectURL(request, dkcId);
		logger.info(LOG_FUNCTION, LOG_TITLE, "proxyHttpURI", uri + " -> " + redirect_url);
		HttpURI httpURI = new HttpURI(redirect_url);
		request.removeAttribute("COMWEB_DKCID");
		
		logger.info(LOG_FUNCTION, LOG_TITLE, "proxyHttpURI", "End.");	
		return httpURI;	
	}	

	public String getPath(HttpServletRequest req) {
		String path = req.getServletPath() + req.getPathInfo();
		return path;
	}
	
	/**
	 * The argument is ignored. With two or more entries, "sdlweb" is returned without checking any
	 * status. With exactly one entry, its ID is returned only if isReady accepts its status. With
	 * zero entries, the loop never runs and null is returned.
	 */
	public String getEnableDKC(String dkcID) {
		String LOG_SUBTITLE = "getEnableDKC";
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
		
		//---dkcInfoの取得
		String enableDKC = null;
		ManagedDKCInfo[] dkcInfos = getDKCInfos();
		if (dkcInfos == null) {
			return null;
		}
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "DKC num = " + dkcInfos.length);
		if (dkcInfos.length > 1) {
			logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End. (SDL-Web)");
			return "sdlweb";
		}
		
		//---dkcInfoの検索
		for (ManagedDKCInfo dkcInfo : dkcInfos) {
			int status = dkcInfo.getStatus();
			
			//---一覧を検索し、使用可能なDKCIDを取得
			if (isReady(status)) {
				enableDKC = dkcInfo.getDkcId();
				break;
			}
		}
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End. (" + enableDKC + ")");
		return enableDKC;
	}

	@Override
	public String getSourceURL(String dkcId) {
		// The path is the same whatever ID is passed.
		String urlStr = "/storage/lanvivan";
		return urlStr;
	}
	
	@Override
	public String getProxyURL(String port, String attachmentPath) {
		return null;
	}

	/**
	 * リダイレクト先のURLを返す
	 */
	public String getRedirectURL (HttpServletRequest request, String dkcId) {
		String LOG_SUBTITLE = "getRedirectURL";
		
		String servername = request.getServerName();
		String urlStr = "";

		String devPath = "";
		// For example, ID "01" gives "/dev/storage/01/", while "sdlweb" gives "/devlist/".
		if (!("sdlweb".equals(dkcId))) {
			//---DKC直下へ
			devPath = "/dev/storage/" + dkcId + "/";
		}
		else {
			//---SDL-Web構成なら、DKCリスト直下へ
			devPath = "/devlist/";
		}

		int port = getHttpsPortNo();
		try {
			URI uri = new URI("https", null, servername, port, devPath, null, null);
			urlStr = uri.toString();
		} catch (URISyntaxException ex) {
			// If building the URI fails, the empty string is returned and used as the redirect
			// target.
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "URISyntaxException.", ex);
		}
		return urlStr;
	}
	
	public int getHttpsPortNo() {
		String LOG_SUBTITLE = "getHttpsPortNo";
		int port = -1;

		try {
			// Any exception from the lookup leaves the port at -1, which also produces a URL
			// without an explicit port.
			port = SJsncPortManager.getMappPortNo("MAPPWebServerHttps");
			if (port == 443) {
				//---デフォルト値ならポート指定は不要
				port = -1;
			}
		} catch (Exception ex) {
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Exception.", ex);
		}
		return port;
	}
}
