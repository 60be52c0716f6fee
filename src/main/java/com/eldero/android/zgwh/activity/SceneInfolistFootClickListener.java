/*
 * Asks the scene info list for its next page when the list footer is clicked, unless a next-page
 * load is already in flight.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:情景模式列表,点击列表底部加载下一页
 */
class SceneInfolistFootClickListener implements View.OnClickListener {
	private final SceneModelInfolist infolist;

	SceneInfolistFootClickListener(SceneModelInfolist infolist) {
		this.infolist = infolist;
	}

	@Override
	public void onClick(View v) {
		if (!infolist.isLoadingMore) {
			infolist.loadNextPage();
		}
	}
}
