/*
 * Hands the original link of the search result now shown in the pager to an activity that views
 * it, through ACTION_VIEW.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 功能:搜索结果正文,查看原文
 */
class OriginalTextClickListener implements View.OnClickListener {
	private final MainsearchContent content;

	OriginalTextClickListener(MainsearchContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// The pager's current item is also the result's index in searchList.
		String linkurl = content.searchList.get(content.viewPager.getCurrentItem()).getVc_infotitleurl();
		// A null or empty link leaves the tap with no effect.
		if (linkurl != null && linkurl.length() > 0) {
			content.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkurl)));
		}
	}
}
