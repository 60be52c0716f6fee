package com.eldero.model.dataparser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门户接口应答的外层: 每个 obt_*.jsp 都答一个 JSON 对象, "result" 为 "success" 或 "fail".
 */
public class ParserResult {

	/**
	 * 应答是 JSON 对象且 result 为 "success" 时返回它; 应答为 null(请求失败)、不是 JSON 或 result
	 * 不是 "success" 时返回 null
	 */
	public static JSONObject parse(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(json);
			if ("success".equals(object.optString("result"))) {
				return object;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
