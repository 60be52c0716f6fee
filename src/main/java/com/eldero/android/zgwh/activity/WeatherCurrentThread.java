/*
 * Background fetch of the current weather for the activity's cityCode. The reply is parsed into
 * currentWeather, then a CURRENT_LOADED message asks the handler's thread to redraw.
 */
package com.eldero.android.zgwh.activity;

import android.os.Message;

import com.eldero.urls.InterfaceUrls;
import com.eldero.platform.util.HttpUtils;

/**
 * 功能:天气
 */

class WeatherCurrentThread extends Thread {
    final WeatherActivity weatherActivity;

    WeatherCurrentThread(WeatherActivity weatherActivity) {
        this.weatherActivity = weatherActivity;
    }

    public void run() {
        String result = HttpUtils.request(InterfaceUrls.getInstance().getWeatherSkUrl(weatherActivity.cityCode));
        // parser must already be set, as WeatherLoadThread and WeatherLocationThread do.
        weatherActivity.currentWeather = weatherActivity.parser.parserCurrentWeatherJson(result);
        Message message = new Message();
        // CURRENT_LOADED makes WeatherRefreshHandler call updateViews.
        message.what = WeatherActivity.CURRENT_LOADED;
        weatherActivity.refreshHandler.sendMessage(message);
    }
}
