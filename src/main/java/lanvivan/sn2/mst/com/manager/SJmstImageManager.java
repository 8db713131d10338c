/*
 * Loads images from classpath resources on first request and caches them in a lazily created
 * static map keyed by resource path, so later requests for the same path get the same
 * BufferedImage. getImage checks the cache and falls back to readImage, which reads through the
 * class loader and stores the result. Any exception, including a missing resource, stores a 1x1
 * ABGR placeholder instead, so a failed path is not retried.
 */
package lanvivan.sn2.mst.com.manager;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class SJmstImageManager {
	//クラス名
	private static final String CLASSNAME = 
		SJmstImageManager.class.getSimpleName();
	
	//イメージ格納マップ
	private static Map<String, BufferedImage> imageMap = null;
	
	//イメージ格納マップ取得
	private static synchronized Map<String, BufferedImage> getImageMap(){
		if(imageMap==null){
			imageMap = new HashMap<String, BufferedImage>();
		}
		return imageMap;
	}
	
	/**
	 * イメージを取得する
	 * @param path		イメージのリソースパス
	 * @return			イメージ
	 */
	public static synchronized BufferedImage getImage(String path){
		BufferedImage image = getImageMap().get(path);
		if(image==null){
			// readImage puts its result into the map itself, so getImage never writes the cache
			// directly.
			image = readImage(path);
		}
		return image;
	}
	
	/**
	 * イメージを読み込む
	 * @param path		イメージのリソースパス
	 */
	private static synchronized BufferedImage readImage(String path){
		//実行ログ
		SJmstApplicationManager.putLog(CLASSNAME, "readImage", "readImage.");
		
		//結果
		BufferedImage image = null;
		
		//読み込み
		try{
			//実行ログ
			SJmstApplicationManager.putLog(CLASSNAME, "readImage", "Read Image:" + path);
			
			//読み込み
			image = ImageIO.read(SJmstImageManager.class.getClassLoader().getResource(path));
		}catch(Exception e){
			//コンソールにエラーログ出力
			e.printStackTrace();
			
			//エラーログ出力
			SJmstApplicationManager.putError(CLASSNAME, "readImage", "error occured", e);
			
			//ダミーイメージを設定
			image = new BufferedImage(1, 1, BufferedImage.TYPE_4BYTE_ABGR);
		}
		
		//イメージを設定
		getImageMap().put(path, image);
		
		//実行ログ
		SJmstApplicationManager.putLog(CLASSNAME, "readImage", "End.");
		
		return image;
	}
}
