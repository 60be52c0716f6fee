/*
 * Shows the sub-columns of the HomeEntity passed in the intent as a plain text list, and opens
 * SceneModelInfolist for the tapped one. The sub-column list is fetched once in onCreate with a
 * JsonRequestTask. Each parsed entry is added to resources and its name to adapter in the same
 * order, so a row's position indexes straight into resources. A null reply only shows the
 * bad-network toast and leaves the list empty.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.listener.BackClickListener;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 场景模式: 列出 "homeEntity" 下的子栏目, 点一项进入该栏目的资讯列表. 子栏目接口应答
 * {"result":"success","list":[{"resourceid","resourcename","contenttype"}]}.
 */
public class SceneModel extends BaseActivity {

	private ArrayList<ResourceEntity> resources = new ArrayList<ResourceEntity>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titlelist);
		// homeEntity must be in the intent: its name titles the page and its id picks the
		// sub-column URL at the end of onCreate.
		HomeEntity homeEntity = (HomeEntity) getIntent().getSerializableExtra("homeEntity");
		((TextView) findViewById(R.id.title)).setText(homeEntity.getVc_name());
		findViewById(R.id.back).setOnClickListener(new BackClickListener("backfinsh", this, null));
		ListView listView = (ListView) findViewById(R.id.titlelist);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SceneModel.this, SceneModelInfolist.class);
				// The position is used as a direct index because no header view is added to this
				// list.
				intent.putExtra("resEntity", resources.get(position));
				startActivity(intent);
			}
		});

		new JsonRequestTask() {
			@Override
			protected void onPostExecute(JSONObject object) {
				if (object == null) {
					Toast.makeText(SceneModel.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
					return;
				}
				JSONArray list = object.optJSONArray("list");
				// A reply without "list" adds nothing; optInt and optString give 0 and empty text
				// for missing fields, so a partial entry still gets a row.
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject item = list.optJSONObject(i);
					ResourceEntity resource = new ResourceEntity();
					resource.setI_id(item.optInt("resourceid"));
					resource.setVc_resname(item.optString("resourcename"));
					resource.setVc_contenttype(item.optString("contenttype"));
					resources.add(resource);
					adapter.add(resource.getVc_resname());
				}
			}
		}.execute(InterfaceUrls.getInstance().getSonCateUrl(homeEntity.getI_id()));
	}
}
