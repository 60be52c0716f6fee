/*
 * Hot-city tap handler that passes the name at the tapped position in cityNames to selectCity.
 * Positions must match the order in the array.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 功能:手动选择城市页,点击热门城市
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	final HotCitySelectActivity activity;

	CityItemClickListener(HotCitySelectActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectCity(activity.cityNames[position]);
	}
}
