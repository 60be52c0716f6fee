/*
 * Shows a non-cancelable, indeterminate progress dialog and starts the cache clear; SettingHandler
 * dismisses that dialog when the clear reports back.
 */
package com.eldero.android.zgwh.activity;

import android.app.ProgressDialog;
import android.view.View;

/**
 * 功能:设置页,点击清除缓存
 */
class SettingClearCacheClickListener implements View.OnClickListener {
	final Setting setting;

	SettingClearCacheClickListener(Setting setting) {
		this.setting = setting;
	}

	public void onClick(View v) {
		setting.progressDialog = ProgressDialog.show(setting, "", "正在清除缓存...", true, false);
		setting.clearCache();
	}
}
