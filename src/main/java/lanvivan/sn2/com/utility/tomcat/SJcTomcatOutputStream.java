package lanvivan.sn2.com.utility.tomcat;

import java.io.IOException;
import java.io.OutputStream;

import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;

/**
 * 標準出力をロガーに出力させるストリーム
 *
 */
public class SJcTomcatOutputStream extends OutputStream {

	/** アプリログロガー */
	SJcLoggerInterface logger = null;
	
	private static final String ENCODE = "UTF-8";
	
	private static final String LOG_FUNCTION = "SN2";
	private static final String LOG_TITLE = "Jetty";
	private static final String LOG_SUBTITLE = "Stdout";
	
	/**
	 * コンストラクタ
	 * @param logger アプリログロガー
	 */
	public SJcTomcatOutputStream(SJcLoggerInterface logger) {
		
		this.logger = logger;
	}
	
	
	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		
		// nullならnullpointer
		// 配列の最後を超えるようならIndexOutOfBound
		// を吐くので事前にチェック
		checkParameter(b, off, len);

		// 書き込むものが無いなら何もしない
		if(len == 0 ){
			return;
		}
		
		// 既にログが出てるなら、ここで飛ばす
		try{
			
			// コールスタック取得
			Throwable  th = new Throwable();
			StackTraceElement[] elements = th.getStackTrace();
			for(StackTraceElement element : elements){
				// SJcLoggerでログが出力された場合には
				// ここで飛ばす
				String className = element.getClassName();
				if(className.contains("SJcLogger")){
					return;
				}
			}
			
			String logString = new String(b, off, len, ENCODE);
			
			// 改行文字除去
			logString = stripCRLF(logString);
			
			// 長さ0でなければログに出力する
			if(0 != logString.length()){
				logger.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,  logString);
			}
		}catch(Throwable e){
			// ログ出力に失敗しても続行
			// ログ出力の失敗をログに
			// 出力しようとするとループする可能性があるので
			// ログ出力はしない
		}
	}

	/**
	 * 末尾の改行文字を除去する。
	 * 末尾のLFを1つ除去し、その後に末尾のCRを1つ除去する。
	   
	   \r\n  -> 削除
	   \r    -> 削除
	   \n    -> 削除
	 * @param logString 対象文字列
	 * @return 末尾の改行文字を除去した文字列
	 */
	private String stripCRLF(String logString) {

		// LINE FEED(LF)
		if(logString.endsWith("\n")){
			logString = logString.substring(0, logString.length() - 1);
		}
		// CARRIAGE RETURN(CR)
		if(logString.endsWith("\r")){
			logString = logString.substring(0, logString.length() - 1);
		}

		return logString;
	}

	// 1バイト単位の書き込みは無視する
	@Override
	public void write(int b) throws IOException {
	}

	/**
	 * バイト配列の境界チェックを行う。
	 * @param b チェックする配列
	 * @param off オフセット
	 * @param len 長さ
	 */
	private void checkParameter(byte[] b, int off, int len) throws IOException {
		
		if(null == b){
			throw new NullPointerException();
		}
		if(off < 0 || off > b.length || len < 0 ||off + len > b.length || off + len < 0
				){
				throw new IndexOutOfBoundsException();
		}
	}

}
