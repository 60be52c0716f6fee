/*
 * Grid adapter for channel reordering that shows one channel name per cell, read from the title
 * list by position. After the page moves entries in that list and refreshes, the cells follow the
 * new order.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.R;

import java.util.ArrayList;

/**
 * 栏目排序的拖动格子: 每格一个栏目名. 拖动后由排序页移动 titleList 再刷新.
 */
public class ChannelDragAdapter extends ArrayListAdapter<String> {

	public ChannelDragAdapter(Activity activity, ArrayList<String> titleList) {
		super(activity, titleList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused and only their text is reset.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.home_select_item, null);
		}
		((TextView) convertView.findViewById(R.id.home_select_item_text)).setText(list.get(position));
		return convertView;
	}
}
