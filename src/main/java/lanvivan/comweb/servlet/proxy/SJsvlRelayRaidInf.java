package lanvivan.comweb.servlet.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

import lanvivan.comweb.com.utility.SJcComWebUty;
import lanvivan.manage.server.data.ManagedDKCInfo;

/**
 * Proxy servlet relaying the raidinf requests
 */
public class SJsvlRelayRaidInf extends SJsvlRelayCom {
	
	// Serial Version ID
	private static final long serialVersionUID = 1L;
	// Log ID (application name)
	private static final String LOG_FUNCTION = "ComWeb";
	// Log Title
	private final String LOG_TITLE = this.getClass().getSimpleName();
	// Buffer size
	private final int BUFF_SIZE = 4096;
	// Content-Length key
	private final String CONTENT_LENGTH_KEY = "Content-Length";
	
	/**
	 * Proxy processing
	 */
	@Override
	protected void executeProxy(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException{
		
		URI uri = this.rewriteURI(req);
    	PostMethod method = new PostMethod(uri.toString());
    	try {  
    		HttpClient httpclient = new HttpClient();
    		setRequestHeaders(req, method);
    		setRequestParameters(req, method);
    		int statusCode = httpclient.executeMethod(method);
    		if(statusCode != HttpStatus.SC_OK) {
    			resp.sendError(statusCode);
    			return ;
    		} else {
    			// Set the response character encoding
    			resp.setCharacterEncoding("UTF-8");
    			// Set the response headers
    			setResponseHeaders(method, resp);
    			// Write the response body
				writeResponseBody(method,resp);
    		} 
    		 
    	} catch (Exception ex) {
    		resp.sendError(HttpStatus.SC_INTERNAL_SERVER_ERROR);
    		return;
    	} finally {
    		method.releaseConnection();
    	}
	}	
	
	/**
	 * Sets the request headers
	 * @param req request
	 * @param method post method
	 */
	public void setRequestHeaders(HttpServletRequest req ,PostMethod method) {
		final String LOG_SUBTITLE = "setRequestHeaders";
		logger.trace(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"Start.");
		Enumeration<String> names =  req.getHeaderNames();
		while (names.hasMoreElements()) {
			String name = (String)names.nextElement();
			String value = req.getHeader(name);	
			if(!name.equals(CONTENT_LENGTH_KEY)){
				method.addRequestHeader(name, value);
				logger.trace(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"Name = " + name + ", " + "Value = " + method.getRequestHeader(name).getValue());
			}
		}
		logger.trace(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"End.");
	}
	
	/**
	 * Sets the request parameters
	 * @param req request
	 * @param method post method
	 */
	public void setRequestParameters(HttpServletRequest req ,PostMethod method) {
		final String LOG_SUBTITLE = "setRequestParameters";
		logger.trace(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"Start.");
		Enumeration<String> names =  req.getParameterNames();
		while (names.hasMoreElements()) {
			String name = (String)names.nextElement();
			String value = req.getParameter(name);
			method.addParameter(name,value);
			logger.trace(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"Name = " + name + ", " + "Value = " + value);
		}
		logger.trace(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"End.");
	}
	
	/**
	 * Sets the response headers
	 * @param method post method
	 * @param resp response
	 */
	public void setResponseHeaders(PostMethod method ,HttpServletResponse resp) {
		final String LOG_SUBTITLE = "setResponseHeaders";
		logger.trace(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"Start.");
		Header[] headers = method.getResponseHeaders();
		for (Header h : headers) {
			String name = h.getName();
			String value = h.getValue();
			resp.setHeader(name, value);
			logger.trace(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"Name = " + name + ", Value = " + value);
		}
		logger.trace(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"End.");
	}
	
	/**
	 * Writes the response body
	 * @param method post method
	 * @param resp response
	 */
	public void writeResponseBody(PostMethod method ,HttpServletResponse resp) throws IOException{
		final String LOG_SUBTITLE = "writeResponseBody";
		logger.trace(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"Start.");
		ServletOutputStream out = null;
		InputStream in = null;
		int i = 0;
		try {
			in = method.getResponseBodyAsStream();
			if(in == null) {
				logger.trace(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"responseBody size 0.");
				return;
			}
			out = resp.getOutputStream();
			byte[] buffer = new byte[BUFF_SIZE];
			while ((i = in.read(buffer)) > 0) {
				out.write(buffer, 0, i);
			}
			out.flush();
		} catch(IOException ex) {
			throw ex;
    	} finally {
    		if(out != null){
        		try {
    				out.close();
    			} catch (IOException ex) {
    				logger.warn(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"Close Error.",ex);
    			}	
    		}
    		if(in != null){
        		try {
    				in.close();
    			} catch (IOException ex) {
    				logger.warn(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"Close Error.",ex);
    			}   			
    		}
		}
		logger.trace(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"End.");
	}
	
	/**
	 * Analyzes the target request
	 */
	@Override
	protected int checkProxy(HttpServletRequest req,HttpServletResponse resp) throws ServletException, IOException{

		String LOG_SUBTITLE = "checkProxy";
		logger.info(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"Start.");
		String sn = getSerialNumber(req);
		String dkcId = getEnableDKC(sn);
		if(dkcId == null){
			return 404;
		}
		String port = SJcComWebUty.getDkcJettyPort(dkcId);
		if(port == null){
			return 404;
		}
		req.setAttribute("COMWEB_DKCID", dkcId);
		req.setAttribute("COMWEB_PORT",  port);
		logger.info(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"End.");
		return 200;
	}
	
	/**
	 * Gets the serial number from the request
	 * @param req
	 * @return
	 */
	public String getSerialNumber(HttpServletRequest req){
		String strSN = null;
		strSN = req.getParameter("sn");
		return strSN;
	}
	
	/**
	 * Gets the ID of the single ready DKC matching the serial number
	 * @param dkcSN serial number, null for any
	 * @return DKC ID, null unless exactly one matches
	 */
	public String getEnableDKC(String dkcSN){
		String dkcID = null;
		String LOG_SUBTITLE = "getEnableDKC";
		logger.info(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"Start. ID = " + dkcSN);
		//Get the DKC information
		ManagedDKCInfo[] dkcInfos = getDKCInfos();
		if (dkcInfos == null){
			return null;
		}
		ArrayList<String> dkcIDs = new ArrayList<String>();
		for (ManagedDKCInfo dkcInfo: dkcInfos){
			//Serial number not given, or equal to the one from the request
			if (dkcSN == null || (dkcSN != null && dkcSN.equals(dkcInfo.getSerialNum()))){
				int status = dkcInfo.getStatus();
				//DKC status allows processing
				if(isReady(status)){
					logger.info(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"<DKCMan> ID = " + dkcInfo.getDkcId() + " STATUS = " + status );
					dkcID = dkcInfo.getDkcId();		
					dkcIDs.add(dkcID);
				}
			}
		}
		//Only one unit is allowed
		if (dkcIDs.size() == 1){
			dkcID = dkcIDs.get(0);
		}else{
			dkcID = null;
		}
		logger.info(LOG_FUNCTION,LOG_TITLE,LOG_SUBTITLE,"End.");
		return dkcID;
	}
	
	/**
	 * Gets the requested path from the request
	 * @param req request
	 * @return servlet path
	 */
	public String getPath(HttpServletRequest req) {
		String path = req.getServletPath();
		return path;
	}

	@Override
	public String getSourceURL(String dkcId) {
		final String urlStr = "/storage/raidinf";
		return urlStr;
	}

	@Override
	protected String getProxyURL(String port, String attach) {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("http://localhost");
		strBuilder.append(":");
		strBuilder.append(port);
		strBuilder.append("/lanvivan");
		strBuilder.append("/raidinf");
		String urlStr = strBuilder.toString();
		return urlStr;
	}


}
