package lanvivan.comweb.servlet.proxy;

import java.io.IOException;
import java.net.URI;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.proxy.ProxyServlet;

import lanvivan.comweb.com.dkcman.SJcDKCManager;
import lanvivan.comweb.com.utility.SJcComWebUty;
import lanvivan.manage.server.data.ManagedDKCInfo;
import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;
import lanvivan.sn2.com.utility.SJcSingletonManagerUty;

/**
 * Common proxy class
 */
abstract class SJsvlRelayCom extends ProxyServlet {
	
	private static final long serialVersionUID = 1L;
	private static final String LOG_FUNCTION  = "ComWeb";
	private final String LOG_TITLE = this.getClass().getSimpleName();
	final SJcLoggerInterface logger = SJcComWebUty.getLogger();
	
	/**
	 * Override of the HttpServlet method
	 */
	@Override
	public void service(ServletRequest request, ServletResponse response) throws IOException, ServletException {
		String LOG_SUBTITLE = "service";
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");
		
		HttpServletRequest req = (HttpServletRequest)request;
        HttpServletResponse resp = (HttpServletResponse)response;
        try {
        	// Proxy check
        	int httpCode = checkProxy(req, resp);
        	if (httpCode == -1){
        		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End. STATUS = " + httpCode);
        		return;
        	}
        	if (httpCode != 200){
        		resp.sendError(httpCode);
        	}else{
        		// Proxy processing
        		executeProxy(req, resp);
        	}
        } catch (Throwable th) {
        	logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"Error.",th);
        	resp.sendError(404);
        }
        logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End. STATUS = " + resp.getStatus() );
	}
	
	/**
	 * HTTP proxy processing
	 * @param req request
	 * @param resp response
	 * @throws ServletException
	 * @throws IOException
	 */
	protected void executeProxy(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		super.service(req, resp);
	}
	
	/**
	 * Checks the proxy request
	 * @param req
	 * @param resp
	 * @return HTTP status code, -1 when the response is already handled
	 * @throws ServletException
	 * @throws IOException
	 */
	abstract int checkProxy(final HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException;
	
	/**
	 * URI conversion
	 */
	@Override
	protected URI rewriteURI(HttpServletRequest request){
		final String LOG_SUBTITLE = "proxyHttpURI";
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

		String dkcId = (String )request.getAttribute("COMWEB_DKCID");
		String port = (String )request.getAttribute("COMWEB_PORT");
		String attach = (String )request.getAttribute("COMWEB_ATTACH");
		String source_url = getSourceURL(dkcId);
		String proxy_url  = getProxyURL(port, attach);
		String uri        = request.getRequestURI();
		if (request.getQueryString() != null) {
            uri += "?" + request.getQueryString();
        }
        String newUri = uri.replace(source_url, proxy_url);
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, uri + " -> " + newUri);
		URI httpURI = URI.create(newUri);
		request.removeAttribute("COMWEB_DKCID");
		request.removeAttribute("COMWEB_PORT");
		request.removeAttribute("COMWEB_ATTACH");
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
		return httpURI;
	}

	/**
	 * Gets the source URL of the proxy request
	 * @param dkcId
	 * @return
	 */
	abstract String getSourceURL(String dkcId);

	/**
	 * Gets the final target URL of the proxy request
	 * @param port
	 * @param attach
	 * @return
	 */
	abstract String getProxyURL(String port, String attach);
	
	/**
	 * Gets the DKC information from the DKCManager
	 * @return DKC information, null if none
	 */
	public ManagedDKCInfo[] getDKCInfos() {
		ManagedDKCInfo[] dkcInfos = null;
		// Get the DKCManager
		SJcDKCManager dkcMan = (SJcDKCManager)SJcSingletonManagerUty.getInstance(SJcDKCManager.class);
		// Return null if missing
		if (dkcMan == null){
			return null;
		}
		// Get the DKC list
		dkcInfos = dkcMan.getDkcInfo();
		if (dkcInfos == null || dkcInfos.length == 0){
			return null;
		}
		return dkcInfos;
	}
	
	/**
	 * Checks whether the DKC status allows processing
	 * @param status DKC status
	 * @return true: ready, false: not ready
	 */
	public boolean isReady(int status) {
		boolean readyDKC = false;
		switch(status) {
			case 1 :
			case 2 :
			case 3 :
			case 5 :
				readyDKC = true;
				break;
			default:
				readyDKC = false;
				break;
		}
		return readyDKC;
	}
}
