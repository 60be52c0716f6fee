/*
 * Ends a cache clear on the settings screen. It dismisses the progress dialog if it is showing,
 * toasts success when arg1 is 1 and failure otherwise, and starts a fresh size count.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 功能:设置页,清除缓存(SettingService.ClearCache)结束后关闭进度框并重新计算缓存大小
 */
class SettingHandler extends Handler {
	final Setting setting;

	SettingHandler(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void handleMessage(Message msg) {
		if (setting.progressDialog != null && setting.progressDialog.isShowing()) {
			setting.progressDialog.dismiss();
		}
		Toast.makeText(setting, msg.arg1 == 1 ? "缓存已清除" : "清除缓存失败", Toast.LENGTH_SHORT).show();
		setting.loadCacheSize();
		super.handleMessage(msg);
	}
}
