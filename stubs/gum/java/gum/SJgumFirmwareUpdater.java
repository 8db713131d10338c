/*
 * Stand-in for the storage system's firmware update tool that its GUM hands out through a JNLP
 * (HiFirmwareUpdateJNLP.cgi), which is not part of this code: it sends the firmware file of the
 * install media to the GUM (stubs/gum/SJgumStandIn.java), which then updates its firmware.
 * Usage (from the JNLP): java -Dgum.session=<id> gum.SJgumFirmwareUpdater <https://ctl> <firmware file>
 */
package gum;

import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SJgumFirmwareUpdater {

	public static void main(String[] args) throws Exception {
		byte[] firmware = Files.readAllBytes(Paths.get(args[1]));
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, new TrustManager[] { new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String type) {
			}

			public void checkServerTrusted(X509Certificate[] chain, String type) {
			}

			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		} }, new SecureRandom());
		HttpsURLConnection con = (HttpsURLConnection) new URL(args[0] + "/cgi-bin/HiFirmwareUpload.cgi").openConnection();
		con.setSSLSocketFactory(ssl.getSocketFactory());
		con.setHostnameVerifier((host, session) -> true);
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Session-ID", System.getProperty("gum.session"));
		try (OutputStream out = con.getOutputStream()) {
			out.write(firmware);
		}
		System.out.println("sent " + args[1] + " (" + firmware.length + " bytes): HTTP " + con.getResponseCode());
		System.exit(con.getResponseCode() == 200 ? 0 : 1);
	}
}
