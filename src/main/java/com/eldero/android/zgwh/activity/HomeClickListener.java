/*
 * Finishes the NavigateWebView activity it was built with whenever the bound view is clicked.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:地图导航页,关闭页面
 */
class HomeClickListener implements View.OnClickListener {
	private final NavigateWebView activity;

	HomeClickListener(NavigateWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
