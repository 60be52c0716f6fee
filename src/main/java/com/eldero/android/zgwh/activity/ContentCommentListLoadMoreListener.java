/*
 * Load-more footer of the comment list: offline it drops the footer and shows a toast; online it
 * moves to the next page and starts loading behind a spinner.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.platform.util.NetworkUtils;

class ContentCommentListLoadMoreListener implements View.OnClickListener {
	private final ContentCommentList list;

	ContentCommentListLoadMoreListener(ContentCommentList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(list)) {
			Toast.makeText(list, "网络不通，无法请求更多评论", Toast.LENGTH_SHORT).show();
			list.listView.removeFooterView(list.footView);
			return;
		}
		// page is raised before startLoad, and loading tells the handler to refresh the adapter
		// rather than rebuild it.
		list.page++;
		list.loading = true;
		list.footTextView.setVisibility(View.INVISIBLE);
		list.footProgressBar.setVisibility(View.VISIBLE);
		list.startLoad();
	}
}
