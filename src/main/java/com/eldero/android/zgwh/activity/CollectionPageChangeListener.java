/*
 * Keeps a CollectionContent screen in step with its ViewPager. Each page selection updates that
 * activity's contentId, startIndex, progress views and collect icon, and may ask it to load more.
 * After a drag settles, it shows a toast if the user tried to move before the first page.
 * scrollOffset links two callbacks: onPageScrolled records the drag's pixel offset, and
 * onPageScrollStateChanged reads it and resets it when the pager goes idle.
 */
package com.eldero.android.zgwh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

class CollectionPageChangeListener implements ViewPager.OnPageChangeListener  {
	
	final CollectionContent content;
	/**
	 * Zero means no pixel movement was seen during the current drag; it is reset to 0 each time
	 * scrolling goes idle.
	 */
	int scrollOffset;

	CollectionPageChangeListener(CollectionContent content)
	{
		this.content=content;
		scrollOffset=0;
	}
	
	@Override
	public void onPageSelected(int position) {
		// The progress indicator follows this page's loaded flag: shown when false, hidden when
		// true.
		content.contentId = content.collections.get(position).getVc_infotitle();
		// The font dialog shows startIndex again after redrawing, so it follows the page shown.
		content.startIndex = position;
		if (!content.loadedFlags.get(position)) {
			content.progressLayout.setVisibility(View.VISIBLE);
			content.progressBar.setVisibility(View.VISIBLE);
		}

		if (content.loadedFlags.get(position)) {
			content.progressLayout.setVisibility(View.INVISIBLE);
			content.progressBar.setVisibility(View.INVISIBLE);
		}

		// On the page at index collectionCount - 1, while needsLoad is set, the progress views are
		// shown and incrementAndNotify asks the activity for the next batch.
		if (content.needsLoad && (position == content.collectionCount - 1)) {
			content.progressLayout.setVisibility(View.VISIBLE);
			content.progressBar.setVisibility(View.VISIBLE);
			content.incrementAndNotify();
		}

		// The icon shows whether this article's id is already stored in collectionData.
		if (content.collectionData.isExist(String.valueOf(content.collections.get(position).getI_id()))) {
			content.collectButton.setImageResource(R.drawable.article_collect_press);
		} else {
			content.collectButton.setImageResource(R.drawable.article_collect);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While the value is 0, each callback may set it, and once it is nonzero it is kept.
		// Over-scrolling backward from page 0 reports only 0 pixels, which leaves it at 0.
		if (scrollOffset == 0) {
			scrollOffset = Math.max(scrollOffset, positionOffsetPixels);
		}
	}
	

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Idle on item 0 with no pixel movement means the drag went nowhere, that is, an
			// attempt to go before the first page.
			if (0 == scrollOffset
					&& content.viewPager.getCurrentItem() == 0) {
				// getChildCount counts the pager's attached page views, and exactly one child
				// selects the single-article message.
				if (content.viewPager.getChildCount() != 1) {

					Toast.makeText(content, "第一页", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(content, "只有一篇文章", Toast.LENGTH_SHORT).show();
				}

			}
			scrollOffset = 0;
		}
	}

}
