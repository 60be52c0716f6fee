/*
 * Timer task that WebViewHuDongClient schedules on each page start to catch a slow load.
 */
package com.eldero.android.zgwh.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 功能:界面基础功能——互动页
 */
class WebViewProgressTimerTask extends TimerTask {
    final WebViewHuDongClient client;

    WebViewProgressTimerTask(WebViewHuDongClient client) {
        this.client = client;
    }

    public void run() {
        // The task runs on the Timer thread, so it only sends what 1 to the activity's handler.
        // Below 100 percent progress the timer is stopped. Otherwise the check repeats every 100
        // ms until onPageFinished cancels it.
        if (client.activity.webView.getProgress() < 100) {
            Message message = new Message();
            message.what = 1;
            client.activity.handler.sendMessage(message);
            client.activity.timer.cancel();
            client.activity.timer.purge();
        }
    }
}
