/*
 * Finishes a scene list load when message 456 arrives: a next-page result is appended or rolled
 * back, a reload result replaces the list, and the pull-to-refresh view is released.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 功能:情景模式列表,接收GetInfo的结果(what 456,arg1为1成功/0失败)
 */
class SceneInfolistHandler extends Handler {
	private final SceneModelInfolist infolist;

	SceneInfolistHandler(SceneModelInfolist infolist) {
		this.infolist = infolist;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 456) {
			// The next-page load is checked first, so it wins if both flags are set.
			if (infolist.isLoadingMore) {
				infolist.isLoadingMore = false;
				if (msg.arg1 == 1) {
					infolist.appendList();
				} else {
					// The page was not stored, so the next pull asks for it again.
					infolist.pageNo--;
				}
			} else if (infolist.isLoading) {
				infolist.isLoading = false;
				if (msg.arg1 == 1) {
					infolist.refreshList();
				}
			}
			infolist.listView.onRefreshComplete();
		}
		super.handleMessage(msg);
	}
}
