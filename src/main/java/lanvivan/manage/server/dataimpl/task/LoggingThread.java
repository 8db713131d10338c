/*
 * Runs as a thread that reads an input stream line by line and copies each line to an optional
 * output writer and, in the second constructor's mode, to a named Logger writing to rotating
 * files. The loop ends at end of stream or after stopLogging is called, and the thread then closes
 * the streams and detaches the file handler.
 */
package lanvivan.manage.server.dataimpl.task;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import lanvivan.manage.server.data.util.FileAccessUtility;
import lanvivan.manage.server.dataimpl.com.log.DKCManServerLogger;

/**
 * 入力及び出力ファイルの内容を、一行ずつ出力するロギングスレッド
 * 
 */
public class LoggingThread extends Thread {
	
	private static DKCManServerLogger LOGGER = DKCManServerLogger.getLogger(LoggingThread.class.getSimpleName());
	
	private BufferedReader br;
	private BufferedWriter bw;
	
	/**
	 * Checked only before each read, so a thread blocked in readLine stops after the next line
	 * arrives or the stream ends.
	 */
	private boolean stopLogging = false;

	private Logger logger = null;

	private Handler fileHandler = null;
	
	/**
	 * LoggingThreadコンストラクタ。
	 * 入力ストリーム及び出力ストリームを設定できる。
	 * 
	 * @param in 入力ストリーム
	 * @param out 出力ストリーム
	 */
	public LoggingThread(InputStream in, OutputStream out) {
		br = new BufferedReader(new InputStreamReader(in));
		// With a null output stream, lines are only read, and logged if a logger is set.
		if (out != null) {
			bw = new BufferedWriter(new OutputStreamWriter(out));
		}
	}
	
	public LoggingThread(InputStream in, String loggerFilePath,  String loggerName)
		throws SecurityException, IOException {
		
		br = new BufferedReader(new InputStreamReader(in));
        bw = null;
        
        FileAccessUtility.fileDeleteAll(new File(loggerFilePath));
        // Each file is capped at 0x100000 (1,048,576) bytes, with 5 files in rotation, and appends
        // to existing content.
        FileHandler handler = new FileHandler(loggerFilePath, 0x100000, 5, true);
        logger = Logger.getLogger(loggerName);
        
        // Lines then reach the file but not the console.
        removeConsoleHandler(logger);
        logger.addHandler(handler);
        fileHandler = handler;
	}
	
	 /**
	  * Walks up to the root logger, so ConsoleHandlers are removed from every ancestor, which also
	  * affects other loggers sharing those parents.
	  */
	 private void removeConsoleHandler(Logger logger) {
		 for (Handler handler : logger.getHandlers()) {
			 if (handler instanceof ConsoleHandler) {
				 logger.removeHandler(handler);
			 }
		 }
		 
		 Logger parent = logger.getParent();
		 if (parent != null) {
			 removeConsoleHandler(parent);
		 }
	}

	/**
	 * スレッドの実行を止める (外部から)
	 */
	public void stopLogging() {
		stopLogging = true;
	}
	
	/* (非 Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		String methodName = "run";
		try {
			String line;
			while (!stopLogging && (line = br.readLine()) != null) {
				if (bw != null) {
					bw.write(line);
					bw.newLine();
					// Flushing per line makes each line visible at once rather than when the
					// buffer fills.
					bw.flush();
				}
				if (logger != null) {
					logger.info(line);
				}
				
			}
			br.close();
			if (bw != null) {
				bw.close();
			}
			
		} catch (IOException e) {
			LOGGER.error(methodName, "LoggingThread stop by IOException", e);
		} 
		finally {
			try {
				br.close();
			} catch (IOException e) {
				//donothing
			}
			try {
				if (bw != null) {
					bw.close();
				}
			} catch (IOException e) {
				//donothing
			}
			// Detaching before closing stops later records for this logger name from reaching a
			// closed handler.
			if (logger != null && fileHandler != null) {
				logger.removeHandler(fileHandler);
				fileHandler.close();
			}
		}
	}
}
