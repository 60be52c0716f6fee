/*
 * Flips the weather flag on the settings screen, commits it under isWeather and shows the open or
 * closed image to match; the push switch uses the same two images.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:设置页,首页天气开关(Weimenhui/isWeather)
 */
class SettingWeatherClickListener implements View.OnClickListener {
	final Setting setting;

	SettingWeatherClickListener(Setting setting) {
		this.setting = setting;
	}

	public void onClick(View v) {
		setting.weatherEnabled = !setting.weatherEnabled;
		setting.preferences.edit().putBoolean("isWeather", setting.weatherEnabled).commit();
		setting.weatherButton.setBackgroundResource(setting.weatherEnabled ? R.drawable.pushopen
				: R.drawable.pushclose);
	}
}
