package com.eldero.android.base.jmportal.adapter;

import android.view.View;

/**
 * 爆料正文页的正文adapter: 当前页是包着 R.id.content_webview 的布局, TouchScriptInvoker 在其中找 webview.
 */
public interface RevelationContentAdapter {

	View getWebView();
}
