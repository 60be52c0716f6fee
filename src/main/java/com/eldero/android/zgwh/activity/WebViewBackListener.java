/*
 * Click handler that moves WebViewHuDong's webView back one page when its history allows, and does
 * nothing otherwise.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:界面基础功能——互动页
 */
class WebViewBackListener implements View.OnClickListener {
    final WebViewHuDong activity;

    WebViewBackListener(WebViewHuDong activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        }
    }
}
