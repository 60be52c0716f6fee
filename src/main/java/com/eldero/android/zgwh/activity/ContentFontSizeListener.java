/*
 * Font-size button: it shows the font dialog through SettingService, passing one
 * ContentFontSizeChoiceListener that is made in the constructor and reused for every dialog.
 */
package com.eldero.android.zgwh.activity;

import android.content.DialogInterface;
import android.view.View;

import com.eldero.model.blf.SettingService;

// 改变字体大小的按钮
class ContentFontSizeListener implements View.OnClickListener {
	final Content content;
	DialogInterface.OnClickListener listener;

	ContentFontSizeListener(Content content) {
		this.content = content;
		listener=new ContentFontSizeChoiceListener(this);
	}

	@Override
	public void onClick(View v) {
		SettingService service = new SettingService();
		service.showFontSizeDialog(content, listener);
	}
}
