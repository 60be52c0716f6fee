/*
 * On a footer click, loads the next list page unless a next-page load is already running.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:栏目列表,点击列表底部加载下一页
 */
class InfolistFootClickListener implements View.OnClickListener {
	private final Infolist infolist;

	InfolistFootClickListener(Infolist infolist) {
		this.infolist = infolist;
	}

	@Override
	public void onClick(View v) {
		if (!infolist.isLoadingMore) {
			infolist.loadNextPage();
		}
	}
}
