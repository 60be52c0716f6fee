/*
 * Opens the source link of the article on the current pager page with ACTION_VIEW. A null or empty
 * link does nothing, and ContentPageChangeListener hides the button for such pages.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// 原文点击监听
class ContentOpenUrlListener implements View.OnClickListener {
	private final Content content;

	ContentOpenUrlListener(Content content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		String linkurl = content.infoList.get(content.viewPager.getCurrentItem()).getVc_infotitleurl();
		if (linkurl != null && linkurl.length() > 0 && !"".equals(linkurl)) {
			Uri uri = Uri.parse(linkurl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			content.startActivity(intent);
		}
	}
}
