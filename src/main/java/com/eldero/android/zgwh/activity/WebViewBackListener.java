package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:界面基础功能——互动页
 */
class WebViewBackListener implements View.OnClickListener {
    final WebViewHuDong webView;

    WebViewBackListener(WebViewHuDong webview1) {
        webView = webview1;
    }

    public void onClick(View v) {
        // Does nothing when there is no back history, and never closes the screen.
        if (webView.webView.canGoBack()) {
            webView.webView.goBack();
        }
    }
}
