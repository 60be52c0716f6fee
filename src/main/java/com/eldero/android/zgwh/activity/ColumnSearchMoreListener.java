/*
 * Footer click handler: it swaps the footer text for a progress bar and asks the search screen to
 * load the next page.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

//加载更多监听
class ColumnSearchMoreListener implements View.OnClickListener {
	private final ColumnSearch search;

	ColumnSearchMoreListener(ColumnSearch search) {
		this.search = search;
	}

	@Override
	public void onClick(View v) {
		search.footText.setVisibility(View.GONE);
		search.footProgress.setVisibility(View.VISIBLE);
		search.loadMore();
	}
}
