/*
 * Archives and prunes the daily server log files kept in the "logs" folder under the common data
 * path, each time the timer task runs. run calls logTaskMain, which first zips every matching
 * daily log dated before today into one archive per date and deletes the originals. It then trims
 * the oldest zip archives down to a configured keep count. A history file in the same folder lists
 * archive names: each new archive is appended as it is written, and after pruning the whole file
 * is rewritten from the list of archives that remain. The order used for pruning comes from this
 * class acting as its own Comparator over zip file names.
 */
package lanvivan.sn2.com.utility.LogTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lanvivan.sn2.com.SJcConst;
import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;
import lanvivan.sn2.com.utility.SJcEnvUty;
import lanvivan.sn2.com.utility.SJcFileUty;
import lanvivan.sn2.com.utility.SJcLogUty;

/**
 * Extends TimerTask so a timer can invoke run, and implements Comparator so deleteLogMain can sort
 * archive zips with this instance.
 */
public class SJcLogTask extends TimerTask implements Comparator<File> {
    private final String LOG_FUNCTION = "LoggerUtility";

    private final String LOG_TITLE = this.getClass().getSimpleName();

    private final String LOG_START = "Start.";
    private final String LOG_END = "End.";

    private final String FILE_PAUSE_START = "<";

    private final String FILE_PAUSE_END = ">";

    /**
     * Root folder for the whole task: logs are read from here, and zips and the history file are
     * written here.
     */
    private final String DIRECTORY_PATH = SJcFileUty.concatFolderPath(SJcEnvUty.getCmnDataPath(), "logs");

    /**
     * Daily log names: group 1 is the known prefix and group 2 is the date, either as eight digits
     * or as yyyy-MM-dd.
     */
    private final String REGULAR_EXPRESSION_TOMCAT_LOG = "^(commons-daemon\\.|mappappserver-stdout\\.|mappappserver-stderr\\.|localhost_access_log\\.)([0-9]{8}|[0-9]{4}-[0-9]{2}-[0-9]{2})\\.log$";

    /**
     * Optional "_N" serial suffix before the zip extension, shared by the fixed zip pattern and
     * the per-date pattern built in getSameDateZip.
     */
    private final String REGULARE_XPRESSION_SERIAL_NUMBER = "((_)([0-9]+))?.zip$";

    /**
     * Archive names start with an eight-digit date; group 1 is that date, group 2 is the whole
     * suffix, group 3 the underscore and group 4 the serial digits.
     */
    private final String REGULARE_XPRESSION_ZIP_FILE = "^([0-9]{8})" + REGULARE_XPRESSION_SERIAL_NUMBER;

    private final String REGULARE_XPRESSION_LINE_TOP = "^";

    private final Pattern PATTERN_LOG = Pattern.compile(REGULAR_EXPRESSION_TOMCAT_LOG, Pattern.CASE_INSENSITIVE);

    private final Pattern PATTERN_ZIP = Pattern.compile(REGULARE_XPRESSION_ZIP_FILE, Pattern.CASE_INSENSITIVE);

    private final String EXTENSION_ZIP = ".zip";

    private final String UNDER_SCORE = "_";

    /**
     * Prefix added to every zip entry name, so each log is stored as "." plus the separator plus
     * its plain file name.
     */
    private final String PATH_SEPARATOR = "." + File.separator;

    private final String DATE_FORMAT = "yyyyMMdd";

    /**
     * Group indexes into PATTERN_LOG and PATTERN_ZIP; they must change if either expression gains
     * or loses a capturing group.
     */
    private final int DATE_GROUP_NUMBER_LOG = 2;

    private final int DATE_GROUP_NUMBER_ZIP =  1;

    private final int SERIAL_NUMBER_GROUP =  4;

    /**
     * Used when SN_Log_KeepCount is not set or is negative.
     */
    private final int SN_LOG_KEEPCOUNT_DEFAULT = 30;

    /**
     * Text file with one archive file name per line, read back and resolved against the folder by
     * concatFile.
     */
    private final String HISTORY_FILE = DIRECTORY_PATH + "JETTY_LOG.history";

    private final String ENCODE = "UTF-8";

    private final int BUF_SIZE = 1024;

    private SJcLoggerInterface logger = SJcLogUty.getLogger("SN_System.log");


    @Override
    public void run() {
        final String Log_SubTitle = "run";
        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);

        logTaskMain();

        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END);
    }

    private void logTaskMain() {
        final String Log_SubTitle = "logTaskMain";
        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);

        // Archiving runs before deleting, so zips made in this run already count toward the keep
        // limit. Any exception from either step is caught here, so the end of the run is still
        // logged.
        try {
            File file = new File(DIRECTORY_PATH);
            if (!file.isDirectory()) {
                logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "Tomcat log folder <" + "logs" + "> is not found" );
                return;
            }

            // Errors for a single date are handled inside archiveLog, so an exception here comes
            // from listing or grouping.
            archiveLogMain();

            deleteLogMain();

        } catch (Exception ex) {
            logger.error(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "Exception occured.", ex);
        } finally {
            logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END);
        }
    }

    private void archiveLogMain() {
        final String Log_SubTitle = "archiveLogMain";
        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);

        try {
            ArrayList<File> fileList = getFileList(DIRECTORY_PATH);
            if (fileList.isEmpty()) {
                logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "File not exist in tomcat log folder");
                return;
            }

            HashMap<String, ArrayList<File>> objectOfArchiveMap = getObjectOfArchive(fileList);
            if (objectOfArchiveMap.isEmpty()) {
                logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "Object of archive file not exist.");
                return;
            }

            archiveLog(objectOfArchiveMap);
        } finally {
            logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END);
        }
    }

    private void deleteLogMain() {
        final String Log_SubTitle = "deleteLogMain";
        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);

        try{
            ArrayList<File> fList = getFileList(DIRECTORY_PATH);
            if (fList.isEmpty()) {
                logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "File not exist in tomcat log folder");
                return;
            }

            ArrayList<File> archiveFileList = getArchiveFileList(fList);
            if (archiveFileList.isEmpty()) {
                logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "archive file not exist.");
                return;
            }

            // After sorting, the list runs from the oldest date to the newest, and within one date
            // from the unnumbered zip up through increasing serials.
            Collections.sort(archiveFileList, this);
            logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "archive file sort finish.");

            // Archives named in the history file but no longer on disk are already dropped by
            // getHistoryFileList.
            ArrayList<File> historyFileList = getHistoryFileList();

            // The result puts archives missing from the history first and history entries after
            // them, which sets which files deleteArchiveFile removes first.
            archiveFileList = mergeArchiveList(historyFileList, archiveFileList);

            archiveFileList = deleteArchiveFile(archiveFileList);

            // The history is rewritten from what is left, including any archive that failed to
            // delete, so it stays in step with the folder.
            updateHistory(archiveFileList);

        } finally {
            logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END);
        }
    }

    private HashMap<String, ArrayList<File>> getObjectOfArchive(ArrayList<File> fileList) {
        final String Log_SubTitle = "getObjectOfArchive";
        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);

        HashMap<String, ArrayList<File>> objectOfArchiveMap = new HashMap<String, ArrayList<File>>();

        Date nowDate = new Date();
        // Same yyyyMMdd shape as the keys built below, so plain string comparison gives date
        // order.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd");
        String nowDateStr = simpleFormat.format(nowDate);

        for (File file : fileList) {
            String fileName = file.getName();

            Matcher matcherLog = PATTERN_LOG.matcher(fileName);
            if (matcherLog.matches()) {

                String fileDateStr = matcherLog.group(DATE_GROUP_NUMBER_LOG);
                // Removing hyphens makes both date forms give the same key, so a yyyy-MM-dd log
                // and an eight-digit log of the same day land in one archive.
                fileDateStr = fileDateStr.replaceAll("-", "");

                // Logs dated today or later are skipped because they may still be written to; only
                // strictly earlier dates are archived.
                if (0 <= fileDateStr.compareTo(nowDateStr)) continue;

                // Groups files by date key; every file with the same key goes into one zip.
                ArrayList<File> fList = null;
                if (objectOfArchiveMap.containsKey(fileDateStr)) {
                    fList = objectOfArchiveMap.get(fileDateStr);
                } else {
                    fList = new ArrayList<File>();
                }

                fList.add(file);
                objectOfArchiveMap.put(fileDateStr, fList);
            }
        }

        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END);
        return objectOfArchiveMap;
    }

    private void archiveLog(HashMap<String, ArrayList<File>> objectOfArchiveMap) {
        final String Log_SubTitle = "archiveLog";
        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);

        Iterator<String> keyIterator = objectOfArchiveMap.keySet().iterator();
        while (keyIterator.hasNext()) {
            // The try sits inside the loop, so a failure on one date is logged and the remaining
            // dates are still archived.
            try {
                String dateStr = keyIterator.next();
                ArrayList<File> fList = objectOfArchiveMap.get(dateStr);


                // Must run before compress, because it looks at zips already in the folder to
                // avoid overwriting one.
                File archiveFile = getArchiveFileName(dateStr);

                ArrayList<File> deleteFileList = compress(archiveFile, fList);

                // Only files that compress copied fully are deleted; a log that failed to archive
                // stays for a later run.
                deleteObjectOfArchive(deleteFileList);

                // Appends the new zip name at once, so the history lists it even before the next
                // prune.
                addHistory(archiveFile);

            } catch (Exception ex) {
                logger.error(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "Exception occured.", ex);
            }
        }
        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END);
    }

    private File getArchiveFileName(String dateStr) {
        final String Log_SubTitle = "getArchiveFileName";
        logger.trace(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);

        File archiveFile = null;
        ArrayList<File> sameDateZipList = getSameDateZip(dateStr);
        // With no zip yet for this date the plain name is used; otherwise a serial suffix is
        // added, e.g. with only the plain zip present getSerialNumber returns "1" and the name
        // gets "_1".
        if (sameDateZipList.size() == 0) {

            archiveFile = new File(DIRECTORY_PATH + SJcConst.sjc_PathSeparator + dateStr + EXTENSION_ZIP);

        } else {

            String serialNumber = getSerialNumber(sameDateZipList);

            archiveFile = new File(DIRECTORY_PATH + SJcConst.sjc_PathSeparator + dateStr + UNDER_SCORE + serialNumber + EXTENSION_ZIP);
        }

        logger.trace(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END + "return : " + archiveFile.getName());
        return archiveFile;
    }

    private ArrayList<File> getArchiveFileList(ArrayList<File> fList) {
        final String Log_SubTitle = "getArchiveFileList";
        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);

        ArrayList<File> archiveFileList = new ArrayList<File>();
        for (File file : fList) {
            // Lists every file whose name looks like a dated archive, whether or not it has a
            // serial suffix.
            Matcher matcherZip = PATTERN_ZIP.matcher(file.getName());
            if (matcherZip.matches()) {
                archiveFileList.add(file);
            }
        }

        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END);
        return archiveFileList;
    }

    private ArrayList<File> deleteArchiveFile(ArrayList<File> archiveFileList) {
        final String Log_SubTitle = "deleteArchiveFile";
        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);

        // Read on each run, so a changed property takes effect at the next run.
        int snLogKeepCount = SJcEnvUty.getProperty2int("SN_Log_KeepCount", SN_LOG_KEEPCOUNT_DEFAULT);
        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "snLogKeepCount : " + snLogKeepCount);
        if (snLogKeepCount < 0) {
            snLogKeepCount = SN_LOG_KEEPCOUNT_DEFAULT;
        }

        int archiveFileCount = archiveFileList.size();

        // Example: 33 archives with a keep count of 30 gives 3, so the first three in list order
        // are deleted; a count of zero or less deletes nothing.
        int deleteCount = archiveFileCount - (snLogKeepCount);
        // Copy returned to the caller; successful deletions are removed from it, while the loop
        // keeps indexing the unchanged input so positions stay stable.
        ArrayList<File> archiveNewFileList  = new ArrayList<File>(archiveFileList);
        for (int i = 0; i < deleteCount; i++) {
            try {
                // A failed delete keeps the file in the returned list, so it stays in the history
                // and is retried on later runs.
                if (archiveFileList.get(i).delete()) {
                    logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "Archive file delete." + FILE_PAUSE_START + archiveFileList.get(i).getAbsolutePath() + FILE_PAUSE_END);
                    archiveNewFileList.remove(archiveFileList.get(i));
                } else {
                    logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "Archive file failed to delete." + FILE_PAUSE_START + archiveFileList.get(i).getAbsolutePath() + FILE_PAUSE_END);
                }
            } catch (Exception ex) {
                logger.error(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "Exception occured.", ex);
            }
        }

        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END);
        return archiveNewFileList;
    }

    private void deleteObjectOfArchive(ArrayList<File> deleteFileList) {

        final String Log_SubTitle = "deleteObjectOfArchive";
        logger.trace(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);
        for (File file : deleteFileList) {
            try {
                if (file.delete()) {
                    logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "Original file delete." + FILE_PAUSE_START + file.getAbsolutePath() + FILE_PAUSE_END);
                } else {
                    logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "Original file failed to delete." + FILE_PAUSE_START + file.getAbsolutePath() + FILE_PAUSE_END);
                }
            } catch (Exception ex) {
                logger.error(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "Exception occured." + FILE_PAUSE_START + file.getAbsolutePath() + FILE_PAUSE_END, ex);
            }
        }
        logger.trace(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END);
    }


    private ArrayList<File> compress(File archiveFile, ArrayList<File> files) throws IOException {
        final String Log_SubTitle = "compress";
        logger.trace(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);

        ZipOutputStream zos = null;
        byte[] buf = new byte[BUF_SIZE];
        ArrayList<File> deleteFileList = new ArrayList<File>();

        try {
            // FileOutputStream truncates any existing file, which is why getArchiveFileName picks
            // a name not already used for this date.
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(archiveFile)));
            for (File f : files) {
                logger.trace(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "archive start." + FILE_PAUSE_START + f.getAbsolutePath() + FILE_PAUSE_END);
                InputStream is = null;
                try {
                    String fileNameZip = PATH_SEPARATOR + f.getName();
                    ZipEntry ze = new ZipEntry(fileNameZip);
                    zos.putNextEntry(ze);
                    is = new BufferedInputStream(new FileInputStream(f));
                    int len = 0;
                    // Copies the log in BUF_SIZE chunks into the current entry until read returns
                    // -1.
                    while ((len = is.read(buf)) != -1) {
                        zos.write(buf, 0, len);
                    }
                    zos.flush();

                    // A file is queued for deletion only after its whole content has been written
                    // into the entry without an exception.
                    deleteFileList.add(f);

                    logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "zip archive succeeded." + FILE_PAUSE_START + f.getAbsolutePath() + FILE_PAUSE_END);
                } catch (Exception ex) {
                    logger.error(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "Failed to zip archive." + FILE_PAUSE_START + f.getAbsolutePath() + FILE_PAUSE_END, ex);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ex) {
                            logger.error(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, "Failed to file close." + FILE_PAUSE_START + f.getAbsolutePath() + FILE_PAUSE_END, ex);
                        }
                    }
                }
            }
        } finally {
            if (zos != null) {
                // Closing finishes the zip; an IOException here, or from opening the zip,
                // propagates to archiveLog, which logs it for this date.
                zos.close();
            }
        }
        logger.trace(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END);
        return deleteFileList;
    }

    private ArrayList<File> getFileList(String path) {
        final String Log_SubTitle = "getFileList";
        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);

        // Only regular files are kept below, so subfolders are ignored.
        File[] files = new File(path).listFiles();
        ArrayList<File>fileList = new ArrayList<File>();
        for (File file : files) {
            if (file.isFile()) {
                fileList.add(file);
            }
        }
        logger.info(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END);
        return fileList;
    }

    private ArrayList<File> getSameDateZip(String dateStr) {
        final String Log_SubTitle = "getSameDateZip";
        logger.trace(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);

        ArrayList<File> sameDateZipList = new ArrayList<File>();

        ArrayList<File> fList = getFileList(DIRECTORY_PATH);

        // dateStr holds digits only, so it can go into the expression without escaping; the
        // pattern matches the plain zip and every "_N" zip of that date.
        String patternDynamStr = REGULARE_XPRESSION_LINE_TOP + dateStr + REGULARE_XPRESSION_SERIAL_NUMBER;
        Pattern patternDynam = Pattern.compile(patternDynamStr, Pattern.CASE_INSENSITIVE);

        for (File file : fList) {
            Matcher matcherZip = patternDynam.matcher(file.getName());
            if (matcherZip.matches()) {
                sameDateZipList.add(file);
            }
        }

        logger.trace(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END);
        return sameDateZipList;
    }

    private String getSerialNumber(ArrayList<File> sameZipList) throws RuntimeException {
        final String Log_SubTitle = "getSerialNumber";
        logger.trace(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_START);

        // Starts at zero, so when only the unnumbered zip exists the next serial is 1.
        int maxSerialNumber = 0;
        for (File file : sameZipList) {
            Matcher matcherZip = PATTERN_ZIP.matcher(file.getName());
            if (!matcherZip.matches()) {
                continue;
            }
            String serialNumberStr = matcherZip.group(SERIAL_NUMBER_GROUP);

            // The unnumbered zip has no group 4 and adds nothing to the maximum.
            if (serialNumberStr == null) {
                continue;
            }

            int serialNumber = Integer.parseInt(serialNumberStr);
            if (maxSerialNumber < serialNumber) {
                maxSerialNumber = serialNumber;
            }
        }

        logger.trace(LOG_FUNCTION, LOG_TITLE, Log_SubTitle, LOG_END);
        // Example: zips with suffixes _1 and _3 give a maximum of 3, so "4" is returned even if _2
        // is absent.
        return String.valueOf(maxSerialNumber + 1);
    }

    /**
     * Orders archive zips by their eight-digit date, then puts the unnumbered zip before numbered
     * ones, then orders by serial value.
     */
    @Override
    public int compare(File fileA, File fileB) {
        Matcher matcherA = PATTERN_ZIP.matcher(fileA.getName());
        Matcher matcherB = PATTERN_ZIP.matcher(fileB.getName());

        // Both matchers must run matches before group can be read; the inputs come from
        // getArchiveFileList and so already match.
        matcherA.matches();
        matcherB.matches();

        String dateA = matcherA.group(DATE_GROUP_NUMBER_ZIP);
        String dateB = matcherB.group(DATE_GROUP_NUMBER_ZIP);
        if (!dateA.equals(dateB)) {
            // Eight-digit dates of equal width compare correctly as strings.
            return dateA.compareTo(dateB);
        } else {

            String serialNumberStrA = matcherA.group(SERIAL_NUMBER_GROUP);
            String serialNumberStrB = matcherB.group(SERIAL_NUMBER_GROUP);

            // A missing serial means the plain zip, which sorts ahead of any numbered zip of the
            // same date.
            if (serialNumberStrA == null) {
                return -1;
            }

            if (serialNumberStrB == null) {
                return 1;
            }

            // Parsed as numbers so that _10 sorts after _9, unlike a string comparison.
            int serialNumberA = Integer.parseInt(serialNumberStrA);
            int serialNumberB = Integer.parseInt(serialNumberStrB);
            return serialNumberA - serialNumberB;
        }
    }

    private ArrayList<File> getHistoryFileList() {
        final String TITLE = "getHistoryFileList";

        ArrayList<File> historyList = new ArrayList<File>();

        File historyMngFile = new File(HISTORY_FILE);

        // With no history file yet, an empty list is returned and every archive on disk counts as
        // outside the history.
        if (!historyMngFile.exists()) {
            return historyList;
        }

        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(historyMngFile), ENCODE));

            String line = null;
            while((line = br.readLine()) !=null) {
                // Each line is a bare file name resolved under the log folder through concatFile.
                File historyFile = new File(concatFile(line));
                if(historyFile.exists()){
                    historyList.add(historyFile);
                } else {
                    // Missing archives are left out of the result, so the next updateHistory
                    // rewrite drops their names.
                    logger.warn(LOG_FUNCTION, LOG_TITLE, TITLE, "Archive File Not Found. File:" + historyFile.getName());
                }
            }

        } catch(Exception ex) {
            // Read errors are only logged; whatever lines were read before the error are still
            // returned.
            logger.warn(LOG_FUNCTION, LOG_TITLE, TITLE, "read error.", ex);
        } finally {
            if (br != null) {
                try { br.close(); } catch (Exception ex) {
                    logger.warn(LOG_FUNCTION, LOG_TITLE, TITLE, "close error.", ex);
                }
            }
        }

        return historyList;
    }

    private void addHistory(File historyFile) {
        final String TITLE = "addHistory";

        File historyMngFile = new File(HISTORY_FILE);

        BufferedWriter bw = null;
        try {
            // Opened in append mode, so earlier entries stay and the new name goes on the end.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(historyMngFile, true), ENCODE));
            bw.write(historyFile.getName());
            bw.newLine();

        } catch(Exception ex) {
            logger.warn(LOG_FUNCTION, LOG_TITLE, TITLE, "write error.", ex);
        } finally {
            if (bw != null) {
                try { bw.close(); } catch (Exception ex) {
                    logger.warn(LOG_FUNCTION, LOG_TITLE, TITLE, "close error.", ex);
                }
            }
        }

    }

    private void updateHistory(ArrayList<File> listNewHistory) {
        final String TITLE = "updateHistory";

        File historyMngFile = new File(HISTORY_FILE);

        BufferedWriter bw = null;
        try {
            // Opened without append, so the file is replaced by exactly the names in the given
            // list.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(historyMngFile), ENCODE));

            for(File historyFile : listNewHistory){
                bw.write(historyFile.getName());
                bw.newLine();
            }

        } catch(Exception ex) {
            logger.warn(LOG_FUNCTION, LOG_TITLE, TITLE, "write error.", ex);
        } finally {
            if (bw != null) {
                try { bw.close(); } catch (Exception ex) {
                    logger.warn(LOG_FUNCTION, LOG_TITLE, TITLE, "close error.", ex);
                }
            }
        }
    }

    /**
     * Uses File.equals through contains, so an archive counts as known only when its path equals a
     * path resolved from the history.
     */
    private ArrayList<File> mergeArchiveList(ArrayList<File> historyList, ArrayList<File> archiveList) {
        ArrayList<File> mergeList = new ArrayList<File>();

        ArrayList<File> outSideList = new ArrayList<File>();

        for (File archiveFile :  archiveList) {
            if (!historyList.contains(archiveFile)) {
                outSideList.add(archiveFile);
            }
        }
        // Archives not yet in the history come first, followed by history entries in the order the
        // file lists them.
        mergeList.addAll(outSideList);
        mergeList.addAll(historyList);

        return mergeList;
    }

    /**
     * Joins the log folder and a bare file name, adding the separator only when the folder path
     * does not already end with one.
     */
    private String concatFile(String file){
        String result = DIRECTORY_PATH;
        if (!result.endsWith(SJcConst.sjc_PathSeparator)) {
            result = result + SJcConst.sjc_PathSeparator;
        }

        result = result + file;

        return result;
    }
}
