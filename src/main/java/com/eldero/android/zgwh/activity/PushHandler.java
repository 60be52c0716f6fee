/*
 * Handles a push-list answer for the message center. On success it either appends the page while
 * loading more, or replaces the list and adapter. It shows the footer again only if the server
 * reports a next page. Whatever the result, it resets the loading flag, spinners and refresh
 * state, and it shows the empty hint when the list is null or empty.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.base.jmportal.adapter.PushListAdapter;
import com.eldero.model.blf.PushService;
import com.eldero.model.entity.PushListEntity;

import java.util.ArrayList;

/**
 * 功能:消息中心,接收推送列表(what 0,obj为列表,arg1为1成功/0失败)
 */
class PushHandler extends Handler {
	final MessageCenter center;

	PushHandler(MessageCenter center) {
		this.center = center;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			ArrayList<PushListEntity> list = (ArrayList<PushListEntity>) msg.obj;
			if (msg.arg1 == 1 && list != null) {
				// With no earlier list, a next-page answer is handled like a first page.
				if (center.loadingMore && center.pushList != null) {
					center.morePushList = list;
					center.pushList.addAll(list);
					center.pushAdapter.notifyDataSetChanged();
				} else {
					center.pushList = list;
					center.pushAdapter = new PushListAdapter(list, center);
					center.pushListView.setAdapter(center.pushAdapter);
				}
				// 服务器还有下一页才显示"加载更多"
				center.pushListView.removeFooterView(center.footerView);
				// The footer was removed just above, so at most one copy is ever attached.
				if (PushService.isNext && center.pushList.size() > 0) {
					center.pushListView.addFooterView(center.footerView);
				}
			}
			center.loadingMore = false;
			center.footerTextView.setVisibility(View.VISIBLE);
			center.footerProgressBar.setVisibility(View.GONE);
			center.progressLayout.setVisibility(View.GONE);
			center.progressBar.setVisibility(View.GONE);
			center.pushListView.setVisibility(View.VISIBLE);
			center.pushListView.onRefreshComplete();
			// 没有消息时显示空白提示
			int empty = center.pushList == null || center.pushList.size() == 0 ? View.VISIBLE : View.GONE;
			center.collectionBackButton.setVisibility(empty);
			center.collectionBackText.setVisibility(empty);
		}
		super.handleMessage(msg);
	}
}
