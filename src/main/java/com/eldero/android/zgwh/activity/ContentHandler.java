package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 功能:LBS正文,加载更多的结果(what 456;arg1为1时页已存入,离线或失败时为0)
 */
class ContentHandler extends Handler {
	private final LBSContent content;

	ContentHandler(LBSContent content) {
		this.content = content;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 456) {
			if (msg.arg1 == 1) {
				// infoCount is the page number loadMore asked for.
				content.tempList = content.service.getInfoList(content.resIds, 0, content.infoCount, "r");
				if (content.tempList.size() > 0) {
					// One false per new item keeps readFlags index-aligned with infoList.
					for (int i = 0; i < content.tempList.size(); i++) {
						content.readFlags.add(false);
					}
					content.infoList.addAll(content.tempList);
					content.pagerAdapter.notifyDataSetChanged();
					// The page listener finds the last page through totalCount.
					content.totalCount = content.infoList.size();
				}
			}
			if (msg.arg1 != 1 || content.tempList.size() == 0) {
				// loadMore raised infoCount before the request; the page was not loaded.
				content.infoCount--;
			}
			content.proRelLayout.setVisibility(View.GONE);
			content.loadingProgress.setVisibility(View.GONE);
			// Loading is allowed again whether or not anything was added.
			content.canLoadMore = true;
		}
		super.handleMessage(msg);
	}
}
