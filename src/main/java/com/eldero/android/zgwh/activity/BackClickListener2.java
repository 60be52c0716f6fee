package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:账户绑定,返回按钮
 */
class BackClickListener2 implements View.OnClickListener {
	private final ManagerBind bind;

	BackClickListener2(ManagerBind bind) {
		this.bind = bind;
	}

	@Override
	public void onClick(View v) {
		bind.finish();
	}
}
