/*
 * Builds the one-line JSON request sent to GUM: callers set service and action, put parameters
 * into the map from getRequestMap, then call getJSONData, which nests that map under "request".
 */
package lanvivan.sn2.sdl.com.gum.data;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * GUM(easygui.cgi)への要求データ。<br>
 * 送信形式: {"service":サービス,"action":アクション,"request":{パラメータ}}
 */
public class SJsdlGUMRequestData {

	private String service = "";

	private String action = "";

	/** 要求パラメータ */
	private Map<String, Object> requestMap = new LinkedHashMap<String, Object>();

	public void setService(String service) {
		this.service = service;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Returns the live map, not a copy, so whatever the caller puts here is sent by the next
	 * getJSONData call.
	 */
	public Map<String, Object> getRequestMap() {
		return requestMap;
	}

	/**
	 * @return 送信するJSON文字列(1行)
	 */
	public String getJSONData() {
		JSONObject json = new JSONObject();
		json.put("service", service);
		json.put("action", action);
		json.put("request", new JSONObject(requestMap));
		return json.toString();
	}
}
