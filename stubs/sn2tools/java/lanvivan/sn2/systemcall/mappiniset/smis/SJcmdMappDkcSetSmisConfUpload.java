/*
 * Stand-in for the SMI-S tool of JSanSN2Tools.jar that sets the storage system's SMI-S array
 * settings: the given array-setting-01.properties replaces the one in wk\<dkc>\SMI\hitachi.
 * Usage: SJcmdMappDkcSetSmisConfUpload 0 <array-setting-01.properties>
 */
package lanvivan.sn2.systemcall.mappiniset.smis;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class SJcmdMappDkcSetSmisConfUpload {

	public static void main(String[] args) throws Exception {
		try {
			Files.copy(Paths.get(args[1]), SJcmdMappDkcSmisTool.smisDir().resolve("array-setting-01.properties"),
					StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			System.exit(1);
		}
	}
}
