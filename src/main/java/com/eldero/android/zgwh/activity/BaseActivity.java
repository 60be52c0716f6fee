/*
 * Base activity that stores each newly created screen in the static context field.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 界面基类. context 为最近创建的界面, 供没有 Context 参数的地方(如 InterfaceUrls)使用.
 */
public class BaseActivity extends Activity {
	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The field is overwritten on every onCreate, so it holds the latest created screen, not
		// necessarily the visible one.
		context = this;
	}
}
