package com.eldero.android.base.jmportal.adapter;

import android.webkit.WebView;

/**
 * 搜索结果正文页(MainsearchContent)的正文adapter: TouchScriptInvoker 由它取当前页的 webview.
 * 实现它的是本包的 PagerAdapter.
 */
public interface MainSearchContentAdapter {

	WebView getWebView();
}
