package lanvivan.sn2.com.utility.fileuty;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file on the disk, read by byte ranges.
 */
public class SJcFileOnDisk {

	private File file;

	/**
	 * @param path file path
	 */
	public SJcFileOnDisk(String path) {
		this.file = new File(path);
	}

	/**
	 * @return the length of the file in bytes
	 */
	public long getLength() {
		return file.length();
	}

	/**
	 * @param off offset of the first byte
	 * @param len number of bytes
	 * @return the bytes read
	 * @throws IOException when the file can not be read
	 */
	public byte[] readBytes(int off, int len) throws IOException {
		byte[] data = new byte[len];
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		try {
			raf.seek(off);
			raf.readFully(data);
		} finally {
			raf.close();
		}
		return data;
	}
}
