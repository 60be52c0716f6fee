package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.model.dataparser.ParserInfoList;

/**
 * 功能:栏目列表,接收GetInfo/GetWeibo的结果(what 456,arg1为1成功/0失败)
 */
class InfolistHandler extends Handler {
	private final Infolist infolist;

	InfolistHandler(Infolist infolist) {
		this.infolist = infolist;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 456) {
			infolist.showFooter = ParserInfoList.isNext;
			// isLoadingMore marks a next-page request, isRequesting a first-page request. Each flag
			// is cleared before the list is read, so refreshList's own request for an empty store
			// is not answered with another refreshList.
			if (infolist.isLoadingMore) {
				infolist.isLoadingMore = false;
				if (msg.arg1 == 1) {
					infolist.appendList();
				} else {
					// The page was not stored, so the next pull asks for it again.
					infolist.page--;
				}
			} else if (Infolist.isRequesting) {
				Infolist.isRequesting = false;
				if (msg.arg1 == 1) {
					infolist.refreshList();
				}
			}
			infolist.listView.onRefreshComplete();
		}
		super.handleMessage(msg);
	}
}
