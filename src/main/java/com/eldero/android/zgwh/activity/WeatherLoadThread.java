/*
 * Background first load of the forecast for the activity's cityCode. It fetches the raw reply,
 * parses it into cityWeather and then calls startRequest.
 */
package com.eldero.android.zgwh.activity;

import com.eldero.urls.InterfaceUrls;
import com.eldero.model.dataparser.ParserWeather;
import com.eldero.platform.util.HttpUtils;

/**
 * 功能:获取天气
 */

class WeatherLoadThread extends Thread {
    final WeatherActivity weatherActivity;

    WeatherLoadThread(WeatherActivity weatherActivity) {
        this.weatherActivity = weatherActivity;
    }

    /**
     * Runs off the UI thread, and the raw forecast reply is kept in forecastJson.
     */
    public void run() {
        weatherActivity.forecastJson = HttpUtils.request(InterfaceUrls.getInstance().getWeatherUrl(weatherActivity.cityCode));
        // A new ParserWeather is made here before its first use, and WeatherCurrentThread later
        // relies on it. Unlike WeatherForecastThread, this thread does not save cityCode.
        weatherActivity.parser = new ParserWeather();
        weatherActivity.cityWeather = weatherActivity.parser.parserWeatherJson(weatherActivity.forecastJson);
        weatherActivity.startRequest();
    }
}
