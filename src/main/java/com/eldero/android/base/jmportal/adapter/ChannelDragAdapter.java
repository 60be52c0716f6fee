package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.R;

import java.util.ArrayList;

/**
 * 栏目排序的拖动格子: 每格一个栏目名. 拖动后由排序页移动 titleList 再刷新.
 */
public class ChannelDragAdapter extends BaseAdapter {

	Activity activity;
	ArrayList<String> titleList;

	public ChannelDragAdapter(Activity activity, ArrayList<String> titleList) {
		this.activity = activity;
		this.titleList = titleList;
	}

	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public Object getItem(int position) {
		return titleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.home_select_item, null);
		}
		((TextView) convertView.findViewById(R.id.home_select_item_text)).setText(titleList.get(position));
		return convertView;
	}
}
