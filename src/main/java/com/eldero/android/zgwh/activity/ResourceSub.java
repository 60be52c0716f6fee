/*
 * Lists subscribable resources for the category given in the intent and fetches catalogue pages
 * one after another. A row is marked subscribed when the home list holds an entry flagged "r" with
 * the same id. A row whose type is not "1" and that has sub-categories opens another ResourceSub
 * for that category, so the screen nests itself one level per tap. A failed page shows a network
 * toast and stops any further paging.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.SubscribeListAdapter;
import com.eldero.android.base.jmportal.listener.BackClickListener;
import com.eldero.model.blf.HomeService;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.SubEntity;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 资源订阅: 列出可订阅的栏目, 首页已有的算已订阅. 有下级分类的项点进去列出它的分类("cateid").
 * 分类接口应答 {"result":"success","list":[{"resourceid","resourcename","resourcepic","remark","time",
 * "resourcetype","hansoncate"}]}.
 */
public class ResourceSub extends BaseActivity {

	private ArrayList<SubEntity> subList = new ArrayList<SubEntity>();
	private SubscribeListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titlelist);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		((TextView) findViewById(R.id.title)).setText(title == null ? "资源订阅" : title);
		View backButton = findViewById(R.id.back);
		// 作为首页标签页时没有上一页
		if ("homeTab".equals(intent.getStringExtra("from"))) {
			backButton.setVisibility(View.GONE);
		} else {
			backButton.setOnClickListener(new BackClickListener("backfinsh", this, null));
		}

		ListView listView = (ListView) findViewById(R.id.titlelist);
		adapter = new SubscribeListAdapter(subList, this, 0, new Handler());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SubEntity entity = subList.get(position);
				// 与 SubscribeListAdapter 显示箭头的条件相同
				if (!"1".equals(entity.getResourceType()) && "1".equals(entity.getHanSonCate())) {
					Intent sonIntent = new Intent(ResourceSub.this, ResourceSub.class);
					sonIntent.putExtra("cateid", String.valueOf(entity.getResourceId()));
					sonIntent.putExtra("title", entity.getResourceName());
					startActivity(sonIntent);
				}
			}
		});

		// Paging starts at 1; loadPage requests the following pages itself.
		loadPage(1);
	}

	/**
	 * 目录一页一页地取, 应答有下一页(isNext)时接着取下一页
	 */
	private void loadPage(final int page) {
		// A missing cateid is sent as an empty string.
		String cateId = getIntent().getStringExtra("cateid");
		new JsonRequestTask() {
			@Override
			protected void onPostExecute(JSONObject object) {
				if (object == null) {
					Toast.makeText(ResourceSub.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
					return;
				}
				// The subscribed set is rebuilt for each page, so a later page reflects home-list
				// changes made in between.
				HashSet<String> subscribed = new HashSet<String>();
				for (HomeEntity home : new HomeService().getHomeList()) {
					if ("r".equals(home.getVc_flag())) {
						subscribed.add(String.valueOf(home.getI_id()));
					}
				}
				JSONArray list = object.optJSONArray("list");
				// A missing list counts as an empty page, and the isNext check below still runs.
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject item = list.optJSONObject(i);
					SubEntity entity = new SubEntity();
					// optInt gives 0 and optString an empty string when a key is missing, so a
					// partial item still makes a row.
					entity.setResourceId(item.optInt("resourceid"));
					entity.setResourceName(item.optString("resourcename"));
					entity.setResourcePic(item.optString("resourcepic"));
					entity.setRemark(item.optString("remark"));
					entity.setTime(item.optString("time"));
					entity.setResourceType(item.optString("resourcetype"));
					entity.setHanSonCate(item.optString("hansoncate"));
					// Matched on the id as a string, since the set holds String.valueOf of each
					// home id.
					entity.setSub(subscribed.contains(item.optString("resourceid")));
					subList.add(entity);
				}
				adapter.notifyDataSetChanged();
				// A page is requested only after the previous answer arrives, so rows keep the
				// server's order and a failed page ends the chain.
				if (object.optBoolean("isNext")) {
					loadPage(page + 1);
				}
			}
		}.execute(InterfaceUrls.getInstance().getBookCatesUrl("0", page, 0, cateId == null ? "" : cateId, 0));
	}
}
