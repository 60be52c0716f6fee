/*
 * Loads the interview list's next page when its footer is clicked.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:访谈列表,点击列表底部加载下一页
 */
class InterviewFootClickListener implements View.OnClickListener {
	private final InterviewInfoList interview;

	InterviewFootClickListener(InterviewInfoList interview) {
		this.interview = interview;
	}

	@Override
	public void onClick(View v) {
		// InterviewHandler clears isRequesting once the answer arrives, so clicks made while a
		// page is loading do nothing.
		if (!interview.isRequesting) {
			interview.loadNextPage();
		}
	}
}
