/*
 * Toggles the push setting, commits it under PushOrNo at once and swaps the button image. JPush is
 * initialized again only when push is turned on; turning it off changes only the stored flag and
 * the image.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:设置页,消息推送开关(Weimenhui/PushOrNo);关闭在下次启动时生效
 */
class SettingPushClickListener implements View.OnClickListener {
	final Setting setting;

	SettingPushClickListener(Setting setting) {
		this.setting = setting;
	}

	public void onClick(View v) {
		setting.pushEnabled = !setting.pushEnabled;
		setting.preferences.edit().putBoolean("PushOrNo", setting.pushEnabled).commit();
		if (setting.pushEnabled) {
			setting.pushButton.setBackgroundResource(R.drawable.pushopen);
			cn.jpush.android.api.JPushInterface.init(setting.getApplicationContext());
		} else {
			setting.pushButton.setBackgroundResource(R.drawable.pushclose);
		}
	}
}
