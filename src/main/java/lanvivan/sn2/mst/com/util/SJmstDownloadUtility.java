/*
 * Downloads a URL to a local file by opening a GET connection through
 * SJmstHTTPConnectionUtility.createConnection and streaming the response body to disk. A failed
 * TLS handshake restarts the whole attempt, while other I/O failures end it with an SJmstException
 * built from an error code.
 */
package lanvivan.sn2.mst.com.util;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

import javax.net.ssl.SSLHandshakeException;

import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * Utility for download
 *
 */
public class SJmstDownloadUtility
{

	/**
	 * Class name for log
	 */
	private static final String CLASSNAME = SJmstDownloadUtility.class.getSimpleName();

	/**
	 * Handshake retry count
	 */
	private static final int HANDSHAKE_RETRY_COUNT = 5;
	
	/**
	 * Download file
	 * @param url URL to download
	 * @param path Target path
	 * @throws SJmstException Exception
	 */
	public static void download(String url, String path) throws SJmstException {
		SJmstApplicationManager.putLog(CLASSNAME, "download()", "Start. (url=" + url + ", path=" + path + ")"); 
		
		// retry counter for sslhandshake
		int retryCount = 0;

		// Only SSLHandshakeException is retried; the sixth one raises retryCount to 6, which
		// exceeds HANDSHAKE_RETRY_COUNT of 5 and throws 21841-007007, so at most six attempts are
		// made.
		boolean isFinished = false;
		while (!isFinished) {

			try {
				HttpURLConnection conn = SJmstHTTPConnectionUtility.createConnection(url);
				conn.setRequestMethod("GET");
				conn.connect();
				
				
				// An existing file at path is not appended to, because the FileOutputStream below
				// truncates it before writing.
				File targetFile = new File(path);
				
				if(!targetFile.exists()) {
					try {
						targetFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						SJmstApplicationManager.putError(CLASSNAME, "download()", "Error occurred", e);
						throw SJmstApplicationManager.createException("21841-007012");
					}
				}
				
				// An IOException from getInputStream itself reaches the outer handler and becomes
				// 21841-007007, whereas failures while writing become 21841-007012.
				try(DataInputStream is=new DataInputStream(conn.getInputStream())){
					try(FileOutputStream fos = new FileOutputStream(targetFile);
							BufferedOutputStream bos = new BufferedOutputStream(fos)){
		
						byte[] binary = new byte[4096];
						int len = 0;
						// read returns -1 at end of stream, and only len bytes are written because
						// a read may fill part of the buffer; a 10000-byte body arrives as 4096,
						// 4096 and 1808.
						while (-1 != (len = is.read(binary))) {
							bos.write(binary, 0, len);
						}
		
					} catch (IOException e) {
		
						e.printStackTrace();
						SJmstApplicationManager.putError(CLASSNAME, "download()", "Error occurred", e);
						throw SJmstApplicationManager.createException("21841-007012");
					}
				}
				
				
				// Reached only after both streams have closed, which flushes the buffered output,
				// so the loop ends once the file is complete.
				isFinished = true;
			} catch (SSLHandshakeException e) {
				retryCount++;

				e.printStackTrace();
				SJmstApplicationManager.putError(CLASSNAME, "download()",
						"handshakeException:" + retryCount, e);

				if (retryCount > HANDSHAKE_RETRY_COUNT) {

					throw SJmstApplicationManager.createException("21841-007007");
				} else {
					SJmstApplicationManager.putLog(CLASSNAME, "download()",
							"handshakeException(Ignored)");

				}
			} catch (IOException e) {

				e.printStackTrace();
				SJmstApplicationManager.putError(CLASSNAME, "download()", "Error occurred", e);
				throw SJmstApplicationManager.createException("21841-007007");
			}
		}

		SJmstApplicationManager.putLog(CLASSNAME, "download()", "Downloaded.");

	}

	
}
