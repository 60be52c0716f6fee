package com.eldero.android.zgwh.activity;

import android.os.AsyncTask;

import com.eldero.model.dataparser.ParserResult;
import com.eldero.platform.util.HttpUtils;

import org.json.JSONObject;

/**
 * 在后台取一个接口地址的 JSON 应答. 子类在 onPostExecute 里收到它; 网络失败、解析失败或 result 不是
 * "success" 时收到 null.
 */
abstract class JsonRequestTask extends AsyncTask<String, Void, JSONObject> {
	private boolean post;

	JsonRequestTask() {
	}

	/**
	 * post 为 true 时参数放进 POST 正文(带密码的请求)
	 */
	JsonRequestTask(boolean post) {
		this.post = post;
	}

	@Override
	protected JSONObject doInBackground(String... urls) {
		return ParserResult.parse(HttpUtils.request(urls[0], post));
	}

	/**
	 * 标题、评论等中文参数拼进地址前先编码
	 */
	static String encode(String text) {
		return HttpUtils.encode(text);
	}
}
