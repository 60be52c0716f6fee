/*
 * Handler that redraws the binding list on any message, whatever its what value, by notifying
 * ManagerBind's bindAdapter.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 功能:账户绑定,绑定状态变化后重画列表
 */
class BindHandler extends Handler {
	private final ManagerBind bind;

	BindHandler(ManagerBind bind) {
		this.bind = bind;
	}

	@Override
	public void handleMessage(Message msg) {
		bind.bindAdapter.notifyDataSetChanged();
		super.handleMessage(msg);
	}
}
