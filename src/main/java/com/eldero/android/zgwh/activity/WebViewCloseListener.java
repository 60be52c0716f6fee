/*
 * Click handler that closes the WebViewHuDong screen by calling finish on it.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:界面基础功能——互动页
 */
class WebViewCloseListener implements View.OnClickListener {
    final WebViewHuDong activity;

    WebViewCloseListener(WebViewHuDong activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
