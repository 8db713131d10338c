/*
 * Builds folder path strings that end in the separator defined in SJcConst, by appending it when
 * missing and by joining a sub path onto a base.
 */
package lanvivan.sn2.com.utility;

import lanvivan.sn2.com.SJcConst;

public class SJcFileUty implements SJcConst {

    /**
     * The private constructor keeps this static helper from being instantiated.
     */
    private SJcFileUty(){}


    public static String setEndPathSeparator(String p_str_Path){
    	String l_str_Path = p_str_Path;
    	if (l_str_Path != null) {
			if (!l_str_Path.endsWith(SJcConst.sjc_PathSeparator)) {
				l_str_Path = p_str_Path + SJcConst.sjc_PathSeparator;
			}
    	}
		return l_str_Path;
    }


    ///////////////////////////////////////////////////////////////////////////
    // concatFolderPath
    ///////////////////////////////////////////////////////////////////////////
    public static String concatFolderPath(String p_str_PathOriginal, String p_str_JoinPath){
    	String l_str_PathOriginal = setEndPathSeparator(p_str_PathOriginal);
    	String l_str_Path = l_str_PathOriginal;
    	// A null base returns null; a null sub path returns the base with just its trailing
    	// separator ensured.
    	if (l_str_Path != null && p_str_JoinPath != null) {
			// Join the sub path and make sure the result ends with a separator
			l_str_Path = l_str_PathOriginal + p_str_JoinPath;
	    	l_str_Path = setEndPathSeparator(l_str_Path);
    	}
		return l_str_Path;
    }

}
