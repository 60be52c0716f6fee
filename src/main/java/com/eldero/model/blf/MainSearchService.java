package com.eldero.model.blf;

import android.os.AsyncTask;
import android.os.Handler;

import com.eldero.model.dataparser.ParserResult;
import com.eldero.model.entity.SearchEntity;
import com.eldero.platform.util.HttpUtils;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 全文搜索服务.
 * 请求 KeyWord: InterfaceUrls.getSearchUrl(关键词(去空格, UTF-8 URL 编码), pageIndex), 即 obt_jsearch.jsp?siteId=25
 * &nowpage=&clientType=3&version=3.8.5&uuid=&keyword= (不带 resourceId 和 linages, 每页条数由服务器定).
 * 应答 {"result":"success","isNext":true|false,"list":[{"id","title","description","pubdate"}, ...]}
 * (id 为资讯 id, pubdate 为发布时间, 毫秒数).
 * 完成时总是给 handler 发 what 123: 成功 arg1 = 1, obj 为本页的 ArrayList&lt;SearchEntity&gt;; 失败 arg1 = 0.
 */
public class MainSearchService {

	/**
	 * 最近一次解析成功的应答是否还有下一页(应答的 "isNext")
	 */
	public static boolean isNext;

	/**
	 * 搜第 page 页(从 1 开始)
	 */
	public class KeyWord extends AsyncTask<String, Void, ArrayList<SearchEntity>> {
		private Handler handler;
		private String url;

		public KeyWord(String keyword, int page, Handler handler) {
			this.handler = handler;
			url = InterfaceUrls.getInstance().getSearchUrl(encode(keyword), page);
		}

		@Override
		protected ArrayList<SearchEntity> doInBackground(String... params) {
			return parseSearchList(HttpUtils.request(url));
		}

		@Override
		protected void onPostExecute(ArrayList<SearchEntity> results) {
			TaskMessage.send(handler, 123, results != null, results);
		}
	}

	/**
	 * 解析搜索应答(有原文链接的结果另带 infotitleurl), 失败返回 null
	 */
	static ArrayList<SearchEntity> parseSearchList(String result) {
		JSONObject object = ParserResult.parse(result);
		if (object == null) {
			return null;
		}
		try {
			ArrayList<SearchEntity> results = new ArrayList<SearchEntity>();
			JSONArray list = object.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				SearchEntity entity = new SearchEntity();
				entity.setId(item.optString("id"));
				entity.setTitle(item.optString("title"));
				entity.setDescription(item.optString("description"));
				entity.setPubDate(item.optString("pubdate"));
				entity.setVc_infotitleurl(item.optString("infotitleurl"));
				results.add(entity);
			}
			isNext = object.optBoolean("isNext", false);
			return results;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 关键词按 UTF-8 编码后放进地址; 空格先去掉, 与地址构造器的处理相同
	 */
	static String encode(String keyword) {
		return HttpUtils.encode(keyword.replaceAll(" ", ""));
	}
}
