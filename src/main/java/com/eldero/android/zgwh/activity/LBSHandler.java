package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 功能:LBS列表,接收GetInfo的结果(what 456,arg1为1成功/0失败)
 */
class LBSHandler extends Handler {
	private final LBSInfolist infolist;

	LBSHandler(LBSInfolist infolist) {
		this.infolist = infolist;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 456) {
			// isLoadingMore marks a next-page request (the footer); isListLoaded a first-page one.
			if (infolist.isLoadingMore) {
				infolist.isLoadingMore = false;
				if (msg.arg1 == 1) {
					infolist.appendList();
				} else {
					// The page was not stored, so the next load asks for it again.
					infolist.pageNo--;
				}
			} else if (LBSInfolist.isListLoaded) {
				LBSInfolist.isListLoaded = false;
				if (msg.arg1 == 1) {
					infolist.refreshList();
				}
			}
			infolist.listView.onRefreshComplete();
		}
		super.handleMessage(msg);
	}
}
