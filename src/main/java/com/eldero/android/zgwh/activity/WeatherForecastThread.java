/*
 * Background fetch of the forecast for the activity's cityCode. The raw reply goes to forecastJson
 * and the parsed form to cityWeather, then startRequest runs.
 */
package com.eldero.android.zgwh.activity;

import com.eldero.urls.InterfaceUrls;
import com.eldero.platform.util.HttpUtils;

/**
 * 功能:天气预报
 */

class WeatherForecastThread extends Thread {
    final WeatherActivity weatherActivity;

    WeatherForecastThread(WeatherActivity weatherActivity) {
        this.weatherActivity = weatherActivity;
    }

    public void run() {
        weatherActivity.forecastJson = HttpUtils.request(InterfaceUrls.getInstance().getWeatherUrl(weatherActivity.cityCode));
        weatherActivity.cityWeather = weatherActivity.parser.parserWeatherJson(weatherActivity.forecastJson);
        weatherActivity.startRequest();
        // cityCode is saved under "cityCode" only after the fetch, parse and startRequest have
        // returned. The existing parser is reused.
        weatherActivity.prefs.edit().putString("cityCode", weatherActivity.cityCode).commit();
    }
}
