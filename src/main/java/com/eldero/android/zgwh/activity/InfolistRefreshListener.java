package com.eldero.android.zgwh.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 功能:栏目列表,下拉刷新第一页,上拉加载下一页
 */
class InfolistRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private final Infolist infolist;

	InfolistRefreshListener(Infolist infolist) {
		this.infolist = infolist;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		infolist.reloadData();
		// Offline no request was sent, so nothing would end the pull.
		if (!Infolist.isRequesting) {
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// loadNextPage reads the last shown item, so an empty list has no next page.
		if (infolist.infoList.size() > 0) {
			infolist.loadNextPage();
		}
		if (!infolist.isLoadingMore) {
			refreshView.onRefreshComplete();
		}
	}
}
