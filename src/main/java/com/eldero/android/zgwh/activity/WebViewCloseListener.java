package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:界面基础功能——互动页
 */
class WebViewCloseListener implements View.OnClickListener {
    final WebViewHuDong webView;

    WebViewCloseListener(WebViewHuDong webview1) {
        webView = webview1;
    }

    public void onClick(View v) {
        // Closes the interactive page at once, ignoring any WebView back history.
        webView.finish();
    }
}
