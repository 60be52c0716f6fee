/*
 * Closes the message center screen when its back button is clicked.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:消息中心返回按钮
 */
class MessageCenterBackClickListener implements View.OnClickListener {
	final MessageCenter center;

	MessageCenterBackClickListener(MessageCenter center) {
		this.center = center;
	}

	public void onClick(View v) {
		center.finish();
	}
}
