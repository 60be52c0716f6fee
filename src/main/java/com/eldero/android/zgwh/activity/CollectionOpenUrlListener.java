/*
 * Opens the source link of the collection on the current pager page in whichever app handles
 * ACTION_VIEW for that URI. A null or empty link does nothing.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

//原文点击监听
class CollectionOpenUrlListener implements View.OnClickListener {
	private final CollectionContent content;

	CollectionOpenUrlListener(CollectionContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// The pager's current index picks the item, so it must stay within the bounds of
		// collections.
		String linkurl = content.collections.get(content.viewPager.getCurrentItem())
				.getVc_infotitleurl();
		System.out.println("微博栏目查看原文信息=========>" + linkurl);
		if (linkurl != null && linkurl.length() > 0 && !"".equals(linkurl)) {
			Uri uri = Uri.parse(linkurl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			content.startActivity(intent);
		}
	}
}
