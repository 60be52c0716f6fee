/*
 * Opens comments for the search result on the pager's current page. It chooses either the writing
 * screen or the comment list from the shared comment count, and passes the title as "infotitle".
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.model.blf.ContentService;

/**
 * 功能:搜索结果正文,评论(无评论时写评论,否则看评论列表)
 */
class CommentClickListener implements View.OnClickListener {
	private final MainsearchContent content;

	CommentClickListener(MainsearchContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("infotitle", content.searchList.get(content.viewPager.getCurrentItem()).getTitle());
		// Only the exact string "0" selects the writing screen; a null or any other count opens
		// the list.
		if ("0".equals(ContentService.commentNum)) {
			intent.setClass(content, ContentCommentary.class);
		} else {
			intent.setClass(content, ContentCommentList.class);
		}
		content.startActivityForResult(intent, 0);
	}
}
