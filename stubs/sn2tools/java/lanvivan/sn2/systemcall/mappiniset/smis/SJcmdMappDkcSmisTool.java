/*
 * Stand-in for the SMI-S tools of the storage system's JSanSN2Tools.jar (the maker's program in
 * wk\<dkc>\DKC200\san\libs): finds the storage system's SMI-S folder wk\<dkc>\SMI\hitachi from
 * the place of its own jar. Exit code 0: done, 1: failed.
 */
package lanvivan.sn2.systemcall.mappiniset.smis;

import java.io.File;
import java.nio.file.Path;

class SJcmdMappDkcSmisTool {

	/** wk\<dkc>\SMI\hitachi of the jar this runs from (wk\<dkc>\DKC200\san\libs\JSanSN2Tools.jar) */
	static Path smisDir() throws Exception {
		File jar = new File(SJcmdMappDkcSmisTool.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		return jar.toPath().getParent().getParent().getParent().getParent().resolve("SMI").resolve("hitachi");
	}
}
