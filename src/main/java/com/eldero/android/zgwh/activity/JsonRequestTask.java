package com.eldero.android.zgwh.activity;

import android.os.AsyncTask;

import com.eldero.platform.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 在后台取一个接口地址的 JSON 应答. 子类在 onPostExecute 里收到它; 网络失败、解析失败或 result 不是
 * "success" 时收到 null.
 */
abstract class JsonRequestTask extends AsyncTask<String, Void, JSONObject> {

	@Override
	protected JSONObject doInBackground(String... urls) {
		String result = HttpUtils.request(urls[0]);
		if (result == null) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(result);
			if ("success".equals(object.optString("result"))) {
				return object;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 标题、评论等中文参数拼进地址前先编码
	 */
	static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
