/*
 * Shows a paged list of tip-offs as two-line rows of content and time. page counts the pages
 * received so far. Each load asks for page + 1 and raises page only on success, so a failed page
 * is asked for again on the next footer click. The footer is taken off while a load runs. It is
 * put back when the server reports a next page, or after a failure once a page has loaded.
 */
package com.eldero.android.zgwh.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.listener.BackClickListener;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 信息爆料列表, 标题取 "title". 爆料接口应答 {"result":"success","isNext":true|false,"list":[{"content","time"}]},
 * 点页脚取下一页.
 */
public class RevelationInfolist extends BaseActivity {

	private ArrayList<HashMap<String, String>> revelations = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter adapter;
	private ListView listView;
	private View footView;
	/**
	 * 已取到的页数
	 */
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titlelist);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.back).setOnClickListener(new BackClickListener("backfinsh", this, null));
		adapter = new SimpleAdapter(this, revelations, android.R.layout.simple_list_item_2, new String[] {
				"content", "time" }, new int[] { android.R.id.text1, android.R.id.text2 });
		listView = (ListView) findViewById(R.id.titlelist);
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadNextPage();
			}
		});
		// 页脚在 setAdapter 之前加上(loadNextPage 先拿掉), 只认这时加的页脚的版本上以后也能再加
		listView.addFooterView(footView);
		listView.setAdapter(adapter);
		// page starts at 0, so this first load asks for page 1.
		loadNextPage();
	}

	/**
	 * 取第 page + 1 页加在后面; 取时收起页脚, 还有下一页(isNext)时再加上
	 */
	private void loadNextPage() {
		// Taking the footer off first means it cannot be clicked again while the request runs.
		listView.removeFooterView(footView);
		new JsonRequestTask() {
			@Override
			protected void onPostExecute(JSONObject object) {
				if (object == null) {
					Toast.makeText(RevelationInfolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
							.show();
					// 取不到的页可再点页脚取
					if (page > 0) {
						listView.addFooterView(footView);
					}
					// If the first page failed, no footer comes back and nothing on this screen
					// asks for it again.
					return;
				}
				// Raised before the list is read, so a success answer with no list still counts as
				// a received page.
				page++;
				JSONArray list = object.optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject item = list.optJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("content", item.optString("content"));
					map.put("time", item.optString("time"));
					revelations.add(map);
				}
				adapter.notifyDataSetChanged();
				if (object.optBoolean("isNext")) {
					listView.addFooterView(footView);
				}
			}
		}.execute(InterfaceUrls.getInstance().getBrokeListUrl(0, page + 1));
	}
}
