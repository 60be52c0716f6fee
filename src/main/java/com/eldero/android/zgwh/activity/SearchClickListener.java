/*
 * On click, stores the trimmed search box text as the activity's selectedCity and looks that city
 * up with selectCity.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:手动选择城市页,按输入的城市名查找
 */
class SearchClickListener implements View.OnClickListener {
	final HotCitySelectActivity activity;

	SearchClickListener(HotCitySelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.selectedCity = activity.searchEdit.getText().toString().trim();
		activity.selectCity(activity.selectedCity);
	}
}
