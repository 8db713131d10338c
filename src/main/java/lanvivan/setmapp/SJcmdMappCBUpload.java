/*
 * Uploads a bundle file to one machine after comparing its version with the one already on that
 * machine, asking the user to confirm on the console. Arguments are a serial number, a file path
 * and an optional "-f". execute resolves the machine id, checks a support bit and copies the file
 * into the work directory. It then runs an external tool in a child JVM to read the file's
 * version, reads the machine's version from cb.inf and chooses a confirmation path that may run
 * the tool again to upload. Static fields set early in execute, and by resultCheck, are read by
 * the later steps; most failures after the copy delete the work directory before the error is
 * rethrown.
 */
package lanvivan.setmapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.setmapp.com.SJcmdMappSetWordDictionary;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappCBUpload extends SJcmdMappSetBaseFunction {

	private static final String LOG_FUNCTION	= SJcmdMappCBUpload.class.getSimpleName();

	/**
	 * These three constants are joined with a message id to form the dictionary key, for example
	 * "214" + "40" + "-" + "200011" gives "21440-200011".
	 */
	private static final String FUNC_MAPPSET = "214";
	private static final String MOD_MAPPSET = "40";
	private static final String FUNC_MNG_SEP = "-";

	private static final String MSG_200011_EXECUTE_CONFIRM = "200011";
	private static final String MSG_200012_EXECUTE_CONFIRM = "200012";
	private static final String MSG_200013_EXECUTE_CONFIRM = "200013";
	private static final String MSG_200014_EXECUTE_CONFIRM = "200014";
	private static final String MSG_200015_EXECUTE_CONFIRM = "200015";
	private static final String MSG_200016_EXECUTE_CONFIRM = "200016";
    
    /**
     * A third argument is accepted only if it equals this text exactly, so "-F" or "--f" is
     * rejected.
     */
    private static final String FORCE_UPLOAD_FLAG = "-f";
    private static final int RESULT_CODE_NUM = 0;
    private static final int RESULT_STDOUT_NUM = 1;
	

    /**
     * Read only when the two leading version numbers differ; with equal leading numbers the
     * prompts are chosen without it.
     */
    private boolean bForceUpload = false;
    private String strSerialNum = null;
    private static String strDkcId = null;
    private String strUploadFile = null;
	private static String strToolJarPath = null;
	String strUploadFilePath = null;
    private static String strUploadedVerFileInfo = null; 
    /**
     * Holds the uploaded file's version split by getFileVer into a 10-character part and a
     * 4-character part; execute replaces this initial empty array.
     */
    private static String[] strUploadVerInfo = new String[2];
    private static String strInfPath = null;
    private static String[] strMachineVerInfo = new String[2];
    private static String strCurrentVer = null;
	private static String strUploadVer = null;
	private static String JAR_JAXWS_API = "jaxws-api.jar";
	private static List<String> classPathList;
    
    static{
        final List<String> tempClassPathList = new ArrayList<String>();

        tempClassPathList.add("OSS\\java_libs\\jaxb-api.jar");
        tempClassPathList.add("OSS\\java_libs\\activation.jar");
        tempClassPathList.add("OSS\\java_libs\\jaxb-core.jar");
        tempClassPathList.add("OSS\\java_libs\\jaxb-impl.jar");
        tempClassPathList.add("OSS\\java_libs\\jaxb-jxc.jar");
        tempClassPathList.add("OSS\\java_libs\\jaxb-xjc.jar");
        tempClassPathList.add("OSS\\java_libs\\jta-1_1-classes.jar");
        tempClassPathList.add("OSS\\java_libs\\" + JAR_JAXWS_API );
        classPathList = Collections.unmodifiableList(tempClassPathList);
    }

	public static synchronized void main(String[] argv) {

		SJcmdMappCBUpload cls = new SJcmdMappCBUpload();

		cls.setLogFuncChild(LOG_FUNCTION);
		cls.calledExternal(argv);
	}

	@Override
	protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
        // The first two arguments must be present and non-empty; every failure here uses the same
        // error code.
        if(argv == null || argv.length < 2) {
            throw new SJcmdMappSetException("205002" );
        }

        for(int i = 0; i < 2; i++) {
            if (argv[i] == null || argv[i].isEmpty()) {
                throw new SJcmdMappSetException("205002" );
            }
        }
        
        if (argv.length == 3) {
            if (argv[2] == null || !argv[2].equals(FORCE_UPLOAD_FLAG) ) {
                throw new SJcmdMappSetException("205002" );
            }
            bForceUpload = true;
        }
        
        strSerialNum = argv[0];
        strUploadFile = argv[1];
	}	

	@Override
	protected void execute() throws SJcmdMappSetException {

		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

		SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start" );


	    // The machine id is looked up from the serial number; it is stored in a static field
	    // because callCbaUpload builds its base path from it.
	    strDkcId = SJcmdMappSetUtility.getDdcId(strMapDirAbsPath, strSerialNum);
        if (strDkcId == null || strDkcId.isEmpty()) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "dkcId is not exist. Serial Number : " + strSerialNum);
            throw new SJcmdMappSetException("207022");
        } else {
            boolean bIsSupport = SJcmdMappSetUtility.getDkcFuncBit(
                    strMapDirAbsPath, "com.hitachi.lanvivan.funcbit.air.support",
                    strDkcId);
            if ( ! bIsSupport ) {
                SJcLogUty.getLogger().error("MappIniSet",
                        LOG_FUNCTION, LOG_METHOD,
                        "AIR not support. Serial Number : " + strSerialNum);
                throw new SJcmdMappSetException("207012");
            }

            String fileName = null;
            // Only the file name is kept and appended directly to the work directory path, so the
            // copy lands in that directory whatever folder the source came from.
            fileName = new File(strUploadFile).getName();

            strUploadFilePath = strWrkDirAbsPath.concat(fileName);
            try {
                SJcmdMappSetUtility.copyFile(strUploadFile, strUploadFilePath);
            } catch (SJcmdMappSetException e) {
                // The work directory is removed before the error is thrown, and this is repeated
                // after each later step that can fail.
                deleteWork();
                throw new SJcmdMappSetException("205030" );
            }

            strToolJarPath = strMapDirAbsPath.concat("wk\\")
                            .concat(strDkcId + File.separator)
                            .concat(DKC_LIB_PATH + File.separator)
                            .concat("JSanSN2Tools.jar");   

            String strVerResult = null;
            try{
                // The first tool run only reads the version of the copied file; its output is
                // passed to resultCheck, which stores the version text for the next step.
                strVerResult = callCbaUpload(strToolJarPath, strUploadFilePath, "lanvivan.sn2.systemcall.SJcmdGetCaptiveBundleVersion", strDkcId);
            } catch (SJcmdMappSetException e){
                deleteWork();
                throw e;
            }

            try{
                resultCheck(strVerResult);
            } catch (SJcmdMappSetException e){
                deleteWork();
                throw e;
            }

            // If the tool reported success without a second field, strUploadedVerFileInfo keeps
            // its previous value, which may be null, and getFileVer then throws.
            strUploadVerInfo = getFileVer(strUploadedVerFileInfo);

            strInfPath = strMapDirAbsPath.concat("wk\\").concat(strDkcId)
                                        .concat("\\DKC200\\mp\\pc\\")
                                        .concat("cb.inf");
            SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "strInfPath = " +  strInfPath);
            try {
               // The machine's version comes from cb.inf under the machine's work folder; its
               // trimmed content must follow the same 14-character layout as the uploaded file's
               // version.
               String strTemporaryInfo = SJcmdMappSetUtility.fileToString(strInfPath);
                String strMachineFileInfo = strTemporaryInfo.trim();
                strMachineVerInfo = getFileVer(strMachineFileInfo);
            } catch (Exception e) {
                deleteWork();
                throw new SJcmdMappSetException("205030" );
            }

            try {
                compareVersionAndUpload();
            } catch (SJcmdMappSetException e){
                deleteWork();
                throw e;
            }

            SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION,
                    LOG_METHOD, "End");
            return;
        }
	}

    /**
     * Runs the given tool class in a separate JVM and returns its standard output; the exit code
     * must be "0" or 205030 is thrown.
     */
    private String callCbaUpload(String jarPath, String zipPath, String callClass, String dkcId) throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();
        String strResp = null;

        SJcLogUty.getLogger().trace("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Start.");

        try {

            StringBuilder sbExecCmd = new StringBuilder();
            // The install directory is three levels above SN_DataPath, for example C:\A\B\C\D
            // gives C:\A.
            String installDir = new File(System.getProperty("SN_DataPath")).getParentFile().getParentFile().getParent();
            String cmd = SJcmdMappSetUtility.concatFilePath(installDir, "OSS\\openjdk11\\bin\\"
                                                            , "java");
            // Passed to the child as the SN_BasePath system property; it uses the static machine
            // id rather than the dkcId argument, which execute sets to the same value.
            String strSNBasePath =  installDir.concat(File.separator
										    + "wk" 
										    + File.separator + strDkcId
										    + File.separator + "DKC200");
            String jarName = jarPath;
            for(String setClassPath : classPathList) {
                jarName += File.pathSeparator + installDir + File.separator + setClassPath;
            }
            sbExecCmd.append(cmd);
            sbExecCmd.append(" -DSN_BasePath=" + strSNBasePath);
            sbExecCmd.append(" -classpath " + jarName);
            sbExecCmd.append(" " + callClass);
            // Only the file path is wrapped in quotes, so a space in it stays in one argument,
            // while spaces in the java or class path would split the command.
            sbExecCmd.append(" \"" + zipPath + "\"");
            sbExecCmd.append(" " + dkcId);

            SJcLogUty.getLogger().trace("MappIniSet", LOG_FUNCTION, LOG_METHOD, "sbExecCmd = " + sbExecCmd.toString());
            // The helper returns a list whose first item is the exit code and second the standard
            // output, as the comment below notes.
            ArrayList<String> result = SJcmdMappSetUtility.execExtCommandThread(sbExecCmd.toString());

            SJcLogUty.getLogger().trace("MappIniSet", LOG_FUNCTION, LOG_METHOD, "result = " + result );

            // Expected result: [exit code, standard output]
            if (result.size() != 2 || !result.get(0).equals(String.valueOf(0))) {
                SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Failed." );
                throw new SJcmdMappSetException("205030" );

            }
            strResp = result.get(1);
            SJcLogUty.getLogger().trace("MappIniSet", LOG_FUNCTION, LOG_METHOD, "strResp = " + strResp);

        } catch (SJcmdMappSetException e) {
            throw e;
        } catch (Exception e) {
            SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Unexpected error is occurred", e );
            throw new SJcmdMappSetException( "205030" );
        } finally {
            SJcLogUty.getLogger().trace("MappIniSet", LOG_FUNCTION, LOG_METHOD, "End." );
        }
        return strResp;
    }

	/**
	 * The tool's reply is comma separated: "0" or "0,<version>" means success, and in the second
	 * form the version text is stored. Any other first field is a failure, where detail codes 0003
	 * and 0004 become 205031 and every other detail code becomes 205030.
	 */
	private void resultCheck(String result) throws SJcmdMappSetException {
		String[] strRes = result.split(",");
		if (strRes[0].equals("0")) {
			if (strRes.length == 2) {
				strUploadedVerFileInfo = strRes[1];
			}
			return;
		}
		else {
			if (strRes[1].equals("0001")) {
				throw new SJcmdMappSetException("205030" );
			}
			else if (strRes[1].equals("0002")) {
				throw new SJcmdMappSetException("205030" );
			}
			else if (strRes[1].equals("0003")) {
				throw new SJcmdMappSetException("205031" );
			}
			else if (strRes[1].equals("0004")) {
				throw new SJcmdMappSetException("205031" );
			}
			else if (strRes[1].equals("9998")) {
				throw new SJcmdMappSetException("205030" );
			}
			else if (strRes[1].equals("9999")) {
				throw new SJcmdMappSetException("205030" );
			}
			else{
				throw new SJcmdMappSetException("205030" );
			}
		}
	}
	
	/**
	 * Both version parts must be decimal numbers; a parse failure falls to the generic handler and
	 * becomes 205030.
	 */
	private void compareVersionAndUpload() throws SJcmdMappSetException {

		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

		try {

			long lUploadSvpVer = Long.parseLong(strUploadVerInfo[0]);
			long lUploadAirVer = Long.parseLong(strUploadVerInfo[1]);

			long lMachineSvpVer = Long.parseLong(strMachineVerInfo[0]);
			long lMachineAirVer = Long.parseLong(strMachineVerInfo[1]);

    	    strCurrentVer = createVerInfo(strMachineVerInfo);
			strUploadVer = createVerInfo(strUploadVerInfo);

			// Equal leading numbers with an uploaded second number that is the same or newer asks
			// once (200011). Equal leading numbers with an older second number asks twice (200012,
			// then 200013). Different leading numbers ask twice (200014, then 200015) only with
			// -f; otherwise the 200016 message is printed and the method returns without uploading
			// and without error.
			if (lUploadSvpVer == lMachineSvpVer) {
				if (lUploadAirVer >= lMachineAirVer) {
					confirmUpload(MSG_200011_EXECUTE_CONFIRM);
				} else {
					confirmForceUpload(MSG_200012_EXECUTE_CONFIRM
					                    ,MSG_200013_EXECUTE_CONFIRM);
				}
			} else {
				if (bForceUpload) {
					confirmForceUpload(MSG_200014_EXECUTE_CONFIRM
	                                    ,MSG_200015_EXECUTE_CONFIRM);
			    } else {
					System.out.println(SJcmdMappSetWordDictionary.getMessage(
						                    FUNC_MAPPSET+MOD_MAPPSET+FUNC_MNG_SEP+MSG_200016_EXECUTE_CONFIRM));
					System.out.println("The current version of the Captive Bundle application  : " + strCurrentVer);
					System.out.println("The uploaded version of the Captive Bundle application : " + strUploadVer);
					System.out.println(SJcmdMappSetWordDictionary.getMeasure(
								            FUNC_MAPPSET+MOD_MAPPSET+FUNC_MNG_SEP+MSG_200016_EXECUTE_CONFIRM));
				}
			}
		} catch (SJcmdMappSetException e) {
			throw e;
		} catch (Exception e) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Unexpected error is occurred", e );
			throw new SJcmdMappSetException( "205030" );
		}
	}

	/**
	 * Repeats the prompt until the reply is "y" or "n" in either case, or input ends; an empty
	 * line or any other text shows it again. Only "y" runs the upload tool and checks its reply.
	 */
	private void confirmUpload(String messageId) throws SJcmdMappSetException {
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		String strUploadResult = null;
		String strConfirm = null;
		try {
	    	do {
			    System.out.println(SJcmdMappSetWordDictionary.getMessage(
							FUNC_MAPPSET+MOD_MAPPSET+FUNC_MNG_SEP+messageId));
		   	    System.out.println("The current version of the Captive Bundle application  : " + strCurrentVer);
				System.out.println("The uploaded version of the Captive Bundle application : " + strUploadVer);
	   			System.out.println(SJcmdMappSetWordDictionary.getMeasure(
			   			    FUNC_MAPPSET+MOD_MAPPSET+FUNC_MNG_SEP+messageId));

			    strConfirm = br.readLine();

		    	if (strConfirm != null && 0 < strConfirm.length() 
		    	            && strConfirm.toLowerCase().equals("y")) {
	    			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Press [Y] - Confirm upload");
                    strUploadResult = callCbaUpload(strToolJarPath, strUploadFilePath, "lanvivan.sn2.systemcall.SJcmdUploadCaptiveBundleFile", strDkcId);

		            resultCheck(strUploadResult);
	    			return;
    			}
    		} while (strConfirm != null && (0 >= strConfirm.length() 
    		            || !strConfirm.toLowerCase().equals("n")));

			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "User cancelled. Press [N] - Confirm upload");		
    	} catch(SJcmdMappSetException e ) {
   			throw e;
		} catch (Exception e) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Unexpected error is occurred", e );
			throw new SJcmdMappSetException( "205030" );
		} finally {
			SJcmdMappSetUtility.closeIgnoringException(br);
		}
	}

	/**
	 * Two-stage confirmation: a "y" at the first prompt leads to a second prompt, and only a "y"
	 * there uploads. An "n" or end of input at either stage returns without uploading.
	 */
	private void confirmForceUpload(String confirmMsgId,String execMsgId) throws SJcmdMappSetException{
		
		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		String strUploadResult = null;
		String strConfirm = null;
		try {
	    	do {
			    System.out.println(SJcmdMappSetWordDictionary.getMessage(
						                FUNC_MAPPSET+MOD_MAPPSET+FUNC_MNG_SEP+confirmMsgId));
		   	    System.out.println("The current version of the Captive Bundle application  : " + strCurrentVer);
				System.out.println("The uploaded version of the Captive Bundle application : " + strUploadVer);
	   			System.out.println(SJcmdMappSetWordDictionary.getMeasure(
				                        FUNC_MAPPSET+MOD_MAPPSET+FUNC_MNG_SEP+confirmMsgId));
			    strConfirm = br.readLine();

		    	if (strConfirm != null && 0 < strConfirm.length()
		    	        && strConfirm.toLowerCase().equals("y")) {
	    			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Press [Y] - Confirm upload");		
	    			do {
			    		System.out.println( SJcmdMappSetWordDictionary.getMessage(FUNC_MAPPSET+MOD_MAPPSET+FUNC_MNG_SEP+execMsgId));
		   				System.out.println(SJcmdMappSetWordDictionary.getMeasure(FUNC_MAPPSET+MOD_MAPPSET+FUNC_MNG_SEP+execMsgId));
			    		strConfirm = br.readLine();
		    			if (strConfirm != null && 0 < strConfirm.length() 
		    			        && strConfirm.toLowerCase().equals("y")) {
	    					SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                                       "Press [Y] - Confirm force upload");
                            strUploadResult = callCbaUpload(strToolJarPath, strUploadFilePath, "lanvivan.sn2.systemcall.SJcmdUploadCaptiveBundleFile", strDkcId);
                            resultCheck(strUploadResult);
	    					return;
	    				} 
	   				} while (strConfirm != null && (0 >= strConfirm.length() || !strConfirm.toLowerCase().equals("n")));
		   			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION,
                                               LOG_METHOD, "User cancelled. Press [N] - Confirm force upload");
		   			// Returning here stops the outer prompt from being shown again after a cancel
		   			// at the second stage.
		   			return;
		    	} 
    		} while (strConfirm != null && (0 >= strConfirm.length() 
    		        || !strConfirm.toLowerCase().equals("n")));

			SJcLogUty.getLogger().info("MappIniSet", LOG_FUNCTION, LOG_METHOD,
                                       "User cancelled. Press [N] - Confirm upload");
		} catch(SJcmdMappSetException e ) {
	   			throw e;
		} catch (Exception e) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "Unexpected error is occurred", e );
			throw new SJcmdMappSetException( "205030" );
		} finally {
			SJcmdMappSetUtility.closeIgnoringException(br);
		}
	}

	/**
	 * Expects at least 14 characters and ignores any beyond them; a shorter string throws
	 * StringIndexOutOfBoundsException.
	 */
	private String[] getFileVer(String verInfo) {

		String[] versionInfo = new String[2];

		// First 10 characters: SVP version, next 4 characters: AIR version
		versionInfo[0] = verInfo.substring(0, 10);	
		versionInfo[1] = verInfo.substring(10, 14);				

		return versionInfo;
	}

	/**
	 * Builds the displayed version: the 10-character part "0123456789" with second part "ABCD"
	 * gives "01-23-45/67-ABCD", so the last two characters of the first part are not shown.
	 */
	private String createVerInfo(String[] verInfo) {
		String info = verInfo[0].substring(0, 2).concat("-").concat(verInfo[0].substring(2, 4)).concat("-")
    	        	.concat(verInfo[0].substring(4, 6)).concat("/").concat(verInfo[0].substring(6, 8))
    	        	.concat("-").concat(verInfo[1]);
    	return info;
	}

	/**
	 * Deletes the whole work directory; a failure is only logged, so the error that led here is
	 * still the one thrown.
	 */
	private void deleteWork() {

		String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

		try {
			SJcmdMappSetUtility.deleteFile(strWrkDirAbsPath);

		} catch (Exception e) {
			SJcLogUty.getLogger().error("MappIniSet", LOG_FUNCTION, LOG_METHOD, "", e );
		}
	}		


	@Override
	protected String makeStrFncDirName() {
		return "MpCbaUpload\\";
	}
}
