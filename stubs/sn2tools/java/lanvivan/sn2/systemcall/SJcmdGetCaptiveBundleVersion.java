/*
 * Stand-in for the storage system's tool of JSanSN2Tools.jar (the maker's program in
 * wk\<dkc>\DKC200\san\libs) that reads the version of a Captive Bundle (AIR) application:
 * the version is the first line of the entry cb.inf of the zip, 10 digits of the SVP version
 * and 4 of the application. Prints "0,<version>", or "1,0001" (no zip), "1,0003" (no version).
 * Usage: SJcmdGetCaptiveBundleVersion "<zip>" <dkcId>
 */
package lanvivan.sn2.systemcall;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SJcmdGetCaptiveBundleVersion {

	public static void main(String[] args) {
		System.out.println(version(args[0].replace("\"", "")));
	}

	/** "0,<version>" or "1,<error>" for the zip */
	static String version(String zip) {
		try (ZipFile z = new ZipFile(zip)) {
			ZipEntry inf = z.getEntry("cb.inf");
			if (inf == null) {
				return "1,0003";
			}
			String v = new BufferedReader(new InputStreamReader(z.getInputStream(inf))).readLine();
			return v != null && v.trim().matches("\\d{14}") ? "0," + v.trim() : "1,0004";
		} catch (Exception e) {
			return "1,0001";
		}
	}
}
