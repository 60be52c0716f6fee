package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 功能:天气信息获取位置
 */

class WeatherLocationHandler extends Handler {
    final WeatherActivity weatherActivity;

    WeatherLocationHandler(WeatherActivity weatherActivity) {
        this.weatherActivity = weatherActivity;
    }

    public void handleMessage(Message message) {
        if (message.what == WeatherActivity.LOCATED) {
            // cityCode is saved only when the lookup found one, so a failed lookup keeps the saved
            // key and the next start locates again.
            weatherActivity.cityCode = weatherActivity.locationHelper.getCityCode();
            // A null code only shows a toast; otherwise the forecast is fetched on a new thread.
            if (weatherActivity.cityCode == null) {
                Toast.makeText(weatherActivity, "定位失败...", Toast.LENGTH_SHORT).show();
            } else {
                weatherActivity.prefs.edit().putString("cityCode", weatherActivity.cityCode).commit();
                new WeatherLocationThread(this).start();
            }
        }
        super.handleMessage(message);
    }
}
