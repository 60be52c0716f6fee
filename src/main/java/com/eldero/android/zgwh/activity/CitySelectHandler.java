/*
 * Handles the location result on the city screen. Message 2, while the progress dialog is still
 * showing, dismisses it and reads the city code from the locator. It then either reports failure
 * or returns the code as the activity result.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.zgwh.activity.helper.LocationHelper;

/**
 * 功能:手动选择城市页,"自动定位"完成(what 2)后带回定位城市的cityCode
 */
class CitySelectHandler extends Handler {
	final HotCitySelectActivity activity;

	CitySelectHandler(HotCitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 进度框已被取消(或已处理过一次定位结果)时不再处理
		if (msg.what == 2 && activity.locatingDialog != null && activity.locatingDialog.isShowing()) {
			activity.locatingDialog.dismiss();
			activity.cityCode = activity.locator.getCityCode();
			// A null code means location failed, and the screen stays open.
			if (activity.cityCode == null) {
				Toast.makeText(activity, "定位失败...", Toast.LENGTH_SHORT).show();
			} else {
				activity.selectedCity = LocationHelper.city;
				Intent intent = new Intent();
				intent.setClass(activity, WeatherActivity.class);
				intent.putExtra("cityCode", activity.cityCode);
				// The caller receives RESULT_OK with cityCode. The WeatherActivity class set on
				// the intent does not start anything here.
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}
		super.handleMessage(msg);
	}
}
