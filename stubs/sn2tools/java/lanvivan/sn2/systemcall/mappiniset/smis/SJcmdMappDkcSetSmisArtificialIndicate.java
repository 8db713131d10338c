/*
 * Stand-in for the SMI-S tool of JSanSN2Tools.jar that makes the storage system's SMI-S provider
 * send a test (artificial) indication as the given user: the SMI-S provider is not rebuilt here;
 * the request is written to wk\<dkc>\SMI\hitachi\indication.log.
 * Usage: SJcmdMappDkcSetSmisArtificialIndicate 0 <user> <password>
 */
package lanvivan.sn2.systemcall.mappiniset.smis;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class SJcmdMappDkcSetSmisArtificialIndicate {

	public static void main(String[] args) throws Exception {
		try {
			Files.write(SJcmdMappDkcSmisTool.smisDir().resolve("indication.log"),
					("test indication by " + args[1] + "\n").getBytes(), StandardOpenOption.CREATE,
					StandardOpenOption.APPEND);
		} catch (Exception e) {
			System.exit(1);
		}
	}
}
