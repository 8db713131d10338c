/*
 * Wraps a logback logger so that each log file name gets its own logger, with a size-triggered,
 * fixed-window rolling file appender attached the first time that name is set up with a nonzero
 * size and count. Later constructions with the same name reuse the logger and only re-apply level,
 * size and count. A log call flows from the module/class/method overloads through putLog, which
 * brackets each field and routes by level, into the single-string methods, which add process and
 * user prefixes and a memory suffix. The static fields processInfo, loggerNameSet and logPath are
 * shared by every instance.
 */
package lanvivan.sn2.sdl.com.util.log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.encoder.LayoutWrappingEncoder;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.util.FileSize;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.nio.charset.Charset;
import java.util.HashSet;

import org.slf4j.LoggerFactory;

import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.util.SJsdlSystemUtility;

public class SJsdlLogger implements SJcLoggerInterface {

	// Definition of log level
	public static final int LOG_LEVEL_TRACE = 5000;
	/**
	 * These numbers equal logback's own Level int values, so putLog's level codes and the logger's
	 * levels use the same scale.
	 */
	public static final int LOG_LEVEL_DEBUG = 10000;
	public static final int LOG_LEVEL_INFO = 20000;
	public static final int LOG_LEVEL_WARN = 30000;
	public static final int LOG_LEVEL_ERROR = 40000;

	/** Section Separator start string */
	private static final String SECTION_PAUSE_START = "[";

	/** Section Separator end string */
	private static final String SECTION_PAUSE_END = "]";

	/** Error message */
	private static final String NO_SLF4J_LOGGER_MSG = "Please set Log4J Logger";

	/** log format */
	private static final String LOG_OUTPUT_PATTERN = "[%d{yy/MM/dd HH:mm:ss.SSS}][%-5level][%thread]%msg%n";

	/** log file charactor code */
	private static final String CHAR_SET = "utf-8";

	/** Rotation number symbol */
	private static final String NUMBER_SYMBOL = "_%i";

	/** unit of log size setting */
	private static final String LOG_SIZE_UNIT = "MB";

	/** unit of memory size */
	private static final String MEMORY_SIZE_UNIT = "KB";

	private static final String LOG_ITEM_SEPARETOR = ":";

	private static final String SEARCH_TEXT = ".";

	private static final String MEMORY_SEPARETOR = "/";

	private static final String LINE_FEED_CODE = System.getProperty("line.separator", "\n");

	private static final String USER_INFO_DEFAULT = "System";

	private static final int CONVERT_BYTE = 1024;

	private static final String SJCAPPENDER = "SJSDLAPPENDER";
	/** ロガー */
	private Logger logger = null;

	private String userInfo = USER_INFO_DEFAULT;

	/**
	 * Filled once per class by setProcessInfo and then reused in every message prefix from any
	 * instance.
	 */
	private static String processInfo = null;

	/**
	 * Holds the upper-cased names of loggers that already got a file appender, so a second
	 * construction does not attach a duplicate appender.
	 */
	private static HashSet<String> loggerNameSet = new HashSet<String>();

	/**
	 * Static, so setLogPath affects only loggers built after it is called; appenders that already
	 * exist keep their file.
	 */
	private static String logPath = null;

	public SJsdlLogger(String fileName,int size, int maxIndex){
		this.initialize( fileName,size,maxIndex);
	}


	private void initialize( String fileName,int size, int maxIndex){

		final Logger _logger;

		setProcessInfo();

		// Relative names are resolved under the log directory, and the same full path is used both
		// as the logger name and as the appender's file.
		String name = this.getFilePath(fileName);
		// Upper-casing makes paths that differ only in letter case share one logger and one entry
		// in loggerNameSet.
		String _name = name.toUpperCase();
		// get logback logger
		final org.slf4j.Logger slf4jLogger = LoggerFactory.getLogger(_name);
		_logger =  (Logger) slf4jLogger;
		final Level level = Level.ALL;
		// A known name keeps its existing appender; size or count of zero here detaches it, while
		// the name stays in the set.
		if(loggerNameSet.contains(_name)){
			logger = _logger;;
			setLogLevel( level.toInt() );
			setLogSize( size);
			setLogCount( maxIndex);

			trace( "LoggerUtility",
					this.getClass().getSimpleName(),
					"initialize",
					"Set exist logger : " +  _logger.getName() );
		}else{
			// Default level setting
			Level default_level = Level.toLevel( level.toInt(), Level.INFO);
			_logger.setLevel(default_level);

			// A zero size or count yields a logger with no file appender; its name is not added to
			// the set, so a later construction with nonzero values still builds one.
			if( size !=0 && maxIndex!= 0){
				
				LoggerContext lc = _logger.getLoggerContext();


				PatternLayout layout = new PatternLayout();
				layout.setContext(lc);
				layout.setPattern(LOG_OUTPUT_PATTERN);
				layout.start();

				RollingFileAppender<ILoggingEvent>rfAppender = new RollingFileAppender<ILoggingEvent>();
				rfAppender.setName(SJCAPPENDER);
				rfAppender.setContext(lc);
				rfAppender.setFile(name);
				
				LayoutWrappingEncoder<ILoggingEvent> encoder = new LayoutWrappingEncoder<ILoggingEvent>();
				encoder.setContext(lc);
				encoder.setCharset( Charset.forName( CHAR_SET ) );
				encoder.setImmediateFlush(true);

				encoder.setLayout(layout);

				rfAppender.setEncoder( encoder);

				SJsdlRollingPolicy rollingPolicy = new SJsdlRollingPolicy();
				// For example "app.log" becomes "app_%i.log" under the log directory, so rolled
				// files are numbered app_1.log, app_2.log and so on.
				rollingPolicy.setFileNamePattern(getRotationFilePath(fileName));
				rollingPolicy.setMaxIndex( maxIndex);
				rollingPolicy.setContext(lc);
				// The policy must know its appender and pattern before start(), and setLogCount
				// later casts this policy to FixedWindowRollingPolicy.
				rollingPolicy.setParent( rfAppender );
				rfAppender.setRollingPolicy(rollingPolicy);
				rollingPolicy.start();

				SizeBasedTriggeringPolicy<ILoggingEvent>  triggeringPolicy = new SizeBasedTriggeringPolicy<ILoggingEvent> ();
				// With size 10 this is "10MB", which logback reads as 10 × 1024 × 1024 bytes
				// before a roll is triggered.
				triggeringPolicy.setMaxFileSize(FileSize.valueOf(size+LOG_SIZE_UNIT));
				triggeringPolicy.setContext(lc);
				triggeringPolicy.start();

				rfAppender.setTriggeringPolicy(triggeringPolicy);

				// Started only after encoder and both policies are set, since the appender relies
				// on them when it opens the file.
				rfAppender.start();

				_logger.addAppender(rfAppender);
				
				logger = _logger;
				
				// Written after logger is assigned, because info reads that field.
				info( "LoggerUtility",
						this.getClass().getSimpleName(),
						"initialize",
						"Set new logger : " +  _logger.getName() );
				
				// Added only after the appender is attached, so a name in the set always had a
				// file appender created for it.
				loggerNameSet.add(_name);
			}else{
				logger = _logger;
				trace( "LoggerUtility",
						this.getClass().getSimpleName(),
						"initialize",
						"Set No file output logger : " +  _logger.getName() );
			}
		}
	}
	/**
	 * Set process information.
	 */
	private void setProcessInfo(){

		// Computed once per JVM run; if the runtime bean is null the id stays an empty string and
		// is not retried.
		if( processInfo == null ){

			String id = "";
			RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();
			if( runtimeMXBean != null ){
				id = runtimeMXBean.getName();
			}
			processInfo = id;
		}
	}

	/**
	 * An absolute name is returned unchanged; otherwise the directory is joined by plain
	 * concatenation, so it must end with a separator, e.g. "/var/log/" + "app.log".
	 */
	private String getFilePath(String fileName){
		if(new File(fileName).isAbsolute()){
			return fileName;
		}
		String path = logPath;
		if(path == null){
			path = SJsdlFunctionManager.getSdlLogPath();
		}
		return path + fileName;
	}
	/**
	 * Inserts the rotation index before the last dot of the base name, leaving parent directories
	 * untouched.
	 */
	private String getRotationFilePath(String fileName){
		File f = new File(fileName);
		String name = f.getName();

		int position = name.lastIndexOf(SEARCH_TEXT);

		// A name without a dot gets the index at its end, e.g. "app" becomes "app_%i".
		if( position == -1 ){
			position = name.length();
		}
		// Using lastIndexOf means "my.app.log" becomes "my.app_%i.log", keeping only the final
		// extension after the index.
		name = name.substring(0,position)+NUMBER_SYMBOL + name.substring(position);
		name = f.getParent()!=null?f.getParent()+File.separator+name:name;

		// Resolved the same way as the main file, so the rolled files sit in the same directory as
		// the live log.
		return this.getFilePath(name);
	}


	/**
	 * Set log level
	 * @param logLevel log level
	 */
	private void setLogLevel( int logLevel ){

		// Check Null
		if( logger == null ){
			return;
		}

		// Check log level
		if( logger.getLevel().toInt() == logLevel ){
			// Returns without setting anything when the level already matches, so no "Set new
			// level" trace is written.
			return;
		}

		final Level level = Level.toLevel( logLevel, Level.INFO);
		logger.setLevel(level);

		logger.trace("Set new level. " + level );
	}

	private void setLogSize( int logSize ){
		final String size;

		// Check Null
		if( logger == null ){
			return;
		}

		// Looked up by the fixed appender name that initialize gives every file appender; a logger
		// set up without file output has none and the method returns.
		RollingFileAppender<ILoggingEvent> appender = (RollingFileAppender<ILoggingEvent>) logger.getAppender(SJCAPPENDER);

		if(appender== null){
			return;
		}
		// A size of zero turns file output off for this logger instead of changing the limit.
		if(logSize==0){
			logger.detachAppender(SJCAPPENDER);

			trace( "LoggerUtility",
					this.getClass().getSimpleName(),
					"setLogSize",
					"Appender Stop" +  logger.getName() );
			return;
		}
		
		SizeBasedTriggeringPolicy<ILoggingEvent> triggeringPolicy = (SizeBasedTriggeringPolicy<ILoggingEvent>)appender.getTriggeringPolicy();
		
		if(triggeringPolicy== null){
			return;
		}

		// The new limit uses the same megabyte unit as initialize, e.g. 5 becomes "5MB".
		size = logSize + LOG_SIZE_UNIT;

		triggeringPolicy.setMaxFileSize(FileSize.valueOf(size));

		trace( "LoggerUtility",
				this.getClass().getSimpleName(),
				"setLogSize",
				"Set new size. " + size );
	}

	private void setLogCount( int maxIndex ){

		// Check Null
		if( logger == null ){
			return;
		}
		RollingFileAppender<ILoggingEvent> appender = (RollingFileAppender<ILoggingEvent>)logger.getAppender(SJCAPPENDER);
		
		if(appender== null){
			return;
		}
		
		if(maxIndex==0){
			logger.detachAppender(SJCAPPENDER);
			trace( "LoggerUtility",
					this.getClass().getSimpleName(),
					"setLogCount",
					"Appender Stop" +  logger.getName() );
			return;
		}

		FixedWindowRollingPolicy rollingPolicy = (FixedWindowRollingPolicy)appender.getRollingPolicy();
		
		if(rollingPolicy== null){
			return;
		}

		
		// Check maxIndex
		if( rollingPolicy.getMaxIndex()!= maxIndex ){
			rollingPolicy.setMaxIndex(maxIndex);
			
			trace( "LoggerUtility",
					this.getClass().getSimpleName(),
					"setLogCount",
					"Set new max index. " + maxIndex );
		}
	}
	public void trace( String module, String className, String method, String msg ){

		// Checking the level first avoids building the bracketed string when the message would be
		// dropped; the string-only trace checks again.
		if( logger.isTraceEnabled() ){
			putLog( module, className, method, msg, LOG_LEVEL_TRACE );
		}
	}

	public void trace( String module, String className, String method, String msg, Throwable t ){

		if( logger.isTraceEnabled() ){
			putLog( module, className, method, msg, t, LOG_LEVEL_TRACE );
		}
	}

	public void debug( String module, String className, String method, String msg ){

		if( logger.isDebugEnabled() ){
			putLog( module, className, method, msg, LOG_LEVEL_DEBUG );
		}
	}

	public void debug( String module, String className, String method, String msg, Throwable t ){

		if( logger.isDebugEnabled() ){
			putLog( module, className, method, msg, t, LOG_LEVEL_DEBUG );
		}
	}

	public void info( String module, String className, String method, String msg ){

		if( logger.isInfoEnabled() ){
			putLog( module, className, method, msg, LOG_LEVEL_INFO );
		}
	}

	public void info( String module, String className, String method, String msg, Throwable t ){

		if( logger.isInfoEnabled() ){
			putLog( module, className, method, msg, t, LOG_LEVEL_INFO );
		}
	}

	public void warn( String module, String className, String method, String msg ){

		if( logger.isWarnEnabled() ){
			putLog( module, className, method, msg, LOG_LEVEL_WARN );
		}
	}

	public void warn( String module, String className, String method, String msg, Throwable t ){

		if( logger.isWarnEnabled() ){
			putLog( module, className, method, msg, t, LOG_LEVEL_WARN );
		}
	}

	public void error( String module, String className, String method, String msg ){

		if( logger.isErrorEnabled() ){
			putLog( module, className, method, msg, LOG_LEVEL_ERROR );
		}
	}

	public void error( String module, String className, String method, String msg, Throwable t ){

		if( logger.isErrorEnabled() ){
			putLog( module, className, method, msg, t, LOG_LEVEL_ERROR );
		}
	}

	/**
	 * The stack trace is appended after a ":" and a line break, so it follows the message text on
	 * new lines inside the same bracketed field.
	 */
	public void putLog( String module, String className, String method, String msg, Throwable t, int logLevel ){
		final StringBuffer logMsg = new StringBuffer();

		logMsg.append( msg );


		StringWriter sw = null;
		PrintWriter pw = null;
		try{
			if( t != null ){
				sw = new StringWriter();
				pw = new PrintWriter(sw);
				t.printStackTrace(pw);
				pw.flush();
				sw.flush();
				logMsg.append(LOG_ITEM_SEPARETOR);
				logMsg.append(LINE_FEED_CODE);
				logMsg.append( sw.toString() );
			}
		}finally{
			try{
				if( sw != null ){
					sw.close();
				}
				if( pw != null ){
					pw.close();
				}
			}catch( Throwable t2 ){
				System.out.println( "Exception occured." );
			}
		}

		putLog( module, className, method, logMsg.toString(), logLevel );
	}

	/**
	 * Produces "[module][class][method][msg]", which the string-only methods then wrap with
	 * process, user and memory fields.
	 */
	public void putLog( String module, String className, String method, String msg, int logLevel ){

		final StringBuffer logMsg = new StringBuffer();

		// Create log
		logMsg.append(SECTION_PAUSE_START);
		logMsg.append( module );
		logMsg.append(SECTION_PAUSE_END);
		logMsg.append(SECTION_PAUSE_START);
		logMsg.append( className );
		logMsg.append(SECTION_PAUSE_END);
		logMsg.append(SECTION_PAUSE_START);
		logMsg.append( method );
		logMsg.append(SECTION_PAUSE_END);
		logMsg.append(SECTION_PAUSE_START);
		logMsg.append( msg );
		logMsg.append(SECTION_PAUSE_END);

		// write log
		putLog( logMsg.toString(), logLevel );
	}

	public void putLog( String msg, int logLevel ){

		if( logLevel == LOG_LEVEL_TRACE ){
			trace( msg );
		}else if( logLevel == LOG_LEVEL_DEBUG ){
			debug( msg );
		}else if( logLevel == LOG_LEVEL_INFO ){
			info( msg );
		}else if( logLevel == LOG_LEVEL_WARN ){
			warn( msg );
		}else if( logLevel == LOG_LEVEL_ERROR ){
			error( msg );
		}else{
			// Any code other than the five constants, e.g. 25000, is logged at info.
			info( msg );
		}
	}

	public void trace( String msg ){

		if( logger.isTraceEnabled() ){
			try{
				// Final line body is "[process][user]" + the bracketed message +
				// "[used/committed/max]"; failures inside the try are printed, not thrown to the
				// caller.
				logger.trace( getUserMsg() + msg + getMemoryInfo());
			}catch( NullPointerException npe ){
				System.out.println( NO_SLF4J_LOGGER_MSG );
				npe.printStackTrace();
			}catch( Throwable t ){
				t.printStackTrace();
			}
		}
	}

	public void debug( String msg ){

		if( logger.isDebugEnabled() ){
			try{
				logger.debug( getUserMsg() + msg  + getMemoryInfo());
			}catch( NullPointerException npe ){
				System.out.println( NO_SLF4J_LOGGER_MSG );
				npe.printStackTrace();
			}catch( Throwable t ){
				t.printStackTrace();
			}
		}
	}

	public void info( String msg ){

		if( logger.isInfoEnabled() ){
			try{
				logger.info( getUserMsg() + msg + getMemoryInfo());
			}catch( NullPointerException npe ){
				System.out.println( NO_SLF4J_LOGGER_MSG );
				npe.printStackTrace();
			}catch( Throwable t ){
				t.printStackTrace();
			}
		}
	}

	public void warn( String msg ){

		if( logger.isWarnEnabled() ){
			try{
				logger.warn( getUserMsg() + msg + getMemoryInfo());
			}catch( NullPointerException npe ){
				System.out.println( NO_SLF4J_LOGGER_MSG );
				npe.printStackTrace();
			}catch( Throwable t ){
				t.printStackTrace();
			}
		}
	}

	public void error( String msg ){

		if( logger.isErrorEnabled() ){
			try{
				logger.error( getUserMsg() + msg + getMemoryInfo());
			}catch( NullPointerException npe ){
				System.out.println( NO_SLF4J_LOGGER_MSG );
				npe.printStackTrace();
			}catch( Throwable t ){
				t.printStackTrace();
			}
		}
	}

	private String getMemoryInfo(){

		final StringBuffer buff = new StringBuffer();

		// Get memory size
		final long usedMemory = SJsdlSystemUtility.getUsedMemory() / CONVERT_BYTE;
		final long commitedMemory = SJsdlSystemUtility.getCommittedMemory() / CONVERT_BYTE;
		final long maxMemory = SJsdlSystemUtility.getMaxMemory() / CONVERT_BYTE;

		// Create message
		buff.append( SECTION_PAUSE_START );
		buff.append( usedMemory );
		buff.append( MEMORY_SIZE_UNIT ).append( MEMORY_SEPARETOR );
		buff.append( commitedMemory );
		buff.append( MEMORY_SIZE_UNIT ).append( MEMORY_SEPARETOR );
		buff.append( maxMemory );
		buff.append( MEMORY_SIZE_UNIT );
		buff.append( SECTION_PAUSE_END );

		return buff.toString();
	}

	private String getUserMsg(){

		final StringBuffer buff = new StringBuffer();

		// Create user message
		buff.append( SECTION_PAUSE_START );
		// Gives "[process][System]" while userInfo keeps its default.
		buff.append( processInfo );
		buff.append( SECTION_PAUSE_END );
		buff.append( SECTION_PAUSE_START );
		buff.append( userInfo );
		buff.append( SECTION_PAUSE_END );

		return buff.toString();
	}
	/**
	 * Call before constructing loggers with relative names; while it is null, getFilePath asks
	 * SJsdlFunctionManager for the directory.
	 */
	public static void setLogPath(String path) {
		SJsdlLogger.logPath = path;
	}
}
