/*
 * Background forecast load started by WeatherLocationHandler once a located city code is known. It
 * reaches the activity through the handler and repeats WeatherLoadThread's steps: fetch into
 * forecastJson, parse with a new ParserWeather into cityWeather, then call startRequest.
 */
package com.eldero.android.zgwh.activity;

import com.eldero.urls.InterfaceUrls;
import com.eldero.model.dataparser.ParserWeather;
import com.eldero.platform.util.HttpUtils;

/**
 * 功能:天气
 */

class WeatherLocationThread extends Thread {
    final WeatherLocationHandler locationHandler;

    WeatherLocationThread(WeatherLocationHandler weatherLocationHandler) {
        locationHandler = weatherLocationHandler;
    }

    public void run() {
        locationHandler.weatherActivity.forecastJson = HttpUtils.request(InterfaceUrls.getInstance().getWeatherUrl(locationHandler.weatherActivity.cityCode));
        locationHandler.weatherActivity.parser = new ParserWeather();
        locationHandler.weatherActivity.cityWeather = locationHandler.weatherActivity.parser.parserWeatherJson(locationHandler.weatherActivity.forecastJson);
        locationHandler.weatherActivity.startRequest();
    }
}
