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
		// Passes the current article title under "infotitle", as the comment button does.
		intent.putExtra("infotitle", content.infoList.get(content.viewPager.getCurrentItem()).getVc_infotitle());
		content.startActivity(intent);
	}
}
