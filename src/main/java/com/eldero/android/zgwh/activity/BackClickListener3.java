package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:消息中心返回按钮
 */
class BackClickListener3 implements View.OnClickListener {
	final MessageCenter center;

	BackClickListener3(MessageCenter center) {
		this.center = center;
	}

	public void onClick(View v) {
		center.finish();
	}
}
