/*
 * Passes the chosen font-size dialog item index straight to the settings screen's applyFontSize.
 */
package com.eldero.android.zgwh.activity;

import android.content.DialogInterface;

/**
 * 功能:设置页,选择正文字号后更新字号和显示的文字(font_pos由对话框保存)
 */
class SettingFontSizeListener implements DialogInterface.OnClickListener {
	final Setting setting;

	SettingFontSizeListener(Setting setting) {
		this.setting = setting;
	}

	public void onClick(DialogInterface dialog, int which) {
		setting.applyFontSize(which);
	}
}
