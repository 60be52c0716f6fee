/*
 * Starts the share flow on the owning CollectionContent, ignoring clicks that arrive within 800 ms
 * of the last accepted one.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

class DebounceClickListener implements View.OnClickListener{
	/**
	 * Time of the last accepted click in milliseconds; its start value of 0 lets the first click
	 * through.
	 */
	long lastClickTime = 0;
	final CollectionContent content;
	DebounceClickListener(CollectionContent content)
	{
		this.content=content;
	}
	@Override
	public void onClick(View v) {
		// 预防用户快速点击
		if (System.currentTimeMillis() - lastClickTime >= 800) {
			lastClickTime = System.currentTimeMillis();
			content.shareMethod(content,content.createShare());
		}
	}

}
