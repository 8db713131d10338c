/*
 * Applies startup settings to the static state in SJsdlFunctionManager, SJsdlTraceUtility and
 * SJsdlWordDictionary. readSettings first calls setDefault, which switches on MPC defaults when
 * mpc.ini sits in the parent of the working directory and sets the language from the JVM locale.
 * It then reads StorageDeviceListSetting.properties, so any key present there overrides those
 * defaults. setConfPath must be called before readSettings to change where that file is looked up.
 */
package lanvivan.sn2.sdl.com.util;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.localization.SJsdlWordDictionary;

/**
 * コンフィグファイル(StorageDeviceListSetting.properties)の情報を読み取り、 <br />
 * 各機能へ設定値を反映するクラスです。<br />
 */
public class SJsdlSettingUtility {

    /** ファイル情報等取得時に呼び出されるクラス名 */
    private static final String CLASSNAME = "SJsdlSettingUtility";
    
    /** MPC版判定用ファイルのパス */
    private static final String PATH_MPCCHECK = "../mpc.ini";

    /** MPC版の起動アプリ名 */
    private static final String DEFAULT_MPC_DKCAPPLICATION = "\\DKC200\\mp\\pc\\zSv_Svp_main.exe";
    
    /**
     * MPC版の記録メディアインターフェースの接続数上限
     */
    private static final int DEFAULT_MPC_MAXUNITNUMBER = 256;

    /** コンフィグファイル中のデモンストレーションモード設定用のキー */
    private static final String KEY_DEMONSTRATIONMODE = "DemonstrationMode";

    /** コンフィグファイル中のデバッグモード設定用のキー */
    private static final String KEY_TRACEMODE = "GetTraceMode";

    /** コンフィグファイル中の起動ユーティリティ名設定用のキー */
    private static final String KEY_DKCAPPLICATION = "DKCApplicationPath";

    /** コンフィグファイル中の接続数上限設定用のキー */
    private static final String KEY_MAXUNITNUMBER = "MaxSystemNumber";

    /** コンフィグファイル中の言語設定用のキー */
    private static final String KEY_LANGUAGE = "Language";

    /** コンフィグファイル中のオン指定 */
    private static final String PARAM_ON = "on";
    
    /** コンフィグファイル中のオフ指定 */
    private static final String PARAM_OFF = "off";

    /** 設定ファイルのパス(デフォルトはnull) */
    private static String confPath = null;

    /**
     * コンフィグファイルを読み込み、設定値を取得します<br />
     */
    public static void readSettings() {

        SJsdlLogUty.putLog(CLASSNAME, "readSettings", "Start.");

        // mpc判定およびデフォルト設定
        setDefault();

        // コンフィグファイルの取得
        String confDir = confPath;
        if (confDir == null) {
            // Without setConfPath, the file is looked up under cnf in the working directory. A
            // custom confPath is joined directly to the file name, so it needs a trailing
            // separator.
            confDir = System.getProperty("user.dir") + "\\" + "cnf" + "\\";
        }
        // A missing or unreadable file yields empty Properties, which leaves the values from
        // setDefault in place.
        Properties properties = SJsdlFileUtility.readPropertyFile(confDir + "StorageDeviceListSetting.properties");

        String settingValue = null;

        settingValue = properties.getProperty(KEY_TRACEMODE);
        if (settingValue != null) {
            SJsdlLogUty.putDebugLog(CLASSNAME, "readSettings", KEY_TRACEMODE + " is settle(" + settingValue + ")");

            // Values are compared case-insensitively; anything other than on or off leaves the
            // current trace setting unchanged.
            if (settingValue.toLowerCase().equals(PARAM_ON)) {
                SJsdlTraceUtility.setDebugTrace(true);
            }
            if (settingValue.toLowerCase().equals(PARAM_OFF)) {
                SJsdlTraceUtility.setDebugTrace(false);
            }
        }

        settingValue = properties.getProperty(KEY_DEMONSTRATIONMODE);
        if (settingValue != null) {
            SJsdlLogUty.putDebugLog(CLASSNAME, "readSettings", KEY_DEMONSTRATIONMODE + " is settle(" + settingValue + ")");

            // Same on/off rule as the trace mode, applied to demonstration mode.
            if (settingValue.toLowerCase().equals(PARAM_ON)) {
                SJsdlFunctionManager.setDemoMode(true);
            }
            if (settingValue.toLowerCase().equals(PARAM_OFF)) {
                SJsdlFunctionManager.setDemoMode(false);
            }
        }

        settingValue = properties.getProperty(KEY_MAXUNITNUMBER);
        if (settingValue != null) {
            SJsdlLogUty.putDebugLog(CLASSNAME, "readSettings", KEY_MAXUNITNUMBER + " is settle(" + settingValue + ")");

            try {
                // A non-numeric value such as "abc" throws NumberFormatException and keeps the
                // previous limit, e.g. 256 when setDefault found mpc.ini.
                int maxNumber = Integer.parseInt(settingValue);
                SJsdlFunctionManager.setMaxUnitNumber(maxNumber);
            } catch (Throwable e) {
                SJsdlLogUty.putError(CLASSNAME, "readSettings", "Fail to read parameter", e);
                // 設定値は変更しない
            }
        }

        settingValue = properties.getProperty(KEY_DKCAPPLICATION);
        if (settingValue != null) {
            // パスの大文字小文字を区別しないものにするために、小文字に変換しておく
            SJsdlLogUty.putDebugLog(CLASSNAME, "readSettings", KEY_DKCAPPLICATION + " is settle(" + settingValue + ")");

            settingValue = settingValue.toLowerCase();
            SJsdlFunctionManager.setDKCApplicationPath(settingValue);

        }

        // A language given in the file replaces the locale language set in setDefault.
        settingValue = properties.getProperty(KEY_LANGUAGE);
        if (settingValue != null) {
            SJsdlLogUty.putDebugLog(CLASSNAME, "readSettings", KEY_LANGUAGE + " is settle(" + settingValue + ")");

            // 単語辞書に言語を登録
            SJsdlWordDictionary.setLang(settingValue);
        }

        SJsdlLogUty.putLog(CLASSNAME, "readSettings", "End.");

    }

    /**
     * デモンストレーションモードを有効にするためのメソッドです。<br />
     * デバッグトレースも有効にします。<br />
     */
    public static void setDemoMode() {

        SJsdlFunctionManager.setDemoMode(true);

        SJsdlTraceUtility.setDebugTrace(true);

    }

    /**
     * MPC版であればMPC版のデフォルトのデータを格納します。<br />
     * カレントディレクトリの一階層上にmpc.iniが存在していればMPC版
     */
    public static void setDefault() {

        SJsdlLogUty.putLog(CLASSNAME, "setDefault", "Start.");

        // 親ディレクトリにmpc.iniが存在すれば、MPC版として動作させる。
        File iniFile = new File(System.getProperty("user.dir") + "\\" + PATH_MPCCHECK);

        // The check is relative to the working directory, user.dir plus \..\mpc.ini, so it depends
        // on where the process was started.
        if (iniFile.exists()) {
            SJsdlLogUty.putLog(CLASSNAME, "setDefault", "MPC Defalut is settle.");
            // MPC版ならmpc用の単語辞書に言語設定する。
            SJsdlWordDictionary.setMpc(true);
            // 全MPC機軸共通
            SJsdlFunctionManager.setDKCApplicationPath(DEFAULT_MPC_DKCAPPLICATION);
            SJsdlFunctionManager.setMaxUnitNumber(DEFAULT_MPC_MAXUNITNUMBER);
            
            SJsdlFunctionManager.setMpc(true);
        }

        // 起動時のデフォルト言語
        SJsdlWordDictionary.setLang(Locale.getDefault().getLanguage());
        SJsdlLogUty.putLog(CLASSNAME, "setDefault", "End.");
    }

    /**
     * ファイル更新状態のログ出力
     * 指定されたファイルの更新時間をログに出力
     * @param filePath ログ出力するファイルのパス
     * @return ログ出力文字列
     */
    public static String getFileModifyLogString(String filePath) {
        // Returns "N/A" for a null path and "path:N/A" when the path is missing or is a directory.
        // Otherwise it returns "path:" followed by Date.toString of the last-modified time in the
        // default time zone.
        String returnValue = "N/A";
        if (filePath == null) {
            SJsdlLogUty.putLog(CLASSNAME, "getFileModifyLogString", "filePath is null");
        } else {
            File file = new File (filePath);
            String dateString = "N/A";
            if (file.exists() && file.isFile()) {
                long lastModified = file.lastModified();
                Date date = new Date(lastModified);
                dateString = date.toString();
            } else {
                SJsdlLogUty.putLog(CLASSNAME, "getFileModifyLogString", "file is invalid");
            }
            returnValue = filePath + ":" + dateString;
        }
        return returnValue;
    }

    public static void setConfPath(String confPath) {
        // Stored statically and read only by readSettings.
        SJsdlSettingUtility.confPath = confPath;
    }

}
