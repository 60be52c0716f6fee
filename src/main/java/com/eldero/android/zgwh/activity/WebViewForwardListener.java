package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:界面基础功能——互动页
 */
class WebViewForwardListener implements View.OnClickListener {
    final WebViewHuDong webView;

    WebViewForwardListener(WebViewHuDong webview1) {
        webView = webview1;
    }

    public void onClick(View v) {
        // A click with no forward history is ignored.
        if (webView.webView.canGoForward()) {
            webView.webView.goForward();
        }
    }
}
