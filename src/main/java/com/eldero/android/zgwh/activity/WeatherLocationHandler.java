package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 功能:天气信息获取位置
 */

class WeatherLocationHandler extends Handler {
    final WeatherActivity weatherActivity;

    WeatherLocationHandler(WeatherActivity weatherActivity1) {
        weatherActivity = weatherActivity1;
    }

    public void handleMessage(Message message) {
        if (message.what == WeatherActivity.LEVEL_TWO) {
            // cityCode is saved before the null check, so a failed lookup also writes the cityCode
            // key.
            weatherActivity.cityCode = weatherActivity.weatherLoader.getCityCode();
            weatherActivity.prefs.edit().putString("cityCode", weatherActivity.cityCode).commit();
            // A null code only shows a toast; otherwise the forecast is fetched on a new thread.
            if (weatherActivity.cityCode == null) {
                Toast.makeText(weatherActivity, "定位失败...", Toast.LENGTH_SHORT).show();
            } else {
                new WeatherLocationThread(this).start();
            }
        }
        super.handleMessage(message);
    }
}
