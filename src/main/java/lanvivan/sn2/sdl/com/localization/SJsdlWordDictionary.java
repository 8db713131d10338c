package lanvivan.sn2.sdl.com.localization;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import lanvivan.sn2.sdl.com.util.SJsdlLogUty;

/**
 * Storage Device Listの辞書。機能名(機能モジュールID毎)とモデルタイプ名を持つ。<br>
 * クラスパスのwordinfo/sdl/{FunctionName,ModelTypeName}[_mpc][_OEM][_言語].propertiesを読み込む。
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

	//Function name
	private static final String DEFAULT_FILE_FUNCTION_NAME = "FunctionName";
	//Model type name
	private static final String DEFAULT_FILE_MODEL_TYPE_NAME = "ModelTypeName";
	//MPC_FILE
	private static final String DEFAULT_MPC_FILENAME = "mpc";

	private static HashMap<String, String> functionNameDic = null;

	private static HashMap<String, String> modelTypeNameDic = null;

	private static boolean mpc = false;

	private static String oem = null;

	private static String language = null;

	/**
	 * @param key 機能モジュールID
	 * @return 機能名。辞書にない場合はキーのまま
	 */
	public static String getFunctionName(String key) {
		if (functionNameDic == null) {
			functionNameDic = loadProperties(DEFAULT_FILE_FUNCTION_NAME);
		}
		String ret = functionNameDic.get(key);
		if (ret == null) {
			ret = key;
		}
		return ret;
	}

	/**
	 * @param key モデルタイプ(例: HM850L_M)
	 * @return モデルタイプ名。辞書にない場合はキーのまま
	 */
	public static String getModelTypeName(String key) {
		if (modelTypeNameDic == null) {
			modelTypeNameDic = loadProperties(DEFAULT_FILE_MODEL_TYPE_NAME);
		}
		String ret = modelTypeNameDic.get(key);
		if (ret == null) {
			ret = key;
		}
		return ret;
	}

	/**
	 * Properties情報を読み込む。
	 * 単体、MPC、OEM指定、言語指定、OEM・言語指定の順に上書きする。
	 */
	private static HashMap<String, String> loadProperties(String propertiesName) {
		HashMap<String, String> ret = new HashMap<String, String>();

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
	public static void setLang(String lang) {
		language = lang;
		clear();
	}

	/**
	 * OEMを設定し、辞書を読み直す。
	 * @param oemdata OEM
	 */
	public static void setOEM(String oemdata) {
		oem = oemdata;
		clear();
	}

	/**
	 * MPCモードを設定し、辞書を読み直す。
	 * @param flg MPCの場合{@code true}
	 */
	public static void setMpc(boolean flg) {
		mpc = flg;
		clear();
	}

	private static void clear() {
		functionNameDic = null;
		modelTypeNameDic = null;
	}
}
