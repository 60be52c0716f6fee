package com.eldero.android.zgwh.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 功能:地图导航页,链接都在本页打开
 */
class NavigateWebViewClient extends WebViewClient {
	final NavigateWebView activity;

	NavigateWebViewClient(NavigateWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
