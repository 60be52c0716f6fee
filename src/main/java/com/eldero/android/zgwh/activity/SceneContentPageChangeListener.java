package com.eldero.android.zgwh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 功能:情景模式正文,翻页时标记已读,翻到最后一篇时加载更多
 */
class SceneContentPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final SceneModelContent content;

	SceneContentPageChangeListener(SceneModelContent content) {
		this.content = content;
	}

	@Override
	public void onPageSelected(int position) {
		content.currentPosition = position;
		content.infoList.get(position).setB_isRead(true);
		content.infoListService.isRead(content.infoList.get(position).getI_id() + "");
		// A page whose content has not finished loading shows the spinner.
		if (content.readFlags.get(position)) {
			content.progressLayout.setVisibility(View.INVISIBLE);
			content.progressBar.setVisibility(View.INVISIBLE);
		} else {
			content.progressLayout.setVisibility(View.VISIBLE);
			content.progressBar.setVisibility(View.VISIBLE);
		}
		// The last loaded entry asks for the next page; the handler sets canLoadMore again.
		if (content.canLoadMore && position == content.infoList.size() - 1) {
			content.progressLayout.setVisibility(View.VISIBLE);
			content.progressBar.setVisibility(View.VISIBLE);
			content.loadMore();
		}
	}
}
