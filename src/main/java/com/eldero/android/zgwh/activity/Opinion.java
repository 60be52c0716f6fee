/*
 * Reuses the Suggestion screen and, once its onCreate has run, overwrites the tv_title text with a
 * fixed title.
 */
package com.eldero.android.zgwh.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 设置里的意见反馈: 与 Suggestion 同一个提交流程, 只是标题固定
 */
public class Opinion extends Suggestion {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
	}
}
