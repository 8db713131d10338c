/*
 * Reads and writes one file, whose path comes from the FileLock passed at construction, either as
 * a Properties set or as a list of text lines. Each method first enters the lock's read or write
 * section and then opens a stream on lock.getFilePath(). On success it closes the stream and nulls
 * the reference, and a finally block releases the lock, so a lock section is always ended even
 * when an I/O call throws.
 */
package lanvivan.manage.server.data.util.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import lanvivan.manage.server.data.util.FileAccessUtility;

public class TextFileAccessor {

	/**
	 * Supplies both the path every method opens and the read/write sections that bracket each
	 * operation; it is never reassigned after construction.
	 */
	private FileLock lock;

	public TextFileAccessor(final FileLock lock){
		super();
		this.lock = lock;
	}

	public void storeProperties(final Properties properties
			, final String comments) throws FileNotFoundException, IOException{

		FileOutputStream fos = null;

		try{
			lock.beginWrite();
			fos = new FileOutputStream(lock.getFilePath());

			properties.store(fos, comments);

			// Closing here lets a failed close surface as an IOException; nulling the reference
			// means the finally block only closes when an earlier exception is already
			// propagating, and it swallows that close error so the first exception is not
			// replaced.
			fos.close();
			fos = null;
		}finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {	}
			}
			lock.endWrite();
		}
	}

	public Properties getProperties() throws FileNotFoundException, IOException{

		final Properties properties = new Properties();

		// Entered before the try, so endRead in the finally runs only after the read section was
		// actually begun.
		lock.beginRead();

		FileInputStream fis = null;

		try{

			fis = new FileInputStream(lock.getFilePath());

			properties.load(fis);

			fis.close();
			fis = null;
		}finally{
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {	}
			}
			lock.endRead();
		}

		return properties;
	}

	public List<String> readFile() throws FileNotFoundException, IOException {

		String line;

		final List<String> itemCode = new ArrayList<>();

		BufferedReader bufferedReader = null;
		try {
			lock.beginRead();

			final File file =  new File(lock.getFilePath()) ;
			// An unreadable, absent or non-regular file is reported as an IOException naming the
			// path, and the lock is still released by the finally block.
			if(!FileAccessUtility.checkBeforeReadfile(file)){
				throw new IOException(
						lock.getFilePath() + ": It's not found"
								+ ", or it's not a file, or it cannot be read.");
			}

			bufferedReader = new BufferedReader(new FileReader(file));

			// readLine strips the line terminators, so the list holds bare lines; an empty file
			// yields an empty list.
			while ((line = bufferedReader.readLine()) != null) {
				itemCode.add(line);
			}

			bufferedReader.close();
			bufferedReader = null;

		}finally{
			if(bufferedReader != null){
				try {
					bufferedReader.close();
				} catch (IOException e) {	}
			}

			lock.endRead();
		}

		return itemCode;
	}

	public void writeFile(final List<String> contents) throws IOException {

		PrintWriter writer = null;

		try {
			lock.beginWrite();

			final File file =  new File(lock.getFilePath()) ;
			// A missing file is created first so that the writability check below can pass on
			// first use.
			if(!file.exists()){
				file.createNewFile();
			}

			if(!FileAccessUtility.checkBeforeWritefile(file)){
				throw new IOException(
						lock.getFilePath()
						+ ": It's not foun, or it's not a file"
									+ ", or it cannot be written.");
			}

			// FileWriter without the append flag truncates, so afterwards the file holds exactly
			// the given strings, one per line; an empty list leaves it empty.
			writer = new PrintWriter(new BufferedWriter(new FileWriter(file)));

            for(final String content : contents) {
            	writer.println(content);
            }
            // PrintWriter never throws on write failure; checkError flushes the buffer and reports
            // whether any write failed, which is turned into an IOException before the writer is
            // closed.
            if(writer.checkError()){
            	throw new IOException(lock.getFilePath() + ": It could not be written.");
            }
        } finally {
        	if(writer != null){
        		writer.close();
        	}

			lock.endWrite();
        }

	}

	public void writeFileAdd(final List<String> contents) throws IOException {

		PrintWriter writer = null;

		try {
			lock.beginWrite();
			final File file =  new File(lock.getFilePath()) ;
			if(!file.exists()){
				file.createNewFile();
			}

			if(!FileAccessUtility.checkBeforeWritefile(file)){
				throw new IOException(
						lock.getFilePath()
						+ ": It's not foun, or it's not a file"
						+ ", or it cannot be written.");
			}

			// Append mode keeps existing lines and adds each string after them; an empty list
			// leaves the file as it was, apart from creating it if absent.
			writer = new PrintWriter(new BufferedWriter(new FileWriter(file,true)));

            for(final String content : contents) {
            	writer.println(content);
            }
            if(writer.checkError()){
            	throw new IOException(lock.getFilePath() + ": It could not be written.");
            }
        } finally {
        	if(writer != null){
        		writer.close();
        	}

			lock.endWrite();
        }

	}

}
