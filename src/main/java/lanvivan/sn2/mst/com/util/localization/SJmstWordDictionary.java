/*
 * Serves localized guidance, message, measure and icon-ID strings looked up by error ID, read from
 * classpath properties files under wordinfo/mst/. Each table is loaded lazily on first use by
 * loadProperties, which layers a base file with OEM- and language-suffixed files, and is then
 * cached in a static map. Guidance, message and measure values have $key$ placeholders replaced
 * from the Dictionary table. setLang, setOEM and setMpc store the suffixes and flag those loads
 * use and pass the same value to the SDL dictionary; since no cached map is ever cleared here,
 * they take effect only for tables not yet loaded.
 */
package lanvivan.sn2.mst.com.util.localization;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.sdl.com.localization.SJsdlWordDictionary;

public class SJmstWordDictionary {

	/** テキストの文字列を定数化 class name */
	private final static String CLASSNAME = SJmstWordDictionary.class.getSimpleName();
	
	//wordinfo path
	private static final String WORDINFO_PATH = "wordinfo/mst/";
	//Extern
	private static final String EXTERN = ".properties";
	//Separator
	private static final String SEPARATER = "_";

	//Default word properties
	private static final String DEFAULT_FILE_DICTIONARY = "Dictionary";
	//Guidance
	private static final String DEFAULT_FILE_GUIDANCE = "Guidance";
	//Message
	private static final String DEFAULT_FILE_MESSAGE = "Message";
	//Measure
	private static final String DEFAULT_FILE_MEASURE = "Measure";
	//iconID
	private static final String DEFAULT_FILE_ICONID = "IconID";
	//default guidance
	private static final String DEFAULT_GUIDANCE = "N/A";
	//default errorid
	private static final String DEFAULT_MESSAGEID = "21041-005000";
	//default message
	private static final String DEFAULT_MESSAGE= "No Message";
	
	//MPC_FILE
	private static final String DEFAULT_MPC_FILENAME = "mpc";
	
	/**
	 * Raw Dictionary table used only to fill $key$ placeholders; its own values are not expanded.
	 */
	private static HashMap<String, String> convertDic = null;
	
	private static HashMap<String, String> guidanceDic = null;
	
	private static HashMap<String, String> messageDic = null;
	
	private static HashMap<String, String> measureDic = null;
	
	private static HashMap<String, String> iconDic = null;
	
	/**
	 * When true, the first Dictionary load also merges Dictionary_mpc over it.
	 */
	private static boolean mpc = false;
	
	private static String oem = null;

	private static String language = null;

	/**
	 * Loads the Dictionary on first call, with the MPC overlay winning on duplicate keys; an
	 * unknown key yields "N/A" in place of the placeholder.
	 */
	private static String getConvert(String key) {
		
		if (convertDic == null) {
			convertDic = loadProperties(DEFAULT_FILE_DICTIONARY);
			if (mpc) {
				HashMap<String, String> mpcDic = loadProperties(DEFAULT_FILE_DICTIONARY + SEPARATER + DEFAULT_MPC_FILENAME);
				convertDic.putAll(mpcDic);
			}
		}
		
		String ret = convertDic.get(key);
		if (ret == null) {
			ret = DEFAULT_GUIDANCE;
		}
		
		return ret;
	}
	
	/**
	 * Scans once, with flg marking whether the scan is inside a $...$ pair: "Press $OK$ now"
	 * becomes "Press " + getConvert("OK") + " now", "$$" looks up the empty key, and text after an
	 * unpaired final $ is dropped because the buffer is only appended on a closing $.
	 */
	private static String convert(String src) {
		
		StringBuffer ret = new StringBuffer();
		
		StringBuffer buf = new StringBuffer();
		boolean flg = false;
		
		
		for (char chtmp : src.toCharArray()) {
			
			if (chtmp == '$') {
				if (flg) {
					//ここまでを変換文字列として辞書から取得。
					ret.append(getConvert(buf.toString()));
					buf = new StringBuffer();
					flg = false;
				} else {
					flg = true;
				}
			} else {

				if (flg) {
					buf.append(chtmp);
				} else {
					ret.append(chtmp);
				}
			}
			
		}
		
		return ret.toString();
	}
	
	/**
	 * Builds a new map with the same keys and every value expanded; the source map is left as
	 * read.
	 */
	private static HashMap<String, String> convert(HashMap<String, String> src) {
		
		HashMap<String, String> ret = new HashMap<String, String>();
		
		String convertString;
		
		for (String serchKey : src.keySet()) {
			
			String searchData = src.get(serchKey);
			convertString = convert(searchData);
			ret.put(serchKey, convertString);
		}
		
		
		return ret;
	}
	
	/**
	 * Properties情報から該当項目を取得する。
	 * @param errorId
	 * @return if find in properties return guidance. else return N/A.
	 */
	public static String getGuidance(String errorId) {
		
		if (guidanceDic == null) {
			HashMap<String, String> readData = loadProperties(DEFAULT_FILE_GUIDANCE);
			guidanceDic = convert(readData);
		}
		String ret =  guidanceDic.get(errorId);
		
		if (ret == null) {
			ret = DEFAULT_GUIDANCE;
		}
		return ret;
	}
	
	/**
	 * Properties情報から該当項目を取得する。
	 * @param errorId
	 * @return if find in properties return message. else return No Message.
	 */
	public static String getMessage(String errorId) {
		if (messageDic == null) {
			HashMap<String, String> readData = loadProperties(DEFAULT_FILE_MESSAGE);
			messageDic = convert(readData);
		}
		String ret =  messageDic.get(errorId);
		
		if (ret == null) {
			// Unknown IDs fall back first to the message stored under the default ID, and only
			// when that is missing too to "No Message".
			ret = messageDic.get(DEFAULT_MESSAGEID);
			if (ret == null) {
				ret = DEFAULT_MESSAGE;
			}
		}
		return ret;
	}
	
	/**
	 * Properties情報から該当項目を取得する。
	 * @param errorId
	 * @return if find in properties return measure. 
	 */
	public static String getMeasure(String errorId) {
		
		// Messages are loaded here too because the fallback below depends on whether the ID has a
		// message.
		if (messageDic == null) {
			HashMap<String, String> readData = loadProperties(DEFAULT_FILE_MESSAGE);
			messageDic = convert(readData);
		}
		
		if (measureDic == null) {
			HashMap<String, String> readData = loadProperties(DEFAULT_FILE_MEASURE);
			measureDic = convert(readData);
		}
		
		String ret =  measureDic.get(errorId);
		
		if (ret == null) {
			
			// For a missing measure the result is null if the ID has a message, otherwise the
			// measure of the default ID, which may itself be null.
			if (messageDic.get(errorId) == null) {
				ret = measureDic.get(DEFAULT_MESSAGEID);
			}
			
		}
		return ret;
	}
	/**
	 * Properties情報から該当項目を取得する。
	 * @param errorId
	 * @return if find in properties return iconid. else if a message exists return ERROR.
	 */
	public static String getIconID(String errorId) {
		
		if (messageDic == null) {
			// messageDic is shared with getMessage, so it is stored converted
			HashMap<String, String> readData = loadProperties(DEFAULT_FILE_MESSAGE);
			messageDic = convert(readData);
		}
		
		if (iconDic == null) {
			// Icon IDs are stored as read, without placeholder expansion.
			iconDic = loadProperties(DEFAULT_FILE_ICONID);
		}
		
		String ret =  iconDic.get(errorId);
		
		if (ret == null) {
			
			// An ID with a message but no icon entry gets "ERROR"; an ID with neither gets null.
			if (messageDic.get(errorId) != null) {
				ret = "ERROR";
			}
		}
		return ret;
	}
	
	/**
	 * Properties情報を読み込む．
	 * ﾌｫﾙﾀﾞ内のProperties(単体)
	 * ﾌｫﾙﾀﾞ内のProperties(oem指定)
	 * ﾌｫﾙﾀﾞ内のProperties(言語指定)
	 * ﾌｫﾙﾀﾞ内のProperties(oem,言語指定)
	 * @return Properties情報をHashMapにして返す。
	 */
	private static HashMap<String, String> loadProperties(String propertiesName) {
		SJmstApplicationManager.putLog(CLASSNAME, "loadProperties", "Start.");
		
		HashMap<String, String> ret = new HashMap<String, String>();

		//単体読み込ﾃﾞﾌｫﾙﾄ
		ret.putAll(readWordInfoFile(propertiesName));

		// Later files override earlier ones on equal keys. For Message with OEM X and language ja
		// the reads are Message, Message_X, Message_X_ja; with OEM unset they are Message then
		// Message_ja, and the language-only file is not read once an OEM is set.
		if (oem == null) {
			if (language != null) {
				//言語読み込みのみ
				ret.putAll(readWordInfoFile(propertiesName + SEPARATER + language));
			}
		} else {
			//oem読み込み
			ret.putAll(readWordInfoFile(propertiesName + SEPARATER + oem));
			
			if (language != null) {
				//oem, 言語指定の場合
				ret.putAll(readWordInfoFile(propertiesName + SEPARATER + oem + SEPARATER + language));
			}
		}

		
		SJmstApplicationManager.putLog(CLASSNAME, "loadProperties", "End.");
		return ret;
	}

	private static HashMap<String, String> readWordInfoFile(String name) {
		
		SJmstApplicationManager.putLog(CLASSNAME, "readFile", "Start.");

		String path = WORDINFO_PATH + name + EXTERN;
		SJmstApplicationManager.putLog(CLASSNAME, "readFile", "Read:" + path);
		
		Properties etpropties = new Properties();
		InputStream inStream = null;
		try {
			
			// A missing resource makes getResourceAsStream return null, so load throws and the
			// catch-all logs it; the method then returns an empty map instead of failing.
			inStream = SJmstWordDictionary.class.getClassLoader().getResourceAsStream(path);
			etpropties.load(inStream);

		} catch (FileNotFoundException e) {
			SJmstApplicationManager.putError(CLASSNAME, "readFile", "FileNotFoundException occured.", e);
		} catch (IOException e) {
			SJmstApplicationManager.putError(CLASSNAME, "readFile", "IOException occured." + etpropties.toString(), e);
		} catch (Exception e) {
			SJmstApplicationManager.putError(CLASSNAME, "readFile", "Exception occured." + etpropties.toString(), e);
		} finally {
			if(null != inStream){
				try {
					inStream.close();
				} catch (Exception e) {
					SJmstApplicationManager.putError(CLASSNAME, "readFile", "Failed to inStream close.", e);
				}
			}
		}
		
		HashMap<String, String> ret = new HashMap<String, String>();
		Object obj;
		String cnvObj;
		for (Iterator<Object> ite = etpropties.keySet().iterator(); ite.hasNext();) {
			obj = ite.next();
			try {
				// Keys that are not Strings fail the cast and are skipped silently.
				cnvObj = (String)obj;
				String prop = etpropties.getProperty(cnvObj);
				SJmstApplicationManager.putDebugLog(CLASSNAME, "readFile", cnvObj + "=" + prop);
				ret.put(cnvObj, prop);
			} catch (Exception e) {
				//NO ACTION.
			}
		}
		
		SJmstApplicationManager.putLog(CLASSNAME, "readFile", "End.");
		
		return ret;
	}
	
	/**
	 * set language.<br>
	 * Reset Sdl Dictionary.
	 * @param lang String data.
	 */
	public static void setLang(String lang) {
		// Affects only tables not yet loaded, since cached maps are kept.
		language = lang;
		SJsdlWordDictionary.setLang(lang);
	}
	
	/**
	 * set OEM.<br>
	 * Reset Sdl Dictionary.
	 * @param oemdata String data.
	 */
	public static void setOEM(String oemdata) {
		oem = oemdata;
		SJsdlWordDictionary.setOEM(oemdata);
	}
	
	/**
	 * set MPC.<br>
	 * Reset Sdl Dictionary.
	 * @param flg boolean data.
	 */
	public static void setMpc(boolean flg) {
		mpc = flg;
		SJsdlWordDictionary.setMpc(flg);
	}
}
