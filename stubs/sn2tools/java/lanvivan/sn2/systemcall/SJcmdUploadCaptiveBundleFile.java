/*
 * Stand-in for the storage system's tool of JSanSN2Tools.jar that uploads a Captive Bundle (AIR)
 * application to the storage system: the zip is kept in <SN_BasePath>\mp\pc\cb\ and its version
 * becomes the storage system's (<SN_BasePath>\mp\pc\cb.inf). Prints "0", or "1,<error>".
 * Usage: java -DSN_BasePath=<wk\<dkc>\DKC200> SJcmdUploadCaptiveBundleFile "<zip>" <dkcId>
 */
package lanvivan.sn2.systemcall;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class SJcmdUploadCaptiveBundleFile {

	public static void main(String[] args) throws Exception {
		String path = args[0].replace("\"", "");
		Path zip = Paths.get(path);
		String version = SJcmdGetCaptiveBundleVersion.version(zip.toString());
		if (!version.startsWith("0,")) {
			System.out.println(version);
			return;
		}
		Path pc = Paths.get(System.getProperty("SN_BasePath"), "mp", "pc");
		Files.createDirectories(pc.resolve("cb"));
		Files.copy(zip, pc.resolve("cb").resolve(path.substring(path.replace('\\', '/').lastIndexOf('/') + 1)), StandardCopyOption.REPLACE_EXISTING);
		Files.write(pc.resolve("cb.inf"), (version.substring(2) + "\r\n").getBytes());
		System.out.println("0");
	}
}
