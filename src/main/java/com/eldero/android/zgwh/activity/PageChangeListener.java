package com.eldero.android.zgwh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 功能:搜索结果正文,翻页时更新收藏图标,翻到最后一条时加载更多
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final MainsearchContent content;

	PageChangeListener(MainsearchContent content) {
		this.content = content;
	}

	@Override
	public void onPageSelected(int position) {
		content.pageIndex = position;
		// A page whose content has not finished loading shows the spinner.
		if (content.checkedList.get(position)) {
			content.progressLayout.setVisibility(View.INVISIBLE);
			content.progressBar.setVisibility(View.INVISIBLE);
		} else {
			content.progressLayout.setVisibility(View.VISIBLE);
			content.progressBar.setVisibility(View.VISIBLE);
		}
		if (content.collectionData.isExist(String.valueOf(content.searchList.get(position).getId()))) {
			content.collectButton.setImageResource(R.drawable.article_collect_press);
		} else {
			content.collectButton.setClickable(true);
			content.collectButton.setImageResource(R.drawable.article_collect);
		}
		// The last loaded result asks for the next page; LoadHandler sets canLoad again.
		if (content.canLoad && position == content.totalCount - 1) {
			content.progressLayout.setVisibility(View.VISIBLE);
			content.progressBar.setVisibility(View.VISIBLE);
			content.loadMore();
		}
	}
}
