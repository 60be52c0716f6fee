package com.eldero.model.blf;

import android.os.AsyncTask;
import android.os.Handler;

import com.eldero.model.entity.SearchEntity;
import com.eldero.platform.util.HttpUtils;
import com.eldero.urls.InterfaceUrls;

import java.util.ArrayList;

/**
 * 栏目内搜索服务.
 * 请求 KeyWord: InterfaceUrls.getSearchUrlWithResource(关键词(去空格, UTF-8 URL 编码), pageIndex, resourceId), 即
 * obt_jsearch.jsp?keyword=&siteId=25&clientType=3&uuid=&version=3.8.5&linages=15&nowpage=&resourceId=.
 * 应答同全文搜索: {"result":"success","isNext":true|false,"list":[{"id","title","description","pubdate","infotitleurl"}]}.
 * 完成时先把本页结果放进 arry, 再总是给 handler 发 what 123: 成功 arg1 = 1; 失败 arg1 = 0, arry 为空列表.
 */
public class ColumnSearchService {

	/**
	 * 最近一页的结果, 123 到达时读取
	 */
	public static ArrayList<SearchEntity> arry = new ArrayList<SearchEntity>();

	/**
	 * 在资源 resourceId 里搜第 page 页(从 1 开始)
	 */
	public class KeyWord extends AsyncTask<String, Void, ArrayList<SearchEntity>> {
		private Handler handler;
		private String url;

		public KeyWord(String keyword, int page, Handler handler, int resourceId) {
			this.handler = handler;
			url = InterfaceUrls.getInstance().getSearchUrlWithResource(MainSearchService.encode(keyword), page, resourceId);
		}

		@Override
		protected ArrayList<SearchEntity> doInBackground(String... params) {
			return MainSearchService.parseSearchList(HttpUtils.request(url));
		}

		@Override
		protected void onPostExecute(ArrayList<SearchEntity> results) {
			if (results != null) {
				arry = results;
			} else {
				arry = new ArrayList<SearchEntity>();
			}
			TaskMessage.send(handler, 123, results != null, null);
		}
	}
}
