/*
 * Steps the map navigation page's WebView back one page in its history, if it can.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:地图导航页,后退
 */
class NavigateBackClickListener implements View.OnClickListener {
	private final NavigateWebView activity;

	NavigateBackClickListener(NavigateWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// On the first page, the tap does nothing.
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
	}
}
