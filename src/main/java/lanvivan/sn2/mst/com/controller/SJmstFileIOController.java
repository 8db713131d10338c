/*
 * Writes microcode bytes to a file that is always recreated empty when a controller is
 * constructed. The constructor fixes the path and calls init, which releases any open streams,
 * deletes an existing file and creates a new one. The first write opens a buffered stream on that
 * file, and later writes reuse it. close must be called to flush buffered bytes and release both
 * streams.
 */
package lanvivan.sn2.mst.com.controller;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import lanvivan.sn2.mst.com.exception.SJmstFileIOException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * 
 * マイクロコードファイルを直列化するクラス
 * <br>	
 *
 */
public class SJmstFileIOController {
	private static final String CLASSNAME	= SJmstFileIOController.class.getSimpleName();
	
	/**
	 * Fixed at construction and used for deleting, creating, opening and reporting the path.
	 */
	private File					file				= null;//マイクロコードファイル
	private FileOutputStream		fileOut				= null;//上記のファイル出力用オブジェクト
	/**
	 * Stays null until the first write, so constructing a controller without writing leaves an
	 * empty file.
	 */
	private BufferedOutputStream	bufferedOut			= null;//上記のバッファリング用オブジェクト
	
	/**
	 * 入力された名前の外部ファイルを生成するための入り口
	 * <br>
	 *
	 * @param fileName マイクロコードファイル名
	 * @throws SJmstFileIOException
	 */
	public SJmstFileIOController(String fileName) throws SJmstFileIOException {
		String methodName	= CLASSNAME;
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "Start(FileName=" + fileName + ").");
		this.file = new File(fileName);
		init();
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "finish.");
	}
	
	/**
	 * マイクロコードデータをファイルにかくメソッド
	 * <br>
	 *
	 * @param data		マイクロコードデータ（バイト列）
	 * @param length	マイクロコードサイズ（マイクロコードデータの先頭から書き込むサイズ）
	 * @throws SJmstFileIOException
	 */
	public void write(byte[] data, int length) throws SJmstFileIOException {
		try {
			// Writes only the first length bytes from offset 0, so length 16 with a 64-byte array
			// writes bytes 0 to 15.
			getOutputStream().write(data,0,length);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, "write", "Error Occurred", ioe);
			throw new SJmstFileIOException();
		}
	}
	
	/**
	 * ファイル生成の際に起動され、すでにファイルが存在するか否かの確認を行い、ある場合は削除するメソッド
	 * <br>	
	 *
	 * @throws SJmstFileIOException
	 */
	public void init() throws SJmstFileIOException {
		String methodName	= CLASSNAME;
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "Start.");
		// Releases any streams from earlier writes before the file is replaced.
		close();
		if (file.exists()) {
			file.delete();
		}
		// Recreating after deletion guarantees the file starts empty rather than being appended
		// to.
		try {
			file.createNewFile();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, methodName, "Error Occurred", ioe);
			throw new SJmstFileIOException();
		}
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "finish.");
	}
	
	/*** 出力ストリームは初回の書き込み時に生成する ***/
	private BufferedOutputStream getOutputStream() throws SJmstFileIOException {
		if (bufferedOut == null) {
			bufferedOut = createOutputStream();
		}
		
		return bufferedOut;
	}
	
	private BufferedOutputStream createOutputStream() throws SJmstFileIOException {
		String methodName	= "createOutputStream";
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "Start.");
		try {
			fileOut			= new FileOutputStream(file);
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			SJmstApplicationManager.putError(CLASSNAME, methodName, "Error Occurred", fnfe);
			throw new SJmstFileIOException();
		}
		// fileOut is also kept in its field so close can close it separately.
		BufferedOutputStream out	= new BufferedOutputStream(fileOut);
		SJmstApplicationManager.putLog(CLASSNAME, "createOutputStream", "finish.");
		return out;
	}
	/*** ここまで ***/
	
	/**
	 * 作成したファイルの絶対パスを返すメソッド
	 * <br>	
	 *
	 * @return	ファイルの絶対パス
	 */
	public String getPath() {
		// A relative fileName is resolved against the current working directory.
		return file.getAbsolutePath();
	}
	
	/**
	 * ファイルまわりのクローズ処理を行うメソッド
	 * <br>	
	 *
	 */
	public void close() {
		String methodName	= "close";
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "Start.");
		IOException closeError = null;
		// Closing the buffered stream flushes pending bytes, and a failure is kept so the file
		// stream is still closed before rethrowing.
		if (bufferedOut != null) {
			try {
				bufferedOut.close();
			} catch (IOException e){
				closeError = e;
				SJmstApplicationManager.putError(CLASSNAME, methodName, "Error Occurred", e);
			}
		}
		if (fileOut != null) {
			try {
				fileOut.close();
			} catch (Exception e){	}
		}
		// Reported unchecked only after both streams have been tried.
		if (closeError != null) {
			throw new IllegalStateException(closeError);
		}
		SJmstApplicationManager.putLog(CLASSNAME, methodName, "finish.");
	}
}
