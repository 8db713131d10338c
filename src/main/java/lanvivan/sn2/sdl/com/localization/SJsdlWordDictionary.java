/*
 * Looks up localized texts such as guidance, messages, measures, icon IDs, function names and
 * model type names from classpath properties files. All public getters go through the synchronized
 * get, which on a cache miss overlays the base and variant files via loadProperties and then
 * expands $key$ markers with words from the Dictionary set. Each file set stays cached until
 * setLang, setOEM or setMpc clears the cache. A missing file or key yields a default value instead
 * of an error.
 */
package lanvivan.sn2.sdl.com.localization;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import lanvivan.sn2.sdl.com.util.SJsdlLogUty;

/**
 * Storage Device Listの単語辞書。<br>
 * クラスパスのwordinfo/sdl/{Dictionary,Guidance,Message,Measure,IconID,FunctionName,ModelTypeName}
 * [_mpc][_OEM][_言語].propertiesを読み込む。値の$キー$はDictionaryの語に置き換える。
 */
public class SJsdlWordDictionary {

	/** テキストの文字列を定数化 class name */
	private final static String CLASSNAME = SJsdlWordDictionary.class.getSimpleName();

	//wordinfo path
	private static final String WORDINFO_PATH = "wordinfo/sdl/";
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
	//Function name
	private static final String DEFAULT_FILE_FUNCTION_NAME = "FunctionName";
	//Model type name
	private static final String DEFAULT_FILE_MODEL_TYPE_NAME = "ModelTypeName";
	//default guidance
	private static final String DEFAULT_GUIDANCE = "N/A";
	//default errorid
	private static final String DEFAULT_MESSAGEID = "21041-005000";
	//default message
	private static final String DEFAULT_MESSAGE = "No Message";
	//MPC_FILE
	private static final String DEFAULT_MPC_FILENAME = "mpc";

	/** 読み込んだ辞書(ファイル名毎) */
	private static HashMap<String, HashMap<String, String>> dictionaries = new HashMap<String, HashMap<String, String>>();

	/**
	 * When true, the _mpc variant file is overlaid right after the base file; oem and language
	 * below add their own suffix overlays only when non-null.
	 */
	private static boolean mpc = false;

	private static String oem = null;

	private static String language = null;

	public static String getGuidance(String key) {
		return get(DEFAULT_FILE_GUIDANCE, key, DEFAULT_GUIDANCE);
	}

	/**
	 * @param errorId エラーID
	 * @return メッセージ。ない場合は不明エラーのメッセージ
	 */
	public static String getMessage(String errorId) {
		// The fallback is computed before the lookup: the message stored under the default message
		// ID, or "No Message" when that entry is also missing.
		return get(DEFAULT_FILE_MESSAGE, errorId, get(DEFAULT_FILE_MESSAGE, DEFAULT_MESSAGEID, DEFAULT_MESSAGE));
	}

	/**
	 * @param errorId エラーID
	 * @return 対処。メッセージもない場合は不明エラーの対処
	 */
	public static String getMeasure(String errorId) {
		String ret = get(DEFAULT_FILE_MEASURE, errorId, null);
		// The default measure is used only for IDs with no message either; an ID that has a
		// message but no measure returns null.
		if (ret == null && get(DEFAULT_FILE_MESSAGE, errorId, null) == null) {
			ret = get(DEFAULT_FILE_MEASURE, DEFAULT_MESSAGEID, null);
		}
		return ret;
	}

	/**
	 * @param errorId エラーID
	 * @return アイコンID。辞書になくメッセージがある場合はERROR
	 */
	public static String getIconID(String errorId) {
		String ret = get(DEFAULT_FILE_ICONID, errorId, null);
		// An ID with no icon entry but with a message gets "ERROR"; an ID unknown to both files
		// returns null.
		if (ret == null && get(DEFAULT_FILE_MESSAGE, errorId, null) != null) {
			ret = "ERROR";
		}
		return ret;
	}

	/**
	 * @param key 機能モジュールID
	 * @return 機能名。辞書にない場合はキーのまま
	 */
	public static String getFunctionName(String key) {
		return get(DEFAULT_FILE_FUNCTION_NAME, key, key);
	}

	/**
	 * @param key モデルタイプ(例: HM850L_M)
	 * @return モデルタイプ名。辞書にない場合はキーのまま
	 */
	public static String getModelTypeName(String key) {
		return get(DEFAULT_FILE_MODEL_TYPE_NAME, key, key);
	}

	private static synchronized String get(String propertiesName, String key, String def) {
		HashMap<String, String> dic = dictionaries.get(propertiesName);
		if (dic == null) {
			dic = loadProperties(propertiesName);
			// Dictionary values are left unexpanded, since they are the source of the replacement
			// words; every other file is expanded once, at load time, not on each lookup.
			if (!DEFAULT_FILE_DICTIONARY.equals(propertiesName)) {
				for (String k : dic.keySet()) {
					dic.put(k, convert(dic.get(k)));
				}
			}
			dictionaries.put(propertiesName, dic);
		}
		String ret = dic.get(key);
		return ret == null ? def : ret;
	}

	/** 値の$キー$をDictionaryの語に置き換える。 */
	private static String convert(String src) {
		StringBuffer ret = new StringBuffer();
		// Limit -1 keeps empty trailing parts, so even indexes are literal text and odd indexes
		// are keys; e.g. "Press $OK$ now" splits into "Press ", "OK", " now" and becomes "Press "
		// + Dictionary[OK] + " now", with an unknown key giving "N/A".
		String[] parts = src.split("\\$", -1);
		for (int i = 0; i < parts.length; i++) {
			// Calling get here re-enters the class lock already held by the outer get; Java
			// monitors are reentrant, so Dictionary loads on demand without deadlock.
			ret.append(i % 2 == 0 ? parts[i] : get(DEFAULT_FILE_DICTIONARY, parts[i], DEFAULT_GUIDANCE));
		}
		return ret.toString();
	}

	/**
	 * Properties情報を読み込む。
	 * 単体、MPC、OEM指定、言語指定、OEM・言語指定の順に上書きする。
	 */
	private static HashMap<String, String> loadProperties(String propertiesName) {
		HashMap<String, String> ret = new HashMap<String, String>();

		// Later putAll calls override earlier keys; with OEM X and language ja the order is Name,
		// Name_X, Name_ja, Name_X_ja, with Name_mpc inserted after the base when mpc is set.
		ret.putAll(readWordInfoFile(propertiesName));
		if (mpc) {
			ret.putAll(readWordInfoFile(propertiesName + SEPARATER + DEFAULT_MPC_FILENAME));
		}
		if (oem != null) {
			ret.putAll(readWordInfoFile(propertiesName + SEPARATER + oem));
		}
		if (language != null) {
			ret.putAll(readWordInfoFile(propertiesName + SEPARATER + language));
			if (oem != null) {
				ret.putAll(readWordInfoFile(propertiesName + SEPARATER + oem + SEPARATER + language));
			}
		}
		return ret;
	}

	private static HashMap<String, String> readWordInfoFile(String name) {
		String path = WORDINFO_PATH + name + EXTERN;
		HashMap<String, String> ret = new HashMap<String, String>();
		InputStream inStream = SJsdlWordDictionary.class.getClassLoader().getResourceAsStream(path);
		// A missing resource is not an error; it simply adds nothing to the overlay.
		if (inStream == null) {
			return ret;
		}
		Properties prop = new Properties();
		try {
			prop.load(inStream);
			inStream.close();
		} catch (Exception e) {
			SJsdlLogUty.putError(CLASSNAME, "readWordInfoFile", "Failed to read " + path, e);
		}
		for (String key : prop.stringPropertyNames()) {
			ret.put(key, prop.getProperty(key));
		}
		return ret;
	}

	/**
	 * 言語を設定し、辞書を読み直す。
	 * @param lang 言語
	 */
	public static synchronized void setLang(String lang) {
		language = lang;
		// Clearing the cache makes the next lookup of each file reload it with the new suffix.
		dictionaries.clear();
	}

	/**
	 * OEMを設定し、辞書を読み直す。
	 * @param oemdata OEM
	 */
	public static synchronized void setOEM(String oemdata) {
		oem = oemdata;
		dictionaries.clear();
	}

	/**
	 * MPCモードを設定し、辞書を読み直す。
	 * @param flg MPCの場合{@code true}
	 */
	public static synchronized void setMpc(boolean flg) {
		mpc = flg;
		dictionaries.clear();
	}
}
