/*
 * Runs the same city lookup as the search button when the search box fires an editor action,
 * storing the trimmed text as selectedCity first.
 */
package com.eldero.android.zgwh.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 功能:手动选择城市页,输入框按下搜索/回车键时查找
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final HotCitySelectActivity activity;

	SearchEditorActionListener(HotCitySelectActivity activity) {
		this.activity = activity;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 回车键会有按下和抬起两次回调,只在按下时查找
		if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.selectedCity = activity.searchEdit.getText().toString().trim();
			activity.selectCity(activity.selectedCity);
		}
		// Returning true consumes every action, including the key-up that was skipped above.
		return true;
	}
}
