/*
 * Applies a loaded page of comments to ContentCommentList. Message 123 refreshes or creates the
 * adapter, shows or hides the load-more footer and updates the count; any other message sets the
 * count to (0).
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.platform.util.NetworkUtils;

class ContentCommentListHandler extends Handler {
	private final ContentCommentList list;

	ContentCommentListHandler(ContentCommentList list) {
		this.list = list;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 123) {

			// During load-more the adapter already wraps commentList, so a refresh is enough; the
			// first load builds the adapter.
			if (list.loading) {// 更新
				list.commentAdapter.notifyDataSetChanged();
			} else {
				list.commentAdapter = list.new CommentAdapter(list.commentList);
				list.listView.setAdapter(list.commentAdapter);
			}

			// The footer stays only while the reply says there is a next page and the network is
			// up.
			if ("true".equals(list.nextPage) && NetworkUtils.isNetworkAvailable(list)) {
				list.listView.addFooterView(list.footView);
			} else {
				list.listView.removeFooterView(list.footView);
			}
			list.countView.setText("(" + list.totalCount + ")");
			list.footTextView.setVisibility(View.VISIBLE);
			list.footProgressBar.setVisibility(View.INVISIBLE);
		} else {

			list.countView.setText("(0)");
		}
	}
}
