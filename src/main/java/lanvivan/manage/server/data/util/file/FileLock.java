/*
 * Pairs a ReentrantReadWriteLock with the path of the file it guards, so any number of readers may
 * hold it at once while a writer holds it alone. Each begin call must be matched by the end call
 * of the same kind on the same thread, as the underlying lock requires.
 */
package lanvivan.manage.server.data.util.file;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * ファイル単位の読み込み/書き込みロック。<br>
 * 読み込みは同時に複数、書き込みは単独で行う。
 */
public class FileLock {

	private final String filePath;

	private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

	/**
	 * @param absPath 対象ファイルの絶対パス
	 */
	public FileLock(String absPath) {
		this.filePath = absPath;
	}

	/**
	 * @return 読み込み中または書き込み中の場合{@code true}
	 */
	public boolean isLocked() {
		return lock.isWriteLocked() || lock.getReadLockCount() > 0;
	}

	public void beginRead() {
		lock.readLock().lock();
	}

	public void endRead() {
		lock.readLock().unlock();
	}

	public void beginWrite() {
		lock.writeLock().lock();
	}

	public void endWrite() {
		lock.writeLock().unlock();
	}

	public String getFilePath() {
		return filePath;
	}
}
