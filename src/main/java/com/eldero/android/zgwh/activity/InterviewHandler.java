package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.model.dataparser.ParserInfoList;

/**
 * 功能:访谈列表,接收GetInfo的结果(what 456,arg1为1成功/0失败)
 */
class InterviewHandler extends Handler {
	private final InterviewInfoList interview;

	InterviewHandler(InterviewInfoList interview) {
		this.interview = interview;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 456) {
			interview.showFooter = ParserInfoList.isNext;
			// On this screen isRequesting marks a next-page request and isLoadingMore a first-page
			// request (loadData, reloadData).
			if (interview.isRequesting) {
				interview.isRequesting = false;
				if (msg.arg1 == 1) {
					interview.appendList();
				} else {
					interview.page--; // loadNextPage raised it; the next pull-up asks for the same page
				}
			} else if (interview.isLoadingMore) {
				interview.isLoadingMore = false;
				if (msg.arg1 == 1) {
					interview.refreshList();
				}
			}
			interview.listView.onRefreshComplete();
		}
		super.handleMessage(msg);
	}
}
