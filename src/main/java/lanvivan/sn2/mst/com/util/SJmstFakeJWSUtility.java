package lanvivan.sn2.mst.com.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lanvivan.sn2.mst.com.data.SJmstJWSParamData;
import lanvivan.sn2.mst.com.data.SJmstJarInfoData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.model.SJmstLockedDirectoryModel;

/**
 * Utility for fakeJWS
 *
 */
public class SJmstFakeJWSUtility
{
	
	/**
	 * Class name for log
	 */
	private static final String CLASSNAME = SJmstFakeJWSUtility.class.getSimpleName();

	/**
	 * Setup JWSData
	 * @param jwsData Data for JWS
	 * @param fakeJWS fakeJWS dir
	 * @return Command to execute JWS
	 * @throws SJmstException Exception
	 */
	public static List<String> setupJWS(SJmstJWSParamData jwsData, 
			SJmstLockedDirectoryModel fakeJWS) throws SJmstException{
		SJmstApplicationManager.putLog(CLASSNAME, "setupJWS", "Start.");

		List<String> cmd = new ArrayList<String>();

		// Download jar from remote
		for (SJmstJarInfoData info : jwsData.getJar()) {
			downloadJar(info, fakeJWS);
		}

		// Create class path
		cmd.add("java");
		cmd.add("-cp");
		cmd.add(createClassPath(jwsData, fakeJWS));
		
		// Other arguments
		for (String o : jwsData.getVmArg()) {
			cmd.add(o);
		}

		for (String o : jwsData.getProperties().keySet()) {
			cmd.add("-D" + o + "=" + jwsData.getProperties().get(o));
		}

		cmd.add(jwsData.getMainClass());

		for (String o : jwsData.getArgs()) {
			cmd.add(o);
		}

		SJmstApplicationManager.putLog(CLASSNAME, "setupJWS", "End.");
		
		return cmd;
	}

	/**
	 * Download jar
	 * @param info JarInfo.
	 * @param fakeJWS fakeJWS dir
	 * @throws SJmstException Exception
	 */
	private static void downloadJar(SJmstJarInfoData info,
			SJmstLockedDirectoryModel fakeJWS) throws SJmstException {
		SJmstApplicationManager.putLog(CLASSNAME, "downloadJar", "Start.");

		SJmstDownloadUtility.download(info.getPath(), createJarPath(info, fakeJWS));
		
		SJmstApplicationManager.putLog(CLASSNAME, "downloadJar", "End.");
	}
	
	/**
	 * Create jar path
	 * @param info JarInfo.
	 * @param fakeJWS fakeJWS dir
	 * @return Jar path
	 * @throws SJmstException Exception
	 */
	private static String createJarPath(SJmstJarInfoData info,
			SJmstLockedDirectoryModel fakeJWS) throws SJmstException{

		String path = "";
		try {
			path = fakeJWS.getDir().getCanonicalPath() + "\\" + info.getFileName();
		} catch (IOException e) {
			e.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "createJarPath", "Error occurred.", e);
			throw SJmstApplicationManager.createException();
		}


		return path;
	}
	
	/**
	 * Create class path
	 * @param jwsData jws data
	 * @param fakeJWS fakeJWS dir
	 * @return Class path
	 * @throws SJmstException Exception
	 */
	private static String createClassPath(SJmstJWSParamData jwsData, SJmstLockedDirectoryModel fakeJWS) throws SJmstException {

		StringBuffer buf = new StringBuffer();
		boolean isFirst = true;
		for (SJmstJarInfoData info : jwsData.getJar()) {
			
			if(!isFirst){
				buf.append(";");
			}
			
			buf.append(createJarPath(info, fakeJWS));
			isFirst = false;
		}
		
		return buf.toString();
	}
	
}
