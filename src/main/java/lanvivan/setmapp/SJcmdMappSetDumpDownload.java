/*
 * Packs a dump of selected DataPath files into a tgz archive and copies it to a destination,
 * running inside the base class sequence that main starts through calledExternal.
 * checkArgvParameter fixes the destination, which is the single argument or a timestamped default
 * under the MappIniSet directory. execute reads the add and delete patterns from
 * MappSetDumpList.properties in cnf. It copies the matching files into wrk, removes the excluded
 * copies, then runs TarCmd.bat to build mappSet_dump.tgz in the function directory and copies that
 * archive to the destination.
 */
package lanvivan.setmapp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lanvivan.setmapp.com.SJcmdMappSetException;
import lanvivan.setmapp.com.SJcmdMappSetUtility;
import lanvivan.sn2.com.utility.SJcLogUty;

public class SJcmdMappSetDumpDownload extends SJcmdMappSetBaseFunction {

    private static final String LOG_FUNCTION = SJcmdMappSetDumpDownload.class.getSimpleName();
    private static final String FILE_NAME_DMP_PROP = "MappSetDumpList.properties";
    private static final String FILE_NAME_DUMP_ZIP = "mappSet_dump.tgz";
    private static final String KEY_ADD_DUMP_PATH = "AddDumpPath";
    private static final String KEY_DEL_DUMP_PATH = "DelDumpPath";

    /**
     * Empty until checkArgvParameter sets it, either from the argument or from the default.
     */
    private String strDmpFilePath = ""; // コマンド実行時にセットされる、保存先filePath

    /**
     * SJcmdMappSetDumpDownloadのメイン関数です。<BR>
     * 渡されたパラメータで実行を開始します。<BR>
     * @param argv   String型の入力引数。
     */
    public static synchronized void main(String[] argv){

        // calledExternal ends with System.exit, so main does not return normally.
        SJcmdMappSetDumpDownload cls = new SJcmdMappSetDumpDownload();
        // クラス実行
        cls.calledExternal(argv);
    }

    /**
     * 生成物を格納するディレクトリ名を作成します。<BR>
     *
     */
    @Override
    protected String makeStrFncDirName() {
        // 機能名を設定
        return "MpDmp\\";
    }

    /**
     * 引数の値をチェックします。
     *
     * @param argv   String型の入力引数。
     * @throws SJcmdMappSetException 前提条件が満たせない場合に発生します。
     */
    @Override
    protected void checkArgvParameter(String[] argv) throws SJcmdMappSetException {
        // Accepts zero or one argument, and more than one fails with 205002.
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        checkNullArgvParameter(argv);

        // 機能に必要な引数の数か確認
        if (argv.length > 1) {
            SJcLogUty.getLogger().error(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "argv.length:" + argv.length);
            throw new SJcmdMappSetException("205002");
        }

        if (argv.length == 1) {
            strDmpFilePath = argv[0];
        }

        // An empty-string argument also falls through to this default, which is strModDirAbsPath +
        // "Dump" + a 14-digit yyyyMMddHHmmss timestamp + ".tgz".
        if (strDmpFilePath.equals("")) {
            // 未指定の場合、現在の時刻を元に作成

            strDmpFilePath = strModDirAbsPath + "Dump" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".tgz";
        }
    }

    /**
     * 機能実行処理を行います。<BR>
     * 基本構造として、以下の順に処理を行います。<BR>
     *
     * ①追加設定ファイルを読み込み、wrkへコピー<BR>
     * ②削除設定ファイルを読み込み、wrkから削除<BR>
     * ③tgzファイルを作成、DownLoad先へコピー<BR>
     *
     * @throws SJcmdMappSetException 処理が途中で失敗した際に発生。
     */
    @Override
    protected void execute() throws SJcmdMappSetException {
        String LOG_METHOD = Thread.currentThread().getStackTrace()[1].getMethodName();

        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,"Start");

        // 追加対象ファイルの設定をcnfの設定ファイルから読み込む
        List<String> strAddFilePathList = SJcmdMappSetUtility.getPropValueList(strCnfDirAbsPath + FILE_NAME_DMP_PROP, KEY_ADD_DUMP_PATH);

        // Each AddDumpPath entry is a pattern matched relative to strMapDirAbsPath; every match is
        // copied to the same relative path under wrk.
        List<String> strRegexAddFilePathList = new ArrayList<>();
        // DataPathを基準に正規表現で指定可能にする
        for (String strFile: strAddFilePathList) {
            strRegexAddFilePathList.addAll(SJcmdMappSetUtility.checkRegexFile(strMapDirAbsPath, strFile));
        }

        // 追加ファイルをコピー
        for (String strFilePath: strRegexAddFilePathList) {
            SJcmdMappSetUtility.copyFile(strMapDirAbsPath + strFilePath, strWrkDirAbsPath + strFilePath);
        }

        // 削除対象ファイルの設定をcnfの設定ファイルから読み込む
        List<String> strDelFilePathList = SJcmdMappSetUtility.getPropValueList(strCnfDirAbsPath + FILE_NAME_DMP_PROP, KEY_DEL_DUMP_PATH);

        // DelDumpPath matches are removed only from the wrk copies, not from the DataPath
        // originals.
        List<String> strRegexDelFilePathList = new ArrayList<>();
        // DataPathを基準に正規表現で指定可能にする
        for (String strFile: strDelFilePathList) {
            strRegexDelFilePathList.addAll(SJcmdMappSetUtility.checkRegexFile(strMapDirAbsPath, strFile));
        }

        // 削除ファイルを削除
        for (String strFilePath: strRegexDelFilePathList) {
            SJcmdMappSetUtility.deleteFile(strWrkDirAbsPath + strFilePath);
        }

        // wrk_dir作成 → wrk_dir作成成功で中身をtgz圧縮できる
        new File(strWrkDirAbsPath).mkdir();

        // コマンド実行 tgzファイルの作成
        // ①ｃｍｄ
        String strCmd = strCmnDirAbsPath + "TarCmd.bat";

        // ②機能ディレクトリ
        String strSB01 = strFncDirAbsPath;

        // ③フォルダ
        String strSB02 = strCmnDirAbsPath;

        // ④option
        String strSB03 = "-c";

        // ⑤圧縮ファイルフルパス
        String strSB04 = strFncDirAbsPath + FILE_NAME_DUMP_ZIP;

        // ⑥wrk_dir名
        String strSB05 = new File(strWrkDirAbsPath).getName();

        // コマンド決定
        
        StringBuilder sb = new StringBuilder();
        // The command is TarCmd.bat followed by the function dir, MpCmn dir, -c, the archive path
        // and "wrk", separated by spaces; the earlier mkdir makes wrk exist even when nothing was
        // copied, and getName of the wrk path gives "wrk".
        sb.append(strCmd);
        sb.append(" " + strSB01);
        sb.append(" " + strSB02);
        sb.append(" " + strSB03);
        sb.append(" " + strSB04);
        sb.append(" " + strSB05);

        // コマンド実行
        SJcmdMappSetUtility.execExtCommand(sb.toString());
        // The archive in the function directory is then copied to strDmpFilePath, and funcExecute
        // deletes wrk afterwards.
        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD, "tgz command is executed");
        
        // tgzファイルを指定のDownLoad先へコピー
        SJcmdMappSetUtility.copySingleFile(strFncDirAbsPath + FILE_NAME_DUMP_ZIP, strDmpFilePath);

        SJcLogUty.getLogger().info(LOG_MODULE, LOG_FUNCTION, LOG_METHOD,"End");
    }
}
