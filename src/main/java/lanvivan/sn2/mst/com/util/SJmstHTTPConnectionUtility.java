/*
 * Opens HTTP or HTTPS GET connections and reads their responses, either as a raw InputStream or as
 * one concatenated String. getString wraps getInputStream, which calls createConnection, and that
 * dispatches on the URL prefix to createHTTPConnection or createSSLConnection. Handshake failures
 * are retried inside getInputStream, and the checked failures caught here are logged and rethrown
 * as an SJmstException with code 21841-007007.
 */
package lanvivan.sn2.mst.com.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * Utility for HTTPConnection
 *
 */
public class SJmstHTTPConnectionUtility
{

	/**
	 * Class name for log
	 */
	private static final String CLASSNAME = SJmstHTTPConnectionUtility.class.getSimpleName();

	/**
	 * Handshake retry count
	 */
	private static final int HANDSHAKE_RETRY_COUNT = 5;

    
	/**
	 * Get response as String.
	 * @param url URL
	 * @return Response
	 * @throws SJmstException 
	 */
	public static String getString(String url) throws SJmstException
	{
		SJmstApplicationManager.putLog(CLASSNAME, "getString()", "Start. (url=" + url + ")");
        
		// Lines are appended without separators because readLine strips terminators, so a body of
		// "a", newline, "b" returns "ab", and an empty body returns an empty string.
		StringBuffer ret = new StringBuffer();
		
		// JISAutoDetect makes the reader detect among Japanese encodings; closing the
		// BufferedReader also closes the stream obtained from getInputStream.
		try(
				// Get InputStream with retry.
				BufferedReader br = new BufferedReader(
						new InputStreamReader(getInputStream(url), "JISAutoDetect"));
				)
		{

			String line = null;
			// Every response line is also written to the log, so a large body produces one log
			// entry per line.
			while((line = br.readLine()) != null){
				SJmstApplicationManager.putLog(CLASSNAME, "getString()", "Response:" + line);
				ret.append(line);
			}
            
		} catch (IOException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "getString()", "Error occurred.", e);
	  		throw SJmstApplicationManager.createException("21841-007007");
		}

		SJmstApplicationManager.putLog(CLASSNAME, "getString()", "End.");
		
		return ret.toString();
	}

	
	/**
	 * Get InputStream.
	 * @param url URL
	 * @return InputStream
	 * @throws SJmstException 
	 */
	public static InputStream getInputStream(String url) throws SJmstException
	{
		// The returned stream belongs to the caller, who must close it; getString does so through
		// try-with-resources.
		SJmstApplicationManager.putLog(CLASSNAME, "getInputStream()", "Start. (url=" + url + ")");
        
        
        InputStream is = null;
		
		// retry counter for sslhandshake
		int retryCount = 0;

		boolean isFinished = false;
		// Loops only on SSLHandshakeException: the first five failures are logged and ignored, the
		// sixth raises retryCount to 6 and throws, and any other IOException ends the method at
		// once.
		while(!isFinished){

			// Get InputStream.
			try {

				HttpURLConnection conn = createConnection(url);
	            // make request and get response
				conn.setRequestMethod("GET");
				// connect and getInputStream are where a handshake failure surfaces, so both sit
				// inside the retried block and each retry builds a fresh connection.
				conn.connect();
	
				 is = conn.getInputStream();

				isFinished = true;
			} catch (SSLHandshakeException e){
				retryCount++;

				e.printStackTrace();
				SJmstApplicationManager.putError(CLASSNAME, "getInputStream()", "handshakeException:" + retryCount, e);

				if(retryCount > HANDSHAKE_RETRY_COUNT) {
					
		      		throw SJmstApplicationManager.createException("21841-007007");
					
				}else{
					SJmstApplicationManager.putLog(CLASSNAME, "getInputStream()", "handshakeException(Ignored)");
					
				}
			} catch (IOException e) {

				e.printStackTrace();
				SJmstApplicationManager.putError(CLASSNAME, "getInputStream()", "Error Occurred.", e);
		  		throw SJmstApplicationManager.createException("21841-007007");
			}
		}

		SJmstApplicationManager.putLog(CLASSNAME, "getInputStream()", "End.");
		
		return is;
	}
	
	/**
	 * Create connection.
	 * @param url URL
	 * @return Connection
	 * @throws SJmstException 
	 */
	public static HttpURLConnection createConnection(String url) throws SJmstException{
		SJmstApplicationManager.putLog(CLASSNAME, "createConnection", "Start. (url=" + url + ")");
        
		HttpURLConnection conn = null;
		// The prefix test is case-sensitive, so any URL not starting with lowercase http:,
		// including https:, is passed to createSSLConnection.
		if(url.startsWith("http:")){
			conn = createHTTPConnection(url);
		}else{
			conn = createSSLConnection(url);
		}
		
		
		SJmstApplicationManager.putLog(CLASSNAME, "createConnection", "End.");
		
		return conn;
	}
	
	

	/**
	 * 
	 * Create HTTP Connection.
	 * @param url URL 
	 * @return Connection
	 * @throws SJmstException 
	 */
	public static HttpURLConnection createHTTPConnection(String url) throws SJmstException {
		SJmstApplicationManager.putLog(CLASSNAME, "createHTTPConnection", "Start. (url=" + url + ")");
        
		HttpURLConnection conn = null;
		
		try {
			// openConnection only builds the connection object; no network traffic happens until
			// the caller invokes connect or reads the stream.
			conn = (HttpURLConnection) new URL(url).openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createHTTPConnection", "Error occurred.", e);
	  		throw SJmstApplicationManager.createException("21841-007007");

		}

		SJmstApplicationManager.putLog(CLASSNAME, "createHTTPConnection", "End.");
        
		return conn;
	}

	/**
	 * Create SSL Connection.
	 * @param url URL
	 * @return Connection
	 * @throws SJmstException 
	 */
	public static HttpURLConnection createSSLConnection(String url) throws SJmstException {
		SJmstApplicationManager.putLog(CLASSNAME, "createSSLConnection", "Start. (url=" + url + ")");
        

		// HTTPS connection
		HttpsURLConnection sslConn = null;
		
        try {
			// The cast relies on the URL producing an HttpsURLConnection, which holds for https:
			// URLs.
			sslConn = (HttpsURLConnection) new URL(url).openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createSSLConnection", "Error occurred", e);
	  		throw SJmstApplicationManager.createException("21841-007007");
		}
        sslConn.setSSLSocketFactory(createNoCheckSSLFactory());
        sslConn.setHostnameVerifier(new HostnameVerifier()
        {
            public boolean verify(String hostname, SSLSession session)
            {
                return true;
            }
        });
        
        // No user interaction such as prompts is permitted, and redirects within the same protocol
        // are followed by the connection itself.
        sslConn.setAllowUserInteraction(false);
        sslConn.setInstanceFollowRedirects(true);
        
		SJmstApplicationManager.putLog(CLASSNAME, "createSSLConnection", "End.");
        
		return sslConn;
	}
	

    /**
     * No check ssl factory
     * @return No check ssl socket factory.
     * @throws SJmstException 
     */
    private static SSLSocketFactory createNoCheckSSLFactory() throws SJmstException
    {
    	TrustManager[] trustAllCerts = new TrustManager[]
    			{
    				// No check TrustManager
    				new X509TrustManager()
    				{
    					public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    					{
    					}
				
    					public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    					{
    					}
				
    					public X509Certificate[] getAcceptedIssuers()
    					{
    						return null;
    					}
    				}
		};
		
    	SSLContext sc = null;

		// A failure of either getInstance or init is logged and rethrown as 21841-007007, matching
		// the other connection errors in this class.
		try {
			sc = SSLContext.getInstance("SSL");
			sc.init(null, trustAllCerts, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createNoCheckSSLFactory", "error occured", e);
	  		throw SJmstApplicationManager.createException("21841-007007");
		} catch (KeyManagementException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createNoCheckSSLFactory", "error occured", e);
	  		throw SJmstApplicationManager.createException("21841-007007");
		}
		
        return sc.getSocketFactory();
    }
}
