/*
 * Shows the page at the "infotitleurl" extra in a WebView built in code and used as the whole
 * content view; nothing else is on screen.
 */
package com.eldero.android.zgwh.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在页内打开文章原文地址 "infotitleurl"
 */
public class ContentOriText extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// 链接在本页内打开, 不交给浏览器
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("infotitleurl"));
	}
}
