/*
 * Search-result content pager. SearchEntity lists pass through ContentPagerAdapter unchanged, so
 * pages, tag and font handling are shared. The class adds only the MainSearchContentAdapter type.
 */
package com.eldero.android.base.jmportal.adapter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eldero.android.zgwh.activity.MainsearchContent;
import com.eldero.android.zgwh.activity.helper.TouchScriptInvoker;
import com.eldero.model.entity.SearchEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索结果正文页: 搜索结果即资讯, 页面同 ContentPagerAdapter.
 */
public class PagerAdapter extends ContentPagerAdapter implements MainSearchContentAdapter {

	public PagerAdapter(ArrayList<SearchEntity> searchList, ViewPager viewPager, MainsearchContent content,
			TouchScriptInvoker pageHelper, HashMap<String, View> map, ArrayList<Boolean> checkedList, Bundle bundle) {
		super(searchList, viewPager, content, pageHelper, map, checkedList, bundle);
	}
}
