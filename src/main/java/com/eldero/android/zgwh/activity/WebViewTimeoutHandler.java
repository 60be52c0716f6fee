/*
 * Handler for WebViewHuDong. On what 1 from WebViewProgressTimerTask, it shows the bad network
 * warning, stops the timer and closes the screen; other codes are ignored.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 功能:界面基础功能——互动页
 */
class WebViewTimeoutHandler extends Handler {
    final WebViewHuDong activity;

    WebViewTimeoutHandler(WebViewHuDong activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(activity, activity.getString(R.string.bad_net_warning), Toast.LENGTH_LONG).show();
            activity.timer.cancel();
            activity.finish();
        }
    }
}
