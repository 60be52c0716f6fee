package com.eldero.android.zgwh.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 功能:访谈列表,下拉刷新第一页,上拉加载下一页
 */
class InterviewRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private final InterviewInfoList interview;

	InterviewRefreshListener(InterviewInfoList interview) {
		this.interview = interview;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		interview.reloadData();
		// Offline no request was sent, so nothing would end the pull.
		if (!interview.isLoadingMore) {
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// loadNextPage reads the last shown item, so an empty list has no next page.
		if (interview.infoList.size() > 0) {
			interview.loadNextPage();
		}
		if (!interview.isRequesting) {
			refreshView.onRefreshComplete();
		}
	}
}
