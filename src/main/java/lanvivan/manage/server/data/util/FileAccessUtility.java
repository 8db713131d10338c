/*
 * Static helpers for files, folders and archives. Properties and text reads and writes run under a
 * per-path lock from FileAccessManager: each call takes the lock, passes it to TextFileAccessor,
 * and removes it in finally. Binary writes, copies and archive extraction first create missing
 * parent folders through makeParentDirs. Zip and tar.gz extraction sends each entry name through
 * entryFile, which refuses any path that resolves outside the target folder. deleteFileInZip
 * rewrites the archive into a sibling .tmp file and moves it back, and calcCheckSum folds every
 * byte of the given files into one 32-bit sum.
 */
package lanvivan.manage.server.data.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.utils.IOUtils;

import lanvivan.manage.server.data.DKCManServerException;
import lanvivan.manage.server.data.util.file.FileAccessManager;
import lanvivan.manage.server.data.util.file.FileLock;
import lanvivan.manage.server.data.util.file.TextFileAccessor;

/**
 * DKCManのファイルアクセスユーティリティ。<br>
 * プロパティ、テキストファイルはファイル毎のロック({@link FileAccessManager})を取って読み書きする。
 */
public class FileAccessUtility {

    /** メディア内のバージョン、機能ビットのファイル */
    private static final String MEDIA_PROPERTIES = "supervisor.properties";

    /**
     * All members are static, so no instance is made.
     */
    private FileAccessUtility() {
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * ファイルまたはディレクトリを配下ごと削除する。存在しない場合は何もしない。
     * @param file 削除対象
     * @throws DKCManServerException 削除できないものがある場合
     */
    public static void fileDeleteAll(File file) throws DKCManServerException {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children go first because File.delete fails on a folder that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                fileDeleteAll(child);
            }
        }
        // The exists check makes a missing path a no-op. A delete failure throws with fixed codes
        // and no cause.
        if (file.exists() && !file.delete()) {
            throw new DKCManServerException("215", "42", "005014", null);
        }
    }

    /**
     * The lock is removed in finally, so it is released whether the read returns or throws.
     */
    public static Properties getProperties(String path) throws FileNotFoundException, IOException {
        FileLock lock = FileAccessManager.getInstance().getFileLock(path);
        try {
            return new TextFileAccessor(lock).getProperties();
        } finally {
            FileAccessManager.getInstance().removeFileLock(path);
        }
    }

    /**
     * @param properties 出力するプロパティ
     * @param path 出力先
     * @param comment ファイル先頭のコメント({@code null}可)
     */
    public static void storeProperties(Properties properties, String path, String comment)
            throws FileNotFoundException, IOException {
        // The same lock pattern as getProperties. A null comment is handed unchanged to
        // TextFileAccessor.
        FileLock lock = FileAccessManager.getInstance().getFileLock(path);
        try {
            new TextFileAccessor(lock).storeProperties(properties, comment);
        } finally {
            FileAccessManager.getInstance().removeFileLock(path);
        }
    }

    /**
     * The same lock pattern, for TextFileAccessor.readFile.
     */
    public static List<String> readFile(String path) throws IOException {
        FileLock lock = FileAccessManager.getInstance().getFileLock(path);
        try {
            return new TextFileAccessor(lock).readFile();
        } finally {
            FileAccessManager.getInstance().removeFileLock(path);
        }
    }

    /**
     * The same lock pattern, for TextFileAccessor.writeFileAdd.
     */
    public static void writeFileAdd(String path, List<String> contents) throws IOException {
        FileLock lock = FileAccessManager.getInstance().getFileLock(path);
        try {
            new TextFileAccessor(lock).writeFileAdd(contents);
        } finally {
            FileAccessManager.getInstance().removeFileLock(path);
        }
    }

    /**
     * ファイルをコピーする。コピー先の親ディレクトリがない場合は作成する。
     */
    public static void copyFiles(File src, File dst) throws IOException {
        // Parents are made first because Files.copy does not create folders. REPLACE_EXISTING lets
        // an existing dst be overwritten instead of failing.
        makeParentDirs(dst);
        Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * バイナリファイルを出力する。親ディレクトリがない場合は作成する。
     */
    public static void writeFile(String path, byte[] data) throws IOException {
        File file = new File(path);
        makeParentDirs(file);
        // With no open options, Files.write creates the file or truncates an existing one.
        Files.write(file.toPath(), data);
    }

    public static byte[] readFileToByte(String path) throws IOException {
        File file = new File(path);
        // A directory and a missing path both fail isFile, and both are reported as
        // FileNotFoundException carrying the path.
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        return Files.readAllBytes(file.toPath());
    }

    public static boolean mkDir(String path) {
        File dir = new File(path);
        // Returns true if the folder already exists. mkdir makes only the last level, so this
        // returns false when the parent is missing.
        return dir.isDirectory() || dir.mkdir();
    }

    /**
     * ファイルの親ディレクトリを作成する。
     * @param filePath ファイルのパス
     * @return 親ディレクトリがある場合{@code true}
     */
    public static boolean mkDirs(String filePath) {
        // Example: for "a/b/c.txt" the folders a and a/b are made, but c.txt is not. An
        // IOException from any level turns into false.
        try {
            makeParentDirs(new File(filePath));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean checkBeforeReadfile(File file) {
        // True only for an existing regular file this process may read. checkBeforeWritefile
        // applies the same test for write access.
        return file.isFile() && file.canRead();
    }

    public static boolean checkBeforeWritefile(File file) {
        return file.isFile() && file.canWrite();
    }

    /**
     * zipファイルを展開する。
     * @param zipPath zipファイル
     * @param targetDir 展開先ディレクトリ
     * @param encoding エントリ名の文字コード({@code null}の場合UTF-8)
     */
    public static void unZip(String zipPath, String targetDir, String encoding) throws IOException {
        // The charset decodes entry names. An unknown encoding name throws from Charset.forName
        // before the zip is opened.
        Charset charset = encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
        try (ZipFile zip = new ZipFile(new File(zipPath), charset)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // A name such as "../x" resolves outside targetDir, so entryFile throws and
                // extraction stops.
                File out = entryFile(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    try (InputStream in = zip.getInputStream(entry)) {
                        // Parents are made for each file because a zip may list a file before its
                        // folder entry, or have no folder entries at all.
                        makeParentDirs(out);
                        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /**
     * tar.gzファイルを展開する。
     * @param tgzPath tgzファイル
     * @param targetDir 展開先ディレクトリ
     */
    public static void unTgz(String tgzPath, String targetDir) throws IOException {
        // The stream chain runs file, buffer, gzip decoding, then tar reading. Closing the outer
        // tar stream closes the whole chain.
        try (TarArchiveInputStream tar = new TarArchiveInputStream(
                new GzipCompressorInputStream(new BufferedInputStream(new FileInputStream(tgzPath))))) {
            TarArchiveEntry entry;
            while ((entry = tar.getNextEntry()) != null) {
                File out = entryFile(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    makeParentDirs(out);
                    // TarArchiveInputStream signals end of stream at the end of the current entry,
                    // so Files.copy takes only this entry's bytes before getNextEntry moves on.
                    Files.copy(tar, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * メディアのzip直下のsupervisor.propertiesを読み込む。
     * @param zipPath メディアのzipファイル
     */
    public static Properties getPropertiesFromZip(String zipPath) throws IOException {
        Properties prop = new Properties();
        // Only a root-level entry with this exact name is looked up. No FileAccessManager lock is
        // taken.
        try (ZipFile zip = new ZipFile(zipPath)) {
            ZipEntry entry = zip.getEntry(MEDIA_PROPERTIES);
            if (entry == null) {
                throw new FileNotFoundException(zipPath + ":" + MEDIA_PROPERTIES);
            }
            try (InputStream in = zip.getInputStream(entry)) {
                prop.load(in);
            }
        }
        return prop;
    }

    public static boolean isFileExistinZip(String zipPath, String entryName) throws IOException {
        try (ZipFile zip = new ZipFile(zipPath)) {
            // The entry name must match exactly, including any folder prefix.
            return zip.getEntry(entryName) != null;
        }
    }

    /**
     * zip内のテキストファイルを行単位で読み込む。
     * @return 行のリスト。エントリがない場合は空のリスト
     */
    public static List<String> readFileInZip(String zipPath, String entryName) throws IOException {
        List<String> lines = new ArrayList<String>();
        try (ZipFile zip = new ZipFile(zipPath)) {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry != null) {
                // InputStreamReader is given no charset, so the lines are decoded with the
                // platform default.
                try (BufferedReader br = new BufferedReader(new InputStreamReader(zip.getInputStream(entry)))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        lines.add(line);
                    }
                }
            }
        }
        return lines;
    }

    /**
     * zipからエントリを削除する。
     * @param zipPath zipファイル
     * @param entryNames 削除するエントリ名
     * @return 1つ以上削除した場合{@code true}
     */
    public static boolean deleteFileInZip(String zipPath, List<String> entryNames) throws IOException {
        File zipFile = new File(zipPath);
        // The temporary file sits next to the zip, named with ".tmp" appended, and is written
        // before the original is replaced.
        File tmpFile = new File(zipPath + ".tmp");
        boolean deleted = false;
        try (ZipFile zip = new ZipFile(zipFile);
                ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(tmpFile.toPath()))) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Names are compared exactly. Each entry that is kept is rewritten with its name
                // and content only.
                if (entryNames.contains(entry.getName())) {
                    deleted = true;
                    continue;
                }
                zos.putNextEntry(new ZipEntry(entry.getName()));
                try (InputStream in = zip.getInputStream(entry)) {
                    IOUtils.copy(in, zos);
                }
                zos.closeEntry();
            }
        }
        // The move runs after both resources have closed. The zip is rewritten even when nothing
        // matched, and false is then returned.
        Files.move(tmpFile.toPath(), zipFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return deleted;
    }

    /**
     * ファイル群のチェックサム(全バイトの32bit加算値、リトルエンディアン)を計算する。<br>
     * メディアの.infファイルの20～23バイト目と比較される。
     * @param filePaths 対象ファイル
     * @return 4バイトのチェックサム
     * @throws DKCManServerException ファイルが読めない場合
     */
    public static byte[] calcCheckSum(String... filePaths) throws DKCManServerException {
        // The int wraps modulo 2^32. Example: the bytes 0xFF and 0x01 sum to 256, which returns
        // {0x00, 0x01, 0x00, 0x00}.
        int sum = 0;
        byte[] buf = new byte[8192];
        for (String path : filePaths) {
            try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
                int len;
                while ((len = in.read(buf)) != -1) {
                    for (int i = 0; i < len; i++) {
                        // Masking with 0xff reads each byte as unsigned, so 0xFF adds 255 rather
                        // than -1.
                        sum += buf[i] & 0xff;
                    }
                }
            } catch (IOException e) {
                // A file that cannot be opened or read aborts the whole sum.
                throw new DKCManServerException("215", "42", "005012", e);
            }
        }
        // The result is little-endian: the lowest eight bits come first.
        return new byte[] { (byte) sum, (byte) (sum >>> 8), (byte) (sum >>> 16), (byte) (sum >>> 24) };
    }

    /**
     * 展開先ディレクトリ配下のエントリのファイルを返す。配下にない場合は例外とする。
     */
    private static File entryFile(String targetDir, String name) throws IOException {
        File out = new File(targetDir, name);
        // Both sides are made canonical, which resolves ".." and links. Path.startsWith compares
        // whole name elements, so "/t/ab" does not count as inside "/t/a".
        if (!out.getCanonicalFile().toPath().startsWith(new File(targetDir).getCanonicalFile().toPath())) {
            throw new IOException("Invalid entry: " + name);
        }
        return out;
    }

    /**
     * ファイルの親ディレクトリを上から順に作成する。区切り文字は"\\"と"/"。
     */
    private static void makeParentDirs(File file) throws IOException {
        // The loop starts at 1 to skip a leading root separator, and each prefix ending just
        // before a separator is made if missing. Example: "/d/x/f.txt" makes "/d" and then "/d/x".
        // The last segment has no separator after it, so it is never made.
        String path = file.getAbsolutePath();
        for (int i = 1; i < path.length(); i++) {
            if (path.charAt(i) == '\\' || path.charAt(i) == '/') {
                File dir = new File(path.substring(0, i));
                if (!dir.isDirectory() && !dir.mkdir()) {
                    throw new IOException("Cannot create " + dir);
                }
            }
        }
    }
}
