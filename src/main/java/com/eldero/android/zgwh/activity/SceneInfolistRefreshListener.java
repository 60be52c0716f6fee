package com.eldero.android.zgwh.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 功能:情景模式列表,下拉刷新第一页,上拉加载下一页
 */
class SceneInfolistRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private final SceneModelInfolist infolist;

	SceneInfolistRefreshListener(SceneModelInfolist infolist) {
		this.infolist = infolist;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Offline, reloadData ends the pull itself.
		infolist.reloadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// loadNextPage reads the last shown entry, so an empty list has no next page.
		if (infolist.infoList.size() > 0) {
			infolist.loadNextPage();
		} else {
			refreshView.onRefreshComplete();
		}
	}
}
