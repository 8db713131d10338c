/*
 * Parses a GUM reply string into a return code and a response map, with nested JSON objects and
 * arrays turned into Map and List values. setJSONData must run first; until then the getters give
 * empty strings and an empty map.
 */
package lanvivan.sn2.sdl.com.gum.data;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GUM(easygui.cgi)からの応答データ。<br>
 * 受信形式: {"returnCode":戻りコード,"response":{応答項目}}<br>
 * 応答項目の入れ子はList、Mapになる。
 */
public class SJsdlGUMResponseData {

	private String jsonData = "";

	private String returnCode = "";

	private Map<String, Object> responseMap = new HashMap<String, Object>();

	/**
	 * 応答のJSON文字列を取り込む。
	 * @param jsonData JSON文字列(1行)
	 */
	public void setJSONData(String jsonData) {
		this.jsonData = jsonData;
		try {
			JSONObject json = new JSONObject(jsonData);
			returnCode = json.optString("returnCode", "");
			JSONObject response = json.optJSONObject("response");
			// A missing or non-object "response" yields an empty map rather than null, so callers
			// can read it without a null check.
			responseMap = response == null ? new HashMap<String, Object>() : response.toMap();
		} catch (JSONException e) {
			// On unparseable text the raw string is still kept in jsonData, but the code and map
			// are reset so stale values from an earlier reply never remain.
			returnCode = "";
			responseMap = new HashMap<String, Object>();
		}
	}

	public String getJSONData() {
		return jsonData;
	}

	public Map<String, Object> getResponseMap() {
		return responseMap;
	}

	public String getReturnCode() {
		return returnCode;
	}
}
