/*
 * Holds three static string tables (guidance, messages, measures) built from classpath property
 * files. Each table is layered as base file, then OEM variant, then language variant, with later
 * layers overriding earlier keys. setLang and setOEM only record the choice and createDic rebuilds
 * all tables with it. Each getter loads its own table on first use with the settings current at
 * that moment. All methods synchronise on the class, so reads and rebuilds do not interleave.
 * Missing files add nothing and a missing key gives a fixed default.
 */
package lanvivan.setmapp.com;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * 設定コマンドの辞書クラス
 * <br>クラスパスの wordinfo/setmapp/{Guidance,Message,Measure}[_OEM][_言語].properties から
 * ガイダンス、メッセージ、対処方法を取得します。
 * <br>createDic() の前に呼ばれた場合は既定の辞書を読み込みます。
 */
public class SJcmdMappSetWordDictionary {

    /** ログ用モジュール名 */
    private static final String LOG_MODULE = "MappIniSet";

    /** ログ用クラス名 */
    private static final String LOG_FUNCTION = SJcmdMappSetWordDictionary.class.getSimpleName();

    /** 辞書ファイルのパス */
    private static final String WORDINFO_PATH = "wordinfo/setmapp/";

    /** 拡張子 */
    private static final String EXTERN = ".properties";

    /** 区切り文字 */
    private static final String SEPARATER = "_";

    /** ガイダンスファイル */
    private static final String FILE_GUIDANCE = "Guidance";

    /** メッセージファイル */
    private static final String FILE_MESSAGE = "Message";

    /** 対処方法ファイル */
    private static final String FILE_MEASURE = "Measure";

    /** 辞書にない場合のガイダンス */
    private static final String DEFAULT_GUIDANCE = "N/A";

    /** 辞書にない場合のメッセージ */
    private static final String DEFAULT_MESSAGE = "No Message";

    /**
     * null until createDic or the first matching getter loads it; each getter checks only its own
     * table.
     */
    private static HashMap<String, String> guidanceDic = null;
    private static HashMap<String, String> messageDic = null;
    private static HashMap<String, String> measureDic = null;

    /**
     * null means no suffix; empty input to the setters is stored as null, so "" and null behave
     * the same.
     */
    private static String language = null;
    private static String oem = null;

    /**
     * 言語を設定します。
     * @param lang 言語 (空の場合は既定)
     */
    public static synchronized void setLang(String lang) {
        language = (lang == null || lang.isEmpty()) ? null : lang;
    }

    /**
     * OEMを設定します。
     * @param vender ベンダID (空の場合は既定)
     */
    public static synchronized void setOEM(String vender) {
        oem = (vender == null || vender.isEmpty()) ? null : vender;
    }

    /**
     * 設定した言語とOEMで辞書を生成します。
     */
    public static synchronized void createDic() {
        // Replaces all three tables so a new language or OEM takes effect; without this call,
        // tables already loaded keep the old settings.
        guidanceDic = loadProperties(FILE_GUIDANCE);
        messageDic = loadProperties(FILE_MESSAGE);
        measureDic = loadProperties(FILE_MEASURE);
    }

    /**
     * @param key ガイダンスキー
     * @return ガイダンス、ない場合は N/A
     */
    public static synchronized String getGuidance(String key) {
        if (guidanceDic == null) {
            guidanceDic = loadProperties(FILE_GUIDANCE);
        }
        String ret = guidanceDic.get(key);
        // An absent key gives "N/A"; getMessage gives "No Message" and getMeasure an empty string.
        return ret == null ? DEFAULT_GUIDANCE : ret;
    }

    /**
     * @param code メッセージコード (21440-NNNNNN)
     * @return メッセージ、ない場合は No Message
     */
    public static synchronized String getMessage(String code) {
        if (messageDic == null) {
            messageDic = loadProperties(FILE_MESSAGE);
        }
        String ret = messageDic.get(code);
        return ret == null ? DEFAULT_MESSAGE : ret;
    }

    /**
     * @param code メッセージコード (21440-NNNNNN)
     * @return 対処方法、ない場合は空文字
     */
    public static synchronized String getMeasure(String code) {
        if (measureDic == null) {
            measureDic = loadProperties(FILE_MEASURE);
        }
        String ret = measureDic.get(code);
        return ret == null ? "" : ret;
    }

    /**
     * 既定、OEM指定、言語指定の順に辞書ファイルを重ねて読み込みます。
     */
    private static HashMap<String, String> loadProperties(String name) {
        HashMap<String, String> ret = new HashMap<String, String>();
        ret.putAll(readWordInfoFile(name));
        if (oem != null) {
            ret.putAll(readWordInfoFile(name + SEPARATER + oem));
        }
        if (language != null) {
            // With OEM X and language ja the last layer is Guidance_X_ja and the plain Guidance_ja
            // is not read; without OEM it is Guidance_ja.
            ret.putAll(readWordInfoFile(name + (oem != null ? SEPARATER + oem : "") + SEPARATER + language));
        }
        return ret;
    }

    private static HashMap<String, String> readWordInfoFile(String name) {
        HashMap<String, String> ret = new HashMap<String, String>();
        try (InputStream in = SJcmdMappSetWordDictionary.class.getClassLoader()
                .getResourceAsStream(WORDINFO_PATH + name + EXTERN)) {
            // getResourceAsStream gives null for a missing file, which adds nothing;
            // try-with-resources skips closing a null resource.
            if (in != null) {
                Properties prop = new Properties();
                prop.load(in);
                for (String key : prop.stringPropertyNames()) {
                    ret.put(key, prop.getProperty(key));
                }
            }
        } catch (Exception e) {
            // A read error is logged and this layer stays empty, so lookups fall back to lower
            // layers or the defaults.
            SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, "readWordInfoFile", "Failed to read " + name, e);
        }
        return ret;
    }
}
