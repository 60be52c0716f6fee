/*
 * Pull-down refresh on the message center calls loadPushList again; PushHandler ends the refresh
 * state when the answer arrives.
 */
package com.eldero.android.zgwh.activity;

import com.eldero.platform.component.view.PushRefreshListView;

/**
 * 功能:消息中心,下拉刷新重新请求第一页
 */
class PushRefreshListener implements PushRefreshListView.OnRefreshListener {
	final MessageCenter center;

	PushRefreshListener(MessageCenter center) {
		this.center = center;
	}

	public void onRefresh() {
		center.loadPushList();
	}
}
