package com.eldero.android.zgwh.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 功能:地图标注页,链接都在本页打开
 */
class PoiWebViewClient extends WebViewClient {
	final NewMarkPoiActivity activity;

	PoiWebViewClient(NewMarkPoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
