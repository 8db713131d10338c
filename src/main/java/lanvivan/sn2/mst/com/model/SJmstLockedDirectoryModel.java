/*
 * Claims a directory for exclusive use by holding an operating-system lock on a .lock file inside
 * it, creating the directory and the file when they are absent. The constructor leaves the channel
 * open and the lock held until unlock or destroy runs. unlock releases the lock, closes the
 * channel and removes the lock file. destroy empties the directory, unlocks it and then deletes
 * it.
 */
package lanvivan.sn2.mst.com.model;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.util.SJmstDeleteFileUtility;

/**
 * 入力ルートのルートディレクトリ情報を表すクラス。
 *
 */
public class SJmstLockedDirectoryModel {

    /** クラス名。 */
    private static final String CLASSNAME = SJmstLockedDirectoryModel.class.getSimpleName();

    /** ロックファイルの名前。 */
    public static final String LOCK_FILE = ".lock";

    /** ディレクトリ。 */
    private File dir = null;

    /** ロックファイル。 */
    private File lockFile = null;

    /** ファイルチャンネル。 */
    private FileChannel fc = null;

    /** ファイルロック。 */
    private FileLock fl = null;

    /**
     * ディレクトリパスをもとに、入力ソースルートを構築する。
     *
     * @param path ディレクトリパス。
     * @throws IOException
     */
    public SJmstLockedDirectoryModel(String path) throws IOException, SJmstException {
        SJmstApplicationManager.putLog(CLASSNAME, CLASSNAME, "Started. (path=" + path + ")");

        // ディレクトリが不正か確認
        dir = new File(path);
        // An existing regular file at the path cannot serve as the directory, so it is rejected
        // before anything is created.
        if (dir.exists() && dir.isFile()) {
            throw SJmstApplicationManager.createException();
        }
        // ディレクトリを作成
        if (!dir.exists()) {
            dir.mkdirs();
            SJmstApplicationManager.putLog(CLASSNAME, CLASSNAME, dir.getCanonicalPath() + " is created.");
        }
        // ロックファイルを作成
        lockFile = new File(path + "/" + LOCK_FILE);
        // A directory named .lock cannot be opened as a channel, so locking would fail.
        if (lockFile.exists() && lockFile.isDirectory()) {
            throw SJmstApplicationManager.createException();
        }
        if (!lockFile.exists()) {
            lockFile.createNewFile();
            SJmstApplicationManager.putLog(CLASSNAME, CLASSNAME, lockFile.getCanonicalPath() + " is created.");
        }
        // ロックファイルをロック
        fc = FileChannel.open(lockFile.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        try {
            // tryLock does not wait: it returns null when another process holds the lock, and it
            // throws when this JVM already holds an overlapping lock on the file.
            fl = fc.tryLock();
        } catch (IOException | RuntimeException e) {
            // Closing here keeps a failed construction from leaving an open handle behind.
            fc.close();
            throw e;
        }

        // Null means another holder owns the directory, so construction fails with its own error
        // code.
        if (fl == null) {
            fc.close();
            throw SJmstApplicationManager.createException("22151-007004");
        }
    }

    /**
     * ディレクトリを返す。
     *
     * @return ディレクトリ
     */
    public File getDir() {
        return dir;
    }

    /**
     * ディレクトリを削除する。
     *
     * @throws SJmstException
     */
    public void destroy() throws SJmstException {
        SJmstApplicationManager.putLog(CLASSNAME, "destroy()", "Started. (path=" + dir.getAbsolutePath() + ")");

        // ロックファイルを削除しないようにリストに入れる。
        List list = new ArrayList();
        // Keeping the lock file means the directory stays locked while its contents are removed.
        list.add(lockFile);
        try {
            SJmstDeleteFileUtility.deleteDirContents(dir, list);
            // Unlocking comes between the two deletions, so the lock holds until the contents are
            // gone and the lock file is removed before the directory itself is deleted.
            unlock();
            SJmstDeleteFileUtility.delete(dir);
        } catch (IOException e) {
            e.printStackTrace();
            SJmstApplicationManager.putError(CLASSNAME, "destroy()", "Error occurred.", e);
            throw SJmstApplicationManager.createException("22151-007005");
        }

        SJmstApplicationManager.putLog(CLASSNAME, "destroy()", "unlocked.");
    }

    /**
     * ロックを解除する。
     *
     * @throws SJmstException
     */
    public void unlock() throws SJmstException {
        SJmstApplicationManager.putLog(CLASSNAME, "unlock()", "Started. (path=" + dir.getAbsolutePath() + ")");

        try {
            fl.release();
            fc.close();
            lockFile.delete();
        } catch (IOException e) {
            SJmstApplicationManager.putError(CLASSNAME, "unlock()", "Error occurred", e);
            // Cleanup is best-effort: secondary failures are swallowed so that the caller still
            // gets the exception.
            try {
                fl.release();
            } catch (Exception ee) {
            }
            try {
                fc.close();
            } catch (Exception ee) {
            }
            throw SJmstApplicationManager.createException();
        }

        SJmstApplicationManager.putLog(CLASSNAME, "unlock()", "unlocked.");
    }
}
