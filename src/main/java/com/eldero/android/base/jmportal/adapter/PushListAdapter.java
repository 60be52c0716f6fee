package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldero.model.entity.PushListEntity;

import java.util.ArrayList;

/**
 * 消息中心的推送消息列表: 每行标题、摘要和时间.
 */
public class PushListAdapter extends BaseAdapter {

	private ArrayList<PushListEntity> pushList;
	private Activity activity;

	public PushListAdapter(ArrayList<PushListEntity> pushList, Activity activity) {
		this.pushList = pushList;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return pushList.size();
	}

	@Override
	public Object getItem(int position) {
		return pushList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PushListEntity push = pushList.get(position);
		return InfoListAdapter.bindRow(activity, convertView, push.getInfoTitle(), push.getSubText(),
				push.getInfotime());
	}
}
