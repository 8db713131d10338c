package lanvivan.sn2.mst.com.manager;

import lanvivan.sn2.mst.com.util.localization.SJmstWordDictionary;
import lanvivan.sn2.sdl.com.localization.SJsdlWordDictionary;

public class SJmstWordManager {
	/**
	 * ガイダンスメッセージを取得する
	 * @param key	キー
	 * @return		メッセージ
	 */
	public static final String getGuidance(String key){
		return SJmstWordDictionary.getGuidance(key);
	}
	
	/**
	 * メッセージを取得する
	 * @param key	キー
	 * @return		メッセージ
	 */
	public static final String getMessage(String key){
		return SJmstWordDictionary.getMessage(key);
	}
	
	/**
	 * 対処方法を取得する
	 * @param key	キー
	 * @return		対処方法
	 */
	public static final String getMeasure(String key){
		return SJmstWordDictionary.getMeasure(key);
	}
	
	/**
	 * アイコンIDを取得する
	 * @param key	キー
	 * @return		アイコンID
	 */
	public static final String getIconID(String key){
		return SJmstWordDictionary.getIconID(key);
	}
	
	/**
	 * 機能名を取得する
	 * @param key	キー
	 * @return		機能名
	 */
	public static final String getFunctionName(String key){
		return SJsdlWordDictionary.getFunctionName(key);
	}
	
	/**
	 * モデルタイプ名を取得する
	 * @param key	キー
	 * @return			モデルタイプ名
	 */
	public static final String getModelTypeName(String key){
		return SJsdlWordDictionary.getModelTypeName(key);
	}
}
