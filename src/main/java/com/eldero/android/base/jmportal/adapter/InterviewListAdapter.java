/*
 * Interview list that is the plain news list adapter, with the activity-first argument order and
 * rows drawn by InfoListAdapter.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;

import com.eldero.model.entity.InfoEntity;

import java.util.ArrayList;

/**
 * 访谈列表, 行与 InfoListAdapter 相同.
 */
public class InterviewListAdapter extends InfoListAdapter {

	public InterviewListAdapter(Activity activity, ArrayList<InfoEntity> infoList) {
		super(infoList, activity);
	}
}
