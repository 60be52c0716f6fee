package com.eldero.android.base.jmportal.adapter;

import android.webkit.WebView;

/**
 * 收藏正文页(CollectionContent)的正文adapter: TouchScriptInvoker 由它取当前页的 webview.
 * 实现它的是 ContentPagerAdapter.
 */
public interface CollectionContentAdapter {

	WebView getWebView();
}
