/*
 * Dismiss handler that calls cancel on WebViewHuDong's pendingResult however the dialog closed.
 * pendingResult must be set by then.
 */
package com.eldero.android.zgwh.activity;

import android.content.DialogInterface;

/**
 * 功能:界面基础功能——互动页
 */
class WebViewDismissListener implements DialogInterface.OnDismissListener {
    final WebViewHuDong activity;

    WebViewDismissListener(WebViewHuDong activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.pendingResult.cancel();
    }
}
