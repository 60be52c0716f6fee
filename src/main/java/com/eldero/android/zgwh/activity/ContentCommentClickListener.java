package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;

class ContentCommentClickListener implements View.OnClickListener {
	private final Content content;

	ContentCommentClickListener(Content content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(content, ContentCommentList.class);
		// Passes the current article id under "comment_id".
		intent.putExtra("comment_id", content.infoList.get(content.viewPager.getCurrentItem()).getI_id());
		content.startActivity(intent);
	}
}
