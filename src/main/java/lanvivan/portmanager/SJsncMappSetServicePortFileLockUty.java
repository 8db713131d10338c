/*
 * Holds an exclusive operating-system lock on one file across calls. lockFile opens the path
 * read-write and waits in FileChannel.lock until the lock is granted, keeping the RandomAccessFile
 * and FileLock in instance fields. releaseFile releases the lock and then closes the file. A
 * static monitor serialises opening and releasing across all instances in the JVM. lockFile must
 * run before releaseFile, and on failure lockFile itself releases whatever it opened before
 * rethrowing.
 */
package lanvivan.portmanager;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;

public class SJsncMappSetServicePortFileLockUty
{
	private static final String LOG_FUNCTION = "PortManager";
	private static final String LOG_TITLE = SJsncMappSetServicePortFileLockUty.class.getSimpleName();

	/**
	 * Set by lockFile and cleared by releaseFile; null while nothing is open.
	 */
	private RandomAccessFile raf = null;
	private FileLock lock = null;

	/**
	 * Static, so one monitor is shared by every instance rather than one per object.
	 */
	private static Object syncObject = new Object();

	protected void lockFile(String lockFilePath) throws Exception
	{
		String LOG_SUBTITLE = "lockFile";
		SJcLoggerInterface logger = SJsncPortManager.getLogger();
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

		File file = null;
		try
		{
			file = new File(lockFilePath);

			synchronized (syncObject)
			{
				raf = new RandomAccessFile(file,  "rw");
				// Waits until an exclusive lock on the whole file is granted; raf must stay open
				// for the lock to stay valid.
				lock = raf.getChannel().lock();

				file = null;
			}
		}
		catch(Exception e)
		{
			logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Cannot lock.", e);
			// Undoes a partial open, for example when the file opened but the lock failed, so the
			// channel is not left open.
			releaseFile();
			throw e;
		}

		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
	}

	protected void releaseFile()
	{
		String LOG_SUBTITLE = "releaseFile";
		SJcLoggerInterface logger = SJsncPortManager.getLogger();
		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "Start.");

		synchronized(syncObject)
		{
			// The lock is released before the file is closed, and each field is cleared only when
			// its own step succeeds.
			if(lock != null)
			{
				try
				{
					lock.release();
					lock = null;
				}
				catch(Exception e)
				{
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "File was not able to be unpicked.", e);
				}
			}
			if(raf != null)
			{
				try
				{
					raf.close();
					raf = null;
				}
				catch(Exception e)
				{
					logger.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "File was not able to be unpicked.", e);
				}
			}
		}

		logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "End.");
	}
}
