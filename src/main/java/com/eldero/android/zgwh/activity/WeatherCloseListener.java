/*
 * Click handler that closes WeatherActivity by calling finish on it.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:天气
 */

class WeatherCloseListener implements View.OnClickListener {
    final WeatherActivity weatherActivity;

    WeatherCloseListener(WeatherActivity weatherActivity) {
        this.weatherActivity = weatherActivity;
    }

    public void onClick(View v) {
        weatherActivity.finish();
    }
}
