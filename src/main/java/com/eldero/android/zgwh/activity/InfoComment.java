/*
 * Reuses ContentCommentary's screen and submit path, only changing the title.
 */
package com.eldero.android.zgwh.activity;

import android.os.Bundle;

/**
 * 周边正文的评论页: 与 ContentCommentary 相同, 标题后加上已有评论数 "commentnum"
 */
public class InfoComment extends ContentCommentary {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "commentnum" shows as "null" inside the brackets.
		titleView.setText(infoTitle + "(" + getIntent().getStringExtra("commentnum") + ")");
	}
}
