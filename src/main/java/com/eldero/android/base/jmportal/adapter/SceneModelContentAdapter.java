package com.eldero.android.base.jmportal.adapter;

import android.webkit.WebView;

/**
 * 情景模式正文页(SceneModelContent)的正文adapter: TouchScriptInvoker 由它取当前页的 webview.
 * 实现它的是 InfoContentPagerAdapter.
 */
public interface SceneModelContentAdapter {

	WebView getWebView();
}
