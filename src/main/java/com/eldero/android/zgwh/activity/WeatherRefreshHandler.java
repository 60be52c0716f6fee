package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 功能:天气信息刷新
 */

class WeatherRefreshHandler extends Handler {
    final WeatherActivity weatherActivity;

    WeatherRefreshHandler(WeatherActivity weatherActivity) {
        this.weatherActivity = weatherActivity;
    }

    public void handleMessage(Message message) {
        // Only CURRENT_LOADED, sent by WeatherCurrentThread, refreshes the views on this handler's
        // thread.
        if (message.what == WeatherActivity.CURRENT_LOADED) {
            weatherActivity.updateViews();
        }
        super.handleMessage(message);
    }
}
