/*
 * Steps the map navigation page's WebView forward in its history, if it can.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:地图导航页,前进
 */
class ForwardClickListener implements View.OnClickListener {
	private final NavigateWebView activity;

	ForwardClickListener(NavigateWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no forward entry, the tap does nothing.
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
