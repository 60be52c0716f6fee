package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;

import com.eldero.model.entity.SearchEntity;

import java.util.ArrayList;

/**
 * 全站搜索(MainSearch)的结果列表, 与 SearchResultAdapter 相同.
 */
public class SearchResultAdapter2 extends SearchResultAdapter {

	public SearchResultAdapter2(ArrayList<SearchEntity> entities, Activity activity) {
		super(entities, activity);
	}
}
