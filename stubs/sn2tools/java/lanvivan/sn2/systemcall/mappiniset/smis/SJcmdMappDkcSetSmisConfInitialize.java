/*
 * Stand-in for the SMI-S tool of JSanSN2Tools.jar that puts the storage system's SMI-S array
 * settings back to their defaults: wk\<dkc>\SMI\hitachi\array-setting-01.properties is removed.
 * Usage: SJcmdMappDkcSetSmisConfInitialize 0
 */
package lanvivan.sn2.systemcall.mappiniset.smis;

import java.nio.file.Files;

public class SJcmdMappDkcSetSmisConfInitialize {

	public static void main(String[] args) throws Exception {
		try {
			Files.deleteIfExists(SJcmdMappDkcSmisTool.smisDir().resolve("array-setting-01.properties"));
		} catch (Exception e) {
			System.exit(1);
		}
	}
}
