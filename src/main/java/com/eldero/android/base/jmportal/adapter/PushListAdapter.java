/*
 * Push message list that maps each PushListEntity's title, summary and time onto the shared news
 * row from InfoListAdapter.bindRow.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.model.entity.PushListEntity;

import java.util.ArrayList;

/**
 * 消息中心的推送消息列表: 每行标题、摘要和时间.
 */
public class PushListAdapter extends ArrayListAdapter<PushListEntity> {

	public PushListAdapter(ArrayList<PushListEntity> pushList, Activity activity) {
		super(activity, pushList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PushListEntity push = list.get(position);
		// The same time rule applies here: the time text must be empty or numeric.
		return InfoListAdapter.bindRow(activity, convertView, push.getInfoTitle(), push.getSubText(),
				push.getInfotime());
	}
}
