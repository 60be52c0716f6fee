/*
 * Keeps the article screen in step with the pager. On each page selection it records the title and
 * position, marks the article read, fetches its comment count, and sets the progress, collect and
 * source-link views; at the last loaded page it calls loadMore. The scroll callbacks detect a
 * swipe that could not move past the first or last page and show a toast.
 */
package com.eldero.android.zgwh.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eldero.model.blf.ContentService;

// 翻页监听
class ContentPageChangeListener implements ViewPager.OnPageChangeListener {
	private final Content content;
	/**
	 * Stays 0 until a scroll reports a non-zero pixel offset, and is reset to 0 whenever the pager
	 * goes idle.
	 */
	private int edgeHit = 0;

	ContentPageChangeListener(Content content) {
		this.content = content;
	}

	@Override
	public void onPageSelected(int position) {

		// position indexes infoList and loadedFlags, so both must be at least as long as the
		// pager.
		content.currentTitle = content.infoList.get(position).getVc_infotitle();
		content.position = position;
		content.infoList.get(position).setB_isRead(true);
		
		content.infoListService.isRead(String.valueOf(content.infoList.get(position).getI_id()));
		new ContentService().getCommentNum(content.currentTitle, content.commentNumView);
		
		// loadedFlags tells whether this page has finished loading, and the progress views show
		// until it has.
		if (!content.loadedFlags.get(position)) {
			content.progressLayout.setVisibility(View.VISIBLE);
			content.progressBar.setVisibility(View.VISIBLE);
		}
		if (content.loadedFlags.get(position)) {
			content.progressLayout.setVisibility(View.INVISIBLE);
			content.progressBar.setVisibility(View.INVISIBLE);
		}
		if (content.infoList.get(position).isB_isCollect()) {
			content.collectView.setImageResource(R.drawable.article_collect_press);
		} else {
			content.collectView.setClickable(true);
			content.collectView.setImageResource(R.drawable.article_collect);
		}
		// For example, with totalCount 15, selecting position 14 calls loadMore if canLoadMore is
		// set; ContentMessageHandler sets canLoadMore again after its reply.
		if (content.canLoadMore && position == content.totalCount - 1) {
			// 翻页到infoList的末尾时，加载更多
			content.progressLayout.setVisibility(View.VISIBLE);
			content.progressBar.setVisibility(View.VISIBLE);
			content.loadMore();
		}

		if (TextUtils.isEmpty(content.infoList.get(position).getVc_infotitleurl())) {
			// 若没有原文链接，隐藏原文链接的按钮
			content.oritextView.setVisibility(View.GONE);
		} else {
			content.oritextView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (edgeHit == 0) {
			edgeHit = Math.max(edgeHit, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// When idle at item 0 the toast says "first page", or "only one article"
		// when one page view is attached; elsewhere it says "last page".
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// An offset of 0 through a whole scroll means the page did not move, so the swipe hit
			// an edge.
			if (edgeHit == 0) {
				if (content.viewPager.getCurrentItem() == 0) {
					if (content.viewPager.getChildCount() != 1) {
						Toast.makeText(content, "第一页", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(content, "只有一篇文章", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(content, "最后一页", Toast.LENGTH_SHORT).show();
				}
			}
			edgeHit = 0;
		}
	}
}
