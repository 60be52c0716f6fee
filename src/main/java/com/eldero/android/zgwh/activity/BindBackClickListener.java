/*
 * Back button for account binding that simply finishes the ManagerBind screen.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:账户绑定,返回按钮
 */
class BindBackClickListener implements View.OnClickListener {
	private final ManagerBind bind;

	BindBackClickListener(ManagerBind bind) {
		this.bind = bind;
	}

	@Override
	public void onClick(View v) {
		bind.finish();
	}
}
