package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.model.entity.SearchEntity;

import java.util.ArrayList;

/**
 * 功能:搜索结果正文,接收加载更多的结果(what 123,arg1为1成功/0失败,obj为本页结果)
 */
class LoadHandler extends Handler {
	private final MainsearchContent content;

	LoadHandler(MainsearchContent content) {
		this.content = content;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 1 && msg.obj != null) {
			content.entityList = (ArrayList<SearchEntity>) msg.obj;
			// One false per new result keeps checkedList index-aligned with searchList.
			for (int i = 0; i < content.entityList.size(); i++) {
				content.checkedList.add(false);
			}
			content.searchList.addAll(content.entityList);
			content.pagerAdapter.notifyDataSetChanged();
			// The page listener finds the last page through totalCount.
			content.totalCount = content.searchList.size();
		} else {
			// loadMore raised count before the request; the page was not loaded.
			content.count--;
		}
		content.firstLoad = false;
		content.progressLayout.setVisibility(View.GONE);
		content.progressBar.setVisibility(View.GONE);
		// Loading is allowed again whether or not anything was added.
		content.canLoad = true;
		super.handleMessage(msg);
	}
}
