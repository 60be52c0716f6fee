/*
 * Share button that ignores clicks within 800 ms of the last accepted one. For example, clicks at
 * 1000, 1500 and 1800 ms open share at 1000 and 1800 only.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

class ContentThrottledClickListener implements View.OnClickListener {
	private final Content content;
	// 分享按钮防止重复点击的变量
	long lastClickTime = 0;
	long clickTime;

	ContentThrottledClickListener(Content content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// 分享
		clickTime = System.currentTimeMillis();
		if (clickTime - lastClickTime >= 800) {
			lastClickTime = clickTime;
			content.showShare(content, content.buildShareContent());
		}
	}
}
