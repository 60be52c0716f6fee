package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;

/**
 * 功能:天气城市选择
 */

class WeatherCitySelectListener implements View.OnClickListener {
    final WeatherActivity weatherActivity;

    WeatherCitySelectListener(WeatherActivity weatherActivity) {
        this.weatherActivity = weatherActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(weatherActivity, HotCitySelectActivity.class);
        // SELECT_CITY is the request code, so the chosen city comes back to onActivityResult with
        // it.
        weatherActivity.startActivityForResult(intent, WeatherActivity.SELECT_CITY);
    }
}
