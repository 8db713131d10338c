/*
 * Turns untyped GUM response values into new List and Map copies, giving an empty collection for
 * null or any other type, so callers can iterate without type checks.
 */
package lanvivan.sn2.sdl.com.gum.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GUMの応答項目(Object)をList、Mapとして扱うためのユーティリティ。
 */
public class SJsdlTextConvertUtility {

	private SJsdlTextConvertUtility() {
	}

	/**
	 * @param obj 応答項目
	 * @return Listの場合はその要素、それ以外は空のList
	 */
	public static List<Object> castList(Object obj) {
		List<Object> list = new ArrayList<Object>();
		if (obj instanceof List) {
			list.addAll((List<?>) obj);
		}
		return list;
	}

	/**
	 * @param obj 応答項目
	 * @return Mapの場合はその要素、それ以外は空のMap
	 */
	public static Map<String, Object> castMap(Object obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (obj instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
				// Keys are converted with String.valueOf, so a null key becomes "null", and keys
				// with the same text collapse to the last one visited.
				map.put(String.valueOf(entry.getKey()), entry.getValue());
			}
		}
		return map;
	}
}
