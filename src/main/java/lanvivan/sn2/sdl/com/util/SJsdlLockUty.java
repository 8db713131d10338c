/*
 * Holds an exclusive OS file lock on <supervisor path>sdlist\lock\<name>.lck, so that only one
 * process at a time runs the work it guards. The constructor fixes the lock file path and creates
 * its folder. getLock opens the file and tries the lock without waiting, throwing an
 * SJsdlException when the lock is not obtained, and releaseLock frees the lock and closes the
 * stream. Both methods are synchronized on the instance, and each successful getLock should be
 * paired with releaseLock.
 */
package lanvivan.sn2.sdl.com.util;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;

/**
 * ファイルロックを取得する処理を提供するクラスです。
 */
public class SJsdlLockUty {
    
    /** ファイルロック取得時に呼び出されるクラス名 */
    private static final String CLASSNAME = "SJsdlLockUty";
    
    /** ロックファイル */
    private File lockFile = null;
    
    /** ファイルロックを保持する出力ストリームオブジェクト */
    private FileOutputStream fos = null;
    
    /** ファイルロックを保持するオブジェクト */
    private FileLock lock = null;
    
    /** ロックファイル格納場所 */
    private static String lockFilePath = null;

    /** ロックファイルを格納するフォルダの場所 */
    private static final String PATH_LOCK_DIR = "sdlist\\lock\\";

    /** ロックファイルの拡張子 */
    private static final String EXT_LOCK_FILE = ".lck";
    
    /**
     * コンストラクタ<br />
     * ロックファイルの初期化
     * 
     * @param lockName
     */
    public SJsdlLockUty(String lockName) {

        init(lockName);

        // lockFilePath is static and rewritten by every constructor, so each instance copies it
        // into its own lockFile straight away.
        lockFile = new File(lockFilePath);

    }

    /**
     * ロックファイルロック。ロック不可の場合は例外をスローする。
     * 
     * @throws SJsdlException
     */
    public synchronized void getLock() throws SJsdlException {

        SJsdlLogUty.putLog(CLASSNAME, "getLock", "Start.");
        // ロックする
        try {
            fos = new FileOutputStream(lockFile);
            // tryLock returns null at once when another process holds the lock. A lock already
            // held in this JVM raises an exception instead, which the catch turns into the same
            // error below.
            lock = fos.getChannel().tryLock();
        } catch (Exception e) {
            SJsdlLogUty.putError(CLASSNAME, "getLock", "File lock failed.", e);
            releaseLock();
        }

        // 既にロックされていたらエラーを返す。
        if (lock == null) {
            SJsdlLogUty.putError(CLASSNAME, "getLock", "Another process is locking.");
            throw SJsdlFunctionManager.createException("21041-007013");
        }
        SJsdlLogUty.putLog(CLASSNAME, "getLock", "End.");
    }

    /**
     * ロックを解除する
     */
    public synchronized void releaseLock() {

        SJsdlLogUty.putLog(CLASSNAME, "releaseLock", "Start.");
        // ロック解除
        if (lock != null) {
            try {
                lock.release();
                lock = null;
            } catch (Exception e) {
                SJsdlLogUty.putError(CLASSNAME, "releaseLock", "Release lock failed.", e);
            }
        }

        // ロックファイルが保持する出力ストリームを閉じる
        if (fos != null) {
            try {
                fos.close();
                fos = null;
            } catch (Exception e) {
                SJsdlLogUty.putError(CLASSNAME, "releaseLock", "Release lock failed.", e);
            }
        }
        SJsdlLogUty.putLog(CLASSNAME, "releaseLock", "End.");
    }

    private static void init(String lockName) {
        // ロックファイルパス(格納場所)
        lockFilePath = SJsdlFunctionManager.getSupervisorPath() + PATH_LOCK_DIR + lockName + EXT_LOCK_FILE;

        File lockFilePathFile = new File(lockFilePath);
        File lockPathDirectory = lockFilePathFile.getParentFile();
        // ロックファイルが格納されているフォルダが存在しない場合は作成する
        if (!lockPathDirectory.exists()) {
            lockPathDirectory.mkdirs();
        }
    }
}
