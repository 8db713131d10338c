/*
 * Static file helpers for the supervisor tool. readProductInfo reads a line-based product file in
 * which each bracketed header starts a model. It builds an SJsdlProductInfoData holding one
 * SJsdlProductModelData per model, and each model holds one SJsdlMicroVersionData per
 * ConfigVersion/ConfigPath pair. checkLine turns every line into the key/value pair that
 * readProductInfo branches on. readPropertyFile loads a java.util.Properties file and only logs
 * its errors, readSVInfFile and readSVInfModelCode take fixed byte positions from the binary
 * sv.inf header, and writeSerialNumberFile writes text to a path derived from the working
 * directory. The class keeps no mutable state, and the methods do not depend on each other's call
 * order.
 */
package lanvivan.sn2.sdl.com.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import lanvivan.sn2.sdl.com.data.SJsdlMicroVersionData;
import lanvivan.sn2.sdl.com.data.SJsdlProductInfoData;
import lanvivan.sn2.sdl.com.data.SJsdlProductModelData;

/**
 * ファイルのIO機能を行うクラスです。<br />
 * 各種ファイルの内容を読み込み、各種パラメータをオブジェクトに固める<br />
 * 他システムにファイルの内容を受け渡します。<br />
 */
public class SJsdlFileUtility {

    /** ファイル取得時に呼び出されるクラス名 */
    private static final String CLASSNAME = "SJsdlFileUtility";

    /** MicroVerファイル configファイルの有効パラメータ:モデルID */
    private static final String PARAM_MODELID = "ModelID";
    /** MicroVerファイル パラメータ フラグ:モデルID */
    private static final int PARAM_MODELID_FLAG = 1;

    /** MicroVerファイル configファイルの有効パラメータ:マイクロバージョン格納ディレクトリ */
    private static final String PARAM_PATH = "Path";
    /** MicroVerファイル パラメータ フラグ:マイクロバージョン格納ディレクトリ */
    private static final int PARAM_PATH_FLAG = 2;

    /** MicroVerファイル configファイルの有効パラメータ:Configバージョン */
    private static final String PARAM_CONFIGVER = "ConfigVersion";
    /** MicroVerファイル ファラメータ フラグ:Configバージョン */
    private static final int PARAM_CONFIGVER_FLAG = 4;

    /** MicroVerファイル configファイルの有効パラメータ:SVPマイクロバージョン */
    private static final String PARAM_SVPVER = "SVPMicroVersion";
    /** MicroVerファイル ファラメータ フラグ:SVPマイクロバージョン */
    private static final int PARAM_SVPVER_FLAG = 8;

    /** MicroVerファイル configファイルの有効パラメータ:Configファイル格納ディレクトリ */
    private static final String PARAM_CONFIGPATH = "ConfigPath";
    /** MicroVerファイル ファラメータ フラグ:Configファイル格納ディレクトリ */
    private static final int PARAM_CONFIGPATH_FLAG = 16;

    /** MicroVerファイル configファイルの有効パラメータ:CBバージョン */
    private static final String PARAM_CBVER = "CBVersion";
    /** MicroVerファイル ファラメータ フラグ:CBバージョン */
    private static final int PARAM_CBVER_FLAG = 32;

    /** MicroVerファイル configファイルの有効パラメータ:メインマイクロバージョン */
    private static final String PARAM_MAINVER = "MainMicroVersion";

    /** MicroVerファイル パラメータ フラグ:すべて有効 */
    private static final int PARAM_ALL_FLAG = PARAM_MODELID_FLAG | PARAM_PATH_FLAG | PARAM_CONFIGVER_FLAG | PARAM_SVPVER_FLAG
            | PARAM_CONFIGPATH_FLAG;

    /** MicroVerファイル パラメータ フラグ:すべて有効(CBバージョンを含む) */
    private static final int PARAM_ALL_FLAG_AIR = PARAM_ALL_FLAG | PARAM_CBVER_FLAG;

    /** シリアル番号ファイルパス生成時の置換対象 */
    private static final String SERIALNUMBER_FILE_PATH_REPLACE_TARGET = "supervisor[\\\\/]sdlist$";

    /** シリアル番号ファイルパス生成時の置換文字列(モデル名の後に付与) */
    private static final String SERIALNUMBER_FILE_PATH_REPLACE_REPLACEMENT = "\\\\dkc200\\\\mp\\\\pc\\\\SerialNumber";

    /**
     * MP情報ファイルの読み込み <br />
     * Airの場合と、MPCの場合でバージョン情報の個数が異なるため<br />
     * 判別をパラメータフラグにより行えるようにした
     */
    public static SJsdlProductInfoData readProductInfo(File file) throws Exception {
        SJsdlLogUty.putLog(CLASSNAME, "readProductInfo", "Start.");
        SJsdlProductInfoData returnData = new SJsdlProductInfoData();
        // The directory that contains the product file becomes the product path; getParent returns
        // null when the File has no parent part.
        returnData.setPath(file.getParent());
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line = null;
            // ファイルから読み取ったModelIDを格納
            String modelID = "";
            // ファイルから読み取ったMicroVerを格納
            String configVer = "";
            // ファイルから読み取ったMicroVerが格納されているディレクトリパスを格納
            String configPath = "";
            // ファイルから読み取ったSVPMicroVerを格納
            String svpVer = "";
            // ファイルから読み取ったCBMicroVerを格納
            String cbVer = "";
            // ConfigVerとConfigPathはそれぞれ複数個存在されているため、
            // MicroVer情報格納リスト内でモデルID欄に対応したConfigPathがあるかないか判断することできなく、
            // Config情報リストを作り、それに格納する
            // Configバージョンリスト
            List<String> configVerList = new ArrayList<String>();
            // Configパスリスト
            List<String> configPathList = new ArrayList<String>();
            // 製品構成情報
            SJsdlProductModelData productModelData = new SJsdlProductModelData();

            // 有効パラメータリストごとに値を取出したか判別するフラグ
            // 値を取り出したらその値に対応したフラグに対しOR演算をする
            // ConfigVersionとConfigPathの対応を確認するフラグ
            // (ConfigVersion取得後は1、ConfigPath取得後は0)
            int flag = 0;
            // flag gathers one bit per key seen for the current model (ModelID 1, Path 2,
            // ConfigVersion 4, SVPMicroVersion 8, ConfigPath 16, CBVersion 32). A model counts as
            // complete only at exactly 31, or at 63 when CBVersion was also read. Because
            // configFlag forces strict alternation, configVerList and configPathList always grow
            // together, so index i pairs them.
            int configFlag = 0;

            // Lines whose key matches none of the branches, including blank lines, are skipped
            // without error.
            while ((line = br.readLine()) != null) {

                // ファイルから１行ずつ読み込んで、その値を格納するクラスのString型の配列
                String[] readLine = checkLine(line);
                // 「ModelID」パラメータ発見
                if (PARAM_MODELID.equals(readLine[0])) {
                    // 前のモデルのフラグ(A)の値が31又は63である場合、その構成情報を格納する
                    // 「構成情報リスト」に割り当て終わると、基本情報すべてまでリセットしなければならない
                    if ((flag == PARAM_ALL_FLAG) || (flag == PARAM_ALL_FLAG_AIR)) {
                        // Before the new model starts, the previous one is expanded: each
                        // ConfigVersion/ConfigPath pair becomes its own SJsdlMicroVersionData, and
                        // all of them share the model's single SVP and CB versions. For example,
                        // two pairs yield two entries with the same svpVer.
                        for (int i = 0; i < configVerList.size(); i++) {
                            configVer = configVerList.get(i);
                            configPath = configPathList.get(i);
                            SJsdlMicroVersionData microVersionData = new SJsdlMicroVersionData();
                            microVersionData.setSvpVer(svpVer);
                            microVersionData.setCbVer(cbVer);
                            microVersionData.setConfigVer(configVer);
                            microVersionData.setConfigPath(configPath);
                            productModelData.getVersion().add(microVersionData);
                        }
                        // 上記フラグ一致して構成情報リストに設定完了なら Product情報の持つ構成情報リストに割り当て
                        returnData.getModelList().add(productModelData);

                        // 基本情報すべてリセットする(モデルID以外すべて)
                        svpVer = "";
                        cbVer = "";
                        configVerList = new ArrayList<String>();
                        configPathList = new ArrayList<String>();
                        productModelData = new SJsdlProductModelData();
                        // Resetting flag to 0 is what lets the check below accept the new ModelID.
                        // A previous model that reached neither 31 nor 63 keeps a nonzero flag and
                        // is rejected.
                        flag = 0;

                    }

                    // フラグが0の場合のみモデルIDを設定する
                    // それ以外(前のモデルの情報が不完全)はエラー
                    if (flag == 0) {
                        modelID = readLine[1];
                        productModelData.setModelName(modelID);
                        // productnameパラメータ発見のことを知らせる
                        flag = flag | PARAM_MODELID_FLAG;
                    } else {
                        // Reached when the previous model is incomplete, e.g. flag 1|2|8 = 11
                        // because no ConfigVersion/ConfigPath pair was read. The whole read then
                        // fails instead of dropping that one model.
                        SJsdlLogUty.putLog(CLASSNAME, "readProductInfo", "Productname is incompletely.");
                        // システムエラーで終了
                        throw new Exception();
                    }

                    // 「Path」パラメータ発見
                } else if (PARAM_PATH.equals(readLine[0])) {

                    // Path is stored on the model. It also lands in configPath, but that variable
                    // is overwritten from configPathList before any version entry is built.
                    configPath = readLine[1];
                    productModelData.setPath(configPath);
                    flag = flag | PARAM_PATH_FLAG;

                    // 「SVPMicroVersion」パラメータ発見
                } else if (PARAM_SVPVER.equals(readLine[0])) {

                    // If SVPMicroVersion repeats within one model, only the last value is kept.
                    svpVer = readLine[1];
                    flag = flag | PARAM_SVPVER_FLAG;

                    // 「CBVersion」パラメータ発見 (Air用)
                } else if (PARAM_CBVER.equals(readLine[0])) {

                    // Without this bit a model can still finish at 31; cbVer then stays an empty
                    // string in every version entry.
                    cbVer = readLine[1];
                    flag = flag | PARAM_CBVER_FLAG;

                    // 「MainMicroVersion」パラメータ発見(値は使用しない)
                } else if (PARAM_MAINVER.equals(readLine[0])) {

                    // 「ConfigVersion」パラメータ発見
                } else if (PARAM_CONFIGVER.equals(readLine[0])) {

                    if (configFlag != 0) {
                        // ConfigPathを挟まずにConfigVersionが続いた場合はエラー
                        // システムエラーで終了する
                        SJsdlLogUty.putLog(CLASSNAME, "readProductInfo", "ConfigVersion is dupulicate.");
                        throw new Exception();
                    } else {
                        // ConfigVersion/ConfigPath pairs may repeat any number of times per model;
                        // only their strict alternation is enforced.
                        configVerList.add(readLine[1]);
                        configFlag = 1;
                        flag = flag | PARAM_CONFIGVER_FLAG;
                    }

                    // 「ConfigPath」パラメータ発見
                } else if (PARAM_CONFIGPATH.equals(readLine[0])) {

                    // configVerパラメータが起動されてConfigPathが起動されるべき
                    if (configFlag != 0) {
                        configPathList.add(readLine[1]);
                        configFlag = 0;
                        flag = flag | PARAM_CONFIGPATH_FLAG;

                    } else {
                        // configVerパラメータなしでconfigPathが出てくる場合はシステムエラー
                        // システムエラーで終了する
                        SJsdlLogUty.putLog(CLASSNAME, "readProductInfo", "ConfigPath is detected without ConfigVersion.");
                        throw new Exception();
                    }

                }

            }
            // After the last line, the pending model is completed here, because no following
            // ModelID triggers the flush. A file with no complete model at all, including an empty
            // file, ends in the final else.
            if (configFlag != 0) {
                // ConfigVersionに対応するConfigPathが無いまま終了した場合は
                // configVerListとconfigPathListの要素数が一致しないため、
                // エラーを起こし、システムエラーで終了させる
                SJsdlLogUty.putLog(CLASSNAME, "readProductInfo", "ConfigVersion is detected without ConfigPath.");
                throw new Exception();

                // フラグ(A)の値が31又は63の場合のみ構成情報を格納する
            } else if ((flag == PARAM_ALL_FLAG) || (flag == PARAM_ALL_FLAG_AIR)) {
                // フラグ使用箇所
                // フラグ確認後、構成情報格納
                for (int i = 0; i < configVerList.size(); i++) {
                    // Same expansion as in the ModelID branch, applied to the last model of the
                    // file.
                    configVer = configVerList.get(i);
                    configPath = configPathList.get(i);
                    SJsdlMicroVersionData microVersionData = new SJsdlMicroVersionData();
                    microVersionData.setSvpVer(svpVer);
                    microVersionData.setCbVer(cbVer);
                    microVersionData.setConfigVer(configVer);
                    microVersionData.setConfigPath(configPath);
                    productModelData.getVersion().add(microVersionData);
                }
                // コンフィグファイルの全行読み取って構成情報リスト設定完了してから、Product情報の持つ構成情報リストに割り当て
                returnData.getModelList().add(productModelData);

                // 構成に使用されたフラグ以外のものを再初期化
                configVer = "";
                configPath = "";
                configVerList = new ArrayList<String>();
                configPathList = new ArrayList<String>();
                productModelData = new SJsdlProductModelData();
                flag = 0;
                configFlag = 0;

            } else {
                // Each rejection path throws a bare Exception with no message; the reason appears
                // only in the log line written just before it.
                SJsdlLogUty.putLog(CLASSNAME, "readProductInfo", "Productname is incompletely.");
                // システムエラーで終了させる
                throw new Exception();
            }

        } finally {
            // Closing in finally releases the file handle even when a malformed line throws.
            // Closing br also closes fr, and a second close on an already closed reader has no
            // effect.
            if (null != br) {
                br.close();
            }
            if (null != fr) {
                fr.close();
            }
        }
        SJsdlLogUty.putLog(CLASSNAME, "readProductInfo", "finish.");
        return returnData;
    }

    /**
     * @param line
     * @return String[0]:パラメータ String[1]:値
     */
    private static String[] checkLine(String line) throws Exception {

        SJsdlLogUty.putLog(CLASSNAME, "readLine", "Start.");
        SJsdlLogUty.putDebugLog(CLASSNAME, "readLine", "ReadLine:" + line);
        // Both slots start empty, so a blank line returns {"", ""}, which matches no key in
        // readProductInfo.
        String[] readLine = new String[] { "", "" };
        StringBuffer paramBuffer = new StringBuffer();
        StringBuffer valueBuffer = new StringBuffer();
        boolean afterEqual = false;
        // A bracketed line such as "[MODEL1]" becomes {"ModelID", "MODEL1"}. Every '[' or ']'
        // after the first character is removed, wherever it sits in the line.
        if ((line.length() > 0) && (line.charAt(0) == '[')) {
            /*
             * [で始まる場合 ・パラメータ名をModelIDとする
             * ・[]以外の文字列を連結しValueに格納
             */
            paramBuffer.append(PARAM_MODELID);
            for (int h = 1; h < line.length(); h++) {
                if ((line.charAt(h) != '[') && (line.charAt(h) != ']')) {
                    valueBuffer.append(line.charAt(h));
                }
            }
            // それ以外は=より前をパラメータ、=以後をValueとして設定
        } else {
            // Otherwise every '=' is dropped, and the first one switches output to the value. So
            // "Path = C:\x" gives {"Path", "C:\x"} after trimming, and "K=a=b" gives {"K", "ab"}.
            // A line without '=' becomes a key with an empty value.
            for (int h = 0; h < line.length(); h++) {
                if (line.charAt(h) == '=') {
                    afterEqual = true;
                } else {
                    if (afterEqual) {
                        valueBuffer.append(line.charAt(h));
                    } else {
                        paramBuffer.append(line.charAt(h));
                    }
                }
            }
        }

        // Trimming lets spaces appear around the key, the '=' and the value.
        readLine[0] = paramBuffer.toString().trim();
        readLine[1] = valueBuffer.toString().trim();
        SJsdlLogUty.putDebugLog(CLASSNAME, "readLine", "Param:" + readLine[0] + ", Value:" + readLine[1]);
        SJsdlLogUty.putLog(CLASSNAME, "readLine", "finish.");
        return readLine;
    }

    /**
     * 設定ファイルの内容を読み込む
     * 
     * @param filePath
     * @return 設定ファイル内容のProperties
     */
    public static Properties readPropertyFile(String filePath) {
        // This method never throws. A missing or unreadable file is only logged, and the returned
        // Properties is empty or holds what was loaded before the failure, so callers must handle
        // absent keys.
        SJsdlLogUty.putLog(CLASSNAME, "readPropertyFile", "Start.");
        Properties properties = new Properties();

        FileInputStream inStream = null;

        try {

            inStream = new FileInputStream(filePath);
            // 設定ファイルの内容を読み込む
            properties.load(inStream);

        } catch (FileNotFoundException e) {
            SJsdlLogUty.putError(CLASSNAME, "readPropertyFile", "FileNotFoundException occured.", e);
        } catch (IOException e) {
            SJsdlLogUty.putError(CLASSNAME, "readPropertyFile", "IOException occured." + properties.toString(), e);
        } catch (Exception e) {
            SJsdlLogUty.putError(CLASSNAME, "readPropertyFile", "Exception occured." + properties.toString(), e);
        } finally {
            if (null != inStream) {
                // inputStream close
                try {
                    // A failure to close is only logged and does not change the returned
                    // properties.
                    inStream.close();
                } catch (Exception e) {
                    SJsdlLogUty.putError(CLASSNAME, "readPropertyFile", "Failed to inStream close.", e);
                }
            }

        }

        // for debug
        for (Iterator<Object> it = properties.keySet().iterator(); it.hasNext();) {
            // Properties.load stores keys as Strings, so this cast holds for entries read from the
            // file.
            String key = (String) it.next();
            SJsdlLogUty.putDebugLog(CLASSNAME, "readPropertyFile", key + " is settle(" + properties.getProperty(key) + ")");
        }

        SJsdlLogUty.putLog(CLASSNAME, "readPropertyFile", "End.");
        return properties;
    }

    /**
     * SVP版sv.infを読み込む
     * 
     * @param filePath
     * @return MicroVersion String
     */
    public static String readSVInfFile(String filePath) {
        // Returns null when the file cannot be opened or the first read yields fewer than 20
        // bytes, since microVersion is assigned only after a full parse.
        SJsdlLogUty.putLog(CLASSNAME, "readSVInfFile", "Start.");
        String microVersion = null;

        File file = new File(filePath);

        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(file);
            byte[] buf = new byte[20];
            // A single read call must fill all 20 buffer bytes; a shorter result is treated as an
            // invalid file and handled by the catch below.
            if (inStream.read(buf) != buf.length) {
                Exception e = new Exception();
                SJsdlLogUty.putError(CLASSNAME, "readSVInfFile", "invalid inf file", e);
                throw e;
            }
            /*
             * MP Version は SV.infの9byte目以降に格納されている
             */
            char[] charBuf = new char[12];
            // Bytes 8 to 19 are copied, each byte cast straight to one char.
            for (int i = 0; i < 12; i++) {
                charBuf[i] = (char) buf[i + 8];
            }
            // Only the first ten copied chars are used, joined in pairs: "0123456789AB" becomes
            // "01-23-45-67/89".
            StringBuffer sb = new StringBuffer();
            sb.append((charBuf[0])).append(charBuf[1]);
            sb.append('-');
            sb.append((charBuf[2])).append(charBuf[3]);
            sb.append('-');

            sb.append((charBuf[4])).append(charBuf[5]);
            sb.append('-');
            sb.append((charBuf[6])).append(charBuf[7]);
            sb.append('/');
            sb.append((charBuf[8])).append(charBuf[9]);
            microVersion = sb.toString();
        } catch (Exception e) {
            // Failures are printed and logged but not rethrown, so the caller sees only the null
            // result.
            e.printStackTrace();
            SJsdlLogUty.putError(CLASSNAME, "readSVInfFile", "Failed to read inf file", e);
        } finally {
            try {
                inStream.close();
            } catch (Exception e) {
            }
        }
        SJsdlLogUty.putLog(CLASSNAME, "readSVInfFile", "End.");

        return microVersion;
    }

    /**
     * SVP版sv.infのモデルコードを読み込む
     * 
     * @param filePath
     * @return モデルコード
     */
    public static String readSVInfModelCode(String filePath) {
        // Returns the first two bytes of the file as two chars. If the file cannot be opened or
        // the first read yields fewer than two bytes, it returns an empty string.
        SJsdlLogUty.putLog(CLASSNAME, "readSVInfModelCode", "Start.");
        String modelCode = "";

        File file = new File(filePath);

        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(file);
            byte[] buf = new byte[2];
            if (inStream.read(buf) != buf.length) {
                Exception e = new Exception();
                SJsdlLogUty.putError(CLASSNAME, "readSVInfModelCode", "invalid inf file", e);
                throw e;
            }

            StringBuffer sb = new StringBuffer();
            sb.append((char) buf[0]);
            sb.append((char) buf[1]);
            modelCode = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            SJsdlLogUty.putError(CLASSNAME, "readSVInfModelCode", "Failed to read inf file", e);
        } finally {
            try {
                inStream.close();
            } catch (Exception e) {
            }
        }
        SJsdlLogUty.putLog(CLASSNAME, "readSVInfModelCode", "End.");

        return modelCode;
    }

    /**
     * @param convertContents
     *            SerialNumberに設定する内容
     * @param modelName
     *            出力するSerialNumberの配下ディレクトリ名
     */
    public static void writeSerialNumberFile(String convertContents, String modelName) throws IOException {

        // シリアル番号ファイルパスの生成
        String basePath = System.getProperty("user.dir");
        // The regex matches a working directory ending in supervisor\sdlist or supervisor/sdlist
        // and swaps that tail for the model name plus \dkc200\mp\pc\SerialNumber. For example,
        // C:\app\supervisor\sdlist with model M1 gives C:\app\M1\dkc200\mp\pc\SerialNumber. If the
        // tail does not match, the working directory string itself becomes the file path. Because
        // modelName is part of the replacement string, a '\' or '$' in it is read as a replacement
        // escape or group reference.
        String serialNumberFilePath = basePath.replaceAll(SERIALNUMBER_FILE_PATH_REPLACE_TARGET, modelName
                + SERIALNUMBER_FILE_PATH_REPLACE_REPLACEMENT);

        OutputStream os = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        try {
            // シリアル番号ファイルの出力
            os = new FileOutputStream(serialNumberFilePath);
            // An OutputStreamWriter built without a charset encodes the text with the platform
            // default.
            osw = new OutputStreamWriter(os);
            bw = new BufferedWriter(osw);

            // The text is buffered here and reaches the file when bw is closed in finally.
            bw.write(convertContents);

        } catch (IOException e) {
            throw e;
        } finally {
            // Streams close from the outermost wrapper inward. Exceptions from close are ignored,
            // so only failures from opening or writing reach the caller through the rethrow.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException ex) {
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException ex) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                }
            }
        }
    }

}
