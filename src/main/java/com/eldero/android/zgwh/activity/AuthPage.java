/*
 * Authorization screen that shows its layout and finishes through FinishClickListener when the
 * close view is tapped.
 */
package com.eldero.android.zgwh.activity;

import android.os.Bundle;

/**
 * 授权页, 点关闭即结束
 */
public class AuthPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authpage);
		findViewById(R.id.authpage_close).setOnClickListener(new FinishClickListener(this));
	}
}
