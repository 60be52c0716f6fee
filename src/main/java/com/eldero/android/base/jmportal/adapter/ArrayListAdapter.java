/*
 * Base list adapter that serves rows straight from a shared ArrayList by index. Count and items
 * read the list live, so changes show after notifyDataSetChanged, and subclasses supply only
 * getView.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 行就是 list 的元素, 按下标. list 由页面持有, 页面改动后 notifyDataSetChanged; 子类只写 getView.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Activity activity;
	protected ArrayList<T> list;

	public ArrayListAdapter(Activity activity, ArrayList<T> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so a row's id changes when elements move.
		return position;
	}
}
