/*
 * Adapter for the column switcher that lists column entities by name in black and paints the one
 * currently shown in red. The current choice is read once from the Bundle at construction.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.R;
import com.eldero.model.entity.HomeEntity;

import java.util.ArrayList;

/**
 * 更换栏目列表: 当前显示的栏目标红. 第一行可以是代表整个频道的"全部".
 */
public class ColumnChangeAdapter extends ArrayListAdapter<HomeEntity> {

	/**
	 * 当前显示的栏目名
	 */
	private String backName;
	/**
	 * 为 false 时当前显示的是整个频道, 即"全部"
	 */
	private boolean backFlag;

	/**
	 * @param bundle
	 *            "backname" 当前栏目名, "homeinfoname" 频道名, "backflag" 当前是否为频道中的一个栏目
	 */
	public ColumnChangeAdapter(ArrayList<HomeEntity> columns, Activity activity, Bundle bundle) {
		super(activity, columns);
		// A missing key yields a null name and a false flag, so the row matching the all string is
		// highlighted.
		backName = bundle.getString("backname");
		backFlag = bundle.getBoolean("backflag");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.home_select_item, null);
		TextView nameView = (TextView) row.findViewById(R.id.home_select_item_text);
		String name = list.get(position).getVc_name();
		nameView.setText(name);
		// With backFlag true, only the row whose name equals backName is red. With it false, only
		// the row whose name equals the R.string.all text is red. When backFlag is true, a null
		// name would throw in equals.
		boolean current = backFlag ? name.equals(backName) : activity.getString(R.string.all).equals(name);
		nameView.setTextColor(current ? Color.RED : Color.BLACK);
		return row;
	}
}
