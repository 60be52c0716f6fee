/*
 * Comment button: it passes the current article title under "infotitle" and uses request code 0.
 * When the static comment count is "0" it opens the comment writer, and otherwise the comment
 * list.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.model.blf.ContentService;

class ContentCommentEntryListener implements View.OnClickListener {
	private final Content content;

	ContentCommentEntryListener(Content content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.putExtra("infotitle", content.infoList.get(content.viewPager.getCurrentItem()).getVc_infotitle());

		System.out.println("查看本文章的title是不是匹配===========>"
						+ content.infoList.get(content.viewPager.getCurrentItem()).getVc_infotitle());
		// The count is compared as a string, so null or any value other than "0" leads to the
		// comment list.
		if ("0".equals(ContentService.commentNum)) {

			intent.setClass(content, ContentCommentary.class);
		} else {
			intent.setClass(content, ContentCommentList.class);
		}

		content.startActivityForResult(intent, 0);
	}
}
